/*
 * Holds a page of DiaryRecord entries; each record is read-only and mixes text fields (name,
 * synopsis, hospital, creation date, cover URL) with int counters and flags.
 */
package com.bean.user;

import java.util.List;

/**
 * 日记本分页
 */
public class DiaryBean {
    private List<DiaryRecord> records;

    public List<DiaryRecord> getRecords() {
        return records;
    }

    public static class DiaryRecord {
        private String id;
        private String diaryName;
        private String synopsis;
        private String hospitalName;
        /**
         * Kept as a String, so any date format is passed through unparsed.
         */
        private String creationDate;
        private String diaryCoverUrl;
        /**
         * Nothing in the class assigns these ints, so unset they read 0.
         */
        private int diaryNumber;
        private int hospitalizeDays;
        /**
         * whetherGraduate and whetherElite are ints, not booleans, so callers compare them to
         * numbers.
         */
        private int whetherGraduate;
        private int whetherElite;

        public String getId() {
            return id;
        }

        public String getDiaryName() {
            return diaryName;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getDiaryCoverUrl() {
            return diaryCoverUrl;
        }

        public int getDiaryNumber() {
            return diaryNumber;
        }

        public int getHospitalizeDays() {
            return hospitalizeDays;
        }

        public int getWhetherGraduate() {
            return whetherGraduate;
        }

        public int getWhetherElite() {
            return whetherElite;
        }
    }
}
