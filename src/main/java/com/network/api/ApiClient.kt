package com.network.api

import com.network.service.CommService
import com.network.service.UserService
import com.network.service.VideoService
import config.ConstantUrl
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    /**
     * 创建Retrofit
     */
    private lateinit var retrofit: Retrofit
    private var commService: CommService? = null
    private var userService: UserService? = null
    private var videoService: VideoService? = null

    init {
        buildRetrofit()
    }

    //使用Gson解析，支持RxJava
    private fun buildRetrofit() {
        // The client comes from InternalOkHttpClient, which returns a built client only on its
        // first call, or after a reset. A null there makes Retrofit fall back to a default
        // OkHttpClient without these interceptors.
        retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ConstantUrl.domain())
                .client(InternalOkHttpClient.getOkHttpClient())
                .build()
    }

    fun getCommService(): CommService {
        // The cached fields are never assigned, so each call creates a new service proxy from the
        // same Retrofit.
        return commService ?: retrofit.create(CommService::class.java)
    }

    fun getUserService(): UserService {
        return userService ?: retrofit.create(UserService::class.java)
    }

    fun getVideoService(): VideoService {
        return videoService ?: retrofit.create(VideoService::class.java)
    }

    companion object {
        /**
         * This is the single shared client, created once under a lock on first access.
         */
        val instance: ApiClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClient() }
    }

}
