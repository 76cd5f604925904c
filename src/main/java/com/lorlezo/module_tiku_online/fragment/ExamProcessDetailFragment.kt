/*
 * Shows an exam-process detail page: a comment list with pull-to-refresh and load-more, plus a
 * bottom dialog that checks a chosen education level and work-experience length against an exam's
 * requirements. User actions reach the code through adapter listeners and ForumDialogHelper
 * callbacks. Each action becomes a presenter call carrying the appId and appType held by the
 * activity-scoped ExamProcessViewModel. The presenter answers through the View methods, which
 * update the adapter and close the refresh or load-more state. The registration-check dialog keeps
 * its selections in local variables captured by its click closures, so each dialog has its own
 * independent state.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.tiku.TKExamBean
import com.lorlezo.lib_model.bean.tiku.TKExamEducationBean
import com.lorlezo.lib_model.bean.tiku.TKExamJobTimeBean
import com.lorlezo.lib_model.bean.tiku.TKExamRequirementBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ForumDialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.ExamProcessDetailAdapter
import com.lorlezo.module_tiku_online.contract.ExamProcessDetailContract
import com.lorlezo.module_tiku_online.presenter.ExamProcessDetailPresenter
import com.lorlezo.module_tiku_online.viewmodel.ExamProcessViewModel
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.fragment_exam_process_detail.*

class ExamProcessDetailFragment :
    LazyBaseFragmentForVp2<String, ExamProcessDetailContract.View, ExamProcessDetailContract.Presenter>(),
    ExamProcessDetailContract.View {
    companion object {
        /**
         * Puts examId under "EXAM_ID" and examChildId under "group_id" in the arguments bundle;
         * either may be null, and it is stored as is.
         */
        fun newInstance(examId: String?, examChildId: String?): ExamProcessDetailFragment {
            val frag = ExamProcessDetailFragment()
            val params = Bundle()
            params.putString("EXAM_ID", examId)
            params.putString("group_id", examChildId)
            frag.arguments = params
            return frag
        }
    }


    // Created eagerly, one per fragment instance; getPresenter hands back this same object, so
    // every request below goes through it.
    internal var mPresenter = ExamProcessDetailPresenter()

    // Scoped to the hosting activity, so the appId, appType and imgResult read and written here
    // are the activity's values. The cast throws ClassCastException if mActivity is not a
    // ViewModelStoreOwner, and the lazy block must first run after mActivity is set.
    internal val viewModel: ExamProcessViewModel by lazy {
        ViewModelProvider(
            mActivity as ViewModelStoreOwner
        ).get(ExamProcessViewModel::class.java)
    }

    // Built on first use with an ExplosionField attached to the activity window, so the adapter
    // exists only once the fragment has its activity.
    private val mAdapter: ExamProcessDetailAdapter by lazy {
        var field = ExplosionField.attach2Window(mActivity)
        ExamProcessDetailAdapter(field)
    }

    internal val mCommentDialogHelper: ForumDialogHelper by lazy {
        ForumDialogHelper(mActivity)
    }

    override fun getPresenter(): ExamProcessDetailPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_exam_process_detail
    }

    // Tints the comment icon with the skin's gray, loads the current user's avatar, then sets up
    // the list and registers all listeners.
    override fun initView() {
        iv_comment_w.backgroundTintList = ColorStateList.valueOf(
            SkinManager.get().getColor(R.color.gray_666666)
        )
        GlideApp.with(mActivity)
            .load(UserUtils.getUserIcon())
            .apply(GlideHelp.appLabelOptions())
            .into(civ_user_icon)
        initRecycleView()
        addListener()
    }

    private fun initRecycleView() {
        rv_ex_p_d.smoothScrollerLinear().adapter(
            mAdapter
        )
        // The empty view replaces the list whenever the adapter's data is empty, for example
        // before the first load or after every comment is removed.
        mAdapter.setEmptyView(showNullDataView())
    }

    fun addListener() {
        // A pull-to-refresh reruns the first-visible logic, which requests the whole detail again
        // rather than only the comments.
        srl_ex_p_d.setOnRefreshListener {
            onFragmentFirstVisible()
        }
        srl_ex_p_d.setOnLoadMoreListener {
            mPresenter.loadMoreComment(viewModel.appId, viewModel.appType)
        }
        // Writes a top-level comment: the parent bean and target item are null and the reply flag
        // is false. Any image picked in the dialog is kept in viewModel.imgResult.
        xrl_ex_p_d_comment.clickWithTrigger {
            mCommentDialogHelper.showWriteCDialog(
                img_result_callback = {
                    viewModel.imgResult = it
                },
                send_post_callback = { content, imgPath ->
                    mPresenter.addComment(
                        null,
                        null,
                        content,
                        imgPath,
                        false,
                        viewModel.appId, viewModel.appType
                    )
                })
        }
        // Asks the presenter for the exam list of the current app when the registration-test entry
        // in the list is tapped.
        mAdapter.setTestRegistrationClickLis {
            mPresenter.getExamAboutList(viewModel.appId, viewModel.appType)
        }
        mAdapter.setToUserHomeListener { item ->
            ARouterUtils.goToPersonalHomePage(
                viewModel.appId, viewModel.appType,
                UserUtils.getBigUserID(),
                item.big_user_id,
                item.user_id,
                mActivity
            )
        }
        // Replies to a comment: the dialog is prefilled with the target's big_user_id and
        // nickname, or empty strings when they are null. The reply flag true and the parent bean
        // let the presenter attach the reply.
        mAdapter.setToReplyListener { bean, item ->
            mCommentDialogHelper.showWriteCDialog(
                item.big_user_id?:"",
                item.nickname?:"",
                img_result_callback = {
                    viewModel.imgResult = it
                },
                send_post_callback = { content, imgPath ->
                    mPresenter.addComment(
                        bean,
                        item,
                        content,
                        imgPath,
                        true,
                        viewModel.appId, viewModel.appType
                    )
                })
        }
        mAdapter.setDiggCommentListener {
            mPresenter.diggComment(
                it,
                viewModel.appId, viewModel.appType
            )
        }
        mAdapter.setOrderListener {
            mPresenter.sortChange(it, viewModel.appId, viewModel.appType)
        }
        // Long-press menu for one comment. The collected state is true only when is_coll is
        // exactly "1". Own-comment actions are allowed when big_user_id equals the current user's
        // big id. pIndex and cIndex are forwarded unchanged to deleteCommentResult, where a cIndex
        // of -1 means a top-level comment.
        mAdapter.setShowMenuListener { bean, itemBean, pIndex, cIndex ->
            mCommentDialogHelper.showForumCNMenuDialog(
                itemBean.nickname,
                itemBean.content,
                itemBean.comment_id,
                UserUtils.getBigIsOfficial(),
                itemBean.is_coll == "1",
                false,
                itemBean.big_user_id == UserUtils.getBigUserID(),
                {
                    //答复
                    mCommentDialogHelper.showWriteCDialog(
                        itemBean.big_user_id?:"",
                        itemBean.nickname?:"",
                        img_result_callback = {
                            viewModel.imgResult = it
                        },
                        send_post_callback = { content, imgPath ->
                            mPresenter.addComment(
                                bean,
                                itemBean,
                                content,
                                imgPath,
                                true,
                                viewModel.appId, viewModel.appType
                            )
                        })
                },
                {
                    //举报
                    mCommentDialogHelper.showReportDialog(
                        itemBean.nickname,
                        itemBean.content,
                        true
                    ) { data, recortContent ->
                        mPresenter.report(itemBean, data, viewModel.appId, viewModel.appType)
                    }
                },
                {
                    //修改
                    mCommentDialogHelper.showWriteCDialog(
                        content = itemBean.content,
                        imgPath = itemBean.img_url ?: "",
                        icon_pay = itemBean.ctime ?: "",
                        show_submit = UserUtils.getBigIsOfficial(),
                        img_result_callback = {
                            viewModel.imgResult = it
                        },
                        update_post_callback = { content, imgPath ->
                            mPresenter.updateComment(
                                itemBean,
                                content,
                                imgPath,
                                viewModel.appId, viewModel.appType
                            )
                        })
                },
                {
                    //删除
                    mPresenter.deleteComment(itemBean, it,false,"", viewModel.appId, viewModel.appType,{
                        // After the presenter reports a successful delete, the item is removed
                        // locally instead of reloading the list.
                        deleteCommentResult(itemBean,pIndex,cIndex)
                    })
                },
                { _, pW ->
                    //屏蔽
                    mPresenter.deleteComment(itemBean, true,true,pW, viewModel.appId, viewModel.appType,{
                        deleteCommentResult(itemBean,pIndex,cIndex)
                    })

                },{})
        }
    }

    // The first time the fragment becomes visible, and on every pull-to-refresh, the full detail
    // is requested for the current appId and appType.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getExamProcessDetail(viewModel.appId, viewModel.appType)
    }

    // Replaces all list data. The refresh indicator is always finished; when nothing more is
    // available the footer also switches to its no-more-data state, so further pulls to load more
    // do not fire.
    override fun showCommentList(list: MutableList<PinnedHeaderEntity<Any>>, isHaveMore: Boolean) {
        mAdapter.setNewData(list)
        if (!isHaveMore) {
            srl_ex_p_d.finishRefresh()
            srl_ex_p_d.finishLoadMoreWithNoMoreData()
        } else {
            srl_ex_p_d.finishRefresh()
        }
    }

    override fun showMoreCommentList(
        list: MutableList<PinnedHeaderEntity<Any>>,
        isHaveMore: Boolean
    ) {
        // Appends the page, then either ends loading normally or marks that no more data exists.
        mAdapter.addData(list)
        if (!isHaveMore) {
            srl_ex_p_d.finishLoadMoreWithNoMoreData()
        } else {
            srl_ex_p_d.finishLoadMore()
        }
    }

    override fun sendCommentSuccess(bean: PinnedHeaderEntity<Any>, scrollPosition: Int) {
        // Inserts the new entry at the position the presenter chose, then scrolls to the first
        // entry whose itemType is 2, if one exists.
        mAdapter.addData(scrollPosition, bean)
        val index = mAdapter.data.indexOfFirst { it.itemType == 2 }
        if (index >= 0) {
            rv_ex_p_d.smoothScrollToPosition(index)
        }
    }

    override fun sendCommentSuccess(
        list: MutableList<PinnedHeaderEntity<Any>>,
        scrollPosition: Int
    ) {
        // Same as the single-entry version, but inserts a whole list at scrollPosition.
        mAdapter.addData(scrollPosition, list)
        val index = mAdapter.data.indexOfFirst { it.itemType == 2 }
        if (index >= 0) {
            rv_ex_p_d.smoothScrollToPosition(index)
        }
    }

    override fun updateCommentSuccess() {
        // Edits change the bean in place, so a full redraw is enough to show the new content.
        mAdapter.notifyDataSetChanged()
    }

    override fun showBMTestDialog(exam: TKExamBean) {
        // Builds the registration-check bottom sheet for one exam. Nothing is checked until both a
        // degree tag and a year tag have been chosen.
        CustomDialog.show(mActivity, R.layout.dialog_b_m_test) { dialog, view ->
            val ll_layout = view.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
            val iv_close = view.findViewById<ImageView>(R.id.iv_close)
            val tfl_degree = view.findViewById<TagFlowLayout>(R.id.tfl_degree)
            val tfl_year = view.findViewById<TagFlowLayout>(R.id.tfl_year)
            val tv_top_bg = view.findViewById<TextView>(R.id.tv_top_bg)
            val tv_tk_name = view.findViewById<TextView>(R.id.tv_tk_name)
            val xll_result = view.findViewById<XUILinearLayout>(R.id.xll_result)
            val tv_result = view.findViewById<TextView>(R.id.tv_result)
            val rb_to_test = view.findViewById<RoundButton>(R.id.rb_to_test)
            val ll_result_btn = view.findViewById<LinearLayout>(R.id.ll_result_btn)
            val rb_test_again = view.findViewById<RoundButton>(R.id.rb_test_again)
            val rb_to_see_detail = view.findViewById<RoundButton>(R.id.rb_to_see_detail)
            rb_test_again.setSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
            rb_test_again.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
            rb_to_see_detail.setSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
            // Held by the tag and button closures below; both start null, so the check button
            // starts in its inactive look and the result area is hidden.
            var selectEducation: TKExamEducationBean?= null
            var selectJobTime: TKExamJobTimeBean?= null
            rbToTestStatus(false,rb_to_test)
            xll_result.gone()

            // Each tag group allows a single selection and is set to keep one selected.
            tfl_degree.setMaxSelectCount(1)
            tfl_degree.setMinSelectOne(true)
            tfl_year.setMaxSelectCount(1)
            tfl_year.setMinSelectOne(true)

            // Dragging the scroll layout down, the close icon, the top background and the
            // see-detail button all just dismiss the dialog.
            ll_layout.setDismissLis {
                dialog.doDismiss()
            }
            iv_close.clickWithTrigger {
                dialog.doDismiss()
            }
            tv_top_bg.clickWithTrigger {
                dialog.doDismiss()
            }
            rb_to_see_detail.clickWithTrigger {
                dialog.doDismiss()
            }
            rb_to_test.clickWithTrigger {
                // Only the colors show the button as inactive, so this null check is what actually
                // blocks the check until both choices exist.
                if (selectEducation!=null&&selectJobTime!=null){
                    // The user qualifies if any requirement has education and job_time not above
                    // the chosen ids, compared as integers. Example: chosen education id 3 and job
                    // time id 2 against requirements (4,1) and (3,2) gives true through the
                    // second. A null requirement list gives an empty list, so the result is false.
                    // A non-numeric id makes toInt throw NumberFormatException.
                    val result = (exam.requirement?:ArrayList<TKExamRequirementBean>()).any {
                        selectEducation?.id.checkNullOrEmptyReturn0().toInt() >= it.education.checkNullOrEmptyReturn0().toInt()
                                && selectJobTime?.id.checkNullOrEmptyReturn0().toInt() >= it.job_time.checkNullOrEmptyReturn0().toInt()
                    }
                    // The failure text names the requirement whose education equals the chosen id.
                    // If there is none, it uses the first requirement. If there are no
                    // requirements at all, both names are empty strings.
                    val requirement0 = exam.requirement?.firstOrNull{ it.education==selectEducation?.id }
                    val education: String
                    val jobTime: String
                    if (requirement0 != null) {
                        education = requirement0.education_name?:""
                        jobTime = requirement0.job_time_name?:""
                    } else {
                        val firstRequirement = exam.requirement?.getOrNull(0)
                        education = firstRequirement?.education_name?:""
                        jobTime = firstRequirement?.job_time_name?:""
                    }

                    // Green gradient and a single success line when qualified. Otherwise a red
                    // gradient and a 13dp explanation built from the names picked above.
                    if (result){
                        xll_result.setBackground(SkinManager.get().getDrawable(R.drawable.shape_gradient_green_1))
                        tv_result.text = SpanUtils()
                            .append("您符合报名条件")
                            .setForegroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
                            .create()
                    }else{
                        xll_result.setBackground(SkinManager.get().getDrawable(R.drawable.shape_gradient_red_1))
                        tv_result.text = SpanUtils()
                            .append("您不符合报名条件")
                            .setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
                            .append("\n")
                            .append(if ((requirement0 ?: exam.requirement?.getOrNull(0))?.show_type!="1") "最低学历条件：" else "")
                            .setFontSize(SizeUtils.dp2px(13f))
                            .setForegroundColor(SkinManager.get().getColor(R.color.gray_333333))
                            .append(education)
                            .setFontSize(SizeUtils.dp2px(13f))
                            .setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
                            .append("需从事相关工作")
                            .setFontSize(SizeUtils.dp2px(13f))
                            .setForegroundColor(SkinManager.get().getColor(R.color.gray_333333))
                            .append(jobTime+"及")
                            .setFontSize(SizeUtils.dp2px(13f))
                            .setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
                            .append("以上")
                            .setFontSize(SizeUtils.dp2px(13f))
                            .setForegroundColor(SkinManager.get().getColor(R.color.gray_333333))
                            .create()
                    }
                    // Swaps the check button for the pair of result buttons; the selections stay
                    // as they were.
                    xll_result.visible()
                    rb_to_test.gone()
                    ll_result_btn.visible()
                }
            }
            rb_test_again.clickWithTrigger {
                // Re-runs the same check through the now hidden button, using whatever tags are
                // currently selected.
                rb_to_test.performClick()
            }
            // The title is the short title of the question bank that matches the current appType,
            // or null if none matches.
            tv_tk_name.text = TiKuOnLineHelper.getTKByAppType(viewModel.appType)?.short_title
            // Each tag inflates the shared tag layout and shows the item's title; a null education
            // list is passed to the adapter as is.
            val mPhaseAdapter = object : TagAdapter<TKExamEducationBean>(exam.registration?.education) {
                override fun getView(p0: FlowLayout?, p1: Int, p2: TKExamEducationBean?): View {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_b_m_test_tag,p0,false)
                    view.findViewById<TextView>(R.id.tv_tag).text = p2?.title
                    return view
                }
            }
            tfl_degree.setOnTagClickListener { view, position, parent ->
                selectEducation = exam.registration?.education?.getOrNull(position)
                rbToTestStatus(selectEducation!=null&&selectJobTime!=null,rb_to_test)
                return@setOnTagClickListener false
            }
            val mTimeAdapter = object : TagAdapter<TKExamJobTimeBean>(exam.registration?.job_time) {
                override fun getView(p0: FlowLayout?, p1: Int, p2: TKExamJobTimeBean?): View {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_b_m_test_tag,p0,false)
                    view.findViewById<TextView>(R.id.tv_tag).text = p2?.title
                    return view
                }
            }
            tfl_year.setOnTagClickListener { view, position, parent ->
                selectJobTime = exam.registration?.job_time?.getOrNull(position)
                rbToTestStatus(selectEducation!=null&&selectJobTime!=null,rb_to_test)
                return@setOnTagClickListener false
            }
            // Adapters are attached after both click listeners are in place.
            tfl_degree.adapter = mPhaseAdapter
            tfl_year.adapter = mTimeAdapter
        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    }

    // Only switches between the active blue-on-white look and the inactive gray look; the button
    // stays clickable either way.
    private fun rbToTestStatus(isAllSelect:Boolean,rb_to_test: RoundButton) {
        if (isAllSelect){
            rb_to_test.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
            rb_to_test.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        }else{
            rb_to_test.setBtnSolidColor(SkinManager.get().getColor(R.color.color_F0F0F0_2A2A2A))
            rb_to_test.setTextColor(SkinManager.get().getColor(R.color.color_999999))
        }
    }

    // Removes a deleted or shielded comment from the list. parentIndex is an adapter position that
    // includes header views, so the header count is subtracted to get the data index; for example
    // 1 header and parentIndex 3 give data index 2.
    internal fun deleteCommentResult(bean: ForumCommentBean, parentIndex:Int, childIndex:Int) {
        if (childIndex == -1) {
            // A childIndex of -1 means the top-level entry itself goes. If no entry of itemType 1
            // is left afterwards, the whole detail is reloaded.
            mAdapter.remove(parentIndex-mAdapter.headerLayoutCount)
            if (mAdapter.data.none { it.itemType == 1 }){
                mPresenter.getExamProcessDetail(viewModel.appId, viewModel.appType)
            }
        }else{
            val item = mAdapter.getItem(parentIndex-mAdapter.headerLayoutCount)
            if (item?.data is ForumCommentBean){
                val data = item.data as ForumCommentBean
                // Removes the reply by equality, not at childIndex; childIndex only guards that
                // the reply list is long enough. Nothing changes if the parent entry does not hold
                // a ForumCommentBean.
                if (data.reply_comment!=null&&data.reply_comment!!.size>childIndex){
                    data.reply_comment!!.remove(bean)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }

    }
}
