/*
 * A grid layout manager that may widen its column count to fit the attached RecyclerView's width.
 * The span count passed to setSpanCount is kept as a base. On attach, and after the first layout
 * if the view has no width yet, computeSpanCount adapts that base. The result is written through
 * the superclass setter so the base is never overwritten.
 */
package com.mivorio.dev908196.app1071888;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Holds the last value passed to setSpanCount, the base. Recomputations set their result on
     * the super class, so later calls adapt the same base again.
     */
    protected int spanCount;
    /**
     * Weak, so the manager does not keep the view alive; it points at the view only between attach
     * and detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        // Calls the superclass setter directly, so the override does not replace the stored base
        // with the adapted count.
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    protected final int computeSpanCount(int baseColumns) {
        final RecyclerView view = recyclerViewRef.get();
        if(view == null) {
            return baseColumns;
        }

        // The width is still 0 before the first layout, so a one-shot listener repeats the
        // computation once the view is laid out.
        if(view.getWidth() == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(view));
            return baseColumns;
        }

        final Context context = view.getContext();
        if(DisplayUtils.shouldAdaptColumns(context)) {
            final int ourWidth = view.getWidth();
            final int screenWidth = DisplayUtils.getScreenWidth(context);
            // Example: screen 1080 and base 2 give a target of 540. In a 1600-wide view, 2 columns
            // give 800 (diff 260) and 3 give 533 (diff 7). 4 give 400 (diff 140), which is larger
            // than the last diff, so the loop returns 3.
            final int targetItemWidth = screenWidth / baseColumns;

            // Try up to 9 extra columns, keeping the count whose item width is closest to the target
            int minDiff = Integer.MAX_VALUE;
            int lastDiff = minDiff;
            int optimalColumns = baseColumns;
            for(int i = 0; i < 9; ++i) {
                final int nc = baseColumns + i;
                final int nw = ourWidth / nc;
                final int diff = Math.abs(nw - targetItemWidth);
                if(diff < minDiff) {
                    minDiff = diff;
                    optimalColumns = nc;
                }
                else if(diff > lastDiff) {
                    return optimalColumns;
                }
                lastDiff = diff;
            }
            return optimalColumns;
        }
        return baseColumns;
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            final View view = recyclerView;
            // Older API levels only offer the deprecated removal method; either branch unregisters
            // the listener so it runs once.
            if (Build.VERSION.SDK_INT < 16) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
