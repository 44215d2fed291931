/*
 * A lazily created singleton holding path strings and one File built from them.
 */
package app.storage

import java.io.File

class FileCache {
    var paths = ArrayList<String>()
    var file: File? = null

    fun clearPaths() {
        paths.clear()
    }

    fun reset() {
        paths.clear()
        file = null
    }

    /**
     * Each path overwrites `file`, so it ends as the last path's File. An empty list leaves `file`
     * unchanged.
     */
    fun resolveFile() {
        for (path in paths) {
            file = File(path)
        }
    }

    companion object {
        @Volatile
        private var instance: FileCache? = null

        /**
         * Volatile, double-checked locking creates the instance once, even under concurrent calls.
         */
        fun getInstance(): FileCache? {
            if (instance == null) {
                synchronized(FileCache::class.java) {
                    if (instance == null) {
                        instance = FileCache()
                    }
                }
            }
            return instance
        }
    }
}
