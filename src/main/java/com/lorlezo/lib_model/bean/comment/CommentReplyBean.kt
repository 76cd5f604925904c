/*
 * Pairs one comment item with a list of further items; neither may be null.
 */
package com.lorlezo.lib_model.bean.comment

data class CommentReplyBean(val info: CommentListItemBean,val list:ArrayList<CommentListItemBean>)
