/*
 * Callback fired once when a drag that changed the order ends.
 */
package androidx.recyclerview.widget;

/**
 * 拖拽排序结束、列表顺序变了之后回调。
 */
public interface OnItemSortListener {
    void onItemSort();
}
