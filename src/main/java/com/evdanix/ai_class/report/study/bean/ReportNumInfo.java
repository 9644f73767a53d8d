package com.evdanix.ai_class.report.study.bean;

/**
 * A legend entry of a learning-report chart: its colour and label.
 */
public class ReportNumInfo {
    private int color;
    private String text;

    public ReportNumInfo(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }
}
