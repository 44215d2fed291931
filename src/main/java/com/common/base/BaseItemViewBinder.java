/*
 * Abstract RecyclerView item binder built on data binding: each subclass names a layout and a
 * binding variable id, and every bound item is written into that variable. After that, onItemBound
 * gives the subclass the typed binding and the holder's positions. onCreateViewHolder stores the
 * parent's Context in the shared context field, which the color and width helpers then read. Those
 * helpers therefore need at least one holder to have been created.
 */
package com.common.base;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ItemViewBinder;
import androidx.recyclerview.widget.RecyclerView;

import com.BaseApplication;
import com.utils.ViewUtil;

import app.date.AppContextHolder;
import app.date.Logger;
import app.date.ScreenUtil;

public abstract class BaseItemViewBinder<D, B extends ViewDataBinding>
        extends ItemViewBinder<D, BaseItemViewBinder.BaseViewHolder> {
    
    public Context context;
    
    @LayoutRes
    public abstract int getLayoutResId();
    
    public abstract int getVariableId();
    
    /**
     * bind viewHolder 之后，调用此方法
     */
    public void onItemBound(int adapterPosition, int layoutPosition, D d, B mBind) {
    
    }
    
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull D d) {
        // Any Throwable, including a ClassCastException from the unchecked cast to B, is logged
        // and swallowed so that one failing item does not crash the list.
        try {
            // executePendingBindings inside bind applies the variable immediately, so the views
            // already show d when onItemBound runs.
            holder.bind(d, getVariableId());
            onItemBound(holder.getAdapterPosition(), holder.getLayoutPosition(), d, (B) holder.binding);
        }
        catch (Throwable e) {
            Logger.INSTANCE.e(Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }
    
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        // attachToParent is false because RecyclerView attaches the item view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), getLayoutResId(), parent, false);
        // The holder does not receive this binding; it obtains one again from the root through
        // DataBindingUtil.bind.
        return new BaseViewHolder<D, ViewDataBinding>(binding.getRoot());
    }
    
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
    
    public boolean needUnbindOps() {
        return true;
    }
    
    /**
     * Set when each binder instance is constructed, so it holds the runtime subclass name rather
     * than BaseItemViewBinder.
     */
    public final String className = getClass().getName();
    
    public static class BaseViewHolder<D, B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        
        public B binding;
        
        public BaseViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
        
        public void bind(D d, int variableId) {
            binding.setVariable(variableId, d);
            binding.executePendingBindings();
        }
    }
    
    public int getColorRes(int id) {
        return context.getResources().getColor(id);
    }
    
    public String getString(int id) {
        return getStringRes(id);
    }

    public String getStringRes(int id) {
        // Before any holder has been created context is null, so strings fall back to the
        // application-wide context.
        if (context == null) {
            return AppContextHolder.context.getResources().getString(id);
        }
        return context.getResources().getString(id);
    }
    
    public void setPadding(View mRoot) {
        if (BaseApplication.Companion.isLargeScreen()) {
            ViewUtil.INSTANCE.setPadding(mRoot, 16);
        }
    }
    
    public void setPadWidth(View mRoot) {
        if (BaseApplication.Companion.isLargeScreen()) {
            // Division happens before multiplication, so a 1001 px wide screen gives 1001 / 3 * 2
            // = 666 rather than 667.
            ViewUtil.INSTANCE.setWidth(mRoot, ScreenUtil.INSTANCE.getScreenWidth(context) / 3 * 2);
        }
    }
}
