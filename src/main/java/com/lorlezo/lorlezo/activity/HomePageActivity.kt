/*
 * Hosts the home fragment, giving it the bundle stored under "jpush_json_str" in the launch intent
 * and passing later intents on to it. A foreground flag set in onResume and cleared in onPause
 * gates the press-back-twice exit. Saved fragment state is removed so fragments are made fresh
 * after the activity is rebuilt, and activity results are forwarded to the share SDK.
 */
package com.lorlezo.lorlezo.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lorlezo.fragment.HomePageFragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.NightModeUtil
import com.umeng.socialize.UMShareAPI

class HomePageActivity : BaseFragmentActivity() {

    private var isForground = true
    lateinit var mFragment: HomePageFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null makes the base class ignore any saved state, which matches the fragment
        // state removed in onSaveInstanceState.
        super.onCreate(null)
        setHideDefaultayout()

        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(mActivity)
        } else {
            StatusBarUtil.setLightMode(mActivity)
        }
    }


    override fun onPause() {
        super.onPause()
        isForground = false
    }

    override fun onResume() {
        super.onResume()
        isForground = true
    }

    override fun initFragment(): Fragment {
        val bundle = intent.getBundleExtra("jpush_json_str")
        mFragment = HomePageFragment.getInstance(bundle)
        return mFragment
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent comes first so that later reads of intent see the new one.
        setIntent(intent)
        super.onNewIntent(intent)
        // A new intent can arrive before initFragment has set mFragment; the check keeps that case
        // from throwing.
        if (this::mFragment.isInitialized) {
            mFragment.handleOpenJPushMessage(intent)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    //保存状态时，清除存储的fragment实例
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Fragment state is cleared both at the top level and inside the nested saved-state
        // registry bundle.
        outState.remove("android:support:fragments")
        removeCachedFragments(outState)
    }

    private fun removeCachedFragments(outState: Bundle) {
        val bundle = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        if (bundle != null) {
            bundle.remove("android:support:fragments")
            bundle.remove("android:fragments")
        }
    }

    override fun onBackPressed() {
        pressAgainExit()
    }

    /**
     * Time of the last press that showed the toast; 0 means no press yet, so the first press
     * always shows the toast.
     */
    private var firstTime: Long = 0
    //再按一次退出程序
    private fun pressAgainExit(){
        LogUtils.d("lihua",this,"HomePageActivity.pressAgainExit","pressAgainExit")
        // Presses while in the background are ignored and leave the timer as it is.
        if(!isForground){
            //表明程序在后台：没置前
            return
        }
        // Example: a press at t shows the toast; a press at t+1500 exits; a press at t+2500
        // instead shows the toast again and restarts the timer.
        if (System.currentTimeMillis() - firstTime < 2000) {
            BaseApplication.instance?.exitAllActivity()
            AppUtils.exitApp()
        } else {
            ToastUtils.showShort("再按一次退出程序")
            firstTime = System.currentTimeMillis()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the app front/back tracking held by the application object when the home screen is
        // destroyed.
        BaseApplication.instance?.unRegisterAppFrontBack()
    }
}
