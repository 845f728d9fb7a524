/*
 * Robolectric tests of setting a photo as wallpaper from the index and the pager. The flow asks
 * for storage permission, exports the photo under Pictures, and records it in MediaStore unless a
 * row is already there. It then offers an ACTION_ATTACH_DATA chooser. If nothing can take that
 * chooser, it sets the wallpaper itself and shows a toast on the next wallpaper-changed broadcast,
 * and if a picker for ACTION_SET_WALLPAPER exists, it starts that picker instead. Permission
 * denial, the rationale dialog and the export file names are checked too.
 */
package com.mivorio.dev908196.app1071888;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * A permission request started through Robolectric shows up as a started activity with this
     * action.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();

    private static File exported(String name) {
        // Exports go to an "Anonymous Wallpaper" folder under the public Pictures directory.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Anonymous Wallpaper"), name);
    }

    private void wallpaperChanged() {
        // The broadcast is sent to the whole app, and the idle runs its receivers before the next
        // assertion.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void indexAsksForStorageThenExportsAndOffersTheChooser() throws Exception {
        Gallery227381 index = PhotoIndexTest.openIndex();
        RecyclerView recycler = index.findViewById(R.id.recycler);
        // Row 0 is photo_1.jpg. Context group 1 is the set-as-wallpaper action in these tests.
        ShareTest.pickContextItem(index, recycler.getChildAt(0), 1);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        assertEquals(PERMISSION_REQUEST, shadowOf(index).getNextStartedActivity().getAction());
        // After the permission activity the queue is empty, so nothing was exported or offered
        // before the grant.
        assertNull(shadowOf(index).getNextStartedActivity());

        shadowOf(app).grantPermissions(STORAGE);
        // A result of 0 is PERMISSION_GRANTED. The grant is made on the shadow first so that the
        // app's own permission check agrees with the result.
        index.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {0});
        Intent attach = ShareTest.chosen(index, R.string.set_as_chooser_title);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser offers a MediaStore images URI, not a file or provider URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());
        byte[] expected = ShareTest.asset("Gallery227381/gallery_0/photo_1.jpg");
        assertArrayEquals(expected, ShareTest.read(new FileInputStream(exported("wallpaper.jpg"))));

        // Granted now: the second export goes straight on, under the next free name, and gets its row.
        ShareTest.pickContextItem(index, recycler.getChildAt(0), 1);
        assertEquals(Intent.ACTION_ATTACH_DATA, ShareTest.chosen(index, R.string.set_as_chooser_title).getAction());
        // "wallpaper.jpg" is already taken, so the second export is named "wallpaper1.jpg".
        assertArrayEquals(expected, ShareTest.read(new FileInputStream(exported("wallpaper1.jpg"))));
        // This collects every insert the resolver has recorded. The last one has to point at the
        // new file.
        List<ContentValues> rows = shadowOf(app.getContentResolver()).getInsertStatements().stream().map(s -> s.getContentValues()).toList();
        assertEquals(exported("wallpaper1.jpg").getAbsolutePath(), rows.get(rows.size() - 1).getAsString("_data"));
    }

    @Test
    public void indexDenialDoesNothing() {
        Gallery227381 index = PhotoIndexTest.openIndex();
        ShareTest.pickContextItem(index, ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0), 1);
        assertEquals(PERMISSION_REQUEST, shadowOf(index).getNextStartedActivity().getAction());
        // A result of -1 is PERMISSION_DENIED. Nothing may be started or written after it.
        index.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {-1});
        assertNull(shadowOf(index).getNextStartedActivity());
        assertFalse(exported("wallpaper.jpg").exists());
    }

    @Test
    public void pagerRationaleOkAsksAndCancelDrops() {
        // With the rationale flag set, the menu item shows a dialog before it asks for permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery227381_Content pager = PhotoPagerTest.openPager(0).get();

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel drops the request, so no permission is asked for.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(pager).getLastRequestedPermission());

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK goes on to request permission with the same request code 2 the index uses.
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
    }

    @Test
    public void pagerSetsTheWallpaperItselfWhereNothingTakesTheChooser() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity fail when no activity resolves the intent, so
        // the chooser cannot start and the pager has to set the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Gallery227381_Content pager = PhotoPagerTest.openPager(1).get();
        // A change made elsewhere shows nothing.
        wallpaperChanged();
        // A broadcast before this screen sets anything shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // The pager sets the system wallpaper bitmap directly.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        wallpaperChanged();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        wallpaperChanged();
        // The toast shows for the first change after the pager's own set, but not for the next
        // one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void indexSetsTheWallpaperItselfWhereNothingTakesTheChooser() {
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).checkActivities(true);
        Gallery227381 index = PhotoIndexTest.openIndex();
        wallpaperChanged();
        // Row 3 is the fourth photo. Group 1 sets it as wallpaper with nothing able to take the
        // chooser.
        ShareTest.pickContextItem(index, ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(3), 1);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        wallpaperChanged();
        wallpaperChanged();
        // Of the three broadcasts, only the one right after the set shows a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagerOffersTheFoundRowOrElseTheSystemPicker() {
        shadowOf(app).grantPermissions(STORAGE);
        // The row for the exported file is already in MediaStore.
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public int getInt(int column) { return 42; }
            @Override public void close() { }
        });
        Gallery227381_Content pager = PhotoPagerTest.openPager(2).get();
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = ShareTest.chosen(pager, R.string.set_as_chooser_title);
        // The found row's URI, EXTERNAL_CONTENT_URI/42, is offered, and no new row is inserted.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), attach.getData());
        assertEquals(0, shadowOf(app.getContentResolver()).getInsertStatements().size());

        // Now the chooser cannot start, but a picker activity is registered for
        // ACTION_SET_WALLPAPER. The DEFAULT category lets an implicit intent resolve to it.
        shadowOf(app).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.wallpaper", "com.example.wallpaper.Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        ShareTest.pickContextItem(pager, PhotoPagerTest.page(pager, 2).findViewById(R.id.photo), 1);
        // When a picker exists, the pager starts the system picker instead of setting the bitmap
        // itself.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(pager).getNextStartedActivity().getAction());
    }
}
