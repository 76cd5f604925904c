/*
 * Plays one course video. In onCreate it sets up the status bar and the player controller, then
 * fetches a play auth using the "video_vid_sts_url" intent extra. A successful fetch is cached as
 * a VidAuth and handed to the player, and the controller's play listener reuses that cache or
 * fetches again when it is missing. The activity's lifecycle callbacks forward resume, pause and
 * release to the player, and onDestroy also disposes the pending request. An EventBus String event
 * "commit_mmt_success" closes the screen.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.widget.RelativeLayout

import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_course.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_video_play.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPlayActivity : BaseActivity() {

    /**
     * Stays null until a fetch succeeds, and the play listener checks it to choose between a new
     * request and replaying the cached auth.
     */
    private var mVidAuth: VidAuth? = null

    /**
     * Holds the auth request so onDestroy can dispose it and the success callback does not reach a
     * released player.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initLayout(): Int {
        return R.layout.activity_video_play
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, and needed for receiveEvent to get events.
        EventBus.getDefault().register(this)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        // Status bar icon style follows the app's night mode setting.
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
        initView()
    }

    fun initView() {
        // Moves the back button down by the status bar height so it sits below the bar.
        val param =
            rl_back.layoutParams as RelativeLayout.LayoutParams
        param.topMargin = BarUtils.getStatusBarHeight()// 设置距离顶部的距离
        rl_back.layoutParams = param

        // The controller is configured before the first fetch, so the cover image and loading tip
        // show while the request runs.
        val controller = VideoPlayerController(mActivity)
        videoPlayer.setController(controller)
        controller.setImage(intent.getStringExtra("video_img_url"))
        controller.hideScreenModeBtn()
        controller.setAutoPlay(true)
        controller.showLoadingTipView()

        // If the first fetch failed, mVidAuth is still null and pressing play fetches again;
        // otherwise the cached auth is set up again without a request.
        controller.setOnPlayListener {
            if (mVidAuth == null) {
                playVideo(controller)
            } else {
                videoPlayer?.setUp(mVidAuth)
            }
        }
        videoPlayer.hideStatusBar()
        // Fetches at once on open, and with autoplay set, playback can start when setUp receives
        // the auth.
        playVideo(controller)
        rl_back.clickWithTrigger {
            finish()
        }
        rb_close.clickWithTrigger {
            finish()
        }
    }


    private fun playVideo(mController: VideoPlayerController) {
        compositeDisposable.add(
            AllModelSingleton.getCourseModel().getPlayAuth(intent.getStringExtra("video_vid_sts_url"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    VideoGlobal.mPlayAuth = bean.playAuth
                    // Built from the response's video id and play auth, while the region comes
                    // from VideoGlobal rather than the response.
                    mVidAuth =
                        VidAuth()
                    mVidAuth?.setVid(bean.videoMeta.videoId)
                    mVidAuth?.playAuth = bean.playAuth
                    mVidAuth?.region = VideoGlobal.mRegion
                    mController.setFreeDuration(0.0)
                    mController.setShowSpeed(false)
                    videoPlayer?.setUp(mVidAuth)
                }, {
                    // The cover comes back over the loading tip, so pressing play fetches again.
                    ToastUtils.showShort("获取视频链接失败")
                    mController.reset()
                })
        )
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
    }

    override fun onDestroy() {
        // The player is released and the request disposed before super.onDestroy, so no late
        // callback calls setUp on a finished activity.
        videoPlayer?.release()
        compositeDisposable.dispose()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread so finish() is safe; any other String posted on the default bus is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "commit_mmt_success") {
            finish()
        }
    }

}
