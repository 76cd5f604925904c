/*
 * Runs a course video screen around an AliyunVodPlayerView. Arguments are copied into a
 * CourseViewModel scoped to the activity, which carries messages in both directions: player events
 * are posted there for the child pages, and the pages post seeks, play/pause changes and note
 * edits that this fragment observes and passes to the player or to NetVideoPlayPresenter. Course
 * info builds a tab pager of pages, plus a matching set of side-panel fragments in the activity's
 * fl_player_right container, which the full-screen controls slide in. Rotation moves ll_player
 * between its layout parent and the window decor view, with the saved parent kept in
 * VideoPlayer.CONTAINER_LIST, so landscape and portrait moves have to alternate. Downloads use the
 * AliyunDownloadManager singleton and the shared VideoGlobal.mDownloadMediaLists.
 */
package com.lorlezo.module_course.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.PIPManager
import com.lorlezo.aliyunplayer.view.control.ControlView
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.PermissionDesWindow
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.download.AliyunDownloadListener
import com.lorlezo.lib_model.download.AliyunDownloadManager
import com.lorlezo.lib_model.extensions.addFragment
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.lib_model.widget.DiscountPriceWindow
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.NetVideoPlayContract
import com.lorlezo.module_course.presenter.NetVideoPlayPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_net_video_play.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The View side of NetVideoPlayContract. Most work is delegated to mPresenter, and the presenter
 * calls back through the overridden View methods below.
 */
