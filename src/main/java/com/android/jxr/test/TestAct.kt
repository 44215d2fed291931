/*
 * Hosts a test fragment that wires up demo widgets, animations, a date picker, a popup menu and a
 * string list, and logs callbacks from share, location and text input. All wiring happens in
 * initData, which starts a pulse on anim1, configures the list and progress views, builds the
 * picker, and attaches click handlers. The picker field is assigned once by initDatePicker and
 * read later by the click handlers inside the picker's own layout. The translate animation hands
 * off to the wave fill when it ends, and the wave view reports back through a state listener. On
 * destroy, the fragment releases the shared LocationProvider instance.
 */
package com.android.jxr.test

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator

import androidx.recyclerview.widget.CommonLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.common.window.MoreFuncWindow
import com.android.jxr.databinding.FragmentTestBinding
import com.android.jxr.video.ui.CommentActivity
import com.common.SpaceItemDecoration
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

import app.date.DeviceUtils
import app.date.LocationProvider
import app.date.Logger
import app.date.PageCallbacks

import app.ui.setThrottledClick

import share.ShareParams
import launcher.ConfigLauncher
import content.ShareContentSource
import picker.TimePickerBuilder
import picker.PickerDialog

import navigation.Navigator

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TestAct : BaseCommonFragment<FragmentTestBinding, BaseViewModel>(), IUiListener,
    LocationProvider.ShareListener, PageCallbacks {

    /**
     * Holds the dialog built by initDatePicker, and stays null until that method runs; the Finish
     * and Cancel handlers inside the picker layout go through it.
     */
    private var picker: PickerDialog? = null

    private var isShown = false

    /**
     * Logs the raw epoch millis, then renders the date with a 24-hour pattern in the default
     * locale, for example 13:05 on a given day as "...-... 13:05:00".
     */
    private fun formatDate(date: Date): String {
        Logger.debug("getTime()", "choice date millis: ${date.time}")
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return formatter.format(date)
    }

    /**
     * Builds the picker once: the initial selection is now, selection is bounded by the start and
     * end calendars, and a selection is reported through a toast of Date.toString().
     */
    private fun initDatePicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 6 here selects the seventh month; hour and minute
        // keep the current time's values.
        startDate.set(2021,6, 21)
        val endDate = Calendar.getInstance()
        endDate.set(2031,6, 21)
        //时间选择器 ，自定义布局
        picker = TimePickerBuilder(context
            ) { date, _ -> //选中事件回调
            showToast(date.toString())
        }
            .setDate(selectedDate)
            .setRangeDate(startDate, endDate)
            .setLayoutRes(R.layout.picker_pharmacy
            ) { v ->
                val tvSubmit = v.findViewById<View>(R.id.tv_finish)
                val ivCancel = v.findViewById<View>(R.id.iv_cancel)
                // These lambdas read the picker field when clicked, after build() has returned and
                // assigned it, so submit reaches the dialog that owns this layout before close
                // dismisses it.
                tvSubmit.setThrottledClick {
                    picker?.submit()
                    picker?.close()
                }
                ivCancel.setThrottledClick {
                    picker?.close()
                }
            }
            .setTextSize(18)
            .setType(booleanArrayOf(true, true, true, true, false, false))
            .setLabel("年", "月", "日", "", "", "")
            .setLineSpacingMultiplier(1.6f)
            .setOffset(0,0,0,40,0,-40)
            .setCyclic(false)
            .setDividerColor(resources.getColor(R.color.c_eeeeee))
            .build()
    }

    /**
     * Receives QQ share callbacks through IUiListener; warnings, errors and completions are only
     * logged, and a cancel is ignored.
     */
    override fun onWarning(p0: Int) {
        Logger.info("share","qq onWarning:$p0")
    }

    override fun onError(p0: UiError?) {
        Logger.info("share","qq error:$p0")
    }

    override fun onComplete(p0: Any?) {
        Logger.info("share","qq onComplete:$p0")
    }

    override fun onCancel() {

    }

    /**
     * Starts empty and nothing fills it here, so shareContent passes an empty image list.
     */
    private var imageList = arrayListOf<String>().apply {

    }

    /**
     * Builds default share parameters with share type 1 and request code 1002 around a fresh
     * ShareContentSource, then hands them to ConfigLauncher with this fragment's context.
     */
    private fun shareContent() {
        val params =
            ShareParams.ShareParamsBuilder(ShareContentSource()).withDefaults().setShareType(1)
                .setImageList(imageList)
                .setRequestCode(1002)
                .build()
        //启动分享
        ConfigLauncher.share(context, params)
    }


    /**
     * Animates X and Y scale in lockstep through 14 keyframes spread evenly over 5000 ms; with
     * repeatCount 10 the cycle plays 11 times, about 55 seconds in all.
     */
    private fun startScaleAnimation(view: View) {
        // Use ObjectAnimator to animate the scaling effect
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f,1f, 1.2f,1.1f,1.2f,1.1f,1f,1.1f,1.05f,1.1f,1.05f,1f,1.05f,1f).apply {
            duration = 5000 // Set the duration of the animation
            repeatCount = 10
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f,1f,1.2f,1.1f,1.2f,1.1f,1f,1.1f,1.05f,1.1f,1.05f,1f,1.05f,1f).apply {
            duration = 5000 // Set the duration of the animation
            repeatCount = 10
        }

        // Combine both animators to run concurrently
        val animatorSet = AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
        }

        // Start the animation
        animatorSet.start()
    }

    /**
     * Uses one animator with two value holders so that scaleX and scaleY cannot drift apart; each
     * of the four segments lasts 1000 ms, and the cycle repeats until the animator is cancelled.
     */
    private fun startPulseAnimation(view: View) {
        // Create an ObjectAnimator to scale the view up and down
        val scaleXAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f, 0.9f, 1f)
            ,
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f, 0.9f, 1f)).apply {
            repeatCount = ObjectAnimator.INFINITE
            interpolator = OvershootInterpolator()
            duration = 4000
        }
        scaleXAnimator.start()
    }

    /**
     * Menu entries for MoreFuncWindow, each supplying its label under the "name" key of a fresh
     * Bundle; their clicks do nothing.
     */
    class MoreFuncOptionOne : MoreFuncWindow.MoreFuncItem {

        override fun onClick() {
        }

        override fun getBundle(): Bundle {
            return Bundle().apply { putString("name", "保存到草稿箱") }
        }
    }

    class MoreFuncOptionTwo : MoreFuncWindow.MoreFuncItem {

        override fun onClick() {
        }

        override fun getBundle(): Bundle {
            return Bundle().apply { putString("name", "不保存退出") }
        }
    }

    /**
     * Passes the two items in this order, which is the order in which they are handed to the
     * window.
     */
    private fun showMoreMenu() {
        MoreFuncWindow.create(
            context, MoreFuncOptionOne(), MoreFuncOptionTwo()
        ).show()
    }

    /**
     * Moves the view down by anim1's top on screen minus half its height; for example, a top of
     * 600 px and a height of 200 px give a 500 px translation.
     */
    private fun startTranslateAnimation(view: View){
        val loc = IntArray(2)
        mBinding.anim1.getLocationOnScreen(loc)
        val moveAnimation2 = ObjectAnimator.ofFloat(
            view, "translationY", 0f, (loc[1]-mBinding.anim1.height/2).toFloat()
        ).apply {
            duration = 2_000
            repeatCount = 0
        }
        moveAnimation2.start()
        // Although it is added after start(), this listener still receives the end event two
        // seconds later, which triggers the wave fill.
        moveAnimation2.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                setupFillProgress()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })

    }



    /**
     * Turns anim1's on-screen top-left corner into its horizontal center at its top edge; for
     * example, x 100 and width 80 become x 140.
     */
    private fun setupFillProgress(){
        val ints = IntArray(2)
        mBinding.anim1.getLocationOnScreen(ints)

        ints[0] = ints[0]+mBinding.anim1.width/2

        // Defers the fill until the wave view is about to draw; the listener removes itself first,
        // so the fill starts only once per call.
        mBinding.waveView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mBinding.waveView.viewTreeObserver.removeOnPreDrawListener(this)

                mBinding.waveView.time = 3000
                mBinding.waveView.setFillPaintColor(Color.parseColor("#ec2c64"))
                mBinding.waveView.startFill(ints, true)
                return true
            }
        })
        // When the wave view reports state 3, a toast is shown.
        mBinding.waveView.setOnStateChangeListener { state ->
            if (state == 3) {
                showToast("转场动画结束")
            }
        }
    }



    override fun initData() {
        var imgV = mBinding.anim1

        startPulseAnimation(imgV)

        // Each button only sets a value on its progress view: a 500 ms duration on one, and
        // progress 20 on the other.
        mBinding.clickProgressAnim.setThrottledClick {
            mBinding.customProgressbar.setDuration(500L)
        }
        mBinding.clickProgressAnim1.setThrottledClick {
            mBinding.progressBar.setProgress(20)
        }

        Logger.info(
            logTag,
            "devSelNum:${DeviceUtils.getAndroidId()} ${DeviceUtils.getBrand()} ${DeviceUtils.getModel()} "
        )

        // Sets the title bar text to a fixed string.
        titleBar.titleTextView.text ="1.4.2"
        initDatePicker()



        // Inside apply, list, registerItemBinder and setLayoutManager resolve against rv; every
        // item is a String, and each is rendered by the TestBinder registered for that class.
        mBinding.rv.apply {
            list.add("1111111111111111111111111111111111111111")
            list.add("2222222222222222222222222222222222222222")
            list.add("3333333333333333333333333333333333333333")
            list.add("4444444444444444444444444444444444444444")
            list.add("5555555555555555555555555555555555555555")
            list.add("6666666666666666666666666666666666666666")
            list.add("6666666666666978968768976666666666666666")
            list.add("6666666jeioyje54595949696666666666666666")
            list.add("6666666jeioyje54595949696rlkmgk6666666666")
            list.add("666slrmgdrgierngireiehgie6666666666")
            list.add("9430tjgekn98etu9834ienrgieurhgue8g5t8745nin")
            list.add(";erlgeo9e48u58ncsjnfue47yt78")
            rv.addItemDecoration(SpaceItemDecoration(this@TestAct.context, RecyclerView.VERTICAL, 12))
            registerItemBinder(String::class.java, TestBinder())
            setLayoutManager(CommonLayoutManager(this@TestAct.context))
        }

        // Logs each of the three edit phases together with the field's current tag.
        mBinding.editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                Logger.info(logTag,"afterTextChanged:${s?.toString()}、tag:${mBinding.editText.tag}")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Logger.info(logTag,"beforeTextChanged:${s}、tag:${mBinding.editText.tag}")
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Logger.info(logTag,"onTextChanged:${s?.toString()}、tag:${mBinding.editText.tag}")

            }
        })


        val data = mutableListOf<Any>()


        mBinding.diaryView.setThrottledClick {
        }


        // Opens CommentActivity through Navigator, passing 3 alongside the intent.
        mBinding.funView.setThrottledClick {
            val i = Intent(context, CommentActivity::class.java)
            Navigator.open(context, i, 3)
        }

        mBinding.piker3.setThrottledClick {
            showMoreMenu()
        }

        mBinding.piker2.setThrottledClick {
            val words = "第一次故障：\n上午突然开不起机，心想是没电了，充电后线所有按键失灵，下午的时候又突然能用了。\n第二次故障：\n刚开始开不起机，以为没电，过了10分钟左右后，又连上了，正常使用十分钟左右，出现自动关机，手动重启后，显示并非电量不足「还有40%」。\n第三次故障：\n充电时指示灯闪烁，后按钮再次失灵，无法关机，但可以连接手机，音量键，暂停键等均无法正常使用，app设置的2min自动关机也不管用，长时间处于开机状态。"
            // If the phrase is missing, indexOf returns -1 and l becomes 1, so the full text is
            // shown.
            var l = words.indexOf("没电")+2
            // 取到“没电”为止的前 20 个字符，不足 20 个时显示全文
            showToast(if (l >= 20) words.substring(l - 20, l) else words)
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_test
    override fun getVariableId(): Int = 0

    /**
     * Returns null with type Nothing?, so the base fragment is handed no view model.
     */
    override fun createViewModel(): Nothing? {
        return null
    }

    /**
     * Only logs the coordinates; a null location logs "null" for both values.
     */
    override fun onLocationChanged(location: Location?) {
        Logger.info(logTag,"onLocation-latitude:${location?.latitude}、longitude:${location?.longitude}")
    }

    override fun onPlayEnd() {
    }

    override fun onPlayError() {
    }

    /**
     * Releases the LocationProvider singleton after the base teardown has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocationProvider.instance.release()
    }
}
