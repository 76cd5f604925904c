/*
 * Lists the praise messages the user has received, with pull-to-refresh and paging driven by
 * MyReceivedPraisePresenter. initView wires the tap handling, the list, the empty view and the
 * swipe listeners, and then asks for the first page itself. The presenter answers through
 * showMessageData (replace) or showMoreData (append), and each of these also ends the matching
 * srl_receive_praise indicator, so the presenter need not call a separate finish method.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.PraiseOrCommentMsgBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyReceivePraiseAdapter
import com.lorlezo.module_my.contract.MyReceivedPraiseContract
import com.lorlezo.module_my.presenter.MyReceivedPraisePresenter
import kotlinx.android.synthetic.main.fragment_my_receive_praise.*

class MyReceivedPraiseFragment :
    BasePresenterFragment<String, MyReceivedPraiseContract.View, MyReceivedPraiseContract.Presenter>(),
    MyReceivedPraiseContract.View {

    var mPresenter: MyReceivedPraisePresenter = MyReceivedPraisePresenter()

    var mAdapter = MyReceivePraiseAdapter()

    override fun getPresenter(): IPresenter<MyReceivedPraiseContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_receive_praise
    }

    override fun initView() {
        // Only taps on the tv_des child open a detail page; clicks on other child views fall
        // through the when and do nothing.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_des -> {
                    // getOrNull skips a position that no longer exists after the data changed.
                    mAdapter.data.getOrNull(position)?.let {
                        mPresenter.jumpToDetail(it)
                    }
                }
            }
        }

        rv_receive_praise.linear().adapter(mAdapter)

        // Shown whenever the adapter holds no items.
        mAdapter.setEmptyView(showNullDataView("暂无内容"))
        srl_receive_praise.setOnRefreshListener {
            mPresenter.refreshData()
        }
        srl_receive_praise.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
        // Starts the first load, so the list fills without a swipe.
        mPresenter.refreshData()
    }

    override fun showMessageData(list: List<PraiseOrCommentMsgBean>) {
        mAdapter.setNewData(list)
        srl_receive_praise.finishRefresh()
    }

    override fun showMoreData(list: List<PraiseOrCommentMsgBean>) {
        mAdapter.addData(list)
        srl_receive_praise.finishLoadMore()
    }

    override fun noMoreData() {
        // Tells the layout there is no further page.
        srl_receive_praise.finishLoadMoreWithNoMoreData()
    }

}
