/*
 * Backs an AMap screen that shows hospitals near a location. requestHospitalList fills the shared
 * records list, which addMarkers turns into hospital markers plus an optional own-location marker.
 * onMarkerClick redraws those markers around a highlighted selection and reports the matching
 * hospital to the listener. filterRecords narrows a hospital list by the selected kind tags, and
 * the rest covers map setup, loading placeholders and count formatting.
 */
package com.android.jxr.map.vm;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.jxr.R;
import com.android.jxr.common.base.BaseViewModel;
import com.bean.body.CityBody;
import com.bean.body.HospitalListBody;
import com.bean.body.HospitalListBody.HospitalData;
import com.network.api.ApiClient;
import com.network.callback.BaseCallBack;
import com.network.commen.Destiny;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.SchedulerTransformer;

import app.date.LocationProvider;
import app.date.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import model.KindBean;

import listener.CommCallback;
import listener.OnHospitalClickListener;

import skeleton.SkeletonFactory;
import skeleton.SkeletonHandle;

public class MapVm extends BaseViewModel {
    public static final String TAG = "MapVm";

    /**
     * Stays null until the first successful request; addMarkers and updateRecords do nothing while
     * it is null, and findHospital needs it non-null.
     */
    private ArrayList<HospitalData> records;

    private OnHospitalClickListener listener;
    private SkeletonHandle skeletonDialog;
    /**
     * 是否有定位权限
     */
    private boolean hasLocationPermission;
    /**
     * 是否手动选择地址
     */
    private boolean manual;

    private Marker selectedMarker;

    /**
     * Marker options last drawn by addMarkers, kept so a click can redraw the same set after
     * clearing the map.
     */
    private final ArrayList<MarkerOptions> markerOptions = new ArrayList<>();

    /**
     * When false, marker clicks are still consumed but change nothing.
     */
    private boolean clickable = true;

    public MapVm(@Nullable Context application) {
        super(application);
    }


    /**
     * 设置地图自定义样式
     *
     * @param mapView mapView
     */
    public static void setMapStyle(Context context, AMap mapView) {
        // The same asset bytes are passed as both the style data and the extra style data.
        CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
        mapStyleOptions.setEnable(true);
        mapStyleOptions.setStyleData(readStyleData(context));
        mapStyleOptions.setStyleExtraData(readStyleData(context));
        mapView.setCustomMapStyle(mapStyleOptions);
    }

    /**
     * 读取自定义样式文件
     *
     * @return 样式数据
     */
    private static byte[] readStyleData(Context context) {
        InputStream inputStream = null;
        byte[] buffer = null;
        try {
            // Sizes the buffer from available() and fills it with a single read; if the asset
            // cannot be opened the method returns null.
            inputStream = context.getResources().getAssets().open("style.data");
            int length = inputStream.available();
            buffer = new byte[length];
            inputStream.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * 查找医院
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return 医院
     */
    private HospitalData findHospital(double latitude, double longitude) {
        // Coordinates must match exactly as doubles; the first match wins and null means no
        // hospital sits at that point.
        for (HospitalData data : records) {
            LatLng latLng = toLatLng(data);
            if (latLng != null && latLng.longitude == longitude && latLng.latitude == latitude) {
                return data;
            }
        }
        return null;
    }

    /**
     * 将医院转换为LatLng
     *
     * @param data 医院
     * @return LatLng
     */
    private LatLng toLatLng(HospitalData data) {
        if (data != null && data.getHospitalLocation() != null) {
            // The location string is expected as "longitude,latitude", so "116.4,39.9" becomes
            // LatLng(39.9, 116.4); any other part count gives null, and a non-numeric part throws
            // NumberFormatException.
            String[] split = data.getHospitalLocation().split(",");
            if (split.length != 2) {
                return null;
            }
            return new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        }
        return null;
    }

    private boolean isSameLocation(LatLng location, Location location1) {
        //判断当前定位是否为当前位置
        return location != null && location1 != null &&
                location.longitude == location1.getLongitude() &&
                location.latitude == location1.getLatitude();
    }

    /**
     * Returning true tells AMap the click was handled, including when clicks are disabled.
     */
    private boolean onMarkerClick(LatLng location, AMap mAMap, Marker marker) {
        if (!clickable) {
            return true;
        }
        // Hides the stored option at the clicked position and shows every other one; this only
        // takes effect when the options are added to the map again.
        for (int i = 0; i < markerOptions.size(); i++) {
            markerOptions.get(i).visible(markerOptions.get(i).getPosition().latitude != marker.getOptions().getPosition().latitude || markerOptions.get(i).getPosition().longitude != marker.getOptions().getPosition().longitude);
        }
        // A click on the own-location marker stops here, with no redraw and no listener call.
        if (location.latitude == marker.getOptions().getPosition().latitude && location.longitude == marker.getOptions().getPosition().longitude) {
            return true;
        }
        // Only one highlighted marker exists at a time; the previous one is destroyed before the
        // new one is made.
        if (selectedMarker != null) {
            selectedMarker.destroy();
        }
        MarkerOptions markerOptions1 = new MarkerOptions();
        markerOptions1.position(marker.getOptions().getPosition());
        markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_click_status));
        markerOptions1.draggable(true);
        // After clearing, the stored markers are re-added without re-centring, then the highlight
        // goes on top at the clicked position.
        mAMap.clear(true);
        mAMap.addMarkers(markerOptions, false);
        selectedMarker = mAMap.addMarker(markerOptions1);
        if (listener != null) {
            listener.onHospitalClick(findHospital(marker.getOptions().getPosition().latitude, marker.getOptions().getPosition().longitude));
        }
        return true;
    }

