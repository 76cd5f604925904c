// Stands in for the JiGuang verification SDK's JVerifyUIConfig (cn.jiguang.verifysdk.api), the look
// of the SDK's own login page. That page never opens here (the service is unavailable), so the
// settings are accepted and not kept.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.List;

public class JVerifyUIConfig {
    public static class Builder {
        public Builder setAuthBGImgPath(String a0) { return this; }
        public Builder setStatusBarDarkMode(boolean a0) { return this; }
        public Builder setStatusBarTransparent(boolean a0) { return this; }
        public Builder setNavTransparent(boolean a0) { return this; }
        public Builder setNavText(String a0) { return this; }
        public Builder setNavReturnBtnHidden(boolean a0) { return this; }
        public Builder setLogoImgPath(String a0) { return this; }
        public Builder setLogoWidth(int a0) { return this; }
        public Builder setLogoHeight(int a0) { return this; }
        public Builder setLogoHidden(boolean a0) { return this; }
        public Builder setNumberColor(int a0) { return this; }
        public Builder setNumberSize(int a0) { return this; }
        public Builder setNumberTextBold(boolean a0) { return this; }
        public Builder setNumFieldOffsetY(int a0) { return this; }
        public Builder setSloganHidden(boolean a0) { return this; }
        public Builder setLogBtnText(String a0) { return this; }
        public Builder setLogBtnTextColor(int a0) { return this; }
        public Builder setLogBtnTextSize(int a0) { return this; }
        public Builder setLogBtnImgPath(String a0) { return this; }
        public Builder setLogBtnWidth(int a0) { return this; }
        public Builder setLogBtnHeight(int a0) { return this; }
        public Builder setLogBtnOffsetY(int a0) { return this; }
        public Builder setAppPrivacyColor(int a0, int a1) { return this; }
        public Builder setPrivacyText(String a0, String a1) { return this; }
        public Builder setPrivacyOffsetX(int a0) { return this; }
        public Builder setPrivacyOffsetY(int a0) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean a0) { return this; }
        public Builder setPrivacyTextSize(int a0) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean a0) { return this; }
        public Builder setPrivacyCheckboxInCenter(boolean a0) { return this; }
        public Builder setPrivacyCheckboxSize(int a0) { return this; }
        public Builder setPrivacyWithBookTitleMark(boolean a0) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> a0) { return this; }
        public Builder setCheckedImgPath(String a0) { return this; }
        public Builder setUncheckedImgPath(String a0) { return this; }
        public Builder setNeedCloseAnim(boolean a0) { return this; }
        public Builder setNeedStartAnim(boolean a0) { return this; }
        public Builder setLoginActionListener(JVerifyLoginBtClickListener a0) { return this; }
        public Builder addNavControlView(View a0, JVerifyUIClickCallback a1) { return this; }
        public Builder addCustomView(View a0, boolean a1, JVerifyUIClickCallback a2) { return this; }
        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
