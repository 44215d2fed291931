/*
 * Returns the newest last-known location, asking GPS first and the network provider only when GPS
 * has none.
 */
package app.date

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

/**
 * 当前位置：取系统定位服务最近一次的定位结果（GPS 优先，其次网络），没有权限或没有结果时为 null。
 */
class LocationProvider private constructor() {
    private var cached: Location? = null

    interface ShareListener {
        fun onLocationChanged(location: Location?)
    }

    val location: Location?
        @SuppressLint("MissingPermission")
        get() {
            val lm = AppContextHolder.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val fresh = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).firstNotNullOfOrNull {
                try {
                    // Missing location permission throws SecurityException here, which is treated
                    // like having no fix.
                    lm.getLastKnownLocation(it)
                } catch (e: SecurityException) {
                    null
                }
            }
            // A null result keeps the previous fix, so the getter can return a stale location
            // until release clears it.
            if (fresh != null) cached = fresh
            return cached
        }

    /** 丢弃缓存的位置 */
    fun release() {
        cached = null
    }

    companion object {
        @JvmStatic
        val instance: LocationProvider by lazy { LocationProvider() }
    }
}
