/*
 * Joins a book-list View and Presenter. The isScanCode flag enters getBookList and comes back
 * unchanged in type through showBookList.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean

interface BookListContract {
    interface View: IBaseView {
        fun showBookList(list: MutableList<ItemBookBean>, isScanCode: Boolean)
    }
    interface Presenter: IPresenter<View> {
        fun getBookList(appId: String, appType: String, isScanCode: Boolean)
        /**
         * Unlike the string ids, formType is an Int.
         */
        fun getBookDetails(bookId:String, appId:String, appType:String,formType: Int)
    }
}
