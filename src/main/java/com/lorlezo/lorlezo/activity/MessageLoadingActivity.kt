/*
 * Entry screen that reuses the splash layout and presenter, sets app status 2, applies the stored
 * night or day mode and passes each intent, on creation and on each new intent, through
 * handleOpenClick. That method first posts "EXIT_PICTURE_IN_PICTURE". If HomePageActivity is
 * already in the back stack, types "7", "10", "20" and "30" are handled directly by
 * MessageReceiveHelper, and any other type goes to the home page with the extras under
 * "jpush_json_str". If it is not in the stack, the home page opens with the extras when there are
 * any and without them otherwise. When routing to the home page, this screen closes only once the
 * router reports arrival.
 */
package com.lorlezo.lorlezo.activity

import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.SplashContract
import com.lorlezo.lorlezo.presenter.SplashPresenter
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.MessageReceiveHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils

import me.jessyan.autosize.internal.CancelAdapt

import org.greenrobot.eventbus.EventBus

class MessageLoadingActivity : BasePresenterActivity<String, SplashContract.View, SplashContract.Presenter>(), SplashContract.View, CancelAdapt {
    override fun getPresenter(): IPresenter<SplashContract.View> {
        // A new presenter is returned on each call.
        return SplashPresenter()
    }
    override fun initLayout(): Int = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so it is already in place while the base class is created.
        RestartUtils.getInstance().appStatus = 2
        super.onCreate(savedInstanceState)
        // Applies the stored choice again so this screen and the pages it opens use the right
        // mode.
        if (NightModeUtil.isNightMode()) {
            NightModeUtil.setNightMode()
        } else {
            NightModeUtil.setDayMode()
        }
        handleOpenClick(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleOpenClick(intent)
    }

    /**
     * 通知栏点击回调
     */
    private fun handleOpenClick(pushIntent: Intent?) {
        //退出画中画
        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")

        //是否打开了APP
        val existsInStack = ActivityUtils.isActivityExistsInStack(HomePageActivity::class.java)
        // Whether the home page exists decides between handling the message in place and launching
        // the home page.
        if (existsInStack) {
            //点击后，路由跳转到指定界面
            when (pushIntent?.extras?.getString("type")) {
                "7", "10", "20", "30" -> {
                    // A matching type means the intent and its extras are present, so the helper
                    // gets a non-null bundle here.
                    MessageReceiveHelper(this).handleOpenJPushMessage(pushIntent.extras)
                    finishActivity()
                    // Returning skips the navigation to the home page below.
                    return
                }
            }

            //跳转到首页
            ARouter.getInstance().build("/app/HomePageActivity").withBundle("jpush_json_str", pushIntent?.extras)
                    .navigation(mActivity, object : NavCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            // Closing waits for the router's arrival callback, so this screen is
                            // not closed before the home page is reached.
                            finishActivity()
                        }
                    })
        } else {
            //判断是启动APP还是从通知栏点击进入APP
            if (pushIntent?.extras == null) {
                //启动APP
                ARouter.getInstance().build("/app/HomePageActivity")
                        .navigation(mActivity, object : NavCallback() {
                            // Closed only once the home page is reached, as in the other branches.
                            override fun onArrival(postcard: Postcard?) {
                                finishActivity()
                            }
                        })
            } else {
                //从通知栏点击进入APP
                ARouter.getInstance().build("/app/HomePageActivity").withBundle("jpush_json_str", pushIntent?.extras)
                        .navigation(mActivity, object : NavCallback() {
                            // The home page reads this bundle from the "jpush_json_str" key in
                            // initFragment.
                            override fun onArrival(postcard: Postcard?) {
                                finishActivity()
                            }
                        })
            }
        }
    }
}
