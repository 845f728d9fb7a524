package com.mivorio.dev908196.app1071888;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Device facts that change what the app offers, and the share-the-app intent.
 */
public final class DeviceCheck {
    private DeviceCheck() {
    }

    /**
     * Amazon's Fire devices do not let apps change the wallpaper.
     */
    public static boolean isRestrictedDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static Intent createShareIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), activity.getPackageName()));
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
