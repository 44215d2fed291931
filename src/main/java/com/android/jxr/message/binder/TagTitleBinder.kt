/*
 * Provides the row for a String title item using the binder_tag_title layout and variable id 28;
 * onItemBound adds no view logic, and this class never reads its type field.
 */
package com.android.jxr.message.binder

import com.android.jxr.R
import com.android.jxr.databinding.BinderTagTitleBinding
import com.common.base.BaseItemViewBinder

class TagTitleBinder(var type: Int? = 1) :
    BaseItemViewBinder<String, BinderTagTitleBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.binder_tag_title
    }

    override fun getVariableId(): Int {
        return 28
    }

    override fun onItemBound(
        adapterPosition: Int,
        layoutPosition: Int,
        d: String?,
        mBind: BinderTagTitleBinding?
    ) {
    }
}
