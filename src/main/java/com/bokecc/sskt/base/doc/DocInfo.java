package com.bokecc.sskt.base.doc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable state of a document in a room: its identity, current page and animation step, page
 * size and image URLs.
 */
public class DocInfo implements Serializable {
    // 文档id
    private String docId;
    private String roomId;
    //文档当前页数
    private int position = -1;
    //在动画第几步
    private int step = -1;
    //文档动画操作状态
    private int docStatus;
    //文档操作模式（PPTshare）
    private int docMode;
    private int mWidth;
    private int mHeight;

    private String thumbnailsUrl;
    //文档地址集合
    private ArrayList<String> allImgUrls;

    //文档名称
    private String mName;
    // 文档 大小
    private long size;
    private String md5;
    private boolean setupTeacher = false;
    private int pageTotalNum;
    private boolean useSDK;

    /**
     * Returns the stored list itself, so the caller's changes show up here.
     */
    public ArrayList<String> getAllImgUrls() {
        return allImgUrls;
    }

    public String getDocId() {
        return docId;
    }

    public int getDocMode() {
        return docMode;
    }

    public int getDocStatus() {
        return docStatus;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getMD5() {
        return md5;
    }

    public String getName() {
        return mName;
    }

    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public int getPosition() {
        return position;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getSize() {
        return size;
    }

    public int getStep() {
        return step;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    /**
     * Pairs with setWidth; both use mWidth.
     */
    public int getWith() {
        return mWidth;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    /**
     * Stores the given reference as is; null is accepted.
     */
    public void setAllImgUrls(ArrayList<String> allImgUrls) {
        this.allImgUrls = allImgUrls;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    public void setDocStatus(int docStatus) {
        this.docStatus = docStatus;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setMD5(String MD5) {
        this.md5 = MD5;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPageTotalNum(int pageTotalNum) {
        this.pageTotalNum = pageTotalNum;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
