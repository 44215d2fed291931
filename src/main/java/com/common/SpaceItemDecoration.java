/*
 * Adds fixed spacing between RecyclerView items by setting offsets only, never by drawing. The dp
 * value is converted to pixels once in the constructor. Each getItemOffsets call then picks one of
 * two branches. In the VERTICAL branch every item gets bottom space. In the other branch items get
 * right space, except those whose adapter position ends a row of span columns.
 */
package com.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的空白：orientation 为 VERTICAL(1) 时在每项下方留 spaceDp，HORIZONTAL(0) 时在每项右侧留，
 * 每行最后一列（spanCount 列一行；不传时取 GridLayoutManager 的列数，线性列表为 1）右侧不留。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(Context context, int orientation, int spaceDp) {
        this(context, orientation, spaceDp, 0);
    }

    public SpaceItemDecoration(Context context, int orientation, int spaceDp, int spanCount) {
        this.orientation = orientation;
        // Pixels are the dp value times the screen density, rounded. For example, 8 dp at density
        // 2.75 is 22 px.
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation value other than VERTICAL takes the right-spacing branch below.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = space;
            return;
        }
        // Without a positive spanCount, a GridLayoutManager supplies its column count; any other
        // layout manager gives 0, which makes every item get right space.
        int span = spanCount > 0 ? spanCount
                : parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 0;
        int position = parent.getChildAdapterPosition(view);
        // With span 3, positions 2, 5 and 8 satisfy (position + 1) % 3 == 0 and get 0. A view
        // whose position is -1 (RecyclerView.NO_POSITION) also gets 0, because (-1 + 1) % span is
        // 0.
        outRect.right = span > 0 && (position + 1) % span == 0 ? 0 : space;
    }
}
