/*
 * Lets the class module call into the host app: it checks per-SKU features, opens other screens,
 * resets or syncs course data, and reads home-page switches and settings. Implementations decide
 * every answer, so the module holds none of this logic itself.
 */
package com.evdanix.ai_class.frame;

import android.content.Context;

import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

public interface AiBasicsCallBack {
    /**
     * Gets the module's class list and returns the list the module should use instead.
     */
    List<ClassListBean> handleCustomClassList(List<ClassListBean> classListBeans);

    void jumpToVideoList(long skuId);

    void jumpToQbankHome(long skuId);

    /**
     * Each of these checks answers for one SKU id only.
     */
    boolean isSkuHasSPTK(long skuId);

    boolean isSkuHasBJGG(long skuId);

    //判断sku是否有资讯入口
    boolean isSkuHasZx(long skuId);

    //判断sku是否有积分
    boolean isSkuHasJF(long skuId);

    boolean isSkuHasBDC(long skuId);

    //同步题库SKU课程数据
    void syncSkuInfo(long skuId);

    //跳转积分首页
    void jumpIntegralHomeAction();

    //重置题库课程信息
    void resetTkSkuInfo(int skuId);

    //重置题库科目信息
    void resetTkSubjectData(int skuId, String skuName, int subjectId);

    //自定义首页配置
    boolean isShowClassVideo();

    /**
     * Unlike the SKU checks, these switches take no argument, so each one answers for the whole
     * home page.
     */
    boolean isShowClassQBank();

    boolean isShowClassCheck();

    boolean isShowExportQBank();

    boolean isShowAgreement();
    //是否显示518微信公众号

    boolean isShow518WXGZH();

    String getWxOpenID();

    //跳转到微信提醒界面
    void jumpWxRemindAction();

    //跳转到微信绑定界面
    void jumpWxGZHBindAction();

    /**
     * 处理课程首页 课程banner点击
     * @param requestCode
     * @param bannerEntity 点击的banner
     */
    void handleClassAdJump(Context context,
                           int requestCode,
                           BannerEntity bannerEntity,
                           String skuName,
                           String mangerAndroidUrl,
                           boolean isSKip);
   //获取课程首页广告的位置
    int getCourseHomeAdPosition();

    /**
     * Passes the filter string on to the implementation as given.
     */
    void setClassReportRankNotice(String cpmgFilter);

    long getMenuIdBySkuId(long skuId);

    String getSkuNameById(long skuId);

    /**
     * Returns a list of class ids from the implementation.
     */
    List<Integer> getValidClassId();
}
