/*
 * Adds an interceptor that stamps each OkHttp request with the client-type header and, when a
 * token exists, the authorization token.
 */
package app.account

import okhttp3.OkHttpClient

/**
 * 给 OkHttp（图片加载）加上登录凭证与端类型请求头，与接口请求一致。
 */
object AccountHelper {

    fun applyTo(builder: OkHttpClient.Builder) {
        builder.addInterceptor { chain ->
            val accountManager = AccountManager.instance
            val request = chain.request().newBuilder()
                .header("req_type", if (accountManager.getUserType() == 0) "dt_app" else "app")
            val token = accountManager.getAuthorization()
            if (!token.isNullOrEmpty()) {
                request.header("authorization", token)
            }
            chain.proceed(request.build())
        }
    }
}
