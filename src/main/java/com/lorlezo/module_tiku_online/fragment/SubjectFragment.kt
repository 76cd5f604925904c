package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.TikuExpandCompatListAdapter
import com.lorlezo.module_tiku_online.contract.SubjectContract
import com.lorlezo.module_tiku_online.presenter.SubjectPresenter

/**
 * One question tab of the question-bank home: its chapter tree. A chapter opens its answer card
 * (or the year intro for past papers, tab type "5").
 */
class SubjectFragment : LazyBaseFragmentForVp2<String, SubjectContract.View, SubjectContract.Presenter>(),
        SubjectContract.View {

    val mPresenter = SubjectPresenter()
    private val mAdapter = TikuExpandCompatListAdapter(mutableListOf())

    companion object {
        fun getInstance(appId: String?, appType: String?, tabKey: String?, tabType: String?, title: String?): SubjectFragment {
            return SubjectFragment().apply {
                arguments = Bundle().apply {
                    putString("app_id", appId)
                    putString("app_type", appType)
                    putString("tab_key", tabKey)
                    putString("tab_type", tabType)
                    putString("title", title)
                }
            }
        }
    }

    override fun getPresenter(): SubjectContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_subject

    override fun initView() {
        super.initView()
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_list)
        rv.layoutManager = LinearLayoutManager(mActivity)
        rv.adapter = mAdapter
        mAdapter.setListener(object : OnUnlockItemClickListener {
            override fun onItemClick(position: Int, item: Any) {
                if (!UserUtils.isLogin()) {
                    ARouterUtils.gotoLoginActivity(mActivity, null)
                    return
                }
                onChapterClick(position, item as OnLineChapterBean)
            }

            override fun onUnlock(position: Int, item: UnlockBean) {
                if (!UserUtils.isLogin()) {
                    ARouterUtils.gotoLoginActivity(mActivity, null)
                    return
                }
                mPresenter.requestUnlock("0", item)
            }
        })
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "HOME_SELECT_CHANGED", "answer_chapter_next_lock", "login_success" -> mPresenter.getData()
        }
    }

    private fun onChapterClick(position: Int, item: OnLineChapterBean) {
        val parent = try {
            mAdapter.getItem(mAdapter.findParentNode(position)) as? OnLineChapterBean
        } catch (e: Exception) {
            null
        }
        QuestionConstants.setNextChapters(mPresenter.allNextChapterList)
        val route = if (mPresenter.tab_type == "5") "/online/TiKuOnlineYearIntroActivity" else "/online/TiKuOnlineAnswerCardActivity"
        ARouter.getInstance().build(route)
                .withString("title", if (item.level == 0) item.title else parent?.title)
                .withString("child_title", if (item.level == 0) "" else item.title)
                .withString("year_title", mPresenter.title)
                .withString("chapter_id", item.chapter_id)
                .withString("chapter_parent_id", item.parent_id)
                .withString("tab_type", mPresenter.tab_type)
                .withString("tab_key", mPresenter.tab_key)
                .withString("wrong_type", "default")
                .withString("exam_type", "default")
                .withString("app_id", mPresenter.app_id)
                .withString("app_type", mPresenter.app_type)
                .withString("chapter_level", (item.level + 1).toString())
                .withBoolean("is_next_chapter", true)
                .navigation(mActivity)
    }

    override fun showChapterList(chapterList: MutableList<OnLineChapterBean>) {
        mAdapter.setList(chapterList as MutableList<BaseNode>)
    }

    override fun showTopAD(adImgUrl: String) {
    }

    override fun showQuestionRecord(record: OnlineUserAnswerCacheBean) {
    }

    override fun loadFailed() {
        setListEmptyView(1)
    }

    override fun setListEmptyView(style: Int) {
        if (style == 1) {
            mAdapter.setList(mutableListOf())
            mAdapter.setEmptyView(showNullNetworkView())
        } else {
            mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        }
    }

    override fun showSiftLayout(content: String, isScroll: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_sift_content).apply {
            text = content
            visibility = View.VISIBLE
        }
    }

    override fun hideSiftLayout() {
        requireView().findViewById<TextView>(R.id.tv_sift_content).visibility = View.GONE
    }

    override fun showSchoolSearch(schoolName: String, tabKey: String) {
    }

    override fun unlockSuccess() {
        showSuccess("解锁成功")
    }
}
