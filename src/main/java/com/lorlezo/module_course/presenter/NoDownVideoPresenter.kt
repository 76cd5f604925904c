/*
 * Builds, for one category, the list of course videos that have no download record, from the
 * shared tree in CourseHelper.vodList. Top-level entries with an aliyun_id are videos kept when
 * not downloaded; others are directories copied into fresh nodes and filled by findDownTypeData,
 * which recurses and keeps only directories that end up with children. The result goes into
 * noDownList and is shown by the view.
 */
package com.lorlezo.module_course.presenter

import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.CourseHelper
import com.cyrolia.module_my.contract.NoDownVideoContract

/**
 * 视频下载
 */
class NoDownVideoPresenter : BasePresenter<NoDownVideoContract.View>() , NoDownVideoContract.Presenter{

    /**
     * Cleared and rebuilt on each getGratisClassList call; the same instance is passed to the
     * view.
     */
    val noDownList = mutableListOf<ItemVideoBean>()

    override fun getGratisClassList(cateId:String) {
        noDownList.clear()
        CourseHelper.vodList.forEach {
            if (it.level == 0) {  //第一级
                if (checkNotEmpty(it.aliyun_id)) {  //视频
                    if(changeItemDownStatus(it,cateId)){
                        // The original video bean is reused, so is_check is reset on the shared
                        // tree object itself.
                        it.is_check = 0
                        noDownList.add(it)
                    }
                } else {   //目录
                    // Top-level directory copies carry course_id and parent_id; nested copies made
                    // in findDownTypeData do not.
                    val item1 = ItemVideoBean()
                    item1.id = it.id
                    item1.course_id = cateId
                    item1.parent_id = it.parent_id
                    item1.title = it.title
                    item1.item_level = it.level
                    item1.item_type = it.item_type
                    item1.is_check = 0
                    item1.list = mutableListOf()
                    item1.count = "0"
                    if(findDownTypeData(it.list,item1,cateId)){
                        noDownList.add(item1)
                    }
                }
            }
        }
        mView.showVideoList(noDownList)
    }

    private fun findDownTypeData(list: MutableList<ItemVideoBean>?, item: ItemVideoBean,cateId:String): Boolean{
        list?.forEach {
            // Nested entries count as videos whenever aliyun_id is non-empty; changeItemDownStatus
            // treats an empty id as not downloaded.
            if(checkNotEmpty(it.aliyun_id)){  //视频
                if(changeItemDownStatus(it,cateId)){
                    // count totals videos in the whole subtree: two direct videos plus a
                    // subdirectory holding three gives "5".
                    item.count = (checkNullOrEmptyReturn0(item.count).toInt() + 1).toString()
                    item.is_check = 0
                    item.list?.add(it)
                }
            }else{  //目录
                val item1 = ItemVideoBean()
                item1.id = it.id
                item1.title = it.title
                item1.item_level = it.level
                item1.item_type = it.item_type
                item1.is_check = 0
                item1.list = mutableListOf()
                item1.count = "0"
                if(findDownTypeData(it.list,item1,cateId)){
                    item.count = (checkNullOrEmptyReturn0(item1.count).toInt() + checkNullOrEmptyReturn0(item.count).toInt()).toString()
                    item.list?.add(item1)
                }
            }
        }
        // Returns whether anything was added; a null list leaves item.list empty and yields false.
        return item.list?.isNotEmpty()?:false
    }


    private fun changeItemDownStatus(item: ItemVideoBean,cateId: String): Boolean{
        if(checkNotEmpty(item.aliyun_id)) {
            // Only a null result from getDownInfoById for this id and category counts as not
            // downloaded.
            return VideoGlobal.getDownInfoById(item.id, cateId) == null
        }else{
            return true
        }
    }


    override fun refresh(){
    }

}
