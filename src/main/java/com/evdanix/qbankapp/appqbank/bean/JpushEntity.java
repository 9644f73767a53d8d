package com.evdanix.qbankapp.appqbank.bean;

/**
 * A push's jump payload: type names the target (tiku_to_homepage, integral, activity_*).
 */
public class JpushEntity {
    private String type;

    public String getType() {
        return type;
    }
}
