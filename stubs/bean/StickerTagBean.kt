// Stand-in for the photo selector editor's sticker tag (renamed package): where a tag sticker sits on the image.
package bean

import java.io.Serializable

class StickerTagBean(var x: Float = 0f, var y: Float = 0f) : Serializable
