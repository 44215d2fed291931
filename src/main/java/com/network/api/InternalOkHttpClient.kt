/*
 * Supplies the OkHttp client behind the API: a disk cache, 30-second timeouts, connection retry,
 * and two interceptors that run in order, AppInterceptor and then HttpLoggingInterceptor.
 * AppInterceptor sets content type, user type and authorization headers, and on some devices moves
 * the request onto the configured base URL. HttpLoggingInterceptor reads the whole response body,
 * checks it for the logout code, logs request and response, and rebuilds the response from the
 * read body. IS_RESET_CLIENT is shared state: getOkHttpClient builds only while it is set and
 * clears it, and a failure in the logging interceptor sets it again.
 */
package com.network.api

import app.account.AccountManager
import android.text.TextUtils
import com.event.MainAppEvent
import app.config.ApiEndpoints
import app.errorcode.ErrorCodes
import app.event.EventBus
import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import app.date.AppContextHolder
import app.date.CacheUtils
import app.date.DeviceUtils
import app.date.Logger
import java.io.File
import java.net.Proxy
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

internal class InternalOkHttpClient {
    companion object {
        private const val TAG = "OkHttp"

        /**
         * 超时时间30s（秒）
         */
        private const val DEFAULT_TIME_OUT_SECONDS = 30

        /**
         * 仅在需要重置时创建新的OkHttpClient，否则返回null
         */
        fun getOkHttpClient(): OkHttpClient? {
            // Stays null unless the reset flag is set, so each call after a build returns null
            // until HttpLoggingInterceptor's catch sets the flag again.
            var httpClient: OkHttpClient? = null
            if (IS_RESET_CLIENT) {
                IS_RESET_CLIENT = false
                val context = AppContextHolder.context
                // The size works out as a Long, 50 * 1024 * 1024 = 52,428,800 bytes, kept in an
                // api folder under the app's disk cache directory.
                val cache = Cache(File(CacheUtils.instance.getDiskCacheDir(context), "api"), 50 * 1024 * 1024.toLong())
                val builder = OkHttpClient.Builder()
                        .cache(cache)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(DEFAULT_TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
                        .writeTimeout(DEFAULT_TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
                        .addInterceptor(AppInterceptor())
                        .addInterceptor(HttpLoggingInterceptor())
                // In the default environment, on devices not on the blacklist, the client connects
                // directly and ignores any system proxy.
                if (!DeviceUtils.isBlacklistedDevice() && !ApiEndpoints.isNonDefaultEnv()) {
                    builder.proxy(Proxy.NO_PROXY)
                }
                httpClient = builder.build()
            }
            return httpClient
        }

        /**
         * Starts true so that the first getOkHttpClient call builds a client.
         */
        private var IS_RESET_CLIENT = true

        class AppInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var request = chain.request()
                val builder = request.newBuilder()
                // Only non-GET requests get a JSON content type; header() replaces any value the
                // request already carried.
                if ("GET" != request.method) {
                    builder.header("Content-Type", "application/json;charset=UTF-8")
                }
                val accountManager = AccountManager.instance
                // User type 0 maps to dt_app, and every other value maps to app.
                builder.header("req_type", if (accountManager.getUserType() == 0) {
                    "dt_app"
                } else {
                    "app"
                })
                val token = accountManager.getAuthorization()
                Logger.debug(TAG, "token:" + if (TextUtils.isEmpty(token)) "" else "******")
                if (!TextUtils.isEmpty(token)) {
                    builder.header("authorization", token!!)
                }
                if (DeviceUtils.isBlacklistedAndroidIdA()) {
                    val urls: HttpUrl = request.url
                    if ("https://${urls.host}${if (ApiEndpoints.isNonDefaultEnv()) ":8000" else ":9000"}" != ApiEndpoints.getApiBaseUrl()) {
                        Logger.error("---------->>changeUrl")
                        val baseUrlHttps = ApiEndpoints.getApiBaseUrl().toHttpUrlOrNull()
                        // If the base URL cannot be parsed, the rewrite is skipped and the request
                        // goes out below on its original URL.
                        if (null != baseUrlHttps) {
                            // Only the scheme, host and port change; the path, the query and the
                            // headers already set on builder are kept.
                            val newBuilder = urls.newBuilder()
                                    .scheme(baseUrlHttps.scheme)
                                    .host(baseUrlHttps.host)
                                    .port(baseUrlHttps.port)
                                    .build()
                            request = builder.url(newBuilder).build()
                            return chain.proceed(request)
                        }
                    }
                }
                return chain.proceed(builder.build())
            }
        }
    }

