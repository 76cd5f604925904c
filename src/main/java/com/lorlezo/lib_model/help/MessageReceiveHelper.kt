/*
 * Turns push payloads and message-list entries into screen navigation for one hosting activity.
 * handleOpenJPushMessage reads the bundle's "type" and then does one of three things: routes
 * directly, logs out, or fetches a message record and passes it to jumpDetail. jumpDetail
 * dispatches on t_type and, for "13", on sheet_type. Most branches fetch data on an IO thread
 * through AllModelSingleton, store the result in shared holders such as QuestionConstants or
 * CourseHelper, and only then open an ARouter path; most failed fetches end in a toast. The video
 * path zips course info with the video tree and tags every node through setIndexLevel, which also
 * picks the target video into needJumpBean, then builds CourseHelper.playVodList before opening
 * the player.
 */
package com.lorlezo.lib_model.help

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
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
import com.lorlezo.lib_model.bean.course.CourseBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.personal.ItemRewardCenterList
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SystemMessageJumpUtils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

/**
 * Routes push bundles and message-list items to screens through the given activity. needJumpBean,
 * maxLevel and isBigClass live on the instance; needJumpBean is cleared at the start of each video
 * jump, while maxLevel carries over between calls.
 */
class MessageReceiveHelper(val context: AppCompatActivity){

    //课程跳转初始数据
    private var needJumpBean: ItemVideoBean? = null
    /**
     * One more than the deepest item_level seen. setIndexLevel only raises it and nothing in this
     * class resets it, so it reflects the deepest tree of any course loaded through this instance.
     */
    private var maxLevel = 0
    /**
     * Set from the course info's is_big_cate inside the zip in goToVideoDetail and read later by
     * findVodByJump, so it describes the course from the latest successful fetch.
     */
    private var isBigClass = false

    //极光推送消息处理
    fun handleOpenJPushMessage(pushBundle: Bundle?) {
        // A null bundle, or a bundle without a "type" entry, is ignored.
        if (pushBundle == null){
            return
        }
        // 拿到推送内容中的type
        val type = pushBundle.getString("type")
        if (type == null) {
            return
        }
        // Type values that match no branch do nothing.
        when (type) {
            "1" -> {
                //如果本地是登录状态则同时退出登录
                if (UserUtils.isOnlyLogin()) {
                    // Logout runs only when UserUtils.isOnlyLogin() is true. The notice page,
                    // carrying the push's message text and FLAG_ACTIVITY_NEW_TASK, is opened
                    // inside the callback passed to logOut.
                    UserUtils.logOut {
                        // 打开被踢下线的提示页
                        ARouter.getInstance().build("/app/BeKnockedDownActivity")
                            .withString("message", pushBundle.getString("message"))
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(context)
                    }
                }
            }
            "7" -> {
                // A non-empty and_url goes to ADJumpUtils with a renumbered link type. Otherwise
                // the raw ltype, info_url and title go to SystemMessageJumpUtils.
                val and_url = pushBundle.getString("and_url")
                if (!and_url.isNullOrEmpty()) {
                    var ltype = emptyWithDefault(pushBundle.getString("ltype"), "2")
                    // ltype is renumbered before ADJumpUtils: "1" becomes "3", "2" becomes "1",
                    // and any other value becomes "2". For example, the fallback "2" passed to
                    // emptyWithDefault ends as "1".
                    ltype = when (ltype) {
                        "1" -> {"3"}
                        "2" -> {"1"}
                        else ->{"2"}
                    }
                    ADJumpUtils.jumpActivityNew(and_url, ltype, context)
                }else{
                    SystemMessageJumpUtils.goToJumpSystemActivity(
                        pushBundle.getString("ltype"),
                        pushBundle.getString("info_url"),
                        pushBundle.getString("title"),
                        context)
                }
            }
            "10", "20", "30" -> {
                val app_id = pushBundle.getString("app_id")
                val app_type = pushBundle.getString("app_type")
                // mess_id falls back to an empty string. app_id and app_type stay nullable: they
                // go through detailAppId/detailAppType for the fetch, but are passed raw to the
                // "20" and "30" routes.
                val mess_id = pushBundle.getString("mess_id") ?: ""
                if (type == "10") {//跳详情消息
                    // Type "10" fetches the full message record on IO, then reuses jumpDetail on
                    // the main thread, so push taps and message-list taps share one routing table.
                    // Fetch errors become a toast.
                    AllModelSingleton.getTKUserModel().getMessageById(mess_id, detailAppId(app_id), detailAppType(app_type))
                        .ioToMainThread()
                        .subscribe(
                            {
                                it?.let { bean -> jumpDetail(bean) }
                            }, { ToastUtils.showShort(WebManager.setThrowable(it)) })
                } else if (type == "20") {//跳评论列表我的
                    // Types "20" and "30" open the received-comment or received-praise list only
                    // for a logged-in user; otherwise the push is dropped without feedback.
                    if (UserUtils.isLogin()) {
                        ARouter.getInstance().build("/my/ReceiveCommentForMyActivity")
                            .withString("app_id", app_id)
                            .withString("app_type", app_type)
                            .navigation(context)
                    }
                } else {//跳点赞列表我的
                    if (UserUtils.isLogin()) {
                        ARouter.getInstance().build("/my/MyReceivedPraiseActivity")
                            .withString("app_id", app_id)
                            .withString("app_type", app_type)
                            .navigation(context)
                    }
                }
            }
        }
    }


