/*
 * Base Application that installs MultiDex, publishes itself as the static instance, and sets up
 * ARouter, a shared AliPlayer for audio, and a front/back helper. The player's state listener
 * drives onStateChanged, which stops whichever AnimationDrawable was last handed to
 * changeCurrentAnimDrawable. Front/back events go to optional listeners; going to the back also
 * bumps an exam counter while an exam listener is registered. Activities register themselves in a
 * shared list through addActivity and removeActivity, and exitAllActivity finishes every one still
 * in it.
 */
package com.lorlezo.lib_model.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.nativeclass.CacheConfig
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.AppFrontBackHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference

abstract class BaseApplication : MultiDexApplication() {

    /**
     * Only one animation is tracked at a time; swapping it resets and stops the previous one.
     */
    private var currentAnimDrawable: AnimationDrawable? = null

    /**
     * Holds the most recently created activity, not necessarily the visible one, and is weak so it
     * does not keep a finished activity alive.
     */
    var topActivity: WeakReference<Activity>? = null
        private set
    private var appFrontBackHelper: AppFrontBackHelper? = null
    //考试活动退到后台的次数
    private var appFrontBackCount = 0
    /**
     * A non-null value is what turns on counting in onBack.
     */
    private var changeCountLis: ((Int) -> Unit)? = null
    private var frontBackLis: ((isFront: Boolean) -> Unit)? = null
    /**
     * The first logged-in onFront only clears this flag, so the token refresh runs on later
     * returns to the front.
     */
    private var isOpenRequest = true

    override fun onCreate() {
        super.onCreate()
        init()
        registerActivityLifecycleCall()
    }

    fun initHotFix() {
        CrashReport.initCrashReport(this, Util.getAppKey(this, Util.APPKEYTYPE.BUGLY), false);
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Secondary dex files must be installed here, before onCreate touches classes that may
        // live in them.
        MultiDex.install(base)
    }

    fun registerActivityLifecycleCall() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Only creation updates the reference, so returning to an activity already on the
                // back stack leaves it unchanged.
                topActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        })
    }


    private fun init() {
        // Set first so context() works for everything initialised below.
        instance = this
        // Debug and log modes have to be enabled before ARouter.init for them to take effect.
        if (Util.isDebug(this)) {
            ARouter.openDebug()
            ARouter.openLog()
        }
        ARouter.init(this)
        mp3MediaPlayer = AliPlayerFactory.createAliPlayer(this)
        // Playback starts as soon as the source is prepared, so callers only set a source and call
        // prepare.
        mp3MediaPlayer.setOnPreparedListener {
            mp3MediaPlayer.start()
        }
        mp3MediaPlayer.setOnStateChangedListener {
            onStateChanged(it)
        }
        val cacheConfig = CacheConfig()
        cacheConfig.mEnable = false   //禁止缓存
        mp3MediaPlayer.setCacheConfig(cacheConfig)
        appFrontBackHelper = AppFrontBackHelper()
        appFrontBackHelper?.register(
            this,
            object : AppFrontBackHelper.OnAppStatusListener {
                override fun onFront() {
                    if (UserUtils.isOnlyLogin()) {
                        if (!isOpenRequest) {
                            // The result and the error are both discarded, so a failed refresh
                            // passes silently.
                            AllModelSingleton.iiKuLineModel.getUserToken().ioToMainThread()
                                .subscribe({}, {})
                        } else {
                            isOpenRequest = false
                        }
                    }
                    frontBackLis?.invoke(true)
                }

                override fun onBack() {
                    frontBackLis?.invoke(false)
                    if (changeCountLis != null) {
                        // For example, three trips to the back after registerExamFrontBack report
                        // 1, 2 and then 3.
                        appFrontBackCount = appFrontBackCount.plus(1)
                        changeCountLis?.invoke(appFrontBackCount)
                    }
                }
            })
    }

    fun changeCurrentAnimDrawable(anim: AnimationDrawable?) {
        // Resetting to frame 0 before stopping leaves the old animation on its first frame rather
        // than frozen mid-cycle.
        currentAnimDrawable?.selectDrawable(0)
        currentAnimDrawable?.stop()
        this.currentAnimDrawable = anim
        currentAnimDrawable?.start()
    }

    /**
     * Called from the player's state listener; every other state resets and stops the current
     * animation.
     */
    fun onStateChanged(p0: Int) {
        // Player states 2, 3 and 1 keep the animation running
        if (p0 != 2 && p0 != 3 && p0 != 1) {
            currentAnimDrawable?.selectDrawable(0)
            currentAnimDrawable?.stop()
        }
    }

    fun registerExamFrontBack(changeCountLis: ((Int) -> Unit)? = null) {
        // Resetting here starts each exam session counting from 0.
        this.appFrontBackCount = 0
        this.changeCountLis = changeCountLis
    }

    fun unRegisterExamFrontBack() {
        this.appFrontBackCount = 0
        this.changeCountLis = null
    }

    fun registerAppFrontBack(frontBackLis: ((isFront: Boolean) -> Unit)? = null) {
        this.frontBackLis = frontBackLis
    }

    fun unRegisterAppFrontBack() {
        this.frontBackLis = null
    }

    fun getAppFrontBackCount(): Int {
        return appFrontBackCount
    }

    companion object {

        var instance: BaseApplication? = null

        /**
         * Throws a NullPointerException if called before onCreate has set instance.
         */
        @Synchronized
        fun context(): Context {
            return instance!!.applicationContext
        }

        private var videoPlay = false
        fun isVideoPlay(): Boolean {
            return videoPlay
        }

        fun setVideoPlay(b: Boolean) {
            videoPlay = b
        }

        /**
         * Lives in the companion, so it holds strong references until each activity calls
         * removeActivity.
         */
        private val activityList = ArrayList<Activity>()

        /**
         * Reading this before init runs throws UninitializedPropertyAccessException.
         */
        lateinit var  mp3MediaPlayer: AliPlayer
    }

    fun addActivity(activity: Activity) {
        activityList.add(activity)
    }

    fun removeActivity(activity: Activity) {
        if (activityList.contains(activity)) {
            activityList.remove(activity)
        }
    }

    fun exitAllActivity() {
        // Lets the Umeng analytics SDK save its data before the activities are finished.
        MobclickAgent.onKillProcess(this)
        // finish only schedules destruction, so removeActivity from onDestroy runs after this loop
        // rather than changing the list during iteration.
        for (activity in activityList) {
            activity.finish()
        }
    }

}
