/*
 * Runs a one-click phone-number login through the JVerification SDK and, when that path fails or
 * the user asks for it, falls back to an SMS or password login screen. initView reads the caller's
 * source tag, hands the SDK two page configs and starts loginAuth; a successful token goes to the
 * presenter, and loginSuccess, the contract callback, then picks the next screen. The user's and
 * the tourist's question-bank state in TiKuOnLineHelper decide where that screen leads. Nearly
 * every exit ends in onBackPressed, which closes the SDK page and then the hosting activity.
 */
package com.lorlezo.lib_model.fragment

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.LoginOneClickContract
import com.lorlezo.lib_model.dialog.OneClickPrivacyDialog
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.presenter.LoginOneClickPresenter
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus

/**
 * The SDK draws the login page from the configs built here, and the custom views' tap callbacks
 * close over this fragment, so taps on that page call back into its routing methods.
 */
class LoginOneClickFragment : BasePresenterFragment<String, LoginOneClickContract.View, LoginOneClickContract.Presenter>(), LoginOneClickContract.View {

    /**
     * Source tag taken from the "from_type_" argument. It is forwarded to the follow-up screens,
     * and the value "welcome" decides whether a tab-refresh event is posted before the home page
     * opens.
     */
    var from = ""

    /**
     * Held as the concrete presenter type so that initView can call toLoginByOneClick on it
     * directly. getPresenter returns this same instance.
     */
    var mPresenter: LoginOneClickPresenter = LoginOneClickPresenter()

