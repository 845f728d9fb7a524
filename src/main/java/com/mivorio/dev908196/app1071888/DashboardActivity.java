/*
 * An abstract base for dashboard screens. Two abstract hooks let subclasses hide the home-up
 * button and choose whether a banner loads into contentAdLayout. The options menu inflates a
 * resource and adds a share action that is always shown. Share starts DeviceCheck's share intent,
 * and other items go to ConfigResolver before the superclass sees them.
 */
package com.mivorio.dev908196.app1071888;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;

    /**
     * -1 marks "not resolved yet"; onCreate fills it only when home-up stays visible.
     */
    int cachedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(this.shouldHideHomeUp()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        else if(this.cachedIndex == -1) {
            this.cachedIndex = ConfigResolver.resolve(this);
        }

        if(shouldShowAds()) {
            final LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
            AdBannerHelper.loadBanner(this, contentAdLayout);
        }

        // Runs whether or not a banner was requested.
        AdBannerHelper.afterCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the menu resource is inflated, under the R.id.share id that
        // onOptionsItemSelected matches.
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if(item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(DeviceCheck.createShareIntent(this));
                return true;
            default:
                // ConfigResolver gets the first chance, and the superclass handles the item only
                // when it returns false.
                return ConfigResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
        }
    }

    protected abstract boolean shouldHideHomeUp();
    protected abstract boolean shouldShowAds();
}
