package com.lorlezo.lib_comment.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.CommonListAdapter
import com.lorlezo.lib_comment.contract.NewCommentContract
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_comment.presenter.NewCommentPresenter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.ForumDialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CollAnimationUtil
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_new_comment.*

/**
 * The comment screen (CommentActivity, the hot pages of a question, a user's posts and comments):
 * a list with hot and new sections, the collected comments as a third tab, and a bar to write.
 */
class NewCommentFragment : BasePresenterFragment<String, NewCommentContract.View, NewCommentContract.Presenter>(),
    NewCommentContract.View {

    val mPresenter = NewCommentPresenter()
    var mAdapter: CommonListAdapter? = null
    private var collAdapter: CommonListAdapter? = null
    /** Receives the pictures picked for the comment being written. */
    var commentImgResult: ((List<String>) -> Unit)? = null
    val collUtils: CollAnimationUtil by lazy { CollAnimationUtil(mActivity as AppCompatActivity) }
    val mForumDialogHelper: ForumDialogHelper by lazy { ForumDialogHelper(mActivity as AppCompatActivity) }
    private val commentDialogHelper: CommentDialogHelper by lazy { CommentDialogHelper(mActivity as AppCompatActivity) }
    private val core get() = mPresenter.core

    companion object {
        fun newInstance(tab_key: String, comment_source: String, question_id: String, tab_type: String = "",
                        sheet_id: String = "", sheet_type: String = "", app_type: String? = null,
                        app_id: String? = null, sort: String = "") = NewCommentFragment().apply {
            arguments = Bundle().apply {
                putString("tab_key", tab_key)
                putString("comment_source", comment_source)
                putString("question_id", question_id)
                putString("tab_type", tab_type)
                putString("sheet_id", sheet_id)
                putString("sheet_type", sheet_type)
                putString("app_type", app_type)
                putString("app_id", app_id)
                putString("sort", sort)
            }
        }
    }

    override fun getPresenter(): NewCommentPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_new_comment

    override fun initView() {
        tv_comment_back.clickWithTrigger { finishActivity() }
        comment_refresh_layout.setOnRefreshListener {
            if (rv_comment_coll_list.visibility == View.VISIBLE) mPresenter.refreshCollData() else mPresenter.refreshData()
        }
        comment_refresh_layout.setOnLoadMoreListener {
            if (rv_comment_coll_list.visibility == View.VISIBLE) mPresenter.loadMoreCollData() else mPresenter.loadMoreData()
        }
        comment_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Hot and new are sections of one list; collected comments are a list of their own.
                setGoneRecycleView(position == 2)
                setGoneCollRecycleView(position != 2)
                when (position) {
                    0 -> rv_comment_list.scrollToPosition(0)
                    1 -> rv_comment_list.scrollToPosition(core.hotCommentCount + 1)
                    else -> mPresenter.getCommentAd(position)
                }
            }

            override fun onTabReselect(position: Int) {}
        })
        tv_my_comment.clickWithTrigger { mPresenter.goMyComment() }
        tv_comment_search.clickWithTrigger {
            ARouterUtils.goToSearchCommentActivity(core.appType, core.appID, core.tabKey, core.tabType, core.commentSource,
                core.questioID, core.sheetID, core.sheetType, context = mActivity)
        }
        tv_comment_reward.clickWithTrigger {
            commentDialogHelper.showCommentRewardDialog(core.commentRuleImg, core.appID, core.appType)
        }
        tv_write_comment.clickWithTrigger { writeComment() }
    }

    /** The bottom bar: a comment on the post (forum) or on the question, paper, chapter or course. */
    private fun writeComment() {
        if (core.tabKey == "circle") {
            val post = CommentListItemBean().apply { circle_id = core.questioID }
            mForumDialogHelper.showWriteCDialog(imgResult = ListImgResultCallback(this), addCallback = ListSubmitCallback(this, post))
        } else {
            commentDialogHelper.showAddCommentDialog(core.tabKey, commentSource = core.commentSource, appId = core.appID,
                appType = core.appType, questionId = core.questioID, sheetId = core.sheetID, sheetTypeId = core.sheetType,
                isHaveReward = core.isHaveCReward, commentRuleImg = core.commentRuleImg, isCommentList = true,
                result = AddListenerPublishCallback(this),
                albumSelected = { listener -> AddListenerImgResultCallback(this).invoke { listener(it.toMutableList()) } },
                proSendListener = AddListenerShowWaitCallback(this))
        }
    }

    private fun newAdapter(): CommonListAdapter = CommonListAdapter(ExplosionField.attach2Window(mActivity)).apply {
        tabKey = core.tabKey
        tabType = core.tabType
        commentSource = core.commentSource
        sheetID = core.sheetID
        sheetType = core.sheetType
        appID = core.appID
        appType = core.appType
        isNeedRecordStudyTime = arguments?.getBoolean("is_record_study_time") ?: false
        studyTabKey = arguments?.getString("study_tab_key") ?: ""
        itemClickListener = ItemClick(this)
        toHotCommentLis = {
            toHotComment()
        }
        diggForumCommentLis = { mPresenter.diggForumComment(it) }
        questionClickLis = { position, item ->
            if (item.questionInfo == null && item.lecture_info == null) {
                mPresenter.getQuestionDetail(item.question_id ?: "", position, item)
            } else {
                mPresenter.goToQuestionDetail(position, item)
            }
        }
    }

    /** The hot header opens the hot comments of the question in their four orders. */
    private fun toHotComment() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/comment/QuestionHotActivity")
            .withString("tab_key", core.tabKey).withString("tab_type", core.tabType)
            .withString("question_id", core.questioID).withString("sheet_id", core.sheetID)
            .withString("sheet_type", core.sheetType).withString("app_id", core.appID)
            .withString("app_type", core.appType).withString("total_num", core.hotCommentCount.toString())
            .navigation(mActivity)
    }

    private inner class ItemClick(private val adapter: CommonListAdapter) : CommentItemClickListener {
        override fun onDiggClick(comment_id: String) = mPresenter.diggComment(comment_id)

        override fun onOpposClick(comment_id: String) = mPresenter.opposComment(comment_id)

        override fun onCollClick(comment_id: String, questionID: String, collView: View, isColl: Boolean) {
            val bean = findComment(adapter, comment_id)?.second
            if (core.tabKey == "circle" && bean != null) {
                CollAnimationCallback(bean, this@NewCommentFragment).invoke(collView, collView, isColl)
            } else {
                mPresenter.collComment(comment_id, questionID)
                collUtils.showCollView(collView, if (isColl) "收藏评论成功" else "取消收藏评论", isColl)
            }
        }

        override fun showMenu(item: TempCommentData) {
            val found = findComment(adapter, item.comment_id)
            if (core.tabKey == "circle" && found != null) {
                val (position, bean) = found
                mForumDialogHelper.showForumCMenuDialog(bean.nickname, bean.content, core.isOfficial, item.isMyComment,
                    reply = WriteReplyDialogAction(this@NewCommentFragment, bean),
                    report = ReportDialogAction(this@NewCommentFragment, bean),
                    edite = EditDialogAction(this@NewCommentFragment, bean),
                    delete = DeleteCommentCallback(this@NewCommentFragment, bean, position),
                    banOfficial = DeleteDayCallback(this@NewCommentFragment, bean, position),
                    editeNum = DiggCountCallback(this@NewCommentFragment, bean))
            } else {
                commentDialogHelper.showNewCommentMenuDialog(core.tabKey, item.question_id ?: core.questioID, core.appID,
                    core.appType, core.sheetID, core.sheetType, core.commentSource, item, isOfficial = core.isOfficial,
                    isCommentList = true,
                    albumSelected = { listener -> commentImgResult = { listener(it.toMutableList()) } },
                    result = { _, isSuccess ->
                        if (isSuccess) mPresenter.refreshData()
                        hideDialog()
                    },
                    editCollDiggCount = { _, _ -> adapter.notifyDataSetChanged() },
                    proSendListener = { showWaitDialog("") })
            }
        }
    }

    /** The row (position in the adapter's data) and bean of a comment. */
    private fun findComment(adapter: CommonListAdapter, commentId: String): Pair<Int, CommentListItemBean>? {
        adapter.data.forEachIndexed { index, entity ->
            val bean = entity.data
            if (entity.itemType == 2 && bean is CommentListItemBean && bean.comment_id == commentId) return Pair(index, bean)
        }
        return null
    }

    fun recordUserStartStudyTime() {
        if (arguments?.getBoolean("is_record_study_time") == true) DaKaHelper.recordUserStartStudyTime()
    }

    fun recordUserStudyTime() {
        if (arguments?.getBoolean("is_record_study_time") == true) {
            DaKaHelper.recordUserStudyTime(core.appID, core.appType, arguments?.getString("study_tab_key") ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val imgs = Matisse.obtainPathResult(data)
            if (imgs.isNullOrEmpty()) ToastUtils.showShort("图片选择失败") else commentImgResult?.invoke(imgs)
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        // A comment was published from the bottom bar: reload and go to the new section.
        if (selectTagEvent == "refresh_comment_state") mPresenter.refreshData()
    }

    override fun showCommonTitle(caseTitlesBean: CaseTitlesBean) {
        mAdapter?.caseTitlesBean = caseTitlesBean
        mAdapter?.notifyDataSetChanged()
    }

    override fun setVisibleTab(visible: Boolean) {
        comment_tab.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun initRecycleView() {
        mAdapter = newAdapter()
        collAdapter = newAdapter()
        rv_comment_list.linear().adapter(mAdapter)
        rv_comment_coll_list.linear().adapter(collAdapter)
        mPresenter.getCommentAd(0)
    }

    override fun setGoneRecycleView(isGone: Boolean) {
        rv_comment_list.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun setGoneCollRecycleView(isGone: Boolean) {
        rv_comment_coll_list.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    override fun refreshAdapter(position: Int, bean: OnlineQuestionBean) {
        mAdapter?.notifyItemChanged(position + (mAdapter?.headerLayoutCount ?: 0))
    }

    override fun refreshAdapter(position: Int, lectureInfo: ItemTextBooksChildBean) {
        mAdapter?.notifyItemChanged(position + (mAdapter?.headerLayoutCount ?: 0))
    }

    override fun refreshAdapter() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun recycleViewsmoothScrollToPosition(position: Int) {
        rv_comment_list.smoothScrollToPosition(position)
    }

    override fun showTitleBySub() {
        tv_comment_title.text = arguments?.getString("title") ?: ""
    }

    override fun showCommentData(mList: MutableList<PinnedHeaderEntity<Any>>) {
        mAdapter?.setNewData(mList)
    }

    override fun showCollCommentdata(mList: MutableList<PinnedHeaderEntity<Any>>) {
        collAdapter?.setNewData(mList)
    }

    override fun showMoreCollCommentdata(mList: MutableList<PinnedHeaderEntity<Any>>) {
        collAdapter?.addData(mList)
    }

    override fun notifyAdapterDataChange() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun refreshSuccess() {
        comment_refresh_layout?.finishRefresh()
    }

    override fun loadMoreSuccess() {
        comment_refresh_layout?.finishLoadMore()
    }

    override fun loadMoreSuccessNoMore() {
        comment_refresh_layout?.finishLoadMoreWithNoMoreData()
    }

    override fun showMyCommentStatus(isHaveMy: Boolean, isShow: Boolean) {
        tv_my_comment.visibility = if (isHaveMy && isShow) View.VISIBLE else View.GONE
    }

    override fun showMyHaveCollEmpty() {
        collAdapter?.setEmptyView(showLogoNullDataView("暂无收藏评论"))
    }

    override fun hideBottomLayout() {
        ll_comment_bottom.visibility = View.GONE
    }

    override fun setTitle(title: String) {
        tv_comment_title.text = title
    }

    override fun changeQuestionID(questionID: String) {
        core.questioID = questionID
    }

    override fun showTab(titles: Array<String>) {
        comment_tab.setTabData(titles)
    }

    override fun changeEtHintText(hide: String) {
        tv_write_comment.hint = hide
    }

    override fun changeCRewardLayout() {
        tv_comment_reward.visibility = View.VISIBLE
    }

    override fun hideTitleLayout() {
        rl_comment_title_layout.visibility = View.GONE
    }

    override fun showSearchLayout() {
        tv_comment_search.visibility = View.VISIBLE
    }

    override fun addCommentData(mList: MutableList<PinnedHeaderEntity<Any>>) {
        mAdapter?.addData(mList)
    }
}
