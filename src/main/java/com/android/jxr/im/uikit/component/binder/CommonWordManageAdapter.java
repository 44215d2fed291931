/*
 * Backs the common-word management list. Each row shows a word's text plus edit and remove buttons
 * inside a SwipeMenuLayout. Both buttons pass the clicked button and the row position to the same
 * ItemClickListener, so the listener must tell edit from remove by the view's id. Every row's
 * swipe menu reports to one shared SlideListener, which stores the open state in isSlided.
 * ComWordManageActivity reads that flag to block drag sorting while a menu is open.
 */
package com.android.jxr.im.uikit.component.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.R;
import com.android.jxr.common.widgets.swipemenu.SwipeMenuLayout;
import com.bean.CommonWordBean;

import callback.ItemClickListener;

import java.util.List;

public class CommonWordManageAdapter extends RecyclerView.Adapter<CommonWordManageAdapter.ManageViewHolder> {

    private ItemClickListener listener;

    private Context context;
    /**
     * This is one flag for the whole list, not one per row. It holds whatever the most recent open
     * or close event from any row reported.
     */
    private boolean isSlided;
    // 记录侧滑菜单是否打开
    private SlideListener slideListener = new SlideListener() {
        @Override
        public void onSlideChanged(boolean isOpen) {
            CommonWordManageAdapter.this.setSlided(isOpen);
        }
    };
    private List<CommonWordBean> beans;


    public CommonWordManageAdapter(
            Context context,
            List<CommonWordBean> beans,
            ItemClickListener listener) {
        this.context = context;
        this.beans = beans;
        this.listener = listener;
    }

    public static class ManageViewHolder extends RecyclerView.ViewHolder {

        public TextView content;
        public Button editButton;
        public Button removeButton;
        public SwipeMenuLayout swipeMenu;

        public ManageViewHolder(View v) {
            super(v);
            content = v.findViewById(R.id.tv_content);
            editButton = v.findViewById(R.id.edit_view);
            removeButton = v.findViewById(R.id.remove_view);
            swipeMenu = v.findViewById(R.id.ly_swipe_menu);
        }
    }

    @NonNull
    @Override
    public ManageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the Context passed to the constructor rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_manage, parent, false);
        return new ManageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ManageViewHolder holder, final int position) {
        holder.content.setText(beans.get(position).getGeneralWords());
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The edit and remove handlers are identical. The receiver tells them apart by the
                // id of view (edit_view or remove_view).
                getListener(CommonWordManageAdapter.this).onItemClick(view, position);
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getListener(CommonWordManageAdapter.this).onItemClick(view, position);
            }
        });

        // Re-registering the shared listener on every bind keeps rows created later reporting to
        // the same flag.
        holder.swipeMenu.setSlideListener(slideListener);

    }

    /**
     * This static accessor returns the listener passed to the constructor, and both button
     * handlers call it.
     */
    public static ItemClickListener getListener(CommonWordManageAdapter commonWordManageAdapter) {
        return commonWordManageAdapter.listener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * This only swaps the list reference; the caller must notify the adapter afterwards, as
     * ComWordManageActivity does.
     */
    public void setBeans(List<CommonWordBean> beans) {
        this.beans = beans;
    }

    public boolean isSlided() {
        return isSlided;
    }

    public void setSlided(boolean slided) {
        isSlided = slided;
    }

    /**
     * Extends SwipeMenuLayout.SlideListener with onSlideChanged so that the adapter's field can be
     * passed to setSlideListener.
     */
    public interface SlideListener extends SwipeMenuLayout.SlideListener {
        void onSlideChanged(boolean isOpen);
    }
}
