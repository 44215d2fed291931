// Stand-in for the AMap location SDK (AMapLocationClient, renamed): locating is the device's job, so it asks the platform's LocationManager.
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper

class LocationResult(val longitude: Double, val latitude: Double)

fun interface LocationListener {
    fun onLocationChanged(location: LocationResult?)
}

class LocationOption {
    enum class AccuracyMode { Hight_Accuracy }

    var locationMode = AccuracyMode.Hight_Accuracy
    var isNeedAddress = false
}

/**
 * [startLocation] hands the listener the device's fix: the last known one at once, where there is
 * one, and the next from GPS or the network as it comes (null without the location permission or
 * an enabled provider). A run or test sets the fix on the device, e.g. with Robolectric's
 * ShadowLocationManager.simulateLocation.
 */
class LocationClient(context: Context?) {
    private val manager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var listener: LocationListener? = null
    /**
     * Never read in this stub. AMap's client applies its option to each fix, and by default keeps
     * locating until stopped rather than giving a single fix.
     */
    var locationOption: LocationOption? = null

    fun setLocationListener(listener: LocationListener) { this.listener = listener }

    @SuppressLint("MissingPermission")
    fun startLocation() {
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).firstOrNull { manager?.isProviderEnabled(it) == true }
        if (manager == null || provider == null) {
            listener?.onLocationChanged(null)
            return
        }
        try {
            manager.getLastKnownLocation(provider)?.let { listener?.onLocationChanged(it.toResult()) }
            manager.requestSingleUpdate(provider, { fix: Location -> listener?.onLocationChanged(fix.toResult()) }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            listener?.onLocationChanged(null)
        }
    }

    private fun Location.toResult() = LocationResult(longitude, latitude)
}
