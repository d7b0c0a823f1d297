/*
 * Screen tests for Home: each logs the seed pro in, builds HomeActivity from the intent that login
 * starts, and drives it as a user would by opening the drawer, tapping drawer and list rows,
 * answering dialogs and checking what the fragments and started activities show. The controller
 * and home fields are set by openHome and read by every helper, so each test calls openHome first.
 * Taps go through click, which idles the main looper and asserts the view is shown, so a tap on a
 * hidden view fails instead of passing quietly. Expected texts and counts come from the seed data
 * that BackendServer loads anew for each test.
 */
package com.garlevia.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevia.backend.BackendServer;
import com.garlevia.user.activity.AwardedJobDetailActivity;
import com.garlevia.user.activity.ChangePasswordActivity;
import com.garlevia.user.activity.EditProfileActivity;
import com.garlevia.user.activity.HomeActivity;
import com.garlevia.user.activity.JobDetailsActivity;
import com.garlevia.user.activity.LegalActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.MapsActivity;
import com.garlevia.user.activity.NewJobActivity;
import com.garlevia.user.activity.PrivacyPolicyActivity;
import com.garlevia.user.activity.SelectLanguageAcitivty;
import com.garlevia.user.activity.StaticContentActivity;
import com.garlevia.user.cropimage.CropImage;
import com.garlevia.user.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import unnamed.AppUtils;
import unnamed.HomeFragment;
import unnamed.MyAccountFragment;
import unnamed.MyProfileFragment;
import unnamed.ReviewsFragment;
import unnamed.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: the drawer and its fragments, the job list, the account and its dues, the profile and its
 * editing, the reviews, the settings rows and log out, each from the Home screen that logging in
 * opens, against the backend stand-in.
 */
public class HomeTest extends AppTestBase {

