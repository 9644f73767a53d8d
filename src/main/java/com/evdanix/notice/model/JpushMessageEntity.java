/*
 * Carries one push message both in the database row and in the notice API reply. Its field order
 * is the column order that JpushMessageEntityDao binds and reads, so the full constructor and the
 * DAO must change together. The id field is the only nullable number: it stays null until an
 * insert, after which the DAO sets it to the new row id.
 */
package com.evdanix.notice.model;

/**
 * A push message as stored in duia_notice.db (table JPUSH_MESSAGE_ENTITY) and as the notice API sends it.
 * The push receiver builds it from a JPush payload; the notice centre lists it and marks it shown.
 */
public class JpushMessageEntity {

    /**
     * Kept as a boxed Long so that "no row yet" is null; the DAO binds NULL for it and SQLite
     * picks the key.
     */
    private Long id;
    /**
     * Every primitive field maps to a NOT NULL INTEGER column, so an unset value is stored as 0,
     * never NULL.
     */
    private int type;
    private int appType;
    private int sku;
    private long userId;
    /**
     * String fields map to nullable TEXT columns; a null here is stored as NULL and read back as
     * null.
     */
    private String title;
    private String typeContent;
    private String typeContent2;
    private String image;
    private int vip;
    private long startTime;
    private int classType;
    private long createTime;
    private long endTime;
    private String url;
    private int position;
    private int status;
    /**
     * Stored as 1 or 0 in IS_SHOW; the DAO reads any non-zero value as true.
     */
    private boolean isShow;
    private int notificationId;
    /**
     * Kept as a String, unlike the numeric id, and stored in its own nullable TEXT column.
     */
    private String originalId;

    /**
     * Leaves id null, numbers 0, Strings null and isShow false; setters fill it after
     * construction.
     */
    public JpushMessageEntity() {
    }

    /**
     * The DAO's readEntity calls this with values in column order, so reordering or adding a
     * parameter must be matched there and in bindValues.
     */
    public JpushMessageEntity(Long id, int type, int appType, int sku, long userId, String title, String typeContent, String typeContent2, String image, int vip, long startTime, int classType, long createTime, long endTime, String url, int position, int status, boolean isShow, int notificationId, String originalId) {
        this.id = id;
        this.type = type;
        this.appType = appType;
        this.sku = sku;
        this.userId = userId;
        this.title = title;
        this.typeContent = typeContent;
        this.typeContent2 = typeContent2;
        this.image = image;
        this.vip = vip;
        this.startTime = startTime;
        this.classType = classType;
        this.createTime = createTime;
        this.endTime = endTime;
        this.url = url;
        this.position = position;
        this.status = status;
        this.isShow = isShow;
        this.notificationId = notificationId;
        this.originalId = originalId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Besides normal use, the DAO calls this after an insert and when refilling an entity from a
     * cursor.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public String getTypeContent2() {
        return typeContent2;
    }

    public void setTypeContent2(String typeContent2) {
        this.typeContent2 = typeContent2;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Named getIsShow rather than isIsShow; the DAO calls this name when binding the IS_SHOW
     * column.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }
}
