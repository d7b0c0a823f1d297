/*
 * Drives HomeActivity, NotificationActivity and MyFirebaseMessagingService together and checks
 * what each leaves behind: the counts in AppUtils, the service's static fields, the badges on
 * screen, and the notifications posted to the system. push feeds a message to the service and runs
 * the main looper, so badges can be checked right after it; posted reads back what the
 * NotificationManager holds. openHome logs in through loginAsPro and waits for Home's new-job
 * answers, and openNotifications enters the list from the bell and lays out its RecyclerView so
 * rows can be read with getChildAt. Server-side state, such as unread counts and the device token,
 * is read through BackendServer.
 */
package com.garlevia.user;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlevia.backend.BackendServer;
import com.garlevia.user.activity.HomeActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.NewJobActivity;
import com.garlevia.user.activity.NotificationActivity;
import com.garlevia.user.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notifications screen and push messages: the device token from app launch to log-in, a push
 * message raising the badges of the open Home screen and posting a notification that opens the
 * right screen, and the notifications screen listing, resetting and deleting against the backend
 * stand-in.
 */
public class NotificationsTest extends AppTestBase {

    /**
     * The pro's user ID on the server, the key for addNotification and unreadCount.
     */
    private static final String PRO = "101";

    private final Context app = RuntimeEnvironment.getApplication();

    /** Delivers a push message to the app's service, as Firebase does. */
    private static void push(String type, String title, String message) {
        // The message data travels as plain extras named type, title and message; create followed
        // by startCommand with flags 0 and start id 1 runs the service the way a delivered start
        // would.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                        .putExtra("type", type).putExtra("title", title).putExtra("message", message))
                .create().startCommand(0, 1);
        // Runs whatever the service posted to the main thread, such as badge updates on an open
        // Home, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> posted() {
        // Every notification still posted; one the app has cancelled no longer appears in this
        // list.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification posted(int index) {
        return posted().get(index);
    }

    /** Logs the pro in and opens Home, once it has shown the server's two new jobs. */
    private HomeActivity openHome() throws Exception {
        // loginAsPro returns the intent that Home is launched with.
        HomeActivity home = launch(HomeActivity.class, loginAsPro());
        // Home's own answer sets the badge; the list's answer stores the count too.
        waitForNewJobAnswers();
        return home;
    }

