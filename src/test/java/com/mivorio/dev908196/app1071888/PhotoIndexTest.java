/*
 * Robolectric tests of the photo index and the pieces it uses: thumbnails loading through
 * ImageCache, cell spacing, column counts in each orientation, and the tap that opens a photo.
 * They also test a stale recycled cell and run the interstitial's timing table against a stub
 * subclass. Decodes run on ImageCache's real thread while the main looper only runs when idled, so
 * tests that wait for images poll with idleUntil.
 */
package com.mivorio.dev908196.app1071888;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /** Runs main-thread work until the condition holds, while ImageCache decodes in the background. */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. Each round gives the decoder time and
        // then runs what it posted to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the time runs out.
        assertTrue(condition.getAsBoolean());
    }

    static Gallery227381 openIndex() {
        // setup() takes the activity through create, start, resume and visible.
        Gallery227381 index = Robolectric.buildActivity(Gallery227381.class).setup().get();
        // Runs the work that setup posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    @Test
    public void thumbnailsLoadAndATapOpensThatPhoto() throws Exception {
        final Gallery227381 index = openIndex();
        final RecyclerView recycler = index.findViewById(R.id.recycler);
        assertEquals(4, recycler.getChildCount());
        idleUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        View cell = recycler.getChildAt(2);
        ImageView thumbnail = cell.findViewById(R.id.thumbnail);
        // At mdpi the drawable's intrinsic width is the bitmap's own pixel width.
        assertEquals(96, thumbnail.getDrawable().getIntrinsicWidth());
        assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        // 4dp between cells: 2dp on each side of every cell.
        assertEquals(2, recycler.getLayoutManager().getLeftDecorationWidth(cell));
        // Unlike the home dashboard, this screen hides its ad area.
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());

        cell.performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery227381_Content.class.getName(), started.getComponent().getClassName());
        // The extra carries the tapped cell's position, 2.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void portraitAndLandscapeColumns() {
        // 320x470 portrait: cells of at most 106 px give 4 columns of 80 px.
        RecyclerView recycler = openIndex().findViewById(R.id.recycler);
        // 4 columns × 80 px = 320 px, the portrait width.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(80, ((ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail)).getLayoutParams().width);

        // "+land" keeps the other qualifiers, and a new index is built under them; the expected
        // figures below fit a width of 470, since 5 × 94 = 470.
        RuntimeEnvironment.setQualifiers("+land");
        recycler = openIndex().findViewById(R.id.recycler);
        assertEquals(5, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(94, ((ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail)).getLayoutParams().width);
    }

    @Test
    public void cacheHitAndStaleCell() throws Exception {
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        String path = "Gallery227381/gallery_0/photo_3.jpg";
        final ImageView cell = new ImageView(RuntimeEnvironment.getApplication());
        // The cell is recycled for another photo before this one is decoded.
        cell.setTag("Gallery227381/gallery_0/photo_4.jpg");
        final BitmapDrawable[] loaded = new BitmapDrawable[1];
        // Null means a miss, so the photo must not be cached yet. The subclass still runs the real
        // check through super and records what arrived.
        assertNull(cache.loadDrawable(path, new ImageLoadCallback(cell, path) {
            @Override
            public void imageLoaded(BitmapDrawable drawable) {
                super.imageLoaded(drawable);
                loaded[0] = drawable;
            }
        }));
        idleUntil(() -> loaded[0] != null);
        // The stale cell stays empty even though the decode succeeded.
        assertNull(cell.getDrawable());
        // A hit returns before the callback is used, so null is allowed.
        assertSame(loaded[0], cache.loadDrawable(path, null));
    }

    @Test
    public void interstitialRunsTheActionWhereItsTimingSays() {
        // For each timing: runs after show, after a failure, after a dismissal (tryShow succeeds).
        int[][] expected = {
            {InterstitialTiming.BEFORE_SHOW, 1, 1, 1},
            {InterstitialTiming.AFTER_SHOW, 1, 1, 1},
            {InterstitialTiming.ON_DISMISS, 0, 0, 1},
            {InterstitialTiming.ON_DISMISS_OR_FAIL, 0, 1, 1},
        };
        // The counts in each row are cumulative, and each timing is also tried with an
        // interstitial that cannot show.
        for (int[] row : expected) {
            int[] runs = new int[1];
            TestInterstitial interstitial = new TestInterstitial(row[0], true);
            interstitial.show(() -> runs[0]++);
            assertEquals("show, timing " + row[0], row[1], runs[0]);
            interstitial.onFailed();
            assertEquals("failed, timing " + row[0], row[2], runs[0]);
            interstitial.onDismissed();
            assertEquals("dismissed, timing " + row[0], row[3], runs[0]);

            runs[0] = 0;
            new TestInterstitial(row[0], false).show(() -> runs[0]++);
            // With no interstitial, the action runs once, at show, for every timing.
            assertEquals("no interstitial, timing " + row[0], 1, runs[0]);
        }
    }

    /**
     * A stub whose readiness and success all follow one flag, whose getState supplies the timing
     * under test, and whose load does nothing.
     */
    private static final class TestInterstitial extends InterstitialHelperBase {
        private final int timing;
        private final boolean shows;

        TestInterstitial(int timing, boolean shows) {
            super(RuntimeEnvironment.getApplication());
            this.timing = timing;
            this.shows = shows;
        }

        @Override protected boolean canShow(android.app.Activity activity) { return shows; }
        @Override protected int getState() { return timing; }
        @Override protected boolean isReady() { return shows; }
        @Override protected void load() { }
        @Override protected boolean shouldShow() { return shows; }
        @Override protected boolean tryShow() { return shows; }
    }
}
