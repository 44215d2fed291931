/*
 * Kotlin object of View helpers that Java calls as static methods through @JvmStatic. Most helpers
 * take a nullable view and return quietly when it, or its layout params, is missing. Margin and
 * size setters write the layout params back so the view lays out again. The keyboard helpers go
 * through InputMethodManager. Several names are aliases that delegate to one implementation. The
 * only shared state is the identity and time of the last click, which isFastClick reads and
 * updates for every caller.
 */
package com.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.date.AppContextHolder

/**
 * View 常用操作：显示隐藏、尺寸边距、软键盘、防重复点击等。
 */
object ViewUtil {
    /** 同一个 View 两次点击间隔小于它视为重复点击 */
    private const val FAST_CLICK_MS = 500L
    /**
     * Identity hash of the last clicked view, not its view id; one value shared by every view and
     * screen.
     */
    private var lastClickView = 0
    private var lastClickTime = 0L

    /**
     * visible 为 false 时隐藏：keepSpace 为 true 用 INVISIBLE（保留位置），否则 GONE。
     */
    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View?, visible: Boolean, keepSpace: Boolean = false) {
        // A null view is a no-op. For example, (false, true) gives INVISIBLE and (false, false)
        // gives GONE; keepSpace has no effect when visible is true.
        view?.visibility = if (visible) View.VISIBLE else if (keepSpace) View.INVISIBLE else View.GONE
    }

    /**
     * Uses the default keepSpace, so a hidden view is always GONE.
     */
    @JvmStatic fun updateViewVisibility(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setViewsVisible(views: Array<out View?>, visible: Boolean) = views.forEach { setVisible(it, visible) }

    /**
     * 同一个 View 在 FAST_CLICK_MS 内再次点击返回 true；换了 View 不算重复。
     */
    @JvmStatic
    fun isFastClick(view: View?): Boolean {
        val now = System.currentTimeMillis()
        // Identity hash codes can coincide for different objects, in which case two views count as
        // the same one.
        val id = System.identityHashCode(view)
        // For the same view, clicks at t=1000 and t=1400 differ by 400 ms, which is under 500, so
        // the second is fast; at t=1600 it is not. Both fields are updated on every call, even a
        // fast one, so taps every 400 ms keep returning true.
        val fast = id == lastClickView && now - lastClickTime < FAST_CLICK_MS
        lastClickView = id
        lastClickTime = now
        return fast
    }

    @JvmStatic
    fun setPadding(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        view?.setPadding(left, top, right, bottom)
    }

    @JvmStatic fun setPadding(view: View?, padding: Int) = setPadding(view, padding, padding, padding, padding)

    @JvmStatic
    fun setMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        // Returns silently when the view is null or its params do not support margins.
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.setMargins(left, top, right, bottom)
        // Reassigning the params triggers a new layout pass; changing them in place alone would
        // not.
        view.layoutParams = lp
    }

    @JvmStatic
    fun setLeftMargin(view: View?, left: Int) {
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Keeps the other three margins as they are.
        setMargins(view, left, lp.topMargin, lp.rightMargin, lp.bottomMargin)
    }

    @JvmStatic
    fun setSize(view: View?, width: Int, height: Int) {
        // Values go straight into the params, so they are pixels or LayoutParams constants such as
        // MATCH_PARENT.
        val lp = view?.layoutParams ?: return
        lp.width = width
        lp.height = height
        view.layoutParams = lp
    }

    /**
     * With no params, the kept dimension falls back to 0, but setSize then returns without
     * changing anything.
     */
    @JvmStatic fun setWidth(view: View?, width: Int) = setSize(view, width, view?.layoutParams?.height ?: 0)
    @JvmStatic fun setViewHeight(view: View?, height: Int) = setSize(view, view?.layoutParams?.width ?: 0, height)

    @JvmStatic
    fun showSoftInput(view: View?) {
        view ?: return
        // Focus is requested first, because the keyboard attaches to the focused editor;
        // SHOW_IMPLICIT is a request the system may decline.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(view: View?) {
        // Only the view's window token is used, so any view in the same window can close the
        // keyboard.
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The decor view belongs to the activity's window, so this works whichever view has focus.
     */
    @JvmStatic fun hideSoftInput(activity: Activity?) = hideSoftInput(activity?.window?.decorView)
    @JvmStatic fun showKeyboard(view: View?) = showSoftInput(view)
    @JvmStatic fun hideKeyboard(view: View?) = hideSoftInput(view)
    @JvmStatic fun hideKeyboard(activity: Activity?) = hideSoftInput(activity)

    /**
     * mutate() comes first so the tint does not spread to other drawables sharing the same state;
     * callers must use the returned wrapper, not the original.
     */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, colors: ColorStateList?): Drawable =
        DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTintList(it, colors) }

    /** res 为 0 时返回 null */
    @JvmStatic
    fun getDrawable(context: Context?, res: Int): Drawable? {
        if (res == 0) return null
        // A null context falls back to the app context; ContextCompat.getDrawable throws
        // Resources.NotFoundException for an unknown id.
        val drawable = ContextCompat.getDrawable(context ?: AppContextHolder.context, res)
        // Bounds are set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws nothing without them.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    /** 四边的 drawable 资源，0 表示没有 */
    @JvmStatic
    fun setDrawables(view: TextView?, left: Int, top: Int, right: Int, bottom: Int) {
        view ?: return
        val c = view.context
        // Each side is resolved on its own, and a 0 clears that side.
        view.setCompoundDrawables(getDrawable(c, left), getDrawable(c, top), getDrawable(c, right), getDrawable(c, bottom))
    }

    @JvmStatic fun setCompoundDrawables(view: TextView?, left: Int, top: Int, right: Int, bottom: Int) = setDrawables(view, left, top, right, bottom)
    @JvmStatic fun setDrawableRes(view: TextView?, left: Int, top: Int, right: Int, bottom: Int) = setDrawables(view, left, top, right, bottom)

    /** 列表序号文字：序号 1 为 "01" */
    @JvmStatic fun positionText(position: Int): String = String.format("%02d", position)

    @JvmStatic fun finishActivity(activity: Activity?) = activity?.finish()

    @JvmStatic
    fun copy(text: String?) {
        // Uses the application context, so it works without an Activity; the clip has no label.
        val cm = AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /** 资源 id 高 8 位是包 id，0 与 1 不是本应用的资源 */
    @JvmStatic fun isValidResId(id: Int) = (id ushr 24) >= 2

    @JvmStatic
    fun releaseImage(image: ImageView) {
        // Drops the ImageView's reference to its current drawable.
        image.setImageDrawable(null)
    }
}
