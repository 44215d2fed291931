/*
 * Holds the new-diary form state and runs its two pickers. A hospital picker needs
 * bindHospitalSelector first, which stores the host fragment; showHospitalPicker then fetches
 * hospitals, converts each to a City and opens CityPickerDialogFragment, whose pick sets
 * selectedHospital and whose locate row asks the listener for a location. setLocation turns a
 * location into the nearest hospital, kept as locatedCity for the next picker. The date picker is
 * built once, reused, and writes selectedDate.
 */
package com.android.jxr.user.ui.vm

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.date.Logger
import citypicker.PickListener
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.user.ui.dialog.CityPickerDialogFragment
import com.bean.user.City
import com.bean.user.HospitalBean
import com.bean.user.LocatedCity
import com.bean.user.body.DistanceHospitalBody
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import picker.PickerDialog
import picker.TimePickerBuilder
import rx.SchedulerTransformer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 新建日记本表单：医院选择（按拼音分组的医院列表，定位行为离当前位置最近的医院）与就医日期。
 */
class AddDiaryBookVM(context: Context?, private val listener: AddDiaryBookListener) : BaseViewModel(context) {

    interface AddDiaryBookListener {
        fun onLocateComplete(city: LocatedCity)
        fun showHospitalName()
        fun showDataSelected()
        fun requestLocation()
        fun onFinish()
    }

    /** 正在显示的医院选择框 */
    @JvmField
    var cityPicker: CityPickerDialogFragment? = null

    /**
     * Set by a pick or by setSelectedCity; when non-null it becomes the picker's default and turns
     * on its default button.
     */
    var selectedHospital: City? = null
    var selectedDate: String? = null

    private var host: Fragment? = null
    /**
     * Stays null until setLocation succeeds, so a picker opened before then has no located entry.
     */
    private var locatedCity: LocatedCity? = null
    private var datePicker: PickerDialog? = null

    fun setSelectedCity(city: City) {
        selectedHospital = city
    }

    fun bindHospitalSelector(fragment: Fragment, hospitalView: TextView) {
        host = fragment
        // Shows the name at once when a hospital was already chosen before binding.
        if (selectedHospital != null) listener.showHospitalName()
    }

    fun showHospitalPicker() {
        ApiClient.instance.userService.getProvinceHospitalList("")
            .compose(SchedulerTransformer().applySchedulers()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<HospitalBean>> {
                override fun success(data: List<HospitalBean>) {
                    // Each HospitalBean maps to a City built from name, province, pinyin, id and
                    // image address.
                    showPicker(data.map { City(it.hospitalName, it.province, it.pinyin, it.id, it.imageUrl) })
                }

                override fun failed(msg: String) {
                    Logger.error("AddDiaryBookVM", "getProvinceHospitalList failed $msg")
                    showToastText(msg)
                }
            }))
    }

    private fun showPicker(hospitals: List<City>) {
        // Without a host from bindHospitalSelector the picker is not shown and no error is raised.
        val fragment = host ?: return
        // Skips a second picker while the previous one is still attached.
        if (cityPicker?.isAdded == true) return
        val picker = CityPickerDialogFragment.newInstance(true)
        picker.setDialogTitle(getString(R.string.select_hospital))
        picker.setCities(ArrayList(hospitals))
        // The locate row appears only when the list holds at least one hospital.
        picker.setShowLocated(hospitals.isNotEmpty())
        picker.setLocatedCity(locatedCity)
        picker.setDefaultCity(selectedHospital)
        picker.setShowDefaultButton(selectedHospital != null)
        picker.setOnPickListener(object : PickListener {
            override fun onPick(position: Int, data: City?) {
                // A null pick leaves the current selection unchanged.
                if (data == null) return
                selectedHospital = data
                listener.showHospitalName()
            }

            override fun onLocate() {
                listener.requestLocation()
            }

            override fun onCancel() {
            }
        })
        picker.show(fragment.childFragmentManager, "hospitalPicker")
        cityPicker = picker
    }

    /**
     * location 为 "经度,纬度"：查询最近的医院作为定位结果
     */
    fun setLocation(location: String) {
        ApiClient.instance.userService.getShortestDistanceHospital(DistanceHospitalBody(location))
            .compose(SchedulerTransformer().applySchedulers()).`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<HospitalBean.Distance> {
                override fun success(data: HospitalBean.Distance) {
                    val city = LocatedCity(data.hospitalName, data.province, data.id, data.imageUrl)
                    locatedCity = city
                    listener.onLocateComplete(city)
                }

                override fun failed(msg: String) {
                    Logger.error("AddDiaryBookVM", "getShortestDistanceHospital failed $msg")
                }
            }))
    }

    fun showDatePicker() {
        val picker = datePicker ?: TimePickerBuilder(context) { date, _ ->
            selectedDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
            listener.showDataSelected()
        }.setRangeDate(Calendar.getInstance().apply { add(Calendar.YEAR, -10) }, Calendar.getInstance())
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                v.findViewById<View>(R.id.tv_finish).setOnClickListener {
                    // datePicker is read when the button is tapped, after the line below has
                    // stored it; while the builder runs it may still be null.
                    datePicker?.returnData()
                    datePicker?.dismiss()
                }
            }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "", "", "")
            .build()
        datePicker = picker
        picker.show()
    }

    fun closePage() {
        listener.onFinish()
    }
}
