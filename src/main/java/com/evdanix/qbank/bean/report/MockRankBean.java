/*
 * Holds a mock exam's ranking as a plain bean whose fields are filled through its setters or by a
 * deserializer. The outer object holds only the list of rows, and each AllRankingBean is one row
 * for a user: name, avatar and level icon, place, score, total time and two further figures.
 * Getters return the stored fields exactly as they were set.
 */
package com.evdanix.qbank.bean.report;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A mock exam's ranking list.
 */
public class MockRankBean implements Serializable {
    /**
     * Stays null until setAllRanking or deserialization fills it. getAllRanking returns this same
     * list, so a change made through it changes the bean.
     */
    private List<AllRankingBean> allRanking;

    public List<AllRankingBean> getAllRanking() {
        return allRanking;
    }

    public void setAllRanking(List<AllRankingBean> allRanking) {
        this.allRanking = allRanking;
    }

    public static class AllRankingBean implements Serializable {
        /**
         * The number fields start at 0 (score at 0.0), so a row with a missing value reads as zero
         * rather than as missing. The String fields stay null.
         */
        private long userId;
        private String userName;
        private String headUrl;
        private String levelIcon;
        private int ranking;
        private double score;
        private long totalTime;
        private int fluctuate;
        private int smilingFace;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }

        public int getFluctuate() {
            return fluctuate;
        }

        public void setFluctuate(int fluctuate) {
            this.fluctuate = fluctuate;
        }

        public int getSmilingFace() {
            return smilingFace;
        }

        public void setSmilingFace(int smilingFace) {
            this.smilingFace = smilingFace;
        }
    }
}
