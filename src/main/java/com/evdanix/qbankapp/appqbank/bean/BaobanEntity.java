/*
 * Plain data holder of an id, a name, two float prices, several integer flags and counts, a cover
 * url, a long classStart and a list of TeacherEntity. toString prints every field, and equals and
 * hashCode are both built on that text, so two entities match when every field prints the same.
 */
package com.evdanix.qbankapp.appqbank.bean;

import com.evdanix.tool_core.utils.CommonUtils;

import java.util.List;

public class BaobanEntity {

  private long id;
  private String name;
  /**
   * Both prices start at -1 rather than 0, so an entity whose prices were never set prints and
   * compares with -1.0 for them.
   */
  private float costPrice = -1;
  private float realPrice = -1;
  private int classTypeId;
  private String appCoverUrl;
  private int courseType;
  private int charge;
  private int activityType;
  private int respStuNum;
  private int voucherAble;
  private int zeroBuy;
  private int enrollNum;
  /**
   * Copied through as a long; nothing here puts a unit or range on it.
   */
  private long classStart;
  /**
   * May be null. toString then prints "null" for it, and otherwise prints each teacher through
   * TeacherEntity.toString.
   */
  private List<TeacherEntity> teacherList;

  public int getActivityType() {
    return activityType;
  }

  public String getAppCoverUrl() {
    return appCoverUrl;
  }

  public int getCharge() {
    return charge;
  }

  public long getClassStart() {
    return classStart;
  }

  public int getClassTypeId() {
    return classTypeId;
  }

  public float getCostPrice() {
    return costPrice;
  }

  public int getCourseType() {
    return courseType;
  }

  public int getEnrollNum() {
    return enrollNum;
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public float getRealPrice() {
    return realPrice;
  }

  public int getRespStuNum() {
    return respStuNum;
  }

  public List<TeacherEntity> getTeacherList() {
    return teacherList;
  }

  public int getVoucherAble() {
    return voucherAble;
  }

  public int getZeroBuy() {
    return zeroBuy;
  }

  public void setActivityType(int activityType) {
    this.activityType = activityType;
  }

  public void setAppCoverUrl(String appCoverUrl) {
    this.appCoverUrl = appCoverUrl;
  }

  public void setCharge(int charge) {
    this.charge = charge;
  }

  public void setClassStart(long classStart) {
    this.classStart = classStart;
  }

  public void setClassTypeId(int classTypeId) {
    this.classTypeId = classTypeId;
  }

  public void setCostPrice(float costPrice) {
    this.costPrice = costPrice;
  }

  public void setCourseType(int courseType) {
    this.courseType = courseType;
  }

  public void setEnrollNum(int enrollNum) {
    this.enrollNum = enrollNum;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRealPrice(float realPrice) {
    this.realPrice = realPrice;
  }

  public void setRespStuNum(int respStuNum) {
    this.respStuNum = respStuNum;
  }

  public void setTeacherList(List<TeacherEntity> teacherList) {
    this.teacherList = teacherList;
  }

  public void setVoucherAble(int voucherAble) {
    this.voucherAble = voucherAble;
  }

  public void setZeroBuy(int zeroBuy) {
    this.zeroBuy = zeroBuy;
  }

  @Override
  public String toString() {
    // The fields printed here fix the text that equals and hashCode rely on; a new field left out
    // of this text is also left out of equality and the hash.
    return "BaobanEntity{" +
        "id=" + id +
        ", name='" + name + '\'' +
        ", costPrice=" + costPrice +
        ", realPrice=" + realPrice +
        ", classTypeId=" + classTypeId +
        ", appCoverUrl='" + appCoverUrl + '\'' +
        ", courseType=" + courseType +
        ", charge=" + charge +
        ", activityType=" + activityType +
        ", respStuNum=" + respStuNum +
        ", voucherAble=" + voucherAble +
        ", zeroBuy=" + zeroBuy +
        ", enrollNum=" + enrollNum +
        ", classStart=" + classStart +
        ", teacherList=" + teacherList +
        '}';
  }

  /**
   * Equality is the comparison of both toString texts via CommonUtils.isSameString. The teacher
   * list takes part through each TeacherEntity's toString; a null list prints "null" and an empty
   * ArrayList "[]", so those two entities differ. Order of teachers matters as well.
   */
  @Override
  public boolean equals(Object obj) {

    if (obj == null) {
      return false;
    } else if (obj instanceof BaobanEntity) {
      String str = ((BaobanEntity) obj).toString();
      if (CommonUtils.isSameString(str, toString())) {
        return true;
      }
      return false;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // The hash is the String hash of the printed text, so it changes whenever any field changes;
    // an entity mutated while held in a HashSet or as a HashMap key is no longer found there.
    return toString().hashCode();
  }
}
