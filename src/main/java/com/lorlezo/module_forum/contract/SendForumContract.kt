/*
 * Declares a posting contract whose View adds nothing to IBaseView. Its Presenter can upload
 * TImage photos with a title and content, add a forum post from a title, content and string image
 * ids, and change tags from a list of ForumChildTabBean.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.online.TImage

interface SendForumContract{


    interface View: IBaseView {

    }

    interface Presenter: IPresenter<View>{

        /**
         * 上传图片列表
         */
        fun uploadImages(photos: List<TImage>, title: String, content: String)

        /**
         * 添加论坛帖子
         */
        fun addForumCircle(title: String, content: String, imgIds: List<String>)

        /**
         * 改变标签
         */
        fun changeTab(childTabList: List<ForumChildTabBean>)
    }

}
