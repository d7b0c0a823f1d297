/*
 * Robolectric tests for small device-state helpers. The first is a power monitor that takes its
 * starting value from the sticky battery intent and then follows connect and disconnect
 * broadcasts. The others are a bitmap wrapper whose size and rotation matrix follow a set
 * rotation, an activity that passes lifecycle callbacks on to listeners, and a per-process
 * preferences store. Broadcasts are delivered on the main looper, so each one is followed by
 * idling that looper before state is read.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric queues broadcast delivery on the main looper, and idling it runs the receivers
     * now, so the assertion that follows sees the updated state.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerMonitorReadsBatteryThenFollowsBroadcasts() {
        // The sticky intent must exist before initialize, because the monitor's first value comes
        // from it rather than from a connect broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        PowerConnectionMonitor monitor = new PowerConnectionMonitor(app);
        monitor.initialize();
        // A second initialize is made on purpose, and the test checks that it is tolerated.
        monitor.initialize();
        assertTrue(monitor.isPowerConnected());
        broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertFalse(monitor.isPowerConnected());
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertTrue(monitor.isPowerConnected());
        // Stopping twice must not throw. After stop, the disconnect broadcast is not seen, so the
        // last value (connected) stays.
        monitor.stop();
        monitor.stop();
        broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertTrue(monitor.isPowerConnected());
    }

    @Test
    public void powerMonitorCountsDischargingAsNotConnected() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        PowerConnectionMonitor monitor = new PowerConnectionMonitor(app);
        monitor.initialize();
        assertFalse(monitor.isPowerConnected());
    }

    @Test
    public void rotatedBitmapSwapsSidesAndMapsIntoRotatedBounds() {
        RotatedBitmap rotated = new RotatedBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        // The source is 400x300, and at rotation 0 the matrix is the identity.
        assertTrue(rotated.createRotationMatrix().isIdentity());
        rotated.setRotation(90);
        assertEquals(300, rotated.getWidth());
        assertEquals(400, rotated.getHeight());
        float[] corners = {0, 0, 400, 300};
        // At 90 degrees, (0,0) maps to (300,0) and (400,300) maps to (0,400). The rotated image
        // therefore lands inside a 300x400 box anchored at the origin, so the matrix includes a
        // shift by the new width.
        rotated.createRotationMatrix().mapPoints(corners);
        assertArrayEquals(new float[]{300, 0, 0, 400}, corners, 0.01f);
        rotated.setRotation(180);
        // 180 keeps width and height, so orientation is unchanged, while -90 swaps them just as 90
        // does.
        assertFalse(rotated.isOrientationChanged());
        rotated.setRotation(-90);
        assertTrue(rotated.isOrientationChanged());
    }

    @Test
    public void lifecycleActivityForwardsEventsToEachListenerOnce() {
        final List<String> events = new ArrayList<>();
        LifecycleActivity.LifecycleListener listener = new LifecycleActivity.LifecycleListenerAdapter() {
            @Override
            public void onCreate(LifecycleActivity activity) {
                events.add("create");
            }

            @Override
            public void onStop(LifecycleActivity activity) {
                events.add("stop");
            }
        };
        ActivityController<LifecycleActivity> controller = Robolectric.buildActivity(LifecycleActivity.class);
        controller.get().addLifecycleListener(listener);
        // The same listener is added twice, yet each event must still arrive once, so the expected
        // list has no repeats.
        controller.get().addLifecycleListener(listener);
        controller.create().start().resume().pause().stop();
        controller.get().removeLifecycleListener(listener);
        controller.destroy();
        // Only onCreate and onStop are overridden, so start, resume and pause leave no trace in
        // the list.
        assertEquals("[create, stop]", events.toString());
    }

    @Test
    public void prefsStoreIsOneInstancePerProcess() {
        // The application and its base context must yield the same instance, so the store does not
        // depend on which Context asks for it.
        assertSame(PrefsStore.getInstance(app), PrefsStore.getInstance(app.getBaseContext()));
    }
}
