/*
 * Starts a screen by handing startActivity to the application's interstitial as a Runnable, so
 * show() decides when, around the ad, the screen opens.
 */
package com.mivorio.dev908196.app1071888;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts content screens through the app's interstitial.
 */
public final class ContentLauncher {
    private ContentLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        MivorioApplication.getInstance().interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
