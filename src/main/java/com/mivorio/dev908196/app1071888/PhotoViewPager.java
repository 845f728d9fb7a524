package com.mivorio.dev908196.app1071888;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the photo screen whenever a page is selected.
     */
    public View d;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
