package com.mivorio.dev908196.app1071888;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a decoded image into its view, unless the view has since been given another path (a
 * recycled cell).
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String path;

    public ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void imageLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
