/*
 * A mutable row of a ranking list, with one getter and one setter per field.
 */
package com.evdanix.ai_class.entity;

/**
 * A row of the study-time ranking: place, student and hours studied.
 */
public class LearnRankingBean {
    private int num;
    private String userName;
    /**
     * Stored as text, so sorting or adding up hours needs parsing first.
     */
    private String learnTime;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

}
