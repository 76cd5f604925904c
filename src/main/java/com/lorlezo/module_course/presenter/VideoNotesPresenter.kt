/*
 * Fetches a folder's class-note tree through the course model's getClassNoteList, tags each
 * visited node with its depth and a row type, and passes the list to the view. initData must run
 * first, because the request reads the folder id, app id and app type it stores. Tagging runs in
 * map on the io scheduler, and the view is called on the main thread. Any error shows an empty
 * list instead.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.VideoNotesContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoNotesPresenter : BasePresenter<VideoNotesContract.View>(), VideoNotesContract.Presenter {
    /** 文件夹ID */
    var classId = ""
    /** 文件夹名称 */
    var cateName = ""
    var appId = ""
    var appType = ""

    /**
     * A null bundle or a missing key leaves classId and cateName empty, and the app id and type go
     * through detailAppId and detailAppType.
     */
    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("cate_id") ?: ""
        cateName = bundle?.getString("title") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun getScreenShotList() {
        addDispose(
            AllModelSingleton.getCourseModel().getClassNoteList(classId,appId,appType)
                .map {
                    it.forEach { item ->
                        setIndexLevel(item, 0)
                    }
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getMView().showPhotosChapterList(it)
                }, {
                    getMView().showPhotosChapterList(arrayListOf())
                })
        )
    }

    /**
     * 递归遍历树形结构，设置当前层级
     */
    private fun setIndexLevel(
        item: ItemVideoBean,
        level: Int
    ) {
        item.item_level = level
        // Only the first child's is_vod is checked. If it or the node's own is_vod is "1", the
        // node becomes type 2 and its children stay untagged. A null or empty list also gives type
        // 2. Otherwise depth 0 gives type 0, deeper gives 1, and the children are visited. For
        // example, a root whose only child has an empty list ends as level 0 type 0, and the child
        // as level 1 type 2.
        if (item.list != null && item.list!!.isNotEmpty()) {
            val itemVideoBean = item.list!![0]
            if (itemVideoBean?.is_vod == "1" || item.is_vod == "1") {
                item.item_type = 2
            } else {
                if (level == 0) {//一级
                    item.item_type = 0
                } else {
                    item.item_type = 1
                }
                item.list?.forEach {
                    setIndexLevel(it, level + 1)
                }
            }
        } else {
            item.item_type = 2
        }
    }

    override fun refresh() {

    }

}
