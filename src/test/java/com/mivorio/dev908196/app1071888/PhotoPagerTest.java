/*
 * Robolectric tests of the photo pager activity Gallery227381_Content. They check the page it
 * opens on, how the caption toggle spreads to every page and survives recreation, which options
 * items it offers on each device, and how AspectRatioImageView sizes itself under each flag and
 * ancestor cap. openPager and page are static so that ShareTest and WallpaperTest can reach the
 * same pages. Each page is read back through the adapter's fragment list, so a check only works on
 * a page the adapter has already built.
 */
package com.mivorio.dev908196.app1071888;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    /**
     * The "index_position" extra picks the photo the pager opens on. setup() takes the activity
     * through its start-up callbacks, and the idle afterwards runs any posted work, such as
     * building pages, before a test looks at them.
     */
    static ActivityController<Gallery227381_Content> openPager(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery227381_Content.class).putExtra("index_position", index);
        ActivityController<Gallery227381_Content> controller = Robolectric.buildActivity(Gallery227381_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static View page(Gallery227381_Content pager, int position) {
        // The adapter keeps one weak reference per position. This returns null when that fragment
        // was never made or has been collected, and also when the fragment has no view yet.
        PhotoViewerFragment fragment = (PhotoViewerFragment) pager.photoAdapter.fragments.get(position).get();
        return fragment == null ? null : fragment.getView();
    }

    static int captionVisibility(Gallery227381_Content pager, int position) {
        // Throws a NullPointerException when page() returns null, so callers may only ask about
        // pages the adapter has already built.
        return page(pager, position).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensOnThePhotoAndTogglesCaptionsOnEveryPage() throws Exception {
        // Index 2 is the third photo, whose title and caption are checked just below.
        ActivityController<Gallery227381_Content> controller = openPager(2);
        final Gallery227381_Content pager = controller.get();
        assertEquals(2, pager.pager.getCurrentItem());
        View current = page(pager, 2);
        assertEquals("Blue", ((TextView) current.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue wide photo", ((TextView) current.findViewById(R.id.caption)).getText().toString());
        // The 320x180 photo keeps its aspect ratio.
        final ImageView photo = current.findViewById(R.id.photo);
        // PhotoIndexTest.idleUntil keeps running the main looper until the image has loaded and
        // been measured. A 320 px width then gives 320 × 180 / 320 = 180 px of height.
        PhotoIndexTest.idleUntil(() -> photo.getDrawable() != null && photo.getMeasuredWidth() == 320);
        assertEquals(180, photo.getMeasuredHeight());

        // clickMenuItem sends the item through the activity's options-item handling, just as a tap
        // on the menu would.
        shadowOf(pager).clickMenuItem(R.id.captions);
        assertEquals(View.INVISIBLE, captionVisibility(pager, 2));
        // Only the page on screen is checked for an animation. Its neighbours 1 and 3 are checked
        // for visibility alone.
        assertNotNull(current.findViewById(R.id.caption).getAnimation());
        assertEquals(View.INVISIBLE, captionVisibility(pager, 1));
        assertEquals(View.INVISIBLE, captionVisibility(pager, 3));
        // A page made after the toggle follows it.
        pager.pager.setCurrentItem(0, false);
        // Without this idle, the adapter would not have built page 0 yet, and page() would return
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, captionVisibility(pager, 0));

        // A second toggle brings the captions back, both on the page made after the first toggle
        // and on an older neighbour.
        shadowOf(pager).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(pager, 0));
        assertEquals(View.VISIBLE, captionVisibility(pager, 1));

        // Up returns to the index.
        shadowOf(pager).clickMenuItem(android.R.id.home);
        // Up finishes the pager instead of starting a new activity.
        assertTrue(pager.isFinishing());
    }

    @Test
    public void captionStateSurvivesRecreation() {
        ActivityController<Gallery227381_Content> controller = openPager(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // recreate() destroys the activity and builds a new one from its saved state, so the
        // hidden-caption state has to be saved and restored to pass.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Gallery227381_Content recreated = controller.get();
        // The recreated pager opens back on position 1, and its page has to be built hidden.
        assertEquals(View.INVISIBLE, captionVisibility(recreated, recreated.pager.getCurrentItem()));
    }

    @Test
    public void restrictedDeviceHasNoWallpaperItem() {
        RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        // onCreateOptionsMenu is called on an empty RoboMenu so that the items it inflates can be
        // looked up by id.
        openPager(0).get().onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));

        // With this manufacturer set, a fresh pager leaves out the wallpaper item but still offers
        // captions and share.
        ShadowBuild.setManufacturer("Amazon");
        menu = new RoboMenu(RuntimeEnvironment.getApplication());
        openPager(0).get().onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.share));
    }

    /**
     * An AspectRatioImageView with a 200x100 drawable inside a 400x200 ancestor, which has the id,
     * or in a window has none.
     */
    private static int[] measure(String flags, String heightRatio, int specMode, int width, int height, boolean inWindow) {
        // A null flags argument adds no aspectRatioFlags attribute, which gives plain ImageView
        // measuring.
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet();
        if (flags != null) {
            attrs.addAttribute(R.attr.aspectRatioFlags, flags);
        }
        // ratioParent names @id/page, so the cap applies only when some ancestor has that id.
        attrs.addAttribute(R.attr.ratioParent, "@id/page").addAttribute(R.attr.heightRatio, heightRatio);
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        // In a window the ancestor keeps no id, so the ancestor lookup ends at the window without
        // finding one.
        if (inWindow) {
            Robolectric.setupActivity(Activity.class).setContentView(ancestor);
        } else {
            // Outside a window the ancestor carries the looked-up id, so heightRatio caps against
            // its 200 px height.
            ancestor.setId(R.id.page);
        }
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 200));
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs.build());
        ancestor.addView(view);
        // GradientDrawable.setSize gives a 200 × 100 intrinsic size, a 2:1 ratio, without any
        // bitmap.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(200, 100);
        view.setImageDrawable(drawable);
        // Both specs use the same mode, so a single argument covers AT_MOST and EXACTLY.
        view.measure(MeasureSpec.makeMeasureSpec(width, specMode), MeasureSpec.makeMeasureSpec(height, specMode));
        return new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void aspectRatioMeasureForEachFlagAndTheAncestorCap() {
        // Worked through with the 2:1 drawable: a 300 width gives 150 of height, and a 300 height
        // gives 600 of width, which fits inside 1000. With a 0.5 ratio the cap is 0.5 × 200 = 100
        // of height, and so 200 of width.
        int exactly = MeasureSpec.EXACTLY;
        // Both flags fit the drawable in the box; ratio 1 leaves the ancestor out.
        assertArrayEquals(new int[] {300, 150}, measure("width|height", "1", MeasureSpec.AT_MOST, 300, 300, false));
        // Height follows width; the width spec is kept.
        assertArrayEquals(new int[] {300, 150}, measure("width", "1", exactly, 300, 300, false));
        // Width follows height; the height spec is kept.
        assertArrayEquals(new int[] {600, 300}, measure("height", "1", exactly, 1000, 300, false));
        // No flags: plain ImageView measuring.
        assertArrayEquals(new int[] {300, 300}, measure(null, "1", exactly, 300, 300, false));
        // The ancestor caps the height at half of its 200 px.
        assertArrayEquals(new int[] {200, 100}, measure("width|height", "0.5", MeasureSpec.AT_MOST, 300, 300, false));
        // In a window with no ancestor of that id, the walk ends at the window: no cap.
        assertArrayEquals(new int[] {300, 150}, measure("width|height", "0.5", MeasureSpec.AT_MOST, 300, 300, true));
    }

    /**
     * Passes the measured pair as the failure message so that a mismatch shows both numbers.
     */
    private static void assertArrayEquals(int[] expected, int[] actual) {
        org.junit.Assert.assertArrayEquals(java.util.Arrays.toString(actual), expected, actual);
    }
}
