package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter

internal class NoteEditAction(private val itemBean: CommentListItemBean,
                              private val adapter: BaseQuickAdapter<*, *>,
                              private val position: Int):Function4<Int,Boolean,String,String,Unit>{
    override fun invoke(type: Int, isSuccess: Boolean, newContent: String, newImgUrl: String) {
        // On success, newContent and newImgUrl replace content and img_url in place, and only this
        // row is redrawn.
        if (isSuccess) {
            itemBean.apply {
                content = newContent
                img_url = newImgUrl
            }
            adapter.notifyItemChanged(position)
        }
    }
}
