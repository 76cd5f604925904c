package com.lorlezo.lib_model.bean.comment

class CommentListItemBean
