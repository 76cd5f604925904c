/*
 * Provides a keyword search over topics in one category and returns the chosen topic to the
 * hosting activity. Pressing the search button or the keyboard's search action triggers
 * autoRefresh on the refresh layout. Its refresh listener sends the trimmed text to
 * getNewCategory, and load-more sends it to getMoreCategory. The presenter replies through
 * showRefreshResult, which replaces the list and sets a description in the empty view, and
 * showMoreResult, which appends the next page. The clear icon appears only while the field has
 * text, and it resets the screen to its state before any search. A tapped result is returned with
 * the same extras and result code as TopicItemFragment.
 */
package com.lorlezo.module_forum.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.module_forum.adapter.AdapterTopicList
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.TopicItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.TopicSearchContract
import com.lorlezo.module_forum.presenter.TopicSearchPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class TopicSearchFragment : BasePresenterFragment<String, TopicSearchContract.View, TopicSearchContract.Presenter>(),TopicSearchContract.View {
    companion object {
        /**
         * Only the category id is passed, and it cannot be null.
         */
        fun getInstance(categoryId:String): TopicSearchFragment {
            val fragment = TopicSearchFragment()
            val bundle = Bundle()
            bundle.putString("category_id", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mPresenter: TopicSearchContract.Presenter = TopicSearchPresenter()

    override fun getPresenter(): IPresenter<TopicSearchContract.View> {
        return mPresenter
    }

    /**
     * Built when the fragment is constructed, so unlike the list screen it is never null and needs
     * no safe calls.
     */
    private val mAdapter = AdapterTopicList()
    /**
     * Text view inside the empty view. It shows the presenter's description and is blanked on
     * every new search and on clear.
     */
    private var headContentView: TextView?=null

    override fun initLayoutId() = R.layout.fragment_topic_search

    override fun initView() {
        super.initView()
        // The arguments are passed before any search can be triggered, so the category is known by
        // the first getNewCategory call.
        mPresenter.setBundle(arguments)
        // The search bar is pushed down by the status bar height. The cast throws if rl_search
        // does not sit inside a RelativeLayout.
        val layoutParams = this@TopicSearchFragment.view!!.findViewById<RelativeLayout>(R.id.rl_search).layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        // Inflated with a null parent, so the layout params of its root element are not applied.
        val headView = LayoutInflater.from(context).inflate(R.layout.dialog_search_topic_empty, null)
        headContentView = headView.findViewById<TextView>(R.id.tv_content)
        // Because the description lives in the empty view, it is only visible while the result
        // list is empty.
        mAdapter.setEmptyView(headView)
        this@TopicSearchFragment.view!!.findViewById<RecyclerView>(R.id.rv_search).linear().adapter(mAdapter)

        this@TopicSearchFragment.view!!.findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finishActivity()
        }

        // The safe call skips wiring the clear handler if the layout has no iv_del.
        this@TopicSearchFragment.view!!.findViewById<ImageView>(R.id.iv_del)?.run {
            clickWithTrigger {
                this@TopicSearchFragment.view!!.findViewById<EditText?>(R.id.et_content)?.text?.clear()
                // The result area is hidden and the description and list are emptied, so no old
                // results stay behind the cleared field.
                this@TopicSearchFragment.view!!.findViewById<RelativeLayout>(R.id.rl_content).gone()
                headContentView?.text = ""
                mAdapter.setNewInstance(arrayListOf())
            }
        }

        this@TopicSearchFragment.view!!.findViewById<Button>(R.id.btn_search).clickWithTrigger {
            // The search goes through autoRefresh instead of the presenter directly, so the
            // refresh listener sends the request and the spinner shows while it runs.
            this@TopicSearchFragment.view!!.findViewById<SmartRefreshLayout>(R.id.srl_search).autoRefresh()
            this@TopicSearchFragment.view!!.findViewById<RelativeLayout>(R.id.rl_content).visible()
        }

        this@TopicSearchFragment.view!!.findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon follows the field's content: it is shown for any non-empty text
                // and hidden for null or empty text.
                if (null != s && s.isNotEmpty()) {
                    this@TopicSearchFragment.view!!.findViewById<ImageView>(R.id.iv_del).visible()
                } else {
                    this@TopicSearchFragment.view!!.findViewById<ImageView>(R.id.iv_del).gone()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val topicItemBean = adapter?.getItem(position) as TopicItemBean
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("topic_id", topicItemBean.id)
            bundle.putString("topic_name", topicItemBean.title)
            bundle.putString("category_child_id", topicItemBean.category_id)
            bundle.putString("category_child_name", topicItemBean.category_title)
            intent.putExtras(bundle)
            mActivity.setResult(2101, intent)
            finishActivity()
        }

        this@TopicSearchFragment.view!!.findViewById<EditText>(R.id.et_content)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(mActivity)
                    this@TopicSearchFragment.view!!.findViewById<SmartRefreshLayout>(R.id.srl_search).autoRefresh()
                    this@TopicSearchFragment.view!!.findViewById<RelativeLayout>(R.id.rl_content).visible()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

        view!!.findViewById<SmartRefreshLayout>(R.id.srl_search).setOnRefreshListener {
            // The old description is blanked before the request. The query is trimmed, so "  tea "
            // is sent as "tea". An empty query is still sent.
            headContentView?.text = ""
            mPresenter.getNewCategory(view!!.findViewById<EditText>(R.id.et_content).text.trim().toString())
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_search).setOnLoadMoreListener {
            // The field is read again at load time, so the next page uses whatever text the field
            // holds at that moment.
            mPresenter.getMoreCategory(view!!.findViewById<EditText>(R.id.et_content).text.trim().toString())
        }
        view!!.findViewById<EditText>(R.id.et_content).run {
            // Focus is set when the screen opens so typing goes straight into the search field.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    override fun showRefreshResult(list: List<TopicItemBean>, des: String) {
        mAdapter.setNewInstance(list)
        // des appears only when list is empty, because headContentView sits in the empty view.
        headContentView?.text = des
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_search).finishRefresh()
    }

    override fun showMoreResult(list: List<TopicItemBean>, haveMore: Boolean) {
        mAdapter.addData(list)
        // haveMore has the opposite sense of isNoMore in TopicItemFragment: true keeps paging
        // open, and false marks the list complete.
        if (haveMore) {
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_search).finishLoadMore()
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.srl_search).finishLoadMoreWithNoMoreData()
        }
    }

}
