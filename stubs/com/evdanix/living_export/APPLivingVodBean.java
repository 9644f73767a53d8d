// Stand-in for the live/VOD module's export bean (com.evdanix.living_export, a module not in this
// tree): what a jump to a live room or a replay carries. setAction adds a flag to action.
package com.evdanix.living_export;

public class APPLivingVodBean {
    public boolean isLogin;
    public int action;
    public int classID;
    public int id;
    public int courseId;
    public String liveId;
    public String title;
    public String picUrl;
    public String username;
    public int userID;
    public String userPassWord;
    public int studentId;
    public int skuID;
    public String skuName;
    public String teacherName;
    public int teacherId;
    public String paperId;
    public String startTime;
    public String endTime;
    public String vodPlayUrl;
    public String vodPostChatID;
    public String vodccLiveId;
    public String vodccRecordId;

    public void setAction(int flag) {
        action |= flag;
    }
}
