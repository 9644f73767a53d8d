package com.evdanix.xntongji;

/**
 * What the onboarding guide learned about the user, reported with the startup statistic.
 */
public class XnTongjiStartBean {
    public String gender;
    public String age_group;
    public String occupation;
    public String provinces;
    public String city;
    public String zone;
    public String is_first_examination;
    public String skuName;
}
