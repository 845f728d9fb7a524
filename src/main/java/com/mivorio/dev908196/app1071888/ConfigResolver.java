package com.mivorio.dev908196.app1071888;

import android.view.MenuItem;

import java.util.Arrays;

/**
 * Where a screen stands among the app's screens, and the options items every screen shares.
 */
public final class ConfigResolver {
    private ConfigResolver() {
    }

    /**
     * The activity's index in its getActivityClasses(), whose names are relative to the package;
     * -1 when it is not listed.
     */
    public static int resolve(MivorioActivity activity) {
        String prefix = activity.getPackageName() + ".";
        String name = activity.getClass().getName();
        return name.startsWith(prefix) ? Arrays.asList(activity.getActivityClasses()).indexOf(name.substring(prefix.length())) : -1;
    }

    /**
     * Up goes back. Returns whether the item was handled.
     */
    public static boolean handleOptionsItem(MivorioActivity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