    /**
     * Kept so a test can pause, stop, restart and resume Home around another screen.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /** Logs the pro in, opens the Home screen that the login starts and waits for its job list. */
    private void openHome() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class, loginAsPro()).setup();
        home = controller.get();
        // Five is the size of the seed pro's job list; the wait ends once the list's answer has
        // been bound to the adapter.
        waitFor(() -> adapter(R.id.recyclerView).getItemCount() == 5);
        // the new-job count comes in two answers of its own, which may land after the list
        waitForNewJobAnswers();
    }

    /** Opens the drawer from the toolbar and taps the row; returns what flMain then holds. */
    private Fragment drawer(int row) {
        // iv_back is the toolbar icon that opens the drawer; frames lets the slide finish so the
        // row is shown when click checks it.
        click(home.findViewById(R.id.iv_back));
        frames();
        click(home.findViewById(row));
        frames();
        // Whatever flMain holds once the row's transaction has run, or null if it holds nothing.
        return home.getSupportFragmentManager().findFragmentById(R.id.flMain);
    }

    /** Draws the screen for a second of frames, as a device does while the drawer slides. */
    private void frames() {
        // A 480 by 800 canvas gives the decor view somewhere to draw; 60 steps of 16 ms run about
        // one second of the drawer's animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            home.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private RecyclerView.Adapter adapter(int list) {
        return ((RecyclerView) home.findViewById(list)).getAdapter();
    }

    private View row(int list, int position, int id) {
        RecyclerView view = home.findViewById(list);
        // The row must already be laid out: findViewHolderForAdapterPosition gives null for a
        // position with no holder, and this line then throws.
        return view.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String text(int id) {
        return text(home.findViewById(id));
    }

    /** Taps the view as a user would: it must be on screen. */
    private static void click(View view) {
        // Idling first runs pending layout and posts so isShown reflects the current screen;
        // idling after lets work the click posted run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    private boolean drawerOpen() {
        // The navigation view's parent is taken as the DrawerLayout; START is the side the drawer
        // opens from.
        return ((DrawerLayout) home.findViewById(R.id.navigation_view).getParent()).isDrawerOpen(Gravity.START);
    }

    /** From Home, opens My profile, waits for it and taps its edit icon; returns the editor. */
    private EditProfileActivity openEditor() throws Exception {
        drawer(R.id.tvMyProfile);
        // Waiting for the profile's email means My profile's answer is in, so the edit icon opens
        // an editor for loaded data.
        waitFor(() -> text(R.id.tvEmail).equals("pro@example.com"));
        click(home.findViewById(R.id.iv_notification));
        Intent edit = waitForStarted(EditProfileActivity.class);
        // Home is paused and stopped as Android would when the editor covers it, so a later
        // restart and resume reload its data.
        controller.pause().stop();
        EditProfileActivity editor = launch(EditProfileActivity.class, edit);
        // Four categories come from the server; the wait means the editor's own request has been
        // answered and the current category can be selected.
        waitFor(() -> ((Spinner) editor.findViewById(R.id.spnCategory)).getCount() == 4);
        return editor;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void drawerRowsPutTheirFragmentsWithTitlesAndIcons() throws Exception {
        openHome();
        assertEquals("Omar Haddad", text(R.id.tvName));
        // "2" is the new-job count from the two answers openHome waited for.
        assertEquals("2", text(R.id.tvNewJobCount));
        assertTrue(drawer(R.id.tvMyProfile) instanceof MyProfileFragment);
        assertEquals("My Profile", text(R.id.tvHeader));
        // The new-job icon is hidden on My Profile but shown on My Account and Reviews, where
        // tapping it starts the new jobs screen.
        assertFalse(home.findViewById(R.id.iv_jobs).isShown());
        assertTrue(drawer(R.id.tvMyAccount) instanceof MyAccountFragment);
        assertEquals("My Account", text(R.id.tvHeader));
        click(home.findViewById(R.id.iv_jobs));
        assertNotNull(waitForStarted(NewJobActivity.class));
        assertTrue(drawer(R.id.tvReviews) instanceof ReviewsFragment);
        assertEquals("Reviews", text(R.id.tvHeader));
        click(home.findViewById(R.id.iv_jobs));
        assertNotNull(waitForStarted(NewJobActivity.class));
        assertTrue(drawer(R.id.tvSettings) instanceof SettingsFragment);
        assertEquals("Settings", text(R.id.tvHeader));
        // My Jobs and Home both put a HomeFragment; only the header text differs.
        assertTrue(drawer(R.id.tvMyJobs) instanceof HomeFragment);
        assertEquals("My Jobs", text(R.id.tvHeader));
        assertTrue(drawer(R.id.tvHome) instanceof HomeFragment);
        // Tapping a drawer row also closes the drawer.
        assertFalse(drawerOpen());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() throws Exception {
        openHome();
        drawer(R.id.tvLogOut);
        // tvYes in the confirmation dialog sends the log-out request.
        tap(ShadowDialog.getLatestDialog(), R.id.tvYes);
        waitForStarted(LoginActivity.class);
        assertTrue(home.isFinishing());
        // A normal log-out empties the saved user id and name.
        assertEquals("", AppUtils.getString(home, "userID"));
        assertEquals("", AppUtils.getString(home, "user_name"));
        assertFalse(AppUtils.getBoolean(home, "false"));
        // Home opened again is sent back to Login: the server no longer knows the session
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get();
        waitForStarted(LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void logOutCancelledKeepsTheSessionAndAnEndedSessionStillGoesToLogin() throws Exception {
        openHome();
        drawer(R.id.tvLogOut);
        tap(ShadowDialog.getLatestDialog(), R.id.tvNo);
        assertFalse(home.isFinishing());
        // "101" is the seed pro's user id, still saved after the log-out was cancelled.
        assertEquals("101", AppUtils.getString(home, "userID"));

        // the session has ended on the server (the pro logged in elsewhere)
        AppUtils.saveString(home, "session_id", "ended");
        drawer(R.id.tvLogOut);
        tap(ShadowDialog.getLatestDialog(), R.id.tvYes);
        waitForStarted(LoginActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(AppUtils.getBoolean(home, "false"));
        // When the server refuses the ended session, the app still goes to Login, but the saved
        // name stays, unlike a log-out the server accepts.
        assertEquals("Omar Haddad", AppUtils.getString(home, "user_name"));
    }

    @Test
    public void anEndedSessionSendsAProfileLeftEarlyAndTheAccountToLogin() throws Exception {
        openHome();
        AppUtils.saveString(home, "session_id", "ended");
        // My profile is left for Settings before the server's answer comes
        click(home.findViewById(R.id.iv_back));
        frames();
        home.findViewById(R.id.tvMyProfile).performClick();
        // executePendingTransactions swaps the fragment at once without idling the looper, so My
        // profile's request is still unanswered when Settings replaces it, and that late answer
        // must still lead to Login.
        home.getSupportFragmentManager().executePendingTransactions();
        home.findViewById(R.id.tvSettings).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        waitForStarted(LoginActivity.class);
        frames();
        // My Account's own request meets the same ended session and opens Login again.
        drawer(R.id.tvMyAccount);
        waitForStarted(LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() throws Exception {
        openHome();
        click(home.findViewById(R.id.iv_back));
        frames();
        assertTrue(drawerOpen());
        // The first back press only closes the open drawer; Home stays.
        home.onBackPressed();
        frames();
        assertFalse(drawerOpen());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", text(dialog.findViewById(android.R.id.message)));
        // The positive button of the exit dialog finishes Home.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeRowsOpenByStatusAndTickedJobsAreDeleted() throws Exception {
        openHome();
        // newest first: 904 under review, 903 awarded, 902 completed
        click(row(R.id.recyclerView, 0, R.id.llHome));
        // An under-review job row opens no screen.
        assertNull(nextStarted());
        click(row(R.id.recyclerView, 1, R.id.llHome));
        assertEquals("903", waitForStarted(AwardedJobDetailActivity.class).getStringExtra("jobID"));
        // Tapping the location text starts the map with the job's coordinates as string extras.
        click(row(R.id.recyclerView, 2, R.id.tvLocation));
        assertEquals("24.8100", waitForStarted(MapsActivity.class).getStringExtra("latitude"));
        click(row(R.id.recyclerView, 2, R.id.llHome));
        final JobDetailsActivity details = launch(JobDetailsActivity.class, waitForStarted(JobDetailsActivity.class));
        waitFor(() -> text(details.findViewById(R.id.tvServiceValue)).equals("Plumbing"));
        assertEquals("902", text(details.findViewById(R.id.tvJobIdValue)));

        // edit shows the delete check boxes; once a box is ticked, edit hides and delete shows.
        click(home.findViewById(R.id.edit));
        click(row(R.id.recyclerView, 0, R.id.CheckboxDelete));
        click(row(R.id.recyclerView, 2, R.id.CheckboxDelete));
        assertFalse(home.findViewById(R.id.edit).isShown());
        click(home.findViewById(R.id.delete));
        tap(ShadowDialog.getLatestDialog(), R.id.tvdelete);
        // Rows 0 and 2 were 904 and 902, so the list shrinks from 5 to 3 and the awarded 903 is
        // now on top.
        waitFor(() -> adapter(R.id.recyclerView).getItemCount() == 3);
        assertEquals("Awarded", text(row(R.id.recyclerView, 0, R.id.tvStatus)));
        assertTrue(home.findViewById(R.id.edit).isShown());
        assertFalse(home.findViewById(R.id.delete).isShown());
        // the deleted ids are no longer selected: a row ticked and unticked leaves nothing to delete
        click(row(R.id.recyclerView, 1, R.id.CheckboxDelete));
        click(row(R.id.recyclerView, 1, R.id.CheckboxDelete));
        assertFalse(home.findViewById(R.id.delete).isShown());

        // the customer cancels 903, so the last three jobs are deleted and no row is left
        assertTrue(BackendServer.cancel("903"));
        for (int i = 0; i < 3; i++) {
            click(row(R.id.recyclerView, i, R.id.CheckboxDelete));
        }
        click(home.findViewById(R.id.delete));
        tap(ShadowDialog.getLatestDialog(), R.id.tvdelete);
        // With 903 cancelled, all three remaining jobs can be deleted, so 3 minus 3 leaves an
        // empty list.
        waitFor(() -> adapter(R.id.recyclerView).getItemCount() == 0);
    }

    @Test
    public void untickingHidesDeleteAndAnAwardedJobIsNotDeleted() throws Exception {
        openHome();
        click(home.findViewById(R.id.edit));
        click(row(R.id.recyclerView, 1, R.id.CheckboxDelete));
        click(row(R.id.recyclerView, 1, R.id.CheckboxDelete));
        assertFalse(home.findViewById(R.id.delete).isShown());
        assertTrue(home.findViewById(R.id.edit).isShown());

        // Row 1 is the awarded 903, so this request mixes a deletable job with one the server
        // keeps.
        click(row(R.id.recyclerView, 0, R.id.CheckboxDelete));
        click(row(R.id.recyclerView, 1, R.id.CheckboxDelete));
        click(home.findViewById(R.id.delete));
        tap(ShadowDialog.getLatestDialog(), R.id.tvdelete);
        // the server refuses the whole request, so a fresh list still holds all five jobs
        drawer(R.id.tvHome);
        // Home refetches the list, so five rows show nothing was removed on the server, whatever
        // the old list displayed.
        waitFor(() -> adapter(R.id.recyclerView).getItemCount() == 5);
    }

    @Test
    public void accountShowsEachPeriodAndSettlesTheDues() throws Exception {
        openHome();
        drawer(R.id.tvMyAccount);
        // The default period holds one payment: job 902, with SAR200 income and SAR60 due.
        waitFor(() -> adapter(R.id.rvmyaccount).getItemCount() == 1);
        assertEquals("SAR200", text(R.id.tvtotalIncome));
        assertEquals("SAR60", text(R.id.tvtotaldues));
        assertEquals("902", text(row(R.id.rvmyaccount, 0, R.id.tvJobId)));
        click(home.findViewById(R.id.btn30d));
        // Each period button refetches: 30 days gives 2 rows and SAR350, 3 months 3 rows and
        // SAR600, and 7 days goes back to one row.
        waitFor(() -> adapter(R.id.rvmyaccount).getItemCount() == 2);
        assertEquals("SAR350", text(R.id.tvtotalIncome));
        click(home.findViewById(R.id.btn3m));
        waitFor(() -> adapter(R.id.rvmyaccount).getItemCount() == 3);
        assertEquals("SAR600", text(R.id.tvtotalIncome));
        click(home.findViewById(R.id.btn7d));
        waitFor(() -> adapter(R.id.rvmyaccount).getItemCount() == 1);

        // In this confirmation dialog tvCancel is the button that sends the settle request;
        // afterwards the dues read SAR0 and the no-dues button replaces the settle button.
        click(home.findViewById(R.id.btnsettledues));
        tap(ShadowDialog.getLatestDialog(), R.id.tvCancel);
        waitFor(() -> home.findViewById(R.id.btnnodues).isShown());
        assertEquals("SAR0", text(R.id.tvtotaldues));
        assertFalse(home.findViewById(R.id.btnsettledues).isShown());
    }

    @Test
    public void duesSettledElsewhereAreAlreadyRequested() throws Exception {
        openHome();
        HomeActivity first = home;
        drawer(R.id.tvMyAccount);
        waitFor(() -> adapter(R.id.rvmyaccount).getItemCount() == 1);

        // A second Home built on the same intent plays the pro's other session and settles the
        // dues first.
        home = Robolectric.buildActivity(HomeActivity.class, first.getIntent()).setup().get();
        drawer(R.id.tvMyAccount);
        waitFor(() -> adapter(R.id.rvmyaccount).getItemCount() == 1);
        click(home.findViewById(R.id.btnsettledues));
        tap(ShadowDialog.getLatestDialog(), R.id.tvCancel);
        waitFor(() -> home.findViewById(R.id.btnnodues).isShown());

        // The first Home still shows the old dues and its settle button, so its request meets the
        // server's refusal.
        home = first;
        click(home.findViewById(R.id.btnsettledues));
        tap(ShadowDialog.getLatestDialog(), R.id.tvCancel);
        // The refusal comes in a dialog holding tvText; waiting for that view skips past the
        // confirmation dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvText) != null);
        assertEquals("Already Requested", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvText)));
    }

    @Test
    public void profileIsEditedAndShownChangedOnReturn() throws Exception {
        openHome();
        final EditProfileActivity editor = openEditor();
        assertEquals("Omar Haddad", text(editor.findViewById(R.id.etName)));
        // Name and category are prefilled from the profile the editor loaded.
        assertEquals("Plumbing", ((Spinner) editor.findViewById(R.id.spnCategory)).getSelectedItem());
        type(editor, R.id.etName, "Omar Al Haddad");
        type(editor, R.id.etPhone, "0507654321");

        // a new picture: picked from the gallery, cropped, then uploaded before the save
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted first so the camera icon goes straight to a picker
        // started for a result.
        click(editor.findViewById(R.id.ivCamera));
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 300 by 200 PNG is registered under the picked URI so the app can read an image through
        // the content resolver.
        shadowOf(editor.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // CropImage runs as its own activity; its result code and intent are handed back to the
        // editor as the crop's result.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        click(editor.findViewById(R.id.btnUpdate));
        waitFor(editor::isFinishing);
        // The cropped file's name, from the crop intent's "vediocon-path" extra, must be the name
        // the upload stored under the temp directory's s3 folder.
        String name = new File(crop.getStringExtra("vediocon-path")).getName();
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "s3/fixpertimages/profilepic/" + name).isFile());

        // Home comes back from stop, which reloads the profile with the edited name and phone.
        controller.restart().resume();
        waitFor(() -> text(R.id.tvName).equals("Omar Al Haddad"));
        assertEquals("0507654321", text(R.id.tvPhone));
        // The saved image URL now ends with the uploaded file's name.
        assertTrue(AppUtils.getString(home, "user_image").endsWith("/" + name));
    }

    @Test
    public void editProfileShowsFieldErrorsAndTheServersRefusal() throws Exception {
        openHome();
        final EditProfileActivity editor = openEditor();
        // Each row holds a name, a phone and the expected message; the first failing field is
        // reported, name before phone.
        String[][] cases = {
                {"", "0507654321", "Please enter name"},
                {"Om", "0507654321", "Please enter valid name"},
                {"Omar", "", "Please enter mobile number"},
                {"Omar", "05076", "Please enter valid mobile number"}};
        for (String[] c : cases) {
            type(editor, R.id.etName, c[0]);
            type(editor, R.id.etPhone, c[1]);
            click(editor.findViewById(R.id.btnUpdate));
            // The message is under the name field unless the name is the valid "Omar", when the
            // phone is the field at fault.
            int error = c[0].equals("Omar") ? R.id.tvErrorPhone : R.id.tvErrorName;
            assertEquals(c[2], text(editor.findViewById(error)));
        }
        // another pro's number
        type(editor, R.id.etPhone, "0502223333");
        click(editor.findViewById(R.id.btnUpdate));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("This mobile number is already registered.",
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        // After the refusal the editor stays open so the number can be changed.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void reviewsShowTheRatingsWithTheirWords() throws Exception {
        openHome();
        drawer(R.id.tvReviews);
        // Two reviews in the seed data; each row shows its rating as a word.
        waitFor(() -> adapter(R.id.layoutRatings).getItemCount() == 2);
        assertEquals("Yusuf Adel", text(row(R.id.layoutRatings, 0, R.id.tvCustomerName)));
        assertEquals("Good", text(row(R.id.layoutRatings, 0, R.id.tvReviewStatus)));
        assertEquals("Fair", text(row(R.id.layoutRatings, 1, R.id.tvReviewStatus)));
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        openHome();
        drawer(R.id.tvSettings);
        click(home.findViewById(R.id.tvChangeLanguage));
        // The language screen is started with from=setting; each waitForStarted also drops the
        // previous row's intent.
        assertEquals("setting", waitForStarted(SelectLanguageAcitivty.class).getStringExtra("from"));
        click(home.findViewById(R.id.tvChangePassword));
        assertNotNull(waitForStarted(ChangePasswordActivity.class));
        click(home.findViewById(R.id.tvTermsCondition));
        assertEquals("terms_and_conditions", waitForStarted(StaticContentActivity.class).getStringExtra("static"));
        click(home.findViewById(R.id.tv_privacy_policy));
        assertNotNull(waitForStarted(PrivacyPolicyActivity.class));
        click(home.findViewById(R.id.tv_about_us));
        assertEquals("about_us", waitForStarted(StaticContentActivity.class).getStringExtra("static"));
        click(home.findViewById(R.id.tv_legacy));
        assertNotNull(waitForStarted(LegalActivity.class));
    }

    @Test
    public void pushedMessagesRaiseTheBadgesOnHome() throws Exception {
        openHome();
        // No notification badge is shown before any push.
        assertFalse(home.findViewById(R.id.tvNotificationCount).isShown());
        push("new_job");
        push("approved_by_customer_x");
        // new_job raises the new-job badge from the 2 that Home loaded to 3, the customer approval
        // raises the notification badge to 1, and each badge's icon gets an animation.
        assertEquals("3", text(R.id.tvNewJobCount));
        assertNotNull(home.findViewById(R.id.iv_jobs).getAnimation());
        assertTrue(home.findViewById(R.id.tvNotificationCount).isShown());
        assertEquals("1", text(R.id.tvNotificationCount));
        assertNotNull(home.findViewById(R.id.iv_notification).getAnimation());
    }

    private static void push(String type) {
        // Builds the messaging service and hands it a messaging-event intent whose extras carry
        // type, title and message, as if a push had arrived.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("type", type).putExtra("title", "t").putExtra("message", "m")).create().startCommand(0, 1);
        // Idling runs what the service posted to the main looper, so the badges are updated before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
