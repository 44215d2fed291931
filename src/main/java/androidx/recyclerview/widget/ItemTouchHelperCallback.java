/*
 * Drives drag-to-reorder for a RecyclerView. getMovementFlags decides which rows may move and in
 * which directions, onMove reorders the backing list step by step and tells the adapter, and
 * clearView reports a finished drag once if anything moved. Swiping is disabled and long-press
 * dragging is off, so the caller must start each drag itself. The moved flag is the only state
 * carried from a drag's moves to its end.
 */
package androidx.recyclerview.widget;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * 拖拽排序：拖动时同步交换 list 中的数据并通知适配器，松手后若顺序变了回调 OnItemSortListener。
 * 由调用方在长按时 startDrag 开始拖动。
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter<?> adapter;
    private final List<?> list;
    private final boolean verticalOnly;
    private final boolean dragEnabled;
    private final boolean keepFirst;
    private final OnItemSortListener listener;
    private boolean moved;

    /**
     * @param verticalOnly 只能上下拖（线性列表），否则四个方向（网格）
     * @param dragEnabled  是否允许拖动
     * @param keepFirst    第一项固定，不能拖动也不能被换走
     */
    public ItemTouchHelperCallback(RecyclerView.Adapter<?> adapter, List<?> list, boolean verticalOnly, boolean dragEnabled,
                                   boolean keepFirst, OnItemSortListener listener) {
        this.adapter = adapter;
        this.list = list;
        this.verticalOnly = verticalOnly;
        this.dragEnabled = dragEnabled;
        this.keepFirst = keepFirst;
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Returning 0 makes the row undraggable; with keepFirst set, the row at position 0 can
        // never be picked up.
        if (!dragEnabled || (keepFirst && viewHolder.getAdapterPosition() == 0)) return 0;
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (!verticalOnly) drag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so no row can be swiped and onSwiped has nothing to handle.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A negative position means the row has no valid adapter position; refusing position 0 as
        // a target keeps the first row in place when keepFirst is set.
        if (from < 0 || to < 0 || (keepFirst && to == 0)) return false;
        // Adjacent swaps shift every row in between by one, e.g. moving 1 to 3 in [a,b,c,d] gives
        // [a,c,d,b], which matches the single move that notifyItemMoved animates.
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(list, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(list, i, i - 1);
        }
        adapter.notifyItemMoved(from, to);
        // Recorded so that clearView reports one sort per drag instead of one per step.
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Reset before calling the listener, so a later drag without moves does not fire it again.
        if (moved) {
            moved = false;
            if (listener != null) listener.onItemSort();
        }
    }
}
