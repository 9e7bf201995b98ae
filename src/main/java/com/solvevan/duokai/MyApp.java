/*
 * Creates an AppOpenManager once, when the application process starts.
 */
package com.solvevan.duokai;

import android.app.Application;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
