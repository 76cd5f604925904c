/*
 * getHotList accepts a nullable categoryId, so callers may pass null. The resulting
 * ForumItemDetailBean list is delivered through showHotList.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean

interface ForumHotListContract {
    interface View : IBaseView {
        fun showHotList(list:List<ForumItemDetailBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getHotList(categoryId:String?)
    }
}
