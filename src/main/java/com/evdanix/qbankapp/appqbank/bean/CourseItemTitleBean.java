package com.evdanix.qbankapp.appqbank.bean;

/**
 * A section title row of the course list; type says which list its "all" link opens.
 */
public class CourseItemTitleBean {
    private String title;
    private String rightTip;
    private int type;

    public CourseItemTitleBean(String title, String rightTip, int type) {
        this.title = title;
        this.rightTip = rightTip;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getRightTip() {
        return rightTip;
    }

    public int getType() {
        return type;
    }
}
