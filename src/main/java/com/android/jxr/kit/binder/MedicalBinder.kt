/*
 * Binds examination type groups into a collapsed medical view in mode 0. The title is numbered
 * from the adapter position and carries the project count, and the remark gets comma-split
 * highlight terms. The content lists each project name on its own line, and the group's guide
 * images are set last.
 */
package com.android.jxr.kit.binder

import com.android.jxr.R
import com.android.jxr.databinding.BinderMedicalBinding
import com.bean.ExaminationProjectTypeListVos
import com.common.base.BaseItemViewBinder

class MedicalBinder : BaseItemViewBinder<ExaminationProjectTypeListVos, BinderMedicalBinding>() {

    override fun onItemBound(
        adapterPosition: Int,
        layoutPosition: Int,
        item: ExaminationProjectTypeListVos,
        binding: BinderMedicalBinding
    ) {
        binding.medicalView.setMode(0)
        // Collapsing on every bind resets any expansion a recycled view kept from another item.
        binding.medicalView.setExpanded(false)
        binding.medicalView.applyRemark(item.getRemark(), item.getHighlight()?.split(","))
        // The number is one-based, the count falls back to 0 and a null name becomes an empty
        // string. For example, position 2 with three projects passes 3, the name and 3.
        binding.medicalView.formatTitle(
            adapterPosition + 1,
            item.getHealthExaminationProcedureName() ?: "",
            item.getExaminationProjectList()?.size ?: 0
        )
        // Content is set only for a non-empty project list; names are joined with newlines and
        // nothing follows the last one. An empty or null list clears the content.
        if (item.getExaminationProjectList() != null && !item.getExaminationProjectList().isNullOrEmpty()) {
            val stringBuffer = StringBuffer()
            // For projects A, B and C the loop runs indices 0 to 2 and appends "A\n", "B\n" and
            // then "C", giving "A\nB\nC".
            for (index in 0..item.getExaminationProjectList()!!.size - 1) {
                if (index == item.getExaminationProjectList()!!.size - 1) {
                    stringBuffer.append(item.getExaminationProjectList()!![index].getHealthExaminationProjectName())
                } else {
                    stringBuffer.append(item.getExaminationProjectList()!![index].getHealthExaminationProjectName())
                    stringBuffer.append("\n")
                }
            }
            binding.medicalView.setContent(stringBuffer.toString())
        } else {
            // The content is cleared on purpose so a recycled view cannot keep showing another
            // group's project list.
            binding.medicalView.setContent("")
        }
        binding.medicalView.setIndicatorImage(item.getHealthExaminationProjectGuideListVos())
    }

    override fun getLayoutResId(): Int = R.layout.binder_medical

    override fun getVariableId(): Int = 0
}
