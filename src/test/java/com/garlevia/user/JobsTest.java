/*
 * Screen tests for the job flow: each test logs the seed pro in against a fresh BackendServer,
 * launches the screen under test from the intents the app starts, and checks what it shows against
 * the seed data and against what the server recorded. BackendServer's static helpers read that
 * state (asked prices, completion codes) and also act as the customer (award, approve the start,
 * cancel, rate). The helpers at the end find views under an Activity, Dialog or View alike, lay
 * lists out by hand so their rows exist, and deliver pushes through the messaging service. Counts
 * saved through AppUtils and the service's static counters are checked along with the screens.
 */
package com.garlevia.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlevia.backend.BackendServer;
import com.garlevia.user.activity.AwardedJobDetailActivity;
import com.garlevia.user.activity.HomeActivity;
import com.garlevia.user.activity.JobDetailsActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.MapsActivity;
import com.garlevia.user.activity.NewJobActivity;
import com.garlevia.user.activity.NewJobDetailsActivity;
import com.garlevia.user.activity.NotificationActivity;
import com.garlevia.user.activity.TaskManagerActivity;
import com.garlevia.user.firebase.MyFirebaseMessagingService;
import com.garlevia.user.webservices.ApiResponse;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.AppUtils;
import unnamed.ProJobListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * New jobs and a quotation, a job's details and map, an awarded job started, and the task
 * manager's price change and completion, against the backend stand-in.
 */
public class JobsTest extends AppTestBase {

