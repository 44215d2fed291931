/*
 * Base for one item type in MultiTypeAdapter: the adapter calls onCreateViewHolder for a new row
 * and the payload form of onBindViewHolder to fill it, so a subclass needs only the two abstract
 * methods.
 */
package androidx.recyclerview.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * MultiTypeAdapter 中一种数据类型的视图：创建 ViewHolder、把数据绑定上去。
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /**
     * 局部刷新时带 payloads 调用，默认整行重新绑定
     */
    public void onBindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    /**
     * Does nothing by default; MultiTypeAdapter forwards the detach event here for rows of this
     * type.
     */
    public void onViewDetachedFromWindow(@NonNull VH holder) {
    }
}
