/*
 * Exercises the change-password screen, the text pages opened from Settings and from sign-up, and
 * the toolbar badges. Each test drives activities by clicks and then checks both the screen and
 * what BackendServer reports. The helpers carry the flow. submit fills the three password fields
 * and taps submit. logIn goes through the real login screen to learn which password the server now
 * accepts. waitForText fetches a page the same way the app does, so the expected text comes from
 * the server itself. Dialogs are read through ShadowDialog's latest dialog only, so alertText and
 * dialogShowing see just the most recent one.
 */
package com.garlevia.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garlevia.backend.BackendServer;
import com.garlevia.user.activity.ChangePasswordActivity;
import com.garlevia.user.activity.HomeActivity;
import com.garlevia.user.activity.LegalActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.NotificationActivity;
import com.garlevia.user.activity.PrivacyPolicyActivity;
import com.garlevia.user.activity.SignUpActivity;
import com.garlevia.user.activity.StaticContentActivity;
import com.garlevia.user.activity.TermsConditonActivity;
import com.garlevia.user.firebase.MyFirebaseMessagingService;
import com.garlevia.user.webservices.APIExecutor;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the password from Settings, and the text pages (about, terms, privacy, legal) that
 * show what the backend serves.
 */
public class PagesAndPasswordTest extends AppTestBase {

    /**
     * The account every test here logs in with; the assertions show its stored password starts as
     * secret123.
     */
    private static final String PRO = "pro@example.com";

