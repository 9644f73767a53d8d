/*
 * Plain data holder for one user, with a getter and a setter for each field except sid, which has
 * only a getter. A fresh instance has id 0, the value LoginUserInfoHelper reads as signed out, and
 * that is how resetUserInfo leaves nobody in memory. It is Serializable and so is its VIP entity,
 * so the whole user can be put into an Intent or Bundle.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * The signed-in user as the login endpoints answer it and as the usersLogin table stores it.
 */
public class UserInfoEntity implements Serializable {
    /**
     * 0 means nobody is signed in; LoginUserInfoHelper.isLogin tests only this field.
     */
    public int id;
    public String username;
    public String mobile;
    public String password;
    public String loginToken;
    public String picUrl;
    public String qqNum;
    public String sex;
    public String email;
    /**
     * Kept apart from userVipEntity: LoginFrameHelper.isVip and LoginUserInfoHelper.isVipSku
     * decide VIP status from userVipEntity's skus, not from this number.
     */
    public int vip;
    public String userAddress;
    public String birthday;
    /**
     * Stored as int, like adminId; LoginFrameHelper widens both to long for LoginApi.
     */
    public int studentId;
    public String studentName;
    public int adminId;
    public int type;
    public String profession;
    public long registDate;
    /**
     * Has no setter, but as a public field it can still be assigned directly.
     */
    public String sid;
    /**
     * Written to the table as JSON by LoginUserInfoHelper.updateVipEntity. It may be null, which
     * every VIP check treats as no VIP.
     */
    public UserVipEntity userVipEntity;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getLoginToken() { return loginToken; }
    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getQqNum() { return qqNum; }
    public void setQqNum(String qqNum) { this.qqNum = qqNum; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public String getUserAddress() { return userAddress; }
    public void setUserAddress(String userAddress) { this.userAddress = userAddress; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public int getStudentId() { return studentId; }
    public void setStudentId(int studentId) { this.studentId = studentId; }
    public String getStudentName() { return studentName; }
    public void setStudentName(String studentName) { this.studentName = studentName; }
    public int getAdminId() { return adminId; }
    public void setAdminId(int adminId) { this.adminId = adminId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getProfession() { return profession; }
    public void setProfession(String profession) { this.profession = profession; }
    public long getRegistDate() { return registDate; }
    public void setRegistDate(long registDate) { this.registDate = registDate; }
    public String getSid() { return sid; }
    public UserVipEntity getUserVipEntity() { return userVipEntity; }
    public void setUserVipEntity(UserVipEntity userVipEntity) { this.userVipEntity = userVipEntity; }

    @Override
    public String toString() {
        // Shows only id, username and mobile, so the password, login token and the other fields
        // stay out of any text it is logged in.
        return "UserInfoEntity{id=" + id + ", username='" + username + "', mobile='" + mobile + "'}";
    }
}
