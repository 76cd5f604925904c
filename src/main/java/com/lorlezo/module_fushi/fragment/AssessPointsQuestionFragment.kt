package com.lorlezo.module_fushi.fragment

import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.adapter.GuessRightAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.AccessPointsADAdapter
import com.lorlezo.module_fushi.adapter.AccessPointsQuestionAdapter
import com.lorlezo.module_fushi.contract.AssessPointsQuestionContract
import com.lorlezo.module_fushi.presenter.AssessPointsQuestionPresenter
import kotlinx.android.synthetic.main.fragment_assess_points_question.*

/**
 * 考后估分答题: the sheet's questions (judged right/wrong or given a score), the submit row and the
 * comments under them. Submitting sends the answers and opens the score page (the presenter does).
 */
class AssessPointsQuestionFragment :
    BasePresenterFragment<String, AssessPointsQuestionContract.View, AssessPointsQuestionContract.Presenter>(),
    AssessPointsQuestionContract.View {

    private val mPresenter by lazy { AssessPointsQuestionPresenter() }
    private var mAdapter: AccessPointsQuestionAdapter? = null

    override fun getPresenter(): IPresenter<AssessPointsQuestionContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_assess_points_question

    override fun initView() {
        super.initView()
        mAdapter = AccessPointsQuestionAdapter(ExplosionField.attach2Window(mActivity), mutableListOf()).apply {
            commitLis = { mPresenter.commit(data) }
            guessRightLis = { mPresenter.getGuessRightDetails(it) }
            diggLis = { mPresenter.diggComment(it) }
            // after a question is judged the list moves on to the next one
            rightWrongLis = { rv_a_p_q.smoothScrollToPosition(it + 1) }
            etScrollLis = { position, top -> (rv_a_p_q.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, -top) }
            toUserHomeLis = { item: CommentListItemBean ->
                ARouterUtils.goToUserHomeActivity(userIcon = item.avatar, bigUserId = item.big_user_id,
                    userNick = item.nickname, toUserID = item.user_id, app_id = mPresenter.appId,
                    app_type = mPresenter.appType, context = mActivity)
            }
        }
        rv_a_p_q.linear().adapter = mAdapter
        srl_a_p_q.setEnableRefresh(false)
        srl_a_p_q.setOnLoadMoreListener { mPresenter.getMoreComment() }
    }

    override fun initData() {
        mPresenter.getAccessPointsList()
    }

    override fun commentCount(count: String) {
        tv_a_p_q_comment_count.text = "评论($count)"
    }

    override fun showAccessPointsList(multiItemEntity: MutableList<MultiItemEntity>) {
        mAdapter?.setNewData(multiItemEntity)
    }

    override fun showMoreComment(commentListItemBeans: MutableList<CommentListItemBean>?, isHaveMore: Boolean) {
        mAdapter?.addData(commentListItemBeans ?: mutableListOf())
        if (isHaveMore) srl_a_p_q.finishLoadMore() else srl_a_p_q.finishLoadMoreWithNoMoreData()
    }

    override fun showSheetAD(sheetADBean: List<SheetADBean>) {
        if (sheetADBean.isEmpty()) {
            rv_a_p_q_ad.gone()
            return
        }
        rv_a_p_q_ad.visible()
        rv_a_p_q_ad.linear().adapter = AccessPointsADAdapter().apply { setNewData(sheetADBean) }
    }

    override fun showGuessRightDialog(guessRightList: MutableList<AssessPointsDetails>) {
        val pager = ViewPager2(mActivity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(420f))
            adapter = GuessRightAdapter(mActivity as AppCompatActivity, guessRightList)
        }
        AlertDialog.Builder(mActivity).setTitle("押中详情").setView(pager).setPositiveButton("关闭", null).show()
    }
}
