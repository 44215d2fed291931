/*
 * Shows a bottom sheet of share targets plus actions that depend on the ShareBean it is given. The
 * share type chooses the row: 0 shows the video actions, 1 shows the web actions. Share buttons
 * call ShareManager, and action buttons forward to the listeners held by shareBean. Every button
 * ends in dismiss. The overridden dismiss tells the visible listener before the window closes, so
 * the listener hears about every close these buttons cause.
 */
package app.popup2

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import app.popup5.BasePopupWindow
import app.social.ShareManager
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowShareBinding
import com.bean.ShareBean
import com.myivf.myyx.R
import com.utils.ViewUtil

class ShareWindow(
    context: Context?,
    shareBean: ShareBean
) :
    BasePopupWindow<WindowShareBinding, Nothing>(context) {

    override fun createViewModel(): Nothing? {
        return null
    }

    private val shareBean: ShareBean

    init {
        this.shareBean = shareBean
        // Both states are read once at construction, and the window never updates them later.
        binding!!.collectView.setSelected(shareBean.isCollect())
        binding!!.attentionView.setSelected(shareBean.isAttention())
        setupViews()
    }

    private fun setupViews() {
        // Any share type other than 0 or 1 hides both layouts.
        ViewUtil.setVisible(binding!!.videoLayout, shareBean.getShareType() == 0)
        ViewUtil.setVisible(binding!!.webLayout, shareBean.getShareType() == 1)
        // The title row is set and shown only for type 0 with a non-empty title; otherwise it
        // keeps the layout's visibility.
        if (shareBean.getShareType() == 0 && !TextUtils.isEmpty(shareBean.getTitle())) {
            binding!!.titleView.text = shareBean.getTitle()
            ViewUtil.setVisible(binding!!.titleView, true)
            ViewUtil.setVisible(binding!!.titleLayout, true)
        }
        binding!!.cancelIcon.setThrottledClick { dismiss() }
        binding!!.weChat.setThrottledClick {
            // The first argument, 0 here and 1 for circle, is the only difference between the two
            // WeChat buttons.
            ShareManager.instance.shareToWeChat(
                0, "测试title",
                "点击进入百度首页", "http://www.baidu.com"
            )
            dismiss()
        }
        binding!!.circle.setThrottledClick {
            ShareManager.instance.shareToWeChat(
                1, "测试title",
                "点击进入百度首页", "http://www.baidu.com"
            )
            dismiss()
        }
        binding!!.weibo.setThrottledClick {
            ShareManager.instance
                .shareToWeibo(safeContext, "测试title", "点击进入百度首页", "http://www.baidu.com", "测试测试")
            dismiss()
        }
        binding!!.qq.setThrottledClick {
            // The boolean, false here and true for qZone, is the only difference between the two
            // QQ buttons; shareBean's IUiListener is passed along for the result.
            ShareManager.instance
                .shareToQq(
                    safeContext, "示例应用", "测试title",
                    "点击进入百度首页", "http://www.baidu.com", false, shareBean.getIUiListener()
                )
            dismiss()
        }
        binding!!.qZone.setThrottledClick {
            ShareManager.instance
                .shareToQq(
                    safeContext, "示例应用", "测试title",
                    "点击进入百度首页", "http://www.baidu.com", true, shareBean.getIUiListener()
                )
            dismiss()
        }
        binding!!.attentionView.setThrottledClick {
            //关注按钮
            if (shareBean.getOnShareVideoListener() != null) {
                // Sends the negated flag as the requested state. The window itself neither changes
                // shareBean nor the view's selection.
                shareBean.getOnShareVideoListener()!!
                    .onAttentionChanged(!shareBean.isAttention(), shareBean.getDoctorId())
            }
            dismiss()
        }
        binding!!.collectView.setThrottledClick {
            //收藏按钮
            if (shareBean.getOnShareVideoListener() != null) {
                // Same pattern as attention: it passes the opposite of the current collect flag
                // along with the video id.
                shareBean.getOnShareVideoListener()!!
                    .onCollectChanged(!shareBean.isCollect(), shareBean.getVideoId())
            }
            dismiss()
        }
        binding!!.informView.setThrottledClick {
            if (shareBean.getOnShareVideoListener() != null) {
                // Unlike the other two video actions, this one passes no id or state.
                shareBean.getOnShareVideoListener()!!.onActionDone()
            }
            dismiss()
        }
        binding!!.copyView.setThrottledClick {
            // copyView and flushView go to the web listener's onShow and onHide respectively, and
            // do nothing but close when it is null.
            if (shareBean.getOnShareWebListener() != null) {
                shareBean.getOnShareWebListener()!!.onShow()
            }
            dismiss()
        }
        binding!!.flushView.setThrottledClick {
            if (shareBean.getOnShareWebListener() != null) {
                shareBean.getOnShareWebListener()!!.onHide()
            }
            dismiss()
        }
    }

    override fun getVariableId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.window_share
    }

    /**
     * Despite the name, this places the sheet at the bottom, centered horizontally, and the
     * companion show relies on it.
     */
    override fun showAtCenter() {
        showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    override fun updateWindowAttributes(attrs: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attrs)
        // Full width, with a height that wraps the content so the sheet sits at the bottom.
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun dismiss() {
        //如果自定义dismiss事件，super.dismiss()要放在最后
        if (shareBean.getOnShareVisibleListener() != null) {
            shareBean.getOnShareVisibleListener()!!.onShareDismissed()
        }
        super.dismiss()
    }

    companion object {
        fun show(
            context: Context?,
            shareBean: ShareBean
        ) {
            ShareWindow(context, shareBean).showAtCenter()
        }
    }
}
