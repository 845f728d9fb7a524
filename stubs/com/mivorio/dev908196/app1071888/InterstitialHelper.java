/*
 * Stand-in for the ad network's interstitial. There is no ad network here: nothing loads and
 * tryShow() always fails, so InterstitialHelperBase.show runs the caller's action at once.
 */
package com.mivorio.dev908196.app1071888;

import android.app.Activity;
import android.content.Context;

public final class InterstitialHelper extends InterstitialHelperBase {

    public InterstitialHelper(Context context) {
        super(context);
    }

    @Override
    protected boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return InterstitialTiming.AFTER_SHOW;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean shouldShow() {
        return false;
    }

    @Override
    protected boolean tryShow() {
        return false;
    }
}
