/*
 * A read-only record of one question-bank paper, exposed through getters only, describing the
 * paper, the mock exam it belongs to and the student's result.
 */
package com.evdanix.ai_class.entity;

/**
 * A question-bank paper the student did (tiku/recordOfDoing): doStatus 100 is handed in, with its
 * accuracy (correct) or score; reportTime in milliseconds.
 */
public class ClassLearnTkuBean {
    private int paperType;
    private String paperName;
    private String mockName;
    private long mockId;
    private int doStatus;
    private String doUserPaperId;
    /**
     * A double, while userScore beside it is text, so the two result forms need separate handling.
     */
    private double correct;
    private String userScore;
    /**
     * Milliseconds held in a long, the same unit as System.currentTimeMillis, so it can go
     * straight into java.util.Date.
     */
    private long reportTime;
    private int skuId;

    public int getPaperType() {
        return paperType;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getMockName() {
        return mockName;
    }

    public long getMockId() {
        return mockId;
    }

    public int getDoStatus() {
        return doStatus;
    }

    public String getDoUserPaperId() {
        return doUserPaperId;
    }

    public double getCorrect() {
        return correct;
    }

    public String getUserScore() {
        return userScore;
    }

    public long getReportTime() {
        return reportTime;
    }

    public int getSkuId() {
        return skuId;
    }
}
