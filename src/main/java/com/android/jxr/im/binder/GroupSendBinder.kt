/*
 * Fills one row of a group-send list. onItemBound writes the bean's send time formatted by
 * DateUtils, its receivers inserted into the msg_group_receivers string, and its text into the
 * row's three views.
 */
package com.android.jxr.im.binder

import app.date.DateUtils
import com.android.jxr.R
import com.android.jxr.databinding.BinderItemGroupSendBinding
import com.bean.GroupSendBean
import com.common.base.BaseItemViewBinder

/**
 * 群发记录的一行：时间、收信人、内容
 */
class GroupSendBinder : BaseItemViewBinder<GroupSendBean, BinderItemGroupSendBinding>() {

    override fun getLayoutResId(): Int = R.layout.binder_item_group_send

    override fun getVariableId(): Int = 0

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: GroupSendBean, mBind: BinderItemGroupSendBinding) {
        mBind.timeText.text = DateUtils.formatTimeOfDayOrDate(d.msgTime)
        // Null receivers are inserted as an empty string.
        mBind.receiverText.text = String.format(getString(R.string.msg_group_receivers), d.receivers ?: "")
        mBind.contentText.text = d.text
    }
}
