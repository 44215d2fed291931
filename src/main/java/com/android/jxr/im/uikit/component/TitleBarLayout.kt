/*
 * Builds the chat title bar by inflating chat_title_bar into this vertically centred LinearLayout.
 * The patient and status views are looked up once at construction. The other getters and the click
 * setters search the children by id on every call, so the layout must contain each of those ids.
 */
package com.android.jxr.im.uikit.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.jxr.R

/**
 * 聊天页标题栏：返回、对方名字（认证标记、在院标记、副标题）、听筒状态、患者资料入口、设置
 */
class TitleBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val patientIv: View
    val statusImageView: View

    init {
        gravity = Gravity.CENTER_VERTICAL
        // The hex literal is a Long in Kotlin, so toInt is needed; the colour is an opaque light
        // grey.
        setBackgroundColor(0xFFF5F5F5.toInt())
        LayoutInflater.from(context).inflate(R.layout.chat_title_bar, this, true)
        patientIv = findViewById(R.id.title_patient)
        statusImageView = findViewById(R.id.title_status)
    }

    fun setOnLeftClickListener(listener: (View) -> Unit) = findViewById<View>(R.id.title_left).setOnClickListener(listener)

    fun setOnRightClickListener(listener: (View) -> Unit) = findViewById<View>(R.id.title_right).setOnClickListener(listener)

    fun getMiddleTitle(): TextView = findViewById(R.id.title_middle)

    fun getMiddleTitleSub(): TextView = findViewById(R.id.title_middle_sub)

    fun getCerImageView(): View = findViewById(R.id.title_cer)

    fun getTvInHospital(): View = findViewById(R.id.title_in_hospital)
}
