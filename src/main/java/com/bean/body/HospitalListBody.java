/*
 * Holds a list of HospitalData entries; each entry is a read-only hospital record with name,
 * follow count, location string, nature code, two level strings and a whetherRim flag.
 */
package com.bean.body;

import java.util.ArrayList;

/**
 * 城市内的医院列表
 */
public class HospitalListBody {
    /**
     * Declared as ArrayList rather than List, so callers get the concrete type from getRecords.
     */
    private ArrayList<HospitalData> records;

    public ArrayList<HospitalData> getRecords() {
        return records;
    }

    /**
     * hospitalLocation 为 "经度,纬度"；nature "0" 为公立
     */
    public static class HospitalData {
        private String id;
        private String hospitalName;
        private long followCount;
        private String hospitalLocation;
        private String nature;
        private String hospitalLevel;
        private String technologicalLevel;
        private boolean whetherRim;

        public String getId() {
            return id;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public long getFollowCount() {
            return followCount;
        }

        public String getHospitalLocation() {
            return hospitalLocation;
        }

        public String getNature() {
            return nature;
        }

        public String getHospitalLevel() {
            return hospitalLevel;
        }

        public String getTechnologicalLevel() {
            return technologicalLevel;
        }

        /**
         * Named with get rather than is, although the field is a boolean.
         */
        public boolean getWhetherRim() {
            return whetherRim;
        }
    }
}