    //消息列表详情跳转
    fun jumpDetail(bean: HomeMessageItemBean) {
        // Dispatch is on the t_type string. Only "11" through "16" and "18" are handled, so "17"
        // or any other value does nothing.
        if (bean.t_type == "12") {
            goToQuestionDetail(bean)
        } else if (bean.t_type == "13") {           //跳转小抄详情
            // Sheet messages branch again on sheet_type. "110", "100" and "70" have dedicated
            // loaders; every other value, including null, goes to goToSheetQuestionDetail.
            when (bean.sheet_type) {
                "110" -> {
                    AllModelSingleton.iiKuLineModel.getSheetListInfo(
                        bean.sheet_id?:"",bean.sheet_type?:"",
                        detailAppId(bean.app_id),detailAppType(bean.app_type)
                    )
                        .ioToMainThread()
                        .subscribe({ sheetInfoBean ->
                            val sheet_info = sheetInfoBean as SheetInfoNewBean
                            // The cheat-sheet chapter list is reset to empty before the route
                            // opens, so chapters stored for an earlier sheet are not carried into
                            // this one.
                            QuestionConstants.setCSChapter(ArrayList())
                            // Sheet name, image, share URL and the real tab key/type come from the
                            // fetched sheet info. Ids and chapter fields come from the message
                            // item itself.
                            ARouter.getInstance()
                                .build("/online/CheatSheetQuestionActivity")
                                .withString("sheet_id", bean.sheet_id)
                                .withString("sheet_type", bean.sheet_type)
                                .withString("title", bean.chapter_title)
                                .withString("chapter_id", bean.chapter_id)
                                .withString("chapter_parent_id", bean.chapter_parent_id)
                                .withString("app_id", detailAppId(bean.app_id))
                                .withString("app_type", detailAppType(bean.app_type))
                                .withString("sheet_name", sheet_info.sheet_title)
                                .withString("sheet_img", sheet_info.img_url)
                                .withString("share_url",sheet_info.share_smallcopy_url)
                                .withString("real_tab_key",sheet_info.tab_key)
                                .withString("real_tab_type",sheet_info.tab_type)
                                .withString("question_id",bean.question_id)
                                .navigation(context)
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                }
                "100" -> {
                    getEnQuestion(bean)
                }
                "70" -> {
                    goToLectureQuestion(bean)
                }
                else -> {
                    goToSheetQuestionDetail(bean)
                }
            }
        } else if (bean.t_type == "11") {           //跳转视频直播
            goToLive(bean.rooms_id)
        } else if (bean.t_type == "14") {           //详情
            ARouter.getInstance().build("/lib_model/MessageInfoActivity")
                .withString("message_id", bean.t_id)
                .withString("app_id", bean.app_id)
                .withString("app_type", bean.app_type)
                .navigation(context)
        } else if (bean.t_type == "15") {           //跳奖励详情
            // Reward messages fetch the reward record by t_id and pass its id, reward type, status
            // and service id, plus the resolved app id/type, to ARouterUtils.goToRewardCenter.
            AllModelSingleton.getTKUserModel().getRewardInfoById(
                    bean.t_id,
                    detailAppId(bean.app_id),
                    detailAppType(bean.app_type)
                )
                .ioToMainThread()
                .subscribe({
                    // Failures here show the error as a toast.
                    val item_reward = it as ItemRewardCenterList
                    ARouterUtils.goToRewardCenter(
                        context,
                        item_reward.id,
                        item_reward.reward_type,
                        item_reward.status,
                        item_reward.service_id,
                            detailAppId(bean.app_id),detailAppType(bean.app_type)
                        )
                }, { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        } else if (bean.t_type == "16") {           //跳转我的奖励中心
            // The reward-center route opens only when authentication_reward is exactly "1"; any
            // other value, including null, does nothing.
            if (bean.authentication_reward == "1") {
                ARouter.getInstance().build("/my/RewardCenterActivity")
                    .withString("app_id", bean.app_id)
                    .withString("app_type", bean.app_type)
                    .navigation(context)
            }
        } else if (bean.t_type == "18") {           //视频点播
            goToVideoDetail(bean)
        }
    }

    private fun goToQuestionDetail(bean:HomeMessageItemBean){
        // Nothing happens without a question_id. tab_key falls back to "chapter" through
        // emptyWithDefault and is converted to its tab type by TiKuOnLineHelper; both values go to
        // the fetch and to the route.
        if (!bean.question_id.isNullOrEmpty()){
            val tabKey = emptyWithDefault(bean.tab_key,"chapter")
            val tabType = TiKuOnLineHelper.changeTabKeyToType(tabKey)
            JumpDetailHelper.getTKQuestionDetail(bean.question_id?:"",detailAppId(bean.app_id), detailAppType(bean.app_type),tabKey,tabType,
                { list, materials ->
                    //数据获取成功，开始跳转
                    QuestionConstants.setQuestionList(list)
                    QuestionConstants.setMaterial(materials)
                    // Questions and materials are already in QuestionConstants when the route is
                    // built. Title and chapter id come from the first question, and an empty list
                    // gives null for both through getOrNull. The failure callback is empty, so a
                    // failed fetch shows nothing.
                    ARouterUtils.getDetailRoute(
                        list.getOrNull(0)?.chapter_title,
                        null,
                        detailAppId(bean.app_id),
                        detailAppType(bean.app_type),
                        chapter_id = list.getOrNull(0)?.chapter_id,
                        tab_type = tabType,
                        tab_key = tabKey).navigation(context)
                },{  })
        }
    }

    /**
     * 查看英语答题卡的试题列表
     */
    private fun getEnQuestion(bean:HomeMessageItemBean){
        // Requires a question_id. An empty or null problem list gives a toast instead of
        // navigating.
        if (!bean.question_id.isNullOrEmpty()){
            AllModelSingleton.getTiKuEnModel().getEnQuestion(
                bean.sheet_id?:"",
                bean.question_id?:"",
                detailAppId(bean.app_id),
                detailAppType(bean.app_type))
                .ioToMainThread()
                .subscribe({ problemList ->
                    if (problemList.isNullOrEmpty()){
                        ToastUtils.showShort("没有获取到题目信息")
                    }else{
                        // The list is stored in QuestionConstants before goToEnQuestion builds the
                        // route, which is given position 0 and the fixed flags false, false,
                        // false, true.
                        QuestionConstants.setEnQuestionList(problemList)
                        ARouterUtils.goToEnQuestion(
                            bean.sheet_id?:"",
                            detailAppId(bean.app_id),
                            detailAppType(bean.app_type),
                            0,
                            false,
                            false,
                            false,
                            true
                        ).navigation(context)
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        }
    }

    private fun goToLectureQuestion(bean: HomeMessageItemBean) {
        // Nothing happens without a question_id. The fetched lecture bean is passed whole as a
        // Serializable extra, together with the sheet ids and the resolved app id/type.
        if (!bean.question_id.isNullOrEmpty()){
            AllModelSingleton.iiKuLineModel.getLectureInfo(
                    bean.question_id,
                    detailAppId(bean.app_id),detailAppType(bean.app_type))
                    .ioToMainThread()
                    .subscribe({ textbooksBean ->
                        ARouter.getInstance()
                                .build("/module_tiku/TiKuWebQuestionDetailsActivity")
                                .withSerializable("textbooksBean", textbooksBean as Serializable)
                                .withString("sheet_type", bean.sheet_type)
                                .withString("sheet_id", bean.sheet_id)
                            .withString("app_id",detailAppId(bean.app_id))
                            .withString("app_type",detailAppType(bean.app_type))
                                .navigation(context)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        }
    }

    /**
     * 获取小抄的试题列表并跳转
     */
    private fun goToSheetQuestionDetail(bean: HomeMessageItemBean){
        // Unlike the other loaders, this one does not check question_id first; a null id is sent
        // as an empty string.
        val app_id = detailAppId(bean.app_id)
        val app_type = detailAppType(bean.app_type)
        val sheet_type = bean.sheet_type?:""
        JumpDetailHelper.getSheetQuestionDetail(
            bean.question_id?:"",
            sheet_type,
            app_id,
            app_type,
            { list ->
                QuestionConstants.setQuestionList(list)
                // The route title prefers the first question's chapter_parent_title and falls back
                // to its chapter_title, or to empty. tab_type "100" and tab_key "sheet" are fixed,
                // sheet_info is sent as an empty string, and the failure callback does nothing.
                ARouterUtils.getDetailRoute(
                    emptyWithDefault(list.getOrNull(0)?.chapter_parent_title,
                        list.getOrNull(0)?.chapter_title?:""
                    ),
                    "",
                    app_id,
                    app_type,
                    chapter_id = list.getOrNull(0)?.chapter_id,
                    chapter_parent_id = list.getOrNull(0)?.chapter_parent_id,
                    tab_type = "100",
                    tab_key = "sheet",
                    sheet_id = bean.sheet_id?:"",
                    sheetType = sheet_type).withString("sheet_info","").navigation(context)
            },{
            })
    }

    private fun goToLive(rooms_id: String?) {
        // An empty or null room id ends here without starting a login.
        if (TextUtils.isEmpty(rooms_id)) {
            return
        }
        val loginInfo = LoginInfo()
        loginInfo.roomId = rooms_id
        loginInfo.userId = "YOUR_CC_USER_ID"
        loginInfo.viewerName = UserUtils.getUserName()
        // Login parameters must be set before startLogin. The live page opens only from onLogin,
        // and login exceptions are shown as a toast.
        DWLive.getInstance().setDWLiveLoginParams(object :DWLiveLoginListener{
            override fun onLogin(templateInfo: TemplateInfo,
                                 viewer: Viewer, roomInfo: RoomInfo,
                                 publishInfo: PublishInfo) {
                // Only a successful login opens the live player; the template, viewer, room and
                // publish info from the callback are not forwarded in the route.
                ARouter.getInstance().build("/course/LivePlayActivity").navigation(context)
            }

            override fun onException(e: DWLiveException) {
                //在登录出现异常时回调
                ToastUtils.showShort(WebManager.setThrowable(e))
            }
        }, loginInfo)

        //启动登录
        DWLive.getInstance().startLogin()
    }

    /**********************************************************           视频跳转 开始                  ********************************************************/

    @SuppressLint("CheckResult")
    private fun goToVideoDetail(bean: HomeMessageItemBean) {
        // Both the course id and the video id, carried in question_id, must be present. A "0" from
        // checkNullOrEmptyReturn0 for either one is treated as failure.
        val courseId = checkNullOrEmptyReturn0(bean.course_id)
        val videoId = checkNullOrEmptyReturn0(bean.question_id)
        if (courseId == "0" || videoId == "0"){
            ToastUtils.showShort("获取视频失败")
            return
        }
        // Cleared because setIndexLevel only fills needJumpBean while it is null. Clearing it lets
        // this request pick its own video instead of keeping one from a previous call.
        needJumpBean = null
        // Course info and the video tree are fetched in parallel on IO threads and joined by zip,
        // which waits for one item from each before building the CourseBean.
        val info = AllModelSingleton.getCourseModel().getCourseInfo(bean.course_id?:"", "0")
                .subscribeOn(Schedulers.io())
        val videoList = AllModelSingleton.getCourseModel().getVideoList(bean.course_id?:"")
                .subscribeOn(Schedulers.io())
        Observable.zip(
            info, videoList,
            BiFunction { courseInfo, videos ->
            isBigClass = courseInfo.is_big_cate == "1"
            // Every top-level item is tagged at depth 0 with the course id and title as its
            // parent, so top-level videos get parent_id equal to course_id.
            for (item in videos) {
                setIndexLevel(item, 0,bean.course_id?:"",
                    courseInfo.title,bean.question_id?:"")
            }
            val data = CourseBean()
            data.info = courseInfo
            data.videoList = videos.toMutableList()
            data
        }).ioToMainThread()
            .subscribe({
                val info = it.info
                // If the course is not unlocked ("1"), a toast is shown and the player is never
                // reached, even when the target video was found.
                if (info?.is_unlock != "1") {
                    ToastUtils.showShort("请先解锁视频")
                } else {
                    //存储列表数据
                    CourseHelper.vodList = it.videoList
                    // If no video matched the requested id, needJumpBean stays null and nothing
                    // opens.
                    needJumpBean?.let { jumpBean -> // 需要跳转某条视频
                        if (jumpBean.level <= 0) { // 全部视频列表跳转当前视频
                            // The synthetic root carries the course title and id, item_type 0 and
                            // item_level -1, and holds the full vodList as its children.
                            val videoBean = ItemVideoBean()
                            val title = it.info?.title?:""
                            videoBean.title = title
                            videoBean.id = bean.course_id?:""
                            videoBean.list = CourseHelper.vodList
                            videoBean.item_type = 0
                            videoBean.item_level = -1
                            CourseHelper.playVodList = arrayListOf(videoBean)
                        } else if (jumpBean.level == 1) { // 当前章节视频列表
                            val sonList = CourseHelper.vodList.filter {
                                it.id == jumpBean.parent_id
                            }
                            if (sonList.isNotEmpty()) {
                                CourseHelper.playVodList = arrayListOf(sonList[0])
                            } else {
                                CourseHelper.playVodList = arrayListOf()
                            }
                        } else { // 其他章节视频列表
                            // The level is shifted by 2 to get the depth of the item whose
                            // children include the target's parent. For example, a target at level
                            // 3 searches under items at level 1.
                            val level = jumpBean.level - 2
                            findVodByJump(CourseHelper.vodList, jumpBean,level)
                        }
                        // Navigation happens only with a non-empty play list. Picture-in-picture
                        // is told to exit through EventBus before the player opens, and
                        // needJumpBean is cleared afterwards.
                        if (CourseHelper.playVodList.isNotEmpty()) {
                            EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                            ARouter.getInstance().build("/course/NetVideoPlayActivity")
                                .withString("title", it.info?.title)
                                .withString("cate_id", bean.course_id)
                                .withString("vod_id", bean.question_id)
                                .withString("vod_progress","")
                                .navigation(context)
                            needJumpBean = null
                        }
                    }
                }
            }, {
                // On any fetch or mapping error the cached video list is cleared and no toast is
                // shown.
                CourseHelper.vodList.clear()
            })
    }

    /**
     * 找到jump视频的同章节的视频列表
     * list:要查找的章节视频list
     * jump:需要跳转的视频
     * index:要查找的父级章节层级
     */
    private fun findVodByJump(list: List<ItemVideoBean>, jump: ItemVideoBean, index:Int):Unit{
        // Depth-first walk. Items shallower than index are recursed into; items exactly at index
        // have their children searched for one whose id equals jump.parent_id. On a match at this
        // depth, playVodList is replaced, and the return inside the inline forEach leaves the
        // function.
        var isTrue = false
        list.forEach {
            if (it.level < index){
                findVodByJump(it.list ?: arrayListOf(), jump,index)
            }else if (it.level == index){
                // 再在当前list里一层查找jump视频的父级，找到后把同级全部条目添加到播放列表list
                val sonList = it.list ?: arrayListOf()
                val sonItem = sonList.filter {bean ->
                    bean.id == jump.parent_id
                }
                if (sonItem.isNotEmpty()){
                    isTrue = true
                    // For a big-category course with a target at item_level 2, only the matched
                    // parent goes into the list. A chapter is added as a copy from
                    // copyItemVideoChapterBean rather than directly.
                    if (isBigClass && jump.item_level == 2) {//点播列表为大专业
                        val tempList = arrayListOf<ItemVideoBean>()
                        if (sonItem[0].isVideo()) {//孙级是视频
                            tempList.add(sonItem[0])
                        } else {//孙级为章节（如三级）
                            tempList.add(CourseHelper.copyItemVideoChapterBean(sonItem[0]))
                        }
                        CourseHelper.playVodList = tempList
                    } else {
                        // Otherwise every child of the level-index item, meaning the target's
                        // parent and its siblings, is added in order: videos as they are, chapters
                        // as copies.
                        val tempList = arrayListOf<ItemVideoBean>()
                        it.list?.forEach { son ->
                            if (son.isVideo()) {
                                tempList.add(son)
                            } else {
                                tempList.add(CourseHelper.copyItemVideoChapterBean(son))
                            }
                        }
                        CourseHelper.playVodList = tempList
                    }
                }
            }
            if (isTrue){
                return
            }
        }
    }

    /**
     * 设置点播视频列表章节级别和跳转对应id获取到的videoBean
     */
    private fun setIndexLevel(item: ItemVideoBean, index: Int,parentId:String?,parentName:String?,jumpVodId:String) {
        // Assigns item_level as the recursion depth and raises maxLevel to depth + 1; for example,
        // a video reached at depth 2 makes maxLevel at least 3. item_type becomes 0 for top-level
        // chapters, 1 for deeper chapters and 2 for videos.
        if (maxLevel - 1 < index) {
            maxLevel = index + 1
        }
        item.item_level = index
        if (!item.isVideo()) { // 不是视频是章节
            if (index == 0) {
                // 一级
                item.item_type = 0
            } else {
                //中间段
                item.item_type = 1
            }
            // Children are tagged one level deeper, with this chapter's id and title as their
            // parent.
            item.list?.forEach {
                setIndexLevel(it, index + 1,item.id,item.title,jumpVodId)
            }
        } else { // 叶子层
            item.item_type = 2
            // Each video records its nearest chapter, or the course at depth 0, as its parent; the
            // level-1 branch and findVodByJump later match on this parent_id.
            item.parent_id = parentId ?: ""
            item.parent_name = parentName ?: ""
            val isJump = jumpVodId.isNotEmpty()
            // Only the first matching video in depth-first order is kept, because needJumpBean
            // must still be null. An empty jumpVodId never matches.
            if (isJump && needJumpBean == null && jumpVodId == item.id){
                needJumpBean = item
            }
        }
    }

    /**********************************************************           视频跳转 结束                   ********************************************************/
}
