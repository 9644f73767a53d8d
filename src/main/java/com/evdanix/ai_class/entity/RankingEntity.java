/*
 * A mutable ranking row with one getter and one setter per field, shaped like LearnRankingBean but
 * holding a score.
 */
package com.evdanix.ai_class.entity;

/**
 * A row of a class's exam-result ranking: place, student and score.
 */
public class RankingEntity {
    private int ranking;
    private String userName;
    /**
     * Text, not a number: compared as strings, "100" orders before "90", so numeric ordering needs
     * parsing.
     */
    private String score;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
