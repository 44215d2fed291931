// Stand-in for the photo selector's album model (renamed package): a folder of the device's images.
package album

import java.io.Serializable

class ImageItem(val path: String) : Serializable

class ImageFolder(val name: String, val images: ArrayList<ImageItem>)
