/*
 * Gives grid items equal gaps by splitting the spacing between each item's left and right offsets
 * according to its column, and by adding vertical spacing per row.
 */
package com.prinovel.education.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的等间距。spacing 为像素；includeEdge 为 true 时四周边缘也留出 spacing。
 * spanCount must match the GridLayoutManager's span count.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position, which assumes every item takes exactly one
        // span.
        int column = position % spanCount;

        if (includeEdge) {
            // 例如 3 列、间距 30：各列左右分别为 30/20、10/10、20/30
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, 3 columns and spacing 30 give left/right offsets of 0/20, 10/10 and
            // 20/0. In both branches, one column's right offset plus the next column's left offset
            // always sums to spacing, even with integer division.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
