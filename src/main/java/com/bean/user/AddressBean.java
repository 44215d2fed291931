/*
 * Nested read-only structure: lives lists weather entries, and reGeocode leads through
 * addressComponent to a city name.
 */
package com.bean.user;

import java.util.List;

/**
 * 逆地理编码：天气与所在城市
 */
public class AddressBean {
    private List<Live> lives;
    /**
     * The city is reached through getReGeocode().getAddressComponent().getCity(); none of these
     * links is assigned in this class, so each can be null.
     */
    private ReGeocode reGeocode;

    public List<Live> getLives() {
        return lives;
    }

    public ReGeocode getReGeocode() {
        return reGeocode;
    }

    public static class Live {
        private String weather;

        public String getWeather() {
            return weather;
        }
    }

    public static class ReGeocode {
        private AddressComponent addressComponent;

        public AddressComponent getAddressComponent() {
            return addressComponent;
        }
    }

    public static class AddressComponent {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
