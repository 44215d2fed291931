// Stand-in for the device's front camera (no camera under the host): a plain preview area; a picture taken is the one the run put in front of it.
package camera

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.io.File

object FaceCamera {
    /** The picture in front of the camera, set by the run (a test or the start command); null: nothing to take. */
    @JvmStatic
    var picture: File? = null

    /** Shows the preview in [container]. */
    fun open(container: ViewGroup) {
        container.addView(View(container.context).apply { setBackgroundColor(Color.DKGRAY) })
    }

    /** Takes a picture: [onTaken] gets a new file in the cache (a copy of [picture]) on the main looper, or null when there is none. */
    fun takePicture(context: Context, onTaken: (String?) -> Unit) {
        val file = picture?.let { it.copyTo(File(context.cacheDir, "face_${System.nanoTime()}.png"), true) }
        Handler(Looper.getMainLooper()).post { onTaken(file?.path) }
    }
}
