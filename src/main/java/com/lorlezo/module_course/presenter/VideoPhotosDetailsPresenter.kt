/*
 * Supplies a folder's screenshot tree, built locally or requested from the course model, and keeps
 * two lists: tempList as the roots and list as the level now shown. For local data the source is
 * CourseHelper.playVodList when isAddDelRef is true, or else the JSON saved in MMKV under
 * "screen_shot_data". setIndexLevel tags every root before the title and list reach the view.
 * getVodList later copies tempList into a play list. deletePhoto asks the model to remove one
 * screenshot and tells the view on success.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_course.contract.VideoPhotosDetailsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoPhotosDetailsPresenter : BasePresenter<VideoPhotosDetailsContract.View>(), VideoPhotosDetailsContract.Presenter {
    /** 文件夹ID */
    var classId = ""

    /**
     * Selects the local branch of getScreenShotList. Together with childId, it also decides
     * whether getVodList skips the parent wrapper.
     */
    var isLocal = false

    var title = ""
    var parentTitle = ""
    /**
     * Id of a top-level node whose children are shown instead of the roots; empty means the roots
     * are shown.
     */
    private var childId = ""
    var appId = ""
    var appType = ""
    /** 当前列表展示的数据 */
    var list = mutableListOf<ItemVideoBean>()

    /** 根数据*/
    var tempList = mutableListOf<ItemVideoBean>()

    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("cate_id") ?: ""
        isLocal = bundle?.getBoolean("is_local") ?: false
        childId = bundle?.getString("child_id") ?: ""
        title = bundle?.getString("title") ?: ""
        // Both titles read the same key. title may later be replaced by the chosen child's title,
        // while parentTitle keeps the bundle value for the wrapper built in getVodList.
        parentTitle = bundle?.getString("title") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun getScreenShotList(isAddDelRef:Boolean) {
        if (isLocal) {
            var listLocal = mutableListOf<ItemVideoBean>()
            if (isAddDelRef) {
                // Only entries whose level is 0 are taken, and each is changed in place: its list
                // is replaced by just its video children and other_type is set to "1". This also
                // alters the objects held in CourseHelper.playVodList.
                CourseHelper.playVodList.forEach {
                    if (it.level==0){
                        val children = mutableListOf<ItemVideoBean>()
                        it.other_type = "1"
                        it.list?.forEach { video->
                            if (video.isVideo()){
                                video.other_type = "1"
                                children.add(video)
                            } }
                        it.list=children
                        listLocal.add(it)
                    }
                }
            }else{
                val localdata = SpMMKVUtil.instance.getString("screen_shot_data", "")
                listLocal = GsonUtils.fromJson(
                    localdata,
                    ItemVideoBean::class.java
                ).list ?: mutableListOf()
            }
            // tempList and listLocal are the same list, so the tagging below is also seen through
            // tempList.
            tempList = listLocal
            listLocal.forEach {
                setIndexLevel(it, 0,false)
            }
            //直接课程列表 child属性有值  展示二级目录的列表
            if (childId.isNotEmpty()) {
                // Only the roots are searched; if no id matches, list keeps its earlier value.
                tempList.firstOrNull { itemVideoBean ->
                    itemVideoBean.id == childId
                }?.let {
                    list = it.list ?: mutableListOf()
                    title = it.title
                }
            } else {
                //展示一级目录的列表
                list = tempList
            }
            if (isAddDelRef){
                //只保留含有截图数据的条目
                val collect = list.filter {
                    !it.data_list.isNullOrEmpty()
                }
                list = collect.toMutableList()

            }
            getMView().setTitle(title)
            getMView().showPhotosChapterList(list)
        } else {
            addDispose(
                AllModelSingleton.getCourseModel().getScreenShotList(classId, appId, appType)
                    .map {
                        it.forEach { item ->
                            setIndexLevel(item, 0,false)
                        }
                        it
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Both fields point to the same returned list, so the server path shows
                        // the roots and applies neither childId nor the data_list filter.
                        tempList = it as MutableList<ItemVideoBean>
                        list = it
                        getMView().setTitle(title)
                        getMView().showPhotosChapterList(it)
                    }, {
                        getMView().setTitle(title)
                        getMView().showPhotosChapterList(arrayListOf())
                    })
            )
        }
    }

    /**
     * Removing the row from the shown list is left to the view. A failure only shows a short toast
     * with the text WebManager.setThrowable builds from the error.
     */
    override fun deletePhoto(bean: ItemVideoBean) {
        addDispose(
            AllModelSingleton.getCourseModel().deleteScreenShot(bean.id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getMView().deletePhotoSuccess(bean)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    /**
     * 递归遍历树形结构，设置当前层级
     */
    private fun setIndexLevel(
        item: ItemVideoBean,
        level: Int,
        isPic: Boolean
    ) {
        // Video nodes become collapsed type 2 rows marked other_type "1", and their non-video
        // data_list entries become type 3 with no further descent. Other nodes are type 0 at any
        // depth and recurse into list. For example, folder, video, shot gives levels 0, 1, 2 and
        // types 0, 2, 3.
        item.item_level = level
        if (item.isVideo()) {
            item.isExpanded = false
            item.item_type = 2
            item.other_type = "1"
            item.data_list?.forEach {
                setIndexLevel(it, level + 1, true)
            }
        }else if (isPic){
            item.item_type = 3
        } else {
            item.item_type = 0
            item.list?.forEach {
                setIndexLevel(it, level + 1, false)
            }
        }
    }

    override fun refresh() {

    }

    /**
     * 获取总列表
     */
    override fun getVodList(): MutableList<ItemVideoBean> {
        val playVodList = mutableListOf<ItemVideoBean>()

        // The Gson round trip makes a deep copy, so trimming lists and setting other_type to "0"
        // below leaves tempList untouched.
        val newList = GsonUtils.fromJson<MutableList<ItemVideoBean>>(
            GsonUtils.toJson(tempList),
            GsonUtils.getListType(ItemVideoBean::class.java)
        )
        val noteStatus = "0"
        // Keeps only nodes whose level field is 0, each cut down to its video children.
        newList.forEach {
            if (it.level==0){
                val children = mutableListOf<ItemVideoBean>()
                it.list?.forEach { video->
                    if (video.isVideo()){
                        video.other_type = noteStatus
                        children.add(video)
                    } }
                it.other_type = noteStatus
                it.list=children
                playVodList.add(it)
            }
        }
        //子集
        if (isLocal && childId.isNotEmpty()) {
            return playVodList
        } else {
            //直接课程列表 展示二级目录的列表
            val itemVideoBeanParent = ItemVideoBean().apply {
                title = parentTitle
                id = classId
                list = playVodList
                item_type = 0
                item_level = -1
            }
            val list = mutableListOf<ItemVideoBean>()
            list.add(itemVideoBeanParent)
            return list
        }
    }

}
