/*
 * Picks the external cache dir, which is null when external storage is unavailable, and otherwise
 * the internal one.
 */
package app.date

import android.content.Context
import java.io.File

/**
 * 磁盘缓存目录：优先外部缓存目录，不可用时用内部缓存目录。
 */
class CacheUtils private constructor() {

    fun getDiskCacheDir(context: Context): File {
        return context.externalCacheDir ?: context.cacheDir
    }

    companion object {
        val instance: CacheUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CacheUtils() }
    }
}
