/*
 * View contract for the class home screen. It covers loading, refresh, error, no-network and empty
 * states, banners and the class list. It can also show a class together with extra course info, a
 * mock exam or a course link, and it takes booleans for banner and tip visibility.
 */
package com.evdanix.ai_class.ui.home.contract;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

public interface HomeView {
   void showLoading();
   void hideLoading();
   void hideRefresh();
   void showLoadError();
   void showNoNet();
   void showNetErrorState();
   void showBanners(List<BannerEntity> bannerEntityList);
   void showClassList(List<ClassListBean> classList);
   void showEmptyClassState();
   void hideEmptyClassState();
   void setBannerVisible(boolean visible);
   void setTipVisible(boolean visible);
   void showClassWithExtraInfo(ClassListBean classListBean, CourseExtraInfoBean infoBean);
   void showClassWithMockExam(ClassListBean classListBean , MockExamBean mockExamBean);
   void showCourseLink(long classCode, String url);

    void hideNoData();

    void showNoData();
}
