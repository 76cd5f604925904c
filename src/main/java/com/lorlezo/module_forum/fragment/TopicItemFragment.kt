/*
 * Shows a paged, pull-to-refresh list of topics for a category and hands the tapped topic back to
 * the hosting activity as its result. The factory puts the category ids into the fragment
 * arguments. initView builds the list and wires refresh and load-more to the presenter, and only
 * then passes those arguments on. The presenter answers through showTopicList for a fresh page and
 * showMoreTopicList for further pages. These replace or append the adapter data and stop the
 * refresh layout's indicators.
 */
package com.lorlezo.module_forum.fragment

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.TopicItemBean
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterTopicList
import com.lorlezo.module_forum.contract.TopicItemContract
import com.lorlezo.module_forum.presenter.TopicItemPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

class TopicItemFragment : BasePresenterFragment<String, TopicItemContract.View, TopicItemContract.Presenter>(),TopicItemContract.View {
    companion object {
        /**
         * Either id may be null. Both are stored as strings under "category_id" and
         * "category_child_id" and reach the presenter through setBundle in initView.
         */
        fun getInstance(categoryId:String?,categoryChildId: String?): TopicItemFragment {
            val fragment = TopicItemFragment()
            val bundle = Bundle()
            bundle.putString("category_child_id", categoryChildId)
            bundle.putString("category_id", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created together with the fragment and returned from getPresenter, so the base class and
     * this class share one instance.
     */
    private var mPresenter: TopicItemContract.Presenter = TopicItemPresenter()

    override fun getPresenter(): IPresenter<TopicItemContract.View> {
        return mPresenter
    }

    /**
     * Stays null until initView runs, so the show methods use safe calls and drop data that
     * arrives earlier.
     */
    private var mAdapter: AdapterTopicList?=null

    override fun initLayoutId() = R.layout.fragment_topic_item

    override fun initView() {
        super.initView()
        // The double-bang needs the fragment view to exist, and it throws if initView runs before
        // the view is created or after it is destroyed.
        val rv_topic = this@TopicItemFragment.view!!.findViewById<RecyclerView>(R.id.rv_topic)
        mAdapter = AdapterTopicList()
        mAdapter?.setEmptyView(showLogoNullDataView("暂无话题"))
        // The cast throws if the adapter holds anything other than TopicItemBean. The item's own
        // category id and title are sent under the category_child keys.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val topicItemBean = adapter?.getItem(position) as TopicItemBean
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("topic_id", topicItemBean.id)
            bundle.putString("topic_name", topicItemBean.title)
            bundle.putString("category_child_id", topicItemBean.category_id)
            bundle.putString("category_child_name", topicItemBean.category_title)
            intent.putExtras(bundle)
            // TopicSearchFragment uses the same result code and extras, so the caller can handle a
            // pick from either screen in one place.
            mActivity.setResult(2101, intent)
            finishActivity()
        }
        // Rows are split by a 10dp divider whose colour comes from the current skin.
        rv_topic.linear().adapter(mAdapter!!).addItemDecoration( RecycleViewDivider(
            mActivity, 0, SizeUtils.dp2px(10.0f),
            SkinManager.get().getColor(R.color.color_f8f8f8)))
        this@TopicItemFragment.view!!.findViewById<SmartRefreshLayout>(R.id.srl_topic)?.setOnRefreshListener {
            mPresenter.getTopList()
        }
        this@TopicItemFragment.view!!.findViewById<SmartRefreshLayout>(R.id.srl_topic)?.setOnLoadMoreListener {
            mPresenter.loadMoreTopList()
        }
        // The arguments reach the presenter only after the adapter and listeners exist, so results
        // it reports find mAdapter set.
        mPresenter.setBundle(arguments)
    }

    override fun showTopicList(list: List<TopicItemBean>, isNoMore: Boolean) {
        mAdapter?.setNewInstance(list)
        this@TopicItemFragment.view!!.findViewById<SmartRefreshLayout>(R.id.srl_topic)?.finishRefresh()
        // When the first page is also the last, the footer switches to its no-more-data state at
        // once.
        if (isNoMore) {
            this@TopicItemFragment.view!!.findViewById<SmartRefreshLayout>(R.id.srl_topic)?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showMoreTopicList(list: List<TopicItemBean>, isNoMore: Boolean) {
        mAdapter?.addData(list)
        // A false isNoMore ends the load normally and keeps paging open. A true value marks the
        // list as complete.
        if (!isNoMore) {
            this@TopicItemFragment.view!!.findViewById<SmartRefreshLayout>(R.id.srl_topic)?.finishLoadMore()
        } else {
            this@TopicItemFragment.view!!.findViewById<SmartRefreshLayout>(R.id.srl_topic)?.finishLoadMoreWithNoMoreData()
        }
    }

}
