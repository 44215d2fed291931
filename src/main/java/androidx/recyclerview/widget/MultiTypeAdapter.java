/*
 * Shows items of different classes in one list. register keeps two parallel lists, registered
 * classes and binders, and a class's index in them is its view type. getItemViewType maps an
 * item's class to that index, and the create, bind and detach callbacks use it to pick the binder.
 * setItems stores the caller's list reference rather than a copy.
 */
package androidx.recyclerview.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个列表里放多种数据：每种数据类 register 一个 ItemViewBinder，按数据的类选择 binder。
 * 适配器直接持有 setItems 传入的列表，改动列表后调用 notify 系列方法刷新。
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Parallel to binders: the binder for classes.get(i) is binders.get(i), and i is the view
     * type.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private List<?> items = Collections.emptyList();

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        // Registering the same class again replaces its binder but keeps its index, so existing
        // view types stay valid.
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            classes.add(clazz);
            binders.add(binder);
        }
    }

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    @NonNull
    public List<?> getItems() {
        return items;
    }

    /**
     * 先找与数据类完全相同的注册类，再找它的父类或接口
     */
    @Override
    public int getItemViewType(int position) {
        // A null item throws here, because getClass is called on it.
        Class<?> clazz = items.get(position).getClass();
        int index = classes.indexOf(clazz);
        // Fallback scan in registration order, where the first registered supertype or interface
        // wins; e.g. with Object registered before Number, an Integer gets Object's type.
        for (int i = 0; index < 0 && i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) index = i;
        }
        // Each item class must be covered by some registration, otherwise binding the list throws
        // here.
        if (index < 0) throw new IllegalStateException("no ItemViewBinder registered for " + clazz.getName());
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Routes to the payload form with an empty list, so binders handle both cases in one
        // place.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    /**
     * The binder is picked from the holder's own view type, set when it was created; the unchecked
     * cast relies on register pairing each class with a binder of a matching type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ((ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType()))
                .onBindViewHolder(holder, items.get(position), payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        ((ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType())).onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
