/*
 * Binds one drug search result, highlighting the current search keyword in the product name. A tap
 * sends the row position and the DrugBean to the FragmentCallback.
 */
package com.android.jxr.kit.binder;

import android.view.View;

import com.android.jxr.R;
import com.android.jxr.databinding.BinderSearchDrugBinding;
import com.bean.DrugBean;
import com.common.base.BaseItemViewBinder;

import app.date.TextStyler;

import app.cache.DrugCache;

import callback.FragmentCallback;

public class SearchDrugBinder extends BaseItemViewBinder<DrugBean, BinderSearchDrugBinding> {
    private FragmentCallback listener;
    public SearchDrugBinder(FragmentCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.binder_search_drug;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onItemBound(final int adapterPosition, int layoutPosition, final DrugBean bean, final BinderSearchDrugBinding mBind) {
        mBind.getRoot().setOnClickListener(v -> onItemClick(adapterPosition,bean,v));
        // The keyword is read from the shared DrugCache each time a row binds. Rows already on
        // screen keep their old highlight until they are bound again.
        String keyWord = DrugCache.getInstance().getKeyword();
        TextStyler.INSTANCE.highlightKeyword(mBind.tvDrugName, keyWord, bean.getProductName());
    }

    /**
     * The bean itself is passed, not a numeric action code as in the other binders.
     */
    private void onItemClick(int adapterPosition, DrugBean bean, View view) {
        listener.onItemClick(adapterPosition,bean);
    }
}
