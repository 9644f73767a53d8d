/*
 * Holds a long id and four strings (nickName, userName, bigImg, smallImg) with plain accessors.
 * BaobanEntity prints a list of these, and equality and hash here follow the same rule of
 * comparing toString text.
 */
package com.evdanix.qbankapp.appqbank.bean;

import com.evdanix.tool_core.utils.CommonUtils;

public class TeacherEntity {

  private long id;
  private String nickName;
  private String userName;
  private String bigImg;
  private String smallImg;

  public String getBigImg() {
    return bigImg;
  }

  public long getId() {
    return id;
  }

  public String getNickName() {
    return nickName;
  }

  public String getSmallImg() {
    return smallImg;
  }

  public String getUserName() {
    return userName;
  }

  public void setBigImg(String bigImg) {
    this.bigImg = bigImg;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setSmallImg(String smallImg) {
    this.smallImg = smallImg;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  @Override
  public String toString() {
    // A null string prints as 'null' inside quotes, the same text as the literal string null, so
    // equals, which compares this text, cannot tell the two apart.
    return "TeacherEntity{" +
        "id=" + id +
        ", nickName='" + nickName + '\'' +
        ", userName='" + userName + '\'' +
        ", bigImg='" + bigImg + '\'' +
        ", smallImg='" + smallImg + '\'' +
        '}';
  }

  @Override
  public boolean equals(Object obj) {

    if (obj == null) {
      return false;
    } else if (obj instanceof TeacherEntity) {
      String str = ((TeacherEntity) obj).toString();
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
    // Hash of the printed text, so it changes with any field.
    return toString().hashCode();
  }
}
