/*
 * Declares the forum tab editing screen's view and presenter. The presenter receives a Bundle and
 * is asked for category lists, and it commits the dragged tab list with a nullable check id. The
 * view gets two tab lists and two finishing callbacks, one of which also carries content.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean

interface EditForumTabContract {
    interface View : IBaseView {
        fun showOtherTab(list: MutableList<ForumChildTabBean>)
        fun showDragTab(list: MutableList<ForumChildTabBean>)
        fun finishForCheck(checkId: String?)
        fun finishForResult(content: String,checkId: String?)
    }
    interface Presenter :IPresenter<View> {
        fun setBundle(bundle: Bundle?)
        fun getChoiceCategoryList()
        fun commitChannelList(dragList: MutableList<ForumChildTabBean>, checkId: String?)
    }
}
