// Stand-in for the photo selector's picker (renamed package): there is no gallery to browse, so the run hands it the photos the user picks.
package picker

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import loader.ImageLoaderHelper

/**
 * Opens the selector for a result: `select_result` holds the picked paths. A run or test puts the
 * user's choice in [picks] before; the selector returns at most the caller's count of them (and
 * cancels when there are none). [takePhoto] returns the first as the photo taken, which then joins
 * the gallery.
 */
object ImageSelector {
    const val SELECT_RESULT = "select_result"
    const val DEFAULT_REQUEST_CODE = 200
    const val TAKE_PHOTO_REQUEST_CODE = 1000

    @JvmField val picks = ArrayList<String>()

    @JvmStatic fun select(context: Context?, selected: ArrayList<*>?, maxCount: Int, requestCode: Int, single: Boolean) =
        open(context, if (single) 1 else maxCount, requestCode, false)

    @JvmStatic fun select(context: Context?, selected: ArrayList<*>?, maxCount: Int, single: Boolean, requestCode: Int) =
        select(context, selected, maxCount, requestCode, single)

    @JvmStatic fun start(context: Context?, selected: ArrayList<*>?, maxCount: Int, requestCode: Int) =
        select(context, selected, maxCount, requestCode, false)

    @JvmStatic fun takePhoto(activity: Activity?) = open(activity, 1, TAKE_PHOTO_REQUEST_CODE, true)

    private fun open(context: Context?, max: Int, requestCode: Int, camera: Boolean) {
        val activity = activity(context) ?: return
        val intent = Intent(activity, ImageSelectorActivity::class.java).putExtra("max", max).putExtra("camera", camera)
        activity.startActivityForResult(intent, if (requestCode < 0) DEFAULT_REQUEST_CODE else requestCode)
    }

    private fun activity(c: Context?): Activity? = c as? Activity ?: (c as? ContextWrapper)?.baseContext?.let { activity(it) }
}

/** The selector's screen: it answers at once with the run's picks. */
class ImageSelectorActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picked = ArrayList(ImageSelector.picks.take(intent.getIntExtra("max", 1)))
        ImageSelector.picks.clear()
        if (intent.getBooleanExtra("camera", false)) ImageLoaderHelper.gallery.addAll(0, picked)
        setResult(if (picked.isEmpty()) RESULT_CANCELED else RESULT_OK, Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, picked))
        finish()
    }
}
