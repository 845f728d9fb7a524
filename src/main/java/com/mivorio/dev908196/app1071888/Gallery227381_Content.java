/*
 * Shows a fixed set of bundled photo assets in a swipeable pager and lets the user toggle
 * captions, share the current photo or set it as wallpaper. The pager adapter builds one viewer
 * fragment per entry of the photo file array, and the activity reaches the live fragments through
 * the adapter's position-keyed weak references to push the shared caption flag to them. Sharing
 * copies the asset into the app's files directory and passes it out through FileProviderWrapper.
 * Setting a wallpaper first checks the storage permission, then either streams the asset straight
 * to the wallpaper manager or exports it to public Pictures storage, registers it with the media
 * store and opens a "set as" chooser. A receiver registered in onCreate and removed in onDestroy
 * shows a success toast only while a set started here is pending.
 */
package com.mivorio.dev908196.app1071888;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery227381_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter photoAdapter;
    /**
     * Static, so every instance of this activity shares one checker; isAdEnabled asks it with the
     * key "none".
     */
    private static MivorioActivity.AdHelper adChecker = new MivorioActivity.AdHelper();
    int configId = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra instead of the first
     * photo.
     */
    private boolean useIntentIndex = true;
    /**
     * Fixed when the instance is built. When false, the menu and context items for wallpaper are
     * not shown and setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isRestrictedDevice();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Final, so the instance unregistered in onDestroy is the same one registered in onCreate.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct setStream call and cleared on failure or by the receiver once the
     * change arrives.
     */
    private boolean wallpaperPending = false;
    PhotoViewPager pager;
    /**
     * Set to 2 before each request; onRequestPermissionsResult only handles that code.
     */
    private int permissionRequestCode;
    /**
     * The caption flag shared by every page. It starts from captionsEnabled and is replaced in
     * onCreate by the saved value, if there is one.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Obtained in onCreate and handed to each fragment that getItem builds.
     */
    private ImageCache imageCache = null;

    @Override
    protected final boolean isAdEnabled() { return adChecker.isEnabled(this, "none"); }

    /**
     * Swaps each of the two unpinned detail styles for its pinned counterpart. Any other style the
     * base class returns passes through unchanged.
     */
    @Override
    public final int getThemeResId() {
        int overrideThemeResId = super.getThemeResId();
        if (overrideThemeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overrideThemeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overrideThemeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            overrideThemeResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return overrideThemeResId;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Shows one toast per pending set and then clears the flag, so wallpaper changes made
            // elsewhere show nothing.
            if (Gallery227381_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery227381_Content.this.wallpaperPending = false;
            }
        }
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery227381_activity_title);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final boolean isNavigationEnabled() {
        return true;
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeViews();
        // The caption flag is restored before the adapter exists, because getItem copies
        // captionState into each new fragment. A bundle without the key gives true.
        if (savedInstanceState != null) {
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionState = this.captionsEnabled;
        }
        this.imageCache = ImageCache.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // The receiver must be registered before any wallpaper set, or the success toast never
        // appears.
        registerReceiver(this.wallpaperReceiver, intentFilter);
        this.photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // A 16dp gap between pages. At density 2.0 that is 32 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.photoAdapter);
        this.pager.setOnPageChangeListener(this);
        if (this.useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // A missing extra or missing extras bundle both give -1, which leaves the pager on its
            // first page. For example, index_position 3 opens the fourth photo with no scroll
            // animation.
            int intExtra = extras != null ? extras.getInt("index_position", -1) : -1;
            if (intExtra != -1) {
                this.pager.setCurrentItem(intExtra, false);
            }
        }
        // The same banner load runs again in onAdRefresh.
        AdBannerHelper.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public final void onAdRefresh() {
        super.onAdRefresh();
        AdBannerHelper.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
    }

    /**
     * Returns null when sharing is off, when the position has no photo, or when copying or
     * building the URI fails. The copy is named after the current time in milliseconds plus the
     * asset's extension, so a ".png" asset stays a ".png" file.
     */
    private Intent shareIntent(int position) {
        if (this.shareEnabled) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                String extension = photoPath.substring(photoPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), fileName);
                byte[] buffer = new byte[1024];
                try (InputStream inputStream = getAssets().open(photoPath);
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // Copies 1 KB at a time. A read of 0 or -1 ends the loop.
                    while (true) {
                        int read = inputStream.read(buffer, 0, 1024);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // The authority is the package name plus ".provider". The receiving app may
                    // read the URI.
                    Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", contentUri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the send intent in a chooser titled with share_using. A null from shareIntent passes
     * through as null, which callers check before calling startActivity.
     */
    private Intent shareChooserIntent(int position) {
        if (this.shareEnabled) {
            Intent shareIntent = shareIntent(position);
            Intent chooser = shareIntent != null ? Intent.createChooser(shareIntent, getString(R.string.share_using)) : null;
            if (chooser != null) {
                return chooser;
            }
        }
        return null;
    }

    /**
     * Maps a pager position to an asset path. For example, position 0 with the entry "a.jpg" gives
     * "Gallery227381/gallery_0/a.jpg". Positions out of range and blank entries give "", which
     * every caller checks before opening an asset.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery227381_photo_files);
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            return "Gallery227381/gallery_0/" + photoFiles[position];
        }
        return "";
    }

    /**
     * instantiateItem returns the fragment already held for the position, or makes one, and
     * records it in the adapter's weak map. Positions outside 0 to count-1 are ignored.
     */
    private void updatePhoto(int position, boolean showCaption, boolean animate) {
        if (position >= 0 && position < this.photoAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.photoAdapter.instantiateItem(this.pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // While dragging, both visible pages get the current caption state without animation. On
        // the last page, position + 1 equals the count and updatePhoto skips it.
        updatePhoto(position, this.captionState, false);
        updatePhoto(position + 1, this.captionState, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's currentPageView, then applies the caption state to the newly selected
        // page.
        this.pager.currentPageView = null;
        updatePhoto(position, this.captionState, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The captions and wallpaper items come from the menu resource and are removed when their
        // flags are off. The share item is added in code instead.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                // Keeps the share icon in the action bar.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // The share item counts as handled even when no chooser could be built, such as
                // when the copy fails.
                Intent chooser = shareChooserIntent(this.pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                return true;
            case R.id.captions:
                // The current page animates its change. Every other live fragment is updated
                // without animation through the weak map. Positions whose reference is missing or
                // cleared are skipped, because getItem gives recreated fragments the new
                // captionState.
                this.captionState = !this.captionState;
                int currentItem = this.pager.getCurrentItem();
                updatePhoto(currentItem, this.captionState, true);
                for (int i = 0; i < this.photoAdapter.getCount(); i++) {
                    Fragment fragment;
                    WeakReference<Fragment> weakReference = this.photoAdapter.fragments.get(i);
                    if (weakReference != null) {
                        fragment = weakReference.get();
                    } else {
                        fragment = null;
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionVisible(this.captionState, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * With the permission already granted, the current photo is set at once. Otherwise the request
     * goes out with code 2, after a rationale dialog if the system asks for one, and
     * onRequestPermissionsResult finishes the job.
     */
    private void setWallpaperWithPermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // The same listener serves OK and Cancel. Only the positive button requests the
                // permission; Cancel drops the action.
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery227381_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery227381_Content.this.permissionRequestCode);
                        }
                    }
                });
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                return;
            }
        }
        setAsWallpaper(this.pager.getCurrentItem());
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes other than 2 go to the base class. A denial, or an empty result array from a
        // cancelled request, does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the page showing when the result arrives, which may differ from the page
            // showing when the request was made.
            setAsWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Group ids tell the items apart: 1 is wallpaper and 3 is share. Every item id is 0, so
        // onContextItemSelected switches on the group id.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = this.pager.getCurrentItem();
        if (currentItem != -1) {
            // The flags are checked again here, so a disabled action does nothing even if its item
            // is somehow selected. Unknown groups go to the base class.
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        setWallpaperWithPermission();
                        break;
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent shareChooserIntent = shareChooserIntent(currentItem);
                        if (shareChooserIntent != null) {
                            startActivity(shareChooserIntent);
                            break;
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Two routes. Below API 9, when WallpaperHelper reports no "set as" intent support, the asset
     * is streamed straight to the wallpaper manager. Otherwise the photo is exported, found or
     * inserted in the media store, and offered to other apps through an ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int position) {
        if (this.wallpaperEnabled) {
            String photoPath;
            if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.supportsSetAsIntent()) {
                photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    // Set before setStream so the wallpaper-changed broadcast that follows finds
                    // it and shows the success toast. It is cleared on failure so that a later
                    // unrelated change stays silent.
                    this.wallpaperPending = true;
                    try (InputStream stream = getResources().getAssets().open(photoPath)) {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.wallpaperEnabled) {
                photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    // Nothing is launched when no media store URI can be found or made for the
                    // exported file.
                    Uri uri = exportPhoto(position, this.wallpaperEnabled);
                    Uri mediaUri = getMediaUriForFile(this, new File(uri.getPath()));
                    if (mediaUri != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The receiving app gets read and write access to the media URI. NEW_TASK
                        // is added to the chooser.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // With no app to handle the chooser, WallpaperHelper's fallback is
                            // tried first. The direct stream is used only when that fallback is
                            // unavailable.
                            if (WallpaperHelper.canHandleFallback()) {
                                WallpaperHelper.handleFallback(this);
                                return;
                            }
                            try {
                                if (photoPath != "") {
                                    this.wallpaperPending = true;
                                    try (InputStream stream = getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    } catch (IOException setError) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up a media store row whose _data column equals the file's absolute path and builds its
     * URI from the _id. For example, id 42 gives EXTERNAL_CONTENT_URI followed by "/42". With no
     * row, an existing file gets a new row inserted, and the insert's URI is returned. A missing
     * file gives null. The cursor is closed on every path.
     */
    private static Uri getMediaUriForFile(Context context, File file) {
        String absPath = file.getAbsolutePath();
        Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absPath}, null);
        try {
            if (imageCursor != null && imageCursor.moveToFirst()) {
                int id = imageCursor.getInt(imageCursor.getColumnIndex("_id"));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", absPath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (imageCursor != null) {
                imageCursor.close();
            }
        }
    }

    private Uri exportPhoto(int position, boolean forWallpaper) {
        Uri resultUri = null;
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            String fileName;
            File outputFile;
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileNameWithExtension = photoUri.getLastPathSegment();
                String fileExtension = fileNameWithExtension.substring(fileNameWithExtension.lastIndexOf("."));
                if (forWallpaper) {
                    if (fileNameWithExtension == null || "".equals(fileNameWithExtension)) {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = fileNameWithExtension.substring(fileNameWithExtension.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (fileNameWithExtension == null || "".equals(fileNameWithExtension)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                } else {
                    fileName = fileNameWithExtension;
                }
                // From API 8 the standard public Pictures directory is used. Older versions build
                // the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anonymous Wallpaper");
                } else {
                    outputFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anonymous Wallpaper");
                }
                if (!outputFile.exists()) {
                    // mkdirs also creates any missing parent directories.
                    outputFile.mkdirs();
                }
                String uniqueFileUri = uniqueFileUri(outputFile.getAbsolutePath(), fileName, fileExtension);
                if (uniqueFileUri != null) {
                    resultUri = Uri.parse(uniqueFileUri);
                    if (resultUri != null) {
                        outputFile = new File(resultUri.getPath());
                    } else {
                        outputFile = null;
                    }
                } else {
                    outputFile = null;
                }
                if (outputFile != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(photoPath), outputFile);
                        // The scan request makes the media store learn about the new file, which
                        // getMediaUriForFile then looks up by path.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", resultUri));
                    } catch (IOException e) {
                        // A partial copy is deleted, so no media URI is found for it.
                        e.printStackTrace();
                        outputFile.delete();
                    }
                }
                return resultUri;
            }
        }
        return null;
    }

    /**
     * Tries the plain name first, then appends 1, 2, 3 and so on before the extension until no
     * file exists. For example, with wallpaper.jpg and wallpaper1.jpg present, the result names
     * wallpaper2.jpg. The file is not created here.
     */
    private static String uniqueFileUri(String folderPath, String fileNameWithoutExtension, String extension) {
        int i = 0;
        File f = new File(folderPath, fileNameWithoutExtension + extension);
        while (f.exists()) {
            i++;
            f = new File(folderPath, fileNameWithoutExtension + i + extension);
        }
        return "file://" + folderPath + File.separator + f.getName();
    }

    /**
     * Buffered copy in 8 KB chunks until end of stream. Both streams are closed in finally, and
     * any IOException is printed and rethrown so exportPhoto can delete the output.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(descriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back under the same key in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", this.captionState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * These lifecycle overrides only call through to the base class.
     */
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A state-saving adapter, so off-screen fragments are destroyed and recreated. The weak map
     * lets the activity reach the fragments that are alive now without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        // Weak references to the fragments created so far, keyed by position
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public final int getCount() {
            // Reads the array on each call, so the page count always matches the photo file array.
            return Gallery227381_Content.this.getResources().getStringArray(R.array.Gallery227381_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Gallery227381_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery227381_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery227381_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery227381_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    return PhotoViewerFragment.newInstance("Gallery227381/gallery_0/" + photoFiles[position], photoTitles[position],
                            photoCaptions[position], Gallery227381_Content.this.captionState, Gallery227381_Content.this.imageCache);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference = fragments.get(position);
            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> reference = fragments.get(position);
                if (reference != null) {
                    reference.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }
    }
}
