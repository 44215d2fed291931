/*
 * Binds each FoldBean to a fold view. Its name, icon, type, project and ids go in through one
 * setData call, the view is numbered from its adapter position, and it gets the Refreshable given
 * to this binder's constructor.
 */
package com.android.jxr.kit.binder

import com.android.jxr.R
import com.android.jxr.databinding.BinderViewFoldBinding
import com.bean.FoldBean
import com.common.base.BaseItemViewBinder
import app.listener3.Refreshable

internal class FoldBinder(private val listener: Refreshable) :
    BaseItemViewBinder<FoldBean, BinderViewFoldBinding>() {

    override fun onItemBound(
        adapterPosition: Int,
        layoutPosition: Int,
        item: FoldBean,
        binding: BinderViewFoldBinding
    ) {
        binding.foldView.setData(
            item.getName(),
            item.getIcon(),
            item.getType(),
            item.getProject(),
            item.getTypeId(),
            item.getId()
        )
        // Numbering is one-based, so adapter position 0 shows 1 and position 4 shows 5.
        binding.foldView.setNum(adapterPosition + 1)
        binding.foldView.setOnItemChangeListener(listener)
    }

    override fun getLayoutResId(): Int = R.layout.binder_view_fold

    override fun getVariableId(): Int = 0
}
