/*
 * Binds a section header whose String item is a numeric type code, which picks the title and is
 * passed to the listener when "more" is tapped.
 */
package com.android.jxr.message.binder

import app.listener.TypeSelectListener
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderHeadComprehensiveBinding
import com.common.base.BaseItemViewBinder

class ComprehensiveHeadBinder(private val lis: TypeSelectListener?) : BaseItemViewBinder<String, BinderHeadComprehensiveBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.binder_head_comprehensive
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: String, mBind: BinderHeadComprehensiveBinding) {
        // If the item does not parse as an Int, toInt throws. Codes 3, 5 and above fall back to
        // the department title.
        val name = when (d.toInt()) {
            0 -> getString(R.string.contacts)
            1 -> getString(R.string.remark)
            2 -> getString(R.string.hospital)
            4 -> getString(R.string.doctor_title)
            else -> getString(R.string.department_office)
        }
        mBind.titleView.text = name
        mBind.moreView.setThrottledClick {
            // When the listener is null, the tap does nothing.
            lis?.onTypeSelected(d.toInt())
        }
    }
}
