/*
 * Robolectric tests of the app's three share paths. The index shares an asset through
 * FileAssetProvider, and the test reads that content URI back by stream, by typed descriptor and
 * by query. The pager shares a copy through the app's other provider authority and grants read
 * access. The dashboard shares text that names the app. pickContextItem, chosen, read and asset
 * are static so that WallpaperTest drives its context menus and choosers the same way.
 */
package com.mivorio.dev908196.app1071888;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The URI path after this prefix is the asset path, so the shared URI ends in the same
     * "Gallery227381/…" path that asset() opens.
     */
    private static final String PROVIDER = "content://com.mivorio.dev908196.app1071888.provider.FileAssetProvider/";

    /** Long-presses the view and picks the context menu item of the given group. */
    static void pickContextItem(Activity activity, View view, int group) {
        // createContextMenu fills the builder from the view's own context menu, so the view must
        // already be registered for one.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        // Only the first item in the group is selected. A false return from onContextItemSelected
        // fails the test.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                assertTrue(activity.onContextItemSelected(item));
                return;
            }
        }
        fail("no context menu item in group " + group);
    }

    /** The chooser that the activity started, checked for its title, and the intent it offers. */
    static Intent chosen(Activity activity, int titleRes) {
        // Each call takes one intent off the started-activity queue. If nothing was started, the
        // null result makes the next line throw.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(titleRes), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The intent inside the chooser is the one the chosen app would receive.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static byte[] asset(String path) throws Exception {
        // The raw asset bytes are what every shared stream must match byte for byte.
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    @Test
    public void indexSharesTheAssetThroughFileAssetProvider() throws Exception {
        Gallery227381 index = PhotoIndexTest.openIndex();
        RecyclerView recycler = index.findViewById(R.id.recycler);
        // Row 1 is the second photo, photo_2.jpg. Context group 3 is the share action in these
        // tests.
        pickContextItem(index, recycler.getChildAt(1), 3);
        Intent send = chosen(index, R.string.share_using);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(PROVIDER + "Gallery227381/gallery_0/photo_2.jpg"), stream);

        // The resolver sends the URI to the app's own provider, so these checks test that
        // provider's type, open and query handling.
        ContentResolver resolver = index.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        byte[] expected = asset("Gallery227381/gallery_0/photo_2.jpg");
        assertArrayEquals(expected, read(resolver.openInputStream(stream)));
        assertArrayEquals(expected, read(resolver.openTypedAssetFileDescriptor(stream, "image/*", null).createInputStream()));
        // A null projection must still give a row with display name, size, mime_type and _data.
        try (Cursor row = resolver.query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(expected.length, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow("mime_type")));
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndexOrThrow("_data")));
        }
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri missing = Uri.parse(PROVIDER + "Gallery227381/gallery_0/missing.jpg");
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // For a missing asset the SIZE column is left out (index -1), but the row still
            // carries the display name taken from the path.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(row.moveToFirst());
            assertEquals("missing.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        }
        try {
            resolver.openInputStream(missing);
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            // The exception message is "Unable to open " followed by the URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void pagerSharesACopyThroughFileProviderFromMenuAndLongPress() throws Exception {
        // Position 3 is the fourth photo, photo_4.jpg.
        Gallery227381_Content pager = PhotoPagerTest.openPager(3).get();
        byte[] expected = asset("Gallery227381/gallery_0/photo_4.jpg");

        shadowOf(pager).clickMenuItem(R.id.share);
        Intent send = chosen(pager, R.string.share_using);
        // Without this grant flag, the receiving app could not read the copy's URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is not FileAssetProvider's, so the pager shares a copy instead of the
        // asset itself.
        assertEquals("com.mivorio.dev908196.app1071888.provider", stream.getAuthority());
        assertArrayEquals(expected, read(pager.getContentResolver().openInputStream(stream)));

        View photo = PhotoPagerTest.page(pager, 3).findViewById(R.id.photo);
        // A long press on the photo with group 3 has to start the same chooser as the menu.
        pickContextItem(pager, photo, 3);
        stream = chosen(pager, R.string.share_using).getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(expected, read(pager.getContentResolver().openInputStream(stream)));

        // With no copy made, the menu starts nothing.
        File files = pager.getFilesDir();
        // The copies are deleted first because File.delete cannot remove a non-empty directory.
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        // A plain file now sits where the files directory was, so no copy can be written. The
        // share item must then start nothing.
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(pager).clickMenuItem(R.id.share);
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void dashboardSharesTheApp() throws Exception {
        // The dashboard is whatever activity the manifest marks as the launcher.
        Activity dashboard = StartTest.launch();
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent send = chosen(dashboard, R.string.share_using);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text itself is the failure message, and it must name the app and its package.
        assertTrue(text, text.contains("Photo Gallery") && text.contains(dashboard.getPackageName()));
    }
}
