/*
 * Handles the comment menu result: for action code 3 with a true flag it deletes the chosen
 * comment and its child rows from the adapter, then hides the dialog in every case.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData

class ShowMenuCommentRemoveCallback(
    private val fragment: BaseTiKuDetailCommentFragment<*,*,*>,
    private val item: TempCommentData) : Function2<Int, Boolean, Unit> {
    override fun invoke(p1: Int, p2: Boolean) {
       if(p2&&p1==3){
           fragment.commentAdapter?.let { adapter->
               // Remove the deleted comment and every row that belongs to it, walking backwards
               for (i in adapter.data.size-1 downTo 0) {
                   // Going from the last index down means a removal never shifts rows still to be
                   // visited.
                   val entity = adapter.data.getOrNull(i)
                   if(entity!=null){
                       if(entity.itemType == 2 || entity.itemType == 3||entity.itemType == 5){
                           if(entity.data is CommentListItemBean){
                               // Matches the comment by its comment_id and its child rows by
                               // parentId, so deleting id "7" also removes rows whose parentId is
                               // "7".
                               if((entity.data as CommentListItemBean).comment_id==item.comment_id
                                   || entity.parentId==item.comment_id
                               ){
                                   fragment.commentAdapter?.data?.remove(entity)
                               }
                           }
                       }
                   }
               }

               // No comment rows left: drop the remaining headers as well
               val hotList = adapter.data.filter {
                   it.itemType == 2 || it.itemType == 3
               }
               // Only types 2 and 3 count here, so any leftover rows of other types are cleared
               // too.
               if(hotList.isEmpty()){
                   adapter.data.clear()
               }
               fragment.commentAdapter?.notifyDataSetChanged()

           }
       }
        // Reached for any action code, so the dialog closes even when nothing was removed.
        fragment.hideDialog()
    }
}
