/*
 * Paired callbacks reporting a `TagBean` selected or removed.
 */
package app.listener

import com.bean.TagBean

interface TagListener {
    fun onTagSelected(tag: TagBean)
    fun onTagRemoved(tag: TagBean)
}
