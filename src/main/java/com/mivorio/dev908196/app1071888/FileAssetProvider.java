/*
 * Serves app assets through content URIs, using the URI path after its leading slash as the asset
 * name. query returns one row with a display name, the size when known, a JPEG MIME type and a
 * data value. openAssetFile and openTypedAssetFile return the asset's descriptor and turn a
 * missing path or an I/O error into FileNotFoundException. Write methods change nothing, and
 * getType always reports image/jpeg. The assetManager set in onCreate backs every read.
 */
package com.mivorio.dev908196.app1071888;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = assetPath(uri);
        long assetFileSize = 0;
        if(path != null) {
            AssetFileDescriptor fileDescriptor = null;
            try {
                // An IOException here, for example for a missing asset, is swallowed and leaves
                // the size at 0.
                fileDescriptor = assetManager.openFd(path);
                if(fileDescriptor != null) {
                    assetFileSize = fileDescriptor.getLength();
                }
            } catch (IOException e) {
            }
            finally {
                // Only the length is needed, so the descriptor is closed right away.
                try {
                    if(fileDescriptor != null) {
                        fileDescriptor.close();
                    }
                } catch (IOException e) {
                }
            }
        }

        // A size of 0 is treated as unknown, so the SIZE column is left out rather than reported
        // as 0.
        String[] columns = assetFileSize == 0 ? new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.Media.DATA }
            : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.Media.DATA };
        MatrixCursor cursor = new MatrixCursor(columns);
        if(assetFileSize == 0) {
            // The last path segment is both the display name and the data value; for the path
            // /images/cat.jpg that is cat.jpg.
            cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        }
        else {
            cursor.addRow(new Object[] { uri.getLastPathSegment(), assetFileSize, "image/jpeg", uri.getLastPathSegment() });
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = assetPath(uri);
        if(path == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            // The returned descriptor is not closed here; the caller owns it.
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = assetPath(uri);
        if(path == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    /**
     * The URI path without its leading slash, or null when the URI has no path.
     */
    private static String assetPath(Uri uri) {
        // Example: the path /images/cat.jpg becomes the asset name images/cat.jpg.
        String path = uri.getPath();
        return TextUtils.isEmpty(path) ? null : path.substring(1);
    }

    private static String buildOpenErrorMessage(Uri uri) {
        // The message comes from a string resource formatted with the URI, read through the
        // application instance.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
