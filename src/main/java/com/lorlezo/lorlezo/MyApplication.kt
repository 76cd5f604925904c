package com.lorlezo.lorlezo

import com.igexin.sdk.PushManager
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.service.GTPushService
import com.lorlezo.lib_model.service.LJYGTIntentService
import com.lorlezo.lib_model.util.Util
import com.tencent.mmkv.MMKV

/**
 * The app's Application. SDKs that collect data start only once the user has agreed to the privacy
 * terms: at start when agreed before, else from SplashActivity after the privacy dialog.
 */
class MyApplication : BaseApplication() {

    override fun onCreate() {
        myApplication = this
        MMKV.initialize(this)
        super.onCreate()
        if (Util.getUserAgreePrivacyPolicy()) {
            initOtherSDK()
        }
    }

    fun initOtherSDK() {
        initHotFix()
        PushManager.getInstance().initialize(this, GTPushService::class.java)
        PushManager.getInstance().registerPushIntentService(this, LJYGTIntentService::class.java)
    }

    companion object {
        private lateinit var myApplication: MyApplication

        fun getMyApplication(): MyApplication = myApplication
    }
}
