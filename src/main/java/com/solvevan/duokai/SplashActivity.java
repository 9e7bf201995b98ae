/*
 * toMain opens MainActivity and finishes the splash, so Back from the main screen does not return
 * to it.
 */
package com.solvevan.duokai;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** Launcher screen: waits for the app-open ad, then opens the main screen. */
public class SplashActivity extends AppCompatActivity {

    public void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