    @Test
    public void passwordChangedFromSettingsIsTheOneThatLogsIn() throws Exception {
        // The screen is reached the way a user reaches it, through Settings, so the intent given
        // to launch is the one Home actually started.
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class,
                fromSettings(R.id.tvChangePassword, ChangePasswordActivity.class));
        submit(screen, "secret123", "newpass77", "newpass77");
        // The screen finishes only once the server has accepted the change, so waiting on
        // isFinishing keeps the toast check from running before the answer.
        waitFor(screen::isFinishing);
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());

        // Both passwords are tried through the login screen: the old one must now be refused
        // (null) and the new one must reach Home.
        assertNull(logIn("secret123"));
        assertNotNull(logIn("newpass77"));
    }

    @Test
    public void pagesFromSettingsShowWhatTheServerServes() throws Exception {
        HomeActivity home = settings();
        // Each row names the activity it opens, the view holding the text, the pageType sent to
        // the server and the header title. About and terms share StaticContentActivity and its
        // tv_about_us view. Legal's row is tv_legacy, but its text view is tv_legal.
        assertPage(home, R.id.tv_about_us, StaticContentActivity.class, R.id.tv_about_us, "aboutUs", R.string.about_us);
        assertPage(home, R.id.tvTermsCondition, StaticContentActivity.class, R.id.tv_about_us, "termsConditions", R.string.terms_condition);
        assertPage(home, R.id.tv_privacy_policy, PrivacyPolicyActivity.class, R.id.tv_privacy_policy, "privacyPolicy", R.string.privacy_policy);
        assertPage(home, R.id.tv_legacy, LegalActivity.class, R.id.tv_legal, "legal", R.string.Legal);
    }

    @Test
    public void termsFromSignUpAgreeBackToTheCheckbox() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tvSignUp).performClick();
        // The controller is kept, not just the activity, so sign-up can later be paused and
        // resumed to run its return-from-terms code.
        ActivityController<SignUpActivity> signUp = Robolectric.buildActivity(SignUpActivity.class,
                waitForStarted(SignUpActivity.class)).setup();
        CheckBox agree = signUp.get().findViewById(R.id.cbAgree);
        TextView agreeText = signUp.get().findViewById(R.id.tvAgree);
        Spanned spanned = (Spanned) agreeText.getText();
        // The first clickable span is taken as the terms link, and the text it covers is checked
        // so that index stays tied to the right link.
        ClickableSpan termsLink = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("Terms & Conditions", spanned.subSequence(spanned.getSpanStart(termsLink),
                spanned.getSpanEnd(termsLink)).toString());

        // back without agreeing leaves the box unticked
        termsLink.onClick(agreeText);
        TermsConditonActivity terms = launch(TermsConditonActivity.class, waitForStarted(TermsConditonActivity.class));
        // On the terms screen the served text appears in tv_privacy_policy, so that is the view
        // awaited.
        waitForText(terms, R.id.tv_privacy_policy, "termsConditions");
        terms.findViewById(R.id.iv_back).performClick();
        assertTrue(terms.isFinishing());
        // No result is delivered to sign-up. The box can only change through the pause and resume
        // that replay coming back to the screen.
        signUp.pause().resume().postResume();
        assertFalse(agree.isChecked());

        termsLink.onClick(agreeText);
        terms = launch(TermsConditonActivity.class, waitForStarted(TermsConditonActivity.class));
        waitForText(terms, R.id.tv_privacy_policy, "termsConditions");
        terms.findViewById(R.id.btnAgree).performClick();
        assertTrue(terms.isFinishing());
        // Agreeing also sets RESULT_OK, yet the box is ticked through the resume below, since this
        // result is never handed to sign-up.
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        signUp.pause().resume().postResume();
        assertTrue(agree.isChecked());
    }

    @Test
    public void wrongCurrentPasswordIsRefusedWithTheServersMessage() throws Exception {
        // loginAsPro is called only for the session it leaves behind; its returned intent is not
        // used here.
        loginAsPro();
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class, new Intent());
        // secret999 is not the stored password, so the server refuses the change with its own
        // message.
        submit(screen, "secret999", "newpass77", "newpass77");
        // The refusal arrives asynchronously; alertText ignores the progress dialog, so the wait
        // ends only when the message alert is showing.
        waitFor(() -> alertText() != null);
        assertEquals("Current password is incorrect.", alertText());
        assertFalse(screen.isFinishing());
        // The stored password is read back from the server to prove that nothing changed.
        assertEquals("secret123", BackendServer.password(PRO));
    }

    @Test
    public void anEndedSessionSendsTheUserToLogin() throws Exception {
        loginAsPro();
        // An unknown session id is saved over the real one, so the request is answered as a
        // logged-out session. The app must then open login, finish this screen and show the
        // you_are_log_out alert.
        AppUtils.saveString(RuntimeEnvironment.getApplication(), "session_id", "ended");
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class, new Intent());
        submit(screen, "secret123", "newpass77", "newpass77");
        waitForStarted(LoginActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_are_log_out), alertText());
        assertEquals("secret123", BackendServer.password(PRO));
    }

    @Test
    public void fieldChecksStopAtTheFirstProblemAndSendNothing() throws Exception {
        loginAsPro();
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class, new Intent());
        // Each row keeps the earlier fields valid and spoils the next one, so the error shown is
        // the first check that fails. The order is empty, then invalid, then equal to the current
        // password, then confirmation missing or different. A padded five-letter value counts as
        // invalid, not empty.
        assertFieldError(screen, "", "", "", R.id.tvErrorCurrentPassword, R.string.please_enter_current_password);
        assertFieldError(screen, "  abcde ", "", "", R.id.tvErrorCurrentPassword, R.string.please_enter_valid_password);
        assertFieldError(screen, "secret123", "", "", R.id.tvErrorNewPassword, R.string.please_enter_new_password);
        assertFieldError(screen, "secret123", "abc", "", R.id.tvErrorNewPassword, R.string.please_enter_valid_password);
        // A new password equal to the current one is refused on the new-password field before the
        // confirmation is looked at.
        assertFieldError(screen, "secret123", "secret123", "", R.id.tvErrorNewPassword, R.string.current_password_old_password_not_same);
        assertFieldError(screen, "secret123", "newpass77", "", R.id.tvErrorConfirmPassword, R.string.please_enter_confirm_password);
        assertFieldError(screen, "secret123", "newpass77", "new", R.id.tvErrorConfirmPassword, R.string.new_and_cnf_pass_must_b_same);
        assertFieldError(screen, "secret123", "newpass77", "newpass78", R.id.tvErrorConfirmPassword, R.string.new_and_cnf_pass_must_b_same);

        // typing a character into any field hides every error
        ((EditText) screen.findViewById(R.id.etCurrentPassword)).append("x");
        // Only the confirmation error is checked as hidden, even though the character went into a
        // different field.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tvErrorConfirmPassword).getVisibility());
        // None of the refused submissions reached the server.
        assertEquals("secret123", BackendServer.password(PRO));
    }

    @Test
    public void toolbarBadgesFollowTheStoredCountsAndPushes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The count is stored before the activity is built, so the screen reads 2 into the badge
        // as it is created.
        AppUtils.saveInt(app, "notification_count", 2);
        ActivityController<ChangePasswordActivity> controller =
                Robolectric.buildActivity(ChangePasswordActivity.class, new Intent()).setup();
        ChangePasswordActivity screen = controller.get();
        TextView notificationBadge = screen.findViewById(R.id.tvNotificationCount);
        assertEquals(View.VISIBLE, notificationBadge.getVisibility());
        assertEquals("2", notificationBadge.getText().toString());
        // The jobs icon is GONE on this screen even before any job count is stored.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_jobs).getVisibility());

        // A notification push raises the badge by one, from 2 to 3, and starts an animation on the
        // bell icon.
        push("notification");
        assertEquals("3", notificationBadge.getText().toString());
        assertNotNull(screen.findViewById(R.id.iv_notification).getAnimation());
        // A new_job push shows the job badge at 1, starting from no stored count.
        push("new_job");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNewJobCount).getVisibility());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvNewJobCount)).getText().toString());

        // Tapping the bell clears its animation and starts NotificationActivity.
        screen.findViewById(R.id.iv_notification).performClick();
        assertNull(screen.findViewById(R.id.iv_notification).getAnimation());
        assertEquals(NotificationActivity.class.getName(), nextStarted().getComponent().getClassName());

        // counts zeroed elsewhere hide the badges when the screen comes back
        AppUtils.saveInt(app, "notification_count", 0);
        AppUtils.saveInt(app, "newjob_count", 0);
        // Resuming rereads both stored counts; a count of zero hides the badge rather than showing
        // 0.
        controller.pause().resume();
        assertEquals(View.GONE, notificationBadge.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvNewJobCount).getVisibility());
    }

    @Test
    public void arabicTurnsTheBackArrowOnEveryScreen() {
        // With Arabic saved as the language, every listed screen must turn its back arrow by 180
        // degrees.
        AppUtils.saveString(RuntimeEnvironment.getApplication(), "selected_language", "ar");
        for (Class<? extends Activity> type : new Class[]{ChangePasswordActivity.class, StaticContentActivity.class,
                LegalActivity.class, PrivacyPolicyActivity.class, TermsConditonActivity.class}) {
            // The class name is the failure message, so a failing run names the screen; the delta
            // of 0 demands exactly 180.
            assertEquals(type.getSimpleName(), 180f, launch(type, new Intent()).findViewById(R.id.iv_back).getRotation(), 0f);
        }
    }

    @Test
    public void withoutNetworkNothingIsAskedOfTheServer() throws Exception {
        loginAsPro();
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the app's connectivity check fails before any request is built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class, new Intent());
        submit(screen, "secret123", "newpass77", "newpass77");
        // Only the check_internet toast appears, and no progress dialog opens, so no request was
        // started.
        assertEquals(app.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShowing());

        // The about page still takes its header from resources but leaves its text empty when it
        // cannot ask the server.
        StaticContentActivity about = launch(StaticContentActivity.class, new Intent().putExtra("static", "about_us"));
        assertEquals(app.getString(R.string.about_us), ((TextView) about.findViewById(R.id.tvHeader)).getText().toString());
        assertEquals("", ((TextView) about.findViewById(R.id.tv_about_us)).getText().toString());
        assertFalse(dialogShowing());
        // The password on the server is still the original, so no change request got through.
        assertEquals("secret123", BackendServer.password(PRO));
    }

    /** Logs in as the user would and opens Settings from the drawer of Home. */
    private static HomeActivity settings() throws Exception {
        // The intent returned by loginAsPro is used to launch Home, so Home starts as it would
        // after a real login.
        HomeActivity home = launch(HomeActivity.class, loginAsPro());
        home.findViewById(R.id.tvSettings).performClick();
        // Settings is shown inside Home; the change-password row being present marks it as loaded.
        waitFor(() -> home.findViewById(R.id.tvChangePassword) != null);
        // Takes one started-activity record off the queue before returning, so a caller's
        // waitForStarted looks at what its own tap starts.
        nextStarted();
        return home;
    }

    /**
     * Builds a fresh Home and Settings, taps the given row and returns the intent that tap
     * started, ready to launch.
     */
    private static Intent fromSettings(int row, Class<? extends Activity> type) throws Exception {
        settings().findViewById(row).performClick();
        return waitForStarted(type);
    }

    /** Opens the page from its Settings row and checks its title and its styled served text. */
    private static void assertPage(HomeActivity home, int row, Class<? extends Activity> type, int textId,
                                   String page, int title) throws Exception {
        home.findViewById(row).performClick();
        // The started intent is launched for real, so the page asks the server for its content.
        Activity screen = launch(type, waitForStarted(type));
        assertEquals(home.getString(title), ((TextView) screen.findViewById(R.id.tvHeader)).getText().toString());
        waitForText(screen, textId, page);
    }

    /** Waits until the text view shows the served page as styled text, its markup gone. */
    private static void waitForText(Activity screen, int textId, String page) throws Exception {
        TextView text = screen.findViewById(textId);
        // The expected text is the served HTML rendered by Html.fromHtml and reduced to plain
        // text; a served "<b>Hi</b>" is compared as "Hi".
        String served = Html.fromHtml(servedPage(page)).toString();
        waitFor(() -> text.getText().toString().equals(served));
        // Equal plain text could come from an unstyled copy, so the text must also be Spanned with
        // at least one span. This needs the served page to contain markup that produces spans.
        assertTrue(text.getText() instanceof Spanned);
        assertTrue(((Spanned) text.getText()).getSpans(0, served.length(), Object.class).length > 0);
    }

    /** The page as the backend serves it, asked the way the app does. */
    private static String servedPage(String page) throws Exception {
        // Sends the same pageType JSON body through the app's own API service and waits
        // synchronously for the answer, so the expected text is exactly what the server returns.
        JsonObject request = new JsonObject();
        request.addProperty("pageType", page);
        return APIExecutor.getApiService().calledStaticContentApi(request)
                .execute().body().getContentDetails();
    }

    /**
     * All three fields are set before every click, so each call fully replaces the values of the
     * previous attempt.
     */
    private static void submit(ChangePasswordActivity screen, String current, String created, String confirm) {
        ((EditText) screen.findViewById(R.id.etCurrentPassword)).setText(current);
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText(created);
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText(confirm);
        screen.findViewById(R.id.btnSubmit).performClick();
    }

    private static void assertFieldError(ChangePasswordActivity screen, String current, String created, String confirm,
                                         int errorId, int message) {
        // Validation answers at once, so the error view is checked right after the click. No
        // dialog showing means no request was started.
        submit(screen, current, created, confirm);
        TextView error = screen.findViewById(errorId);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(screen.getString(message), error.getText().toString());
        assertFalse(dialogShowing());
    }

    /** Logs the pro in through the login screen; the Home intent, or null when refused. */
    private static Intent logIn(String password) throws Exception {
        // Clears the dialog record so that an alert left by an earlier login cannot end the wait
        // below.
        ShadowDialog.reset();
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.etEmailId)).setText(PRO);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogIn).performClick();
        // The wait ends on either outcome: a refusal alert or any started activity.
        waitFor(() -> alertText() != null || hasStarted());
        Intent next = nextStarted();
        // Only a start of HomeActivity counts as success; a refusal, or any other screen, gives
        // null.
        return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName()) ? next : null;
    }

    private static boolean hasStarted() {
        // Peeks without removing the record, so nextStarted can still take it afterwards.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** The message of the latest dialog if it is an alert, else null. */
    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The progress dialog is skipped because it would make a pending request look like an
        // answer. A dismissed dialog counts as none.
        if (dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing()) {
            return null;
        }
        // A dialog without the standard message view, such as one with its own layout, gives null.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Unlike alertText, this counts any showing dialog, the progress dialog included.
        return dialog != null && dialog.isShowing();
    }

    private static void push(String type) throws Exception {
        // Builds the messaging service and hands it a messaging-event intent whose extras carry
        // the push type, title and message.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("type", type).putExtra("title", "t").putExtra("message", "m")).create().startCommand(0, 1);
        // The condition is already true, so this call is made only for whatever waitFor does
        // besides testing it, before the badges are read.
        waitFor(() -> true);
    }
}
