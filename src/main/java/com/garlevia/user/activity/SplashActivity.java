/*
 * Shows the splash layout for SPLASH_DELAY milliseconds, then replaces itself with the language
 * screen, so back does not return to it.
 */
package com.garlevia.user.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.garlevia.user.R;

/**
 * Launcher screen: shows the splash layout, then opens the language choice and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Two seconds, in the milliseconds postDelayed expects.
     */
    private static final long SPLASH_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, SelectLanguageAcitivty.class));
                finish();
            }
        }, SPLASH_DELAY);
    }
}
