package com.mivorio.dev908196.app1071888;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: its theme, its layout, and the title and up arrow of its action bar.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public static class AdHelper {
        /**
         * Ads show for any network but "none".
         */
        public boolean isEnabled(Activity activity, String network) {
            return !"none".equals(network);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setupLayout();
    }

    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Sets the title from getActivityTitle() and the up arrow from isNavigationEnabled().
     */
    protected void initializeViews() {
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isNavigationEnabled());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ConfigResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Called when an interstitial is done, for the screen to reload its banner.
     */
    public void onAdRefresh() {
    }

    protected abstract boolean isAdEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setupLayout();

    protected abstract boolean isNavigationEnabled();

    protected abstract String getScreenName();
}
