/*
 * Writes a new count from the menu into every type-3 row that holds the same comment id. When
 * isCollect is true the count goes into coll_num, otherwise into digg_count, stored as a string.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData

class ShowMenuCountUpdateCallback(
    private val fragment: BaseTiKuDetailCommentFragment<*,*,*>,
    private val item: TempCommentData
) : Function2<Boolean, Int, Unit> {
    override fun invoke(isCollect: Boolean, count: Int) {
        fragment.commentAdapter?.data?.let { data->
            val filterList = data.filter {
                it.itemType == 3&&(it.data as CommentListItemBean).comment_id == item.comment_id
            }
            filterList.forEach { entity->
                val listItemBean = entity.data
                if(listItemBean is CommentListItemBean){
                    if(isCollect){
                        listItemBean.coll_num = count.toString()
                    }else{
                        listItemBean.digg_count = count.toString()
                    }
                }
            }
            // Redraws only when some row was updated, and leaves the list alone when nothing
            // matched.
            if(filterList.isNotEmpty()){
                fragment.commentAdapter?.notifyDataSetChanged()
            }
        }
    }
}
