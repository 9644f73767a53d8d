/*
 * Builds the list of course service entries. getDefaultService creates fresh instances in a fixed
 * order, all flagged with the same past value. getServicesFromApi then hides entries by SKU, by
 * the server's hide list and by class type, keeps the shown ones in their original order, and
 * copies open flags, statuses and reasons from the response into the entries that have state.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.ui.aiclass.other.ClassTypeChecker;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @title: MyServiceUtils
 */
public class MyServiceUtilsNew {

    /**
     * Each call returns new objects, so flags set on one list never leak into another. The
     * device-check entry is appended last, and only when AiClassFrameHelper enables it.
     */
    public static List<AbsServiceNew> getDefaultService(boolean isPast) {
        List<AbsServiceNew> services = new ArrayList<>();
        services.add(new ClassNoticeNew().setPast(isPast));
        services.add(new IntegralCenterNew().setPast(isPast));
        services.add(new SwitchClassNew().setPast(isPast));
        services.add(new RestudyNew().setPast(isPast));
        services.add(new QueryResultsNew().setPast(isPast));
        services.add(new DropoutNew().setPast(isPast));
        services.add(new CloseClassNew().setPast(isPast));
        services.add(new ConsultNew().setPast(isPast));
        if (AiClassFrameHelper.getInstance().isShowClassCheck()) {
            services.add(new CheckNew().setPast(isPast));
        }
        return services;
    }

    private final String HIDE_TYPE_DROPOUT = "dropout";
    private final String HIDE_TYPE_SWITCH = "change";
    private final String HIDE_TYPE_RESTUDY = "rebuild";
    private final String HIDE_TYPE_AUDIT = "audit";

    /**
     * Both arguments must be non-null. The past flag is true only when the class type equals 6.
     */
    public static List<AbsServiceNew> getServicesFromApi(ClassServiceAndStatusBean bean, ClassListBean classListBean) {
        List<String> hide = bean.getHide();
        List<AbsServiceNew> defaultService = MyServiceUtilsNew.getDefaultService(classListBean.getType() == 6);
        AbsServiceNew itemFromDef;
        for ( int i = 0; i < defaultService.size(); i++) {
            itemFromDef = defaultService.get(i);
            // 隐藏积分中心
            if (itemFromDef instanceof IntegralCenterNew && !AiClassFrameHelper.getInstance().isSkuHasJF(classListBean.getSkuId())) {
                itemFromDef.setShow(false);
            }
            // 如果有需要隐藏的项目
            if (hide != null && hide.size() > 0) {
                for ( String s : hide) {
                    if (itemFromDef.getAlias()
                            .equals(s)) {
                        itemFromDef.setShow(false);
                    }

                }
            }
            // 班级类型不符时隐藏设备检测
            if (itemFromDef instanceof CheckNew && ClassTypeChecker.getClassType(classListBean) != 2) {
                itemFromDef.setShow(false);
            }

        }
        // Filtering happens after all hide rules, so an entry hidden by any one rule is dropped,
        // and the relative order of the defaults is kept.
        List<AbsServiceNew> showServices = new ArrayList<>();
        for (AbsServiceNew temp : defaultService) {
            if (temp.isShow()) {
                showServices.add(temp);
            }
        }
        // State is copied only into shown entries. CloseClassNew receives its reason and open flag
        // but no status, and QueryResultsNew receives nothing.
        for ( AbsServiceNew showService : showServices) {
            // 特殊状态的为 dropout switch restudy close
            if (showService instanceof DropoutNew) {
                DropoutNew dropoutNew = (DropoutNew) showService;
                dropoutNew.setStatus(bean.getClassDropOutStatus());
                dropoutNew.setIsOpen(bean.getDropout());
                dropoutNew.setReason(bean.getDropoutReason());
            } else if (showService instanceof SwitchClassNew) {
                SwitchClassNew switchClassNew = (SwitchClassNew) showService;
                switchClassNew.setStatus(bean.getClassStudentChangeStatus());
                switchClassNew.setIsOpen(bean.getChange());
                switchClassNew.setReason(bean.getChangeReason());
            } else if (showService instanceof RestudyNew) {
                RestudyNew restudyNew = (RestudyNew) showService;
                restudyNew.setStatus(bean.getClassRebuildStatus());
                restudyNew.setIsOpen(bean.getRebuild());
                restudyNew.setReason(bean.getRebuildReason());
            } else if (showService instanceof CloseClassNew) {
                CloseClassNew closeClassNew = (CloseClassNew) showService;
                closeClassNew.setReason(bean.getCloseReason());
                closeClassNew.setIsOpen(bean.getClose());
            }
        }
        return showServices;
    }


}
