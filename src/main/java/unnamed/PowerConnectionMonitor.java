/*
 * Tracks whether the device is on external power: initialize reads the charging status from the
 * last battery broadcast, then two receivers set a shared flag on connect and disconnect
 * broadcasts. The started flag pairs initialize with stop, so repeated calls register or
 * unregister the receivers only once, and a stopped monitor can be initialized again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.concurrent.atomic.AtomicBoolean;

class PowerConnectionMonitor {

    private static final IntentFilter batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    private static final IntentFilter powerConnectedFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
    private static final IntentFilter powerDisconnectedFilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);

    private final BroadcastReceiver connectedReceiver;
    private final BroadcastReceiver disconnectedReceiver;
    private final AtomicBoolean started;

    private boolean powerConnected;

    private final Context context;

    public PowerConnectionMonitor(Context context) {
        this.context = context;

        connectedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                powerConnected = true;
            }
        };
        disconnectedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                powerConnected = false;
            }
        };

        started = new AtomicBoolean(false);
    }

    /*
     * Reads the current charging state once, then tracks power connect/disconnect broadcasts.
     */
    public void initialize() {
        if (!started.getAndSet(true)) {
            // Registering a null receiver for the sticky battery-changed action returns the last
            // such broadcast without subscribing; a null result or a missing status gives -1.
            final Intent batteryIntent = context.registerReceiver(null, batteryChangedFilter);
            final int status = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
            // Charging or full counts as connected; any other status, including -1, counts as not
            // connected.
            powerConnected = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);

            context.registerReceiver(connectedReceiver, powerConnectedFilter);
            context.registerReceiver(disconnectedReceiver, powerDisconnectedFilter);
        }
    }

    public boolean isPowerConnected() {
        return powerConnected;
    }

    public void stop() {
        // Unregisters only if initialize ran, since unregistering a receiver that was never
        // registered throws.
        if (started.getAndSet(false)) {
            context.unregisterReceiver(connectedReceiver);
            context.unregisterReceiver(disconnectedReceiver);
        }
    }

}
