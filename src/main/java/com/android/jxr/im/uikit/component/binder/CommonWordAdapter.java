/*
 * Shows each common word as a FoldTextView row in a RecyclerView. A fold-touch on a row reports
 * that row's text view and position to the ItemClickListener given to the constructor. The adapter
 * holds the list by reference, and setBeans swaps it without refreshing anything, so callers must
 * notify the adapter themselves.
 */
package com.android.jxr.im.uikit.component.binder;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.R;
import com.android.jxr.im.uikit.component.view.FoldTextView;
import com.bean.CommonWordBean;

import callback.ItemClickListener;

import java.util.List;

public class CommonWordAdapter extends RecyclerView.Adapter<CommonWordAdapter.CommonWordViewHolder> {

    private final ItemClickListener listener;

    private List<CommonWordBean> beans;

    public CommonWordAdapter(
            List<CommonWordBean> beans,
            ItemClickListener listener) {
        this.beans = beans;
        this.listener = listener;
    }

    public static class CommonWordViewHolder extends RecyclerView.ViewHolder {

        public FoldTextView content;

        public CommonWordViewHolder(View v) {
            super(v);
            content = v.findViewById(R.id.tv_content);
        }
    }

    @NonNull
    @Override
    public CommonWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_word_binder, parent, false);
        return new CommonWordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonWordViewHolder holder, final int position) {
        // Marking the holder non-recyclable means it is dropped rather than reused once it leaves
        // the screen. The position captured by the lambda below therefore belongs to this single
        // binding.
        holder.setIsRecyclable(false);
        // The SPANNABLE buffer type lets the LinkMovementMethod set below act on clickable spans
        // in the word text.
        holder.content.setText(beans.get(position).getGeneralWords(), TextView.BufferType.SPANNABLE);
        holder.content.setOnFoldTouchListener(
                v -> dispatchClick(holder, position, v));
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The holder and the touched view v are not used for the view argument. The listener always
     * receives holder.content as the clicked view.
     */
    private void dispatchClick(final CommonWordViewHolder holder, final int position, View v) {
        listener.onItemClick(holder.content, position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * This only replaces the reference, so notifyDataSetChanged or a similar call is still needed
     * before the rows change.
     */
    public void setBeans(List<CommonWordBean> beans) {
        this.beans = beans;
    }
}
