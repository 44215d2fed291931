/*
 * Uploads a local image with one blocking HTTP PUT to a freshly named object under the URL from
 * ApiEndpoints.getOssUrl, and returns that URL on success.
 */
package app.account

import app.config.ApiEndpoints
import app.date.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * OSS 图片上传：本地图片同步上传到 OSS，返回图片地址
 */
class OssManager {

    private val client by lazy { OkHttpClient() }

    /**
     * 同步上传（在调用线程执行），成功返回图片地址，失败返回空字符串
     */
    fun uploadImage(path: String): String {
        val file = File(path)
        // The name is a dash-free UUID plus the file's extension, e.g. photo.png gives
        // base/32-hex-chars.png, and a file without an extension gets .jpg.
        val url = ApiEndpoints.getOssUrl().trimEnd('/') + "/" + UUID.randomUUID().toString().replace("-", "") + "." + file.extension.ifEmpty { "jpg" }
        return try {
            // The whole file is read into memory; a missing file throws FileNotFoundException,
            // which is an IOException, so it also ends as an empty string.
            val request = Request.Builder().url(url).put(file.readBytes().toRequestBody("image/*".toMediaType())).build()
            // use closes the response; a non-success status yields an empty string, just like a
            // thrown error.
            client.newCall(request).execute().use { if (it.isSuccessful) url else "" }
        } catch (e: IOException) {
            Logger.error("OssManager", "uploadImage failed: $path $e")
            ""
        }
    }

    companion object {
        val instance by lazy { OssManager() }
    }
}
