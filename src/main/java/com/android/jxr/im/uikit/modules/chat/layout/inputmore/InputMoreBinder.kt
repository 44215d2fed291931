/*
 * Binds one InputMoreItem to its grid cell. The icon and title come from the item's resource ids,
 * and a throttled tap on the cell is handed to the item's own click listener.
 */
package com.android.jxr.im.uikit.modules.chat.layout.inputmore

import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderInputMoreBinding
import com.common.base.BaseItemViewBinder
import input.InputMoreItem

class InputMoreBinder : BaseItemViewBinder<InputMoreItem, BinderInputMoreBinding>() {

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, item: InputMoreItem, binding: BinderInputMoreBinding) {
        binding.apply {
            iconView.setImageResource(item.iconRes())
            titleView.setTextRes(item.titleRes())
            // The root view, not the icon, is passed to onClick, so the listener gets the whole
            // cell as the clicked view.
            binding.root.setThrottledClick {
                item.clickListener().onClick(binding.root)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.binder_input_more

    override fun getVariableId(): Int = 0
}
