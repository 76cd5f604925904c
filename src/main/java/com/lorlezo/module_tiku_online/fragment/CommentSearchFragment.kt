package com.lorlezo.module_tiku_online.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import com.lorlezo.lib_comment.adapter.CommonSearchAdapter
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.util.CollAnimationUtil
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.CommentSearchContract
import com.lorlezo.module_tiku_online.presenter.CommentSearchPresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_comment_search.*

/**
 * Searches the comments of a question by their text; the words found are marked in the results.
 */
class CommentSearchFragment : BasePresenterFragment<String, CommentSearchContract.View, CommentSearchContract.Presenter>(),
    CommentSearchContract.View {

    private val mPresenter = CommentSearchPresenter()
    private var mAdapter: CommonSearchAdapter? = null
    private var imgResult: ((MutableList<String>) -> Unit)? = null
    private val commentDialogHelper by lazy { CommentDialogHelper(mActivity as AppCompatActivity) }
    private val collUtils by lazy { CollAnimationUtil(mActivity as AppCompatActivity) }

    override fun getPresenter(): CommentSearchPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_comment_search

    override fun initView() {
        tv_comment_search_back.clickWithTrigger { finishActivity() }
        tv_comment_search_go.clickWithTrigger { search() }
        et_comment_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        comment_search_refresh.setOnRefreshListener { mPresenter.refreshData() }
        comment_search_refresh.setOnLoadMoreListener { mPresenter.loadMoreData() }
    }

    override fun initData() {
        mAdapter = CommonSearchAdapter(ExplosionField.attach2Window(mActivity), mPresenter.commentSource).apply {
            setTabKey(mPresenter.tabKey)
            setTabType(mPresenter.tabType)
            setSheetID(mPresenter.sheetID)
            setSheetType(mPresenter.sheetType)
            setAppID(mPresenter.appId)
            setAppType(mPresenter.appType)
            studyTabKey = mPresenter.studyTabKey
            isNeedRecordStudyTime = mPresenter.isNeedRecordStudyTime
            setOnItemClickListener(object : CommentItemClickListener {
                override fun onDiggClick(comment_id: String) = mPresenter.diggComment(comment_id)

                override fun onOpposClick(comment_id: String) = mPresenter.opposComment(comment_id)

                override fun onCollClick(comment_id: String, questionID: String, collView: View, isColl: Boolean) {
                    mPresenter.collComment(comment_id, questionID)
                    collUtils.showCollView(collView, if (isColl) "收藏评论成功" else "取消收藏评论", isColl)
                }

                override fun showMenu(item: TempCommentData) {
                    commentDialogHelper.showNewCommentMenuDialog(mPresenter.tabKey, mPresenter.questionID, mPresenter.appId,
                        mPresenter.appType, mPresenter.sheetID, mPresenter.sheetType, mPresenter.commentSource, item,
                        isOfficial = mPresenter.isOfficial,
                        albumSelected = { imgResult = it },
                        result = { _, isSuccess ->
                            if (isSuccess) mPresenter.refreshData()
                            hideDialog()
                        },
                        proSendListener = { showWaitDialog("") })
                }
            })
        }
        rv_comment_search.linear().adapter(mAdapter)
    }

    private fun search() {
        mAdapter?.setKeyWord(getKeyWords())
        mPresenter.refreshData()
    }

    override fun getKeyWords(): String = et_comment_search.text.toString()

    override fun showSearchResult(mList: ArrayList<CommentListItemBean>) {
        mAdapter?.setNewData(mList)
        if (mList.isEmpty()) mAdapter?.setEmptyView(showLogoNullDataView("没有找到相关评论"))
    }

    override fun refreshSuccess() {
        comment_search_refresh.finishRefresh()
    }

    override fun loadMoreSuccess(haveMore: Boolean) {
        if (haveMore) comment_search_refresh.finishLoadMore() else comment_search_refresh.finishLoadMoreWithNoMoreData()
    }

    fun recordUserStartStudyTime() {
        if (mPresenter.isNeedRecordStudyTime && mPresenter.studyTabKey.isNotEmpty()) DaKaHelper.recordUserStartStudyTime()
    }

    fun recordUserStudyTime() {
        if (mPresenter.isNeedRecordStudyTime && mPresenter.studyTabKey.isNotEmpty()) {
            DaKaHelper.recordUserStudyTime(mPresenter.appId, mPresenter.appType, mPresenter.studyTabKey)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) imgResult?.invoke(Matisse.obtainPathResult(data))
    }
}
