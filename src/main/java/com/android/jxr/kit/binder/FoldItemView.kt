/*
 * Binds examination projects as selectable chips. getWhetherHave() == 1 marks an item as present,
 * giving it the checked border and c_ec2c64 text. A tap reports the item's adapter position to the
 * FoldItemListener.
 */
package com.android.jxr.kit.binder

import com.android.jxr.R
import com.android.jxr.databinding.ViewItemFoldBinding
import com.bean.ExaminationProjectVos
import com.common.base.BaseItemViewBinder
import listener.FoldItemListener

class FoldItemView(private val listener: FoldItemListener) :
    BaseItemViewBinder<ExaminationProjectVos, ViewItemFoldBinding>() {

    override fun onItemBound(
        adapterPosition: Int,
        layoutPosition: Int,
        item: ExaminationProjectVos,
        binding: ViewItemFoldBinding
    ) {
        // Any value other than 1, including 0, draws the unchecked border and c_333333 text.
        binding.itemLayout.setBackgroundResource(if (item.getWhetherHave() == 1) R.drawable.border_fold_text_checked else R.drawable.border_fold_text)
        binding.nameText.setTextColorRes(if (item.getWhetherHave() == 1) R.color.c_ec2c64 else R.color.c_333333)
        // The position is captured when the item is bound, so the listener receives that value
        // until the view is bound again.
        binding.itemLayout.setOnClickListener {
            listener.onItemClick(adapterPosition)
        }
    }

    override fun getLayoutResId(): Int = R.layout.view_item_fold

    override fun getVariableId(): Int = 9
}
