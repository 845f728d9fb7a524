/*
 * Stand-in for the ad network's banner helper. There is no ad network here: no banner is ever
 * requested, the banner layout shows only where the screen's ad setting enables ads, and it stays
 * empty.
 */
package com.mivorio.dev908196.app1071888;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public final class AdBannerHelper {
    private static WeakReference<MivorioActivity> currentScreen = new WeakReference<>(null);

    private AdBannerHelper() {
    }

    public static void loadBanner(MivorioActivity activity, LinearLayout contentAdLayout) {
        currentScreen = new WeakReference<>(activity);
        if (contentAdLayout != null) {
            contentAdLayout.setVisibility(activity.isAdEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    public static void loadBanner(MivorioActivity activity, LinearLayout contentAdLayout, AdConfig.AdSize size) {
        loadBanner(activity, contentAdLayout);
    }

    public static void afterCreate() {
    }

    /**
     * The screen that loaded the last banner reloads it.
     */
    public static void onInterstitialDone() {
        MivorioActivity screen = currentScreen.get();
        if (screen != null) {
            screen.onAdRefresh();
        }
    }
}
