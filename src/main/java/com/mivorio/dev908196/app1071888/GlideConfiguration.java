package com.mivorio.dev908196.app1071888;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that sets the bitmap decode format.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Four bytes per pixel, so a 1000x1000 image takes 4 MB.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
