/*
 * Plays one audio track through the player held on BaseApplication and mirrors its state on
 * screen, while NetAudioPlayPresenter supplies the title, cover, URL, saved progress, collect
 * state and download state through the view callbacks. initView builds the speed popup and the
 * spinning cover animation, then initListener binds the buttons to the shared player and registers
 * player listeners that drive the seek bar, the time labels and playState. playAudio only prepares
 * the source; the prepared listener sizes the seek bar and hands its maximum to the presenter, and
 * seekToProgress is the callback that starts playback. Progress is saved on track switches and in
 * onStop, and onDestroyView unhooks every player listener and resets the player.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_course.R
import com.lorlezo.module_course.widget.AudioSpeedPopupWindow
import com.lorlezo.module_my.contract.NetAudioPlayContract
import com.lorlezo.module_my.presenter.NetAudioPlayPresenter
import com.wind.me.xskinloader.SkinManager
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_net_audio_play.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetAudioPlayFragment : BasePresenterFragment<String, NetAudioPlayContract.View, NetAudioPlayContract.Presenter>(), NetAudioPlayContract.View{

    /**
     * The same instance is returned by getPresenter, so calls made here and by the base class
     * reach one presenter.
     */
    var mPresenter = NetAudioPlayPresenter()
    // 播放器状态：2 准备完成，3 播放中，4 暂停，5 停止，6 播放完成
    private var playState = 0
    /**
     * Assigned in initView before initListener attaches its speed listener, so initListener must
     * not run earlier.
     */
    private lateinit var mSpeedPop: AudioSpeedPopupWindow
    /**
     * Cancelled in onDestroyView, which would throw if initView had never assigned it.
     */
    private lateinit var animation: Animation


    override fun getPresenter(): IPresenter<NetAudioPlayContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_net_audio_play
    }

    override fun initView() {
        super.initView()
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setLightMode(mActivity!!)
        } else {
            StatusBarUtil.setDarkMode(mActivity!!)
        }

        mSpeedPop = AudioSpeedPopupWindow(mActivity)

        // 加载动画
        animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_audio_arrow_icon)
        animation.interpolator = LinearInterpolator()
        val civArrow = requireView().findViewById<CircleImageView>(R.id.civ_arrow)
        civArrow.startAnimation(animation)

        // The player keeps its speed across tracks, so the label reads it back, e.g. 1.5 shows
        // "1.5X".
        tv_music_speed.text = BaseApplication.mp3MediaPlayer.speed.toString() + "X"
        initListener()
    }

    private fun initListener() {
        // throttleFirst passes the first click in each 300 ms window and drops the rest, which
        // stops double taps from firing twice; every button below uses the same guard.
        RxView.clicks(rl_back).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe{
            finishActivity()
        }
        // The popup hands back the chosen speed, which is applied to both the label and the shared
        // player before the popup closes.
        mSpeedPop.setSpeedListener {
            tv_music_speed.text = it.toString() + "X"
            BaseApplication.mp3MediaPlayer.speed = it
            mSpeedPop.dismiss()
        }

        //播放暂停按钮
        RxView.clicks(iv_play_state).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe{
            // Prepared (2) and playing (3) both pause, paused (4) resumes, stopped (5) only shows
            // a toast.
            when (playState) {
                2 ->  BaseApplication.mp3MediaPlayer.pause()
                3 ->  BaseApplication.mp3MediaPlayer.pause()
                4 -> {
                    BaseApplication.mp3MediaPlayer.start()
                }
                5 -> ToastUtils.showShort("已经结束")
            }
        }

        //后退15秒
        RxView.clicks(tv_back_off).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe{
            // Seek bar units match the player duration, so 15000 is 15 seconds; progress 10000
            // clamps to 0, while 40000 seeks to 25000.
            if(myseekbar.progress<=15000){
                BaseApplication.mp3MediaPlayer.seekTo(0)
            } else {
                BaseApplication.mp3MediaPlayer.seekTo((myseekbar.progress - 15000).toLong())
            }
            // A skip made while paused also resumes playback.
            if(playState==4) {
                BaseApplication.mp3MediaPlayer.start()
            }
        }

        //前进15秒
        RxView.clicks(tv_forward).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe{
            // Clamps to the end: with max 180000 and progress 170000 the target is 180000, not
            // 185000.
            if(myseekbar.progress+15000>=myseekbar.max) {
                BaseApplication.mp3MediaPlayer.seekTo(myseekbar.max.toLong())
            } else {
                BaseApplication.mp3MediaPlayer.seekTo((myseekbar.progress + 15000).toLong())
            }
            if(playState==4) {
                BaseApplication.mp3MediaPlayer.start()
            }
        }

        //上一首
        RxView.clicks(tv_previous).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe{
            // Progress is saved before switching so the current track can later resume where it
            // was left.
            mPresenter.addSpeedProgressToDb(myseekbar.progress,myseekbar.max)
            mPresenter.playPrevious()
        }

        //下一首
        RxView.clicks(tv_next).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe{
            mPresenter.addSpeedProgressToDb(myseekbar.progress,myseekbar.max)
            mPresenter.playNext()
        }

        //倍速
        RxView.clicks(iv_music_speed).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe{
            // Filled with the icon's x and y on screen.
            val location = IntArray(2)
            iv_music_speed.getLocationOnScreen(location)
            mSpeedPop.setSpeed(BaseApplication.mp3MediaPlayer.speed)
            // Places the popup centred on the icon's left edge and 15 dp above its top, using the
            // popup's own width and height.
            mSpeedPop.showAtLocation(
                iv_music_speed,
                Gravity.NO_GRAVITY,
                location[0] - mSpeedPop.width / 2,
                location[1] - mSpeedPop.height - SizeUtils.dp2px(15f)
            )
        }

        //收藏
        RxView.clicks(iv_music_collect).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe{
            mPresenter.collectAudio()
        }

        //准备监听
        BaseApplication.mp3MediaPlayer.setOnPreparedListener {
            // Each new source resets both labels and the bar, and the bar's max becomes the track
            // duration.
            tv_left_time.text = TimeUtil.timeParse(0)
            tv_right_time.text = TimeUtil.timeParse(BaseApplication.mp3MediaPlayer.duration)
            myseekbar.max = BaseApplication.mp3MediaPlayer.duration.toInt()
            myseekbar.progress = 0
            // The presenter gets the duration so it can decide whether to resume from saved
            // progress.
            mPresenter.isNeedToSeek(myseekbar.max)
        }

        //进度监听
        BaseApplication.mp3MediaPlayer.setOnInfoListener {
            // Only CurrentPosition info events move the bar; extraValue is a position in the same
            // units as the duration.
            if (it.code == InfoCode.CurrentPosition) {
                myseekbar.progress = it.extraValue.toInt()
                tv_left_time.text = TimeUtil.timeParse(it.extraValue)
            }
        }

        //缓冲监听
        BaseApplication.mp3MediaPlayer.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {
            }

            override fun onLoadingEnd() {
            }
        })

        //播放器状态改变
        BaseApplication.mp3MediaPlayer.setOnStateChangedListener {
            // Pause icon and setVideoPlay(true) for prepared and playing; play icon and
            // setVideoPlay(false) for paused, stopped and completed.
            when(it){
                2 -> {
                    SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_pause)
                    playState = 2
                    BaseApplication.setVideoPlay(true)
                }
                3 -> {
                    SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_pause)
                    playState = 3
                    BaseApplication.setVideoPlay(true)
                }
                4 -> {
                    SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_play)
                    playState = 4
                    BaseApplication.setVideoPlay(false)
                }
                5 -> {
                    SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_play)
                    playState = 5
                    BaseApplication.setVideoPlay(false)
                }
                6 -> {
                    SkinManager.get().setViewBackground(iv_play_state, R.drawable.icon_audio_play)
                    playState = 6
                    BaseApplication.setVideoPlay(false)
                }
            }
        }

        //播放结束后，自动播放下一首
        BaseApplication.mp3MediaPlayer.setOnCompletionListener {
            // Unlike the previous and next buttons, automatic advance does not save progress
            // first.
            mPresenter.playNext()
        }

        // 拖动进度条跳转播放位置
        myseekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user are recorded, so position updates from the info listener
                // never overwrite seekPosition.
                if (fromUser) {
                    seekPosition = progress
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // A value of 0 means no drag has been recorded or the bar was dragged to the very
                // start, and in both cases no seek is made.
                if (seekPosition <= 0) {
                    return
                }
                BaseApplication.mp3MediaPlayer.seekTo(seekPosition.toLong())
                tv_left_time.text = TimeUtil.timeParse(seekPosition.toLong())
                // Playback starts after any drag, even if it was paused.
                BaseApplication.mp3MediaPlayer.start()
            }
        })


    }

    /**
     * Holds the last user-dragged position; it is not cleared after a seek or a track change.
     */
    var seekPosition = 0



    /**
     * Exposes the host activity's intent so the presenter can read its launch data.
     */
    override val intent: Intent?
        get() = mActivity.intent

    override fun showTitle(title: String) {
        tv_title.text = title
    }

    override fun isLocalAudio(isLocal: Boolean) {
       // For a downloaded track the button only shows a toast.
       if(isLocal){
           SkinManager.get().setViewBackground(iv_music_download, R.drawable.icon_audio_down_state_yes)
           iv_music_download.setOnClickListener {
               ToastUtils.showShort("该音频已经下载")
           }
       } else {
           SkinManager.get().setViewBackground(iv_music_download, R.drawable.icon_audio_down_state_no)
           iv_music_download.setOnClickListener {
               // The storage permission is checked first; once granted the download starts and the
               // icon flips at once through isLocalAudio(true), before any success event arrives.
               PermissionManager.storage(
                   mActivity!!,
                   {
                       mPresenter.goToDownAudio()
                       isLocalAudio(true)
                   },
                   { permissionWindow ->
                       DialogHelper.showNeedPermissionDialog2(
                           mActivity!!,
                           resources.getString(R.string.permission_1)
                       ) {
                           // On refusal an explanation dialog is shown, and confirming it
                           // dismisses the permission window.
                           permissionWindow.dismiss()
                       }
                   }
               )

           }
       }
    }

    override fun showArrowIcon(icon: String) {
        // The cover is loaded into the same view the rotation animation runs on.
        GlideApp.with(mActivity!!).load(icon).apply(GlideHelp.defaultAuidoPlayOptions()).into(civ_arrow)
    }

    override fun playAudio(url: String) {
        // Only sets the source and prepares; the prepared listener takes over from there.
        val source = UrlSource()
        source.setUri(url)
        BaseApplication.mp3MediaPlayer.setDataSource(source)
        BaseApplication.mp3MediaPlayer.prepare()
    }

    override fun seekToProgress(progress: Int,isSeek:Boolean) {
        // progress is a percentage: 40 with a duration of 200000 seeks to 80000; a zero or
        // disabled seek starts from the beginning.
        if(isSeek&&progress>0){
            BaseApplication.mp3MediaPlayer.seekTo(progress * BaseApplication.mp3MediaPlayer.duration/100)
        }
        BaseApplication.mp3MediaPlayer.start()
        // Every track that starts here is reset to 1.0 speed, discarding any speed picked in the
        // popup.
        BaseApplication.mp3MediaPlayer.speed = 1.0f
        tv_music_speed.text = BaseApplication.mp3MediaPlayer.speed.toString() + "X"

    }

    override fun onStop() {
        super.onStop()
        // Saves the position whenever the screen leaves view, then posts a string event announcing
        // that the audio list data has changed.
        mPresenter.addSpeedProgressToDb(myseekbar.progress,myseekbar.max)
        EventBus.getDefault().post("audio_list_data_changes")
    }

    override fun showCollect(isCollect: Boolean) {
        if(isCollect){
            SkinManager.get().setViewBackground(iv_music_collect, R.drawable.icon_collect_yes)
        } else {
            SkinManager.get().setViewBackground(iv_music_collect, R.drawable.icon_video_collect_no)
        }
    }

    /**
     * Runs on the main thread; only the download-success string asks the presenter to refresh the
     * download state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioEvent(event: String){
        if(event=="audio_down_success"){
            mPresenter.getDownState()
        }
    }

    override fun onDestroyView() {
        animation.cancel()
        // Listeners are cleared before stopping, so pause, stop and reset do not call back into
        // views that are being destroyed.
        BaseApplication.mp3MediaPlayer.setOnPreparedListener(null)
        BaseApplication.mp3MediaPlayer.setOnInfoListener(null)
        BaseApplication.mp3MediaPlayer.setOnStateChangedListener(null)
        BaseApplication.mp3MediaPlayer.setOnCompletionListener(null)
        BaseApplication.mp3MediaPlayer.setOnLoadingStatusListener(null)
        // The player is shared through BaseApplication, so it is paused, stopped and reset here to
        // end playback when this view goes away.
        BaseApplication.mp3MediaPlayer.pause()
        BaseApplication.mp3MediaPlayer.stop()
        BaseApplication.mp3MediaPlayer.reset()
        super.onDestroyView()
    }
}
