/*
 * Fetches the recent open courses for the current SKU, sorts them by start time, flattens them
 * into a date-grouped list of headers and entities, and reports the result through
 * MVPModelCallbacks. The endpoint depends on the app version code, and a logged-in user's id is
 * added as an extra argument. When the SKU id is 0 no request is made and onSuccess receives null
 * at once; an empty or null reply also reaches onSuccess as null.
 */
package com.evdanix.opencourse.recent.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.opencourse.api.OpenCourseService;
import com.evdanix.opencourse.recent.contract.CallbackRegistrar;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentNoticeModelImpl implements CallbackRegistrar  {


    @Override
    public void attachCallbacks(final MVPModelCallbacks callbacks) {
        // A SKU id of 0 skips the network call entirely and reports null data as a success.
        if (SkuFacade.getSkuId2(ApplicationsHelper.getContext()) != 0) {
            // One observer serves all four request variants below, so sorting and grouping happen
            // the same way whichever endpoint answers.
            BaseObserver<List<OpenClassesEntity>> observer = new BaseObserver<List<OpenClassesEntity>>() {
                @Override
                public void onError(Throwable e) {
                    // Each failure runs the BaseObserver handling first, then forwards to the
                    // caller's callbacks.
                    super.onError(e);
                    callbacks.onError(e);
                }

                @Override
                protected void onException(BaseModel baseModel) {
                    super.onException(baseModel);
                    callbacks.onException(baseModel);
                }

                @Override
                protected void onSuccess(List<OpenClassesEntity> lives) {
                    if (lives != null && lives.size() > 0) {
                        //按照时间排序
                        Collections.sort(lives, new Comparator<OpenClassesEntity>() {
                            @SuppressLint("NewApi")
                            @Override
                            public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                                return Long.compare(o1.getStartDate(),o2.getStartDate());
                            }
                        });
                        callbacks.onSuccess(groupByDate(lives));
                    }else{
                        // Both an empty list and a null reply are reported as null rather than an
                        // empty list.
                        callbacks.onSuccess(null);
                    }
                }
            };
            // Version code 1 uses getRecentLiveCourse and any other value uses findRecent; all
            // paths pass the same constant 7 as the second argument.
            if (AppInfoFacade.getVersionCode() == 1) {
                if (LoginFacade.isLogin2()) {
                    // The long SKU and user ids are narrowed to int for the request.
                    ServiceGenerator.getService(OpenCourseService.class).getRecentLiveCourse((int)
                            SkuFacade.getSkuId2(ApplicationsHelper.getContext()), 7, (int) LoginFacade.getUserId2())
                            .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                            .subscribe(observer);
                } else {
                    ServiceGenerator.getService(OpenCourseService.class).getRecentLiveCourse((int)
                            SkuFacade.getSkuId2(ApplicationsHelper.getContext()), 7)
                            .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                            .subscribe(observer);
                }
            } else {
                if (LoginFacade.isLogin2()) {
                    ServiceGenerator.getService(OpenCourseService.class).findRecent((int)
                            SkuFacade.getSkuId2(ApplicationsHelper.getContext()), 7, (int) LoginFacade.getUserId2())
                            .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                            .subscribe(observer);
                } else {
                    ServiceGenerator.getService(OpenCourseService.class).findRecent((int)
                            SkuFacade.getSkuId2(ApplicationsHelper.getContext()), 7)
                            .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                            .subscribe(observer);
                }
            }
        } else {
            callbacks.onSuccess(null);
        }
    }
    /**
     * 按日期分组
     */
    public static List<Object> groupByDate(List<OpenClassesEntity> oces) {
        List<Object> data = new ArrayList<>();
        String dateFormat = "MM月dd日";
        String preDate = null;
        for (OpenClassesEntity oce : oces) {
            String date = DateUtils.formatDate(oce.getStartDate(),dateFormat);
            // The empty check covers the first entity, when no header has been written yet.
            if (TextUtils.isEmpty(preDate) || !preDate.equals(date)) {
                preDate = date;
                data.add(preDate);
            }
            data.add(oce);
        }
        return data;
    }
}
