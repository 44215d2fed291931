/*
 * Shows an advice entry from a CustomMessageBean as a chat card. getLayoutResId, bindViews and
 * initView are hooks for the base class, and initView and setData both write to the lateinit
 * views, so bindViews must have run before them. setData styles the title, fills the content and
 * picks the icon and tap target from adviceType. updateParentWidth repeats the sizing from
 * initView, so callers can recompute the card width later from the current screen width.
 */
package com.android.jxr.im.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.date.ScreenUtil
import app.date.TextStyler
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.kit.ui.MedicalDetailsFragment
import com.android.jxr.kit.ui.PharmacyDetailsFragment
import com.bean.CustomMessageBean
import com.common.base.BaseRelativeLayout2
import com.widgets.CompatTextView

class HospitalizeView : BaseRelativeLayout2 {

    private lateinit var hospitalizeIcon: com.widgets.ImageView
    private lateinit var hospitalizeTitleText: CompatTextView
    private lateinit var hospitalizeContentText: CompatTextView
    private lateinit var parentView: RelativeLayout

    override fun getLayoutResId(): Int {
        return R.layout.view_hospitalize
    }

    override fun bindViews(view: View) {
        hospitalizeIcon = view.findViewById(R.id.hospitalize_icon)
        hospitalizeTitleText = view.findViewById(R.id.hospitalize_title_text)
        hospitalizeContentText = view.findViewById(R.id.hospitalize_content_text)
        parentView = view.findViewById(R.id.parent_view)
    }

    override fun initView() {
        // The params are read, changed and assigned back so the view lays out again with the new
        // width.
        val layoutParams = parentView.layoutParams
        // The width is 0.616 of the screen width in pixels. For example, a 1080 px wide screen
        // gives (1080 * 0.616).toInt() = 665 px.
        layoutParams.width = (ScreenUtil.instance.screenWidth(context) * 0.616).toInt()
        parentView.layoutParams = layoutParams
    }

    fun updateParentWidth() {
        val layoutParams = parentView.layoutParams
        layoutParams.width = (ScreenUtil.instance.screenWidth(context) * 0.616).toInt()
        parentView.layoutParams = layoutParams
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setData(data: CustomMessageBean) {
        // The styled range runs from titleType().length to title().length of the title, at size 12
        // in c_ec2c64, with -1 passed as the last argument.
        TextStyler.instance.setStyledText(hospitalizeTitleText, data.title(),
            12,
            data.titleType().length,
            data.title().length,
            R.color.c_ec2c64, -1)
        hospitalizeContentText.text = data.content()
        // Only "eat_drug_advice" selects the pharmacy icon, and every other adviceType value gets
        // the medical icon.
        hospitalizeIcon.setImageResource(if (data.adviceType.equals("eat_drug_advice"))
            com.android.jxr.R.mipmap.msg_pharmacy_icon
        else com.android.jxr.R.mipmap.msg_medical_icon)
        // The same adviceType test chooses the detail screen. Pharmacy details receive
        // whetherUpdate == 1 as a boolean, and medical details receive the examination date and
        // -1.
        parentView.setThrottledClick {
            if (data.adviceType.equals("eat_drug_advice")){
                PharmacyDetailsFragment.startWithParams(
                    context,
                    data.userId,
                    data.doctorId,
                    1,
                    data.userName,
                    false,
                    data.whetherUpdate == 1
                )
            }else{
                MedicalDetailsFragment.start(
                    parentView.context, 1, data.userName,
                    data.userId, data.healthExaminationDate, -1
                )
            }

        }
    }
}
