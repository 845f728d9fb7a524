package com.mivorio.dev908196.app1071888;

/**
 * When InterstitialHelperBase runs the caller's action, relative to showing the interstitial.
 */
public final class InterstitialTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_DISMISS = 2;
    public static final int ON_DISMISS_OR_FAIL = 3;

    private InterstitialTiming() {
    }
}