    /**
     * 添加标记
     *
     * @param mAMap     mAMap
     * @param location 经纬度
     */
    public void addMarkers(AMap mAMap, LatLng location) {
        if (records == null) {
            Logger.INSTANCE.info(TAG, "addMarker mRecords is null!");
            return;
        }
        // The map and the stored options are both rebuilt from records on each call.
        mAMap.clear();
        markerOptions.clear();
        for (HospitalData data : records) {
            MarkerOptions markerOption = new MarkerOptions();
            // Hospitals with a missing or malformed location get no marker.
            if (toLatLng(data) == null) {
                continue;
            }
            // The click handler is installed only if at least one hospital has a usable location;
            // each pass replaces it with the same handler.
            mAMap.setOnMarkerClickListener(marker -> onMarkerClick(location, mAMap, marker));
            markerOption.position(toLatLng(data));
            markerOption.draggable(true);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.hospital_icon));
            markerOptions.add(markerOption);
        }
        MarkerOptions markerNow = new MarkerOptions();
        markerNow.position(location);
        markerNow.draggable(true);
        markerNow.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_self));
        // The own-location marker is added only with permission and when the given point exactly
        // equals the provider's current fix, so a manually chosen point shows no self marker.
        if (hasLocationPermission && isSameLocation(location, LocationProvider.getInstance().getLocation())) {
            markerOptions.add(markerNow);
        }
        // The second argument (moveToCenter) is true here, unlike the click redraw, which passes
        // false.
        mAMap.addMarkers(markerOptions, true);
    }

    /**
     * 过滤数据
     *
     * @param data    筛选的数据
     * @param records mRecords
     */
    public void filterRecords(List<KindBean> data, ArrayList<HospitalData> records, ArrayList<HospitalData> mFilterRecords) {
        // Output is rebuilt into the caller's list, which is cleared first.
        mFilterRecords.clear();
        boolean isAll = true;
        boolean isPu = false;
        boolean isSan = false;
        boolean isSan2 = false;
        boolean isEer = false;
        for (KindBean kind : data) {
            if (kind.isSelected()) {
                // Selecting any tag other than "附近" turns off the show-all mode.
                if (!kind.getName().equals("附近")) {
                    isAll = false;
                }
                if (kind.getName().equals("公立")) {
                    isPu = true;
                }
                if (kind.getName().equals("三甲")) {
                    isSan = true;
                }

                if (kind.getName().equals("三代")) {
                    isSan2 = true;
                }
                if (kind.getName().equals("二代")) {
                    isEer = true;
                }
            }
        }
        // Selected filters combine with AND: a record must pass every active check, and a record
        // passing at least one active check is added once.
        for (HospitalData item : records) {
            boolean items = false;
            if (isPu) {
                if (!Objects.equals(item.getNature(), "0")) {
                    continue;
                }
                items = true;
            }
            if (isSan) {
                if (!"三甲".equals(item.getHospitalLevel())) {
                    continue;
                }
                items = true;
            }
            if (isSan2) {
                if (item.getTechnologicalLevel() == null || !item.getTechnologicalLevel().contains("三代")) {
                    continue;
                }
                items = true;
            }
            if (isEer) {
                if (item.getTechnologicalLevel() == null || !item.getTechnologicalLevel().contains("二代")) {
                    continue;
                }
                items = true;
            }
            if (items != false) {
                if (!mFilterRecords.contains(item)) {
                    mFilterRecords.add(item);
                }
            }
        }
        // With no tag selected, or only "附近", the loop adds nothing and every record is copied in
        // here.
        if (isAll) {
            mFilterRecords.addAll(records);
        }
    }

    /**
     * 获取医院列表
     *
     * @param cityBody 城市信息
     */
    public void requestHospitalList(CityBody cityBody, CommCallback mCommCallback) {
        Logger.INSTANCE.info(TAG, "getHospitalList");
        // The request runs on an IO thread and its callbacks run on the main thread.
        ApiClient.Companion.getInstance().getCommService().getHospitalList(cityBody)
                .compose(new SchedulerTransformer().ioToMain())
                .subscribe(new Destiny(new BaseCallBack<HospitalListBody>() {

                    @Override
                    public void success(HospitalListBody hospitalListBody) {
                        Logger.INSTANCE.info(TAG, "getHospitalList success");
                        if (hospitalListBody != null) {
                            // Replaces the shared records with the response list; a null body
                            // reaches neither callback.
                            records = hospitalListBody.getRecords();
                            // In manual mode, if the first record has the rim flag set, the list
                            // is emptied and the callback receives an empty list.
                            if (manual && records != null && !records.isEmpty() && records.get(0).getWhetherRim()) {
                                records.clear();
                            }
                            mCommCallback.onSuccess(records);
                        }
                    }

                    @Override
                    public void failed(@NotNull String error) {
                        Logger.INSTANCE.error(TAG, "getHospitalList failed! error: " + error);
                        mCommCallback.onFailed(error);
                    }
                }));
    }

    /**
     * Example: 123456 gives 12.3456, rounded half-up to one place as "12.3w"; 250000000 gives
     * "2.5亿"; 10000 gives "1.0w" because floatValue always prints a decimal.
     */
    public String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count >= 10000 && count < 100000000) {
            // Dividing as float can lose precision for very large counts before rounding.
            float f = (float) count / 10000;
            BigDecimal bd = BigDecimal.valueOf(f);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bd.floatValue() + "w";
        }
        float f = (float) count / 100000000;
        BigDecimal bd = BigDecimal.valueOf(f);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue() + "亿";
    }

    public void dismissSkeleton() {
        // Hiding and clearing the handle makes repeat calls harmless.
        if (skeletonDialog != null) {
            skeletonDialog.hide();
            skeletonDialog = null;
        }
    }

    /**
     * Turns off the built-in location layer, location button, zoom controls, tilt and rotation,
     * then applies the custom style from assets.
     */
    public void initMap(AMap mapView) {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        mapView.setMyLocationStyle(myLocationStyle);
        mapView.setMyLocationEnabled(false);
        mapView.getUiSettings().setMyLocationButtonEnabled(false);
        mapView.getUiSettings().setZoomControlsEnabled(false);
        mapView.getUiSettings().setTiltGesturesEnabled(false);
        mapView.getUiSettings().setRotateGesturesEnabled(false);
        setMapStyle(getContext(), mapView);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setHasLocationPermission(boolean hasLocationPermission) {
        this.hasLocationPermission = hasLocationPermission;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public void setListener(OnHospitalClickListener listener) {
        this.listener = listener;
    }

    public void showSkeleton(View skeleton, int angle) {
        // Keeps the handle so dismissSkeleton can hide this placeholder later.
        skeletonDialog = SkeletonFactory.bind(skeleton).shimmer(true).angle(angle).duration(1200).load(R.layout.map_skeleton_layout).show();
    }

    /**
     * Replaces the contents in place, so code holding the records list sees the new data.
     */
    public void updateRecords(ArrayList<HospitalData> data) {
        if (records == null) {
            Logger.INSTANCE.info(TAG, "updateMarkRecords mRecords is null!");
            return;
        }
        records.clear();
        records.addAll(data);
    }

}
