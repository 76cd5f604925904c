/*
 * A forum home placeholder page that is bound to ForumHomeEmptyPresenter through
 * BasePresenterFragment. It supplies only the presenter and the layout, and its data, view and
 * click hooks are empty.
 */
package com.lorlezo.module_forum.fragment

import android.view.View

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ForumHomeEmptyContract
import com.lorlezo.module_forum.presenter.ForumHomeEmptyPresenter

class ForumHomeEmptyFragment : BasePresenterFragment<String, ForumHomeEmptyContract.View,ForumHomeEmptyContract.Presenter>(), ForumHomeEmptyContract.View, View.OnClickListener{

    companion object {
        /**
         * Returns a new instance without any arguments.
         */
        fun getInstance(): ForumHomeEmptyFragment {
            return ForumHomeEmptyFragment()
        }
    }

    var mPresenter = ForumHomeEmptyPresenter()

    override fun getPresenter(): IPresenter<ForumHomeEmptyContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_home_empty
    }

    override fun initData() {
    }


    override fun initView() {

    }

    override fun onClick(v: View?) {

    }
}
