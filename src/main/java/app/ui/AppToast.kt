/*
 * Shows toast messages built from a string or a string resource, with a fallback that draws the
 * text in the activity's ToastContainer when the system toast reports an error. Every companion
 * helper builds an AppToast through createToast, and all except makeText and createToast call show
 * immediately. show checks the text and context, swaps empty or dash-prefixed text for an error
 * string, and on API 25 only registers an error listener that triggers attachToActivity.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.date.AppContextHolder
import app.date.Logger
import app.handler.SafeHandler
import app.handler.ToastHandler
import com.orange.base_library.R
import com.widgets.ToastContainer

class AppToast(
    private val context: Context?, text: String?, private val duration: Int
) {
    private var text: String? = text

    // Fallback when the system toast fails: show the text in the activity's own toast container
    private fun attachToActivity() {
        // The fallback runs only for a FragmentActivity that is not finishing, has non-empty text
        // and whose content view is a FrameLayout. runOnUiThread keeps the view work on the main
        // thread.
        val c = context
        if (c is FragmentActivity && !TextUtils.isEmpty(text)) {
            if (!c.isFinishing) {
                val contentView = c.window.decorView.findViewById<View>(android.R.id.content)
                if (contentView is FrameLayout) {
                    c.runOnUiThread { addToContainer(c, contentView as ViewGroup) }
                }
            }
        }
    }

    private fun addToContainer(c: Activity?, parent: ViewGroup?) {
        if (c == null || parent == null) return
        // This local c shadows the activity parameter. It is the container found by id inside the
        // content view, and it receives the same text and duration.
        val c = parent.findViewById<View>(R.id.toast_container)
        (c as ToastContainer).show(text, duration)
    }

    companion object ToastFactory {
        /**
         * Exposes the companion object as a static field, so Java callers can reach the factory
         * methods.
         */
        @JvmField
        val FACTORY: ToastFactory = this

        fun show(context: Context?, text: CharSequence) = showTextToast(context, text)
        fun show(context: Context?, @StringRes id: Int) = showResourceToast(context, id)
        @JvmOverloads
        fun showText(context: Context?, text: CharSequence, duration: Int = 0) = showTextToastWithDuration(context, text, duration)

        fun makeText(context: Context, @StringRes stringId: Int, duration: Int = 0): AppToast {
            return createToast(context, context.resources.getString(stringId), duration)
        }

        fun createToast(context: Context?, text: String?, duration: Int = 0): AppToast {
            return AppToast(context, text, duration)
        }

        fun showResourceToast(context: Context?, id: Int) {
            // With a null context the text is null, so show logs the problem and returns without
            // displaying anything.
            createToast(context, context?.resources?.getString(id)).show()
        }

        fun showTextToast(context: Context?, text: CharSequence) {
            createToast(context, text.toString()).show()
        }

        fun showTextToastWithDuration(context: Context?, text: CharSequence, duration: Int = 0) {
            createToast(context, text.toString(), duration).show()
        }

        fun showAppToast(text: CharSequence) {
            createToast(
                AppContextHolder.context,
                text.toString(),
            ).show()
        }
    }

    /**
     * Synchronized on the instance, so concurrent show calls on one toast cannot interleave the
     * rewrite of text.
     */
    @Synchronized
    fun show() {
        val txt = text
        if (txt == null) {
            Logger.instance.error(javaClass.simpleName, "text is empty !!!")
            return
        }
        // For example, "-1" is replaced by the error_null_text resource. With a null context the
        // replacement is null, but the next check returns before it is used.
        if (TextUtils.isEmpty(txt) || text?.startsWith("-") == true) {
            Logger.instance.error(javaClass.simpleName, "text invalid !!!")
            text = context?.resources?.getString(R.string.error_null_text)
        }
        if (context == null) {
            Logger.instance.error(javaClass.simpleName, "context is null !!!")
            return
        }
        val toast = Toast.makeText(context, text, duration)
        try {
            // The listener is registered only on API 25 (N_MR1). Any throwable from registering it
            // is swallowed, so the toast still shows.
            if (Build.VERSION_CODES.N_MR1 == Build.VERSION.SDK_INT) {
                ToastHandler.instance.setErrorListener(toast, object : SafeHandler.ErrorCallback {
                    override fun onError(error: Throwable) {
                        attachToActivity()
                    }
                })
            }
        } catch (ignore: Throwable) {
        }
        toast.show()
    }
}
