/*
 * Configures Glide for the app. applyOptions sets a 250 MB disk cache and sizes the memory cache
 * and bitmap pool from the device. registerComponents routes every GlideUrl-to-InputStream load
 * through one OkHttpClient. That client has its own 50 MB HTTP cache, retries failed connections
 * and uses 30-second timeouts, and AccountHelper adjusts it before it is built.
 */
package com

import android.content.Context
import android.os.Environment
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import app.account.AccountHelper
import app.date.AppContextHolder
import app.date.CacheUtils
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory

@GlideModule
class MyGlide : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val diskCacheFolder = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "glide")
        val diskCacheSize = 250 * 1024 * 1024 // 250MB

        // 设置磁盘缓存
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSize.toLong()))
        // Stores entries under a glide folder in the app's external pictures directory; the folder
        // is supplied by a lambda that Glide calls when it creates the cache.
        builder.setDiskCache(DiskLruCacheFactory({ getCacheFolder(diskCacheFolder) }, diskCacheSize.toLong()))
        // The memory cache and bitmap pool are sized from the device's memory by Glide's calculator.
        val memorySizeCalculator = MemorySizeCalculator.Builder(context).build()
        builder.setMemoryCache(LruResourceCache(memorySizeCalculator.memoryCacheSize.toLong()))
        builder.setBitmapPool(LruBitmapPool(memorySizeCalculator.bitmapPoolSize.toLong()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 创建OkHttpClient并设置缓存和超时配置
        val appContext = AppContextHolder.context

        // 使用 CacheUtils 提供的缓存目录
        val diskCacheDir = CacheUtils.instance.getDiskCacheDir(appContext)
        // 50 MB for OkHttp's response cache, kept apart from Glide's own disk cache.
        val imgDiskCacheSize = 50L * 1024L * 1024L
        val cache = Cache(diskCacheDir, imgDiskCacheSize)

        val builder = OkHttpClient.Builder()
            .cache(cache)
            .retryOnConnectionFailure(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // Must run before build(), since changes made to the builder afterwards do not reach the
        // built client.
        AccountHelper.applyTo(builder)

        val client = builder.build()

        // 注册OkHttp加载器
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }

    private fun getCacheFolder(diskCacheFolder: File): File {
        return diskCacheFolder
    }
}
