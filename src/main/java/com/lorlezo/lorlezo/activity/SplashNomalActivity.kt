/*
 * Does the same launch checks as SplashActivity but shows no privacy dialog and does no system
 * night-mode sync. While "isOnce" is true or the policy is unaccepted, it hands off to
 * WelcomeActivity. Otherwise checkPermission trims the stored "authority_data" map to today's
 * entry and then calls goToMain, which routes to home or login. Each navigation clears "isOnce"
 * and finishes this screen on arrival.
 */
package com.lorlezo.lorlezo.activity

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.SplashContract
import com.lorlezo.lorlezo.presenter.SplashPresenter
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SignCheck
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util

import java.util.Date

import me.jessyan.autosize.internal.CancelAdapt

class SplashNomalActivity : BasePresenterActivity<String, SplashContract.View, SplashContract.Presenter>(),
        SplashContract.View, CancelAdapt {

    private var mPresenter = SplashPresenter()
    override fun getPresenter(): IPresenter<SplashContract.View> = mPresenter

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
            return
        }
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
    }

    private fun startPage() {
        val mIsFinish: Boolean = SharedPreferencesUtil.getInstance().getValue("isOnce", true) as Boolean
        if (mIsFinish || !Util.getUserAgreePrivacyPolicy()) {
            // Finishes right away without waiting for arrival, and leaves "isOnce" unchanged.
            ARouter.getInstance().build("/app/WelcomeActivity").navigation(this)
            finishActivity()
        } else {
            try {
                // If pruning throws, goToMain runs directly and the stored data stays as it was.
                checkPermission()
            } catch (e: Exception) {
                goToMain()
            }
        }
    }

    /**
     * 解析权限的值时检查数据 删除上一天数据 只保留当天数据
     */
    private fun checkPermission() {
        // The stored value is a JSON map from "yyyyMMdd" day strings to Int counts.
        val json = SharedPreferencesUtil.getInstance().getValue("authority_data", "") as String
        var map = HashMap<String, Int>()
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON becomes an empty map, which skips the rewrite below.
            map = try {
                //json 字符串转化成 map 集合 关键点在于TypeToken 里面泛型应该与文本文件中类型对应才能取出来
                val gson = Gson()
                gson.fromJson(json, object : TypeToken<HashMap<String, Int>>() {}.type)
            } catch (e: Exception) {
                HashMap<String, Int>()
            }
        }

        if (map.size > 0) {
            val today = TimeUtils.date2String(Date(), "yyyyMMdd")
            val yestody = ArrayList<String>()
            var todayValue = 0
            if (map.containsKey(today)) {
                map[today]?.let { todayValue = it }
            }
            val keys = map.keys
            // Keys are collected first and removed in a second loop, because removing from the map
            // while iterating its key view would throw ConcurrentModificationException. For
            // example, {today:3, older:5, older2:1} becomes {today:3}.
            for (key in keys) {
                if (today != key) {
                    yestody.add(key)
                }
            }
            for (value in yestody) {
                if (map.containsKey(value)) {
                    map.remove(value)
                }
            }
            yestody.clear()
            // The map is rewritten even when nothing was removed. If today has no entry, this
            // saves an empty JSON object.
            SharedPreferencesUtil.getInstance().putValue("authority_data", Gson().toJson(map))
        }
        goToMain()
    }

    private fun goToMain() {
        if (UserUtils.isOnlyLogin()) {
            ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                    finishActivity()
                }
            })
        } else {
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            // A null tourist result is treated the same as an empty one and leads to login.
            if (!touristsTiKu.isNullOrEmpty()) {
                ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        finishActivity()
                    }
                })
            } else {
                ARouterUtils.gotoLoginActivity(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        finishActivity()
                    }
                })
            }
        }
    }


}
