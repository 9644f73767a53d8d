/*
 * Base type for one entry in the course service grid: each subclass supplies an icon, an alias, a
 * display name and what happens on tap. Two flags are kept here. isShow lets MyServiceUtilsNew
 * filter entries out, and isPast marks entries built for a past class.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import androidx.annotation.StringRes;

import com.evdanix.tool_core.helper.ApplicationsHelper;

/**
 * @title: AbsService
 */
public abstract class AbsServiceNew {

    // 某些状态下会显示图标
    private boolean isShow = true;
    private boolean isPast = false;

    public abstract void execute(Context context);


    public abstract int getDrawableRes();

    public abstract String getAlias();

    public abstract String getName();

    /**
     * Resolves the string through the application context, so it works without an Activity.
     */
    public String getString(@StringRes int res) {
        return ApplicationsHelper.getApplication().getString(res);
    }

    /**
     * Returns this so that creation and flagging can be chained, as getDefaultService does.
     */
    public AbsServiceNew setPast(boolean past) {
        isPast = past;
        return this;
    }

    public boolean isPast() {
        return isPast;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
