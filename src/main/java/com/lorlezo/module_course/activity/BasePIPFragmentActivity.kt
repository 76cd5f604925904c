/*
 * Base for activities that can enter picture-in-picture. It stays registered with the default
 * EventBus from onCreate to onDestroy, and it exits picture-in-picture when the
 * EXIT_PICTURE_IN_PICTURE string event arrives. Mode changes reorder the app's tasks. Entering
 * brings another task forward. Leaving restores the default layout when isHaveTitleBar is set and
 * keeps only the first task in recents. On Android M and later, finish moves a task that still has
 * activities to the front and removes an empty task.
 */
package com.lorlezo.module_course.activity

import android.app.ActivityManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import com.lorlezo.aliyunplayer.util.PIPManager
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity顶层父类基类
 */
abstract class BasePIPFragmentActivity : BaseFragmentActivity() {

    /**activity是否有标题栏**/
    var isHaveTitleBar = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (!isInPictureInPictureMode) {
            if (isHaveTitleBar) {
                setShowDefaultayout()
            }
            outPipFront()
        } else {
            enterPipFront()
        }

    }

    /**从画中画出来处理逻辑**/
    protected fun outPipFront() {
        val mActivityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
        mActivityManager?.run {
            // Only index 0 stays in recents; with three tasks, indexes 1 and 2 are excluded.
            appTasks.forEachIndexed { index, task ->
                task.setExcludeFromRecents(index > 0)
            }
        }
    }

    /**进入画中画处理逻辑**/
    protected fun enterPipFront() {
        val mActivityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
        mActivityManager?.run {
            val tasks = appTasks
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val task = tasks.find {
                    it.getTaskInfo().topActivity == componentName
                }

                // Acts only when another task exists and the task topped by this activity holds
                // just this one activity; the last other task in the list then comes forward.
                if (tasks.size > 1 && task != null && task.taskInfo.numActivities == 1) {
                    val last = tasks.last {
                        it != task
                    }
                    last.moveToFront()
                }
            }
        }

    }

    /**结束界面处理逻辑**/
    override fun finish() {
        super.finish()
        val mActivityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
        mActivityManager?.run {
            val tasks = appTasks
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (tasks.size > 1) {
                    // Runs after super.finish. If some task is empty, the last task that still has
                    // activities comes forward and the first empty task is removed.
                    if (tasks.any { it.taskInfo.numActivities == 0 }) {
                        tasks.findLast { it.taskInfo.numActivities > 0 }?.moveToFront()
                        tasks.find { it.taskInfo.numActivities == 0 }?.finishAndRemoveTask()
                    }
                }
            }
        }
    }

    /**EventBus监听事件，目前只监听关闭画中画窗口**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(event: String) {
        when(event){
            "EXIT_PICTURE_IN_PICTURE"->{
                PIPManager.instance?.exitPictureInPicture(this)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


}
