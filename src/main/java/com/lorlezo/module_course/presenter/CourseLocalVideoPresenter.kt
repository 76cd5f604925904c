/*
 * Builds the tree of downloaded videos for one category from CourseHelper.vodList. It keeps only
 * videos whose download has completed, and only folders that still contain one. Top-level videos
 * are kept as they are, while folders are rebuilt as fresh copies holding just the kept children,
 * with count set to the number of kept videos beneath them. The result is stored in
 * CourseHelper.downVodList and passed to the view.
 */
package com.lorlezo.module_course.presenter

import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.module_my.contract.CourseLocalVideoContract

class CourseLocalVideoPresenter : BasePresenter<CourseLocalVideoContract.View>(),
        CourseLocalVideoContract.Presenter {

    /**
     * Refilled on every getGratisClassList call; this same list object is given to
     * CourseHelper.downVodList and to the view.
     */
    val alreadyDownList = mutableListOf<ItemVideoBean>()
    var isVideoEdit = false

    override fun refresh() {
    }

    override fun getGratisClassList(cateId: String) {
        alreadyDownList.clear()
        for (item in CourseHelper.vodList) {
            // Only level 0 entries start a walk; deeper entries are reached through their parents'
            // list.
            if (item.level == 0) {
                if (item.aliyun_id.checkNotEmpty()) {
                    if (changeItemDownStatus(item, cateId)) {
                        alreadyDownList.add(item)
                    }
                } else {
                    // Copying the folder leaves the source tree in vodList untouched while its
                    // children are filtered.
                    val item0 = ItemVideoBean()
                    item0.id = item.id
                    item0.title = item.title
                    item0.item_level = item.level
                    item0.item_type = item.item_type
                    item0.list = mutableListOf()
                    item0.count = "0"
                    if (findDownTypeData(item.list, item0, cateId)) {
                        alreadyDownList.add(item0)
                    }
                }
            }
        }
        CourseHelper.downVodList = alreadyDownList
        mView.showVideoList(alreadyDownList)
    }

    /**
     *
     * 查询已经下载的数据
     */
    private fun findDownTypeData(
        list: List<ItemVideoBean>?,
        item: ItemVideoBean,
        cateId: String
    ): Boolean {
        // A null or empty aliyun_id is treated as a folder here, as at the top level.
        list?.forEach { bean ->
            if (bean.aliyun_id.checkNotEmpty()) {
                if (changeItemDownStatus(bean, cateId)) {
                    // count is a string, so it is parsed, incremented and written back; a null or
                    // empty count counts as 0.
                    item.count = "${item.count.checkNullOrEmptyReturn0().toInt() + 1}"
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
                if (findDownTypeData(bean.list, itemA, cateId)) {
                    // Nested counts add up: a folder with one finished video and a subfolder
                    // holding two gets count 3.
                    item.count =
                        "${itemA.count.checkNullOrEmptyReturn0().toInt() + item.count.checkNullOrEmptyReturn0().toInt()}"
                    item.list?.add(itemA)
                }

            }
        }
        // A folder is kept only if something was added to it, so folders with no finished download
        // are dropped at every depth.
        return !item.list.isNullOrEmpty()
    }

    private fun changeItemDownStatus(item: ItemVideoBean, cateId: String): Boolean {
        var isDown = false
        if (item.aliyun_id.checkNotEmpty()) {
            // The download record is looked up by video id within this category; a missing record
            // or any status other than Complete counts as not downloaded.
            val downInfo = VideoGlobal.getDownInfoById(item.id, cateId)
            if (downInfo != null) {
                if (downInfo.status == AliyunDownloadMediaInfo.Status.Complete) {
                    isDown = true
                }
            }
        }
        return isDown
    }

}
