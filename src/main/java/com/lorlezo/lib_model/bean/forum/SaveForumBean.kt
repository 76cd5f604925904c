package com.lorlezo.lib_model.bean.forum

import com.lorlezo.lib_model.bean.online.TImage

/** 草稿帖子 */
class SaveForumBean {
    var title: String? = ""
    var content: String? = ""
    var img: MutableList<TImage>? = null
}
