/*
 * Application entry point that initialises the ad SDK once per process, before any activity
 * creates ads.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.app.Application;

import com.synovan.ads.SdkInitializer;

public class Christmasbubbleads extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the application context is ready before the SDK receives
        // it.
        SdkInitializer.initialize(this);
    }
}
