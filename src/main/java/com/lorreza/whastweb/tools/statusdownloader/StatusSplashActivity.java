package com.lorreza.whastweb.tools.statusdownloader;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.status.splash.StatusSplashNavigator;

import com.lorreza.whastweb.R;

/**
 * Launcher of the status saver: shows the splash, then StatusSplashNavigator opens the main screen.
 */
public class StatusSplashActivity extends AppCompatActivity {
    /**
     * In milliseconds: 1.5 seconds.
     */
    public static final int SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_splash);
        // Posted to the looper of this thread, the main one during onCreate. It is not cancelled
        // if the user leaves earlier.
        new Handler().postDelayed(new StatusSplashNavigator(this), SPLASH_DELAY);
    }
}
