package com.android.jxr.common.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.date.ImageLoader
import com.android.jxr.R
import com.android.jxr.databinding.ViewCommonTitleBinding
import com.utils.ViewUtil
import com.widgets.CompatTextView

/**
 * 页面标题栏（view_common_title）：左侧返回图标或文字，中间标题，右侧文字或图标，另有医院 logo、
 * 网页关闭图标和底部分隔线。没设置的部分不显示。
 */
class CommonTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding: ViewCommonTitleBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_common_title, this, true)

    val titleTextView: TextView get() = binding.titleTextView
    val rightTextView: CompatTextView get() = binding.titleRightText
    val logoIcon: ImageView get() = binding.logoIcon

    init {
        for (v in listOf(binding.titleBackIcon, binding.titleLeftText, binding.titleRightText, binding.titleRightIcon,
            binding.logoIcon, binding.webCloseIcon, binding.commonTitleDivider)) ViewUtil.setVisible(v, false)
    }

    fun setTitleText(res: Int) = setTitleText(context.getString(res))

    fun setTitleText(text: String?) {
        binding.titleTextView.text = text
        ViewUtil.setVisible(binding.titleTextView, true)
    }

    /** 标题文案含 %s 时把 arg 填进去，否则 arg 作为第二行 */
    fun setFormattedTitle(res: Int, arg: String?) {
        val title = context.getString(res)
        setTitleText(if (title.contains("%")) String.format(title, arg) else "$title\n${arg ?: ""}")
    }

    fun setTitleWithSubtitle(res: Int, arg: String?) = setFormattedTitle(res, arg)
    fun setTitleWithName(res: Int, arg: String?) = setFormattedTitle(res, arg)
    fun setSubtitle(res: Int, arg: String?) = setFormattedTitle(res, arg)

    fun setTitleVisible(visible: Boolean) = ViewUtil.setVisible(binding.titleTextView, visible)

    fun setVisibilityDivider(visible: Boolean) = ViewUtil.setVisible(binding.commonTitleDivider, visible)

    fun setLeftIcon(res: Int, listener: OnClickListener?) =
        setLeftDrawable(context.getDrawable(res)!!, listener)

    fun setLeftDrawable(drawable: Drawable, listener: OnClickListener?) {
        binding.titleBackIcon.setImageDrawable(drawable)
        binding.titleBackIcon.setOnClickListener(listener)
        ViewUtil.setVisible(binding.titleBackIcon, true)
    }

    fun setLeftText(res: Int, listener: OnClickListener?) {
        binding.titleLeftText.setText(res)
        binding.titleLeftText.setOnClickListener(listener)
        ViewUtil.setVisible(binding.titleLeftText, true)
    }

    /** listener 为 null 时保留原来的点击事件 */
    @JvmOverloads
    fun setRightText(text: String?, listener: OnClickListener? = null) {
        binding.titleRightText.text = text
        binding.titleRightText.background = null
        if (listener != null) binding.titleRightText.setOnClickListener(listener)
        showRightText()
    }

    @JvmOverloads
    fun setRightText(res: Int, listener: OnClickListener? = null) = setRightText(context.getString(res), listener)

    fun setRightTextAction(res: Int, listener: OnClickListener?) = setRightText(res, listener)
    fun setRightAction(res: Int, listener: OnClickListener?) = setRightText(res, listener)
    fun setRightTextRes(res: Int, listener: OnClickListener?) = setRightText(res, listener)

    /** 带边框的右侧按钮文字 */
    fun setRightBorderText(res: Int) {
        setRightText(res)
        binding.titleRightText.setBackgroundResource(R.drawable.ui_title_border)
    }

    fun setRightTextListener(listener: OnClickListener?) = binding.titleRightText.setOnClickListener(listener)

    fun setRightTextColor(colorRes: Int) = binding.titleRightText.setTextColorRes(colorRes)

    fun showRightText() = ViewUtil.setVisible(binding.titleRightText, true)

    @JvmOverloads
    fun setRightIcon(res: Int, listener: OnClickListener? = null) {
        binding.titleRightIcon.setImageResource(res)
        if (listener != null) binding.titleRightIcon.setOnClickListener(listener)
        ViewUtil.setVisible(binding.titleRightIcon, true)
    }

    fun setRightButton(res: Int, listener: OnClickListener?) = setRightIcon(res, listener)

    fun setLogoIcon(url: String?) {
        ImageLoader.load(binding.logoIcon, url)
        ViewUtil.setVisible(binding.logoIcon, true)
    }

    fun setLogoWithClick(url: String?, listener: OnClickListener?) {
        setLogoIcon(url)
        binding.logoIcon.setOnClickListener(listener)
    }

    fun setLogoIconVisibility(visible: Boolean) = ViewUtil.setVisible(binding.logoIcon, visible)

    /** 网页页面的关闭图标 */
    fun setWebCloseListener(listener: OnClickListener?) {
        binding.webCloseIcon.setOnClickListener(listener)
        ViewUtil.setVisible(binding.webCloseIcon, true)
    }
}
