/*
 * Runs a course video in full screen. It connects the layout's Aliyun player view `player` to
 * LocalVideoPlayPresenter and to a CourseViewModel scoped to the activity. initView sets window
 * and player options, adds three side-panel fragments, registers ViewModel observers, then
 * registers player listeners. Player callbacks come in through static nested listeners that hold
 * weak references. They call private methods that post state, progress and screenshots to the
 * ViewModel. A right panel slides in to show one of the three fragments, and the lifecycle
 * overrides resume, pause, stop and destroy the player.
 */
package com.lorlezo.module_course.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.PIPManager
import com.lorlezo.aliyunplayer.view.control.ControlView
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.addFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.LocalVideoPlayContract
import com.lorlezo.module_course.presenter.LocalVideoPlayPresenter
import com.lorlezo.lib_common.utils.StatusBarUtil
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_local_video_play.*
import org.greenrobot.eventbus.EventBus

/**
 * Description: 本地视频播放
 */
class LocalVideoPlayFragment : BasePresenterFragment<String, LocalVideoPlayContract.View, LocalVideoPlayContract.Presenter>(), LocalVideoPlayContract.View {


    /**
     * Comes from the activity's ViewModelProvider, so anything else that uses the same activity
     * gets this instance. It stays null until initViewModel runs.
     */
    var viewModel: CourseViewModel? = null
    /**
     * Created with the fragment and handed to the base class through getPresenter. Its isLive,
     * appId, appType and videoDetails are read directly in this class.
     */
    var mPresenter = LocalVideoPlayPresenter()


    override fun getPresenter(): IPresenter<LocalVideoPlayContract.View> {
        return mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_local_video_play
    }



