/*
 * Describes one entry in a comment action menu: its action type, icon and label.
 */
package com.lorlezo.lib_model.bean.comment

import com.lorlezo.lib_model.R

class ItemCommentMenuBean {
    /**
     * The defaults describe the reply entry. The three fields are set separately, so they can
     * disagree unless all are changed together.
     */
    var typeEnum : CommentMenuType = CommentMenuType.REPLY
    var resId = R.drawable.dialog_relpy_icon
    var name = "回复"
}