    @Test
    public void newJobIsQuotedFromTheListAndCanBeAwarded() throws Exception {
        // Home is launched only to tap its new-job icon; the intent it starts then builds the new
        // jobs screen.
        launch(HomeActivity.class, loginAsPro()).findViewById(R.id.iv_jobs).performClick();
        NewJobActivity jobs = launch(NewJobActivity.class, waitForStarted(NewJobActivity.class));
        RecyclerView list = jobs.findViewById(R.id.rvNewJobs);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Loading the list saves its size as newjob_count.
        assertEquals(2, AppUtils.getInt(app(), "newjob_count"));
        // the server's last job comes first; 1002 was posted 12 minutes ago, of its 30
        View row = row(list, 0);
        assertEquals("Pipe installation", text(row, R.id.tvJobTitle));
        // 18 minutes left, shown as 18, or as 17 once any millisecond has passed (seconds dropped)
        String first = text(row, R.id.tvApply);
        assertTrue(first, first.equals("Submit in 18 mins") || first.equals("Submit in 17 mins"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // One minute of looper time moves the countdown on by one, from 18 to 17 or from 17 to 16.
        assertEquals(first.equals("Submit in 18 mins") ? "Submit in 17 mins" : "Submit in 16 mins", text(row, R.id.tvApply));

        row.findViewById(R.id.tvApply).performClick();
        NewJobDetailsActivity details = launch(NewJobDetailsActivity.class, waitForStarted(NewJobDetailsActivity.class));
        // The job id shows only once the details request has been answered.
        waitFor(() -> "1002".equals(text(details, R.id.tvJobIdValue)));
        assertEquals("New pipe for the washing machine.", text(details, R.id.tvJobDetail));
        quote(details, "180", "Pipe and fittings");
        // tvOk on the success dialog goes back to Home and finishes the details screen.
        waitForDialog(R.id.tvText).findViewById(R.id.tvOk).performClick();
        waitForStarted(HomeActivity.class);
        assertTrue(details.isFinishing());
        // The quoted job is taken off the count: 2 minus 1 gives 1.
        assertEquals(1, AppUtils.getInt(app(), "newjob_count"));
        // The customer can award 1002 now that it holds a quotation.
        assertTrue(BackendServer.award("1002"));
    }

    @Test
    public void completedJobShowsItsDetailsAndItsPlaceOnTheMap() throws Exception {
        HomeActivity home = launch(HomeActivity.class, loginAsPro());
        View row = homeRow(home, "Leak repair", "Completed");
        row.findViewById(R.id.llHome).performClick();
        JobDetailsActivity details = launch(JobDetailsActivity.class, waitForStarted(JobDetailsActivity.class));
        // A non-empty phone number marks the details as loaded.
        waitFor(() -> text(details, R.id.tvPhoneNumber).length() > 0);
        assertEquals("901", text(details, R.id.tvJobIdValue));
        assertEquals("0558765432", text(details, R.id.tvPhoneNumber));
        // The paid amount carries the SAR prefix with no space.
        assertEquals("SAR150", text(details, R.id.tvAmountPaid));

        row.findViewById(R.id.tvLocation).performClick();
        Intent map = waitForStarted(MapsActivity.class);
        // without a location permission the map stays empty
        GoogleMap denied = mapOf(launch(MapsActivity.class, map));
        assertTrue(denied.getMarkers().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapsActivity maps = launch(MapsActivity.class, map);
        GoogleMap shown = mapOf(maps);
        // The marker comes after the map is ready, so it is waited for.
        waitFor(() -> shown.getMarkers().size() == 1);
        LatLng place = shown.getMarkers().get(0).getPosition();
        // Latitude and longitude are joined as double strings, so 24.76 and 46.6 print without
        // trailing zeros.
        assertEquals("24.76,46.6", place.latitude + "," + place.longitude);
        assertEquals(R.mipmap.loacation1, shown.getMarkers().get(0).getIconResource());
        assertEquals(15f, shown.getCameraPosition().zoom, 0);
        assertEquals("'Yusuf Adel' Location", text(maps, R.id.tvHeader));
    }

    @Test
    public void awardedJobIsStartedAndOpensTheTaskManager() throws Exception {
        AwardedJobDetailActivity awarded = openAwardedJob();
        // The header joins category and sub-category with " : ".
        assertEquals("Plumbing : Leak repair", text(awarded, R.id.tvAboutJob));
        awarded.findViewById(R.id.tvPhoneValue).performClick();
        // Dialling starts an implicit ACTION_DIAL intent, taken with nextStarted since
        // waitForStarted matches by class name.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0558765432", dial.getData().toString());

        Intent taskManager = startJob(awarded);
        // The task manager gets the job's id, paid amount and names as string extras.
        assertEquals("903", taskManager.getStringExtra("jobID"));
        assertEquals("120", taskManager.getStringExtra("paid"));
        assertEquals("Leak repair", taskManager.getStringExtra("sub_category"));
        assertEquals("Plumbing", taskManager.getStringExtra("category"));
    }

    @Test
    public void taskManagerAsksAPriceChangeAndCompletesWithTheServersCode() throws Exception {
        TaskManagerActivity manager = launch(TaskManagerActivity.class, startJob(openAwardedJob()));
        // The paid 120 is shown with "SAR " before it.
        assertEquals("SAR 120", text(manager, R.id.tvcurrentbidamt));
        type(manager, R.id.ednewbidamt, "150");
        type(manager, R.id.tvreason, "A second leak behind the wall");
        manager.findViewById(R.id.btnchangeprice).performClick();
        waitFor(() -> BackendServer.askedPrice("903") != null);
        // The server keeps the ask as price, a colon and the reason.
        assertEquals("150: A second leak behind the wall", BackendServer.askedPrice("903"));

        manager.findViewById(R.id.btnJobCompleted).performClick();
        Dialog pin = waitForDialog(R.id.pinEntry);
        // The completion code is read from the server, as the customer would pass it on.
        type(pin, R.id.pinEntry, BackendServer.completionCode("903"));
        pin.findViewById(R.id.tvSave).performClick();
        waitForDialog(R.id.tvText).findViewById(R.id.tvOk).performClick();
        waitForStarted(HomeActivity.class);
        // Completing the job clears its code on the server, after which the customer can rate it.
        assertNull(BackendServer.completionCode("903"));
        assertTrue(BackendServer.rate("903", "5", "done"));
    }

    @Test
    public void quotationDialogChecksItsFieldsAndCountsDownTheNewJobs() throws Exception {
        loginAsPro();
        // 1001 has no quotation yet, which the award check below relies on.
        NewJobDetailsActivity details = openNewJob("1001");
        details.findViewById(R.id.btnSubmitQuotation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty price shows its error; typing a price hides it again without another submit.
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvErrorPrice).getVisibility());
        assertEquals("Please enter price", text(dialog, R.id.tvErrorPrice));
        type(dialog, R.id.etPrice, "90");
        // INVISIBLE rather than GONE, so the error keeps its space in the dialog.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tvErrorPrice).getVisibility());
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvErrorDescription).getVisibility());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel sends nothing, so 1001 still has no quotation and can't be awarded.
        assertFalse(BackendServer.award("1001"));

        // the server refuses a price that isn't one; the count goes down before the request
        AppUtils.saveInt(app(), "newjob_count", 3);
        quote(details, "0", "Free");
        waitFor(() -> "Please enter a valid price.".equals(ShadowToast.getTextOfLatestToast()));
        // The count went from 3 to 2 even though the server refused the price.
        assertEquals(2, AppUtils.getInt(app(), "newjob_count"));
        quote(details, "90", "New washer");
        waitForDialog(R.id.tvText);
        AppUtils.saveInt(app(), "newjob_count", 1);
        // With the count at 1, a quotation brings it to 0 and also clears is_new_job.
        AppUtils.saveBoolean(app(), "is_new_job", true);
        quote(openNewJob("1002"), "150", "New pipe");
        waitForDialog(R.id.tvText);
        assertEquals(0, AppUtils.getInt(app(), "newjob_count"));
        assertFalse(AppUtils.getBoolean(app(), "is_new_job"));

        // with no job left to quote on, the new jobs screen clears a stale count
        AppUtils.saveInt(app(), "newjob_count", 4);
        MyFirebaseMessagingService.newJobCount = 4;
        launch(NewJobActivity.class, new Intent());
        waitFor(() -> AppUtils.getInt(app(), "newjob_count") == 0);
        // Both the saved count and the service's static counter are reset.
        assertEquals(0, MyFirebaseMessagingService.newJobCount);

        // with the server out of reach, the quotation tells the user so
        BackendServer.stop();
        // With the server stopped the request can't connect, and a toast reports it.
        quote(details, "90", "New washer");
        waitFor(() -> "Please check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecycledNewJobRowShowsOnlyTheJobItIsBoundTo() throws Exception {
        // Two jobs from lenient JSON: the first is complete, and its timeLeft 12 shows as 18
        // minutes left of 30; the second has only an id and timeLeft 0.
        List<ApiResponse.ProJobListBean> jobs = Arrays.asList(new Gson().fromJson("[{jobID: '1', subcategory: 'Leak repair',"
                + " location: 'Hittin', date: '2030-01-01', description: 'Sink', timeLeft: 12, imageUrl: 'file:///none.jpg'},"
                + " {jobID: '2', timeLeft: 0}]", ApiResponse.ProJobListBean[].class));
        ProJobListAdapter adapter = new ProJobListAdapter(app(), jobs);
        // A bare FrameLayout is enough as parent; the same holder is then bound to both jobs, as
        // when a row is recycled.
        ProJobListAdapter.ProJobViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder(holder, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Submit in 18 mins", text(holder.itemView, R.id.tvApply));
        adapter.onBindViewHolder(holder, 1);
        // A minute later any timer left from the first binding would have rewritten tvApply; the
        // second job must still show "Apply" and empty fields.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        for (int id : new int[]{R.id.tvJobTitle, R.id.tvLocation, R.id.tvDate, R.id.expandableTextView}) {
            assertEquals("", text(holder.itemView, id));
        }
        assertEquals("Apply", text(holder.itemView, R.id.tvApply));
        ImageView image = holder.itemView.findViewById(R.id.ivjobImg);
        // A job with no imageUrl shows the R.mipmap.job drawable.
        assertEquals(R.mipmap.job, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newJobShowsItsImagesAndPlaysItsVoiceNote() throws Exception {
        loginAsPro();
        ActivityController<NewJobDetailsActivity> screen = Robolectric.buildActivity(NewJobDetailsActivity.class,
                new Intent().putExtra("jobID", "1001")).setup();
        NewJobDetailsActivity details = screen.get();
        waitFor(() -> "1001".equals(text(details, R.id.tvJobIdValue)));
        ViewPager pager = (ViewPager) ((ViewGroup) details.findViewById(R.id.carouselView)).getChildAt(0);
        // The carousel's first child is its ViewPager, holding the job's two images.
        assertEquals(2, pager.getAdapter().getCount());
        // Measured and laid out by hand so the pager has a child page to click.
        pager.measure(0, 0);
        pager.layout(0, 0, 480, 200);
        pager.getChildAt(0).performClick();
        // Tapping an image shows the full-size layout and hides the rest.
        assertEquals(View.VISIBLE, details.findViewById(R.id.fullsizeimagelayout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.hidelayout).getVisibility());

        String voiceNote = "https://storage.example/appimages/profilepic/job_1001.mp3";
        // Media info of 30000 ms for the voice note's URL lets the shadow player prepare and play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceNote), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener keeps each MediaPlayer the screen makes.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        // Threads alive before playback, so timer threads the screen starts can be told apart
        // later.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        details.findViewById(R.id.startaudio).performClick();
        assertTrue(player[0].isPlaying());
        assertEquals(View.VISIBLE, details.findViewById(R.id.stopaudio).getVisibility());
        // the progress bar follows the playback without seeking it
        int[] seeks = new int[1];
        player[0].setOnSeekCompleteListener(mp -> seeks[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SeekBar progress = details.findViewById(R.id.maxDistance);
        // After three seconds of playback the bar reads at least 3000.
        waitFor(() -> progress.getProgress() >= 3000);
        shadowOf(Looper.getMainLooper()).idle();
        // No seek completed, so the bar followed the player and never moved it.
        assertEquals(0, seeks[0]);
        details.findViewById(R.id.stopaudio).performClick();
        assertFalse(player[0].isPlaying());
        assertEquals(View.VISIBLE, details.findViewById(R.id.startaudio).getVisibility());
        // played again, the stopped player is released; leaving the screen releases the new one
        // and ends the progress timers
        MediaPlayer first = player[0];
        details.findViewById(R.id.startaudio).performClick();
        // Starting again released the stopped player, now in END, and made a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
        // Every "Timer-" thread started since playback began must end after destroy.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().allMatch(t -> threads.contains(t) || !t.getName().startsWith("Timer-")));
        // a job that can't be loaded has no voice note to play
        player[0] = null;
        // 999 is unknown to the server, which answers "Job not found."; with nothing loaded, play
        // creates no player.
        NewJobDetailsActivity unknown = launch(NewJobDetailsActivity.class, new Intent().putExtra("jobID", "999"));
        waitFor(() -> "Job not found.".equals(ShadowToast.getTextOfLatestToast()));
        unknown.findViewById(R.id.startaudio).performClick();
        assertNull(player[0]);

        // a job without a voice note shows the disabled player
        NewJobDetailsActivity silent = openNewJob("1002");
        // 1002 has no voice note, so the disabled player and bar are shown.
        assertEquals(View.VISIBLE, silent.findViewById(R.id.playDisable).getVisibility());
        assertEquals(View.VISIBLE, silent.findViewById(R.id.disableSeekBar).getVisibility());
    }

    @Test
    public void priceChangeAndCompletionAreCheckedAndAWrongCodeIsRefused() throws Exception {
        loginAsPro();
        // an awarded job not yet started can't be completed
        TaskManagerActivity early = launch(TaskManagerActivity.class, new Intent().putExtra("jobID", "903"));
        // 903 is awarded but not started, so the server refuses the completion.
        early.findViewById(R.id.btnJobCompleted).performClick();
        waitFor(() -> "This job is not ongoing.".equals(ShadowToast.getTextOfLatestToast()));

        TaskManagerActivity manager = launch(TaskManagerActivity.class, startJob(openAwardedJob()));
        type(manager, R.id.ednewbidamt, "150");
        manager.findViewById(R.id.btnchangeprice).performClick();
        // A missing reason is caught on the screen: the dialog is there at once, with no wait.
        assertEquals("Write a reason for price change", text(ShadowDialog.getLatestDialog(), R.id.tvText));
        type(manager, R.id.ednewbidamt, "100");
        type(manager, R.id.tvreason, "Less work");
        manager.findViewById(R.id.btnchangeprice).performClick();
        Dialog lower = waitForDialog(R.id.tvText);
        // An amount below the current 120 is refused before any request, so the server holds no
        // ask for 903.
        assertEquals(" New amount cannot be less than current amount", text(lower, R.id.tvText));
        assertNull(BackendServer.askedPrice("903"));

        manager.findViewById(R.id.btnJobCompleted).performClick();
        Dialog pin = waitForDialog(R.id.pinEntry);
        String code = BackendServer.completionCode("903");
        // Types a four-digit code other than the real one.
        type(pin, R.id.pinEntry, code.equals("0000") ? "1111" : "0000");
        pin.findViewById(R.id.tvSave).performClick();
        waitFor(() -> "Wrong completion code.".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the completion code in place and the job not yet ratable.
        assertEquals(code, BackendServer.completionCode("903"));
        assertFalse(BackendServer.rate("903", "5", "done"));
    }

    @Test
    public void aStaleSessionSendsTheJobScreensToLogin() throws Exception {
        loginAsPro();
        // A session id the server doesn't know makes each job screen's first request send the app
        // to Login.
        AppUtils.saveString(app(), "session_id", "stale");
        Intent job = new Intent().putExtra("jobID", "903");
        // All four screens are launched before any wait; each then finishes, and one Login intent
        // is taken per screen.
        Activity[] screens = {launch(NewJobActivity.class, new Intent()), launch(NewJobDetailsActivity.class, job),
                launch(AwardedJobDetailActivity.class, job), launch(JobDetailsActivity.class, job)};
        for (Activity screen : screens) {
            waitFor(screen::isFinishing);
            assertNotNull(waitForStarted(LoginActivity.class));
        }
    }

    @Test
    public void openJobScreensAnswerThePushBroadcast() throws Exception {
        AwardedJobDetailActivity awarded = openAwardedJob();
        // Home's new-job answers must be in first, or a late one could overwrite the count the
        // push raises.
        waitForNewJobAnswers();
        push("new_job");
        // The badge shows whatever count the push saved.
        assertEquals(count("newjob_count"), text(awarded, R.id.tvNewJobCount));
        assertNotNull(awarded.findViewById(R.id.iv_jobs).getAnimation());
        push("approved_quotation");
        assertEquals(View.VISIBLE, awarded.findViewById(R.id.tvNotificationCount).getVisibility());
        assertEquals(count("notification_count"), text(awarded, R.id.tvNotificationCount));
        assertNotNull(awarded.findViewById(R.id.iv_notification).getAnimation());

        // the new jobs screen blinks for notifications other than an approved quotation
        NewJobActivity jobs = launch(NewJobActivity.class, new Intent());
        View bell = jobs.findViewById(R.id.iv_notification);
        push("approved_quotation");
        // approved_quotation leaves this screen's bell still.
        assertNull(bell.getAnimation());
        push("job_completed");
        assertNotNull(bell.getAnimation());
        // Tapping the bell stops its animation and opens the notifications screen.
        bell.performClick();
        assertNull(bell.getAnimation());
        assertNotNull(waitForStarted(NotificationActivity.class));

        // a job's details answer only while in front
        ActivityController<JobDetailsActivity> details = Robolectric.buildActivity(JobDetailsActivity.class,
                new Intent().putExtra("jobID", "901")).setup();
        String shown = text(details.get(), R.id.tvNotificationCount);
        details.pause();
        push("job_completed");
        // While paused the badge keeps its old text; once resumed, the next push updates it to the
        // saved count.
        assertEquals(shown, text(details.get(), R.id.tvNotificationCount));
        details.resume();
        push("job_completed");
        assertEquals(count("notification_count"), text(details.get(), R.id.tvNotificationCount));
    }

    /** Opens the seed's awarded job 903 from its Home row, its details loaded. */
    private static AwardedJobDetailActivity openAwardedJob() throws Exception {
        // Finds 903 by title and Awarded status rather than by position.
        homeRow(launch(HomeActivity.class, loginAsPro()), "Leak repair", "Awarded").findViewById(R.id.llHome).performClick();
        AwardedJobDetailActivity awarded = launch(AwardedJobDetailActivity.class, waitForStarted(AwardedJobDetailActivity.class));
        waitFor(() -> text(awarded, R.id.tvPhoneValue).length() > 0);
        return awarded;
    }

    /**
     * "I am on it" on the awarded screen, then the customer's approval as the server and the push
     * deliver it; the next click opens the task manager, whose intent is returned.
     */
    private static Intent startJob(AwardedJobDetailActivity awarded) throws Exception {
        awarded.findViewById(R.id.btnSubmitQuotation).performClick();
        Dialog waiting = waitForDialog(R.id.tvText);
        // The waiting dialog has no OK button; it closes only when the approval push arrives.
        assertEquals(View.GONE, waiting.findViewById(R.id.tvOk).getVisibility());
        assertEquals("Waiting for the customer's approval to start the job", text(waiting, R.id.tvText));
        // reopened before the approval, the screen shows the waiting dialog again, asking nothing
        AwardedJobDetailActivity reopened = launch(AwardedJobDetailActivity.class, new Intent().putExtra("jobID", "903"));
        waitFor(() -> text(reopened, R.id.tvPhoneValue).length() > 0);
        reopened.findViewById(R.id.btnSubmitQuotation).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != waiting && again.isShowing() && again.findViewById(R.id.tvText) != null);
        assertNull(nextStarted());
        // approveStart records the customer's approval; the push then closes both waiting dialogs.
        assertTrue(BackendServer.approveStart("903"));
        push("approved_by_customer");
        assertFalse(waiting.isShowing() || again.isShowing());
        // With the start approved, the same button now opens the task manager.
        awarded.findViewById(R.id.btnSubmitQuotation).performClick();
        return waitForStarted(TaskManagerActivity.class);
    }

    private static NewJobDetailsActivity openNewJob(String jobId) throws Exception {
        NewJobDetailsActivity details = launch(NewJobDetailsActivity.class, new Intent().putExtra("jobID", jobId));
        // Waits until the screen's request has filled in the job id.
        waitFor(() -> jobId.equals(text(details, R.id.tvJobIdValue)));
        return details;
    }

    /** Opens the quotation dialog, types the price and description, and submits it. */
    private static void quote(NewJobDetailsActivity details, String price, String description) {
        details.findViewById(R.id.btnSubmitQuotation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.etPrice, price);
        type(dialog, R.id.etDescription, description);
        // Submits without waiting; callers wait for the outcome they expect.
        dialog.findViewById(R.id.tvOk).performClick();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String count(String key) {
        return String.valueOf(AppUtils.getInt(app(), key));
    }

    private static void push(String type) {
        // Same delivery as Home's push, with the type also used as the message.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("type", type).putExtra("title", "Job").putExtra("message", type)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown dialog that holds the view, and returns it. */
    private static Dialog waitForDialog(int viewId) throws Exception {
        // The dialog must be showing and hold the view, so an earlier or dismissed dialog doesn't
        // count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The Home list's row of the job with this title and status, once the list is in. */
    private static View homeRow(HomeActivity home, String title, String status) throws Exception {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (title.equals(text(row, R.id.tvJobTitle)) && status.equals(text(row, R.id.tvStatus))) {
                return row;
            }
        }
        throw new AssertionError("no " + status + " row " + title);
    }

    private static View row(RecyclerView list, int position) {
        // An unspecified measure and a 4000 px tall layout give every row of these short lists a
        // view, so findViewByPosition can return it.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static GoogleMap mapOf(MapsActivity maps) {
        // getMapAsync's callback runs on the main looper; idling runs it, and the map stays null
        // if it did not become ready.
        GoogleMap[] map = new GoogleMap[1];
        ((com.google.android.gms.maps.SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static void type(Object root, int id, String text) {
        ((EditText) find(root, id)).setText(text);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static View find(Object root, int id) {
        // Activity and Dialog have their own findViewById; anything else is cast to View, so
        // another type throws ClassCastException.
        return root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
    }
}
