/*
 * Puts the activity that shows the player into picture-in-picture mode and links the small
 * window's three buttons (rewind, play or pause, forward) back to the player. suspendedPlay checks
 * permission, then enterPictureInPictureMode builds params with a 16:9 ratio, the player's
 * on-screen rectangle and the buttons from initPictureInPictureActions; onPlayStateChanged
 * rebuilds the buttons so the middle one swaps between play and pause. Each button fires a
 * broadcast carrying a control-type extra, and the receiver that onPictureInPictureModeChanged
 * registers while in the window maps that extra to seek, start or pause calls. The builder and
 * receiver are state held by the one instance from the companion, so button updates take effect
 * only after enterPictureInPictureMode has created the builder.
 */
package com.lorlezo.aliyunplayer.util

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.util.Rational

import com.lorlezo.aliyunplayer.R
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.help.DialogHelper

class PIPManager private constructor() {
    /**
     * 画中画模式
     */
    private var mPictureBuilder: PictureInPictureParams.Builder? = null
    /**
     * Mirrors the last value passed to onPictureInPictureModeChanged and is cleared by
     * exitPictureInPicture.
     */
    var isPictureMode = false
    /**
     * Non-null only between entering and leaving picture-in-picture, so unregistering is tried
     * only on a receiver that was registered here.
     */
    private var mReceiver: BroadcastReceiver? = null


    /**
     * 悬浮播放
     * @param activity
     * @param playerView
     */
    fun suspendedPlay(activity: Activity, playerView: AliyunVodPlayerView) {
        // The first callback enters picture-in-picture; the second shows a dialog that can open
        // the system picture-in-picture settings for this package.
        PermissionManager.pictureInPicture(activity, {
            //显示悬浮播放器
            if(activity is BaseFragmentActivity){
                activity.setHideDefaultayout()
            }
            // Controls are hidden before entering so the small window shows only the video.
            playerView.hideGestureAndControlViews()
            enterPictureInPictureMode(activity,playerView)
        },{
            //去申请权限
            DialogHelper.showDialog(activity,activity.resources.getString(R.string.permission_5),"取消","去开启"){
                // The settings screen opens only when the dialog callback reports true, with
                // request code 0.
                if(it){
                    //跳转到应用权限配置界面，让用户手动去开启。
                    activity.startActivityForResult(Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:${activity.packageName}")),0)

                }
            }
        })
    }

    /**
     * 启用画中画功能
     */
    private fun enterPictureInPictureMode(activity: Activity, playerView: AliyunVodPlayerView) {
        // Below API 26 the call does nothing and raises no error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val sourceRectHint = Rect()
            // The rectangle is in screen coordinates and serves as the source hint for the window.
            playerView.getGlobalVisibleRect(sourceRectHint)
            // The ratio is fixed at 16:9 whatever the video's own shape.
            val aspectRatio = Rational(16, 9)
            if (mPictureBuilder == null) {
                mPictureBuilder = PictureInPictureParams.Builder()
            }
            mPictureBuilder?.let {
                it.setAspectRatio(aspectRatio).setSourceRectHint(sourceRectHint)
                // 3：正在播放
                initPictureInPictureActions(activity,if(playerView.playerState == 3){ REQUEST_TYPE_STATUS_PAUSE }else{ REQUEST_TYPE_STATUS_START})
                // Buttons must be set on the builder before build(), since the params take what
                // the builder holds at that moment.
                activity.enterPictureInPictureMode(it.build())

            }
        }
    }

