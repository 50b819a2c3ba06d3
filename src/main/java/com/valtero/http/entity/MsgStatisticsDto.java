/*
 * Carries message counts: three fixed totals as ints, plus a list of key-value pairs that gives a
 * count for each message type. The nested MyMap acts as a map entry, so looking up one type means
 * scanning the list for the matching Key. No totals are derived here, and each setter simply
 * replaces the stored value.
 */
package com.valtero.http.entity;

import java.util.List;

/**
 * 消息统计；MsgTypeStatistics 为消息类型到条数的键值对
 */
public class MsgStatisticsDto {
    private int ArticalCount;
    private int ForumCount;
    private int DeliveryFeedbackCount;
    /**
     * Null until set, so callers that iterate it should check for null first.
     */
    private List<MyMap> MsgTypeStatistics;

    public int getArticalCount() {
        return ArticalCount;
    }

    public void setArticalCount(int articalCount) {
        ArticalCount = articalCount;
    }

    public int getForumCount() {
        return ForumCount;
    }

    public void setForumCount(int forumCount) {
        ForumCount = forumCount;
    }

    public int getDeliveryFeedbackCount() {
        return DeliveryFeedbackCount;
    }

    public void setDeliveryFeedbackCount(int deliveryFeedbackCount) {
        DeliveryFeedbackCount = deliveryFeedbackCount;
    }

    public List<MyMap> getMsgTypeStatistics() {
        return MsgTypeStatistics;
    }

    public void setMsgTypeStatistics(List<MyMap> msgTypeStatistics) {
        MsgTypeStatistics = msgTypeStatistics;
    }

    /**
     * Key 为消息类型（EnumMsgType），Value 为条数
     */
    public static class MyMap {
        /**
         * Both members are primitive ints, so an unset entry reads as key 0 with a count of 0.
         */
        private int Key;
        private int Value;

        public int getKey() {
            return Key;
        }

        public void setKey(int key) {
            Key = key;
        }

        public int getValue() {
            return Value;
        }

        public void setValue(int value) {
            Value = value;
        }
    }
}
