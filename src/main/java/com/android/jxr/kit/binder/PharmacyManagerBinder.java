/*
 * Binds one reminder template in a management list. A default template is locked against swiping,
 * and its name gets a prefix. The default and edit buttons send codes 1 and 2 to the
 * FragmentCallback with the row's position. A long press on the content goes to a separate
 * long-click listener given in the constructor.
 */
package com.android.jxr.kit.binder;

import android.view.View;

import com.android.jxr.R;
import com.android.jxr.databinding.BinderPharmacyManagerBinding;
import com.bean.PharmacyModelBean;
import com.common.base.BaseItemViewBinder;

import app.date.LoadingHelper;

import callback.FragmentCallback;

public class PharmacyManagerBinder extends BaseItemViewBinder<PharmacyModelBean, BinderPharmacyManagerBinding> {
    private FragmentCallback listener;
    private View.OnLongClickListener longClickListener;

    public PharmacyManagerBinder(View.OnLongClickListener longClickListener, FragmentCallback listener) {
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.binder_pharmacy_manager;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onItemBound(final int adapterPosition, int layoutPosition, PharmacyModelBean model, final BinderPharmacyManagerBinding mBind) {
        LoadingHelper.apply(new LoadingHelper.LoadingOptions(context, 1775818730, 64542698, 8, 3, false), mBind.swipeMenu);
        // A whetherDefault of 1 marks the default template and disables swipe. Every other value
        // can be swiped.
        mBind.swipeMenu.setSwipeEnable(model.getWhetherDefault() != 1);
        // Trace: a default template named "早餐" shows "[默认]早餐", and any other becomes "[自定义]早餐".
        mBind.tvTemplateName.setText((model.getWhetherDefault() == 1 ? "[默认]" : "[自定义]") + model.getUserTemplateName());
        mBind.defaultView.setOnClickListener(v -> onDefaultClick(adapterPosition, v));
        mBind.editView.setOnClickListener(v -> onEditClick(adapterPosition, v));
        // The whole row's root view, not the pressed content view, goes to the long-click
        // listener.
        mBind.contentView.setOnLongClickListener(v -> onItemLongClick(mBind,v));


    }

    private void onDefaultClick(int adapterPosition, View v) {
        listener.onItemClick(adapterPosition,1);
    }

    private void onEditClick(int adapterPosition, View v) {
        listener.onItemClick(adapterPosition,2);
    }

    /**
     * Returns the outer listener's result, so that listener decides whether the long press is
     * consumed.
     */
    private boolean onItemLongClick(final BinderPharmacyManagerBinding mBind, View view) {
        return longClickListener.onLongClick(mBind.getRoot());
    }

}
