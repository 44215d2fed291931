/*
 * Shows one city's hospitals as map markers and as a list. initViews reads the arguments, builds
 * the map view in code, and adds one toggle per category. initData requests the city's hospitals
 * behind a skeleton placeholder. Each load or toggle calls showRecords, which filters into
 * filterRecords, redraws the markers and refreshes the list. Marker taps return through
 * onHospitalClick, which highlights and scrolls to the matching row. The map view's lifecycle is
 * forwarded by hand.
 */
package com.android.jxr.map.view

import android.Manifest
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiEndpoints
import app.ui.setThrottledClick
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.MapFragmentBinding
import com.android.jxr.map.vm.MapVm
import com.android.jxr.web.WebFragment
import com.bean.body.CityBody
import com.bean.body.HospitalListBody.HospitalData
import listener.CommCallback
import listener.OnHospitalClickListener
import model.KindBean

/**
 * 城市内的生殖中心地图：H5 传入城市与位置（longitude/latitude/cityCode/cityName/id/manual），
 * 地图标出各医院，按类别筛选，点标记选中医院，点列表打开医院主页。
 */
class MapFragment : BaseCommonFragment<MapFragmentBinding, MapVm>(), OnHospitalClickListener {

    private var mapView: TextureMapView? = null
    /**
     * Set in initViews before initData uses it for the request and showRecords uses it for the
     * markers.
     */
    private lateinit var location: LatLng
    /**
     * Holds all hospitals from the last successful load. filterRecords holds the shown subset,
     * which the list adapter reads.
     */
    private val records = ArrayList<HospitalData>()
    private val filterRecords = ArrayList<HospitalData>()
    private val kinds = listOf("附近", "公立", "三甲", "三代", "二代").map { KindBean(it) }
    /**
     * The hospital last tapped on the map. Its list row is drawn selected.
     */
    private var selected: HospitalData? = null

    override fun getLayoutId() = R.layout.map_fragment

    override fun getVariableId() = 0

    override fun isTitleBarEnabled() = false

    override fun createViewModel() = MapVm(context)

    override fun initViews() {
        val args = requireArguments()
        // A missing latitude or longitude reads as 0.0.
        location = LatLng(args.getDouble("latitude"), args.getDouble("longitude"))
        viewModel.setManual(args.getBoolean("manual"))
        viewModel.setHasLocationPermission(hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        viewModel.setListener(this)
        binding.backIcon.setThrottledClick { finishPage() }
        binding.backIcon.text = args.getString("cityName")
        val map = TextureMapView(context)
        binding.mapContainer.addView(map)
        // The map view is built in code, so its onCreate is called here by hand. Null means there
        // is no saved map state.
        map.onCreate(null)
        viewModel.initMap(map.map)
        // The map is centred on the passed location at zoom level 11.
        map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 11f))
        mapView = map
        for (kind in kinds) {
            val view = TextView(context)
            view.text = kind.name
            view.gravity = Gravity.CENTER
            view.setTextColor(resources.getColorStateList(R.color.l1_selected_text, null))
            view.setThrottledClick {
                // Categories toggle independently. The view's selected state mirrors the bean so
                // the color state list can show it.
                kind.isSelected = !kind.isSelected
                view.isSelected = kind.isSelected
                showRecords()
            }
            // Width 0 with weight 1 gives each category an equal share of the bar. The height -1
            // is MATCH_PARENT.
            binding.kindView.addView(view, LinearLayout.LayoutParams(0, -1, 1f))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = HospitalAdapter()
    }

    override fun initData() {
        // The skeleton is dismissed in both the success and failure callbacks.
        viewModel.showSkeleton(binding.recyclerView, 20)
        // The position is sent longitude first, as "lng,lat", for example "121.47,31.23".
        val body = CityBody(requireArguments().getString("cityCode"), "${location.longitude},${location.latitude}")
        viewModel.requestHospitalList(body, object : CommCallback {
            override fun onSuccess(data: Any?) {
                viewModel.dismissSkeleton()
                // Results replace the old list rather than adding to it. A result that is not a
                // list, or items that are not HospitalData, leave records empty.
                records.clear()
                (data as? List<*>)?.filterIsInstance<HospitalData>()?.let { records.addAll(it) }
                showRecords()
            }

            override fun onFailed(msg: String?) {
                viewModel.dismissSkeleton()
                showToast(msg)
            }
        })
    }

    /** 按选中的类别筛选后更新地图标记和列表 */
    private fun showRecords() {
        viewModel.filterRecords(kinds, records, filterRecords)
        // A copy is passed, so the list handed over doesn't change when filterRecords is refilled
        // later.
        viewModel.updateRecords(ArrayList(filterRecords))
        // Marker drawing is skipped once the map view has been destroyed.
        mapView?.let { viewModel.addMarkers(it.map, location) }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onHospitalClick(data: HospitalData?) {
        selected = data
        binding.recyclerView.adapter?.notifyDataSetChanged()
        // Rows are matched by equals. A hospital missing from the filtered list, or null, changes
        // the highlight but doesn't scroll.
        val position = filterRecords.indexOf(data)
        if (position >= 0) binding.recyclerView.scrollToPosition(position)
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // The map is paused before the fragment's own onPause, the reverse of the order in
        // onResume.
        mapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed with the view. Nulling it makes showRecords and the lifecycle calls
        // skip the dead map.
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    private inner class HospitalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            // Padding is in pixels, not dp.
            view.setPadding(40, 30, 40, 30)
            view.setTextColor(resources.getColorStateList(R.color.l1_selected_text, null))
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            view.layoutParams = RecyclerView.LayoutParams(-1, -2)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount() = filterRecords.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = filterRecords[position]
            val view = holder.itemView as TextView
            // A missing level prints as empty text, and the view model formats the follow count.
            view.text = getString(R.string.map_hospital_item, data.hospitalName, data.hospitalLevel ?: "", viewModel.formatCount(data.followCount))
            // Compared with equals, so the row matching the map selection is drawn selected.
            view.isSelected = data == selected
            // The listener is replaced on every bind, so a recycled row opens its current
            // hospital's page at the page URL plus the hospital id.
            view.setThrottledClick { WebFragment.openPath(context, ApiEndpoints.HOSPITAL_PAGE_URL + data.id) }
        }
    }
}
