// Stand-in for the photo selector's gallery loader (renamed package): the device's photos are the ones the run puts in the gallery.
package loader

import album.ImageFolder
import album.ImageItem
import android.content.Context
import java.io.File

fun interface ImageLoadCallback {
    fun onImagesLoaded(folders: ArrayList<ImageFolder>)
}

object ImageLoaderHelper {
    /** The device's photos, newest first; a run or test fills it, a photo taken joins it at the front. */
    @JvmField val gallery = ArrayList<String>()

    /** Reads the gallery on a worker thread: first a folder of all photos, then one per directory. The callback runs on that thread. */
    @JvmStatic fun loadImages(context: Context?, callback: ImageLoadCallback) {
        val paths = ArrayList(gallery)
        Thread {
            val folders = arrayListOf(ImageFolder("全部图片", ArrayList(paths.map { ImageItem(it) })))
            paths.groupBy { File(it).parent ?: "" }.forEach { (dir, list) ->
                folders.add(ImageFolder(File(dir).name, ArrayList(list.map { ImageItem(it) })))
            }
            callback.onImagesLoaded(folders)
        }.start()
    }
}
