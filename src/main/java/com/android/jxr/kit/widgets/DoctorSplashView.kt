/*
 * Shows the current doctor user's large icon, avatar and nickname, and can fade itself with an
 * alpha animation. bindViews sets the lateinit fields that initView reads, so it must run first. A
 * fade started by startSplash is cleared when the view leaves the window.
 */
package com.android.jxr.kit.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import app.account.AccountManager
import app.date.ImageLoader
import com.android.jxr.R
import com.common.base.BaseRelativeLayout2
import com.makeramen.roundedimageview.RoundedImageView
import com.widgets.CompatTextView
import com.widgets.ImageView

class DoctorSplashView : BaseRelativeLayout2 {
    private lateinit var nameView: CompatTextView
    private lateinit var logoIcon: ImageView
    private lateinit var userHead: RoundedImageView

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Each field calls getDoctorUser() again; if it returns null, the loaders get null URLs and
     * the name gets null text.
     */
    override fun initView() {
        ImageLoader.loadWithPlaceholder(logoIcon, AccountManager.instance.getDoctorUser()?.bigIconUrl, 0)
        ImageLoader.load(userHead, AccountManager.instance.getDoctorUser()?.avatarUrl)
        nameView.text = AccountManager.instance.getDoctorUser()?.nickName
    }

    override fun bindViews(v: View) {
        // The explicit View type argument forces this cast; the next two lines infer their type
        // from the field.
        nameView = v.findViewById<View>(R.id.user_name) as CompatTextView
        logoIcon = v.findViewById(R.id.logo_icon)
        userHead = v.findViewById(R.id.user_head)
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_doctor_splash
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running fade on a detached view.
        cancelAnimation()
    }

    fun startSplash() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.alpha_doctor)
        // Replaces any interpolator set in the resource, so alpha changes at a constant rate.
        anim.interpolator = LinearInterpolator()
        this.startAnimation(anim)
    }

    private fun cancelAnimation() {
        this.clearAnimation()
    }
}
