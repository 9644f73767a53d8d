/*
 * Plain data holder for one record entry, made of an avatar, a nickname and a money amount, filled
 * through setters or through the three-argument constructor.
 */
package com.evdanix.integral.entity;

public class RobRecordInfoVo {
  //头像
  private String userAvatar;
  //昵称
  private String userNickname;
  /**
   * Boxed Float, so it stays null until set, and callers that unbox it must check for null first.
   */
  private Float money;
  public RobRecordInfoVo() {
  }

  public Float getMoney() {
    return money;
  }

  public String getUserAvatar() {
    return userAvatar;
  }

  public String getUserNickname() {
    return userNickname;
  }

  public void setMoney(Float money) {
    this.money = money;
  }

  public void setUserAvatar(String userAvatar) {
    this.userAvatar = userAvatar;
  }

  public void setUserNickname(String userNickname) {
    this.userNickname = userNickname;
  }

  public RobRecordInfoVo(String userAvatar, String userNickname, Float money) {
    this.userAvatar = userAvatar;
    this.userNickname = userNickname;
    this.money = money;
  }
}
