// Stand-in for the social-share library's parameters (renamed package): what the system share sheet is handed.
package share

import content.ShareContentSource

class ShareParams private constructor(val source: ShareContentSource, val shareType: Int, val imageList: List<String>, val requestCode: Int) {

    class ShareParamsBuilder(private val source: ShareContentSource) {
        private var shareType = 0
        private var imageList: List<String> = emptyList()
        private var requestCode = -1

        /** No type, no images, no result wanted. */
        fun withDefaults() = apply { shareType = 0; imageList = emptyList(); requestCode = -1 }
        /** 1: images. */
        fun setShareType(type: Int) = apply { shareType = type }
        fun setImageList(list: List<String>) = apply { imageList = list }
        fun setRequestCode(code: Int) = apply { requestCode = code }
        fun build() = ShareParams(source, shareType, ArrayList(imageList), requestCode)
    }
}
