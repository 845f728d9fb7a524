/*
 * Loads bitmaps from the app's assets on one background thread and keeps them in a process-wide
 * LRU cache measured in bytes. A hit returns at once. A miss returns null, decodes, stores the
 * result and then hands it to the callback on the main thread, so callers must handle both paths.
 */
package com.mivorio.dev908196.app1071888;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes images from the app's assets off the main thread and keeps them, up to an eighth of the
 * heap.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so decodes run one at a time in the order they were asked for.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * The limit and sizeOf are both in bytes: with a 256 MB heap the limit is 32 MB, and a 96×96
     * bitmap at 4 bytes a pixel counts 36,864.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    private ImageCache(Context context) {
        // The application context, so the long-lived singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads asking at once still share one instance; the context of any
     * later call is ignored.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset path. Otherwise it returns null, and the callback
     * gets the drawable on the main thread once it is decoded.
     */
    public BitmapDrawable loadDrawable(final String path, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(path);
                // A missing or undecodable asset ends here: nothing is cached and the callback is
                // never called.
                if (drawable == null) {
                    return;
                }
                // Stored on the decoder thread before the post, so a lookup made while the
                // callback is still queued already hits.
                cache.put(path, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String path) {
        try (InputStream stream = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
