/*
 * Holds a page of Topic rows; Topic extends TalkAboutRecord, so each row has topicName and
 * relevantCount with accessors, plus its own id and name with setters only.
 */
package com.bean.user;

import java.util.List;

/**
 * 话题搜索结果
 */
public class TalkAboutBean {
    private List<Topic> records;

    public List<Topic> getRecords() {
        return records;
    }

    /**
     * 话题列表的一行；relevantCount 为参与数
     */
    public static class TalkAboutRecord {
        private String topicName;
        /**
         * Stored as a String, so numeric sorting or adding needs parsing first.
         */
        private String relevantCount;

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getRelevantCount() {
            return relevantCount;
        }

        public void setRelevantCount(String relevantCount) {
            this.relevantCount = relevantCount;
        }
    }

    public static class Topic extends TalkAboutRecord {
        private String id;
        /**
         * Separate from the inherited topicName; setting one leaves the other unchanged.
         */
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
