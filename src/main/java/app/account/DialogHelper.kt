/*
 * App-wide dialog helper reached through one shared instance. It shows a transparent spinner that
 * the user cannot cancel, cached so each Context gets at most one. It also shows two-button
 * confirm dialogs. Every confirm overload resolves its labels and then calls the String version.
 */
package app.account

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.StringRes
import java.util.WeakHashMap

/**
 * 全局对话框：加载中进度框（每个 Context 一个）与确认框（左键取消、右键确认）。
 */
class DialogHelper private constructor() {
    /**
     * Each Context keeps one cached dialog. An entry leaves the map when hideProgressDialog is
     * called or when the dialog's window detaches.
     */
    private val progressDialogs = WeakHashMap<Context, Dialog>()

    interface DialogCallback {
        fun onConfirm()
        fun onCancel()
    }

    fun showProgressDialog(context: Context?) {
        context ?: return
        val dialog = progressDialogs.getOrPut(context) {
            Dialog(context).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.decorView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        // The entry is removed only if it still maps to this exact dialog. This
                        // stops an old dialog's late detach from evicting a newer dialog stored
                        // for the same Context.
                        if (progressDialogs[context] === this@apply) progressDialogs.remove(context)
                    }
                })
            }
        }
        // Repeated calls with the same Context reuse the cached dialog, and a dialog that is
        // already showing is left alone.
        if (!dialog.isShowing) dialog.show()
    }

    fun hideProgressDialog(context: Context?) {
        // A null context does nothing. A Context with no cached dialog gives null from remove, so
        // nothing is dismissed.
        progressDialogs.remove(context ?: return)?.dismiss()
    }

    fun showConfirmDialog(
        context: Context?, title: String?, message: String?, left: String?, right: String?, callback: DialogCallback?
    ) {
        context ?: return
        // An empty title is passed as null so no title is set. The dialog can't be cancelled by
        // back or outside touch, so only the two buttons close it and each one reports to the
        // callback.
        AlertDialog.Builder(context)
            .setTitle(if (title.isNullOrEmpty()) null else title)
            .setMessage(message)
            .setNegativeButton(left) { _, _ -> callback?.onCancel() }
            .setPositiveButton(right) { _, _ -> callback?.onConfirm() }
            .setCancelable(false)
            .show()
    }

    fun showConfirmDialog(
        context: Context?, @StringRes message: Int, @StringRes left: Int, @StringRes right: Int, callback: DialogCallback?
    ) {
        context ?: return
        showConfirmDialog(context, null, context.getString(message), context.getString(left), context.getString(right), callback)
    }

    fun showConfirmDialog(context: Context?, message: String?, callback: DialogCallback?) {
        context ?: return
        // The platform's cancel and OK strings become the left and right labels.
        showConfirmDialog(
            context, null, message, context.getString(android.R.string.cancel), context.getString(android.R.string.ok), callback
        )
    }

    companion object {
        private val helper = DialogHelper()

        @JvmStatic
        fun getInstance(): DialogHelper = helper
    }
}
