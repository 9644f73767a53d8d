// Stand-in for the JiGuang JVerification SDK: the look of the authorisation page. The builder
// keeps each setting by name; nothing draws it here.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    public final Map<String, Object[]> settings;
    public final List<View> customViews;

    private JVerifyUIConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
    }

    public static class Builder {
        private final Map<String, Object[]> settings = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();

        public Builder setAppPrivacyColor(Object... values) {
            settings.put("setAppPrivacyColor", values);
            return this;
        }

        public Builder setAppPrivacyOne(Object... values) {
            settings.put("setAppPrivacyOne", values);
            return this;
        }

        public Builder setAppPrivacyTwo(Object... values) {
            settings.put("setAppPrivacyTwo", values);
            return this;
        }

        public Builder setAuthBGImgPath(Object... values) {
            settings.put("setAuthBGImgPath", values);
            return this;
        }

        public Builder setCheckedImgPath(Object... values) {
            settings.put("setCheckedImgPath", values);
            return this;
        }

        public Builder setDialogTheme(Object... values) {
            settings.put("setDialogTheme", values);
            return this;
        }

        public Builder setLogBtnHeight(Object... values) {
            settings.put("setLogBtnHeight", values);
            return this;
        }

        public Builder setLogBtnImgPath(Object... values) {
            settings.put("setLogBtnImgPath", values);
            return this;
        }

        public Builder setLogBtnOffsetY(Object... values) {
            settings.put("setLogBtnOffsetY", values);
            return this;
        }

        public Builder setLogBtnText(Object... values) {
            settings.put("setLogBtnText", values);
            return this;
        }

        public Builder setLogBtnTextColor(Object... values) {
            settings.put("setLogBtnTextColor", values);
            return this;
        }

        public Builder setLogBtnWidth(Object... values) {
            settings.put("setLogBtnWidth", values);
            return this;
        }

        public Builder setLogoHidden(Object... values) {
            settings.put("setLogoHidden", values);
            return this;
        }

        public Builder setLogoImgPath(Object... values) {
            settings.put("setLogoImgPath", values);
            return this;
        }

        public Builder setLogoOffsetY(Object... values) {
            settings.put("setLogoOffsetY", values);
            return this;
        }

        public Builder setNavColor(Object... values) {
            settings.put("setNavColor", values);
            return this;
        }

        public Builder setNavReturnImgPath(Object... values) {
            settings.put("setNavReturnImgPath", values);
            return this;
        }

        public Builder setNavText(Object... values) {
            settings.put("setNavText", values);
            return this;
        }

        public Builder setNavTextBold(Object... values) {
            settings.put("setNavTextBold", values);
            return this;
        }

        public Builder setNavTextColor(Object... values) {
            settings.put("setNavTextColor", values);
            return this;
        }

        public Builder setNavTextSize(Object... values) {
            settings.put("setNavTextSize", values);
            return this;
        }

        public Builder setNavTransparent(Object... values) {
            settings.put("setNavTransparent", values);
            return this;
        }

        public Builder setNeedCloseAnim(Object... values) {
            settings.put("setNeedCloseAnim", values);
            return this;
        }

        public Builder setNeedStartAnim(Object... values) {
            settings.put("setNeedStartAnim", values);
            return this;
        }

        public Builder setNumFieldOffsetY(Object... values) {
            settings.put("setNumFieldOffsetY", values);
            return this;
        }

        public Builder setNumberColor(Object... values) {
            settings.put("setNumberColor", values);
            return this;
        }

        public Builder setNumberSize(Object... values) {
            settings.put("setNumberSize", values);
            return this;
        }

        public Builder setNumberTextBold(Object... values) {
            settings.put("setNumberTextBold", values);
            return this;
        }

        public Builder setPrivacyCheckboxSize(Object... values) {
            settings.put("setPrivacyCheckboxSize", values);
            return this;
        }

        public Builder setPrivacyOffsetX(Object... values) {
            settings.put("setPrivacyOffsetX", values);
            return this;
        }

        public Builder setPrivacyState(Object... values) {
            settings.put("setPrivacyState", values);
            return this;
        }

        public Builder setPrivacyText(Object... values) {
            settings.put("setPrivacyText", values);
            return this;
        }

        public Builder setPrivacyTextCenterGravity(Object... values) {
            settings.put("setPrivacyTextCenterGravity", values);
            return this;
        }

        public Builder setPrivacyTextSize(Object... values) {
            settings.put("setPrivacyTextSize", values);
            return this;
        }

        public Builder setPrivacyTextWidth(Object... values) {
            settings.put("setPrivacyTextWidth", values);
            return this;
        }

        public Builder setPrivacyTopOffsetY(Object... values) {
            settings.put("setPrivacyTopOffsetY", values);
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(Object... values) {
            settings.put("setPrivacyWithBookTitleMark", values);
            return this;
        }

        public Builder setSloganHidden(Object... values) {
            settings.put("setSloganHidden", values);
            return this;
        }

        public Builder setSloganOffsetY(Object... values) {
            settings.put("setSloganOffsetY", values);
            return this;
        }

        public Builder setSloganTextColor(Object... values) {
            settings.put("setSloganTextColor", values);
            return this;
        }

        public Builder setStatusBarHidden(Object... values) {
            settings.put("setStatusBarHidden", values);
            return this;
        }

        public Builder setStatusBarTransparent(Object... values) {
            settings.put("setStatusBarTransparent", values);
            return this;
        }

        public Builder setUncheckedImgPath(Object... values) {
            settings.put("setUncheckedImgPath", values);
            return this;
        }

        /**
         * Only the view is kept, and finishFlag and the callback are ignored. In JVerification, by
         * contrast, clicking the view calls the callback, and the authorisation page closes when
         * finishFlag is true.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
