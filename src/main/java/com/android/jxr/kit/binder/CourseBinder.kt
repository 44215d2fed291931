/*
 * Binds health-guide text rows. The first adapter position is drawn as a larger black heading, and
 * every later row is drawn as body text whose comma-separated highlight terms are passed to
 * TextStyler.highlight.
 */
package com.android.jxr.kit.binder

import app.date.TextStyler
import com.android.jxr.R
import com.android.jxr.databinding.BinderCourseBinding
import com.bean.HealthContentVos
import com.common.base.BaseItemViewBinder

class CourseBinder : BaseItemViewBinder<HealthContentVos, BinderCourseBinding>() {

    override fun onItemBound(
        adapterPosition: Int,
        layoutPosition: Int,
        item: HealthContentVos,
        binding: BinderCourseBinding
    ) {
        // Both branches set the size and colour, so a recycled view never keeps the heading style
        // from position 0.
        if (adapterPosition == 0) {
            binding.contentView.setTextSize(20f)
            binding.contentView.setTextColorRes(R.color.black)
            binding.contentView.text = item.getGuideContentText()
        } else {
            binding.contentView.setTextSize(17f)
            binding.contentView.setTextColorRes(R.color.c_333333)
            // A null highlight string passes null instead of a list. "a,b" becomes ["a", "b"], and
            // spaces around the commas are not trimmed.
            TextStyler.highlight(
                binding.contentView,
                item.getGuideContentText(),
                item.getHighlight()?.split(",")
            )
        }
    }

    override fun getLayoutResId(): Int = R.layout.binder_course

    override fun getVariableId(): Int = 0
}
