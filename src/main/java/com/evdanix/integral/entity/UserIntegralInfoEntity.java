/*
 * Carries one record line: its date string, points change, remark, commodity type, expiry time as
 * a long and download status, all read-only except the downloading flag.
 */
package com.evdanix.integral.entity;

/**
 * One line of the user's points record or exchange record.
 */
public class UserIntegralInfoEntity {
    private String createDate;
    private int integralNum;
    private String remark;
    private int commodityType;
    private long expireTime;
    private int downloadStatus;
    /**
     * The only field with a setter, so it is the one value callers can change after the record is
     * built.
     */
    private boolean downloading;

    public String getCreateDate() {
        return createDate;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public String getRemark() {
        return remark;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
