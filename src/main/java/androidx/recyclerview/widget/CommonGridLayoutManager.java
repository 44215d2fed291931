/*
 * Grid layout manager that can switch off its own vertical scrolling while keeping the normal grid
 * layout.
 */
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * 网格布局；scrollEnabled 为 false 时网格自身不纵向滚动（放在可滚动的父布局或弹窗里）。
 */
public class CommonGridLayoutManager extends GridLayoutManager {
    private final boolean scrollEnabled;

    public CommonGridLayoutManager(Context context, int spanCount) {
        // Defaults to scrolling enabled, so it behaves like a plain GridLayoutManager.
        this(context, spanCount, true);
    }

    public CommonGridLayoutManager(Context context, int spanCount, boolean scrollEnabled) {
        super(context, spanCount);
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so with scrollEnabled false the RecyclerView never scrolls
        // vertically by itself; horizontal scrolling is not affected.
        return scrollEnabled && super.canScrollVertically();
    }
}
