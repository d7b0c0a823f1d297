/*
 * Drives LoginActivity and ForgotPasswordActivity through their views and checks what each path
 * leaves behind: values saved through AppUtils, the activity started next, the alert or toast
 * shown, and the account state held by BackendServer. Google and Facebook are never contacted;
 * answerGoogle and answerFacebook reply to the intent that LoginActivity starts for a result,
 * putting the account's id, e-mail and name in as extras. Activities are opened and awaited
 * through launch, waitFor, waitForStarted and nextStarted from AppTestBase. The accounts used
 * share one password and differ only by state: registered, blocked, unverified, without a
 * password, unknown, or belonging to a customer.
 */
package com.garlevia.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.garlevia.backend.BackendServer;
import com.garlevia.user.activity.ForgotPasswordActivity;
import com.garlevia.user.activity.HomeActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.SignUpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with e-mail and password, with Google and with Facebook, and forgot password, from the
 * login screen against the backend stand-in.
 */
public class LoginTest extends AppTestBase {

    // ---- the jobs ----

    @Test
    public void emailLoginSavesSessionOpensHomeAndRemembersTheEmailOnly() throws Exception {
        // typeLogin always opens a fresh LoginActivity and fills both fields without clicking
        // anything.
        LoginActivity login = typeLogin("pro@example.com", "secret123");
        // On a first launch the box starts unticked, so one click ticks it; the remembered e-mail
        // checked further down depends on this.
        login.findViewById(R.id.cbRemember).performClick();
        login.findViewById(R.id.btnLogIn).performClick();
        // The saved values below are read only after Home has been started, by which time the
        // server's answer has been handled.
        waitForStarted(HomeActivity.class);

        Context app = RuntimeEnvironment.getApplication();
        // The successful answer saved the pro's user ID 101, his name and a non-empty session ID.
        assertEquals("101", AppUtils.getString(app, "userID"));
        assertEquals("Omar Haddad", AppUtils.getString(app, "user_name"));
        assertFalse(AppUtils.getString(app, "session_id").isEmpty());
        assertTrue(AppUtils.getBoolean(app, "false"));

        // A second login screen reads the same prefs: the e-mail is filled back in and the box is
        // ticked, but the password field stays empty.
        LoginActivity again = launch(LoginActivity.class, new Intent());
        assertEquals("pro@example.com", text(again, R.id.etEmailId));
        assertEquals("", text(again, R.id.etPassword));
        // Mode 0 is MODE_PRIVATE; every value in the Login_Credentials file is compared, so the
        // password stored under any key at all would fail this.
        assertFalse(app.getSharedPreferences("Login_Credentials", 0).getAll().containsValue("secret123"));
        assertTrue(((CheckBox) again.findViewById(R.id.cbRemember)).isChecked());
    }

