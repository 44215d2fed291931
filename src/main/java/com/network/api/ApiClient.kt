/*
 * Builds one Retrofit instance with Gson for bodies, RxJava2 call adapters, the configured base
 * URL and the OkHttp client, and hands out service interfaces created from it. The shared instance
 * is made on first access, its init runs buildRetrofit, and each service proxy is created only
 * when first read and then reused.
 */
package com.network.api

import com.network.service.CommService
import com.network.service.UserService
import com.network.service.VideoService
import app.config.ApiEndpoints
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    /**
     * 创建Retrofit
     */
    private lateinit var retrofit: Retrofit

    init {
        buildRetrofit()
    }

    //使用Gson解析，支持RxJava
    private fun buildRetrofit() {
        // The client comes from InternalOkHttpClient, which returns a built client only on its
        // first call, or after a reset; this singleton asks once.
        retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiEndpoints.getApiBaseUrl())
                .client(InternalOkHttpClient.getOkHttpClient())
                .build()
    }

    /**
     * Services are created on first read, after init has already assigned retrofit, so the
     * lateinit field is set by the time any service is read.
     */
    val commService: CommService by lazy { retrofit.create(CommService::class.java) }

    val userService: UserService by lazy { retrofit.create(UserService::class.java) }

    val videoService: VideoService by lazy { retrofit.create(VideoService::class.java) }

    companion object {
        /**
         * Synchronized lazy gives concurrent first callers the same ApiClient, so through instance
         * the Retrofit build and its client request happen once.
         */
        val instance: ApiClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClient() }
    }

}
