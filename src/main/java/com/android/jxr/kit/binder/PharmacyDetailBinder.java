/*
 * Binds one entry of a medication change record into the same pharmacy row layout. It shows the
 * drug's icon, name and time, plus an operation label and an icon chosen from that label. Swipe
 * and the expand arrow are turned off, and the only action is opening the drug's web detail page.
 */
package com.android.jxr.kit.binder;

import android.view.View;

import com.android.jxr.R;
import com.android.jxr.databinding.BinderItemPharmacyBinding;
import com.android.jxr.web.WebFragment;
import com.bean.MedicineContentEntity;
import com.common.base.BaseItemViewBinder;
import com.utils.ViewUtil;

import app.date.ImageLoader;
import app.date.LoadingHelper;

public class PharmacyDetailBinder extends BaseItemViewBinder<MedicineContentEntity, BinderItemPharmacyBinding> {
    @Override
    public int getLayoutResId() {
        return R.layout.binder_item_pharmacy;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onItemBound(final int adapterPosition, int layoutPosition, final MedicineContentEntity bean, final BinderItemPharmacyBinding mBind) {
        LoadingHelper.apply(new LoadingHelper.LoadingOptions(context, 1775818730, 64542698, 8, 3, false), mBind.swipeMenu);
        ImageLoader.INSTANCE.load(mBind.ivDrug, bean.getDrugIcon());
        mBind.tvDrugContent.setText(bean.time());
        mBind.tvDrugName.setText(bean.getDrugName());
        mBind.ivShowItem.setVisibility(View.GONE);
        mBind.rlView.setVisibility(View.VISIBLE);
        mBind.swipeMenu.setSwipeEnable(false);
        mBind.tvIconName.setText(bean.getOperateType());
        // "新增" maps to the add icon, "删除" to the delete icon, and any other value to the update
        // icon. The operate type must be non-null because equals is called on it.
        int resId = bean.getOperateType().equals("新增") ? R.mipmap.pharmacy_add_icon : bean.getOperateType().equals("删除") ? R.mipmap.pharmacy_del_icon : R.mipmap.pharmacy_up_icon;
        mBind.ivIcon.setImageResource(resId);
        mBind.ivDrug.setOnClickListener(v -> onDrugDetailClick(bean,v));
    }


    private void onDrugDetailClick(MedicineContentEntity bean, View view) {
        if(ViewUtil.INSTANCE.isFastClick(view))return;
        // Uses the entity's drugId, where PharmacyBinder uses wikiDrugInfoId, to build the same
        // detail route.
        WebFragment.Companion.start(context, "/#/pages/index/drug/drugDetail?back=1&id="+bean.getDrugId(),null);
    }

}
