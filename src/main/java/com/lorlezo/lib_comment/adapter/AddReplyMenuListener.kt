/*
 * Handles a tap on a reply's menu area and picks between the adapter's showMenu callback and the
 * reply page from reply_num. Both paths read routing context from the adapter, such as tab key,
 * comment source, sheet and app identifiers, and null item fields become empty strings.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils

class AddReplyMenuListener(private val item: CommentListItemBean, private val adapter: CommonListAdapter) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        // Without replies the item menu is shown, otherwise the reply page is opened
        if (item.reply_num.isNullOrEmpty() || "0" == item.reply_num) {
            adapter.itemClickListener?.showMenu(TempCommentData(item.question_id ?: "", item.comment_id ?: "", item.parent_comment?.comment_id ?: "", item.user_id ?: "", item.content ?: "", item.img_url ?: "",
                    "","","",item.user_id ?: "",item.nickname ?: "",item.sheet_id ?: "",
                    if (adapter.tabKey == "circle" || adapter.tabKey == "experience") {
                        if (item.is_author.isNullOrEmpty()) {
                            item.user_id == UserUtils.getUserIDByAppId(adapter.appID)
                        } else {
                            "1" == item.is_author
                        }
                    } else if (adapter.tabKey == "course") {
                        item.user_id == UserUtils.getUserIDByAppId(adapter.appID)
                    } else {
                        item.user_id == UserUtils.getUserIDByAppId(adapter.appID)
                    },item.digg_count,item.coll_num))
        } else {
            // The module id is the circle id on the circle tab, the lecture id for the three
            // textbook sources, and the question id otherwise.
            val moduleId = if (adapter.tabKey == "circle"){
                item.circle_id
            } else if (adapter.commentSource == "textbook_for_customs_clearance" || adapter.commentSource == "textbook_for_customs_clearance_my" || adapter.commentSource == "textbook_for_customs_my"){
                item.lecture_id
            } else{
                item.question_id
            }
            ARouterUtils.goToCommentReplyActivity(item.comment_id?:"", adapter.tabKey, adapter.tabType, adapter.commentSource, item.user_id ?: "", adapter.sheetID, adapter.sheetType, moduleId?:"", adapter.appType, adapter.appID,false,null,adapter.isNeedRecordStudyTime, adapter.studyTabKey,adapter.mContext)
        }
    }

}
