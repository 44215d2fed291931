/*
 * Shows a full-screen patient card. On construction it wires the close and send buttons, forwards
 * dismissal to the callback and loads the patient's name and details through refresh. Sending
 * draws the card view into a bitmap and hands it to the callback as a one-image list before
 * closing.
 */
package com.android.jxr.im.patientdata.window

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.WindowManager
import app.popup5.BasePopupWindow
import com.android.jxr.R
import com.android.jxr.databinding.PatientDataBinding
import com.android.jxr.im.patientdata.bean.ImageBean
import com.bean.DoctorUserBean
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

/**
 * 患者资料卡：按 patientInfo（ChatManager 给的 Bundle，"patientId"）读患者的资料显示成卡片，“发送”把卡片画成图片交给页面（作为图片消息发出）
 */
class PatientDataWindow(context: Context?, private val callback: Callback, private val patientInfo: Any?) :
    BasePopupWindow<PatientDataBinding, Nothing>(context) {

    interface Callback {
        fun onImagesSelected(imageList: ArrayList<ImageBean>)
        fun onConfirm()
        fun onDismiss()
    }

    init {
        binding.closeBtn.setOnClickListener { dismiss() }
        binding.sendBtn.setOnClickListener {
            val card = binding.cardView
            // Both sizes are at least 1 because Bitmap.createBitmap rejects a zero width or
            // height; a card not yet laid out (0 x 0) yields a 1 x 1 bitmap.
            val bitmap = Bitmap.createBitmap(card.width.coerceAtLeast(1), card.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            card.draw(Canvas(bitmap))
            // onConfirm is called before onImagesSelected. dismiss afterwards triggers onDismiss
            // through the listener set below.
            callback.onConfirm()
            callback.onImagesSelected(arrayListOf(ImageBean(bitmap)))
            dismiss()
        }
        setOnDismissListener { callback.onDismiss() }
        refresh()
    }

    override fun getLayoutId() = R.layout.patient_data

    override fun getVariableId() = 0

    override fun createViewModel(): Nothing? = null

    override fun isAnimationEnabled() = false

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
    }

    fun show() = showAtCenter()

    /** 重新读患者资料 */
    fun refresh() {
        // Returns without a request unless patientInfo is a Bundle holding a string under
        // patientId.
        val id = (patientInfo as? Bundle)?.getString("patientId") ?: return
        ApiClient.instance.commService.queryUserInfo(id)
            .compose(SchedulerTransformer().applySchedulers())
            .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
                override fun success(data: DoctorUserBean) {
                    // If the binding is null when the reply arrives, nothing is written.
                    val b = binding ?: return
                    b.patientName.text = data.getName()
                    // Nulls and empty strings are dropped before joining, so ("A", "") shows A and
                    // ("A", "B") shows A · B.
                    b.patientInfo.text = listOfNotNull(data.getDTube(), data.hospitalName).filter { it.isNotEmpty() }.joinToString(" · ")
                }

                override fun failed(msg: String) = showToastText(msg)
            }))
    }
}
