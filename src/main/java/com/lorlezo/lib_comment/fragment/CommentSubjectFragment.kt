/*
 * Shows one question tab's list of chapters that hold collected comments. Loading is deferred
 * until the page is first visible. The presenter fetches the data and calls showChapterList or
 * loadFailed. Tapping a chapter while logged in opens the comment list for that chapter with the
 * "collection" source. toCommentByTime opens the same screen with no chapter. A DelQuestionEvent
 * for the same tab key resets the first-visible state. The string event "REFRESH_COMMENT_COLL"
 * triggers a reload through onEventResume.
 */
package com.lorlezo.lib_comment.fragment

import android.os.Bundle
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.CommentExpandAdapter
import com.lorlezo.lib_comment.contract.CommentSubjectContract
import com.lorlezo.lib_comment.presenter.CommentSubjectPresenter
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import kotlinx.android.synthetic.main.fragment_comment_subject.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentSubjectFragment : LazyBaseFragmentForVp2<String, CommentSubjectContract.View,
    CommentSubjectContract.Presenter>(), CommentSubjectContract.View {

    /**
     * Created eagerly and handed to the base class through getPresenter. Its app_type, app_id,
     * tab_key, tab_type and user_id values feed both navigation calls.
     */
    private var mPresenter: CommentSubjectPresenter = CommentSubjectPresenter()
    /**
     * Assigned in initRecycleView. Every method that touches it must therefore run after initView.
     */
    lateinit var mAdapter: CommentExpandAdapter

    companion object {
        fun newInstance(
            appId: String?,
            appType: String?,
            tabType: String?,
            tabKey: String?
        ) = CommentSubjectFragment().apply {
            // Null inputs are stored as empty strings, so every key is always present in the
            // arguments.
            arguments = Bundle().apply {
                putString("tab_type", tabType ?: "")
                putString("tab_key", tabKey ?: "")
                putString("app_id", appId ?: "")
                putString("app_type", appType ?: "")
            }
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_comment_subject
    }

    override fun initView() {
        initRecycleView()
    }

    override fun getPresenter(): CommentSubjectPresenter {
        return mPresenter
    }

    override fun showChapterList(chapterList: MutableList<OnLineChapterBean>?) {
        showLoadDataNetSuccess()
        mAdapter.setList(chapterList as MutableList<OnLineChapterBean>)
    }

    private fun initRecycleView() {
        rv_list.linear().run {
            mAdapter = CommentExpandAdapter(arrayListOf()).apply {
                // This placeholder shows until data arrives. setListEmptyView later swaps in a
                // different text.
                setEmptyView(showLogoNullDataView("暂无数据"))
                setListener(object : OnUnlockItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        // Taps are ignored entirely when no user is logged in.
                        if (UserUtils.isLogin()) {
                            onChapterItemClick(item)
                        }
                    }

                    override fun onUnlock(position: Int, item: UnlockBean) {
                    }
                })
            }
            adapter(mAdapter)
        }
    }

    private fun onChapterItemClick(item: Any) {
        // Every row is assumed to be an OnLineChapterBean, which is the type showChapterList fills
        // the adapter with.
        val bean = item as OnLineChapterBean
        // Passes the chapter id and title, using "" when either is null, so the comment list is
        // scoped to this chapter.
        ARouterUtils.goToCommentListActivity(
            mPresenter.app_type,
            mPresenter.app_id,
            mPresenter.tab_key, mPresenter.tab_type,
            "collection", "",
            mPresenter.user_id,bean.chapter_id ?: "", "", "", false,
            true,bean.title ?:"",false,null,null,null
            ,null,false,null,null,null,false,null,mActivity
        )
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    /**
     * The style argument is ignored, and the same empty view is set every time.
     */
    override fun setListEmptyView(style: Int) {
        mAdapter.setEmptyView(showLogoNullDataView("暂无评论"))
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first fetch happens here rather than in initView, so pages that are never shown make
        // no request.
        mPresenter.getData()
    }

    fun toCommentByTime() {
        // Uses the same route as a chapter tap, but with no chapter id or title and with two of
        // the boolean flags reversed.
        ARouterUtils.goToCommentListActivity(
            mPresenter.app_type,
            mPresenter.app_id,
            mPresenter.tab_key,
            mPresenter.tab_type,
            "collection", "",
            mPresenter.user_id,"", "", "", false,
            false,"",false,null,null,null,
            null,true,null,null,null,false,null,mActivity
        )
    }

    override fun loadFailed() {
        showLoadDataNetError {
            // The retry action simply repeats the same fetch.
            mPresenter.getData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        // Only the page whose tab key matches the event reacts. Other pages keep their current
        // state.
        if(event.tabKey == mPresenter.tab_key){
            resetFirstVisible()
        }
    }

    override fun onEventResume() {
        // Runs as the result of postEventResume, which is posted when "REFRESH_COMMENT_COLL"
        // arrives.
        mPresenter.getData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            // For a night-mode change the rows are only redrawn. Nothing is fetched again.
            mAdapter.notifyDataSetChanged()
        } else if (selectTagEvent == "REFRESH_COMMENT_COLL") {
            postEventResume()
        }
    }

}
