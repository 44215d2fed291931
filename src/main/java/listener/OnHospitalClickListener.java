/*
 * A single callback that passes the chosen hospital's HospitalData entry.
 */
package listener;

import com.bean.body.HospitalListBody.HospitalData;

/**
 * 地图上点击医院
 */
public interface OnHospitalClickListener {
    void onHospitalClick(HospitalData data);
}
