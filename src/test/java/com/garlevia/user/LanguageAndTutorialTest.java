/*
 * Drives the app through Robolectric from its launcher intent and checks what happens around the
 * language screen. The splash opens the language screen after a delay. Choosing a language there
 * saves it, applies it to the locale and then opens a screen that depends on how the language
 * screen was reached: the tutorial on a start, or a server request and then Home when reached from
 * Settings. startApp and openFromSettings reach the screen those two ways. Tests then assert on
 * started intents, the saved "selected_language" preference, the default Locale, toasts and
 * dialogs, polling with waitFor wherever a server answer arrives asynchronously.
 */
package com.garlevia.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garlevia.backend.BackendServer;
import com.garlevia.user.activity.HomeActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.activity.SelectLanguageAcitivty;
import com.garlevia.user.activity.SplashActivity;
import com.garlevia.user.activity.TutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, the language choice (first run, logged in, from Settings) and the tutorial,
 * against the backend stand-in.
 */
public class LanguageAndTutorialTest extends AppTestBase {

    /**
     * Context used only to read and write AppUtils preferences.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does and returns the language screen that the splash opens. */
    private static SelectLanguageAcitivty startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Two seconds is the splash delay that appStartsOnSplashThenLanguageChoice pins between
        // 1900 and 2000 ms. With less time nextStarted would give null and getComponent would
        // throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = nextStarted();
        assertTrue(splash.isFinishing());
        assertEquals(SelectLanguageAcitivty.class.getName(), next.getComponent().getClassName());
        // The screen is launched with the very intent the splash started, so whatever extras the
        // splash set reach it.
        return launch(SelectLanguageAcitivty.class, next);
    }

    /** Home's Settings row "Change Language", clicked as a user would; returns the screen it opens. */
    private static SelectLanguageAcitivty openFromSettings() throws Exception {
        // The intent returned by loginAsPro is the one Home is launched with, so Home starts
        // logged in.
        final HomeActivity home = launch(HomeActivity.class, loginAsPro());
        home.findViewById(R.id.tvSettings).performClick();
        // The Change Language row is looked up only after the Settings click is handled, so
        // polling is needed before the second click. Clicking at once could hit a null view.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.tvChangeLanguage) != null;
            }
        });
        home.findViewById(R.id.tvChangeLanguage).performClick();
        return launch(SelectLanguageAcitivty.class, waitForStarted(SelectLanguageAcitivty.class));
    }

    private static View toolbarBack(Activity activity) {
        return activity.findViewById(R.id.iv_back);
    }

    /**
     * Ends as soon as any toast exists, so callers reset ShadowToast before the action or an older
     * toast ends the wait at once.
     */
    private static void waitForToast() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    /**
     * Pins both the launcher entry and the timing: at 1900 ms nothing has started and the splash
     * is still alive, and 100 ms later (2000 in all) the language screen has started and the
     * splash is finishing.
     */
    @Test
    public void appStartsOnSplashThenLanguageChoice() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FixpertPro);
        // the application installed multidex as it was created
        assertTrue(ShadowLog.getLogsForTag("MultiDex").stream().anyMatch(log -> log.msg.equals("install done")));
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SelectLanguageAcitivty.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * A start-up choice is written in three places: the preference, Locale.getDefault() and the
     * activity's own configuration. It then opens the tutorial without closing the language
     * screen.
     */
    @Test
    public void firstRunChoiceIsSavedAndAppliedThenTutorial() {
        SelectLanguageAcitivty screen = startApp();
        // no way back on first run
        assertEquals(View.GONE, toolbarBack(screen).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvHeader).getVisibility());

        screen.findViewById(R.id.btnArabic).performClick();
        assertEquals("ar", AppUtils.getString(app(), "selected_language"));
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("ar", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(TutorialActivity.class.getName(), nextStarted().getComponent().getClassName());
        // stays under the tutorial
        assertFalse(screen.isFinishing());

        // on the next start the arrow is turned for right-to-left
        SelectLanguageAcitivty again = startApp();
        // The arrow is turned 180 degrees only because "ar" was saved by the first click. The zero
        // tolerance demands an exact rotation.
        assertEquals(180f, toolbarBack(again).getRotation(), 0f);
        again.findViewById(R.id.btnEnglish).performClick();
        assertEquals("en", AppUtils.getString(app(), "selected_language"));
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals(TutorialActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Three pages each advance on tvNext. The click on the last page starts Login and finishes the
     * tutorial.
     */
    @Test
    public void tutorialPagesThroughToLogin() {
        SelectLanguageAcitivty screen = startApp();
        screen.findViewById(R.id.btnEnglish).performClick();
        TutorialActivity tutorial = launch(TutorialActivity.class, nextStarted());
        // Runs pending main-looper work so the pager has laid out its pages before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(tutorial.findViewById(R.id.indicator));

        String[] texts = {tutorial.getString(R.string.tutorial_page_1),
                tutorial.getString(R.string.tutorial_page_2), tutorial.getString(R.string.tutorial_page_3)};
        for (int page = 0; page < texts.length; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(texts[page], currentText(pager));
            // Clicks on pages 0 and 1 only move the pager (0→1, 1→2). Only the third click, after
            // the loop's last check, starts a screen.
            assertNull(nextStarted());
            tutorial.findViewById(R.id.tvNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        assertNotNull(launch(LoginActivity.class, login).findViewById(R.id.btnLogIn));
    }

    /** Text of the page that the pager lays out at its current item (each page one pager wide). */
    private static String currentText(ViewPager pager) {
        // A ViewPager also keeps neighbouring pages as children, so only the child whose left edge
        // equals currentItem × width is read. For example, item 2 of a 1080-wide pager sits at
        // left 2160. No match gives an empty string.
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                texts.append(((TextView) page.findViewById(R.id.tvTutorial)).getText());
            }
        }
        return texts.toString();
    }

    /**
     * Reached from Settings, the screen shows the back arrow and the change_language title, and a
     * choice is applied only after the server answers. Home then opens, the screen finishes, a
     * success toast appears and the progress dialog is dismissed.
     */
    @Test
    public void fromSettingsChoiceGoesToServerThenHome() throws Exception {
        SelectLanguageAcitivty screen = openFromSettings();
        assertEquals(View.VISIBLE, toolbarBack(screen).getVisibility());
        TextView title = screen.findViewById(R.id.tvHeader);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(screen.getString(R.string.change_language), title.getText().toString());

        // Reset so the toast checked later can only come from this choice.
        ShadowToast.reset();
        screen.findViewById(R.id.btnArabic).performClick();
        // nothing changes before the server's answer
        assertEquals("", AppUtils.getString(app(), "selected_language"));
        Intent home = waitForStarted(HomeActivity.class);
        assertNotNull(home);
        assertEquals("ar", AppUtils.getString(app(), "selected_language"));
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertTrue(screen.isFinishing());
        assertEquals("Language changed successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Logged in but reached from the start, the choice still goes to the server (hence the wait),
     * yet it ends on the tutorial with the screen kept open.
     */
    @Test
    public void loggedInFirstScreenSendsChoiceThenTutorial() throws Exception {
        loginAsPro();
        SelectLanguageAcitivty screen = startApp();
        screen.findViewById(R.id.btnEnglish).performClick();
        waitForStarted(TutorialActivity.class);
        assertEquals("en", AppUtils.getString(app(), "selected_language"));
        assertFalse(screen.isFinishing());
    }

    /**
     * The back arrow closes the screen without starting any other.
     */
    @Test
    public void backArrowFromSettingsCloses() throws Exception {
        SelectLanguageAcitivty screen = openFromSettings();
        toolbarBack(screen).performClick();
        assertTrue(screen.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void endedSessionIsSentToLogin() throws Exception {
        loginAsPro();
        // Replaces the stored session with one the server answers as ended, so the language
        // request gets a logged-out answer.
        AppUtils.saveString(app(), "session_id", "an-old-session");
        SelectLanguageAcitivty screen = startApp();
        ShadowToast.reset();
        screen.findViewById(R.id.btnArabic).performClick();
        waitForStarted(LoginActivity.class);
        // The toast can appear after Login is started, so it is awaited on its own.
        waitForToast();
        assertEquals(screen.getString(R.string.you_are_log_out), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // An ended session leaves the choice unsaved.
        assertEquals("", AppUtils.getString(app(), "selected_language"));
    }

    @Test
    public void noNetworkOrNoServerLeavesLanguageUnchanged() throws Exception {
        loginAsPro();
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored for the second half.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // A null active network reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        SelectLanguageAcitivty screen = startApp();
        ShadowToast.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnEnglish).performClick();
        assertEquals(screen.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        // The same dialog object as before shows no progress dialog was opened, so no request was
        // sent.
        assertTrue(before == ShadowDialog.getLatestDialog());

        // connected, but the server can't be reached: the progress dialog goes, nothing else
        shadowOf(manager).setActiveNetworkInfo(connected);
        // The network stays connected while the server is stopped, so the request is sent and
        // fails.
        BackendServer.stop();
        ShadowToast.reset();
        screen.findViewById(R.id.btnArabic).performClick();
        // The click opened a new progress dialog, which must be showing while the request runs.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        // After a failed request nothing opens, no toast appears, the preference stays empty and
        // the screen stays open.
        assertNull(nextStarted());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", AppUtils.getString(app(), "selected_language"));
        assertFalse(screen.isFinishing());
    }
}
