/*
 * Handles the add-comment dialog result: a successful add passes the new id, text and image URL to
 * the fragment together with the clicked item.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.bean.comment.TempCommentData

class ShowMenuAddCommentCallback(
    private val fragment: BaseTiKuDetailCommentFragment<*,*,*>,
    private val item: TempCommentData
) : Function4<Boolean, String, String, String, Unit> {
    override fun invoke(isAdd: Boolean, commentId: String, content: String, imgUrl: String) {
        if(isAdd){
            fragment.addCommentData(commentId, content, imgUrl, true, item)
        }
        // Runs whether or not a comment was added.
        fragment.hideDialog()
    }
}
