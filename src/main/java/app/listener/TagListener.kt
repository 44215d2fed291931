package app.listener

import com.bean.TagBean

interface TagListener {
    /**
     * Called with the tag that was picked.
     */
    fun onSelected(tag: TagBean)
    fun onRemove(tag: TagBean)
}
