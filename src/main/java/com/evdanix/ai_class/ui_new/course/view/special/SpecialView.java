package com.evdanix.ai_class.ui_new.course.view.special;

import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;

/** A special-course page: the class's short info, its mock-exam entry, receive token and upgrade param. */
public interface SpecialView {
    void showClassShortInfo(ClassShortInfo classShortInfo);

    void showMockExam(boolean show);

    void showReceiveToken(UserReceiveTokenEntity entity);

    void showProUpParam(ProUpParamBean proUpParamBean);
}
