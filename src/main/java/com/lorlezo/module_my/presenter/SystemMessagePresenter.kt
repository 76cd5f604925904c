/*
 * Loads a paged list of system messages and routes a tapped message to the screen that matches its
 * type fields. initData stores the normalised app id and type. refreshData and loadMoreData move
 * currentPage and call getMessage, which either replaces or appends the list in the view.
 * jumpDetail either navigates directly with ARouter or first loads data through a model, stores it
 * in QuestionConstants or CourseHelper, and only then navigates. The video flow tags a course tree
 * with setIndexLevel, which records the target video in needJumpBean, then builds the play list
 * from that target's level. Each Rx subscription is handed to addDispose, and wherever a wait
 * dialog is hidden, both the success and the error path hide it.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.webkit.URLUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.JumpDetailHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SystemMessageJumpUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.SystemMessageContract
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class SystemMessagePresenter : BasePresenter<SystemMessageContract.View>()
        , SystemMessageContract.Presenter {

    /**
     * One-based page index. refreshData sets it back to 1 and loadMoreData raises it before
     * requesting, so the first load-more asks for page 2.
     */
    private var currentPage = 1
    /**
     * Filled by initData through detailAppId and detailAppType, and sent with every list request.
     * They hold empty strings until initData runs.
     */
    private var appId = ""
    private var appType = ""

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
    }

    /**
     * The page is reset before the request so that the refresh flag and the requested page agree:
     * page 1 replaces the list.
     */
    override fun refreshData() {
        currentPage = 1
        getMessage(true)
    }

    override fun loadMoreData() {
        currentPage++
        getMessage(false)
    }


    /**
     * The refresh flag only decides whether results go to showMessageData, which replaces the
     * list, or to showMoreMessageData, which appends to it. The same page counter and app id and
     * type are used in both cases.
     */
    private fun getMessage(refresh: Boolean) {
        addDispose(ioToMainThread(AllModelSingleton.getTKUserModel().getSystemMessageList(currentPage,appId, appType))
                .subscribe({
                    if (refresh){
                        mView.showMessageData(it)
                    }else{
                        mView.showMoreMessageData(it)
                    }
                    // An empty page is still delivered first, so an empty load-more appends
                    // nothing and then tells the view there is no more data.
                    if (it.isEmpty()) {
                        mView.noMoreData()
                    }
                },{
                    // On any error the view still gets an empty list in the same mode, and
                    // noMoreData is called every time, so the list stops waiting for more.
                    if (refresh){
                        mView.showMessageData(ArrayList())
                    }else{
                        mView.showMoreMessageData(ArrayList())
                    }
                    mView.noMoreData()
                })
        )
    }


    /**
     * Only messages of type "10" are dispatched on t_type. Any other type acts only when is_link
     * is "1". A t_type value not listed here does nothing.
     */
    override fun jumpDetail(bean: HomeMessageItemBean) {
        if (bean.type == "10") {
            if (bean.t_type == "12") {
                goToQuestionDetail(bean)
            } else if (bean.t_type == "13") {
                // Inside t_type "13", sheet_type picks the flow: "100" goes to getEnQuestion, "70"
                // to the lecture screen, "110" to the cheat-sheet screen after sheet info is
                // loaded, and any other value to the generic sheet detail.
                when(bean.sheet_type){
                    "100"->{
                        getEnQuestion(bean)
                    }
                    "70"->{
                        goToLectureQuestion(bean)
                    }
                    "110"->{
                        // Sheet info is fetched first because the route needs sheet_title,
                        // img_url, share_smallcopy_url, tab_key and tab_type from the response. A
                        // null sheet id or type is sent as an empty string.
                        addDispose(ioToMainThread(AllModelSingleton.getIiKuLineModel()
                                .getSheetListInfo(bean.sheet_id ?: "",
                                        bean.sheet_type ?: "",
                                        detailAppId(bean.app_id),
                                        detailAppType(bean.app_type)))
                                .subscribe({
                                    // Resets the shared chapter list to empty before the
                                    // cheat-sheet screen opens.
                                    QuestionConstants.setCSChapter(ArrayList())
                                    ARouter.getInstance().build("/online/CheatSheetQuestionActivity")
                                            .withString("sheet_id", bean.sheet_id)
                                            .withString("sheet_type", bean.sheet_type)
                                            .withString("title", bean.chapter_title)
                                            .withString("chapter_id", bean.chapter_id)
                                            .withString("chapter_parent_id", bean.chapter_parent_id)
                                            .withString("app_id", detailAppId(bean.app_id))
                                            .withString("app_type", detailAppType(bean.app_type))
                                            .withString("sheet_name", it.sheet_title)
                                            .withString("sheet_img", it.img_url)
                                            .withString("share_url", it.share_smallcopy_url)
                                            .withString("real_tab_key", it.tab_key)
                                            .withString("real_tab_type", it.tab_type)
                                            .withString("question_id", bean.question_id)
                                            .navigation(mView.getCurrentContext())
                                }, {
                                    ToastUtils.showShort("没有获取到题目信息")
                                }))

                    }
                    else->{
                        goToSheetQuestionDetail(bean)
                    }
                }
            } else if (bean.t_type == "11") {
                goToLive(bean.rooms_id)
            } else if (bean.t_type == "14") {
                // Unlike the other branches, this one passes the message's app_id and app_type
                // without running them through detailAppId and detailAppType.
                ARouter.getInstance().build("/lib_model/MessageInfoActivity")
                        .withString("message_id", bean.t_id)
                        .withString("app_id", bean.app_id)
                        .withString("app_type", bean.app_type)
                        .navigation(mView.getCurrentContext())
            } else if (bean.t_type == "15") {
                // The reward is looked up by t_id, and the reward center opens with the id, type,
                // status and service id from the response. A failure shows the text that
                // WebManager.setThrowable derives from the error.
                addDispose(ioToMainThread(AllModelSingleton.getTKUserModel().getRewardInfoById(bean.t_id,detailAppId(bean.app_id), detailAppType(bean.app_type)))
                        .subscribe({
                            ARouterUtils.goToRewardCenter(
                                    mView.getCurrentContext(),
                                    it.id,
                                    it.reward_type,
                                    it.status,
                                    it.service_id,
                                    detailAppId(bean.app_id),
                                    detailAppType(bean.app_type)
                            )
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                )
            } else if (bean.t_type == "16") {
                // For t_type "16", nothing happens unless authentication_reward is exactly "1".
                if (bean.authentication_reward == "1"){
                    ARouter.getInstance().build("/my/RewardCenterActivity")
                            .withString("app_id", bean.app_id)
                            .withString("app_type", bean.app_type)
                            .navigation(mView.getCurrentContext())
                }
            }else if (bean.t_type == "18") {
                goToVideoDetail(bean)
            }
        } else {
            if (bean.is_link == "1"){
                // Maps ltype to a jump type: "1" becomes "3", "2" becomes "1", and every other
                // value, null included, becomes "2".
                var type = when (bean.ltype) {
                    "1" -> {
                        "3"
                    }
                    "2" -> {
                        "1"
                    }
                    else -> {
                        "2"
                    }
                }
                // A missing or empty and_url hands the whole message to SystemMessageJumpUtils
                // instead of using the mapped type.
                if (bean.and_url.isNullOrEmpty() || !type.checkNotEmpty()){
                    SystemMessageJumpUtils.goToJumpActivity(bean,mView.getCurrentContext())
                }else{
                    // Type "2" opens the in-app web view. The URL has to pass either
                    // Patterns.WEB_URL or URLUtil.isValidUrl, otherwise the tap does nothing.
                    if (type == "2"){
                        if (!Patterns.WEB_URL.matcher(bean.and_url ?: "").matches() && !URLUtil.isValidUrl(bean.and_url)) {
                            return
                        }
                        // Appends the night flag with the right separator. In day mode, p?x=1
                        // becomes p?x=1&is_night=0 and p becomes p?is_night=0. In night mode the
                        // flag value is 1.
                        val webUrl = bean.and_url + if (bean.and_url?.contains("?") == true){
                            "&is_night=" + if (!NightModeUtil.isNightMode()){
                                "0"
                            }else{
                                "1"
                            }
                        }else{
                            "?is_night=" + if (!NightModeUtil.isNightMode()){
                                "0"
                            }else{
                                "1"
                            }
                        }
                        ARouter.getInstance().build("/module_model/WebViewActivity")
                                .withString("web_view_url", webUrl)
                                .withBoolean("WEB_HIDE_TITLE_LINE", true)
                                .navigation(mView.getCurrentContext())
                    }else{
                        // Jump types "3" and "1" are passed on with the URL to
                        // ADJumpUtils.jumpActivityNew.
                        ADJumpUtils.jumpActivityNew(bean.and_url?:"",type,mView.getCurrentContext())
                    }
                }
            }
        }
    }

    /**
     * Returns silently when question_id is null or empty. An empty tab_key falls back to
     * "chapter", which TiKuOnLineHelper converts to the tab type. The loaded questions and
     * material are stored in QuestionConstants before navigation. Title and chapter come from the
     * first question, and getOrNull gives null for an empty list instead of throwing. The helper
     * may return a null disposable, which is only added when present.
     */
    private fun goToQuestionDetail(bean: HomeMessageItemBean) {
        if (bean.question_id.isNullOrEmpty()) return
        mView.showWaitDialog("")
        val questionId = bean.question_id ?: ""
        val tabKey = bean.tab_key.emptyWithDefault("chapter")
        val tabTypeStr = TiKuOnLineHelper.changeTabKeyToType(tabKey)
        val disposable = JumpDetailHelper.getTKQuestionDetail(questionId, detailAppId(bean.app_id), detailAppType(bean.app_type),tabKey, tabTypeStr, ques@{ data,q_material->
            QuestionConstants.setQuestionList(data)
            QuestionConstants.setMaterial(q_material)
            ARouterUtils.getDetailRoute(
                    title = data.getOrNull(0)?.chapter_title,
                    app_id = detailAppId(bean.app_id),
                    app_type = detailAppType(bean.app_type),
                    position = 0,
                    chapter_id = data.getOrNull(0)?.chapter_id,
                    tab_key = tabKey,
                    tab_type = tabTypeStr
            ).navigation(mView.getCurrentContext())
            mView.hideDialog()
        }, {
            mView.hideDialog()
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
        disposable?.let { addDispose(it) }
    }

    private fun goToSheetQuestionDetail(bean: HomeMessageItemBean) {

        // This flow shows no wait dialog of its own but still hides one in both callbacks. The
        // route is fixed to tab_key "sheet" and tab_type "100", and sheet_info is always an empty
        // string.
        val disposable = JumpDetailHelper.getSheetQuestionDetail(bean.question_id ?:"", bean.sheet_type ?: "",detailAppId(bean.app_id), detailAppType(bean.app_type), {data->
            QuestionConstants.setQuestionList(data)
            val chapterId = data.getOrNull(0)?.chapter_id
            val parentChapterId = data.getOrNull(0)?.chapter_parent_id
            // Prefers the first question's chapter_parent_title, then its chapter_title, then an
            // empty string. A parent title of "" with a chapter title of "Unit 2" gives "Unit 2".
            val title = data.getOrNull(0)?.chapter_parent_title.emptyWithDefault(data.getOrNull(0)?.chapter_title?:"")
            ARouterUtils.getDetailRoute(title = title,
                    app_id = detailAppId(bean.app_id),
                    app_type = detailAppType(bean.app_type),
                    position = 0,chapter_id = chapterId,chapter_parent_id = parentChapterId,
                    tab_key = "sheet",tab_type = "100",sheet_id = bean.sheet_id?:"",sheetType = bean.sheet_type?:"",
                    sheet_type_id = bean.sheet_type?:""
            ).withString("sheet_info",
            ""
            ).navigation(mView.getCurrentContext())
            mView.hideDialog()
        }, {
            mView.hideDialog()
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
        disposable?.let { addDispose(it) }
    }

    /**
     * Returns early without a question id. Otherwise the loaded lecture info is passed whole as
     * the serializable extra textbooksBean.
     */
    private fun goToLectureQuestion(bean: HomeMessageItemBean) {
        if (bean.question_id.isNullOrEmpty()) return
        mView.showWaitDialog("")
        addDispose(ioToMainThread(AllModelSingleton.getIiKuLineModel().getLectureInfo(
                bean.question_id,
                detailAppId(bean.app_id),
                detailAppType(bean.app_type)))
                .subscribe({
                    ARouter.getInstance().build("/module_tiku/TiKuWebQuestionDetailsActivity")
                            .withSerializable("textbooksBean", it)
                            .withString("sheet_type", bean.sheet_type)
                            .withString("sheet_id", bean.sheet_id)
                            .withString("app_id", detailAppId(bean.app_id))
                            .withString("app_type", detailAppType(bean.app_type))
                            .navigation(mView.getCurrentContext())
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))

                }))
    }

    /**
     * A null or empty result shows a toast and stays put. A non-empty list is stored in
     * QuestionConstants and the question screen opens at position 0 with the given flags.
     */
    private fun getEnQuestion(bean: HomeMessageItemBean) {
        if (bean.question_id.isNullOrEmpty()) return
        mView.showWaitDialog("")
        addDispose(ioToMainThread(AllModelSingleton.getTiKuEnModel().getEnQuestion(bean.sheet_id?:"", bean.question_id?:"",detailAppId(bean.app_id),detailAppType(bean.app_type)))
                .subscribe({
                    mView.hideDialog()
                    if (it.isNullOrEmpty()) {
                        ToastUtils.showShort("没有获取到题目信息")
                    } else {
                        QuestionConstants.setEnQuestionList(it)
                        ARouterUtils.goToEnQuestion(bean.sheet_id?:"",detailAppId(bean.app_id), detailAppType(bean.app_type), 0, false, false, false, true).navigation(mView.getCurrentContext())
                    }
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    private fun goToVideoDetail(bean: HomeMessageItemBean){
        // If either course_id or question_id maps to "0" through checkNullOrEmptyReturn0, a toast
        // is shown and nothing is requested.
        if (bean.course_id.checkNullOrEmptyReturn0() == "0" || bean.question_id.checkNullOrEmptyReturn0() == "0") {
            ToastUtils.showShort("获取视频失败")
            return
        }
        mView.showWaitDialog("")
        val courseModel = AllModelSingleton.getCourseModel()
        // Both requests run on the io scheduler, and zip combines them once each has emitted. The
        // combiner sets isBigClass, clears needJumpBean, and tags every top-level item as level 0,
        // with the course id and title as its parent. During this tagging setIndexLevel records
        // the first video whose id equals question_id.
        val disposable = Observable.zip(
                courseModel.getCourseInfo(bean.course_id?:"","0").subscribeOn(Schedulers.io())
                ,courseModel.getVideoList(bean.course_id?:"").subscribeOn(Schedulers.io())
                ,{infoBean, itemList->
                    isBigClass = infoBean.is_big_cate=="1"
                    needJumpBean = null
                    itemList.forEach { video ->
                        setIndexLevel(video, 0,bean.course_id?:"",infoBean.title, bean.question_id?:"")
                    }
                    CourseBean().apply {
                        info = infoBean
                        videoList = itemList.toMutableList()
                    }
                }
        )
        addDispose(ioToMainThread(disposable)
                .subscribe({ courseBean ->
                    if (courseBean.info?.is_unlock != "1"){
                        ToastUtils.showShort("请先解锁视频")
                    }else{
                        val findVodId = bean.question_id
                        val vod = courseBean.videoList
                        // The full tagged tree is stored for the player before the play list is
                        // chosen.
                        CourseHelper.vodList = vod 
                        // If no video matched question_id, needJumpBean stays null and nothing
                        // opens.
                        needJumpBean?.let { jumpBean ->
                            // Top level plays the whole course, level 1 its parent chapter, deeper levels are searched
                            if (jumpBean.level <= 0){
                                // Wraps the whole course in one synthetic chapter item with
                                // item_level -1, carrying the course id and title.
                                CourseHelper.playVodList = arrayListOf(ItemVideoBean().apply {
                                    title = courseBean.info?.title ?: ""
                                    id = bean.course_id?:""
                                    list = CourseHelper.vodList
                                    item_type = 0
                                    item_level = -1
                                })
                            }else if (jumpBean.level == 1){
                                // The play list is the top-level item whose id equals the target's
                                // parent_id, or an empty list when no item matches.
                                val parentModel = CourseHelper.vodList.filter {
                                    it.id == jumpBean.parent_id
                                }
                                if (parentModel.isNotEmpty()){
                                    CourseHelper.playVodList = arrayListOf(parentModel[0])
                                }else{
                                    CourseHelper.playVodList = arrayListOf()
                                }
                            }else{
                                // Deeper targets are searched two levels up. A target at level 3
                                // gives parentLevel 1.
                                val parentLevel = jumpBean.level - 2
                                findVodByJump(CourseHelper.vodList, jumpBean, parentLevel)
                            }
                            val playVodList = CourseHelper.playVodList
                            // Navigation happens only when a non-empty play list was built. The
                            // string event is posted on EventBus first, and the player gets
                            // question_id as vod_id with an empty progress.
                            if (playVodList.isNotEmpty()){
                                EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                                ARouter.getInstance().build("/course/NetVideoPlayActivity")
                                        .withString("title", courseBean.info?.title)
                                        .withString("cate_id", bean.course_id)
                                        .withString("vod_id", findVodId)
                                        .withString("vod_progress", "")
                                        .navigation(mView.getCurrentContext())
                                // The target is also cleared after navigating. setIndexLevel
                                // records a target only while this is null, so the next lookup can
                                // set a new one.
                                needJumpBean = null
                            }

                        }

                    }
                    // Reached on every success path, including the locked course and no-match
                    // cases.
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    // On error, whatever list CourseHelper.vodList currently holds is cleared.
                    CourseHelper.vodList.clear()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }


    /**
     * Raised by setIndexLevel to one more than the deepest level visited. Visiting level 2 makes
     * it at least 3. It is not reset between lookups.
     */
    private var maxLevel = 0

    // Marks levels and types through the video tree and remembers the video to jump to
    private fun setIndexLevel(item: ItemVideoBean, level: Int,parentId: String,parentName: String,jumpVodId: String) {
        if (maxLevel - 1 < level) {
            maxLevel = level + 1
        }
        item.item_level = level
        // Non-video nodes get item_type 0 at the top level and 1 below it. Their children recurse
        // one level deeper, with this node's id and title as the parent. Videos get item_type 2
        // and store the parent they were reached through.
        if (!item.isVideo()) {
            item.item_type = if (level == 0) {
                0
            } else {
                1
            }
            item.list?.forEach {
                setIndexLevel(it, level + 1,item.id,item.title,jumpVodId)
            }
        } else {
            item.item_type = 2
            item.parent_id = parentId
            item.parent_name = parentName
            // Only the first matching video is kept, because a target is recorded only while
            // needJumpBean is null. An empty jumpVodId never matches.
            if (jumpVodId.isNotEmpty() && needJumpBean == null){
                if (jumpVodId == item.id){
                    needJumpBean = item
                }
            }
        }
    }

    /**
     * The jump target shared between the zip combiner, which fills it through setIndexLevel, and
     * the success callback, which reads it and clears it after navigating.
     */
    private var needJumpBean: ItemVideoBean? = null
    /**
     * True when the course info has is_big_cate "1". findVodByJump uses it to narrow the play list
     * to a single entry for targets at item_level 2.
     */
    private var isBigClass: Boolean = false

    // Finds the chapter holding the jump video and makes its content the play list
    private fun findVodByJump(parentList: List<ItemVideoBean>,jumpBean: ItemVideoBean,parentLevel: Int){
        // Recursion descends through nodes whose level is below parentLevel. At parentLevel it
        // scans each node's children for the one whose id equals the target's parent_id.
        parentList.forEach { vod ->
            if (vod.level < parentLevel){
                findVodByJump(vod.list?: arrayListOf(),jumpBean,parentLevel)
            }else if(vod.level == parentLevel){
                var isFind = false
                vod.list?.forEach {
                    if (!isFind && it.id == jumpBean.parent_id){
                        val list = arrayListOf<ItemVideoBean>()
                        // For big-class courses with a target at item_level 2, the list holds only
                        // the matching child. Otherwise it holds every sibling in vod.list.
                        // Chapters are copied with copyItemVideoChapterBean, and videos are added
                        // as they are.
                        if (isBigClass && jumpBean.item_level == 2){
                            if (it.isVideo()){
                                list.add(it)
                            }else{
                                list.add(CourseHelper.copyItemVideoChapterBean(it))
                            }
                        }else{
                            vod.list?.forEach {
                                if (it.isVideo()){
                                    list.add(it)
                                }else{
                                    list.add(CourseHelper.copyItemVideoChapterBean(it))
                                }
                            }
                        }
                        CourseHelper.playVodList = list
                        isFind = true
                        // This only ends the current lambda iteration. The isFind flag is what
                        // stops later children from matching again.
                        return@forEach
                    }
                }


                // Because forEach is inline, this return leaves the current findVodByJump call as
                // soon as a match is found at this level.
                if (isFind){
                    return
                }
            }
        }
    }


    /**
     * A null or empty room id returns before any dialog is shown. The login listener is registered
     * with the login info before startLogin is called. Success closes the dialog and opens the
     * live play screen. A failure closes the dialog with a message.
     */
    private fun goToLive(roomsId: String?) {
        if (TextUtils.isEmpty(roomsId)){
            return
        }
        val loginInfo = LoginInfo()
        loginInfo.roomId = roomsId
        loginInfo.userId = "YOUR_CC_USER_ID"
        loginInfo.viewerName = UserUtils.getUserName()
        mView.showWaitDialog("正在加载直播间...")
        DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener{
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                mView.closeDialogInUi("")
                ARouter.getInstance().build("/course/LivePlayActivity")
                        .navigation(mView.getCurrentContext())
            }

            override fun onException(e: DWLiveException) {
                mView.closeDialogInUi("登陆失败")
            }

        },loginInfo)
        DWLive.getInstance().startLogin()
    }



}
