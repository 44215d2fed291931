/*
 * Keeps a list of items and delegates binding to an inner ViewHolder, which each subclass creates
 * from a layout resource in onCreateViewHolder; onBindViewHolder hands the position to that
 * holder's onBindView. Clicks are wired once per holder and forwarded to the listener set by
 * setOnItemClickListener.
 */
package com.android.jxr.user.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，行由 ViewHolder(布局) 创建并在 onBindView 中填充，点击交给 OnItemClickListener。
 */
public abstract class AppAdapter<T> extends RecyclerView.Adapter<AppAdapter<T>.ViewHolder> {

    private final Context context;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener listener;

    public AppAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<T> data) {
        // A null list becomes empty so getItemCount never meets null; a non-null list is kept as
        // given, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBindView(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Inner rather than static, so each holder can reach the adapter's context and listener.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(int layoutRes) {
            super(LayoutInflater.from(context).inflate(layoutRes, null, false));
            // Inflating without a parent leaves the root without layout params, so full width and
            // wrapped height are set here.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(v -> {
                // Listener and position are read at click time, so a listener set later still
                // works and a holder whose item is gone (NO_POSITION) reports nothing.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onItemClick(itemView, getAdapterPosition());
            });
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        public abstract void onBindView(int position);
    }
}
