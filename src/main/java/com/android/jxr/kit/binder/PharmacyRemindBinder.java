/*
 * Binds a reminder template as a cover card with a label, name and image. Tapping anywhere on the
 * card reports only its adapter position to the FoldItemListener.
 */
package com.android.jxr.kit.binder;

import android.view.View;

import com.android.jxr.R;
import com.android.jxr.databinding.BinderItemRemindCoverBinding;
import com.bean.PharmacyModelBean;
import com.common.base.BaseItemViewBinder;

import app.date.ImageLoader;

import listener.FoldItemListener;

public class PharmacyRemindBinder extends BaseItemViewBinder<PharmacyModelBean, BinderItemRemindCoverBinding> {
    private FoldItemListener listener;
    public PharmacyRemindBinder(FoldItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.binder_item_remind_cover;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onItemBound(final int adapterPosition, int layoutPosition, PharmacyModelBean model, final BinderItemRemindCoverBinding mBind) {
        // A whetherDefault of 1 gives the "默认" label and default icon; any other value gives "自定义"
        // and the custom icon.
        if(model.getWhetherDefault() == 1){
            mBind.tvLabel.setText("默认");
            mBind.ivImage.setImageResource(R.mipmap.remind_default_icon);
        }else{
            mBind.tvLabel.setText("自定义");
            mBind.ivImage.setImageResource(R.mipmap.remind_custom_icon);
        }
        mBind.tvModelName.setText(model.getUserTemplateName());
        // Loads the template image into the same view that was just given an icon, using the
        // default icon as placeholder.
        ImageLoader.INSTANCE.loadWithPlaceholder(mBind.ivImage,model.getTemplateImg(),R.mipmap.remind_default_icon);
        mBind.getRoot().setOnClickListener(v -> onItemClick(adapterPosition,v));
    }

    /**
     * Only the position is passed, so the listener must look up the template itself.
     */
    private void onItemClick(int adapterPosition,View v) {
        listener.onItemClick(adapterPosition);
    }

}
