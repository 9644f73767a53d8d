/*
 * A plain holder of four counters, a total and an available amount for both phone and SD card.
 * Each is a public field with a getter and setter, and all are 0 until set.
 */
package com.evdanix.videotransfer.entity;

/**
 * 存储空间：手机与SD卡的总量和可用量(字节)
 */
public class SDcardsize {
    /**
     * These are longs because a 64 GB store is 68,719,476,736 bytes, far past the int limit of
     * 2,147,483,647.
     */
    public long phoneTotal;
    public long phoneAvailable;
    public long sdTotal;
    public long sdAvailable;

    public SDcardsize() {
    }

    public long getPhoneTotal() {
        return phoneTotal;
    }

    public void setPhoneTotal(long phoneTotal) {
        this.phoneTotal = phoneTotal;
    }

    public long getPhoneAvailable() {
        return phoneAvailable;
    }

    public void setPhoneAvailable(long phoneAvailable) {
        this.phoneAvailable = phoneAvailable;
    }

    public long getSdTotal() {
        return sdTotal;
    }

    public void setSdTotal(long sdTotal) {
        this.sdTotal = sdTotal;
    }

    public long getSdAvailable() {
        return sdAvailable;
    }

    public void setSdAvailable(long sdAvailable) {
        this.sdAvailable = sdAvailable;
    }
}
