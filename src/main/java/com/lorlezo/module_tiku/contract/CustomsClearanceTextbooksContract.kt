/*
 * Pairs a presenter and a view for a textbook list screen. The presenter takes a Bundle through
 * setArguments, turns mixed list entries into ItemTextBooksBean lists and handles collect, comment
 * and lock actions. It pushes the title, learning progress as a Float, collected state, count text
 * and the list back through the view. The view hands out its own nullable Intent through
 * getIntent.
 */
package com.lorlezo.module_tiku.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksBean

interface CustomsClearanceTextbooksContract {

    interface Presenter : IPresenter<View>{
        fun setArguments(b: Bundle?)
        fun goMyComment()
        /**
         * Takes a mixed MultiItemEntity list and returns one typed as ItemTextBooksBean. Either
         * may be null.
         */
        fun getCollectList(list: MutableList<MultiItemEntity>?):MutableList<ItemTextBooksBean>?
        fun addCollection()
        fun goMyCollect()
        fun getLearningProgress(totalCount: String?)
        /**
         * The item, Context and Fragment are all nullable.
         */
        fun toLock(item: ItemTextBooksBean?,context: Context?,fragment: Fragment?)
    }

    interface View : IBaseView {
        fun showExport(isShow:Boolean)
        fun showTitle(title: String?)
        fun showLearningProgress(float: Float)
        fun showIsColl(boolean: Boolean)
        fun showNum(s: String?)
        fun initRecyclerView(bl: Boolean)
        fun showTextBooksList(list: MutableList<ItemTextBooksBean>?)
        fun getIntent(): Intent?
    }
}
