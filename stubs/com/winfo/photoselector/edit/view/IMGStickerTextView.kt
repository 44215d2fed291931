// Stand-in for the photo selector editor's text sticker view (com.winfo.photoselector.edit.view): a tag label placed on the image.
package com.winfo.photoselector.edit.view

import android.content.Context
import android.widget.TextView
import bean.StickerTagBean

class IMGStickerTextView(context: Context) : TextView(context) {
    var tagBean: Any? = null

    /** Takes the tag and moves the sticker to the tag's place. */
    fun setTagViewText(tag: StickerTagBean) {
        tagBean = tag
        x = tag.x
        y = tag.y
    }
}
