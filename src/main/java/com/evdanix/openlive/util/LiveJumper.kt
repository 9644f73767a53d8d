/*
 * Opens the right screen for an open live course based on its state. A not-yet-started course
 * opens a detail activity with the course serialized to JSON. Live and playback sessions fill an
 * APPLivingVodBean with course, provider, login, SKU, VIP and consult data, then hand it to
 * APPLivingVodHelper. The shared settings are read at call time from LoginFacade, SkuFacade and
 * LiveUtils.
 */
package com.evdanix.openlive.util

import android.content.Intent
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.living_export.APPLivingVodBean
import com.evdanix.living_export.APPLivingVodHelper
import com.evdanix.opencourse.info.OpenCourseDetailActivity
import com.evdanix.openlive.bean.OpenLive
import com.google.gson.Gson

object LiveJumper {
    /**
     * State 0 goes to the course detail page and state 2 to playback. Every other value, including
     * unknown ones, is treated as a live session.
     */
    fun jump(openLive: OpenLive) {
        when (openLive.states) {
            0 -> openCourseDetail(openLive)
            2 -> jumpToPlayback(openLive)
            else -> jumpToLiveVod(openLive)
        }
    }

    /**
     * Builds the bean for joining a live session. setAction is called once for each choice: 1
     * first, then 32 or 64 for the provider, 512 when the user is a logged-in VIP, and finally
     * 2048 or 1024 depending on consult.
     */
    fun jumpToLiveVod(openLive: OpenLive) {
        val bean = APPLivingVodBean()
        bean.isLogin = LoginFacade.isLogin2()
        bean.setAction(1)
        bean.classID = openLive.id
        // Provider 2 joins by liveId. Any other provider joins by ccliveId.
        if (openLive.operatorCompany == 2) {
            bean.setAction(32)
            bean.liveId = openLive.liveId
        } else {
            bean.setAction(64)
            bean.liveId = openLive.ccliveId
        }
        // User fields are filled only when logged in, so a guest bean keeps whatever defaults
        // APPLivingVodBean sets.
        if (LoginFacade.isLogin2()) {
            bean.picUrl = LoginFacade.getUserPic2()
            bean.username = LoginFacade.getUserName2()
            bean.userID = LoginFacade.getUserId2().toInt()
            bean.userPassWord = LoginFacade.getPassWord2()
            bean.studentId = LoginFacade.getStudentId2().toInt()
        }
        bean.title = openLive.title
        bean.skuID = SkuFacade.getSkuId2(ApplicationHolder.getApplication()).toInt()
        bean.skuName = SkuFacade.getSkuName(ApplicationHolder.getApplication())
        // The VIP action is added only for logged-in users, so a VIP flag on a logged-out session
        // is ignored.
        if (LoginFacade.isLogin2() && LoginFacade.isVip2()) {
            bean.setAction(512)
        }
        if (LiveUtils.needConsult()) {
            bean.setAction(2048)
        } else {
            bean.setAction(1024)
        }
        bean.id = openLive.id
        bean.courseId = openLive.id
        bean.teacherName = openLive.teacherName
        bean.teacherId = openLive.authorityUserId
        bean.paperId = openLive.paperId
        APPLivingVodHelper.jumpLivingSDK(bean)
    }

    /**
     * The whole OpenLive is passed as JSON under "open_course", so the detail activity has to
     * parse it back with the same field names.
     */
    fun openCourseDetail(openLive: OpenLive) {
        val intent = Intent(ApplicationHolder.getApplication(), OpenCourseDetailActivity::class.java)
            .putExtra("open_course", Gson().toJson(openLive))
        // The intent is started from the application context, which is not an Activity, and
        // Android needs FLAG_ACTIVITY_NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationHolder.getApplication().startActivity(intent)
    }

    /**
     * Builds the bean for a recorded session, opening with action 4. Unlike the live path, it
     * carries start and end times and sets no password or student id.
     */
    fun jumpToPlayback(openLive: OpenLive) {
        val bean = APPLivingVodBean()
        bean.isLogin = LoginFacade.isLogin2()
        bean.setAction(4)
        bean.classID = openLive.id
        bean.id = openLive.id
        bean.startTime = openLive.startTime
        bean.endTime = openLive.endTime
        // For provider 2, recordRoomId is the play source and liveId is the chat id. Otherwise
        // ccliveId is the play source, and the record room and playback ids are stored separately.
        if (openLive.operatorCompany == 2) {
            bean.setAction(32)
            bean.vodPlayUrl = openLive.recordRoomId
            bean.vodPostChatID = openLive.liveId
        } else {
            bean.setAction(64)
            bean.vodPlayUrl = openLive.ccliveId
            bean.vodccLiveId = openLive.recordRoomId
            bean.vodccRecordId = openLive.ccPlaybackId
        }
        if (LoginFacade.isLogin2()) {
            bean.picUrl = LoginFacade.getUserPic2()
            bean.username = LoginFacade.getUserName2()
            bean.userID = LoginFacade.getUserId2().toInt()
        }
        bean.id = openLive.id
        bean.courseId = openLive.id
        bean.teacherName = openLive.teacherName
        bean.teacherId = openLive.authorityUserId
        bean.paperId = openLive.paperId
        bean.skuID = SkuFacade.getSkuId2(ApplicationHolder.getApplication()).toInt()
        bean.skuName = SkuFacade.getSkuName(ApplicationHolder.getApplication())
        // Reuses the login state captured when the bean was created, so the VIP action depends on
        // that earlier read.
        if (bean.isLogin && LoginFacade.isVip2()) {
            bean.setAction(512)
        }
        if (LiveUtils.needConsult()) {
            bean.setAction(2048)
        } else {
            bean.setAction(1024)
        }
        APPLivingVodHelper.jumpLivingHuiFang(bean)
    }
}
