// Stand-in for the social-share library's launcher (renamed package): hands the content to the system share sheet.
package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import share.ShareParams

object ConfigLauncher {
    /** Opens the share sheet with the images; for a result when there is an Activity and a request code. */
    @JvmStatic fun share(context: Context?, params: ShareParams) {
        context ?: return
        val send = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType(if (params.shareType == 1) "image/*" else "*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, params.source.uris(params.imageList))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(send, null)
        if (context is Activity && params.requestCode >= 0) context.startActivityForResult(chooser, params.requestCode)
        else context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