    override fun getPresenter(): IPresenter<LoginOneClickContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_login_one_click
    }

    override fun initView() {
        // A null bundle and a missing key both give an empty string, so from is never null.
        from = arguments?.getString("from_type_", "") ?: ""
        // Runs before loginAuth so that the SDK page opened below is built from these two configs
        // rather than its defaults.
        JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(), getDialogOConfig())
        var loginSetting = LoginSettings()
        // Auto finish is switched off. The page is closed through onBackPressed, which calls
        // dismissLoginAuthActivity.
        loginSetting.setAutoFinish(false)
        loginSetting.setTimeout(6000)
        // Every auth-page event hides the loading dialog shown by the login button. Event code 1
        // also closes the page and the activity.
        loginSetting.setAuthPageEventListener(object : AuthPageEventListener {
            override fun onEvent(cmd: Int, msg: String) {
                hideDialog()
                if (cmd == 1) {
                    onBackPressed()
                }
            }
        })
        // The code decides the result. 6000 sends the returned content to the presenter for the
        // server login. 6002 returns without doing anything, so the page stays as it is. Any other
        // code falls through to the SMS fallback.
        JVerificationInterface.loginAuth(getMActivity(), loginSetting) { code, content, operator, operatorMsg ->
            when (code) {
                6000 -> {
                    mPresenter.toLoginByOneClick(content)
                }
                6002 -> {
                    return@loginAuth
                }
                else -> {
                    // Skipped once the activity is finishing. The PRO_IS_FINISH flag is written
                    // before jumpSmsLogin because that method forwards this same arguments bundle
                    // to the next screen.
                    if (!getMActivity().isFinishing) {
                        arguments?.putBoolean("PRO_IS_FINISH", true)
                        jumpSmsLogin()
                        onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Forwards the whole arguments bundle, so "from_type_" and any flag set in initView reach the
     * login screen. It does not close anything itself, so a tap on the SMS link leaves the auth
     * page open underneath.
     */
    fun jumpSmsLogin() {
        ARouter.getInstance().build("/lib_model/LoginActivity")
                .with(arguments)
                .navigation(getMActivity())
    }

    /**
     * Shows the dialog on whatever activity the application reports as top, which can differ from
     * getMActivity() while the SDK page is open. Nothing is shown if none is tracked. The dialog
     * is stored in the inherited dialog field.
     */
    internal fun showLoadingDialog() {
        BaseApplication.instance?.topActivity?.get()?.let {
            dialog = PromptDialog(it)
            dialog?.showLoading("登录中", true)
        }
    }

    /**
     * Builds the first page config given to setCustomUIWithConfig. The login button does not log
     * in directly. It opens OneClickPrivacyDialog with the privacy list the SDK supplies, and only
     * that dialog's knowClick shows the loading dialog and calls login() on the SDK callback.
     */
    private fun getDialogPortraitConfig(): JVerifyUIConfig {
        val builder = JVerifyUIConfig.Builder()
        builder.setLoginActionListener { context, activity, mutableList, jVerifyLoginBtClickCallback ->
            //点击事件
            val privacyDialog = OneClickPrivacyDialog(activity)
            privacyDialog.show()
            privacyDialog.setData(mutableList, true)
            privacyDialog.knowClick = {
                showLoadingDialog()
                jVerifyLoginBtClickCallback.login()
            }
        }
        //设置背景图片
        if (NightModeUtil.isNightMode()) {
            builder.setAuthBGImgPath("bg_login_night")
        } else {
            builder.setAuthBGImgPath("bg_login")
        }
        //设置隐私描述信息
        builder.setPrivacyText("我已阅读并同意", "，未注册的手机号验证成功后将自动注册")
        builder.setAppPrivacyColor(SkinManager.get().getColor(R.color.color_999999),
                SkinManager.get().getColor(R.color.blue_3982f7))
        builder.setPrivacyOffsetY(40)
        builder.setPrivacyOffsetX(30)
        builder.setPrivacyTextCenterGravity(false)
        builder.setPrivacyCheckboxHidden(false)
        builder.setPrivacyWithBookTitleMark(false)
        //设置checkbox样式
        builder.setCheckedImgPath("checked_icon")
        builder.setUncheckedImgPath("uncheck_icon")
        builder.setNeedCloseAnim(false)
        // Entries come from getPrivacyList and appear in its order after the opening privacy text.
        builder.setPrivacyNameAndUrlBeanList(getPrivacyList())
        builder.setPrivacyTextSize(12)
        builder.setPrivacyCheckboxInCenter(true)
        builder.setPrivacyCheckboxSize(14)
        //设置登录按钮样式
        if (NightModeUtil.isNightMode()) {
            builder.setLogBtnImgPath("selector_login_btn_normal_night")
        } else {
            builder.setLogBtnImgPath("selector_login_btn_normal")
        }
        builder.setLogBtnTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        builder.setLogBtnText("本机号码一键登录")
        builder.setLogBtnTextSize(16)
        // Vertical layout from the top: the number field at 225, the button at 305, and the custom
        // SMS link further down at a 370 dp margin.
        builder.setLogBtnOffsetY(305)
        builder.setLogBtnWidth(307)
        builder.setLogBtnHeight(45)

        builder.setNumberColor(SkinManager.get().getColor(R.color.black_000000))
        builder.setNumberSize(36)
        builder.setNumFieldOffsetY(225)
        builder.setNumberTextBold(true)


        // 设置Logo
        builder.setLogoWidth(97)
        builder.setLogoHeight(97)
        if (NightModeUtil.isNightMode()) {
            builder.setLogoImgPath("icon_launcher_c_night")
        } else {
            builder.setLogoImgPath("icon_launcher_c")
        }

        builder.setLogoHidden(false)

        builder.setStatusBarTransparent(true)
        builder.setStatusBarDarkMode(true)
        //设置NavBar
        builder.setNavText("")
        builder.setNavReturnBtnHidden(true)
        builder.setNavTransparent(true)

        builder.setSloganHidden(true)

        // 退出界面和启动界面的动画
        builder.setNeedCloseAnim(true)
        builder.setNeedStartAnim(false)
        //添加自定义关闭按钮
        var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val mClose = ImageView(getMActivity())
        mClose.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_close_9))
        mClose.setPadding(SizeUtils.dp2px(20f), 0, 0, 0)
        mClose.setLayoutParams(params)
        // With no tourist question bank chosen yet, the close button sends the user to the bank
        // picker. Otherwise it just closes the page and activity.
        builder.addNavControlView(mClose, JVerifyUIClickCallback { context, view ->
            if (TiKuOnLineHelper.touristsTiKu.isNullOrEmpty()) {
                goChooseSelectTiKu()
            } else {
                onBackPressed()
            }
        })
        //设置sms登录按钮
        var viewParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewParams.setMargins(0, SizeUtils.dp2px(370f), 0, 0)
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val mSms = TextView(getMActivity())
        mSms.text = "短信验证码或密码登录"
        mSms.setTextColor(SkinManager.get().getColor(R.color.color_333333))
        mSms.textSize = 14f
        mSms.setLayoutParams(viewParams)
        // Opens the SMS or password login on top of the auth page without dismissing it.
        builder.addCustomView(mSms, false, JVerifyUIClickCallback { context, view ->
            jumpSmsLogin()
        })
        val mSms2 = TextView(getMActivity())
        mSms2.text = "遇到问题无法登录"
        var viewParams2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        viewParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        viewParams2.bottomMargin = SizeUtils.dp2px(100f)
        mSms2.setLayoutParams(viewParams2)
        // Opens UnLoginActivity without forwarding any arguments.
        builder.addCustomView(mSms2, false, JVerifyUIClickCallback { context, view ->
            ARouter.getInstance().build("/lib_model/UnLoginActivity").navigation(getMActivity())
        })
        return builder.build()
    }

    /**
     * Builds the second config passed next to the portrait one, with the same click flow and
     * privacy setup. It hides the logo and moves everything up: the number at 10, the button at
     * 90, the SMS link at a 145 dp top margin and the help link 80 dp from the bottom. Both links
     * have their text size set to 13 here.
     */
    private fun getDialogOConfig(): JVerifyUIConfig {
        val builder = JVerifyUIConfig.Builder()
        builder.setLoginActionListener { context, activity, mutableList, jVerifyLoginBtClickCallback ->
            //点击事件
            val privacyDialog = OneClickPrivacyDialog(activity)
            privacyDialog.show()
            privacyDialog.setData(mutableList, true)
            // As in the portrait config, the SDK login only starts after the privacy dialog is
            // confirmed.
            privacyDialog.knowClick = {
                showLoadingDialog()
                jVerifyLoginBtClickCallback.login()
            }
        }
        //设置背景图片
        if (NightModeUtil.isNightMode()) {
            builder.setAuthBGImgPath("bg_login_night")
        } else {
            builder.setAuthBGImgPath("bg_login")
        }
        //设置隐私描述信息
        builder.setPrivacyText("我已阅读并同意", "，未注册的手机号验证成功后将自动注册")
        builder.setAppPrivacyColor(SkinManager.get().getColor(R.color.color_999999),
                SkinManager.get().getColor(R.color.blue_3982f7))
        builder.setPrivacyOffsetY(40)
        builder.setPrivacyOffsetX(30)
        builder.setPrivacyTextCenterGravity(false)
        builder.setPrivacyCheckboxHidden(false)
        builder.setPrivacyWithBookTitleMark(false)
        //设置checkbox样式
        builder.setCheckedImgPath("checked_icon")
        builder.setUncheckedImgPath("uncheck_icon")
        builder.setPrivacyNameAndUrlBeanList(getPrivacyList())
        builder.setPrivacyTextSize(12)
        builder.setPrivacyCheckboxInCenter(true)
        builder.setPrivacyCheckboxSize(14)
        //设置登录按钮样式
        if (NightModeUtil.isNightMode()) {
            builder.setLogBtnImgPath("selector_login_btn_normal_night")
        } else {
            builder.setLogBtnImgPath("selector_login_btn_normal")
        }
        builder.setLogBtnTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        builder.setLogBtnText("本机号码一键登录")
        builder.setLogBtnOffsetY(90)
        builder.setLogBtnWidth(307)
        builder.setLogBtnHeight(45)

        builder.setNumberColor(SkinManager.get().getColor(R.color.black_000000))
        builder.setNumberSize(36)
        builder.setNumFieldOffsetY(10)
        builder.setNumberTextBold(true)


        builder.setLogoHidden(true)

        builder.setStatusBarTransparent(true)
        builder.setStatusBarDarkMode(true)
        //设置NavBar
        builder.setNavText("")
        builder.setNavReturnBtnHidden(true)
        builder.setNavTransparent(true)

        builder.setSloganHidden(true)


        // 退出界面和启动界面的动画
        builder.setNeedCloseAnim(true)
        builder.setNeedStartAnim(false)
        //添加自定义关闭按钮
        var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val mClose = ImageView(getMActivity())
        mClose.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_close_9))
        mClose.setPadding(SizeUtils.dp2px(20f), 0, 0, 0)
        mClose.setLayoutParams(params)
        builder.addNavControlView(mClose, JVerifyUIClickCallback { context, view ->
            if (TiKuOnLineHelper.touristsTiKu.isNullOrEmpty()) {
                goChooseSelectTiKu()
            } else {
                onBackPressed()
            }
        })
        //设置sms登录按钮
        var viewParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewParams.setMargins(0, SizeUtils.dp2px(145f), 0, 0)
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val mSms = TextView(getMActivity())
        mSms.text = "短信验证码或密码登录"
        mSms.setTextColor(SkinManager.get().getColor(R.color.color_333333))
        mSms.textSize = 13f
        mSms.setLayoutParams(viewParams)
        builder.addCustomView(mSms, false, JVerifyUIClickCallback { context, view ->
            jumpSmsLogin()
        })
        val mSms2 = TextView(getMActivity())
        // The help link gets its own colour and size here.
        mSms2.setTextColor(SkinManager.get().getColor(R.color.color_e85f5a))
        mSms2.textSize = 13f
        mSms2.text = "遇到问题无法登录"
        var viewParams2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        viewParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        viewParams2.bottomMargin = SizeUtils.dp2px(80f)
        mSms2.setLayoutParams(viewParams2)
        builder.addCustomView(mSms2, false, JVerifyUIClickCallback { context, view ->
            ARouter.getInstance().build("/lib_model/UnLoginActivity").navigation(getMActivity())
        })
        return builder.build()
    }

    /**
     * Called after the server accepts the one-click token. A missing user info counts as not new,
     * because null never equals "1". New users are sent to set a password, with the source tag and
     * the choose-bank flag. Everyone else is routed by bank state, and the screen closes once the
     * next screen arrives.
     */
    override fun loginSuccess() {
        var is_new_user = UserUtils.getUserInfo()?.is_new_user_login == "1"
        if (is_new_user) {
            ARouter.getInstance().build("/lib_model/ModifyUserPsdActivity")
                    .withBoolean("is_new_user", true)
                    .withString("from_type_", from)
                    .withBoolean("isChooseTiKu", "1" == UserUtils.getUserInfo()?.is_choose_apptype)
                    .navigation(getMActivity(), object : NavCallback() {
                        override fun onArrival(postcard: Postcard) {
                            onBackPressed()
                        }
                    })
        } else {
            // Posts the same string that receiveEvent below reacts to by closing the page.
            EventBus.getDefault().post("login_success")
            var userTiKu = TiKuOnLineHelper.userTiKu
            var mTouristsTiKu = TiKuOnLineHelper.touristsTiKu
            // Three cases. If both banks are empty, the user goes to the picker. If only the user
            // bank is empty, the tourist bank is copied over and saved. If a user bank exists, the
            // last tab type and id are restored before the home page opens.
            if (userTiKu.isNullOrEmpty() && mTouristsTiKu.isNullOrEmpty()) {
                goChooseSelectTiKu()
            } else if (userTiKu.isNullOrEmpty()) {
                // Set locally before the save completes, so later reads of userTiKu see the
                // tourist choice while the request is still running.
                TiKuOnLineHelper.userTiKu = mTouristsTiKu
                //游客选择过题库但未绑定过的话保存游客题库到用户题库
                addDispose(TiKuOnLineHelper.saveTouristsTiKuToUser(mTouristsTiKu) {
                    if (from == "welcome") {
                        openHomePage()
                    } else {
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        openHomePage()
                    }
                })
            } else {
                TiKuOnLineHelper.currentTabApptype = UserUtils.getUserLastAppType()
                TiKuOnLineHelper.currentTabAppId = UserUtils.getUserLastAppId()
                // Coming from "welcome" opens the home page directly. Any other source first posts
                // ONLINE_REFRESH_TAB.
                if (from == "welcome") {
                    openHomePage()
                } else {
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    openHomePage()
                }
            }
        }
    }


    /**
     * Carries the source tag to the picker. onArrival is what closes this page, so if the route
     * never arrives the page stays open.
     */
    fun goChooseSelectTiKu() {
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
                .withString("from_type_", from)
                .navigation(getMActivity(), object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        onBackPressed()
                    }
                })
    }

    /**
     * Closes the auth page and activity only after the home page route arrives.
     */
    fun openHomePage() {
        ARouter.getInstance().build("/app/HomePageActivity").navigation(getMActivity(), object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                onBackPressed()
            }
        })
    }

    /**
     * Order matters: the entries appear in list order. Each entry is built from a display name, a
     * URL taken from Constants and a trailing text.
     */
    private fun getPrivacyList(): List<PrivacyBean> {
        val privacyList = ArrayList<PrivacyBean>()
        privacyList.add(PrivacyBean("用户协议、", Constants.userAgreementUrl, "和"))
        privacyList.add(PrivacyBean("隐私政策", Constants.privacyUrl, ""))
        return privacyList
    }

    /**
     * Dismisses the SDK auth page first, then finishes the host activity, so the SDK page does not
     * outlive the screen that launched it.
     */
    fun onBackPressed() {
        JVerificationInterface.dismissLoginAuthActivity()
        finishActivity()
    }

    /**
     * Only "login_success" closes the page. Any other string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "login_success") {
            onBackPressed()
        }
    }
}
