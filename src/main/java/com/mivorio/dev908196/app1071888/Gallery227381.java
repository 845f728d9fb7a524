/*
 * Shows a grid of bundled photo assets and lets the user open one, set it as wallpaper, or share
 * it from a long-press context menu. The activity sizes square cells from the display, then builds
 * the layout manager and a PhotoAdapter whose holders report taps and context-menu requests back
 * to it as grid positions. Each context-menu item carries the grid position as its item id and the
 * action as its group id: 1 for wallpaper, 3 for share. Setting a wallpaper goes through a
 * storage-permission check, copies the asset to a public Pictures folder, registers it with
 * MediaStore and offers it through an ATTACH_DATA chooser, with WallpaperManager.setStream as the
 * last resort. The wallpaperPending flag is set before a direct set and cleared on failure or by
 * the WALLPAPER_CHANGED receiver, and it decides whether the success toast appears.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery227381 extends MivorioActivity implements ItemClickListener {
  /**
   * Decided once per process. When false, the wallpaper menu item is not added and both wallpaper
   * methods return without doing anything.
   */
  private static boolean wallpaperEnabled = !DeviceCheck.isRestrictedDevice ();
  private static boolean shareEnabled = true;
  private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper ();
  /**
   * -1 means not resolved yet, so onCreate resolves it only when it still holds -1.
   */
  int configId = -1;
  PhotoAdapter photoAdapter;
  /**
   * Read later by the rationale dialog's listener, so it is kept in a field and set to 2 before
   * each wallpaper permission check, matching the code handled in onRequestPermissionsResult.
   */
  int permissionRequestCode;
  /**
   * Grid position of the photo waiting on the permission result, reused by the permission
   * callback.
   */
  private int pendingItemId;
  private int lastPosition = -1;
  /**
   * True between a direct WallpaperManager set made here and the next WALLPAPER_CHANGED broadcast,
   * so the receiver only reports sets started by this activity.
   */
  private boolean wallpaperPending = false;
  /**
   * The same instance must be passed to registerReceiver in onCreate and unregisterReceiver in
   * onDestroy.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver ();
  protected RecyclerView recyclerView;
  /**
   * Side length in pixels of each square cell, computed in onCreate and handed to the adapter.
   */
  private int columnWidth = 0;
  private int columnCount = 0;
  /**
   * 0 selects a vertical list and 1 a spaced grid. Any other value falls back to a list.
   */
  private int layoutType = 1;
  protected RecyclerView.LayoutManager layoutManager;

  @Override
  protected final boolean isAdEnabled () {
    return adHelper.isEnabled (this, "none");
  }

  @Override
  public final String[] getActivityClasses () {
    return this.getResources ().getStringArray (R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle () {
    return this.getString (R.string.Gallery227381_activity_title);
  }

  @Override
  protected final void setupLayout () {
    this.setContentView (R.layout.photo_index_main);
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    // Registered before the views are built, so WALLPAPER_CHANGED broadcasts reach the receiver
    // for the whole life of the activity until onDestroy.
    IntentFilter filter = new IntentFilter ("android.intent.action.WALLPAPER_CHANGED");
    this.registerReceiver (this.wallpaperReceiver, filter);
    if (this.configId == -1) {
      this.configId = ConfigResolver.resolve (this);
    }

    this.initializeViews ();
    this.recyclerView = (RecyclerView)this.findViewById (R.id.recycler);
    if (this.recyclerView != null) {
      // Cells are at most a third of the shorter screen side; the column count is rounded up to fill the width.
      Display display = ((WindowManager)this.getSystemService ("window")).getDefaultDisplay ();
      this.columnWidth = Math.min (display.getWidth () / 3, display.getHeight () / 3);
      // Example: on a 1000x1800 display the width is min(333, 600) = 333, 1000 / 333 = 3, and
      // since 3 < 3.003 the count becomes 4.
      this.columnCount = display.getWidth () / this.columnWidth;
      if (this.columnCount < (double)display.getWidth () / this.columnWidth) {
        ++this.columnCount;
      }

      // Recomputed so the columns share the full width. In the example above, 1000 / 4 gives cells
      // of 250 pixels.
      this.columnWidth = display.getWidth () / this.columnCount;
      this.recyclerView.setHasFixedSize (true);
      switch (this.layoutType) {
        case 0:
          this.layoutManager = new LinearLayoutManager (this);
          break;
        case 1:
          this.layoutManager = new GridLayoutManager (this, this.columnCount);
          break;
        default:
          this.layoutManager = new LinearLayoutManager (this);
      }

      this.recyclerView.setLayoutManager (this.layoutManager);
      // The adapter gets the final cell width so each thumbnail is a square of that side, and the
      // activity itself receives the item taps.
      this.photoAdapter = new PhotoAdapter (this, this.columnWidth, this);
      if (this.layoutType == 1) {
        // Spacing is added only in grid mode. A list has no gaps between rows.
        this.recyclerView.addItemDecoration (new SpacingDecoration (this, 4.0F));
      }

      this.recyclerView.setAdapter (this.photoAdapter);
    }

    // The banner goes into contentAdLayout after the grid is set up, and onAdRefresh loads it
    // again in the same container.
    AdBannerHelper.loadBanner (this, (LinearLayout)this.findViewById (R.id.contentAdLayout));
  }

  @Override
  public void onDestroy () {
    super.onDestroy ();
    // Pairs with the registration in onCreate. Without it the receiver would outlive the activity.
    this.unregisterReceiver (this.wallpaperReceiver);
  }

  @Override
  public void onStart () {
    super.onStart ();
  }

  @Override
  public void onStop () {
    super.onStop ();
  }

  @Override
  public void onPause () {
    super.onPause ();
  }

  @Override
  public void onResume () {
    super.onResume ();
  }

  @Override
  public void onBackPressed () {
    super.onBackPressed ();
  }

  @Override
  public final void onAdRefresh () {
    super.onAdRefresh ();
    AdBannerHelper.loadBanner (this, (LinearLayout)this.findViewById (R.id.contentAdLayout));
  }

  @Override
  public boolean onContextItemSelected (MenuItem item) {
    // Item ids are grid positions set in PhotoHolder.onCreateContextMenu, so -1 means the item did
    // not come from the grid and is passed to the superclass.
    int itemId = item.getItemId ();
    if (itemId == -1) {
      return super.onContextItemSelected (item);
    } else {
      // The group id selects the action. Group 2 is consumed without doing anything, and unknown
      // groups go to the superclass.
      switch (item.getGroupId ()) {
        case 2:
          break;
        case 1:
          if (wallpaperEnabled) {
            this.permissionRequestCode = 2;
            this.pendingItemId = itemId;
            // Without the permission, the request is made and the wallpaper waits for the result
            // callback.
            if (ContextCompat.checkSelfPermission (this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
              // When a rationale is due, a dialog asks first. Only the OK button requests the
              // permission, and cancel leaves the wallpaper unset.
              if (ActivityCompat.shouldShowRequestPermissionRationale (this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String message = this.getString (R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener () {
                  @Override
                  public final void onClick (DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      ActivityCompat.requestPermissions (Gallery227381.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery227381.this.permissionRequestCode);
                    }

                  }
                };
                (new AlertDialog.Builder (this)).setMessage (message).setPositiveButton (android.R.string.ok, listener).setNegativeButton (android.R.string.cancel, listener).create ().show ();
              } else {
                // The literal 2 equals permissionRequestCode here, so the result is routed to the
                // wallpaper branch of onRequestPermissionsResult.
                ActivityCompat.requestPermissions (this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
              }
              // Leaves the switch without setting the wallpaper. If permission is granted,
              // onRequestPermissionsResult finishes the job with pendingItemId.
              break;
            }

            // Permission is already held, so the wallpaper is set at once.
            this.setAsWallpaper (this.pendingItemId);
          }
          break;
        case 3:
          if (shareEnabled) {
            Intent chooser;
            Intent shareIntent = new Intent ("android.intent.action.SEND");
            shareIntent.setType ("image/jpeg");
            // The shared URI joins the app's FileAssetProvider authority with the asset-relative
            // path, for example the authority followed by "Gallery227381/gallery_0/" and the file
            // name.
            String photoPath = this.getPhotoPath (itemId);
            if (photoPath != "") {
              Uri streamUri = Uri.parse ("content://com.mivorio.dev908196.app1071888.provider.FileAssetProvider/".concat (photoPath));
              shareIntent.putExtra ("android.intent.extra.STREAM", streamUri);
              chooser = Intent.createChooser (shareIntent, this.getString (R.string.share_using));
            } else {
              // With no path, no chooser is shown and the item is still reported as handled.
              chooser = null;
            }

            if (chooser != null) {
              this.startActivity (chooser);
            }
          }
          break;
        default:
          return super.onContextItemSelected (item);
      }

      return true;
    }
  }

  @Override
  public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
    // Only code 2, the wallpaper storage request, is handled here.
    if (requestCode != 2) {
      super.onRequestPermissionsResult (requestCode, permissions, grantResults);
    } else {
      // Only one permission is requested, so index 0 holds its result. An empty array, as when the
      // request is cancelled, does nothing.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        this.setAsWallpaper (this.pendingItemId);
      }

    }
  }

  @Override
  public boolean onCreateOptionsMenu (Menu menu) {
    return super.onCreateOptionsMenu (menu);
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem item) {
    return super.onOptionsItemSelected (item);
  }

  private String getPhotoPath (int position) {
    // The Gallery227381_photo_files array is indexed by grid position, while the adapter shows
    // thumbnails from Gallery227381_photo_index_files, so the same position picks an entry from
    // each array.
    String[] photoFiles = this.getResources ().getStringArray (R.array.Gallery227381_photo_files);
    String path;
    // An empty entry gives an empty path, which every caller treats as no photo to act on.
    if (photoFiles[position] != "") {
      StringBuilder pathBuilder = new StringBuilder ("Gallery227381/gallery_0/");
      pathBuilder.append (photoFiles[position]);
      path = pathBuilder.toString ();
    } else {
      path = "";
    }

    return path;
  }

  private void setAsWallpaper (int position) {
    if (wallpaperEnabled) {
      // This condition holds on API 9 and above, so the chooser route is taken there. The direct
      // setStream branch runs only on older devices where the helper reports no support.
      if (Build.VERSION.SDK_INT >= 9 || WallpaperHelper.supportsSetAsIntent ()) {
        this.setAsWallpaperIntent (position);
      } else {
        String photoPath = this.getPhotoPath (position);
        if (photoPath != "") {
          // The flag is set before setStream so the WALLPAPER_CHANGED receiver can show the
          // success toast. An IOException clears it and shows a failure toast instead.
          this.wallpaperPending = true;
          try (InputStream stream = this.getResources ().getAssets ().open (photoPath)) {
            WallpaperManager.getInstance (this).setStream (stream);
            return;
          } catch (IOException e) {
            this.wallpaperPending = false;
            Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
          }
        }
      }
    }

  }

  private void setAsWallpaperIntent (int position) {
    if (wallpaperEnabled) {
      String photoPath = this.getPhotoPath (position);
      if (photoPath != "") {
        // The asset is first copied to public storage so that other apps can be handed a
        // MediaStore URI for it.
        Uri exportedUri = this.exportPhoto (position, wallpaperEnabled);
        File exportedFile = new File (exportedUri.getPath ());
        // The chooser is started only when a MediaStore row is found or inserted for the exported
        // file.
        Uri mediaUri = getMediaUriForFile (this, exportedFile);
        if (mediaUri != null) {
          Intent intent = new Intent ("android.intent.action.ATTACH_DATA");
          intent.setDataAndType (mediaUri, "image/*");
          intent.putExtra ("mimeType", "image/*");
          // The receiving app may read and write the media URI.
          intent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          // The chooser wraps the ATTACH_DATA intent, and NEW_TASK is added to the chooser intent
          // itself.
          intent = Intent.createChooser (intent, this.getString (R.string.set_as_chooser_title));
          intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);

          try {
            this.startActivity (intent);
            return;
          } catch (ActivityNotFoundException e) {
            // When no activity can take the image, the helper's fallback is tried first. Only if
            // it cannot handle the case does the code below set the wallpaper directly.
            if (WallpaperHelper.canHandleFallback ()) {
              WallpaperHelper.handleFallback (this);
              return;
            }
          }

          // No activity could take the image, so set it directly.
          try {
            if (photoPath != "") {
              this.wallpaperPending = true;
              try (InputStream stream = this.getResources ().getAssets ().open (photoPath)) {
                WallpaperManager.getInstance (this).setStream (stream);
              } catch (IOException e) {
                this.wallpaperPending = false;
                Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show ();
              }
            }
          } catch (NullPointerException e) {
            return;
          }
        }
      }
    }

  }

  /**
   * Looks up an existing MediaStore image row by its _data path. If one is found, the URI is built
   * from its _id, so id 42 gives the images URI with "/42" appended. A missing file gives null.
   * Otherwise a new row is inserted and its URI returned. The cursor is closed in finally on every
   * path.
   */
  private static Uri getMediaUriForFile (Context context, File file) {
    String absolutePath = file.getAbsolutePath ();
    Cursor cursor = context.getContentResolver ().query (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
    try {
      if (cursor != null && cursor.moveToFirst ()) {
        int id = cursor.getInt (cursor.getColumnIndex ("_id"));
        return Uri.withAppendedPath (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf (id));
      } else if (!file.exists ()) {
        return null;
      } else {
        ContentValues values = new ContentValues ();
        values.put ("_data", absolutePath);
        return context.getContentResolver ().insert (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }
    } finally {
      if (cursor != null) {
        cursor.close ();
      }
    }
  }

  private Uri exportPhoto (int position, boolean asWallpaper) {
    String assetPath = this.getPhotoPath (position);
    File targetFile = null;
    if (assetPath != "") {
      Uri assetUri = Uri.parse (assetPath);
      if (assetUri != null) {
        String baseName = assetUri.getLastPathSegment ();
        String extension = baseName.substring (baseName.lastIndexOf ("."));
        if (asWallpaper) {
          if (baseName != null && !"".equals (baseName)) {
            extension = baseName.substring (baseName.lastIndexOf ("."));
            baseName = "wallpaper";
          } else {
            baseName = "wallpaper";
            extension = ".jpg";
          }
        } else if (baseName == null || "".equals (baseName)) {
          baseName = "image";
          extension = ".jpg";
        }

        File directory;
        // API 8 and above has the public-directory call. Older versions build the same path by
        // hand under external storage.
        if (Build.VERSION.SDK_INT >= 8) {
          directory = new File (Environment.getExternalStoragePublicDirectory ("Pictures"), File.separator + "Anonymous Wallpaper");
        } else {
          StringBuilder directoryPath = new StringBuilder ();
          directoryPath.append (Environment.getExternalStorageDirectory ());
          directoryPath.append (File.separator);
          directoryPath.append ("Pictures");
          directoryPath.append (File.separator);
          directoryPath.append ("Anonymous Wallpaper");
          directory = new File (directoryPath.toString ());
        }

        // The directory is created on the first export and reused afterwards.
        if (!directory.exists ()) {
          directory.mkdirs ();
        }

        String targetPath = directory.getAbsolutePath ();
        if (targetPath != null) {
          targetPath = uniqueFileUri (targetPath, baseName, extension);
        }

        Uri targetUri;
        if (targetPath != null) {
          targetUri = Uri.parse (targetPath);
          if (targetUri != null) {
            targetFile = new File (targetUri.getPath ());
          }
        } else {
          targetUri = null;
        }

        if (targetFile != null) {
          try {
            copyStream (this.getResources ().getAssets ().openFd (assetPath), targetFile);
            // The scanner broadcast asks MediaStore to index the new file so getMediaUriForFile
            // can find it.
            this.sendBroadcast (new Intent ("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri));
          } catch (IOException e) {
            // The copy error is logged and the partial file deleted, so no media URI is found
            // for the returned target URI.
            e.printStackTrace ();
            targetFile.delete ();
          }
        }

        return targetUri;
      }
    }

    return null;
  }

  // Appends a counter to the name until it does not collide with an existing file.
  private static String uniqueFileUri (String directory, String baseName, String extension) {
    StringBuilder nameBuilder = new StringBuilder ();
    nameBuilder.append (baseName);
    nameBuilder.append (extension);
    String fileName = nameBuilder.toString ();
    File file = new File (directory, fileName);

    for (int counter = 0; file.exists (); file = new File (directory, fileName)) {
      ++counter;
      nameBuilder = new StringBuilder ();
      nameBuilder.append (baseName);
      nameBuilder.append (counter);
      nameBuilder.append (extension);
      fileName = nameBuilder.toString ();
    }

    StringBuilder uriBuilder = new StringBuilder ();
    uriBuilder.append ("file://");
    uriBuilder.append (directory);
    uriBuilder.append (File.separator);
    uriBuilder.append (fileName);
    return uriBuilder.toString ();
  }

  /**
   * Copies the asset in 8 KB chunks until read returns -1. An IOException is printed and rethrown
   * to the caller. Both streams are closed in finally, and an IOException while closing is also
   * printed and rethrown.
   */
  private static void copyStream (AssetFileDescriptor descriptor, File file) throws IOException {
    InputStream input = null;
    OutputStream output = null;

    try {
      byte[] buffer = new byte[8192];
      input = new BufferedInputStream (descriptor.createInputStream ());
      output = new BufferedOutputStream (new FileOutputStream (file));

      while (true) {
        int read = input.read (buffer);
        if (read == -1) {
          break;
        }

        output.write (buffer, 0, read);
      }
    } catch (IOException e) {
      e.printStackTrace ();
      throw e;
    } finally {
      try {
        if (input != null) {
          input.close ();
        }

        if (output != null) {
          output.close ();
        }
      } catch (IOException e) {
        e.printStackTrace ();
        throw e;
      }

    }

  }

  @Override
  public final void openContent (int position) {
    try {
      // The content activity is looked up by name at run time, and if the class cannot be found
      // the tap does nothing.
      Class contentClass = Class.forName ("com.mivorio.dev908196.app1071888.Gallery227381_Content");
      Intent intent = new Intent (this, contentClass);
      // The position is passed under the "index_position" extra.
      intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra ("index_position", position);
      ContentLauncher.start (this, intent);
    } catch (ClassNotFoundException e) {
      return;
    }
  }

  @Override
  protected final boolean isNavigationEnabled () {
    return false;
  }

  @Override
  protected final String getScreenName () {
    return "Photo Index";
  }

  /**
   * Shows the success toast only while a direct set from this activity is pending, then clears the
   * flag so later wallpaper changes from elsewhere show no toast.
   */
  final class WallpaperReceiver extends BroadcastReceiver {
    private WallpaperReceiver () {
    }

    @Override
    public final void onReceive (Context context, Intent intent) {
      if (Gallery227381.this.wallpaperPending) {
        Toast.makeText (context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show ();
        Gallery227381.this.wallpaperPending = false;
      }

    }
  }

  /**
   * Supplies one cell per entry of Gallery227381_photo_index_files and loads each thumbnail
   * through the shared ImageCache.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    String[] photoFiles;
    Resources resources;
    int photoFilesRes;
    private int columnWidth;
    private ItemClickListener listener;
    private ImageCache imageCache;

    @Override
    public final int getItemCount () {
      return this.photoFiles.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
      View view = LayoutInflater.from (parent.getContext ()).inflate (R.layout.index_grid_entry, parent, false);
      return new PhotoHolder (view, this.columnWidth, this.listener);
    }

    @Override
    public final void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
      PhotoHolder photoHolder = (PhotoHolder)holder;
      // The thumbnail path is "Gallery227381/gallery_0/" plus the entry's file name. The view is
      // tagged with that path before the load. When the cache returns a drawable at once, it is
      // shown and the tag is cleared.
      if (photoHolder != null && photoHolder.thumbnail != null) {
        StringBuilder pathBuilder = new StringBuilder ("Gallery227381/gallery_0/");
        pathBuilder.append (this.photoFiles[position]);
        String path = pathBuilder.toString ();
        ImageLoadCallback callback = new ImageLoadCallback (photoHolder.thumbnail, path);
        photoHolder.thumbnail.setTag (path);
        BitmapDrawable drawable = this.imageCache.loadDrawable (path, callback);
        if (drawable != null) {
          photoHolder.thumbnail.setImageDrawable (drawable);
          photoHolder.thumbnail.setTag (null);
        }
      }

    }

    public PhotoAdapter (Context context, int columnWidth, ItemClickListener listener) {
      this.photoFilesRes = R.array.Gallery227381_photo_index_files;
      this.inflater = LayoutInflater.from (context);
      this.imageCache = ImageCache.getInstance (context);
      this.resources = context.getResources ();
      this.photoFiles = this.resources.getStringArray (this.photoFilesRes);
      this.columnWidth = columnWidth;
      this.listener = listener;
    }

    /**
     * Holds one square thumbnail. A tap sends the holder's position to openContent, and the
     * context menu listener is attached only when wallpaper or share is enabled.
     */
    public static final class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;
      private ItemClickListener clickListener;

      public PhotoHolder (View view, int size, ItemClickListener listener) {
        super (view);
        this.clickListener = listener;
        view.setOnClickListener (this);
        if (Gallery227381.wallpaperEnabled || Gallery227381.shareEnabled) {
          view.setOnCreateContextMenuListener (this);
        }

        this.thumbnail = (ImageView)view.findViewById (R.id.thumbnail);
        if (this.thumbnail != null) {
          this.thumbnail.setLayoutParams (new LinearLayout.LayoutParams (size, size));
        }

      }

      @Override
      public final void onClick (View view) {
        if (this.clickListener != null) {
          int adapterPosition = this.getAdapterPosition ();
          this.clickListener.openContent (adapterPosition);
        }

      }

      @Override
      public final void onCreateContextMenu (ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The position is used as each item's id so onContextItemSelected knows which photo was
        // pressed. Groups 1 and 3 mark wallpaper and share.
        int adapterPosition = this.getAdapterPosition ();
        menu.setHeaderTitle (R.string.photo_context_menu_title);
        if (Gallery227381.wallpaperEnabled) {
          menu.add (1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
        }

        if (Gallery227381.shareEnabled) {
          menu.add (3, adapterPosition, 0, R.string.photo_context_menu_share);
        }

      }
    }
  }
}
