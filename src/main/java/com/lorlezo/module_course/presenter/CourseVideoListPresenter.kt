package com.lorlezo.module_course.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.lorlezo.module_course.contract.CourseVideoListContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 课程目录：课程信息（/course/get_course_info）和视频树（/course/get_cate_vod_list）一起取，
 * 点视频或章节时把播放列表交给 CourseHelper 并打开播放页。
 */
class CourseVideoListPresenter : BasePresenter<CourseVideoListContract.View>(), CourseVideoListContract.Presenter {

    var cateId = ""
    var courseInfo: CourseClassBean? = null

    override fun initData(bundle: Bundle?) {
        cateId = bundle?.getString("cate_id") ?: ""
    }

    override fun refresh() {
        getVideoList()
    }

    fun getVideoList() {
        mView.showNowNetView()
        val info = AllModelSingleton.getCourseModel().getCourseInfo(cateId, "0").subscribeOn(Schedulers.io())
        val videos = AllModelSingleton.getCourseModel().getVideoList(cateId).subscribeOn(Schedulers.io())
        addDispose(Observable.zip(info, videos, BiFunction<CourseClassBean, List<ItemVideoBean>, Pair<CourseClassBean, List<ItemVideoBean>>> { t1, t2 ->
            t2.forEach { setIndexLevel(it, 0, t1.id, t1.title) }
            Pair(t1, t2)
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (course, list) ->
                courseInfo = course
                CourseHelper.vodList = list.toMutableList()
                mView.showTitle(course.title)
                mView.showHeaderTabStyle(course.is_handout == "1")
                mView.showVideoList(list, course.cate_status, course.is_big_cate == "1", course.is_test == "1")
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                mView.showVideoList(null, "1", false, false)
            }))
    }

    /** Chapters are type 0 (top) or 1, videos type 2 with their chapter as parent. */
    private fun setIndexLevel(item: ItemVideoBean, level: Int, parentId: String, parentName: String) {
        item.item_level = level
        if (!item.isVideo()) {
            item.item_type = if (level == 0) 0 else 1
            item.list?.forEach { setIndexLevel(it, level + 1, item.id, item.title) }
        } else {
            item.item_type = 2
            item.parent_id = parentId
            item.parent_name = parentName
        }
    }

    /**
     * A video row plays within the whole course (vodId given); a chapter row plays its own list from
     * the last watched or first video (vodId empty).
     */
    fun goToPlay(list: List<ItemVideoBean>, title: String, isVideo: Boolean, id: String) {
        val root = ItemVideoBean()
        root.title = if (isVideo) courseInfo?.title ?: "" else title
        root.id = if (isVideo) cateId else id
        root.list = if (isVideo) CourseHelper.vodList else list.toMutableList()
        root.item_type = 0
        root.item_level = -1
        CourseHelper.playVodList = mutableListOf(root)
        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
        ARouter.getInstance().build("/course/NetVideoPlayActivity")
            .withString("title", courseInfo?.title ?: title)
            .withString("cate_id", cateId)
            .withString("vod_id", if (isVideo) id else "")
            .withString("app_id", courseInfo?.app_id)
            .withString("app_type", courseInfo?.app_type)
            .navigation(mView.getCurrentContext())
    }

    override fun onLiveItemClick(live: ItemLiveBean) {
        if (live.is_unlock != "1") {
            ToastUtils.showShort("请先解锁课程")
            return
        }
        goToLive(live)
    }

    override fun makeAnAppointment(live: ItemLiveBean) {
        addDispose(AllModelSingleton.getCourseModel().addLiveMake(live.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                live.is_make = "1"
                mView.changeMakeAnAppointmentResult(live)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun goToLive(live: ItemLiveBean) {
        val info = LoginInfo()
        info.roomId = live.rooms_id
        info.userId = "YOUR_CC_USER_ID"
        info.viewerName = UserUtils.getUserName()
        mView.showWaitDialog("正在加载直播间...")
        DWLive.getInstance().startLogin(info, object : DWLiveLoginListener {
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                mView.closeDialogInUi("")
                ARouter.getInstance().build("/course/LivePlayActivity")
                    .withString("title", live.name)
                    .navigation(mView.getCurrentContext())
            }

            override fun onException(e: DWLiveException) {
                mView.closeDialogInUi("登陆失败")
            }
        })
    }
}
