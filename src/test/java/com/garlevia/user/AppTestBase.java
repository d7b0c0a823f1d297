/*
 * Shared setup for the screen tests: before each test a fresh BackendServer is started and its
 * address stored in the base URL system property, and after each test the server is stopped once
 * the outstanding new-job answers are in. The static helpers pump the main looper until a
 * condition holds, pick up the intents the app starts, log in through the login screen and launch
 * activities fully. Many waits count ShadowLog entries by tag, so they depend on how many requests
 * the test itself has sent.
 */
package com.garlevia.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garlevia.backend.BackendServer;
import com.garlevia.user.activity.HomeActivity;
import com.garlevia.user.activity.LoginActivity;
import com.garlevia.user.firebase.MyFirebaseMessagingService;
import com.garlevia.user.webservices.ApiConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: each test gets a fresh backend stand-in (seeded anew) with the app's
 * base URL pointed at it, and waits for the server's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startBackend() throws Exception {
        System.setProperty(ApiConstants.BASE_URL_PROPERTY, BackendServer.start());
    }

    /**
     * Worked case: a test that opened Home once has two "/newJobs" url logs, so this waits for two
     * "newjob response" logs; a test that sent no new-job request passes the wait at once.
     */
    @After
    public void stopBackend() throws Exception {
        // An answer still on its way would be handled in the next test, and its waits would count
        // it: each new-job request that this test sent (each logs its "url") is answered first.
        waitFor(() -> ShadowLog.getLogsForTag("newjob response").size()
                == ShadowLog.getLogsForTag("url").stream().filter(log -> log.msg.endsWith("/newJobs")).count());
        BackendServer.stop();
        // Screens left open register their receivers for good, and the push counters are static:
        // the next test starts as a new process would.
        shadowOf(RuntimeEnvironment.getApplication()).clearRegisteredReceivers();
        MyFirebaseMessagingService.newJobCount = 0;
        MyFirebaseMessagingService.notificationCount = 0;
    }

    /**
     * Runs the main looper until the condition holds: Retrofit's answers arrive from its own
     * threads and are handed to the main looper.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The ten-second deadline is wall-clock time, not looper time: idle() only runs work that
        // is already due, and the sleep gives Retrofit's threads time to post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked right after each idle, so an answer posted since the last
            // pass is handled before it is tested; past the deadline it is still checked once more
            // before failing.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Waits until both new-job answers that opening Home asks for, Home's own and its list's, have
     * been handled: each stores "newjob_count", so one still on its way would overwrite a push's.
     */
    protected static void waitForNewJobAnswers() throws Exception {
        // Counts every "newjob response" of the test and needs exactly 2, so it fits a test that
        // opened Home once; a third answer would keep the count above 2 until the deadline fails.
        waitFor(() -> ShadowLog.getLogsForTag("newjob response").size() == 2);
    }

    /** The activity that the app started last, or null; taking it clears it. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its intent. */
    protected static Intent waitForStarted(final Class<? extends Activity> type) throws Exception {
        // A one-element array lets the anonymous Callable keep its match; intents for other
        // activities taken meanwhile are dropped, since nextStarted clears each one it returns.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = nextStarted();
                // An intent without a component, such as an implicit dial intent, never matches.
                if (intent != null && intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(type.getName())) {
                    started[0] = intent;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * Logs the seed pro (pro@example.com) in through the login screen, as a user would, and
     * returns the intent of the Home screen that it opens.
     */
    protected static Intent loginAsPro() throws Exception {
        // Launched with an empty intent; the email and password typed next must match the seed pro
        // that BackendServer loads.
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((android.widget.EditText) login.findViewById(R.id.etEmailId)).setText("pro@example.com");
        ((android.widget.EditText) login.findViewById(R.id.etPassword)).setText("secret123");
        login.findViewById(R.id.btnLogIn).performClick();
        // The returned Home intent is not launched here; callers build the activity from it.
        return waitForStarted(HomeActivity.class);
    }

    /** Creates, starts and resumes the activity, as Android does for a launched screen. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
