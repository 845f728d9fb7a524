/*
 * Robolectric tests of the dashboard screens and of shared app pieces. They cover the home
 * dashboard's action bar, ad area, columns and teardown, and a subclass finding its own index
 * among its screens. They also check the column manager's landscape adapting, the paused
 * broadcast's effect on InterstitialHelperBase's static audio fields, and the Glide setup.
 */
package com.mivorio.dev908196.app1071888;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void homeDashboardHasNoUpArrowNoBannerAndDropsItsAdapterWhenClosed() throws Exception {
        AppCompatActivity dashboard = (AppCompatActivity) StartTest.launch();
        // DISPLAY_HOME_AS_UP is cleared, as isNavigationEnabled returning false asks.
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // With ads off no banner is asked for, so the layout is left as it is.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());
        RecyclerView recycler = dashboard.findViewById(R.id.recycler);
        // The default qualifiers are portrait, so the base of one column is kept.
        assertEquals(1, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // Home goes through ConfigResolver.handleOptionsItem to onBackPressed, which finishes the
        // activity.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertTrue(dashboard.isFinishing());
        // Removing the decor view detaches the recycler; the test expects that detach to clear its
        // adapter.
        dashboard.getWindowManager().removeViewImmediate(dashboard.getWindow().getDecorView());
        assertNull(recycler.getAdapter());
    }

    /** A dashboard that keeps its up arrow and is listed among the screens. */
    public static class ListedDashboard extends MainActivity {
        @Override
        public String[] getActivityClasses() {
            // "DashboardTest$ListedDashboard" is this class's name relative to the package, at
            // index 1.
            return new String[] {"Gallery227381", "DashboardTest$ListedDashboard"};
        }

        @Override
        protected boolean shouldHideHomeUp() {
            return false;
        }
    }

    @Test
    public void dashboardWithUpArrowFindsItsOwnIndex() {
        ListedDashboard dashboard = Robolectric.buildActivity(ListedDashboard.class).setup().get();
        // The expected 1 is what ConfigResolver.resolve gives: the package prefix is stripped and
        // the rest matches the second entry.
        assertEquals(1, dashboard.cachedIndex);
    }

    @Test
    public void columnsAdaptToTheWidthInLandscape() throws Exception {
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        // No view yet.
        assertEquals(3, manager.computeSpanCount(3));
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        // Gives the view a width of 1600 px without attaching it.
        view.layout(0, 0, 1600, 100);
        // Sets the reference directly instead of attaching the view to the manager.
        manager.recyclerViewRef = new WeakReference<>(view);
        // Portrait: no adapting.
        assertEquals(3, manager.computeSpanCount(3));

        // Landscape at mdpi makes the screen 1600 by 1080 px, so DisplayUtils.getScreenWidth takes
        // the shorter side, 1080, and shouldAdaptColumns is now true.
        RuntimeEnvironment.setQualifiers("w1600dp-h1080dp-land-mdpi");
        // The comment's example: screen 1080, base 3, view 1600.
        assertEquals(4, manager.computeSpanCount(3));

        // The dashboard's recycler has no width when attached; its count follows the first layout.
        RecyclerView recycler = StartTest.launch().findViewById(R.id.recycler);
        // The launch inherits the landscape qualifiers set above, so the base of one column
        // becomes two.
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Attached again, it adapts its own base again, not the adapted count.
        ViewGroup parent = (ViewGroup) recycler.getParent();
        // Removing and re-adding the view detaches it and attaches it again.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void pausedBroadcastWhileAudioIsPendingKeepsWhatItCarries() {
        // Built from an empty parcel; only a non-null item is needed.
        AudioItem item = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        assertNotNull(item);
        InterstitialHelperBase.audioItem = item;
        // The state and the item travel under the same (hidden) extra name.
        Intent paused = new Intent("").putExtra("", AudioPlayback.State.Paused.name());
        // sendBroadcastSync delivers before returning, so each assertion sees the receiver's
        // result.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());

        // With nothing pending, the paused broadcast leaves the item alone.
        InterstitialHelperBase.audioPending = false;
        broadcasts.sendBroadcastSync(paused);
        assertSame(item, InterstitialHelperBase.audioItem);

        // While pending, the same broadcast clears the flag and drops the item.
        InterstitialHelperBase.audioPending = true;
        broadcasts.sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.audioPending);
        assertNull(InterstitialHelperBase.audioItem);
    }

    @Test
    public void glideRunsTheManifestModule() {
        // Glide.get builds Glide on first use, and decodeFormat is read through ReflectionHelpers.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(Glide.get(RuntimeEnvironment.getApplication()), "decodeFormat"));
    }
}
