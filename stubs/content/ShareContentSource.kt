// Stand-in for the social-share library's content source (renamed package): turns the shared paths into URIs.
package content

import android.net.Uri
import java.io.File

class ShareContentSource {
    /** A local path becomes a file URI; anything else (content:, http:) is parsed as it is. */
    fun uris(paths: List<String>) = ArrayList(paths.map { if (it.startsWith("/")) Uri.fromFile(File(it)) else Uri.parse(it) })
}
