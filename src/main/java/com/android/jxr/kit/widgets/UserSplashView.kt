/*
 * A splash screen for the doctor account. It first shows the account's QR code, then a rotating
 * animation with a journey hint, then the hospital logo and name with a frame-by-frame loading
 * animation. startAnim and showHospitalInfo switch which groups of views are visible, and a click
 * on the animation area ends the splash through OnSplashEndListener. All child views are lateinit
 * and bound in bindViews, so using them before binding throws. Detaching from the window stops the
 * animations the view started.
 */
package com.android.jxr.kit.widgets

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.account.AccountManager
import app.date.ImageLoader
import app.ui.setThrottledClick
import com.android.jxr.R
import com.common.base.BaseRelativeLayout2
import com.utils.ViewUtil
import com.widgets.CompatTextView
import com.widgets.ImageView

class UserSplashView : BaseRelativeLayout2 {

    private lateinit var animView: ImageView
    private lateinit var qrIcon: ImageView
    private lateinit var logoIcon: ImageView
    private lateinit var animParent: FrameLayout
    private lateinit var animLoadingView: ImageView
    private lateinit var animLoadingParent: LinearLayout
    private lateinit var loadingText: CompatTextView
    private lateinit var nameView: CompatTextView
    private lateinit var journeyHintText: ImageView

    /**
     * Taken from animLoadingView's background on the first showHospitalInfo and reused after that;
     * null until then.
     */
    private var animDrawable: AnimationDrawable? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    override fun getLayoutResId(): Int {
        return R.layout.view_kit_splash
    }

    override fun bindViews(v: View) {
        animView = v.findViewById(R.id.anim_view)
        qrIcon = v.findViewById(R.id.qr_icon)
        logoIcon = v.findViewById(R.id.logo_icon)
        animParent = v.findViewById(R.id.anim_parent)
        animLoadingParent = v.findViewById(R.id.anim_loading_parent)
        animLoadingView = v.findViewById(R.id.loading_anim_view)
        loadingText = v.findViewById(R.id.loading)
        nameView = v.findViewById(R.id.name_view)
        journeyHintText = v.findViewById(R.id.journey_hint_text)
    }

    override fun initView() {
        // doctorUser may be null, and then null is handed to the loader as the QR URL.
        val doctorUser = AccountManager.instance.getDoctorUser()
        ImageLoader.loadPlainUrl(qrIcon, doctorUser?.qrCode)
    }

    private fun fadeInAnimation() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.alpha_doctor)
        animation.interpolator = LinearInterpolator()
        startAnimation(animation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping here keeps the rotation and the frame animation from running after the view
        // leaves the window.
        stopAnimations()
    }

    private fun stopAnimations() {
        clearAnimation()
        animView.clearAnimation()
        // The safe call is needed because the drawable exists only after showHospitalInfo has run.
        animDrawable?.stop()
        animLoadingView.clearAnimation()
    }

    fun startAnim(l: OnSplashEndListener) {
        // The listener fires when the animation area is clicked, not when the rotation finishes.
        animParent.setThrottledClick {
            l.onEnd()
        }
        ViewUtil.setVisible(animParent, true)
        ViewUtil.setVisible(journeyHintText, true)
        // rotation_user with a linear interpolator turns at a constant speed.
        val alRotate: Animation = AnimationUtils.loadAnimation(context, R.anim.rotation_user)
        alRotate.interpolator = LinearInterpolator()
        animView.startAnimation(alRotate)
    }

    fun showHospitalInfo(logoUrl: String?, name: String?) {
        // Hides the QR code, the hint and the rotating area, so only the loading indicator, logo
        // and name remain visible.
        ViewUtil.setVisible(qrIcon, false)
        ViewUtil.setVisible(journeyHintText, false)
        ViewUtil.setVisible(animParent, false)
        ViewUtil.setVisible(animLoadingParent, true)

        ViewUtil.setVisible(logoIcon, true)
        ViewUtil.setVisible(nameView, true)

        ImageLoader.loadWithPlaceholder(this.logoIcon, logoUrl, 0)
        this.nameView.text = name
        if (animDrawable == null) {
            // The cast requires the background of loading_anim_view to be an AnimationDrawable;
            // any other background throws ClassCastException.
            animDrawable = animLoadingView.background as AnimationDrawable
        }
        animDrawable?.start()
    }

    fun setJourneyHint(init: Boolean) {
        // true selects journey_text_1 and false selects journey_text_2.
        journeyHintText.setImageResource(if (init) R.mipmap.journey_text_1 else R.mipmap.journey_text_2)
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda to startAnim.
     */
    fun interface OnSplashEndListener {
        fun onEnd()
    }
}
