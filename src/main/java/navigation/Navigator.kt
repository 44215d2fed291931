package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.date.AppContextHolder
import com.navigation.PageActivity

/**
 * 页面跳转：open(context, 页面类, 参数) 把 Fragment 页面放进 PageActivity 打开（Activity 类直接启动）；
 * open(context, intent, 请求码) 启动 Intent，请求码 >= 0 时等待结果。
 */
object Navigator {
    const val EXTRA_PAGE = "navigator_page"
    const val EXTRA_ARGS = "navigator_args"

    /** 不带转场动画 */
    const val MODE_NO_ANIM = 2

    /**
     * cls 为 Activity 时带着 args 直接启动，否则（页面 Fragment）由 PageActivity 承载。
     */
    @JvmStatic
    @JvmOverloads
    fun open(context: Context?, cls: Class<*>, args: Bundle? = null, mode: Int = 0) {
        // Without a context the application context is used. It is not an Activity, so the intent
        // gets FLAG_ACTIVITY_NEW_TASK.
        val ctx = context ?: AppContextHolder.context
        val intent = if (Activity::class.java.isAssignableFrom(cls)) {
            Intent(ctx, cls).apply { if (args != null) putExtras(args) }
        } else {
            // PageActivity receives the class name and args as extras. args may be null.
            Intent(ctx, PageActivity::class.java).putExtra(EXTRA_PAGE, cls.name).putExtra(EXTRA_ARGS, args)
        }
        open(ctx, intent)
        // Only an Activity can drop the transition, and the call must come right after the start.
        if (mode == MODE_NO_ANIM && ctx is Activity) ctx.overridePendingTransition(0, 0)
    }

    /**
     * requestCode >= 0 且 context 是 Activity 时以 startActivityForResult 启动。
     */
    @JvmStatic
    @JvmOverloads
    fun open(context: Context?, intent: Intent, requestCode: Int = -1) {
        val ctx = context ?: AppContextHolder.context
        if (ctx is Activity) {
            // A negative requestCode starts without waiting for a result.
            if (requestCode >= 0) ctx.startActivityForResult(intent, requestCode) else ctx.startActivity(intent)
        } else {
            // A non-Activity context cannot wait for a result, so requestCode is ignored here.
            ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
