package com.mivorio.dev680484.app713243;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid with as many columns of at least minItemWidth pixels, horizontalSpacing apart, as its width
 * holds, kept between minColumns and maxColumns. The columns share the whole width, so items are
 * always stretched to fill it; vertical spacing is left to the item decorations.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {
    private final int minColumns;
    private final int maxColumns;
    private final int minItemWidth;
    private final float horizontalSpacing;

    public AdaptiveGridLayoutManager(Context context, int minColumns, int maxColumns, int minItemWidth,
                                     float horizontalSpacing, float verticalSpacing, boolean stretchToFill) {
        super(context, minColumns);
        this.minColumns = minColumns;
        this.maxColumns = maxColumns;
        this.minItemWidth = minItemWidth;
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * Example: 1000 pixels with items of 200 and spacing 50 hold (1000 + 50) / 250 = 4 columns.
     */
    int computeColumns(int width) {
        int columns = (int) ((width + horizontalSpacing) / (minItemWidth + horizontalSpacing));
        return Math.max(minColumns, Math.min(maxColumns, columns));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            setSpanCount(computeColumns(width));
        }
        super.onLayoutChildren(recycler, state);
    }
}
