/*
 * Wraps the user service calls behind a screen for writing posts: weather and city lookup for the
 * current location, topic search and creation, nearby places, the moon list, moments and the post
 * itself. The other methods send their request with any body they build, apply
 * SchedulerTransformer, subscribe through Destiny with an inner BaseCallBack that logs, and then
 * hand the result or error string on to the caller's callback unchanged. getWeatherInfo instead
 * reports to the Navigator given at construction, and release also releases the LocationProvider
 * that getWeatherInfo reads from.
 */
package com.android.jxr.user.ui.vm

import android.content.Context
import android.location.Location
import com.android.jxr.common.base.BaseViewModel
import com.bean.user.AddressBean
import com.bean.user.MomentsBean
import com.bean.user.MoonBean
import com.bean.user.PlaceBean
import com.bean.user.TalkAboutBean
import com.bean.user.body.CreateTalkAboutBody
import com.bean.user.body.MomentBody
import com.bean.user.body.PlaceBody
import com.bean.user.body.TalkAboutBody
import com.bean.user.body.WriteBody
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer
import app.date.LocationProvider
import app.date.Logger

class WriteVM constructor(context: Context?, private val mNavigator: Navigator) :
    BaseViewModel(context) {
    /**
     * Log tag used by every message this class writes.
     */
    private val tag = "WriteVM"

    /**
     * Receives the weather result; type is not sent to the server but echoed back from
     * getWeatherInfo, and location is the fix that was queried, possibly null.
     */
    interface Navigator {
        fun onWeatherLoaded(weather: String?, city: String?, type: Int, location: Location?)
    }

    fun getWeatherInfo(type: Int) {
        Logger.instance.debug(tag, "getWeatherInfo")
        // Read once and reused, so the navigator gets the same location that was sent. The query
        // string puts longitude first: 116.4 and 39.9 give "116.4,39.9"; with no location both
        // parts become "null", giving "null,null".
        val location = LocationProvider.instance.location
        ApiClient.instance.userService.getCityName4Location("${location?.longitude},${location?.latitude}")
            .compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<AddressBean> {
                override fun success(bean: AddressBean) {
                    // Only the first entry of lives is read; an empty list gives a null weather.
                    val weather = bean.lives.firstOrNull()?.weather
                    val city = bean.reGeocode.addressComponent.city
                    Logger.instance.debug(
                        tag,
                        "getWeatherInfo getCityName4Location success weather:$weather 、$city "
                    )
                    mNavigator.onWeatherLoaded(weather, city, type, location)
                }

                // On failure the error text is shown as a toast and the navigator is not called,
                // so the caller gets no weather update.
                override fun failed(s: String) {
                    Logger.instance.debug(tag, "getWeatherInfo getCityName4Location failed!")
                    showToastText(s)
                }
            }))
    }

    fun requestTalkAbout(title: String, callback: BaseCallBack<TalkAboutBean>) {
        Logger.instance.info(tag, "requestTalkAbout title: $title")
        // Only title comes from the caller; the other three body arguments are fixed here.
        ApiClient.instance.userService.getTalkAbout(TalkAboutBody(title, 1, 20,"topics1"))
            .compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<TalkAboutBean> {
                override fun success(bean: TalkAboutBean) {
                    Logger.instance.info(tag, "requestTalkAbout success")
                    callback.success(bean)
                }

                override fun failed(s: String) {
                    Logger.instance.error(tag, "requestTalkAbout failed! errorStr: $s")
                    callback.failed(s)
                }
            }))
    }

    /**
     * location is passed to PlaceBody as given, with no parsing or checks here.
     */
    fun requestPlaceAround(location: String, callback: BaseCallBack<PlaceBean>) {
        Logger.instance.info(tag, "requestPlaceAround location: $location")
        ApiClient.instance.userService.getPlaceAround(PlaceBody(location))
            .compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<PlaceBean> {
                override fun success(bean: PlaceBean) {
                    Logger.instance.info(tag, "requestPlaceAround success")
                    callback.success(bean)
                }

                override fun failed(s: String) {
                    Logger.instance.error(tag, "requestTalkAbout failed! errorStr: $s")
                    callback.failed(s)
                }
            }))
    }

    /**
     * Takes no arguments; the result list goes to the callback as received.
     */
    fun requestMoonList(callback: BaseCallBack<List<MoonBean>>) {
        Logger.instance.info(tag, "requestMoonList")
        ApiClient.instance.userService.getMoonList()
            .compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<MoonBean>> {
                override fun success(list: List<MoonBean>) {
                    Logger.instance.info(tag, "requestMoonList success")
                    callback.success(list)
                }

                override fun failed(s: String) {
                    Logger.instance.error(tag, "requestTalkAbout failed! errorStr: $s")
                    callback.failed(s)
                }
            }))
    }

    /**
     * The five values go into MomentBody in the order given; the callback type allows a null list,
     * which is passed on as is.
     */
    fun requestMomentsList(
        id: String,
        latitude: Double,
        longitude: Double,
        sex: String,
        whetherDefault: Int,
        callback: BaseCallBack<List<MomentsBean>?>
    ) {
        Logger.instance.info(tag, "requestMomentsList id: $id")
        ApiClient.instance.userService.getMomentsList(
            MomentBody(
                id, latitude, longitude, sex, whetherDefault
            )
        ).compose(SchedulerTransformer().transformer())
            .subscribe(Destiny(object : BaseCallBack<List<MomentsBean>?> {
                override fun success(list: List<MomentsBean>?) {
                    Logger.instance.info(tag, "requestMomentsList success")
                    callback.success(list)
                }

                override fun failed(s: String) {
                    Logger.instance.error(tag, "requestTalkAbout failed! errorStr: $s")
                    callback.failed(s)
                }
            }))
    }

    fun createTalkAbout(topicName: String, callback: BaseCallBack<Any>) {
        Logger.instance.info(tag, "createTalkAbout topicName: $topicName")
        // The first body argument is fixed, so only topicName varies.
        ApiClient.instance.userService.createdTalkAbout(CreateTalkAboutBody("ct", topicName))
            .compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Any> {
                override fun success(o: Any) {
                    Logger.instance.info(tag, "createTalkAbout success")
                    callback.success(o)
                }

                override fun failed(s: String) {
                    Logger.instance.error(tag, "createTalkAbout failed! errorStr: $s")
                    callback.failed(s)
                }
            }))
    }

    /**
     * body is sent as built by the caller, and the server's string reply is forwarded on success.
     */
    fun writePost(body: WriteBody, callback: BaseCallBack<String>) {
        Logger.instance.info(tag, "write")
        ApiClient.instance.userService.write(body)
            .compose(SchedulerTransformer().transformer()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<String> {
                override fun success(s: String) {
                    Logger.instance.info(tag, "write success")
                    callback.success(s)
                }

                override fun failed(s: String) {
                    Logger.instance.error(tag, "write failed $s")
                    callback.failed(s)
                }
            }))
    }

    /**
     * Calls the base release first, then releases LocationProvider.instance, the same provider
     * getWeatherInfo reads its location from.
     */
    override fun release() {
        super.release()
        LocationProvider.instance.release()
    }
}