    /**
     * Rebuilds the buttons for the new state and pushes fresh params to the open window; if the
     * builder was never created, nothing is pushed.
     */
    fun onPlayStateChanged(playState: Int, activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 3：正在播放
            if (playState == 3) {
                initPictureInPictureActions(activity, REQUEST_TYPE_STATUS_PAUSE)
            }else{
                initPictureInPictureActions(activity, REQUEST_TYPE_STATUS_START)
            }
            mPictureBuilder?.let {
                activity.setPictureInPictureParams(it.build())
            }

        }
    }

    /**
     * Buttons are listed in the order rewind, play or pause, forward; requestCode only picks which
     * middle button is used.
     */
    fun initPictureInPictureActions(
        activity: Activity,
        requestCode: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val remoteActions: MutableList<RemoteAction> = ArrayList()
            // Titles and descriptions are empty strings, so each button is shown by its icon
            // alone.
            remoteActions.add(
                RemoteAction(Icon.createWithResource(activity,R.drawable.icon_audio_back_off)
                    ,"","", getPendingIntent(activity, EXTRA_RETREAT, REQUEST_TYPE_RETREAT))
            )
            if(requestCode == REQUEST_TYPE_STATUS_PAUSE){
                remoteActions.add(
                    RemoteAction(Icon.createWithResource(activity,R.drawable.alivc_playstate_pause)
                        ,"","", getPendingIntent(activity, EXTRA_STATUS_PAUSE,REQUEST_TYPE_STATUS_PAUSE))
                )
            }else{
                remoteActions.add(
                    RemoteAction(Icon.createWithResource(activity,R.drawable.alivc_playstate_play)
                        ,"","", getPendingIntent(activity, EXTRA_STATUS_START,REQUEST_TYPE_STATUS_START))
                )
            }
            remoteActions.add(
                RemoteAction(Icon.createWithResource(activity,R.drawable.icon_audio_forward)
                    ,"","", getPendingIntent(activity, EXTRA_FORWARD,REQUEST_TYPE_FORWARD))
            )

            // When the builder is still null, the list is built and then discarded.
            mPictureBuilder?.let {
                it.setActions(remoteActions)
            }
        }
    }

    /**
     * Registers the control receiver on entering the window and drops it on leaving; newConfig is
     * not used.
     */
    fun onPictureInPictureModeChanged(
        activity: Activity,
        player: AliyunVodPlayerView?,
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        isPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            // A new receiver is made on each entry and kept in mReceiver so it can be unregistered
            // later.
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null && ACTION_MEDIA_CONTROL == intent.action) {
                        try {
                            // The default 0 matches no branch, so an intent without the extra
                            // falls to the empty else.
                            val typeControl = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)
                            when (typeControl) {
                                // Rewind and forward both pass 15 to the player's seek helpers.
                                EXTRA_RETREAT -> player?.seekMinTo(15)
                                EXTRA_FORWARD -> player?.seekAddTo(15)
                                EXTRA_STATUS_START -> player?.start()
                                EXTRA_STATUS_PAUSE -> player?.pause()
                                else -> {}
                            }
                        } catch (e: Exception) {
                            // Exceptions from the player calls are logged and not passed on.
                            e.printStackTrace()
                        }
                    }
                }
            }
            // The filter matches only the custom action string that getPendingIntent puts on its
            // intents.
            activity.registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
        } else {
            if (mReceiver != null) {
                // Skipped when nothing was registered, for example when leaving the window without
                // this method having seen the entry.
                activity.unregisterReceiver(mReceiver)
            }
            mReceiver = null
        }
    }

    /**
     * Extras are not part of intent matching, so each button needs its own request code; if pause
     * and start shared one, the system would return the first PendingIntent with its old extra and
     * the button would send the wrong command.
     */
    private fun getPendingIntent(activity: Activity,controlType: Int, requestCode: Int): PendingIntent {
        val intent = Intent(ACTION_MEDIA_CONTROL)
        intent.putExtra(EXTRA_CONTROL_TYPE, controlType)
        // The intent names no component, so it reaches any receiver registered for this action.
        return PendingIntent.getBroadcast(
            activity, requestCode, intent, PendingIntent.FLAG_IMMUTABLE
        )
    }


    /**
     * Clears the mode flag, unregisters the receiver if present and finishes the activity, which
     * also closes the window.
     */
    fun exitPictureInPicture(activity: Activity){
        isPictureMode = false
        if (mReceiver != null) {
            activity.unregisterReceiver(mReceiver)
            mReceiver = null
        }
        activity.finish()
    }

    companion object {
        private var pipManager: PIPManager? = null

        /**
         * Made on first access and returned after that; once this getter runs it never returns
         * null, despite the nullable type.
         */
        val instance: PIPManager?
            get() {
                if (pipManager == null) pipManager = PIPManager()
                return pipManager
            }

        private const val ACTION_MEDIA_CONTROL = "ACTION_MEDIA_CONTROL"
        /**
         * Request codes keep the four PendingIntents apart.
         */
        private const val REQUEST_TYPE_RETREAT = 100001
        private const val REQUEST_TYPE_FORWARD = 100002
        private const val REQUEST_TYPE_STATUS_PAUSE = 100003
        private const val REQUEST_TYPE_STATUS_START = 100004

        private const val EXTRA_CONTROL_TYPE = "EXTRA_CONTROL_TYPE"
        /**
         * Values put in the control-type extra and matched by the receiver.
         */
        private const val EXTRA_RETREAT = 111111
        private const val EXTRA_FORWARD = 222222
        private const val EXTRA_STATUS_PAUSE = 333333
        private const val EXTRA_STATUS_START = 444444
    }
}
