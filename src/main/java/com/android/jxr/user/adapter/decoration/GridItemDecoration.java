/*
 * Spaces grid items evenly by giving each column a share of the gap, with no outer margin and a
 * top gap on every row after the first.
 */
package com.android.jxr.user.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格的列间距与行间距都为 space（像素），两侧不留：每列分到相同的左右偏移，各列宽度一致。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public GridItemDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and space 30, column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, column 2 gets 20 and 0, so each neighbouring pair sums to 30 and every item loses 20
        // pixels.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) outRect.top = space;
    }
}