    @Test
    public void googleSignInOfARegisteredProOpensHome() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.sign_in_button).performClick();
        // The reply carries an e-mail the server knows as the pro's, so the Google path ends on
        // Home with the same user ID 101 as an e-mail log-in.
        answerGoogle(login, "g-101", "pro@example.com", "Omar Haddad");
        waitForStarted(HomeActivity.class);
        assertEquals("101", AppUtils.getString(login, "userID"));
    }

    @Test
    public void facebookLoginOfARegisteredProOpensHome() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.facebooklogin).performClick();
        // The Facebook reply takes its arguments as id, name, e-mail, and resolves to the same pro
        // account.
        answerFacebook(login, "fb-101", "Omar Haddad", "pro@example.com");
        waitForStarted(HomeActivity.class);
        assertEquals("101", AppUtils.getString(login, "userID"));
    }

    @Test
    public void forgotPasswordSendsANewPasswordThatLogsIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // The link starts ForgotPasswordActivity; nextStarted hands back that intent, and launch
        // builds the screen from it.
        login.findViewById(R.id.tvForgotPassword).performClick();
        final ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class, nextStarted());
        final Spinner spinner = forgot.findViewById(R.id.simpleSpinner);
        // The spinner's adapter is set after create, so the test waits for it before counting its
        // three country entries.
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals(3, spinner.getAdapter().getCount());

        ((EditText) forgot.findViewById(R.id.etMobileNo)).setText("0501234567");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // A successful request finishes the screen and shows the toast checked next.
        waitFor(forgot::isFinishing);
        assertEquals("A new password has been sent to your mobile number.", ShadowToast.getTextOfLatestToast());

        // BackendServer.password reads the account's current password, which is now the one that
        // was sent; it must differ from the old one for the log-in below to prove anything
        // changed.
        String sent = BackendServer.password("pro@example.com");
        assertNotEquals("secret123", sent);
        // A fresh login screen with the new password reaches Home.
        typeLogin("pro@example.com", sent).findViewById(R.id.btnLogIn).performClick();
        waitForStarted(HomeActivity.class);
    }

    // ---- e-mail log-in: checks and answers ----

    @Test
    public void fieldErrorsStopTheRequestAndTypingClearsThem() throws Exception {
        // Every case opens a new login screen through typeLogin, so an error left by an earlier
        // case can never satisfy a later assertion.
        LoginActivity login = typeLogin("", "");
        login.findViewById(R.id.btnLogIn).performClick();
        assertError(login, R.id.tvErrorEmail, R.string.Please_enter_email_id);

        // An e-mail with no domain ending is refused with the invalid message, while the blank
        // e-mail above got the required one.
        login = typeLogin("pro@example", "secret123");
        login.findViewById(R.id.btnLogIn).performClick();
        assertError(login, R.id.tvErrorEmail, R.string.please_enter_valid_email_id);

        // A single space is treated as an empty password, not as a short one, so it gets
        // please_enter_password.
        login = typeLogin("pro@example.com", " ");
        login.findViewById(R.id.btnLogIn).performClick();
        assertError(login, R.id.tvErrorPassword, R.string.please_enter_password);

        // Five characters are refused as an invalid password.
        login = typeLogin("pro@example.com", "12345");
        login.findViewById(R.id.btnLogIn).performClick();
        assertError(login, R.id.tvErrorPassword, R.string.please_enter_valid_password);
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        // Setting the text alone, with no further click, hides the error again, and it becomes
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.tvErrorPassword).getVisibility());

        // The condition holds at once; the call is made only so that waitFor runs before the check
        // that none of the clicks started a screen.
        waitFor(() -> true);
        assertNull(nextStarted());
        // No refused click saved a session, so the user ID still reads back empty.
        assertTrue(AppUtils.getString(login, "userID").isEmpty());
    }

    @Test
    public void refusedLogInsShowTheReasonAndSaveNoSession() throws Exception {
        // Each row holds the e-mail, the password and the exact alert text expected for that
        // refusal.
        String[][] cases = {
                {"blocked@example.com", "secret123", "Your Account is Deactivated."},
                {"pro@example.com", "wrong-pass", "Invalid email or password"},
                {"nobody@example.com", "secret123", "This email is not registered."},
                // a customer's account is no bidder's
                {"layla@example.com", "secret123", "Invalid email or password"},
        };
        for (String[] c : cases) {
            typeLogin(c[0], c[1]).findViewById(R.id.btnLogIn).performClick();
            waitFor(() -> alertMessage() != null);
            assertEquals(c[2], alertMessage());
            // Dismissing makes alertMessage return null again; without this, the next case's
            // waitFor would pass at once on the alert left by this case.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // None of the four refusals started an activity or saved a user ID.
        assertNull(nextStarted());
        assertTrue(AppUtils.getString(RuntimeEnvironment.getApplication(), "userID").isEmpty());
    }

    @Test
    public void loginWithoutRememberMeForgetsSavedFields() throws Exception {
        LoginActivity login = typeLogin("pro@example.com", "secret123");
        login.findViewById(R.id.cbRemember).performClick();
        login.findViewById(R.id.btnLogIn).performClick();
        waitForStarted(HomeActivity.class);

        // The e-mail is already filled in and the box ticked from the first log-in, so only the
        // password is typed, and one click unticks the box.
        LoginActivity again = launch(LoginActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.etPassword)).setText("secret123");
        again.findViewById(R.id.cbRemember).performClick();
        again.findViewById(R.id.btnLogIn).performClick();
        waitForStarted(HomeActivity.class);

        // Logging in with the box unticked dropped the remembered e-mail, so the third screen
        // starts blank and unticked.
        LoginActivity third = launch(LoginActivity.class, new Intent());
        assertEquals("", text(third, R.id.etEmailId));
        assertFalse(((CheckBox) third.findViewById(R.id.cbRemember)).isChecked());
    }

    @Test
    public void userWithoutPasswordIsSentToForgotPassword() throws Exception {
        LoginActivity login = typeLogin("nopass@example.com", "secret123");
        login.findViewById(R.id.btnLogIn).performClick();
        // A one-element array, because the lambda below may only capture effectively final locals;
        // it carries the dialog found back out of the lambda.
        final Dialog[] dialog = new Dialog[1];
        // The wait ends only on the app's own dialog, the one holding tvOk, and not on a progress
        // dialog that may be the latest one first.
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null
                && dialog[0].isShowing() && dialog[0].findViewById(R.id.tvOk) != null);
        // OK closes the dialog and starts ForgotPasswordActivity.
        dialog[0].findViewById(R.id.tvOk).performClick();
        assertFalse(dialog[0].isShowing());
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unverifiedUserEntersTheOtpAndCanThenLogIn() throws Exception {
        LoginActivity login = typeLogin("unverified@example.com", "secret123");
        login.findViewById(R.id.btnLogIn).performClick();
        final Dialog[] dialog = new Dialog[1];
        // The OTP dialog is recognised by its pinEntry field.
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null
                && dialog[0].isShowing() && dialog[0].findViewById(R.id.pinEntry) != null);
        ((EditText) dialog[0].findViewById(R.id.pinEntry)).setText(BackendServer.otp("unverified@example.com"));
        dialog[0].findViewById(R.id.tvSave).performClick();
        // The wait ends when the success toast appears, which means the server has marked the
        // account verified.
        waitFor(() -> "OTP verified Successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // The same screen still holds the e-mail and password, so a second click now logs in, as
        // user 103.
        login.findViewById(R.id.btnLogIn).performClick();
        waitForStarted(HomeActivity.class);
        assertEquals("103", AppUtils.getString(login, "userID"));
    }

    // ---- Google and Facebook: new users and cancelled sign-ins ----

    @Test
    public void newGoogleAndFacebookUsersGoToSignUpFilledWithTheirAccount() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.sign_in_button).performClick();
        // An account the server does not know leads to SignUpActivity instead of Home, with the
        // login type, name, e-mail and account id as extras.
        answerGoogle(login, "g-new", "new.google@example.com", "Nadia Google");
        Intent signUp = waitForStarted(SignUpActivity.class);
        assertEquals("google", signUp.getStringExtra("logintype"));
        assertEquals("Nadia Google", signUp.getStringExtra("name"));
        assertEquals("new.google@example.com", signUp.getStringExtra("email"));
        assertEquals("g-new", signUp.getStringExtra("personid"));
        // SignUpActivity, launched from that intent, shows the name and e-mail in its fields.
        SignUpActivity form = launch(SignUpActivity.class, signUp);
        assertEquals("Nadia Google", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        assertEquals("new.google@example.com", ((EditText) form.findViewById(R.id.etEmailId)).getText().toString());

        // The same login screen is reused for Facebook; the login type is fb this time.
        login.findViewById(R.id.facebooklogin).performClick();
        answerFacebook(login, "fb-new", "Fadi Book", "new.fb@example.com");
        signUp = waitForStarted(SignUpActivity.class);
        assertEquals("fb", signUp.getStringExtra("logintype"));
        assertEquals("Fadi Book", signUp.getStringExtra("name"));
        assertEquals("new.fb@example.com", signUp.getStringExtra("email"));
        assertEquals("fb-new", signUp.getStringExtra("personid"));
    }

    @Test
    public void cancelledSignInsOpenNothing() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.sign_in_button).performClick();
        // The intent each sign-in started for a result is answered as cancelled.
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, new Intent());
        login.findViewById(R.id.facebooklogin).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        // Google's cancel comes with an empty intent and Facebook's with null data; both must be
        // absorbed without opening a screen.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        waitFor(() -> true);
        // Every intent started since is drained; any that remain must have no component, so no
        // activity of the app was opened.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertNull(started.getComponent());
        }
    }

    // ---- forgot password: checks and refusal ----

    @Test
    public void forgotPasswordChecksTheNumberAndShowsTheRefusal() throws Exception {
        // Opened directly, not from the login screen, so it starts with an empty number field.
        final ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class, new Intent());
        final Spinner spinner = forgot.findViewById(R.id.simpleSpinner);
        waitFor(() -> spinner.getAdapter() != null);
        EditText mobile = forgot.findViewById(R.id.etMobileNo);

        // An empty number gets the required-field message.
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertError(forgot, R.id.tvErrorMobile, R.string.please_enter_reg_mobile_number);
        // Eight digits are refused as an invalid number.
        mobile.setText("12345678");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertError(forgot, R.id.tvErrorMobile, R.string.please_enter_valid_mobile_number);

        // the pro's number under another country than his is not his
        spinner.setSelection(2);
        // This number succeeded under the default entry, but under entry 2 the server refuses it:
        // an alert is shown, the screen stays open, and the password is unchanged.
        mobile.setText("0501234567");
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> alertMessage() != null);
        assertEquals("This mobile number is not registered.", alertMessage());
        assertFalse(forgot.isFinishing());
        assertEquals("secret123", BackendServer.password("pro@example.com"));
    }

    // ---- helpers ----

    private static LoginActivity typeLogin(String email, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.etEmailId)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        return login;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertError(Activity activity, int id, int message) {
        // The error must be VISIBLE and must show exactly the given string, so a wrong message in
        // a visible view also fails.
        TextView error = activity.findViewById(id);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(message), error.getText().toString());
    }

    /** The message of the alert showing last, or null (the progress dialog has none). */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog counts, so one already dismissed yields null even when
        // ShadowDialog still returns it as the latest.
        TextView message = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(android.R.id.message);
        // android.R.id.message is the view in which an AlertDialog shows its message; an empty one
        // is treated the same as none.
        return message == null || message.length() == 0 ? null : message.getText().toString();
    }

    /** Plays Google's sign-in screen: answers the sign-in intent with the account. */
    private static void answerGoogle(LoginActivity login, String id, String email, String name) {
        // The next activity that LoginActivity started for a result must be the sign-in request,
        // or the answer would go to the wrong request.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.getAction());
        // RESULT_OK carrying the id, e-mail and display name, which LoginActivity reads as the
        // signed-in account.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name));
    }

    /** Plays Facebook's login screen: answers the login intent with the account. */
    private static void answerFacebook(LoginActivity login, String id, String name, String email) {
        // Same scheme as answerGoogle, but the arguments come in the order id, name, e-mail.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, request.getAction());
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, id).putExtra(LoginManager.EXTRA_NAME, name)
                .putExtra(LoginManager.EXTRA_EMAIL, email));
    }
}
