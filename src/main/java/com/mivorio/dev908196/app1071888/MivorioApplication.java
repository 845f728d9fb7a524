package com.mivorio.dev908196.app1071888;

import android.app.Application;

/**
 * The app's Application. It keeps the running instance and the app's interstitial.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    InterstitialHelperBase interstitial;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        interstitial = new InterstitialHelper(this);
    }
}
