/*
 * Holds one navigation entry as public fields with getters and setters and no logic of its own.
 * Every field can also be read or changed directly, bypassing the accessors.
 */
package com.evdanix.video.bean;

/**
 * 导航/功能栏的一项：标题、类型、分类、内容(链接等)、图片、排序，是否选中
 */
public class NavigatEntity {
    public String title;
    public int type;
    public int classify;
    public String content;
    public String imageUrl;
    /**
     * Kept exactly as it is given; nothing in this class sorts entries by it or checks it.
     */
    public int orderNum;
    /**
     * Exposed through both isSelect and getSelect, which return the same field. Any caller that
     * toggles it changes the selection state seen by every holder of this object.
     */
    public boolean select;

    public NavigatEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
