/*
 * Converts dp to pixels and reports screen and system bar sizes. It uses the given context's
 * metrics when present and otherwise the stored metrics, which are the system defaults until init
 * replaces them.
 */
package app.date

import android.content.Context
import android.content.res.Resources
import android.view.View
import com.BaseApplication
import com.utils.ViewUtil

/**
 * 屏幕尺寸、dp 换算与系统栏高度。
 */
object ScreenUtil {
    private var metrics = Resources.getSystem().displayMetrics

    val instance: ScreenUtil get() = this

    /** 用应用的屏幕参数替换系统默认值 */
    @JvmStatic
    fun init(context: Context) {
        metrics = context.applicationContext.resources.displayMetrics
    }

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int =
        (dp * (context?.resources?.displayMetrics ?: metrics).density + 0.5f).toInt()

    @JvmStatic fun dp2px(dp: Float): Int = dp2px(null, dp)
    @JvmStatic fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun toPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = (context?.resources?.displayMetrics ?: metrics).widthPixels

    @JvmStatic fun screenWidth(context: Context?): Int = getScreenWidth(context)

    @JvmStatic fun getStatusBarHeight(): Int = systemDimen("status_bar_height")

    @JvmStatic fun getNavigationBarHeight(): Int = systemDimen("navigation_bar_height")

    /** 顶部栏（状态栏）高度，单位 dp，给 H5 页面用 */
    @JvmStatic fun getTopBarHeight(): Int = (getStatusBarHeight() / metrics.density).toInt()

    /** 平板上把视图宽度限制为屏幕宽度的三分之二 */
    @JvmStatic
    fun adaptView(view: View) {
        // The division happens first in integers, e.g. 1000 px gives 333 * 2 = 666.
        if (BaseApplication.isLargeScreen) ViewUtil.setWidth(view, getScreenWidth(view.context) / 3 * 2)
    }

    private fun systemDimen(name: String): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier(name, "dimen", "android")
        // getIdentifier returns 0 for an unknown name, so a missing system dimension reads as 0.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
