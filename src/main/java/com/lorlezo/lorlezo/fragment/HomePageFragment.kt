/*
 * Hosts the app's main screen: five page fragments in a ViewPager that cannot be swiped, driven by
 * a CommonTabLayout that shows either four or five tabs. With four tabs, tab positions and page
 * indexes differ, so every jump converts between them. EventBus strings, shop/forum events and
 * push payloads become HomeJumpBean values posted to the shared HomePageViewModel, and its
 * observer selects the page. The fragment also sets the push alias and registers with WeChat. It
 * renews Aliyun offline-download auth and queues the start-up dialogs run by HomeTaskManager. A
 * push payload that arrives before initData is kept in arguments and handled on the next onResume.
 */
package com.lorlezo.lorlezo.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.VidAuth
import com.aliyun.private_service.PrivateService
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.HomePageContract
import com.lorlezo.lorlezo.help.HomeUpdateTask
import com.lorlezo.lorlezo.help.HomeWebAdTask
import com.lorlezo.lorlezo.help.HomeGuideTask
import com.lorlezo.lorlezo.presenter.HomePagePresenter
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.adapter.HomePagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.HomeJumpBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.personal.UserMessageNumsVo
import com.lorlezo.lib_model.download.AliyunDownloadListener
import com.lorlezo.lib_model.download.AliyunDownloadManager
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.HomeTaskManager
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.lib_model.help.MessageReceiveHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.util.JPushUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.module_course.fragment.ReCommentFragment
import com.lorlezo.module_find.fragment.ShopHomeFragment
import com.lorlezo.module_forum.fragment.ForumNewHomeFragment
import com.lorlezo.module_my.fragment.MyHomePageFragment
import com.lorlezo.module_tiku_online.fragment.TiKuHomeOnlineFragment
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_home_page.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.lang.ref.WeakReference

