package com.lorlezo.module_tiku_online.fragment.detail

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

/**
 * A question page: the question layout of the subclass (initQuestionLayoutId) heads a list of the
 * comments written on this page; the full comment list opens in the comment screen.
 */
abstract class BaseTiKuDetailCommentFragment<M, V : IView, P : IPresenter<V>> :
        BaseTiKuDetailMaterialFragment<M, V, P>() {

    var questionView: View? = null
    var commentAdapter: QuestionCommentAdapter? = null
    private var commentEnable = true

    override fun initView() {
        questionView = LayoutInflater.from(mActivity).inflate(initQuestionLayoutId(), null)
        commentAdapter = QuestionCommentAdapter().apply {
            questionView?.let { addHeaderView(it) }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_q_content).apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = commentAdapter
        }
        super.initView()
    }

    /**
     * Views of the question layout.
     */
    fun <T : View> findViewById(id: Int): T? = questionView?.findViewById(id)

    fun setCommentEnableTrue() {
        commentEnable = true
    }

    fun setCommentEnableFalse() {
        commentEnable = false
    }

    /**
     * Opens all comments of this question; only once the question may be discussed (answered or
     * its explanation shown).
     */
    fun toQuestionComment() {
        val question = bean ?: return
        if (!commentEnable) {
            showInfo("答题后可查看评论")
            return
        }
        val vm = viewModel ?: return
        ARouterUtils.goToCommentListActivity(vm.appType, vm.appID, vm.tabKey, vm.tabType, "question",
                questionID = question.question_id, sheetID = vm.sheetID, sheetType = vm.sheetTypeId,
                commentNum = question.comment_count ?: "0", context = mActivity)
    }

    /**
     * Writing a comment happens in the comment screen of the question; result runs once it opened.
     */
    fun showWriteComment(result: () -> Unit) {
        val opens = bean != null && commentEnable && viewModel != null
        toQuestionComment()
        if (opens) result()
    }

    /**
     * Brings the first comment under the question into view.
     */
    fun scrollToHotComment() {
        if ((commentAdapter?.data?.size ?: 0) > 0) {
            requireView().findViewById<RecyclerView>(R.id.rv_q_content).smoothScrollToPosition(1)
        }
    }

    /**
     * Shows a comment the user just wrote on this page at the top of the list.
     */
    fun addCommentData(commentId: String, content: String, imgUrl: String, isMy: Boolean, item: TempCommentData) {
        val bean = CommentListItemBean()
        bean.comment_id = commentId
        bean.content = content
        bean.img_url = imgUrl
        bean.question_id = item.question_id
        bean.user_id = if (isMy) UserUtils.getUserIDByAppId(viewModel?.appID) else item.user_id
        bean.nickname = item.nickname
        commentAdapter?.addData(0, PinnedHeaderEntity<Any>(bean, 3, "new", "new"))
    }

    /**
     * One written comment: name and text.
     */
    class QuestionCommentAdapter : BaseQuickAdapter<PinnedHeaderEntity<Any>, BaseViewHolder>(R.layout.item_question_page_comment) {
        override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<Any>) {
            val comment = item.data as? CommentListItemBean ?: return
            holder.setText(R.id.tv_comment_name, comment.nickname ?: "")
            holder.setText(R.id.tv_comment_content, comment.content ?: "")
        }
    }
}
