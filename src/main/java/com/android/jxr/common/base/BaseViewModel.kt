/*
 * Shared base for data-binding view models that hold an optional Context. It posts work to the
 * main thread through a Handler that is created on first use and torn down by release. It also
 * offers toast and progress-dialog shortcuts, resource lookups, and AutoDispose converters. These
 * converters are tied either to a Lifecycle passed in through initLifecycle or setLifecycle, or to
 * the hosting FragmentActivity. Callers set the lifecycle before asking for autoDisposeOnLifecycle
 * and call release when the screen goes away.
 */
package com.android.jxr.common.base

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.account.DialogHelper
import app.date.AppContextHolder
import app.date.Logger
import app.ui.AppToast
import com.android.jxr.R
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.utils.ViewUtil

abstract class BaseViewModel(context: Context?) : BaseObservable() {
    val context: Context? = context

    var title: String = ""
    var subtitle: String = ""
    val placeholder: String = ""

    private var handler: Handler? = null
    private var lifecycle: Lifecycle? = null


    /**
     * Creates the main-looper Handler lazily; after release, the next post creates it again.
     */
    private fun ensureHandler() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
    }

    open fun onInit() {
    }

    /**
     * 移除指定的 Runnable
     *
     * @param runnable 要移除的 Runnable
     */
    fun removeCallback(runnable: Runnable?) {
        // Does nothing if nothing has been posted yet, because the handler only exists after a
        // post.
        if (runnable != null && handler != null) {
            handler!!.removeCallbacks(runnable)
        }
    }

    /**
     * 在主线程中运行任务
     *
     * @param action 要执行的任务
     */
    fun runOnMainThread(action: Runnable?) {
        if (action == null) return
        // On the main thread the action runs at once instead of being queued.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            ensureHandler()
            if (handler != null) {
                handler!!.post(action)
            }
        } else {
            action.run()
        }
    }

    /**
     * 延迟在主线程中运行任务
     *
     * @param action   要执行的任务
     * @param delayMs 延迟时间（毫秒）
     */
    fun postOnMainDelayed(action: Runnable?, delayMs: Long) {
        if (action == null) return

        // Unlike runOnMainThread, this always queues, even when called on the main thread.
        ensureHandler()
        if (handler != null) {
            handler!!.postDelayed(action, delayMs)
        }
    }


    /**
     * 初始化生命周期监听器
     */
    fun initLifecycle(mLifecycle: Lifecycle) {
        lifecycle = mLifecycle

        Logger.e("currentState:" + mLifecycle.currentState.name)
    }

    /**
     * 设置 Lifecycle
     */
    fun setLifecycle(lifecycle: Lifecycle?) {
        this.lifecycle = lifecycle
    }


    open fun dismissDialog() {
        if (context != null) {
            DialogHelper.getInstance().hideProgressDialog(context)
        }
    }

    /**
     * 显示 Toast 资源消息
     *
     * @param res Toast 消息的资源 ID
     */
    fun showToastRes(res: Int) {
        // 0 is treated as no message, so nothing is shown.
        if (res != 0) {
            AppToast.showResourceToast(context, res)
        }
    }

    fun showToast(res: Int) = showToastRes(res)

    fun showToastResource(res: Int) = showToastRes(res)

    /**
     * 显示 Toast 文本消息
     *
     * @param text Toast 消息的文本
     */
    fun showToastText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            AppToast.showTextToast(context, text)
        }
    }

    /**
     * 自动在生命周期中释放资源
     *
     */
    fun <T> autoDisposeOnLifecycle(): AutoDisposeConverter<T> {
        // Throws IllegalStateException if no lifecycle has been set.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(checkNotNull(lifecycle)))
    }

    fun <T> autoDisposeOnActivity(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(
                (context as FragmentActivity).lifecycle
            )
        )
    }

    fun getLifecycle(): Lifecycle? {
        return lifecycle
    }


    fun getColor(res: Int): Int {
        var nonNullContext = context
        // Falls back to the application context when none was given.
        if (nonNullContext == null) nonNullContext = AppContextHolder.context

        // Below API 23 the res argument is ignored and c_333333 is returned instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            nonNullContext.resources.getColor(res, null)
        else nonNullContext.resources.getColor(R.color.c_333333)
    }

    fun getString(res: Int): String {
        // With a null context this returns the text "null" rather than null.
        return context?.resources?.getString(res).toString()
    }

    /**
     * 释放资源
     */
    open fun release() {
        Logger.e("currentState:" + lifecycle?.currentState?.name)
        if (handler != null) {
            // Passing null removes every pending post and message, including delayed ones.
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }


    open fun close() = closeActivity()

    open fun closeActivity() {
        // Requires the context to be an Activity.
        ViewUtil.finishActivity(context as Activity)
    }


    /**
     * 显示加载对话框
     */
    open fun showDialog() {
        DialogHelper.getInstance().showProgressDialog(context)
    }


}
