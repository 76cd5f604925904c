/*
 * Supplies the note chapter tree for a video course, either from local data or from the server,
 * and deletes notes. initData must run first, because it fills the ids, titles and mode flags from
 * the Bundle. getClassNoteList builds tempList as the full tree and list as the part that is
 * shown, and tags every node recursively through setIndexLevel. getVodList later derives a
 * video-only copy of tempList, so it reflects whatever getClassNoteList last loaded. deleteNote
 * removes one note on the server and passes its ids back to the view.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_course.contract.VideoNotesDetailsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoNotesDetailsPresenter : BasePresenter<VideoNotesDetailsContract.View>(), VideoNotesDetailsContract.Presenter {

    override fun refresh() {

    }

    /**
     * Read from the "cate_id" key; it is also the id given to the root node that getVodList
     * builds.
     */
    var classId: String = ""
    private var isLocal: Boolean = false
    private var childId: String = ""
    var title: String = ""
    /**
     * Filled from the same "title" key as title. title may later be replaced by a child chapter's
     * title, while this keeps the Bundle value for the root in getVodList.
     */
    var parentTitle: String = ""
    var appId: String = ""
    var appType: String = ""
    /**
     * list is the part shown to the view; tempList is the whole tree it was taken from.
     */
    var list: MutableList<ItemVideoBean> = mutableListOf()
    var tempList: MutableList<ItemVideoBean> = mutableListOf()

    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("cate_id") ?: ""
        isLocal = bundle?.getBoolean("is_local") ?: false
        childId = bundle?.getString("child_id") ?: ""
        title = bundle?.getString("title") ?: ""
        parentTitle = bundle?.getString("title") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun getClassNoteList(isAddDelRef: Boolean) {
        if (isLocal) {
            // After an add or delete, the tree is rebuilt from CourseHelper.playVodList, keeping
            // only level-0 entries and their video children. Those beans are modified in place
            // (other_type set and list replaced).
            tempList = if (isAddDelRef) {
                val list: MutableList<ItemVideoBean> = mutableListOf()
                CourseHelper.playVodList.forEach { bean ->
                    if (bean.level == 0) {
                        val videoBeanList = mutableListOf<ItemVideoBean>()
                        bean.other_type = "1"
                        bean.list?.forEach {
                            if (it.isVideo()) {
                                it.other_type = "1"
                                videoBeanList.add(it)
                            }
                        }
                        bean.list = videoBeanList
                        list.add(bean)
                    }
                }
                list
            } else {
                // Otherwise the tree comes from JSON cached under "screen_shot_data"; a null list
                // in it yields an empty tree.
                GsonUtils.fromJson<ItemVideoBean>(
                        SpMMKVUtil.getInstance().getString("screen_shot_data", ""), ItemVideoBean::class.java).list
                        ?: mutableListOf()
            }
            tempList.forEach {
                it.setIndexLevel(level = 0, isPic = false)
            }
            // With a childId, only that chapter's sub-list and title are shown. If no chapter
            // matches, list and title keep their previous values.
            if (childId.isNotEmpty()) {
                val childBean = tempList.find { it.id == childId }
                if (childBean != null){
                    list = childBean.list ?: mutableListOf()
                    title = childBean.title
                }
            } else {
                list = tempList
            }
            // On the add/delete path, entries whose data_list is null or empty are dropped from
            // what is shown.
            if (isAddDelRef) {
                list = list.filter { !it.data_list.isNullOrEmpty() }.toMutableList()
            }
            mView.setTitle(title)
            mView.showNotesChapterList(list)
        } else {
            val disposable = AllModelSingleton.getCourseModel().getClassNoteList(classId, appId, appType)
                    .map {
                        it.forEach { bean ->
                            bean.setIndexLevel(level = 0, isPic = false)
                        }
                        it
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The same list object becomes both tempList and list, so a later change
                        // to one is seen through the other.
                        tempList = it as MutableList<ItemVideoBean>
                        list = it
                        mView.setTitle(title)
                        mView.showNotesChapterList(it)
                    }, {
                        // On failure the view gets an empty list, but tempList keeps its old
                        // content for getVodList.
                        mView.setTitle(title)
                        mView.showNotesChapterList(mutableListOf())
                    })
            addDispose(disposable)
        }
    }

    /**
     * Assigns tree depth and item_type recursively. A chapter at level 0 gets type 0 and its list
     * is walked. A video child at level 1 gets type 2, is collapsed, and its data_list entries
     * become level 2. Because those are walked with isPic true, non-video entries there get type 3
     * and are not walked further.
     */
    private fun ItemVideoBean.setIndexLevel(level: Int, isPic: Boolean) {
        item_level = level
        if (isVideo()) {
            isExpanded = false
            item_type = 2
            other_type = "1"
            data_list?.forEach {
                it.setIndexLevel(level = level + 1, isPic = true)
            }
        } else if (isPic) {
            item_type = 3
        } else {
            item_type = 0
            list?.forEach {
                it.setIndexLevel(level = level + 1, isPic = false)
            }
        }
    }


    override fun getVodList(): MutableList<ItemVideoBean> {
        val list: MutableList<ItemVideoBean> = mutableListOf()
        // Serializing and parsing tempList with Gson makes a deep copy, so the other_type changes
        // and list trimming below leave tempList untouched.
        GsonUtils.fromJson<List<ItemVideoBean>>(GsonUtils.toJson(tempList), GsonUtils.getListType(ItemVideoBean::class.java)).forEach { bean ->
            if (bean.level == 0) {
                val videoBeanList = mutableListOf<ItemVideoBean>()
                bean.other_type = "0"
                bean.list?.forEach {
                    if (it.isVideo()) {
                        it.other_type = "0"
                        videoBeanList.add(it)
                    }
                }
                bean.list = videoBeanList
                list.add(bean)
            }
        }
        // In local mode with a childId, the top-level entries are returned as they are. Otherwise
        // they are wrapped under one root node at item_level -1, titled parentTitle and with id
        // classId.
        return if (isLocal && childId.isNotEmpty()) {
            list
        } else {
            val vodList:MutableList<ItemVideoBean> = mutableListOf()
            vodList.add(ItemVideoBean().apply {
                title = parentTitle
                id = classId
                this.list = list
                item_type = 0
                item_level = -1
            })
            vodList
        }
    }
    override fun deleteNote(bean: ItemVideoBean) {
        // On success the view receives a CourseNotes holding only the note id and vod_id; on
        // failure a toast is shown and the view is not told.
        val disposable = AllModelSingleton.getCourseModel().deleteCourseNote(bean.vod_id, bean.id, appId, appType).ioToMainThread().subscribe({
            ToastUtils.showShort("删除成功")
            val notes = CourseNotes()
            notes.id = bean.id
            notes.vod_id = bean.vod_id
            mView.deleteNoteSuccess(notes)
        }, {
            ToastUtils.showShort("删除失败")
        })
        addDispose(disposable)
    }

}
