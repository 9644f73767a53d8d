package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.Intent;

import com.evdanix.ai_class.frame.AiBasicsCallBack;
import com.evdanix.frame.SkuFacade;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.qbank.api.QbankRouterHelper;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.tool_core.base.ShareView;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.IntentFactory;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.ui.wechat.WeChatRemindActivity;

/**
 * What the app does for the AI-class module: the exam categories and their functions, the pages
 * a class leads to (question bank, videos, points, WeChat reminder) and the class pages' switches.
 * Functions the app does not have (news, notices, word cards, device check, the 518 official
 * account) answer no.
 */
public class AQbankAiBasicsCallBack implements AiBasicsCallBack {

  private Context context() {
    return ApplicationsHelper.getContext();
  }

  private boolean ableSkuById(long skuId) {
    return MainDataCache.getBeanBySkuId(context(), (int) skuId) != null;
  }

  /** The app keeps the server's class list as it is. */
  @Override
  public List<ClassListBean> handleCustomClassList(List<ClassListBean> classListBeans) {
    return classListBeans;
  }

  /** The category's videos are the main screen's course tab. */
  @Override
  public void jumpToVideoList(long skuId) {
    syncSkuInfo(skuId);
    AQbankMainActivity.Companion.setPendingTab(1);
    IntentFactory.jumpToPage(61593, null);
  }

  @Override
  public void jumpToQbankHome(long skuId) {
    syncSkuInfo(skuId);
    QbankRouterHelper.qbankToHomePage();
  }

  /** Videos and questions come with every exam category of the list. */
  @Override
  public boolean isSkuHasSPTK(long skuId) {
    return ableSkuById(skuId);
  }

  @Override
  public boolean isSkuHasBJGG(long skuId) {
    return false;
  }

  @Override
  public boolean isSkuHasZx(long skuId) {
    return false;
  }

  /** The points tab serves every exam category of the list. */
  @Override
  public boolean isSkuHasJF(long skuId) {
    return ableSkuById(skuId);
  }

  @Override
  public boolean isSkuHasBDC(long skuId) {
    return false;
  }

  @Override
  public void syncSkuInfo(long skuId) {
    SkuFacade.setSkuId(context(), skuId);
    SkuFacade.setSkuName(context(), MainDataCache.getSkuName(context(), (int) skuId));
  }

  @Override
  public void jumpIntegralHomeAction() {
    AQbankMainActivity.Companion.setPendingTab(2);
    IntentFactory.jumpToPage(61593, null);
  }

  @Override
  public void resetTkSkuInfo(int skuId) {
    SkuFacade.setSkuId(context(), skuId);
  }

  @Override
  public void resetTkSubjectData(int skuId, String skuName, int subjectId) {
    SkuFacade.setTkSubjectId(context(), skuId, subjectId);
    SkuFacade.setTkSubjectName(context(), skuId, subjectId, skuName);
  }

  @Override
  public boolean isShowClassVideo() {
    return true;
  }

  @Override
  public boolean isShowClassQBank() {
    return true;
  }

  /** Nothing in the app answers the device-check service. */
  @Override
  public boolean isShowClassCheck() {
    return false;
  }

  /** The question bank exports the chosen courses' homework as a PDF. */
  @Override
  public boolean isShowExportQBank() {
    return true;
  }

  @Override
  public boolean isShowAgreement() {
    return false;
  }

  @Override
  public boolean isShow518WXGZH() {
    return false;
  }

  @Override
  public String getWxOpenID() {
    return LoginConstants.OpenId;
  }

  @Override
  public void jumpWxRemindAction() {
    Context context = context();
    context.startActivity(new Intent(context, WeChatRemindActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  /** The app has no official-account binding page. */
  @Override
  public void jumpWxGZHBindAction() {
  }

  @Override
  public void handleClassAdJump(Context context, int requestCode, BannerEntity bannerEntity, String skuName,
                                String mangerAndroidUrl, boolean isSKip) {
    BannerJumpHelper.handleBanner(context, bannerEntity, "r_other", "other", isSKip,
        context instanceof ShareView ? (ShareView) context : null, null);
  }

  /** The app has no course-home ad position of its own. */
  @Override
  public int getCourseHomeAdPosition() {
    return 0;
  }

  @Override
  public void setClassReportRankNotice(String cpmgFilter) {
  }

  @Override
  public long getMenuIdBySkuId(long skuId) {
    return SkuFacade.getTkSubjectId(context(), skuId);
  }

  @Override
  public String getSkuNameById(long skuId) {
    return MainDataCache.getSkuName(context(), (int) skuId);
  }

  /** The student's classes as last fetched. */
  @Override
  public List<Integer> getValidClassId() {
    List<Integer> ids = new ArrayList<>();
    for (ClassListBean bean : AiClassFrameHelper.getClassList()) {
      ids.add(bean.getClassId());
    }
    return ids;
  }
}
