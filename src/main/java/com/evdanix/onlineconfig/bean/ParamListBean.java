/*
 * One key and value pair of the online parameters; OnlineConfigManager stores the pair only when
 * both parts are non-null.
 */
package com.evdanix.onlineconfig.bean;

/**
 * One online parameter from appBack/getParamList.
 */
public class ParamListBean {
    private String paramKey;
    private String paramValue;

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }
}
