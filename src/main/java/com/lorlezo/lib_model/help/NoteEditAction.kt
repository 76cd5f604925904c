package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter

internal class NoteEditAction(private val itemBean: CommentListItemBean,
                              private val adapter: BaseQuickAdapter<*, *>,
                              private val position: Int):Function4<Int,Boolean,String,String,Unit>{
    override fun invoke(p1: Int, p2: Boolean, p3: String, p4: String) {
        // On success, p3 and p4 replace content and img_url in place, and only this row is
        // redrawn.
        if (p2) {
            itemBean.apply {
                content = p3
                img_url = p4
            }
            adapter.notifyItemChanged(position)
        }
    }
}
