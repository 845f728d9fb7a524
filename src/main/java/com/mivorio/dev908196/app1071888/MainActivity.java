/*
 * Supplies the home dashboard's settings to its base: the app name as title, the
 * activity_000_classes array as its screens, no up arrow, and ads off.
 */
package com.mivorio.dev908196.app1071888;

/**
 * The launcher: the home dashboard, with no up arrow, showing ads as its ad setting says.
 */
public class MainActivity extends DashboardActivity {
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    @Override
    protected boolean isAdEnabled() {
        // AdHelper.isEnabled answers false for "none", so this method, and shouldShowAds with it,
        // always returns false.
        return adHelper.isEnabled(this, "none");
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected boolean shouldHideHomeUp() {
        return true;
    }

    @Override
    protected boolean shouldShowAds() {
        return isAdEnabled();
    }
}
