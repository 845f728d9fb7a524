/*
 * Base for interstitial ad helpers. Subclasses load, report readiness and display the ad, while
 * show takes a caller's action and runs it at the point in the ad's life that getState selects.
 * The action sits in a single pending slot that is cleared after it runs, so each show call runs
 * it at most once. Every path that ends the interstitial reports to AdBannerHelper. Static fields
 * hold one audio receiver shared by all helpers, which stores the item from a paused playback
 * report while audioPending is set.
 */
package com.mivorio.dev908196.app1071888;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    static Context context;
    static AudioItem audioItem;
    static boolean audioPending;
    static AudioServiceReceiver audioServiceReceiver;
    static LocalBroadcastManager broadcastManager;
    private Runnable pendingAction;
    boolean ready = true;

    /**
     * The first helper registers the audio receiver for the app's local broadcasts.
     */
    protected InterstitialHelperBase(Context appContext) {
        // The static null check makes only the first helper register the receiver. Later helpers
        // reuse its context and broadcast manager.
        if (audioServiceReceiver == null) {
            context = appContext;
            broadcastManager = LocalBroadcastManager.getInstance(appContext);
            audioServiceReceiver = new AudioServiceReceiver();
            broadcastManager.registerReceiver(audioServiceReceiver, new IntentFilter(""));
        }
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                // Only a Paused state with audioPending set stores the item and clears the flag.
                // Every other state is ignored.
                switch (AudioPlayback.State.valueOf(intent.getStringExtra(""))) {
                    case Paused:
                        if (InterstitialHelperBase.audioPending) {
                            InterstitialHelperBase.audioItem = (AudioItem) intent.getParcelableExtra("");
                            InterstitialHelperBase.audioPending = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    protected abstract boolean canShow(Activity activity);

    protected abstract int getState();

    protected abstract boolean isReady();

    protected abstract void load();

    protected abstract boolean shouldShow();

    protected abstract boolean tryShow();

    public String getTag() {
        return "developer_forgot_about_this_one";
    }

    /**
     * BEFORE_SHOW runs the action before tryShow, and AFTER_SHOW runs it after a successful
     * tryShow. When tryShow returns false, the action runs right away for any timing, unless it
     * has already run. The two dismiss timings leave it pending for onDismissed or onFailed.
     */
    public final boolean show(Runnable action) {
        this.pendingAction = action;
        if (getState() == InterstitialTiming.BEFORE_SHOW) {
            runPendingAction();
            AdBannerHelper.onInterstitialDone();
        }
        boolean result = tryShow();
        if (!result || getState() == InterstitialTiming.AFTER_SHOW) {
            runPendingAction();
            AdBannerHelper.onInterstitialDone();
        }
        return result;
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected final void onDismissed() {
        // Both dismiss timings run the action here. With plain ON_DISMISS, a later failure leaves
        // it unrun until the next show replaces it.
        if (getState() == InterstitialTiming.ON_DISMISS || getState() == InterstitialTiming.ON_DISMISS_OR_FAIL) {
            runPendingAction();
        }
        AdBannerHelper.onInterstitialDone();
    }

    protected final void onFailed() {
        if (getState() == InterstitialTiming.ON_DISMISS_OR_FAIL) {
            runPendingAction();
        }
        AdBannerHelper.onInterstitialDone();
    }

    /**
     * Empty hooks that subclasses may override for activity start, activity pause and closing.
     */
    protected void onStartActivity(Activity activity) {
    }

    protected void onPauseActivity(Activity activity) {
    }

    protected void onClose() {
    }
}
