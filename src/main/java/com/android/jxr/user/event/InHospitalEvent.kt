package com.android.jxr.user.event

/**
 * 患者已入院：聊天页标题显示在院标记
 */
class InHospitalEvent
