package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.Intent;

import com.evdanix.frame.SkuFacade;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.qbankapp.appqbank.api.QbankApiManager;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.IntentFactory;

import duia.duiaapp.login.ui.userinfo.view.ChangeNickActivity;

/**
 * What the app does for the points module: the chosen exam category and its functions, the main
 * screen's tabs, and the pages that points tasks lead to.
 */
public class AQbankIntgCallBack implements IntgHelper.IntgCallBack {

  private Context context() {
    return ApplicationsHelper.getContext();
  }

  @Override
  public long getSkuId() {
    return SkuFacade.getSkuId2(context());
  }

  @Override
  public String getSkuName(int skuId) {
    return MainDataCache.getSkuName(context(), skuId);
  }

  /** The category's entry id in the exam-category list. */
  @Override
  public int getMenuId(int skuId) {
    BigMainBean bean = MainDataCache.getBeanBySkuId(context(), skuId);
    return bean == null ? 0 : bean.getId();
  }

  @Override
  public boolean ableSkuById(int skuId) {
    return MainDataCache.getBeanBySkuId(context(), skuId) != null;
  }

  @Override
  public void changeSku(int skuId) {
    SkuFacade.setSkuId(context(), skuId);
    SkuFacade.setSkuName(context(), MainDataCache.getSkuName(context(), skuId));
  }

  /** Videos, open classes and questions come with every exam category of the list. */
  @Override
  public boolean isContainSP() {
    return ableSkuById((int) getSkuId());
  }

  @Override
  public boolean isContainGkt() {
    return ableSkuById((int) getSkuId());
  }

  @Override
  public boolean isContainTK() {
    return ableSkuById((int) getSkuId());
  }

  @Override
  public void setHomeTab(int tab) {
    AQbankMainActivity.Companion.setPendingTab(tab);
  }

  @Override
  public void showHomeContent() {
    setHomeTab(0);
    IntentFactory.jumpToPage(61593, null);
  }

  @Override
  public void jumpIntegralCenterNewActivity(boolean isPunchClock) {
    IntegralAExportHelper.getInstance().jumpIntegralCenterNewActivity(isPunchClock);
  }

  @Override
  public void jumpToChangeNickActivity(Context context) {
    context.startActivity(new Intent(context, ChangeNickActivity.class));
  }

  @Override
  public void jumpToUserInfoActivity(Context context) {
    UserHelper.startUserInfoActivity(context);
  }

  /** The study room mini program, at the path the points page's bridge names for it. */
  @Override
  public void jumpDuiaStudyRoomProgram(Context context) {
    jumpWXProgram(context, "pages/index/index");
  }

  /** The question-bank PK mini program, at the path the points page's bridge names for it. */
  @Override
  public void jumpIntegralTkPkProgram(Context context) {
    jumpWXProgram(context, "pk/index/index?goHomg=1");
  }

  /**
   * Opens the points module's WeChat mini program (the username its shares name) at the path,
   * through the WeChat SDK as the shell's other mini-program jumps do; without WeChat the SDK
   * sends nothing.
   */
  @Override
  public void jumpWXProgram(Context context, String wxPath) {
    String releaseType = QbankApiManager.getInstance().getMiniProgramType();
    WeChatMiniProgram.launchMiniProgram(context, "YOUR_WX_MINI_PROGRAM_USERNAME", wxPath, "release".equals(releaseType) ? 0 : 2);
  }
}
