package app.edit.cache

import android.content.Context
import bean.StickerTagBean
import com.winfo.photoselector.edit.view.IMGStickerTextView
import album.ImageItem

class EditCache {

    var count = 0


    var firstItems = ArrayList<ImageItem>()

    var secondItems = ArrayList<ImageItem>()

    /**
     * Maps each edited path to the path it came from, as putPath stores it; clearPaths and
     * clearAll empty it.
     */
    val pathMap = HashMap<String, String>()

    /**
     * Holds the sticker views for each image path; putStickers replaces a whole list.
     */
    val stickerMap = HashMap<String, List<IMGStickerTextView>>()

    /**
     * 清空所有
     */
    fun clearAll() {
        pathMap.clear()
        stickerMap.clear()
        firstItems.clear()
        secondItems.clear()
    }

    /**
     * 清空图片（包含编辑后的图片）
     */
    fun clearPaths() {
        pathMap.clear()
    }

    /**
     * 清理已存在的处理后贴图，并重新build对应贴图
     */
    fun rebuildStickers(context: Context): HashMap<String, List<IMGStickerTextView>> {
        // For each path, builds new views with the given context and copies each old view's x and
        // y into its StickerTagBean; views without such a tag are dropped.
        for (entry in stickerMap) {
            val list = arrayListOf<IMGStickerTextView>()
            entry.value.forEach {
                val stickerText = IMGStickerTextView(context)
                val tagBean = it.tagBean
                if (tagBean is StickerTagBean) {
                    tagBean.x = it.x
                    tagBean.y = it.y
                    stickerText.setTagViewText(tagBean)
                    list.add(stickerText)
                }
            }
            // If no view had a StickerTagBean, the old list stays.
            if (list.isNotEmpty()) stickerMap[entry.key] = list
        }
        // Returns the cache's own map, so callers' changes reach the cache.
        return stickerMap
    }

    fun putPath(newPath: String, path: String) {
        pathMap[newPath] = path
    }

    fun putStickers(path: String, list: List<IMGStickerTextView>) {
        stickerMap[path] = list
    }

    companion object {
        /**
         * 获取编辑全局唯一缓存实例
         */
        val instance: EditCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EditCache() }
    }
}
