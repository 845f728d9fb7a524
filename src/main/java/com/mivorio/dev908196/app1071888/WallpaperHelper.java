package com.mivorio.dev908196.app1071888;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Which of the system's ways to set a wallpaper this device has.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Whether an activity takes an image through ATTACH_DATA ("Set as").
     */
    public static boolean supportsSetAsIntent() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether an activity takes ACTION_SET_WALLPAPER, the system's wallpaper picker.
     */
    public static boolean canHandleFallback() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void handleFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
