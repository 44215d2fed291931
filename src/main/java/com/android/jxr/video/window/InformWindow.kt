/*
 * Lists report reasons from ReportState.instance.items in a bottom sheet: String items render as
 * section titles and Reason items as tappable rows. Picking a row stores its id in ReportState,
 * closes this window and opens InformInputWindow with this window as the callback. That callback
 * then does one of three things: onBack reopens a fresh list, onSubmit posts a ReasonsState built
 * from ReportState and resets it, and onCancel posts a cancelled ReasonsState. The cancel button
 * also posts a cancel and then closes.
 */
package com.android.jxr.video.window

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.MultiTypeAdapter
import app.event.EventBus
import app.popup5.BasePopupWindow
import app.reasons.ReasonsState
import app.report.ReportState
import app.ui.setThrottledClick
import com.android.jxr.databinding.BinderInformContentBinding
import com.android.jxr.databinding.BinderInformTitleBinding
import com.android.jxr.databinding.WindowInformBinding
import com.bean.ReportReasonBean
import com.bean.body.ReasonsReq
import com.common.base.BaseItemViewBinder
import com.myivf.myyx.R
import popup.InformInputWindow

/**
 * 举报原因列表（ReportState.items：类型标题后跟其下的原因）；选中原因后填写说明，提交或取消都以
 * ReasonsState 事件告知举报发起方。
 */
class InformWindow(context: Context?) : BasePopupWindow<WindowInformBinding, Nothing>(context), InformInputWindow.InformCallback {

    companion object {
        @JvmStatic
        fun show(context: Context?) {
            InformWindow(context).showAtCenter()
        }
    }

    /**
     * Kept so onReasonPicked and onBack can open windows on the constructor's context after this
     * one is dismissed.
     */
    private val host: Context? = context

    init {
        val adapter = MultiTypeAdapter()
        adapter.register(String::class.java, object : BaseItemViewBinder<String, BinderInformTitleBinding>() {
            override fun getLayoutResId() = R.layout.binder_inform_title
            override fun getVariableId() = 0
            override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: String, mBind: BinderInformTitleBinding) {
                mBind.titleText.text = d
            }
        })
        adapter.register(ReportReasonBean.Reason::class.java, object : BaseItemViewBinder<ReportReasonBean.Reason, BinderInformContentBinding>() {
            override fun getLayoutResId() = R.layout.binder_inform_content
            override fun getVariableId() = 0
            override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: ReportReasonBean.Reason, mBind: BinderInformContentBinding) {
                mBind.contentText.text = d.reasonsName
                mBind.root.setThrottledClick({ onReasonPicked(d) })
            }
        })
        // A null items list falls back to an empty one, which leaves only the cancel button.
        adapter.setItems(ReportState.instance.items ?: ArrayList<Any>())
        mBinding.recyclerView.layoutManager = LinearLayoutManager(safeContext)
        mBinding.recyclerView.adapter = adapter
        mBinding.cancelBtn.setThrottledClick({
            onCancel()
            dismiss()
        })
    }

    private fun onReasonPicked(reason: ReportReasonBean.Reason) {
        // The chosen id stays in ReportState so onSubmit can read it after this window closes.
        ReportState.instance.reasonsId = reason.id
        dismiss()
        InformInputWindow.show(host, this)
    }

    override fun onBack() {
        // Builds a new InformWindow, which reads ReportState.items again and leaves reasonsId
        // unchanged.
        show(host)
    }

    override fun onSubmit(text: String?) {
        val state = ReportState.instance
        // The arguments are read from ReportState before reset runs, so the request carries
        // accusedId, reasonsId, contentReport and the typed text. The true flag marks a
        // submission.
        EventBus.instance.post(ReasonsState(ReasonsReq(state.accusedId, state.reasonsId, state.contentReport, text), true))
        state.reset()
    }

    override fun onCancel() {
        // A null payload with false marks cancellation. ReportState is not reset on this path.
        EventBus.instance.post(ReasonsState(null, false))
    }

    override fun showAtCenter() {
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        attributes.width = -1
        // Full width, with -2 (WRAP_CONTENT) height so the sheet fits its list.
        attributes.height = -2
    }

    override fun getLayoutId(): Int = R.layout.window_inform

    override fun getVariableId(): Int = 0

    override fun createViewModel(): Nothing? = null
}
