/*
 * Builds the tree of collected videos for one category from CourseHelper.vodList. Collected videos
 * are kept as they are, and folders are rebuilt holding only collected children plus a count of
 * them. goToPlay turns a tapped video and its parent into CourseHelper.playVodList and opens the
 * network player. initData should run before goToPlay, because title and cateId come from the
 * Bundle and default to empty.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.module_course.contract.CourseVideoCollectContract

import org.greenrobot.eventbus.EventBus

class CourseVideoCollectPresenter : BasePresenter<CourseVideoCollectContract.View>(),
    CourseVideoCollectContract.Presenter {

    /**
     * Refilled by getCollectList; goToPlay uses it directly as the child list of the root it
     * builds when there is no parent.
     */
    val collectList = mutableListOf<ItemVideoBean>()
    private var title = ""
    private var cateId = ""
    override fun initData(bundle: Bundle?) {
        title = bundle?.getString("title")?:""
        cateId = bundle?.getString("cate_id")?:""
    }

    override fun refresh() {
        // Only empties the list; the view is not updated until getCollectList runs.
        collectList.clear()
    }

    override fun getCollectList() {
        collectList.clear()
        for (item in CourseHelper.vodList) {
            if (item.level == 0) {
                if (item.aliyun_id.checkNotEmpty()) {
                    if (checkIsColl(item)) {
                        collectList.add(item)
                    }
                } else {
                    val item0 = ItemVideoBean()
                    item0.id = item.id
                    item0.title = item.title
                    item0.item_level = item.level
                    item0.item_type = item.item_type
                    item0.list = mutableListOf()
                    item0.count = "0"
                    if (findCollTypeData(item.list, item0)) {
                        collectList.add(item0)
                    }
                }
            }
        }
        mView.showCollectList(collectList)
    }

    override fun goToPlay(parentBean: ItemVideoBean?, playBean: ItemVideoBean) {
        val list = mutableListOf<ItemVideoBean>()
        if (parentBean != null) {
            // For a first-level item, the parent itself is passed through copyItemVideoChapterBean
            // as the single chapter. Otherwise each of the parent's children is added: non-video
            // entries through copyItemVideoChapterBean, videos as they are.
            if (playBean.item_level == 1) {
                list.add(CourseHelper.copyItemVideoChapterBean(parentBean))
            } else {
                for (chapterBean in parentBean.list ?: mutableListOf()) {
                    if (!chapterBean.isVideo()) {
                        list.add(CourseHelper.copyItemVideoChapterBean(chapterBean))
                    } else {
                        list.add(chapterBean)
                    }
                }
            }
        } else {
            // Without a parent, a root with item_level -1 wraps the whole collected list under the
            // page title and category id.
            val bean = ItemVideoBean()
            bean.title = title
            bean.id = cateId
            bean.list = collectList
            bean.item_type = 0
            bean.item_level = -1
            list.add(bean)
        }
        CourseHelper.playVodList = list
        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
        ARouter.getInstance()
                .build("/course/NetVideoPlayActivity")
                .withString("title", parentBean?.title ?: title)
                .withString("cate_id", cateId)
                .withString("vod_id", playBean.id)
                .navigation(mView.getCurrentContext())
    }

    /**
     *
     * 查询已收藏的数据
     */
    private fun findCollTypeData(
            list: List<ItemVideoBean>?,
            item: ItemVideoBean
    ): Boolean {
        list?.forEach { bean ->
            if (bean.aliyun_id != null) {
                if (checkIsColl(bean)) {
                    item.count = "${item.count.checkNullOrEmptyReturn0().toInt() + 1}"
                    // Each folder that receives a collected video has is_check set to 0.
                    item.is_check = 0
                    item.list?.add(bean)
                }
            } else {
                val itemA = ItemVideoBean()
                itemA.id = bean.id
                itemA.title = bean.title
                itemA.item_level = bean.level
                itemA.item_type = bean.item_type
                itemA.list = mutableListOf()
                itemA.count = "0"
                if (findCollTypeData(bean.list, itemA)) {
                    // Nested counts add up: a subfolder with two collected videos adds 2 to its
                    // parent's count.
                    item.count =
                            "${itemA.count.checkNullOrEmptyReturn0().toInt() + item.count.checkNullOrEmptyReturn0().toInt()}"
                    item.list?.add(itemA)
                }
            }
        }
        // Folders with nothing collected are dropped, as in the downloaded-video tree.
        return !item.list.isNullOrEmpty()
    }

    private fun checkIsColl(item: ItemVideoBean): Boolean {
        var isCollect = false
        if (item.aliyun_id.checkNotEmpty()) {
            // Only an entry with a non-empty aliyun_id can count as collected; for it, is_coll "1"
            // means collected, and anything else returns false.
            return item.is_coll == "1"
        }
        return isCollect
    }


}