    class HttpLoggingInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestTime = System.currentTimeMillis()
            // The response is awaited before anything is logged, so the span from requestTime to
            // responseTime covers the whole downstream call.
            var response: Response? = chain.proceed(chain.request())
            val responseTime = System.currentTimeMillis()
            //返回指定code且已登录时，取消自动登录并发送事件
            val body = response!!.body
            val contentType = body?.contentType()
            // string() reads the entire body into memory and consumes it, which is why both exits
            // rebuild the response from s.
            val s = body?.string()
            return try {
                if (null != s) {
                    // Any non-JSON response body throws here, which falls into the catch.
                    val jsonObject = JSONObject(s)
                    if (jsonObject.opt("code") == ErrorCodes.logoutCode) {
                        // The logout code acts only while the IM session is logged in: auto-login
                        // is turned off and a MainAppEvent of type 4 is posted.
                        if (AccountManager.instance.isImLoggedIn()) {
                            AccountManager.instance.setAutoLogin(false)
                            EventBus.instance.post(MainAppEvent().apply { type = 4 })
                        }
                    }
                }
                // Logging runs only after the body has parsed as a JSON object; any other body
                // skips it and goes to the catch.
                Logger.debug(TAG, "----------Start$requestTime----------------")
                // The authorization header is dropped only from the logged copy; the request
                // itself still carries it.
                Logger.debug(TAG, "| header:" + request.headers.newBuilder().removeAll("authorization").build())
                Logger.debug(TAG, "| requestUrl: " + request.url)
                val requestMethod = request.method
                Logger.debug(TAG, "| method: $requestMethod")
                if ("POST" == requestMethod) {
                    var charset: Charset? = Charset.forName("UTF-8")
                    val url = StringBuilder()
                    if (request.body is FormBody) {
                        val temp: FormBody? = request.body as FormBody?
                        val size: Int = temp!!.size
                        if (size > 0) {
                            var i = 0
                            while (true) {
                                val i1 = i + 1
                                // Each form field becomes name=value followed by a comma, so
                                // fields a=1 and b=2 build a=1,b=2, and the last comma is then
                                // removed.
                                url.append(temp.name(i).toString() + "=" + temp.value(i) + ",")
                                if (i1 >= size) {
                                    break
                                }
                                i = i1
                            }
                        }
                        if (url.isNotEmpty()) {
                            url.delete(url.length - 1, url.length)
                        }
                        Logger.logJson(TAG, "| RequestParams:{$url}", true)
                    }
                    // Runs for any POST whose response has a body, form bodies included. The raw
                    // request body is URL-decoded with the response's charset, or UTF-8 if none is
                    // given, and a malformed percent escape throws into the catch.
                    if (null != response.body) {
                        val buffer = Buffer()
                        request.body?.writeTo(buffer)
                        val responseBody = response.body
                        val mediaType = responseBody?.contentType()
                        if (null != mediaType) {
                            charset = mediaType.charset(charset)
                        }
                        val param: String? = URLDecoder.decode(charset?.let { buffer.readString(it) }, "UTF-8")
                        Logger.logJson(TAG, "| RequestParams:$param", true)
                    }
                }
                Logger.logJson(TAG, "| ResponseParams:$s", true)
                Logger.debug(TAG, "----------End:" + (responseTime - requestTime) + "毫秒----------")
                // A null s yields a rebuilt response with no body.
                response = response!!.newBuilder()
                        .body(
                                s?.let {
                                    it.toResponseBody(contentType)
                                }
                        )
                        .build()
                response
            } catch (throwable: Throwable) {
                Companion.IS_RESET_CLIENT = true
                // A failure in logging or body parsing (a non-JSON answer, a body that isn't
                // URL-encoded) answers the response as it came: the request is sent once. The flag
                // only affects the next getOkHttpClient call.
                response!!.newBuilder().body(s?.toResponseBody(contentType)).build()
            }
        }
    }
}
