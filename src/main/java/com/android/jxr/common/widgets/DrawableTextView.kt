package com.android.jxr.common.widgets

import android.content.Context
import android.util.AttributeSet
import com.widgets.CompatTextView

/**
 * 底部标签按钮：上方图标、下方文字，选中状态由图标与文字颜色的 selector 表现。
 */
class DrawableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CompatTextView(context, attrs)
