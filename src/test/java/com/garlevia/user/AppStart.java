/*
 * Boots the app in Robolectric against a freshly started BackendServer and walks through up to
 * five screens, printing the visible text of each. The package manager's launch intent picks the
 * first activity. Each activity is created, started and resumed, then the main looper runs five
 * simulated seconds, and the next activity the app asked to start becomes the next screen. The
 * base URL property is set before the first activity is built, and the server is stopped once the
 * walk ends.
 */
package com.garlevia.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevia.backend.BackendServer;
import com.garlevia.user.webservices.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: launches the app under Robolectric as Android does (the Application
 * from the manifest, then the activity that the launcher intent resolves to), runs the main looper
 * and prints each screen it reaches. Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.setProperty(ApiConstants.BASE_URL_PROPERTY, BackendServer.start());
        System.out.println("backend stand-in at " + ApiConstants.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The walk ends after the fifth screen or as soon as a screen starts no activity, so a
        // screen that never navigates is the last one printed.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            print(activity);
            // Five simulated seconds let posted answers and timers run before asking which
            // activity was started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Taking the next started intent also clears it, so each started activity is followed
            // only once.
            intent = shadowOf(app).getNextStartedActivity();
        }
        BackendServer.stop();
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view ends the walk down its subtree, so only text a user could see is printed;
        // empty texts are skipped as well.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