    /**
     * The player options are set before the panels, observers and listeners are attached.
     * initListener runs last and reaches `player` without a null-safe call.
     */
    override fun initView() {
        super.initView()
        UMEventUtils.onEvent("user_enter_video_page", HashMap<String, Any>())
        // Keeps the screen on while the video page is open. onDestroyView clears this flag again.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setLightMode(mActivity)
        } else {
            StatusBarUtil.setDarkMode(mActivity)
        }
        // A missing argument or missing key counts as false, so the teaching and test buttons stay
        // hidden.
        player?.setIsShowTeaching(arguments?.getBoolean("is_have_teaching") ?: false)
        player?.setIsShowVodTest(arguments?.getBoolean("is_have_test") ?: false)
        player?.setIsShowVodMenu(false)
        initRightFragment()
        initViewModel()
        initListener()
    }


    /**
     * Copies the launch arguments into the shared ViewModel, and a missing one becomes "". It also
     * posts CourseHelper.currentLocalVideo as the current video. The observers are tied to the
     * activity's lifecycle, not the fragment view's.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(mActivity)[CourseViewModel::class.java]
        viewModel?.needPlayVideoId = arguments?.getString("vod_id") ?: ""
        viewModel?.needSeekPosition = arguments?.getString("vod_progress") ?: ""
        viewModel?.cateId = arguments?.getString("cate_id") ?: ""
        viewModel?.videoPlayChange?.postValue(CourseHelper.currentLocalVideo)
        viewModel?.changeVideoProgress?.observe(mActivity, Observer {
            // The value is read as whole seconds and multiplied by 1000 for seekTo. For example,
            // "90" seeks to 90000 ms.
            seekToPosition(checkNullOrEmptyReturn0(it).toInt() * 1000)
        })
        viewModel?.closeVodRight?.observe(mActivity, Observer {
            // decorClose is set only the first time showVideoRightLayout opens the panel. A close
            // request that arrives earlier does nothing.
            decorClose?.performClick()
        })
        // true resumes playback and false pauses it. Other components can control the player this
        // way without a reference to it.
        viewModel?.changePlayState?.observe(mActivity, Observer {
            if (it) {
                player?.start()
            } else {
                player?.pause()
            }
        })
        // The emitted Int becomes the teachingId of the new note.
        viewModel?.addVideoNote?.observe(mActivity, Observer {
            showAddNoteDialog(it)
        })
    }




    /**
     * The panel fragments are created lazily once and reused. showRight switches between them by
     * hiding and showing, not by replacing.
     */
    private val mRightPhotos: VideoChildPhotosFragment by lazy {
        VideoChildPhotosFragment()
    }

    private val mRightTutorialNotes: VideoTutorialNotesFragment by lazy {
        VideoTutorialNotesFragment()
    }

    private val mRightVideoQuestion: VideoChildQuestionFragment by lazy {
        VideoChildQuestionFragment()
    }

    /**
     * All three fragments go into the same container, fl_player_right, each with its own tag. For
     * a live video none is added, so showRight only has unadded fragments to hide or show.
     */
    private fun initRightFragment() {
        if (!mPresenter.isLive) {
           addFragment(mActivity, mRightTutorialNotes, R.id.fl_player_right, "mRightTutorialNotes")
            addFragment(mActivity, mRightPhotos, R.id.fl_player_right, "mRightPhotos")
            addFragment(mActivity, mRightVideoQuestion, R.id.fl_player_right, "mRightVideoQuestion")
        }
    }


    /**
     * The close button of the right panel, found in the activity's decor view. It is also clicked
     * programmatically by closeVodRight and by the suspend button.
     */
    private var decorClose: ImageView? = null
    private fun initListener() {
        // Each listener wraps this fragment in a WeakReference, so the player's listener
        // references alone do not keep the fragment reachable.
        player.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        player.setOnCompletionListener(PlayerCompletionListener(this))
        player.setOnPreparedListener(PlayerPreparedListener(this))
        player.setOnSnapShotListener(PlayerSnapShotListener(this))
        player.setOnStateChangedListener(OnStateChangedListener(this))
        player.setOnPlayProgressChangeListener(PlayProgressChangeListener(this))
        player.mControlView.setOnBackClickListener {
            finishActivity()
        }
        // Forces full-screen mode, then removes the orientation listener and hides the screen-mode
        // button. This keeps rotation and the user from leaving full screen.
        player.changeScreenMode(AliyunScreenMode.Full, false)
        player.mOrientationWatchDog?.setOnOrientationListener(null)
        player.mControlView?.hideScreenModeBtn()
        // After the advertisement ends, the presenter seeks to the saved history position using
        // the media duration. The seek is skipped when mediaInfo is not yet available.
        player.setAdvCompletedListener {
            val duration = player?.mediaInfo?.duration
            if (duration != null) {
                mPresenter.seekToHistoryPosition(duration)
            }
        }
        // The download button only shows a toast, because this page plays a file that is already
        // downloaded.
        player.setOnVodDownClickListener {
            ToastUtils.showShort("当前视频已下载")
        }
        player.setOnVodCollClickListener {
            mPresenter.doCollect()
        }
        // The right panel is closed first, by clicking its close button, and then playback is
        // moved into picture-in-picture through PIPManager.
        player.setOnVodSuspendClickListener {
            mActivity.window.decorView.findViewById<ImageView>(R.id.iv_video_right_close)?.performClick()
            PIPManager.instance?.suspendedPlay(mActivity, player)
        }
        // Maps the control buttons to showRight types: teaching to 2 (notes), screenshot to 4
        // (photos), test to 3 (questions) and menu to 1.
        player.setOnTeachingBtnClickListener(object : ControlView.OnTeachingBtnClickListener {
            override fun onTeachingBtnClick() {
                showVideoRightLayout(2)
            }

            override fun onShotPicBtnClick() {
                showVideoRightLayout(4)
            }

            override fun onVodTestBtnClick() {
                showVideoRightLayout(3)
            }

            override fun onVodMenuBtnClick() {
                showVideoRightLayout(1)
            }
        })
    }

    override fun setCollectState(isColl: Boolean) {
        player?.setVodCollState(isColl)
    }

    override fun showVideoTitle(title: String) {
        player?.setVideoTitle(title)
    }

    /**
     * The live flag is set on the player before the auth source is given to it.
     */
    override fun playVideoByVidSts(vidAuth: VideoVidAuth, isLive: Boolean) {
        player?.setIsLive(isLive)
        player?.setVidAuth(vidAuth)
    }

    /**
     * The local file path is used as the uri of a UrlSource. The player is then marked as
     * downloaded so its UI matches.
     */
    override fun playLocalVideo(localPath: String) {
        player.setLocalSource(UrlSource().apply {
            this.uri = localPath
        })
        player?.setDownStatus(true)
        ToastUtils.showShort("正在使用已下载的视频文件播放")
    }

    override fun setMarqueeText(text: String) {
        player.setMarqueeText(text)
    }

    /**
     * Does nothing when the presenter has no videoDetails. vodTime is the current position in
     * whole seconds, rounded down by integer division; for example, 125400 ms becomes "125".
     */
    private fun showAddNoteDialog(index: Int) {
        mPresenter.videoDetails?.let {
            NoteDialogHelper(mActivity as AppCompatActivity).showAddCourseNoteDialog(
                    vodId = it.id,
                    vodTime = (player.currentPosition / 1000).toString(),
                    teachingId = index.toString(),
                    appId = mPresenter.appId,
                    appType = mPresenter.appType,
                    vodResult = { _, _ -> }, dismissListener = {
                if (player?.currentScreenModel == AliyunScreenMode.Full) {
                    // The dialog can bring back the system bars. When it is dismissed in
                    // full-screen mode, both bars are hidden again.
                    BarUtils.setNavBarVisibility(mActivity, false)
                    BarUtils.setStatusBarVisibility(mActivity, false)
                }
            })
        }
    }


    /**
     * Shares the uploaded screenshot with the ViewModel's observers and broadcasts a string event
     * on the default EventBus.
     */
    override fun commitShotPicSuccess(bean: ItemVideoBean) {
        viewModel?.shotPic?.postValue(bean)
        EventBus.getDefault().post("DELETE_ADD_SCREEN_SHOT")
    }

    /**
     * Updates both the player's own brightness display and the real window brightness with the
     * same value.
     */
    private fun onScreenBrightness(brightness: Int) {
        if (player != null) {
            player?.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    private fun setWindowBrightness(brightness: Int) {
        val window: Window = mActivity.window
        val lp: WindowManager.LayoutParams = window.attributes
        // The 0–100 value is divided by 100 to fit the 0–1 scale of
        // WindowManager.LayoutParams.screenBrightness. For example, 60 becomes 0.6.
        lp.screenBrightness = brightness / 100f
        window.attributes = lp
    }

    /**
     * Starts playback as soon as the source is prepared, with no user tap needed.
     */
    private fun onPlayerPrepared() {
        player?.start()
    }

    override fun seekToPosition(position: Int) {
        player.seekTo(position)
    }

    /**
     * Kept in a field so that onDestroyView can cancel a slide-in animation that is still running.
     */
    private var moveXAni: ObjectAnimator? = null
    /**
     * 显示视频右边的布局
     */
    private fun showVideoRightLayout(type: Int) {
        val rlOther = mActivity.window.decorView.findViewById<RelativeLayout>(R.id.rl_other)
        if (rlOther.visibility == View.GONE) {
            // The panel takes 48% of the app screen width. For example, 2400 px gives 1152 px, and
            // this value is both the width and the slide distance.
            val w = ScreenUtils.getAppScreenWidth() * 48 / 100
            val rlPlayerRight = mActivity.window.decorView.findViewById<FrameLayout>(R.id.fl_player_right)
            // This local `player`, looked up in the decor view, shadows the layout property inside
            // this block and inside the animation listeners.
            val player = mActivity.window.decorView.findViewById<AliyunVodPlayerView>(R.id.player)
            rlOther.layoutParams = LinearLayout.LayoutParams(w, -1)
            rlOther.visible()
            rlPlayerRight.visible()
            showRight(type)
            moveXAni = ObjectAnimator.ofFloat(rlOther, "translationX", w.toFloat(), 0f)
            moveXAni?.duration = 300
            moveXAni?.start()
            // The listener is added after start(), but it still gets onAnimationEnd, because the
            // animation finishes on later frames.
            moveXAni?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    player?.hideSystemUI()
                }
            })
            // A new click handler is set each time the panel opens. It captures this opening's
            // width and views, slides the panel back out, and hides both containers when the slide
            // ends.
            decorClose = mActivity.window.decorView.findViewById(R.id.iv_video_right_close)
            decorClose?.clickWithTrigger {
                // 收起右侧布局
                val closeAni = ObjectAnimator.ofFloat(rlOther, "translationX", 0f, w.toFloat())
                closeAni.duration = 300
                closeAni.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        rlOther.visibility = View.GONE
                        rlPlayerRight.visibility = View.GONE
                        player?.hideSystemUI()
                    }
                })
                closeAni.start()
            }
        } else {
            showRight(type)
        }
    }

    /**
     * Type 1 commits an empty transaction, so the content already shown stays in place. A type
     * outside 1–4 begins a transaction that is never committed.
     */
    private fun showRight(type: Int) {
        val transaction = mActivity.supportFragmentManager.beginTransaction()
        when (type) {
            //目录
            1 -> {
                transaction.commit()
            }
            //笔记
            2 -> {
                // Fragments that were never added are skipped when hiding, because hide on an
                // unadded fragment is not valid. show is still called for the chosen one.
                if (mRightVideoQuestion.isAdded) {
                    transaction.hide(mRightVideoQuestion)
                }
                if (mRightPhotos.isAdded) {
                    transaction.hide(mRightPhotos)
                }
                transaction.show(mRightTutorialNotes)
                transaction.commit()
            }
            //题集
            3 -> {
                if (mRightTutorialNotes.isAdded) {
                    transaction.hide(mRightTutorialNotes)
                }
                if (mRightPhotos.isAdded) {
                    transaction.hide(mRightPhotos)
                }
                transaction.show(mRightVideoQuestion)
                transaction.commit()
            }
            //截图
            4 -> {
                if (mRightTutorialNotes.isAdded) {
                    transaction.hide(mRightTutorialNotes)
                }
                if (mRightVideoQuestion.isAdded) {
                    transaction.hide(mRightVideoQuestion)
                }
                transaction.show(mRightPhotos)
                transaction.commit()
            }
        }
    }

    /**
     * Uploads only when the user is logged in. A null bitmap returns without any message, and a
     * null shot time is sent as "".
     */
    private fun saveSnapShotImg(bitmap: android.graphics.Bitmap?, shotTime: String?) {
        if (UserUtils.isOnlyLogin()) {
            mPresenter.commitShotPic(bitmap ?: return, shotTime ?: "")
        } else {
            ToastUtils.showShort("请先登录")
        }
    }

    /**
     * A null bitmap is ignored. Otherwise the image is saved only after storage permission is
     * granted. On denial, a permission dialog appears, and its callback dismisses the request
     * window.
     */
    private fun saveImg(bitmap: android.graphics.Bitmap?) {
        if (bitmap != null) {
            PermissionManager.storage(mActivity, {
                //已获取权限
                DonwloadSaveImg.donwloadImg(mActivity, bitmap)
            }, { desWindow ->
                //未授权  window请求框
                DialogHelper.showNeedPermissionDialog2(mActivity,
                    mActivity.resources.getString(R.string.permission_4)) {
                    desWindow.dismiss()
                }
            })
        }
    }

    /**
     * Sends the new state, with the current position, to PIPManager and to the ViewModel. Nothing
     * happens if the player view is null.
     */
    private fun onStateChanged(state: Int) {
        player?.let {
            val bean = VodSpeedAndStateBean().apply {
                this.state = state
                this.progress = it.currentPosition
            }
            PIPManager.instance?.onPlayStateChanged(state, mActivity)
            viewModel?.videoStateChanged?.postValue(bean)
        }
    }

    private fun onPlayerCompletion() {

    }

    /**
     * progress is copied only when isChangeProgress is true. Otherwise the bean keeps its default
     * progress, and observers should check the flag.
     */
    private fun playProgressChange(mediaId: String, progress: Long, state: Int, isChangeProgress: Boolean) {
        viewModel?.videoPlaySpeed?.postValue(VodSpeedAndStateBean().apply {
            if (isChangeProgress) {
                this.progress = progress
            }
            this.mediaId = mediaId
            this.state = state
            this.isChangeProgress = isChangeProgress
        })
    }

    override fun onResume() {
        super.onResume()
        player?.onResume()
    }

    /**
     * On API 24 and above, pausing is skipped while the activity is in picture-in-picture, so
     * playback goes on in the small window. isInPictureInPictureMode exists only from API 24.
     */
    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!mActivity.isInPictureInPictureMode) {
                player?.pause()
            }
        } else {
            player?.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        player?.onStop()
    }

    /**
     * Undoes what initView set up: it clears the keep-screen-on flag, destroys the player and
     * removes the "note_local_str" entry from MMKV. It also cancels the slide-in animation if it
     * is still running, before the base class tears down the view.
     */
    override fun onDestroyView() {
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player?.onDestroy()
        SpMMKVUtil.getInstance().removeValueForKey("note_local_str")
        if (moveXAni != null && moveXAni?.isRunning == true) {
            moveXAni?.cancel()
        }
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can bring back the system bars, so the player hides them again.
        player?.hideSystemUI()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        player?.setIsPictureInPicture(isInPictureInPictureMode)
        PIPManager.instance?.onPictureInPictureModeChanged(mActivity, player, isInPictureInPictureMode, null)
    }



    /**
     * These listeners are nested, not inner, classes and hold the fragment only through a
     * WeakReference. Once the fragment has been collected, get() returns null and the callback is
     * dropped without effect.
     */
    class PlayerControlViewScreenBrightnessListener internal constructor(netVideoPlayFragment: LocalVideoPlayFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<LocalVideoPlayFragment?> = WeakReference(netVideoPlayFragment)

        override fun onScreenBrightness(brightness: Int) {
            val netVideoPlayFragment = weakReference.get()
            netVideoPlayFragment?.onScreenBrightness(brightness)
        }

    }


    class PlayerCompletionListener internal constructor(netVideoPlayFragment: LocalVideoPlayFragment) : IPlayer.OnCompletionListener {
        private val mWeakReference: WeakReference<LocalVideoPlayFragment?> = WeakReference<LocalVideoPlayFragment?>(netVideoPlayFragment)

        /**
         * onPlayerCompletion has an empty body, so nothing happens when playback ends.
         */
        override fun onCompletion() {
            val localVideoPlayFragment = mWeakReference.get()
            localVideoPlayFragment?.onPlayerCompletion()
        }

    }


    private class PlayerPreparedListener internal constructor(netVideoPlayFragment: LocalVideoPlayFragment) : IPlayer.OnPreparedListener {
        private val mWeakReference: WeakReference<LocalVideoPlayFragment?> = WeakReference<LocalVideoPlayFragment?>(netVideoPlayFragment)

        override fun onPrepared() {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.onPlayerPrepared()
        }

    }



    private class PlayerSnapShotListener internal constructor(netVideoPlayFragment: LocalVideoPlayFragment) : OnSnapShotListener {
        private val mWeakReference: WeakReference<LocalVideoPlayFragment?> = WeakReference(netVideoPlayFragment)

        /**
         * Screenshot callbacks go to two paths: onSnapShot uploads through the presenter, and
         * savePic stores the image on the device.
         */
        override fun onSnapShot(bitmap: android.graphics.Bitmap?, shotTime: String?) {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.saveSnapShotImg(bitmap, shotTime)
        }

        override fun savePic(bitmap: android.graphics.Bitmap?) {
            val netVideoFragment = mWeakReference.get()
            netVideoFragment?.saveImg(bitmap)
        }

    }


    private class OnStateChangedListener internal constructor(f: LocalVideoPlayFragment) : IPlayer.OnStateChangedListener {
        private val mWeakReference: WeakReference<LocalVideoPlayFragment?> = WeakReference<LocalVideoPlayFragment?>(f)

        override fun onStateChanged(state: Int) {
            val netVideoFragment = mWeakReference.get()
            netVideoFragment?.onStateChanged(state)
        }


    }


    private class PlayProgressChangeListener internal constructor(f: LocalVideoPlayFragment) : AliyunVodPlayerView.OnPlayProgressChangeListener {
        private val mWeakReference: WeakReference<LocalVideoPlayFragment?> = WeakReference<LocalVideoPlayFragment?>(f)

        override fun progress(mediaId: String, progress: Long, state: Int, isChangeProgress: Boolean) {
            val netVideoFragment = mWeakReference.get()
            netVideoFragment?.playProgressChange(mediaId, progress, state, isChangeProgress)
        }


    }
}
