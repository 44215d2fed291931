/*
 * Binds inspection records into a medical view in mode 1. It fills the remark with comma-split
 * highlight terms, sets the procedure name as the title, lays the view out, adds the guide images
 * and hides the details section.
 */
package com.android.jxr.kit.binder

import com.android.jxr.R
import com.android.jxr.databinding.BinderInspectBinding
import com.bean.InspectRecord
import com.common.base.BaseItemViewBinder

class InspectBinder : BaseItemViewBinder<InspectRecord, BinderInspectBinding>() {

    override fun onItemBound(
        adapterPosition: Int,
        layoutPosition: Int,
        item: InspectRecord,
        binding: BinderInspectBinding
    ) {
        binding.medicalView.setMode(1)
        binding.medicalView.applyRemark(item.getRemark(), item.getHighlight()?.split(","))
        binding.medicalView.setTitle(item.getHealthExaminationProcedureName())
        binding.medicalView.updateLayout()
        binding.medicalView.setIndicatorImage(item.getHealthExaminationProjectGuideListVos())
        // Details are hidden on every bind, so no inspection row shows them from this binder.
        binding.medicalView.setDetailsVisible(false)
    }

    override fun getLayoutResId(): Int = R.layout.binder_inspect

    override fun getVariableId(): Int = 0
}
