/*
 * Base activity that installs the skin inflater factory, inflates the layout from initLayout and
 * adds itself to BaseApplication's activity list, removing itself again in onDestroy. If
 * RestartUtils reports status -1 during creation, every activity is finished and the splash screen
 * is launched in a fresh task. While the app follows the system theme, configuration changes
 * switch day or night mode and post a "night_mode_change" EventBus event. Activity results are
 * forwarded to UMShareAPI.
 */
package com.lorlezo.lib_model.base.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.RestartUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.socialize.UMShareAPI
import com.wind.me.xskinloader.SkinInflaterFactory
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus

/**
 *Describe: Activity 基类
 */
abstract class BaseActivity : RxAppCompatActivity(), CancelAdapt {
    /**
     * Renaming the generated getter keeps it from clashing with the explicit getMActivity below,
     * which has the same JVM signature.
     */
    @get:JvmName("mActivityValue")
    lateinit var mActivity: Activity

    /** Callers read the field through the getter too. */
    fun getMActivity(): Activity = mActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because a LayoutInflater factory can be set only once
        // and AppCompat installs its own during onCreate.
        SkinInflaterFactory.setFactory(this)
        super.onCreate(savedInstanceState)
        setContentView(initLayout())
        mActivity = this
        BaseApplication.instance?.addActivity(mActivity)
        // restartApp sets the status to 2 before anything else, so activities created afterwards
        // do not trigger it again.
        if (RestartUtils.getInstance().appStatus == -1) {
            restartApp()
        }
    }

    // Persistable state is intentionally not saved
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }

    private fun restartApp(){
        RestartUtils.getInstance().appStatus = 2
        BaseApplication.instance?.exitAllActivity()
        // The clear-task flags drop every existing activity, and the splash screen receives
        // start_launch_action set to -1.
        ARouter.getInstance().build("/app/SplashActivity")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .withInt(
                "start_launch_action",
                -1
            ).navigation(this)
    }

    /** 设置布局资源文件id*/
    protected abstract fun initLayout(): Int

    /**
     * Open so subclasses can replace the default, which calls StatusBarUtil with 0 and no view.
     */
    open fun setStatusBar(){
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the addActivity call made in onCreate.
        BaseApplication.instance?.removeActivity(mActivity)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (NightModeUtil.isSystemMode()){
            // A mode is switched only when it differs from the stored one, so repeated changes to
            // the same mode post no event; an undefined night mode matches neither branch.
            when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    if (NightModeUtil.isNightMode()) {
                        NightModeUtil.setDayMode()
                        EventBus.getDefault().post("night_mode_change")
                    }
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    if (!NightModeUtil.isNightMode()) {
                        NightModeUtil.setNightMode()
                        EventBus.getDefault().post("night_mode_change")
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the Umeng share and login flows receive results that come back from
        // other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