class HomePageFragment : BasePresenterFragment<String,
        HomePageContract.View, HomePageContract.Presenter>(), HomePageContract.View {
    var mPresenter: HomePagePresenter = HomePagePresenter()
    /**
     * The five page fragments are added to the pager in this order, so their page indexes are 0 to
     * 4. Every jump index used in this class refers to that order.
     */
    var mTiKuFragmentOnline: TiKuHomeOnlineFragment = TiKuHomeOnlineFragment()
    var mCourseFragment: ReCommentFragment = ReCommentFragment()
    var mForumFragment: ForumNewHomeFragment = ForumNewHomeFragment()
    var mShopHomeFragment: ShopHomeFragment = ShopHomeFragment()
    var mMyFragment: MyHomePageFragment = MyHomePageFragment()
    /**
     * False until the push bundle in arguments has been passed to messageReceiveHelper. onResume
     * consumes it once, and handleOpenJPushMessage resets it when it stores a new bundle.
     */
    private var isLoadPushMessage = false
    /**
     * Lazy, so mActivity is read only on first use, from onResume or handleOpenJPushMessage, when
     * the fragment is attached.
     */
    private val messageReceiveHelper: MessageReceiveHelper by lazy {
        return@lazy MessageReceiveHelper(this.mActivity as AppCompatActivity)
    }
    /**
     * Set only once pager setup in initData has finished. Before that, incoming push intents are
     * stored instead of handled.
     */
    private var isStartYes = false


    companion object {
        /**
         * The caller's bundle is nested under jpush_json_str, the key that onResume and
         * handleOpenJPushMessage read back. A null bundle is stored as null.
         */
        fun getInstance(bundle: Bundle?): HomePageFragment {
            val fragment = HomePageFragment()
            val data1 = Bundle()
            data1.putBundle("jpush_json_str", bundle)
            fragment.arguments = data1
            return fragment
        }
    }

    /**
     * Taken from the activity's ViewModelStore, so it is shared with other fragments of the same
     * activity. It stays null until initView runs.
     */
    var viewModel: HomePageViewModel? = null


    override fun getPresenter(): IPresenter<HomePageContract.View> {
        return mPresenter
    }

    /**
     * Created in initView. initHomeTask and the web-ad observer add tasks to it and then call
     * execute.
     */
    var homeTaskManager: HomeTaskManager? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initJPushAlias()
        // The crash scene tag is set only when a user ID is stored, and that ID is parsed as an
        // integer.
        if (!TextUtils.isEmpty(UserUtils.getBigUserID())) {
            CrashReport.setUserSceneTag(mActivity, UserUtils.getBigUserID().toInt())
        }
        try {
            // Any exception while starting the answer upload is only printed, so fragment creation
            // goes on. The disposable is released in onDestroyView.
            this.submitDisposable = SubmitAnswerHelper.submitAllUserAnswer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        regToWx()
    }

    override fun initView() {
        super.initView()
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
        // If the LiveData has no value yet, this builds the tabs as if the course tab were hidden.
        // The isShowHomeCourse observer in bindVM rebuilds them once a value arrives.
        mPresenter.updateTabData(viewModel?.isShowHomeCourse?.value == true)
        homeTaskManager = HomeTaskManager(mActivity)
        viewModel?.requestMessageNum()
        bindVM()
        commonTabLayout.setOnTabSelectListener(tabSelectListener)
        // Consuming every touch, together with setScroll(false) in initData, means pages change
        // only through the tab listener or jumps, never by swiping.
        viewpager?.setOnTouchListener { _, _ -> true }
    }

    override fun initData() {
        //初始化首页
        val fragmentManager = mActivity.supportFragmentManager
        val pagerAdapter = HomePagerAdapter(fragmentManager)
        pagerAdapter.addFragment(mTiKuFragmentOnline)
        pagerAdapter.addFragment(mCourseFragment)
        pagerAdapter.addFragment(mForumFragment)
        pagerAdapter.addFragment(mShopHomeFragment)
        pagerAdapter.addFragment(mMyFragment)
        viewpager.adapter = pagerAdapter
        viewpager.setScroll(false)
        // Keeps all five pages in memory, so switching tabs never recreates a child fragment.
        viewpager.offscreenPageLimit = pagerAdapter.count
        isStartYes = true
        //初始化任务管理器并初始化首页弹框
        initHomeTask()
        //初始化阿里云下载
        val downloadManager = AliyunDownloadManager.getInstance(mActivity.applicationContext)
        // The listener holds this fragment weakly, so the download manager singleton does not keep
        // it alive.
        val downloadInfoListener = MyDownloadInfoListener(this)
        downloadManager.addDownloadInfoListener(downloadInfoListener)
        var config = DownloaderConfig()
        config.mConnectTimeoutS = 20
        config.mNetworkTimeoutMs = 20 * 1000L
        downloadManager.setDownloaderConfig(config)
        try {
            // The asset's bytes go unchanged to PrivateService.initService. The buffer is sized by
            // available() and filled by one read. An IOException is only printed, and initService
            // is then skipped.
            val inputStream = mActivity.assets.open("encryptedApp.dat")
            val length = inputStream.available()
            val buffer = ByteArray(length)
            inputStream.read(buffer)
            inputStream.close()
            PrivateService.initService(mActivity, buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The global list is replaced with a new empty one before the database callback adds the
        // stored download records to it.
        VideoGlobal.mDownloadMediaLists = ArrayList()
        downloadManager.findDatasByDb {
            VideoGlobal.mDownloadMediaLists.addAll(it)
        }
        //记录用户活跃时间
        mPresenter.recordUserActive()
        DaKaHelper.commitAllUserStudyTime()
        mPresenter.verificationUserToken()
    }

    private fun initHomeTask() {
        val weakReference = WeakReference<Context>(mActivity)
        LogUtils.d("huanghai", this, "HomePageFragment.initHomeTask", "initHomeTask")
        // Only the update task is queued here. The ad and guide tasks are added later by the
        // homeWebAdBean observer, each followed by another execute call.
        homeTaskManager?.addTask(HomeUpdateTask.getInstance(weakReference.get()) as IHomeTask)
        homeTaskManager?.execute()
    }

    //下载请求Video AuthInfo的监听器
    private class MyDownloadInfoListener(fragment: HomePageFragment) : AliyunDownloadListener() {
        /**
         * Each callback is forwarded only while the fragment is still reachable. After it is
         * collected, events are dropped.
         */
        private val fragmentRef: WeakReference<HomePageFragment> = WeakReference(fragment)

        override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode?, msg: String?, requestId: String?) {
            fragmentRef.get()?.onDownError(info, code)
        }

        override fun onRequestVidAuth(info: AliyunDownloadMediaInfo?) {
            fragmentRef.get()?.onRequestVidAuth(info)
        }

        override fun onDown(info: AliyunDownloadMediaInfo?) {
            // A download event is handled the same way as an auth request: both ask the presenter
            // for a fresh VidAuth for that media.
            fragmentRef.get()?.onRequestVidAuth(info)
        }
    }

    private fun bindVM() {
        viewModel?.apply {
            // Handles only the first value, because the observer removes itself in both branches.
            // A null ad queues only the guide task. A non-null ad queues the web-ad task and then
            // the guide task on the UI thread.
            this.homeWebAdBean.observe(this@HomePageFragment, object : Observer<ItemAdBean?> {
                override fun onChanged(t: ItemAdBean?) {
                    val weakReference = WeakReference<Context>(mActivity)
                    LogUtils.d("huanghai", this, "HomePageFragment.onChanged", "")
                    if (t == null) {
                        this@apply.homeWebAdBean.removeObserver(this)
                        homeTaskManager?.addTask(HomeGuideTask.getInstance(weakReference.get()) as IHomeTask)
                        homeTaskManager?.execute()
                    }
                    if (t != null) {
                        this@apply.homeWebAdBean.removeObserver(this)
                        uiThread {
                            homeTaskManager?.addTask(HomeWebAdTask.getInstance(weakReference.get(), t) as IHomeTask)
                            homeTaskManager?.addTask(HomeGuideTask.getInstance(weakReference.get()) as IHomeTask)
                            homeTaskManager?.execute()
                        }
                    }
                }
            })
            // parentPos is a page index that onTabSelect maps to a tab. The jump is wrapped in a try block so a bad value
            // cannot crash the observer.
            jump.observe(this@HomePageFragment, Observer {
                try {
                    onTabSelect(it.parentPos)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            // Null clears the cached counts. A value is cached and shown as a badge on the last
            // tab by showMessageNum.
            this.userMessageNumbsVo?.observe(this@HomePageFragment, Observer {
                if (it != null) {
                    showMessageNum(it)
                } else {
                    MMKV.mmkvWithID("USER_MESSAGE_NUM").clearAll()
                }
            })
            // Rebuilds the tab list whenever course visibility changes. setTabData then moves the
            // selection so the same page stays selected.
            isShowHomeCourse.observe(this@HomePageFragment, Observer {
                mPresenter.updateTabData(it)
            })
        }
    }

    /**
     * Read and reset by tabSelectListener. Set to false by the shop jumps and the forum jump.
     */
    var isPostChangeViewMode = true
    private val tabSelectListener = object : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            // With four tabs, page 1 has no tab, so tab positions above 0 map one page higher. For
            // example, tab 3 selects page 4. With five tabs, positions and pages match.
            if (commonTabLayout.tabCount == 4 && position > 0) {
                viewpager.setCurrentItem((position + 1), false)
            } else {
                viewpager.setCurrentItem(position, false)
            }
            // This is a one-shot switch. A jump that sets it to false skips posting this page index
            // once, then it turns back on for later selections.
            if (isPostChangeViewMode) {
                // Posts the pager's page index, not the tab position. postValue delivers it to
                // observers later on the main thread.
                viewModel?.homeCurrentPosition?.postValue(viewpager.currentItem)
            } else {
                isPostChangeViewMode = true
            }

        }

        override fun onTabReselect(position: Int) {

        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_home_page
    }

    override fun setTabData(tabData: ArrayList<CustomTabEntity>) {
        // Acts only when the number of tabs changes. Inside the apply blocks, currentTab and
        // tabCount are the local copies; only setCurrentTab changes the layout.
        if (tabData.size != commonTabLayout.tabCount) {
            var tabCount = commonTabLayout.tabCount
            var currentTab = commonTabLayout.currentTab
            commonTabLayout.setTabData(tabData)
            // Going from four to five tabs inserts a tab before any selected tab above 0. A
            // current tab of 2 becomes 3, so the same page stays selected, capped at the last tab.
            if (tabData.size > tabCount && currentTab > 0) {
                commonTabLayout?.apply {
                    currentTab++
                    currentTab = Math.min(currentTab, tabData.size - 1)
                    this.setCurrentTab(currentTab)
                }
            } else if (tabData.size < tabCount && currentTab > 0) {
                commonTabLayout?.apply {
                    currentTab--
                    tabCount--
                    currentTab = Math.min(currentTab, tabCount)
                    this.setCurrentTab(currentTab)
                }
            } else {
                // Reached when tab 0 is selected, which stays selected after the change.
                commonTabLayout?.apply {
                    currentTab = Math.min(currentTab, tabData.size - 1)
                    this.setCurrentTab(currentTab)
                }
            }

        }
    }

    private fun onTabSelect(position: Int) {
        // Takes a page index and converts it to a tab position. With four tabs, pages 2 to 4
        // become tabs 1 to 3. The listener then converts back, so page 4 becomes tab 3 and then
        // page 4 again. Calling the listener directly moves the pager and posts the position.
        val tab = if (commonTabLayout.tabCount == 4 && position > 1) position - 1 else position
        commonTabLayout.setCurrentTab(tab)
        tabSelectListener.onTabSelect(tab)
    }

    fun handleOpenJPushMessage(intent: Intent?) {
        // Before initData finishes, the bundle is stored in arguments and the flag is cleared, so
        // the next onResume hands it to messageReceiveHelper instead.
        if (isStartYes) {
            messageReceiveHelper.handleOpenJPushMessage(intent?.getBundleExtra("jpush_json_str"))
        } else {
            isLoadPushMessage = false
            var data = Bundle()

            data.putBundle("jpush_json_str", intent?.getBundleExtra("jpush_json_str"))

            this.arguments = data
        }
    }

    private fun selectPage(parentPos: Int, childPos: Int) {
        // childPos travels inside the bean, but this class's jump observer uses only parentPos.
        viewModel?.jump?.postValue(HomeJumpBean(parentPos, childPos))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeEvent(msg: String) {
        when (msg) {
            "perfect_user_info_success" -> {
                selectPage(0, 0)
            }
            "jump_forum_circle" -> {//跳转论坛圈子列表
                selectPage(2, 0)
            }
            "jump_course_live" -> {
                isCourseListJump = true
            }
            "DETAIL_GO_STUDY" -> {
                isCourseListJump = true
            }
            "jump_course_list" -> {
                selectPage(1, 0)
            }
            "jump_course_list_later" -> {
                isCourseListJump = true
            }
            "jump_my_course" -> {
                // The route is opened only for a logged-in user, but the course page is selected
                // either way.
                if (UserUtils.isLogin()) {
                    ARouter.getInstance().build("/course/MyCourse").navigation(mActivity)
                }
                selectPage(1, 1)
            }
            "jump_shop_list" -> {
                // Suppresses the next homeCurrentPosition post, so the shop jump does not report
                // the page change.
                isPostChangeViewMode = false
                selectPage(3, 0)
            }
            "jump_person_center" -> {
                selectPage(4, 1)
            }
            "jump_tiku_sheet" -> {
                selectPage(0, 1)
            }
            "jump_tiku_home", "jump_rand_loading", "jump_tiku_home_loading" -> {
                selectPage(0, 0)
                viewModel?.homeRefreshEvent?.postValue(0)
            }
            "ONLINE_CHANGE_TK_TAB" -> {
                selectPage(0, 0)
            }
            "clear_rights_show" -> {
                // The last tab is the badge tab used by showMessageNum.
                commonTabLayout.hideMsg(commonTabLayout.tabCount - 1)
            }
            "G_T_CID_RECEIVE" -> {

            }
            "be_knocked_down", "logout_success" -> {
                // Clears stored user data, reloads the download list from the database, and
                // removes the message badge and its cached counts.
                SharePreferencesUserUtil.getInstance().reset()
                //清除离线
                resetAliyunDownload()
                commonTabLayout.hideMsg(commonTabLayout.tabCount - 1)
                MMKV.mmkvWithID("USER_MESSAGE_NUM").clearAll()
            }
            "login_success", "register_success" -> {
                // Reloads stored user data and the download list, then sets the push alias and
                // asks again for message counts for the new account.
                SharePreferencesUserUtil.getInstance().reset()
                //重置Aliyun 下载
                resetAliyunDownload()
                initJPushAlias()
                viewModel?.requestMessageNum()
            }
            "night_mode_change" -> {
                // Rebuilds the tabs so they follow the new mode, falling back to the layout
                // without the course tab if no visibility value is known.
                mPresenter.updateTabData(viewModel?.isShowHomeCourse?.value
                        ?: false)
                if (NightModeUtil.isNightMode()) {
                    //切换为夜间模式
                    StatusBarUtil.setDarkMode(mActivity)
                } else {
                    //切换为普通模式
                    StatusBarUtil.setLightMode(mActivity)
                }
            }
        }

    }

    private var isCourseListJump = false;
    /**
     * Releases the manager and then refills a new global list from the database through the
     * callback.
     */
    private fun resetAliyunDownload() {
        // 清除离线视频
        val downloadManager = AliyunDownloadManager.getInstance(mActivity.applicationContext)
        downloadManager.release()
        VideoGlobal.mDownloadMediaLists = ArrayList()
        downloadManager.findDatasByDb {
            VideoGlobal.mDownloadMediaLists.addAll(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shopTabEvent(msg: EventMessage) {
        when (msg.type) {
            EventMessageCode.SHOP_TAB -> {
                isPostChangeViewMode = false
                MMKV.defaultMMKV().encode("jump_shop_list", msg.msg)
                MMKV.defaultMMKV().encode("jump_shop_cate_list", msg.msg1)
                viewModel?.jump?.postValue(HomeJumpBean(3, 0, msg.msg, msg.msg1))
            }
            EventMessageCode.FORUM_TAB -> {
                isPostChangeViewMode = false
                MMKV.defaultMMKV().encode("jump_forum_tab_parent", msg.msg)
                MMKV.defaultMMKV().encode("jump_forum_tab_child", msg.msg1)
                viewModel?.jump?.postValue(HomeJumpBean(2, 0, msg.msg, msg.msg1))
            }
        }

    }

    private fun initJPushAlias() {
        // Called from onCreate and again after login or registration, so the alias and profile
        // follow the current user ID.
        JPushUtils.setAlias(mActivity)
        PushManager.getInstance().turnOnPush(mActivity);
        mPresenter.serviceJPushTag()
        MobclickAgent.onProfileSignIn(UserUtils.getBigUserID())
    }

    override fun onResume() {
        super.onResume()
        // Consumes the flag set by course events, switching to the course page once.
        if (isCourseListJump) {
            isCourseListJump = false
            changePageCourseListMy()
        }
        if (!isLoadPushMessage) {
            isLoadPushMessage = true
            // arguments hold either the bundle from getInstance or one stored by
            // handleOpenJPushMessage. A missing entry passes null.
            messageReceiveHelper.handleOpenJPushMessage(arguments?.getBundle("jpush_json_str"))
        }
        NotificationUtils.getInstance()?.createNotificationChannel(mActivity);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the course, shop and forum pages.
        mCourseFragment.onActivityResult(requestCode, resultCode, data)
        mShopHomeFragment.onActivityResult(requestCode, resultCode, data)
        mForumFragment.onActivityResult(requestCode, resultCode, data)
    }

    fun changePageCourseListMy() {
        onTabSelect(1)
    }

    /**
     * 通过VidAuth下载阿里云视频
     */
    override fun downVideoByVidAuth(vidAuth: VidAuth, info: AliyunDownloadMediaInfo) {
        // Stores the auth on the download manager and then prepares the download of info with it.
        // Both calls go to the same singleton.
        AliyunDownloadManager.getInstance(mActivity.applicationContext)?.setmVidAuth(vidAuth)
        AliyunDownloadManager.getInstance(mActivity.applicationContext)?.prepareDownload(vidAuth, info)
    }

    fun showMessageNum(messageVo: UserMessageNumsVo) {
        try {
            // The counts are cached as JSON before the badge is updated. A null total_num leaves
            // the badge as it is.
            MMKV.mmkvWithID("USER_MESSAGE_NUM").encode("messageVo", Gson().toJson(messageVo))
            val total_num = messageVo.total_num
            if (total_num != null) {
                val messageCount = total_num.toInt()
                // Example: a total of 3 shows 3 on the last tab, offset by -10 and 5. A total of 0
                // or less hides the badge. A total that does not parse as an integer throws, and
                // the catch below swallows it.
                if (messageCount > 0) {
                    commonTabLayout.showMsg(commonTabLayout.tabCount - 1, messageCount)
                    commonTabLayout.setMsgMargin(commonTabLayout.tabCount - 1, -10f, 5f)
                } else {
                    commonTabLayout.hideMsg(commonTabLayout.tabCount - 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onRequestVidAuth(info: AliyunDownloadMediaInfo?) {
        info?.apply {
            mPresenter.getDownVidAuth(info)
        }
    }

    private fun onDownError(info: AliyunDownloadMediaInfo?, code: ErrorCode?) {
        code?.apply {
            // Only the two token-expiry codes trigger a new auth request. A null code, a null info
            // or any other error does nothing.
            if (this.value == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.value || this.value == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.value) {
                info?.apply {
                    mPresenter.getDownVidAuth(info)
                }
            }
        }
    }

    /**
     * 注册到微信
     */
    private fun regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        val APP_ID = Util.getAppKey(mActivity, Util.APPKEYTYPE.WX_KEY)
        // The app ID comes from Util. The third argument asks the WeChat SDK to check the app
        // signature.
        val api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true)

        //将应用的appId注册到微信
        api.registerApp(APP_ID)

        //建议动态监听微信启动广播进行注册到微信
        wxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                api.registerApp(APP_ID)
            }
        }
        // Registers again each time WeChat sends this refresh broadcast. The receiver is
        // registered on the activity and unregistered in onDestroy.
        mActivity.registerReceiver(wxReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    private var wxReceiver: BroadcastReceiver? = null

    private var submitDisposable: CompositeDisposable? = null
    override fun onDestroyView() {
        // Disposes the answer upload started in onCreate when the view goes away, before the
        // fragment itself is destroyed.
        submitDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clearing the field after unregistering means the receiver is unregistered only once.
        wxReceiver?.let { mActivity.unregisterReceiver(it) }
        wxReceiver = null
        super.onDestroy()
    }


}
