/*
 * Callbacks a city list row uses; position is the index of the tapped row.
 */
package citypicker;

import com.bean.user.City;

/**
 * 城市列表行的操作：选中某个城市，或点击定位行重新定位。
 */
public interface CityActionListener {
    void onCityPicked(int position, City city);

    void onLocate();
}
