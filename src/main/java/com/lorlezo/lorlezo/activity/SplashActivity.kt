/*
 * Runs the launch screen: it returns early when it is not the task root, passes a SignCheck gate
 * and applies the stored day or night mode, then routes the user onward. startPage shows a privacy
 * dialog while the "isOnce" flag is still true or the policy is unaccepted. Accepting starts the
 * SDKs and, once JVerificationInterface init calls back, goToMain. goToMain picks a home page, a
 * password page or a login screen, and gotoHomePage refines the home choice. Every NavCallback
 * clears "isOnce" and finishes this screen only on arrival, so the dialog shows until a navigation
 * completes.
 */
package com.lorlezo.lorlezo.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lorlezo.MyApplication
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.SplashContract
import com.lorlezo.lorlezo.presenter.SplashPresenter
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.PrivacyProtocolDialog
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SignCheck
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util

import kotlin.math.pow
import kotlin.math.sqrt

import me.jessyan.autosize.internal.CancelAdapt

import org.greenrobot.eventbus.EventBus

class SplashActivity : BasePresenterActivity<String, SplashContract.View, SplashContract.Presenter>(),
        SplashContract.View, CancelAdapt {

    private var mPresenter = SplashPresenter()
    override fun getPresenter(): IPresenter<SplashContract.View> =mPresenter

    override fun initLayout(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        RestartUtils.getInstance().setAppStatus(2)
        ScreenUtils.setFullScreen(this)
        super.onCreate(savedInstanceState)
        //判断当前的 Activity 是否Task的根 Activity
        if (!isTaskRoot) {
            //当前的Activity 不是Task的根Activity 结束当前Activity
            finish()
            // Returning here also skips the SignCheck gate and the system night-mode sync below,
            // so a repeated launch inside an existing task shows nothing new.
            return
        }
        // Only a passing SignCheck leads to any navigation; a failing one leaves a non-cancelable
        // dialog whose button just finishes the activity.
        if (SignCheck(application, "AA:1B:52:91:CE:7B:F9:E9:CE:0A:58:7A:AC:35:F4:14:EE:88:06:C0").check()) {
            if (NightModeUtil.isNightMode()) {
                NightModeUtil.setNightMode()
            } else {
                NightModeUtil.setDayMode()
            }
            startPage()
        }else{
            DialogHelper.showDialog(mActivity, "请前往官方渠道下载正版 app", "取消", "知道了", false
            ) {
                finish()
            }
        }

        // Runs after startPage and whatever the SignCheck result. For example, with the system set
        // to dark, uiMode masks to UI_MODE_NIGHT_YES and night mode is applied. Any other masked
        // value changes nothing, but the event is still posted.
        if (NightModeUtil.isSystemMode()) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> //非夜间模式
                    NightModeUtil.setDayMode()
                Configuration.UI_MODE_NIGHT_YES -> NightModeUtil.setNightMode()
            }
            EventBus.getDefault().post("night_mode_change")
        }
    }

    private fun startPage() {
        // The default is true, so a first launch with nothing stored always goes to the dialog.
        // Only a navigation's onArrival writes false.
        val mIsFinish: Boolean = SharedPreferencesUtil.getInstance().getValue("isOnce", true) as Boolean
        if (mIsFinish || !Util.getUserAgreePrivacyPolicy()) {
            val result1Dialog =  PrivacyProtocolDialog(this) {
                b ->
                Util.setUserAgreePrivacyPolicy(b)
                if (b) {
                    //allowXieyi
                    MyApplication.getMyApplication().initOtherSDK()
                    // Both callback arguments are ignored, so goToMain runs whatever the init
                    // result is.
                    JVerificationInterface.init(this@SplashActivity) {
                        _, _ ->
                        goToMain()
                    }
                } else {
                    // Declining records false and closes the screen without navigating, so the
                    // dialog returns on the next launch.
                    finishActivity()
                }
            }
            result1Dialog.show()
        } else {
            // If goToMain throws, it is called once more; an exception from that second call
            // propagates.
            try {
                goToMain()
            } catch (e: Exception) {
                goToMain()
            }
        }
    }


    /**
     * 跳转首页之前 检查LOCAL_PASSWORD 键值中是否有数据 以及 is_have_password 是否为1
     */
    fun gotoHomePage() {
        val localPsd: String = SharedPreferencesUtil.getInstance().getValue("LOCAL_PASSWORD", "") as String
        // Either source counts: is_have_password "0" with an empty LOCAL_PASSWORD gives false,
        // while a non-empty LOCAL_PASSWORD alone gives true.
        val isHavePsd: Boolean = "1" == SharedPreferencesUtil.getInstance().getValue("is_have_password", "0") || localPsd.isNotEmpty()
        // All four must hold: login type "1", no password known, a diagonal of at least 7 inches
        // and DeviceUtils reporting a tablet.
        if ("1" == UserUtils.getLoginType() && !isHavePsd  && isPad()&&  DeviceUtils.isTablet()) {
            ARouter.getInstance().build("/lib_model/ModifyUserPsdActivity").withString("mobile", UserUtils.getUserPhone()).withString("from_type_", "welcome").withBoolean("isChooseTiKu",  "1" == UserUtils.getUserInfo()?.is_choose_apptype()).navigation(mActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                    finishActivity()
                }
            })
        } else {
            // A null user info compares as not equal to "1", so it falls through to the home page.
            if ("1" == UserUtils.getUserInfo()?.is_new_user_login()) {
                //新用户，跳转至设置密码页
                ARouter.getInstance().build("/lib_model/ModifyUserPsdActivity").withBoolean("is_new_user", true).withBoolean("isChooseTiKu", "1" == UserUtils.getUserInfo()?.is_choose_apptype()).withString("from_type_", "welcome").navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        finishActivity()
                    }
                })
            } else {
                ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        finishActivity()
                    }
                })
            }
        }
    }

    private fun goToMain() {
        // Logged-in users still pass through gotoHomePage, which may send them to a password page
        // instead of home.
        if (UserUtils.isOnlyLogin()) {
            gotoHomePage()
        } else {
            if (TiKuOnLineHelper.getTouristsTiKu().isNotEmpty()){
                gotoHomePage()
                return
            }
            // When one-click verification is unavailable, the plain login screen opens with
            // PRO_IS_FINISH set; otherwise the one-click screen opens.
            if (!JVerificationInterface.checkVerifyEnable(BaseApplication.context())) {
                ARouter.getInstance().build("/lib_model/LoginActivity").withString("from_type_", "welcome").withBoolean("PRO_IS_FINISH", true).navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        finishActivity()
                    }
                })
            } else {
                ARouter.getInstance().build("/lib_model/LoginOneClickActivity").withString("from_type_", "welcome").navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        finishActivity()
                    }
                })
            }
        }
    }

    /**
     * 判断是否为平板
     *
     * @return 是否为平板
     */
    private fun isPad(): Boolean {
        val windowManager = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        // Pixels divided by dpi gives inches per side. For example, 1200×1920 at 240 dpi gives 5
        // and 8 inches, and sqrt(25+64)≈9.43 passes the 7-inch threshold.
        val x = (displayMetrics.widthPixels / displayMetrics.xdpi).toDouble().pow(2.0)
        val y = (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble().pow(2.0)
        val screenInches = sqrt(x + y)
        return screenInches >= 7.0
    }


}
