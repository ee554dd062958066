/*
 * GridLayoutManager that, on large screens, raises the column count so each column's width
 * approaches what it would be across the full screen. It holds the attached RecyclerView weakly,
 * and attaching recomputes the span count from desiredColumns. A view not yet laid out gets a
 * one-shot global layout listener that recomputes after layout. Every span count set, including a
 * computed one, is stored as desiredColumns.
 */
package com.mivorio.dev680484.app713243;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int desiredColumns;

    public ColumnGridLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    protected final int computeSpanCount(int count) {
        RecyclerView recyclerView = recyclerViewRef.get();

        // When not attached, the requested count is returned as is.
        if (recyclerView == null) {
            return count;
        }

        // Zero width means layout has not run yet, so the real count is deferred to
        // SpanCountUpdater.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return count;
        }

        Context context = recyclerView.getContext();

        if (ScreenUtils.isLargeScreen(context)) {
            int totalWidth = recyclerView.getWidth();
            // Target column width. Example: screen 900 and count 3 give 300. A view 1000 wide then
            // gives 333 at 3 columns (delta 33) and 250 at 4 (delta 50), so the loop stops and
            // keeps 3.
            int colWidth = ScreenUtils.getScreenWidth(context) / count;
            int lastDelta = Integer.MAX_VALUE;
            int resCount = count;

            // Try up to 9 extra columns, stopping once the column width moves away from the target
            for (int idx = 0; idx < 9; idx++) {
                int curCount = count + idx;
                int test = totalWidth / curCount;
                int delta = Math.abs(test - colWidth);

                // Equal deltas neither update nor stop, so the smaller count wins a tie.
                if (delta < lastDelta) {
                    lastDelta = delta;
                    resCount = curCount;
                } else if (delta > lastDelta) {
                    break;
                }
            }

            return resCount;
        } else {
            return count;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<RecyclerView>(view);
        setSpanCount(computeSpanCount(desiredColumns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        desiredColumns = spanCount;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Removing itself first makes this listener run once.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            layoutManager.setSpanCount(computeSpanCount(desiredColumns));
        }
    }
}
