package com.evdanix.integral.entity;

/**
 * A winner in the red-envelope ticker.
 */
public class AutoPullVo {
    private String nickName;
    private String picUrl;

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

}