    /** Opens the notifications screen from Home's bell and waits for the server's list. */
    private NotificationActivity openNotifications(HomeActivity home, int rows) throws Exception {
        home.findViewById(R.id.iv_notification).performClick();
        // waitForStarted returns the intent the bell started, and the screen is built from it.
        NotificationActivity screen = launch(NotificationActivity.class, waitForStarted(NotificationActivity.class));
        RecyclerView list = screen.findViewById(R.id.rvHome);
        // The wait ends only once the adapter holds exactly the expected number of rows from the
        // server.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        layout(list);
        return screen;
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Without an exact measure and layout, a RecyclerView in a test has no child views and
        // getChildAt returns null; a fixed tall area lets the rows be laid out from the top, so
        // child 0 is the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    /**
     * One overload finds a text view inside a row view, the other inside an activity.
     */
    private static TextView text(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    private static TextView text(android.app.Activity screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    @Test
    public void tokenIssuedAtLaunchIsSentAtLogin() throws Exception {
        // Android creates the manifest's providers at process start; Firebase's starts the
        // messaging service, which the system then creates.
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // FileProvider is left out: it keeps its roots in a static cache that would outlive
            // this test's files.
            if (info.name.startsWith("com.google.firebase")) {
                // Each Firebase provider is created with its own manifest ProviderInfo, so it runs
                // under the authority the manifest gives it.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        }
        // The provider only asks for the service to start; the request is picked up from the
        // application's shadow and run by hand, and running it is what saves the token under
        // devicetoken.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyFirebaseMessagingService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(MyFirebaseMessagingService.class, start).create().startCommand(0, 1);

        String token = AppUtils.getString(app, "devicetoken");
        assertFalse(token.isEmpty());
        // Logging in must send that saved token, which the server then holds against the pro's
        // account.
        loginAsPro();
        assertEquals(token, BackendServer.token("pro@example.com"));
    }

    @Test
    public void newJobPushRaisesHomeBadgeAndOpensNewJobs() throws Exception {
        HomeActivity home = openHome();
        TextView badge = text(home, R.id.tvNewJobCount);
        // Home's badge shows the server's two new jobs before any message arrives.
        assertEquals("2", badge.getText().toString());

        // A new_job message raises the count by one, from 2 to 3, both in prefs and in the
        // service's static newJobCount.
        push("new_job", "New job", "A new Plumbing job near you");

        assertEquals(3, AppUtils.getInt(app, "newjob_count"));
        assertEquals(3, MyFirebaseMessagingService.newJobCount);
        assertEquals("3", badge.getText().toString());
        assertTrue(badge.isShown());
        // Only the jobs icon gets an animation; a new_job message leaves the bell's badge and icon
        // untouched.
        assertNotNull("the jobs icon blinks", home.findViewById(R.id.iv_jobs).getAnimation());
        // The bell is left alone.
        assertFalse(text(home, R.id.tvNotificationCount).isShown());
        assertNull(home.findViewById(R.id.iv_notification).getAnimation());

        // Exactly one notification is posted, carrying the message's title and text, and its
        // content intent opens NewJobActivity.
        assertEquals(1, posted().size());
        Notification notification = posted(0);
        assertEquals("New job", shadowOf(notification).getContentTitle().toString());
        assertEquals("A new Plumbing job near you", shadowOf(notification).getContentText().toString());
        // getSavedIntent returns the intent wrapped by the PendingIntent without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewJobActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void notificationPushRaisesBellAndItsScreenClearsIt() throws Exception {
        // Built through a controller instead of launch, so Home can be paused and resumed around
        // the notifications screen.
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, loginAsPro()).setup();
        HomeActivity home = controller.get();
        // Home has finished loading once its new-job badge reads 2; until a message arrives the
        // bell's badge stays hidden.
        waitFor(() -> "2".equals(text(home, R.id.tvNewJobCount).getText().toString()));
        TextView bell = text(home, R.id.tvNotificationCount);
        assertFalse(bell.isShown());

        // Two different message types both count toward the bell, taking it from 0 to 2.
        push("approved_quotation", "Quotation accepted", "Your quotation for job 904 was accepted");
        push("approved_by_customer", "", "The customer approved the start of job 903");

        assertEquals(2, AppUtils.getInt(app, "notification_count"));
        assertEquals(2, MyFirebaseMessagingService.notificationCount);
        assertEquals("2", bell.getText().toString());
        assertTrue(bell.isShown());
        assertNotNull("the bell blinks", home.findViewById(R.id.iv_notification).getAnimation());
        assertEquals(2, posted().size());
        // A message without a title is posted under the app's name.
        Notification second = posted(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .contains("903") ? posted(0) : posted(1);
        assertEquals(app.getString(R.string.app_name), shadowOf(second).getContentTitle().toString());

        // Tapping the notification opens the notifications screen, which zeroes the counts and
        // clears the system notifications; back on Home the bell's badge is gone.
        controller.pause();
        Intent tap = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        // Opening the screen resets both counts and the is_new_notification flag and cancels every
        // posted notification.
        NotificationActivity screen = launch(NotificationActivity.class, tap);
        assertEquals(0, AppUtils.getInt(app, "notification_count"));
        assertEquals(0, MyFirebaseMessagingService.notificationCount);
        assertFalse(AppUtils.getBoolean(app, "is_new_notification"));
        assertTrue(posted().isEmpty());
        assertFalse(text(screen, R.id.tvNotificationCount).isShown());
        // On resume Home reads the zeroed count and hides the badge with GONE.
        controller.resume();
        assertEquals(View.GONE, bell.getVisibility());
    }

    @Test
    public void pushWithNoScreenOpenShowsOnHomeLater() throws Exception {
        // The pro is logged in, but no activity is open when the two messages arrive.
        loginAsPro();
        push("approved_quotation", "Quotation accepted", "Your quotation was accepted");
        push("approved_quotation", "Quotation accepted", "Another quotation was accepted");

        // Home, opened only afterwards, takes the badge value 2 from the count stored in prefs.
        HomeActivity home = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        assertEquals("2", text(home, R.id.tvNotificationCount).getText().toString());
        assertTrue(text(home, R.id.tvNotificationCount).isShown());
        // Each message keeps its own notification.
        assertEquals(2, posted().size());
    }

    @Test
    public void notificationsListedNewestFirstTickedAndDeleted() throws Exception {
        // The pro starts with two notifications on the server, one of them unread; this adds a
        // third unread one, so the list shows three rows and unreadCount is 2.
        BackendServer.addNotification(PRO, "1001", "New message about job 1001");
        NotificationActivity screen = openNotifications(openHome(), 3);
        RecyclerView list = screen.findViewById(R.id.rvHome);
        assertEquals("Notification", text(screen, R.id.tvHeader).getText().toString());

        // The server's order reversed: the one added last comes first; unread rows are black.
        TextView first = text(list.getChildAt(0), R.id.tv_job1);
        assertEquals("New message about job 1001", first.getText().toString());
        assertEquals("Job ID:1001", text(list.getChildAt(0), R.id.tvjobid).getText().toString());
        assertEquals(app.getResources().getColor(R.color.black), first.getCurrentTextColor());
        // Row 1 is a read notification, drawn in colorBase rather than black.
        assertEquals("Job 902 is completed", text(list.getChildAt(1), R.id.tv_job1).getText().toString());
        assertEquals(app.getResources().getColor(R.color.colorBase),
                text(list.getChildAt(1), R.id.tv_job1).getCurrentTextColor());
        // The delete boxes stay hidden until Select (edit) is pressed.
        assertFalse(list.getChildAt(0).findViewById(R.id.CheckboxDelete).isShown());

        // Select shows the boxes; ticking one swaps Select for Delete, unticking swaps back.
        screen.findViewById(R.id.edit).performClick();
        // A fresh layout pass lets the rows be bound again with their boxes shown.
        layout(list);
        View box0 = list.getChildAt(0).findViewById(R.id.CheckboxDelete);
        assertTrue(box0.isShown());
        box0.performClick();
        assertTrue(screen.findViewById(R.id.delete).isShown());
        assertFalse(screen.findViewById(R.id.edit).isShown());
        box0.performClick();
        assertFalse(screen.findViewById(R.id.delete).isShown());
        assertTrue(screen.findViewById(R.id.edit).isShown());

        // Tick the first and the last; Cancel sends nothing, Delete sends both in one request.
        box0.performClick();
        // Rows 0 and 2 are the two unread notifications; after Cancel the server still counts 2
        // unread, so nothing was sent.
        list.getChildAt(2).findViewById(R.id.CheckboxDelete).performClick();
        screen.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertEquals(2, BackendServer.unreadCount(PRO));
        screen.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming deletes both rows in one request, leaving only Job 902; the unread count
        // drops to 0 because both deleted rows were the unread ones.
        dialog.findViewById(R.id.tvdelete).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("Job 902 is completed", text(list.getChildAt(0), R.id.tv_job1).getText().toString());
        assertEquals(0, BackendServer.unreadCount(PRO));
        assertFalse(screen.findViewById(R.id.delete).isShown());
        assertTrue(screen.findViewById(R.id.edit).isShown());

        // The deleted rows' IDs went with them: ticking and unticking the row left brings Select
        // back, and deleting it too leaves no row on screen.
        View left = list.getChildAt(0).findViewById(R.id.CheckboxDelete);
        // If the two deleted IDs had stayed selected, unticking this row would still leave Delete
        // showing instead of Select.
        left.performClick();
        left.performClick();
        assertTrue(screen.findViewById(R.id.edit).isShown());
        left.performClick();
        screen.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvdelete).performClick();
        // After the last row is deleted, both the adapter and the laid-out list are empty.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        layout(list);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void backArrowResetsUnreadOnServer() throws Exception {
        // Two rows, of which one is unread on the server.
        NotificationActivity screen = openNotifications(openHome(), 2);
        assertEquals(1, BackendServer.unreadCount(PRO));
        // Back finishes the screen, and the server's unread count then drops to 0, which waitFor
        // polls for.
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
        waitFor(() -> BackendServer.unreadCount(PRO) == 0);
        // The list is kept; only the read flags change.
        NotificationActivity again = launch(NotificationActivity.class, new Intent(app, NotificationActivity.class));
        RecyclerView list = again.findViewById(R.id.rvHome);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals(app.getResources().getColor(R.color.colorBase),
                text(list.getChildAt(1), R.id.tv_job1).getCurrentTextColor());
    }

    @Test
    public void endedSessionLeavesForLogin() throws Exception {
        loginAsPro();
        // The stored session ID is overwritten after log-in, so the screen's request goes out with
        // a session other than the one the server issued.
        AppUtils.saveString(app, "session_id", "ended");
        NotificationActivity screen = launch(NotificationActivity.class, new Intent(app, NotificationActivity.class));
        // The screen answers by starting LoginActivity and finishing itself.
        waitForStarted(LoginActivity.class);
        assertTrue(screen.isFinishing());
    }
}
