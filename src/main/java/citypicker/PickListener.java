/*
 * Same City-and-position contract as CityActionListener, plus cancellation.
 */
package citypicker;

import com.bean.user.City;

/**
 * 城市（医院）选择框的结果：选中、请求定位、取消。
 */
public interface PickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
