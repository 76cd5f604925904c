/*
 * Copies an edited comment's new text and image URL into the adapter's data, then hides the
 * dialog. Type-3 rows are scanned in order, and each is checked first by its own comment_id and
 * then through its replay list. The first match ends the whole scan after a single
 * notifyDataSetChanged.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData

class ShowMenuEditCommentCallback(
    private val fragment: BaseTiKuDetailCommentFragment<*,*,*>,
    private val item: TempCommentData
) : Function4<Int, Boolean, String, String, Unit> {
    override fun invoke(type: Int, isSuccess: Boolean, content: String, imgUrl: String) {
        if(isSuccess){
            fragment.commentAdapter?.let { adapter->
                for (entity in adapter.data) {
                    if(entity.itemType==3){
                        val listItemBean = entity.data as CommentListItemBean
                        if(listItemBean.comment_id == item.comment_id){
                            listItemBean.content = content
                            listItemBean.img_url = imgUrl
                            fragment.commentAdapter?.notifyDataSetChanged()
                            break
                        }else{
                            // The edited comment may be one of the replies
                            var flag = false
                            // A null reply list is treated as empty, so rows without replies are
                            // simply passed over.
                            val replayList = listItemBean.replay?:ArrayList<CommentListItemBean>()
                            for (replay in replayList) {
                                if(replay.comment_id==item.comment_id){
                                    replay.content = content
                                    replay.img_url = imgUrl
                                    fragment.commentAdapter?.notifyDataSetChanged()
                                    flag = true
                                    break;
                                }
                            }
                            // The inner break only leaves the reply loop, so this flag carries a
                            // match out and stops the outer loop too.
                            if(flag){
                                break
                            }
                        }

                    }
                }

            }
        }
        // Reached on failure as well, so the dialog closes either way.
        fragment.hideDialog()
    }
}