class NetVideoPlayFragment :
    BasePresenterFragment<String, NetVideoPlayContract.View, NetVideoPlayContract.Presenter>(),
    NetVideoPlayContract.View {

    init {
        // Runs at construction, before any view is created, so the shared PlayParameter flag is
        // already true when the player is set up.
        PlayParameter.IS_ORIENTATION = true
    }


    override fun getPresenter(): IPresenter<NetVideoPlayContract.View> = mPresenter

    /**
     * mTitles and mFragments are parallel lists: entry i of each is the label and page of tab i.
     * showCourseInfo clears and refills both together, and MyPagerAdapter reads them live.
     */
    private val mTitles = mutableListOf<String>()
    private val mFragments = arrayListOf<Fragment>()

    /**
     * Each pager page has a separate "Right" twin. The twins are added to the activity's
     * fl_player_right container and switched by showRight, so the same kind of page can exist in
     * the pager and in the side panel at once.
     */
    private val mCatalogFragment: CatalogVideoListFragment by lazy { CatalogVideoListFragment() }
    private val mRightCatalogFragment: CatalogVideoListFragment by lazy { CatalogVideoListFragment() }

    private val mVideoTutorialNotes: VideoTutorialNotesFragment by lazy { VideoTutorialNotesFragment() }
    private val mRightTutorialNotes: VideoTutorialNotesFragment by lazy { VideoTutorialNotesFragment() }

    private val mVideoQuestion: VideoChildQuestionFragment by lazy { VideoChildQuestionFragment() }
    private val mRightVideoQuestion: VideoChildQuestionFragment by lazy { VideoChildQuestionFragment() }

    private val mVideoPhotos: VideoChildPhotosFragment by lazy { VideoChildPhotosFragment() }
    private val mRightPhotos: VideoChildPhotosFragment by lazy { VideoChildPhotosFragment() }


    var mPresenter = NetVideoPlayPresenter()
    /**
     * Kept in a field so onDestroyView can remove the same listener it added in initListener.
     */
    private var pageChangeLis = PagerChangeListener(this)
    /**
     * Holds the most recent side-panel slide-in, so onDestroyView can cancel it if it is still
     * running.
     */
    private var moveXAni: ObjectAnimator? = null
    var viewModel: CourseViewModel? = null

    private var mDownloadManager: AliyunDownloadManager? = null
    private var vodRightTran: FragmentTransaction? = null
    /**
     * Close button of the side panel. It stays null until showVideoRightLayout first opens the
     * panel, so a closeVodRight post before then does nothing.
     */
    private var decorClose: ImageView? = null

    override fun initLayoutId() = R.layout.fragment_net_video_play

    private var myDownloadInfoListener: MyDownloadInfoListener? = null

    override fun initView() {
        super.initView()
        UMEventUtils.onEvent("user_enter_video_page", HashMap())
        // Cleared again in onDestroyView, so the screen stays on only while this fragment has a
        // view.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(mActivity)
        } else {
            StatusBarUtil.setLightMode(mActivity)
        }
        vodRightTran = mActivity.supportFragmentManager.beginTransaction()
        // Colours come from SkinManager at run time rather than straight from resources, so they
        // follow whichever skin is active.
        rb_video_j_c.setBtnSolidColor(SkinManager.get().getColor(R.color.color_f8f9fb))
        tl_tab.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        tl_tab.setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
        tl_tab.setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        // The ViewModel is set up before the listeners, because initListener's handlers and the
        // player callbacks post to it.
        initViewModel()
        initDownloadManager()
        initListener()
    }

    private fun initViewModel() {
        // Uses the activity as the ViewModelProvider owner, so any fragment that asks the same
        // activity's provider gets this very instance. That is how the child pages and this
        // fragment exchange data.
        viewModel = ViewModelProvider(mActivity).get(CourseViewModel::class.java)
        viewModel?.needPlayVideoId = arguments?.getString("vod_id") ?: ""
        viewModel?.needSeekPosition = arguments?.getString("vod_progress") ?: ""
        viewModel?.cateId = arguments?.getString("cate_id") ?: ""
        viewModel?.vodHistoryParentId = arguments?.getString("VOD_HISTORY_PARENT_ID") ?: ""
        // Bundle.getInt returns 0 for a missing key, so DETAILS is the fallback only when
        // arguments itself is null.
        viewModel?.seeVideoType = arguments?.getInt("see_video_type") ?: ArouterParams.seeVideoType.DETAILS

        // These observers use the activity as lifecycle owner, so they stay registered for as long
        // as the activity is alive. The incoming value is treated as seconds and scaled to the
        // player's milliseconds: "90" seeks to 90000.
        viewModel?.changeVideoProgress?.observe(mActivity, Observer {
            seekToPosition(checkNullOrEmptyReturn0(it).toInt() * 1000)
        })
        viewModel?.deletePic?.observe(mActivity, Observer {
            mPresenter.deleteLocalShotPic(it)
        })
        viewModel?.videoPlayChange?.observe(mActivity, Observer {
            mPresenter.changePlayVideo(it)
        })
        viewModel?.changePlayState?.observe(mActivity, Observer {
            if (it) {
                player?.start()
            } else {
                player?.pause()
            }
        })
        viewModel?.addVideoNote?.observe(mActivity, Observer {
            showAddNoteDialog(it)
        })
        viewModel?.deleteNoteSuccess?.observe(mActivity, Observer {
            mPresenter.refreshLocalNote(it, true)
        })
        viewModel?.editNoteSuccess?.observe(mActivity, Observer {
            mPresenter.refreshLocalNote(it, false)
        })
        // Clicks the close button rather than hiding the panel directly, so the panel closes with
        // the same shrink animation.
        viewModel?.closeVodRight?.observe(mActivity, Observer {
            decorClose?.performClick()
        })
        ll_video_service.clickWithTrigger {
            ARouter.getInstance().build("/my/CustomCenterActivity").navigation(mActivity)
        }
        // Posts VIDEO_BUY_CLICK on the default EventBus and then finishes. trySeeOver reuses this
        // path by clicking the button.
        tv_video_buy.clickWithTrigger {
            EventBus.getDefault().post("VIDEO_BUY_CLICK")
            finishActivity()
        }
    }

    override fun showBuyLayout(isShow: Boolean) {
        if (isShow) {
            ll_buy_layout.visible()
        } else {
            ll_buy_layout.gone()
        }
    }

    /**
     * Rebuilds the tabs from course info. The first tab and the last tab are always added; the
     * handout tab is added only when is_handout is "1", and the test tab only when is_test is "1".
     * Example: is_handout "1" and is_test "0" give three tabs, and the player shows the teaching
     * button but not the test button.
     */
    override fun showCourseInfo(info: CourseClassBean) {
        viewModel?.appId = mPresenter.app_id
        viewModel?.appType = mPresenter.app_type
        mTitles.clear()
        mFragments.clear()
        viewModel?.exportGuideUrl = info.export_guide_url
        viewModel?.isHaveTest = info.is_test == "1"
        mTitles.add("目录")
        mFragments.add(mCatalogFragment)
        addFragment(mActivity, mRightCatalogFragment, R.id.fl_player_right, "mRightCatalogFragment")
        player?.setIsShowTeaching(info.is_handout == "1")
        player?.setIsShowVodTest(info.is_test == "1")
        player?.setIsShowVodMenu(true)
        if (info.is_handout == "1") {
            mTitles.add("讲义")
            mFragments.add(mVideoTutorialNotes)
            addFragment(mActivity, mRightTutorialNotes, R.id.fl_player_right, "mRightTutorialNotes")
        }
        if (info.is_test == "1") {
            mTitles.add("测验")
            mFragments.add(mVideoQuestion)
            addFragment(mActivity, mRightVideoQuestion, R.id.fl_player_right, "mRightVideoQuestion")
        }

        mTitles.add("截图册")
        mFragments.add(mVideoPhotos)
        addFragment(mActivity, mRightPhotos, R.id.fl_player_right, "mRightPhotos")

        vp_video.adapter = MyPagerAdapter(childFragmentManager)
        // The offscreen limit equals the page count, so every page stays created while the user
        // switches tabs.
        vp_video.offscreenPageLimit = mTitles.size
        tl_tab.setViewPager(vp_video, mTitles.toTypedArray())

        // Styles tab 0 as selected at the start; onPageChange restyles the tabs on every later
        // selection.
        CommonUtils.setCoursePlayTabStyle(tl_tab, 0)


        player.setKeepScreenOn(true)
        player.setSmallNoBack(true)
    }

    /**
     * Registers a weak-reference listener with the shared download manager; onDestroyView removes
     * it. The download directory is AppTypeUtil's video path, then the user id from
     * UserUtils.getBigUserID, then emptyWithDefault(cate_id, "0"), joined with "/". The cate_id is
     * read at the time this runs.
     */
    private fun initDownloadManager() {
        val context: Context = mActivity.applicationContext
        mDownloadManager = AliyunDownloadManager.getInstance(context)
        val downloadManager = mDownloadManager
        myDownloadInfoListener = MyDownloadInfoListener(this)
        downloadManager!!.addDownloadInfoListener(myDownloadInfoListener)
        val downPath = AppTypeUtil.getVideoDownLoadPath() + "/" + UserUtils.getBigUserID() + "/" + emptyWithDefault(mPresenter.cate_id, "0")
        downloadManager.setDownloadDir(downPath)
    }

    private fun initListener() {
        vp_video.addOnPageChangeListener(pageChangeLis)

        // Opens DialogHelper's JC dialog for the current video. The current position is passed in
        // whole seconds: 125400 ms becomes "125". Nothing opens while videoDetails is null.
        rb_video_j_c.clickWithTrigger {
            mPresenter.videoDetails?.run {
                DialogHelper.showVideoJCDialog(mActivity, this.id, "${player.currentPosition / 1000}", jcDialogCallback(this@NetVideoPlayFragment))
            }
        }
        player.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        player.setOnCompletionListener(PlayerCompletionListener(this))
        player.setOnPreparedListener(PlayerPreparedListener(this))
        player.setOnSnapShotListener(PlayerSnapShotListener(this))
        player.setOnStateChangedListener(OnStateChangedListener(this))
        player.setOnPlayProgressChangeListener(PlayProgressChangeListener(this))
        player.setOnTrySeeOverListener(TrySeeOverListener(this))
        // After an advert finishes, it seeks to the saved history position using the media
        // duration, the same step onPlayerPrepared takes after auto-start.
        player.setAdvCompletedListener {
            player?.mediaInfo?.duration?.run {
                mPresenter.seekToHistoryPosition(this)
            }
        }
        player.setOnVodCollClickListener {
            mPresenter.doCollect()
        }
        player.setOnVodSuspendClickListener {
            // Floating playback is offered only for unlocked videos that are neither try-see nor
            // opened as SHOP_TRY_SEE; every other case gets a toast. In full screen the control
            // view's back action runs first, and then PIPManager takes the player.
            if (mPresenter.videoDetails?.is_unlock == "1" && (mPresenter.videoDetails?.is_try_see != true) && (mPresenter.seeVideoType != ArouterParams.seeVideoType.SHOP_TRY_SEE)) {
                if (isTakeView && player.getCurrentScreenModel() == AliyunScreenMode.Full) {
                    player.mControlView?.onBackClick()
                }
                val pip = PIPManager.instance
                pip?.suspendedPlay(mActivity, player)

            } else {
                ToastUtils.showShort("试看课程不支持该功能哦~ ")
            }
        }
        player.setOnVodDownClickListener {
            mPresenter.downVod()
        }
        // Maps the four control-bar buttons to side-panel types: menu 1, teaching 2, test 3,
        // screenshots 4. These numbers must match the cases in showRight.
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
        // Compares the stored "course_top_ad_time" with today's yyyyMMdd string. If they differ,
        // after 300 seconds it asks the presenter to check for an upgrade offer. showLevelTopAd
        // stores today's date, so once the offer has been shown, later entries that day skip the
        // timer.
        if (SPUtils.getInstance().getString("course_top_ad_time") != TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))) {
            val d = Observable.timer(300, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        mPresenter.checkGoodsCanLevel()
                    }
            // Handed to addDispose so the pending timer is tracked with the fragment's other
            // subscriptions.
            addDispose(d)
        }
        // onConfigurationChanged fires only when the orientation changes, so a screen that starts
        // in landscape moves the player to full screen here.
        if (!ScreenUtils.isPortrait()) {
            player?.changedToLandForwardScape()
            setFullScreen(false)
        }

    }

    override fun showVideoTitle(title: String) {
        player.setVideoTitle(title)
    }

    override fun startDownVod(itemVideo: ItemVideoBean) {
        mDownloadManager?.downVideo(itemVideo, mPresenter.cate_id, UserUtils.getBigUserID())
        // The download icon is set only when the queued item is the video currently playing,
        // matched by id against videoPlayChange.
        if (viewModel?.videoPlayChange?.value?.id == itemVideo.id) {
            player.setDownStatus(true)
        }
        ToastUtils.showShort("已添加至下载列表")
    }

    override fun setCollectState(isColl: Boolean) {
        player?.setVodCollState(isColl)
    }

    /**
     * Before the switch to another video, stores the outgoing item's position in whole seconds and
     * commits it: 61500 ms becomes "61". It also drops the locally cached note text under
     * "note_local_str".
     */
    override fun playNextPro(itemVideo: ItemVideoBean) {
        player?.run {
            SpMMKVUtil.getInstance().removeValueForKey("note_local_str")
            itemVideo.vod_speed = "${currentPosition / 1000}"
            mPresenter.commitPlaySpeed("${currentPosition / 1000}")
        }
    }

    /**
     * The tab index is passed as text to the dialog and also stamped onto the resulting note by
     * addNoteCallback. The trailing lambda hides the navigation and status bars again when the
     * player is in full screen.
     */
    override fun showAddNoteDialog(index: Int) {
        mPresenter.videoDetails?.run {
            NoteDialogHelper(mActivity).showAddCourseNoteDialog(id, (player.currentPosition / 1000).toString(),
                    null, index.toString(), null,
                    mPresenter.app_id, mPresenter.app_type, addNoteCallback(index, this@NetVideoPlayFragment))
                { if (player?.getCurrentScreenModel() == AliyunScreenMode.Full) {
                    BarUtils.setNavBarVisibility(mActivity, false)
                    BarUtils.setStatusBarVisibility(mActivity, false)
                }
                }
        }
    }

    override fun playVideoByVidSts(vidAuth: VideoVidAuth, isAlreadyDown: Boolean) {
        // setDownStatus drives the player's downloaded indicator from isAlreadyDown.
        player.setVidAuth(vidAuth)
        player.setDownStatus(isAlreadyDown)
    }

    override fun downVideoByVidAuth(vidAuth: VidAuth, info: AliyunDownloadMediaInfo) {
        // The auth is stored on the manager before prepareDownload is called. Results come back
        // through MyDownloadInfoListener.
        mDownloadManager?.run {
            setmVidAuth(vidAuth)
            prepareDownload(vidAuth, info)
        }
    }

    override fun playLocalVideo(mediaId: String, localPath: String) {
        // The first callback plays the downloaded file. The trailing lambda receives a
        // PermissionDesWindow and shows a permission-needed dialog whose callback only dismisses
        // that window.
        PermissionManager.storage(mActivity, localVideoStorageCallback(localPath, this, mediaId))
        { permission ->
            DialogHelper.showNeedPermissionDialog2(mActivity,
                resources.getString(R.string.permission_1), localVideoPermissionCallback(permission))
        }
    }

    override fun setMarqueeText(text: String) {
        player.setMarqueeText(text)
    }

    override fun seekToPosition(position: Int) {
        player.seekTo(position)
    }

    //显示右侧的弹出图层
    private fun showVideoRightLayout(type: Int) {
        val decorOther = mActivity.window.decorView.findViewById(R.id.rl_other) as RelativeLayout
        if (decorOther.visibility == View.GONE) {
            val maxWidth = ScreenUtils.getAppScreenWidth() * 48 / 100
            val decorFPR = mActivity.window.decorView.findViewById(R.id.fl_player_right) as FrameLayout
            val decorPlayer = mActivity.window.decorView.findViewById(R.id.player) as AliyunVodPlayerView
            // A height of -1 is MATCH_PARENT.
            decorOther.layoutParams = LinearLayout.LayoutParams(maxWidth, -1)
            decorOther.visible()
            decorFPR.visible()
            showRight(type)
            moveXAni = ObjectAnimator.ofFloat(decorOther, "translationX", maxWidth.toFloat(), 0f)
            moveXAni?.duration = 300
            moveXAni?.start()
            moveXAni?.addListener(videoRightAnimatorListener(decorPlayer))
            // The close button is looked up and rebound each time the panel opens from hidden.
            decorClose = mActivity.window.decorView.findViewById(R.id.iv_video_right_close) as ImageView?
            decorClose?.clickWithTrigger {
                val view = mActivity.window.decorView.findViewById(R.id.rl_other) as RelativeLayout?
                if (view != null && view.visibility == View.VISIBLE) {
                    // Closing counts i from 20 to 0 and sets the width to maxWidth*i/20, so at
                    // i=10 a 1152 px panel is 576 px wide. Once i reaches 2 or less, the panel and
                    // container are hidden and the player's changeS runs.
                    val va = ValueAnimator.ofInt(20, 0)
                    va.duration = 300
                    va.addUpdateListener {
                        val i = it.animatedValue as Int
                        decorOther.layoutParams = LinearLayout.LayoutParams(maxWidth * i / 20, -1)
                        if (i <= 2) {
                            decorFPR.gone()
                            decorOther.gone()
                            decorPlayer.changeS()
                        }
                    }
                    va.interpolator = LinearInterpolator()
                    va.start()
                }
            }
        } else {
            showRight(type)
        }
    }

    /**
     * Builds one transaction that hides every other side fragment and shows the requested one. The
     * isAdded checks are needed because the handout and test twins exist only for courses that
     * have them. Any type outside 1 to 4 does nothing, and no commit happens.
     */
    private fun showRight(type: Int) {
        val manger = mActivity.supportFragmentManager
        val transaction = manger.beginTransaction()
        when (type) {
            1 -> {
                if (mRightTutorialNotes.isAdded) {
                    transaction.hide(mRightTutorialNotes)
                }
                if (mRightVideoQuestion.isAdded) {
                    transaction.hide(mRightVideoQuestion)
                }
                if (mRightPhotos.isAdded) {
                    transaction.hide(mRightPhotos)
                }
                transaction.show(mRightCatalogFragment)
                transaction.commit()
            }
            2 -> {
                if (mRightCatalogFragment.isAdded) {
                    transaction.hide(mRightCatalogFragment)
                }
                if (mRightVideoQuestion.isAdded) {
                    transaction.hide(mRightVideoQuestion)
                }
                if (mRightPhotos.isAdded) {
                    transaction.hide(mRightPhotos)
                }
                transaction.show(mRightTutorialNotes)
                transaction.commit()
            }
            3 -> {
                if (mRightCatalogFragment.isAdded) {
                    transaction.hide(mRightCatalogFragment)
                }
                if (mRightTutorialNotes.isAdded) {
                    transaction.hide(mRightTutorialNotes)
                }
                if (mRightPhotos.isAdded) {
                    transaction.hide(mRightPhotos)
                }
                transaction.show(mRightVideoQuestion)
                transaction.commit()
            }
            4 -> {
                if (mRightCatalogFragment.isAdded) {
                    transaction.hide(mRightCatalogFragment)
                }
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

    override fun showJCLayout() {
        rb_video_j_c.visible()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait puts the player back in its layout container; landscape moves it onto the decor
        // view.
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    //播放手势调节屏幕亮度
    private fun onScreenBrightness(brightness: Int) {
        if (player != null) {
            player.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity.window
        val lp = window.attributes
        // The value is scaled by 1/100 for the window, so 50 becomes 0.5.
        lp.screenBrightness = brightness / 100f
        window.attributes = lp
    }

    private fun onPlayerCompletion() {
        // While in picture-in-picture mode (API 24 and up), completion does nothing. Otherwise
        // playNextVideo is posted for the ViewModel's observers.
        if (Build.VERSION.SDK_INT >= 24 && mActivity.isInPictureInPictureMode) {
            return
        } else {
            viewModel?.playNextVideo?.postValue(true)
        }
    }

    private fun onPlayerPrepared() {
        // When PlayParameter.IS_VIDEO is set, a prepared video is neither started nor moved to its
        // history position.
        if (PlayParameter.IS_VIDEO) {
            return
        }
        if (player != null) {
            player.start()
            player?.mediaInfo?.duration?.run {
                mPresenter.seekToHistoryPosition(this)
            }
        }
    }

    private fun saveSnapShotImg(bitmap: Bitmap, shotTime: String) {
        // Only users for whom UserUtils.isOnlyLogin is true can upload a screenshot; everyone else
        // gets a login toast.
        if (UserUtils.isOnlyLogin()) {
            mPresenter.commitShotPic(bitmap, shotTime)
        } else {
            ToastUtils.showShort("请先登录")
        }
    }

    private fun saveImg(bitmap: Bitmap?) {
        // A null bitmap is ignored. Otherwise the image is saved through DonwloadSaveImg once the
        // storage permission call invokes the first lambda.
        if (bitmap != null) {
            PermissionManager.storage(mActivity, { DonwloadSaveImg.donwloadImg(mActivity, bitmap) })
            { permission ->
                DialogHelper.showNeedPermissionDialog2(mActivity,
                    mActivity.resources.getString(R.string.permission_4), saveImgPermissionCallback(permission))
            }
        }
    }

    /**
     * Publishes the new state together with the current position, and tells PIPManager as well, so
     * floating playback can react.
     */
    private fun onStateChanged(state: Int) {
        if (player != null) {
            val bean = VodSpeedAndStateBean()
            bean.state = state
            bean.progress = player.currentPosition
            val pip = PIPManager.instance
            pip?.onPlayStateChanged(state, mActivity)
            viewModel?.videoStateChanged?.postValue(bean)
        }
    }

    private fun playProgressChange(mediaId: String, progress: Long, state: Int, isChangeProgress: Boolean) {
        viewModel?.videoPlaySpeed?.run {
            val bean = VodSpeedAndStateBean()
            // A progress value is attached only for a real seek of at least 1. A seek reported at
            // 0 goes out with isChangeProgress false and the bean's default progress. Nothing is
            // posted if videoPlaySpeed is null.
            if (isChangeProgress && progress >= 1L) {
                bean.progress = progress
            }
            bean.mediaId = mediaId
            bean.state = state
            bean.isChangeProgress = isChangeProgress && progress >= 1L
            postValue(bean)
        }
    }

    override fun commitShotPicSuccess(bean: ItemVideoBean) {
        viewModel?.shotPic?.postValue(bean)
        // Besides the ViewModel post, DELETE_ADD_SCREEN_SHOT goes out on EventBus for other
        // subscribers.
        EventBus.getDefault().post("DELETE_ADD_SCREEN_SHOT")
    }

    override fun onResume() {
        super.onResume()
        if (player != null) {
            player.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // In picture-in-picture mode, pausing the activity leaves playback running and skips the
        // class record.
        if (Build.VERSION.SDK_INT >= 24 && mActivity.isInPictureInPictureMode) {
            return
        } else {
            if (player != null) {
                player.pause()
            }
            val current = viewModel?.videoPlayChange?.value
            current?.run {
                mPresenter.addClassRecord(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (player != null) {
            player.onStop()
            // Commits the position in whole seconds on every stop, including while in
            // picture-in-picture mode.
            mPresenter.commitPlaySpeed("${player.currentPosition / 1000}")
        }
    }

    private fun trySeeOver() {
        // The buy choice clicks tv_video_buy, which posts the buy event and finishes; the other
        // choice just finishes.
        DialogHelper.showDialog(mActivity,
            "    试听已结束\n如需查看完整内容，请购买本课程", "取消", "去购买", false, 0) {
            if (it) {
                tv_video_buy.performClick()
            } else {
                finishActivity()
            }
        }
    }

    /**
     * Records the current video (only when connected), cancels the slide-in, destroys the player,
     * and removes both the download and the page listeners. It then clears the shared
     * CONTAINER_LIST and the cached note. super runs last, after all cleanup that touches views.
     */
    override fun onDestroyView() {
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val current = viewModel?.videoPlayChange?.value
        current?.run {
            if (NetworkUtils.isConnected()) {
                mPresenter.addRecord(this)
            }
        }
        if (moveXAni != null && moveXAni!!.isRunning) {
            moveXAni?.cancel()
        }
        if (player != null) {
            player.onDestroy()
        }
        if (mDownloadManager != null) {
            mDownloadManager!!.removeDownloadInfoListener(myDownloadInfoListener)
        }
        vp_video.removeOnPageChangeListener(pageChangeLis)
        VideoPlayer.CONTAINER_LIST.clear()
        SpMMKVUtil.getInstance().removeValueForKey("note_local_str")
        super.onDestroyView()
    }

    /**
     * Receives string events from the default EventBus on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(event: String) {
        if (event == "pay_sucess") {
            // A payment finishes the screen only when PIPManager reports it is not in picture
            // mode. If PIPManager.instance is null, the comparison is false and the screen stays.
            if (PIPManager.instance?.isPictureMode == false) {
                finishActivity()
            }
        } else if (event == "video_share_unlock_success") {
            finishActivity()
        }
    }

    /**
     * Called by the host activity. In full screen, back only leaves full screen; otherwise the
     * activity finishes.
     */
    fun onBackPressed() {
        if (isTakeView && player.getCurrentScreenModel() == AliyunScreenMode.Full) {
            player.mControlView?.onBackClick()
        } else {
            finishActivity()
        }
    }

    /**
     * Portrait needs a saved container. ll_player is detached from the decor view and from any
     * other parent, added to CONTAINER_LIST.last at full size, and then the list is popped.
     * Landscape acts only when the list is empty: it saves the current parent, moves ll_player
     * onto the decor view and gives the player focus. Repeated landscape calls therefore do not
     * move it twice.
     */
    private fun setFullScreen(isPortrait: Boolean) {
        if (player != null) {
            if (isPortrait) {
                if (VideoPlayer.CONTAINER_LIST.size == 0 || ll_player == null) {
                    return
                }
                mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                val decorView = mActivity.window.decorView as ViewGroup
                decorView.removeView(ll_player)
                if (ll_player.parent != null) {
                    val viewParent = ll_player.parent as ViewGroup
                    viewParent.removeView(ll_player)
                }
                val contentView = VideoPlayer.CONTAINER_LIST.last
                LogUtils.e("VideoPlayer.CONTAINER_LIST", VideoPlayer.CONTAINER_LIST.last.id)
                contentView.addView(ll_player, RelativeLayout.LayoutParams(-1, -1))
                VideoPlayer.CONTAINER_LIST.pop()

                // The side panel is hidden whenever the player returns to portrait.
                val view = mActivity.window.decorView.findViewById(R.id.rl_other) as RelativeLayout?
                if (view != null) {
                    view.gone()
                }
            } else {
                if (VideoPlayer.CONTAINER_LIST.isEmpty()) {
                    val viewParent = ll_player.parent as ViewGroup
                    val oldContent = viewParent
                    oldContent.removeView(ll_player)
                    VideoPlayer.CONTAINER_LIST.add(oldContent)
                    val decorView = mActivity.window.decorView as ViewGroup
                    player.isFocusable = true
                    player.isFocusableInTouchMode = true
                    player.requestFocus()
                    player.requestFocusFromTouch()
                    decorView.addView(ll_player, FrameLayout.LayoutParams(-1, -1))
                }
            }
        }
    }

    private var discountPriceWindow: DiscountPriceWindow? = null

    /**
     * The window is built only once, so its money text and click action come from the first call.
     * Each call stores today's date, shows the window and closes it after 10 seconds if it is
     * still showing.
     */
    override fun showLevelTopAd(money: String) {
        if (discountPriceWindow == null) {
            discountPriceWindow = DiscountPriceWindow(mActivity, money) {
                ARouter.getInstance().build("/find/CommodityUpgradeActivity")
                    .withString("app_id", mPresenter.app_id)
                    .withString("app_type", mPresenter.app_type)
                    .withString("goods_level_type", ArouterParams.GoodsLevelType.COURSE)
                    .navigation(mActivity)
            }
        }
        discountPriceWindow?.run {
            SPUtils.getInstance().put("course_top_ad_time", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd")))
            showPopupWindow()
            val d = Observable.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (isShowing) {
                            dismiss()
                        }
                    }
            addDispose(d)
        }

    }

    /**
     * 下载准备。
     */
    private fun onDownPrepared(list: MutableList<AliyunDownloadMediaInfo>?) {
        if (list != null && list.size > 0) {
            val mediaInfo = list!![0]
            mPresenter.videoDetails?.title?.run {
                mediaInfo.title = this
            }
            if (VideoGlobal.mDownloadMediaLists.contains(mediaInfo)) {
                val idx = VideoGlobal.mDownloadMediaLists.indexOf(mediaInfo)
                val savePath = VideoGlobal.mDownloadMediaLists.get(idx).savePath ?: ""
                if (File(savePath).exists()) {
                    ToastUtils.showShort("此视频已经下载")
                } else {
                    mDownloadManager?.startDownload(mediaInfo)
                }
            } else {
                mDownloadManager?.startDownload(mediaInfo)
                if (!VideoGlobal.mDownloadMediaLists.contains(mediaInfo)) {
                    VideoGlobal.mDownloadMediaLists.add(mediaInfo)
                }
            }
        }
    }

    /**
     * 请求获取vidAuth
     * @param info
     */
    private fun onRequestVidAuth(info: AliyunDownloadMediaInfo?) {
        if (info != null) {
            mPresenter.getDownVidAuth(info)
        }
    }

    /**
     * 添加下载
     * @param infos
     */
    private fun onDownAdd(infos: MutableList<AliyunDownloadMediaInfo>?) {
        if (infos != null) {
            for (info in infos) {
                if (VideoGlobal.mDownloadMediaLists.contains(info)) {
                    continue
                } else if (VideoGlobal.mDownloadMediaLists.contains(info)) {
                    continue
                } else {
                    VideoGlobal.mDownloadMediaLists.add(info)
                }
            }
        }
    }

    /**
     * 下载出错，鉴权过期时不提示
     */
    private fun onDownError(info: AliyunDownloadMediaInfo?, code: ErrorCode?) {
            if ((code != null && code.value == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.value) ||
                    (code != null && code.value == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.value)) {

            } else {
                ToastUtils.showShort("下载失败")
            }
    }

    /**
     * One-shot image callback: onActivityResult calls it with the first picked path while
     * isNoteSelectPhoto is true, then clears it.
     */
    private var noteImgResult: ((img: String) -> Unit)? = null
    private var isNoteSelectPhoto: Boolean = false

    private fun onPageChange(position: Int) {
        CommonUtils.setCoursePlayTabStyle(tl_tab, position)
    }


    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (!isInPictureInPictureMode) {
            val current = viewModel?.videoPlayChange?.value
            current?.run {
                if (NetworkUtils.isConnected()) {
                    mPresenter.addRecord(this)
                }
            }
        }
        player?.setIsPictureInPicture(isInPictureInPictureMode)
        val pip = PIPManager.instance
        pip?.onPictureInPictureModeChanged(mActivity, player, isInPictureInPictureMode, null)
    }

    /**
     * For request 1202 with RESULT_OK, the Matisse result paths are read. An empty result shows a
     * toast; otherwise the first path goes to noteImgResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val pathList = Matisse.obtainPathResult(data)
            if (pathList.isNotEmpty()) {
                if (isNoteSelectPhoto) {
                    noteImgResult?.invoke(pathList[0])
                    noteImgResult = null
                }
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    /**
     * Reads mFragments and mTitles at call time, on the child fragment manager, so it always
     * reflects the latest showCourseInfo.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount() = mFragments.size

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int) = mFragments[position]
    }

    /**
     * Only page selection matters here; it restyles the tab strip.
     */
    private inner class PagerChangeListener(f: NetVideoPlayFragment) : ViewPager.OnPageChangeListener {
        val playF = WeakReference(f).get()
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            playF?.onPageChange(position)
        }

    }

    /** 纠错：提交所选类型，时间点为当前播放位置（秒）。 */
    private fun jcDialogCallback(f: NetVideoPlayFragment): (String) -> Unit {
        val weak = WeakReference(f)
        // The position is read again when a type is chosen, not when the dialog opened. Nothing is
        // sent if the fragment is gone or videoDetails is null.
        return { type ->
            weak.get()?.run {
                mPresenter.videoDetails?.let {
                    mPresenter.videoJC(it.id, "${player.currentPosition / 1000}", type, "")
                }
            }
        }
    }

    /** 播放页里记下的笔记：标上讲义序号后交给讲义页（addNoteSuccess）。 */
    private fun addNoteCallback(index: Int, f: NetVideoPlayFragment): (Int, CourseNotes?) -> Unit {
        val weak = WeakReference(f)
        // Type 3 posts a deletion and type 2 an edit, and both are observed in initViewModel and
        // passed to refreshLocalNote. Any other type posts an addition. A null note posts nothing.
        return { type, note ->
            note?.vod_adapter_index = index
            weak.get()?.run {
                if (note != null) {
                    when (type) {
                        3 -> viewModel?.deleteNoteSuccess?.postValue(note)
                        2 -> viewModel?.editNoteSuccess?.postValue(note)
                        else -> viewModel?.addNoteSuccess?.postValue(note)
                    }
                }
            }
        }
    }

    /** 有存储权限后播放已下载的文件。 */
    private fun localVideoStorageCallback(localPath: String, f: NetVideoPlayFragment, mediaId: String): () -> Unit {
        // Sets the shared PlayParameter.IS_FROM_LOCAL flag, plays localPath as a UrlSource and
        // marks the video as downloaded.
        val weak = WeakReference(f)
        return {
            weak.get()?.run {
                PlayParameter.IS_FROM_LOCAL = true
                player.setLocalSource(UrlSource().apply { uri = localPath })
                player.setDownStatus(true)
                ToastUtils.showShort("正在使用已下载的视频文件播放")
            }
        }
    }

    private fun localVideoPermissionCallback(permission: PermissionDesWindow): () -> Unit = { permission.dismiss() }

    private fun saveImgPermissionCallback(permission: PermissionDesWindow): () -> Unit = { permission.dismiss() }

    /** 右侧面板滑入结束后重新隐藏系统栏。 */
    private fun videoRightAnimatorListener(player: AliyunVodPlayerView): AnimatorListenerAdapter {
        val weak = WeakReference(player)
        return object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                weak.get()?.hideSystemUI()
            }
        }
    }

    /**
     * Each player listener below holds the fragment only through a WeakReference, so the player's
     * reference to the listener does not keep the fragment alive. Once the fragment is collected,
     * events are dropped.
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: NetVideoPlayFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference = WeakReference<NetVideoPlayFragment>(netVideoPlayFragment)
        override fun onScreenBrightness(brightness: Int) {
            weakReference.get()?.onScreenBrightness(brightness)
        }

    }

    /**
     * Completion events go to onPlayerCompletion, which skips auto-advance while in
     * picture-in-picture mode.
     */
    class PlayerCompletionListener(netFragment: NetVideoPlayFragment) : IPlayer.OnCompletionListener {

        private val mWeakReference: WeakReference<NetVideoPlayFragment?> = WeakReference(netFragment)

        override fun onCompletion() {
            mWeakReference.get()?.onPlayerCompletion()
        }
    }

    private class PlayerPreparedListener(netFragment: NetVideoPlayFragment) : IPlayer.OnPreparedListener {
        private val mWeakReference: WeakReference<NetVideoPlayFragment?> = WeakReference(netFragment)
        override fun onPrepared() {
            mWeakReference.get()?.onPlayerPrepared()
        }

    }

    /**
     * onSnapShot uploads the snapshot with its time; savePic saves the bitmap to the device.
     */
    private class PlayerSnapShotListener(netFragment: NetVideoPlayFragment) : OnSnapShotListener {
        private val mWeakReference: WeakReference<NetVideoPlayFragment?> = WeakReference(netFragment)

        override fun onSnapShot(bitmap: Bitmap, shotTime: String) {
            mWeakReference.get()?.saveSnapShotImg(bitmap, shotTime)
        }

        override fun savePic(bitmap: Bitmap?) {
            mWeakReference.get()?.saveImg(bitmap)
        }

    }

    private class OnStateChangedListener(netFragment: NetVideoPlayFragment) : IPlayer.OnStateChangedListener {
        private val mWeakReference = WeakReference<NetVideoPlayFragment?>(netFragment)
        override fun onStateChanged(state: Int) {
            mWeakReference.get()?.onStateChanged(state)
        }
    }

    /**
     * Forwards every progress report to playProgressChange, which decides whether it counts as a
     * seek.
     */
    private class PlayProgressChangeListener(f: NetVideoPlayFragment) : AliyunVodPlayerView.OnPlayProgressChangeListener {
        private val mWeakReference = WeakReference(f)
        override fun progress(mediaId: String, progress: Long, state: Int, isChangeProgress: Boolean) {
            mWeakReference.get()?.playProgressChange(mediaId, progress, state, isChangeProgress)
        }
    }

    private class TrySeeOverListener(f: NetVideoPlayFragment) : AliyunVodPlayerView.OnTrySeeOverListener {
        private val mWeakReference = WeakReference(f)

        override fun trySeeOver() {
            mWeakReference.get()?.trySeeOver()
        }
    }

    /**
     * Forwards download errors and added items to the fragment through a weak reference set in
     * init. The error message and request id are not passed on.
     */
    private class MyDownloadInfoListener(fragment: NetVideoPlayFragment) : AliyunDownloadListener() {

        private var weakFragment: WeakReference<NetVideoPlayFragment?>? = null

        override fun onError(aliyunDownloadMediaInfo: AliyunDownloadMediaInfo?, code: ErrorCode?, message: String?, requestId: String?) {
            weakFragment?.get()?.onDownError(aliyunDownloadMediaInfo, code)
        }

        /**
         * Prepared lists are not forwarded to the fragment from here.
         */
        override fun onPrepared(mediaInfos: MutableList<AliyunDownloadMediaInfo>?) {

        }

        override fun onAdd(mediaInfos: MutableList<AliyunDownloadMediaInfo>?) {
            weakFragment?.get()?.onDownAdd(mediaInfos)
        }

        init {
            weakFragment = WeakReference(fragment)
        }

    }


}
