/*
 * Renders the review screen shown after an exam or a random practice round: a score header with a
 * four-band progress strip, a tree list of per-question results, and a multipurpose bottom button.
 * Control runs through ExamReviewPresenter, which calls back into the View methods here
 * (showScore, showData, showTypeTab, the button and dialog methods), while user clicks are
 * forwarded to presenter methods. initView must build the adapter before addListener runs, because
 * the listeners are attached through mAdapter. The share dialog and the random loading dialog are
 * kept in fields so that later callbacks, such as a configuration change or a hide request, can
 * reach the same instance.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.dialog.ExamShareDialog
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.RandomDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.ExamReviewListAdapter
import com.lorlezo.module_tiku_online.contract.ExamReviewContract
import com.lorlezo.module_tiku_online.presenter.ExamReviewPresenter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_tiku_ol_exam_review.*

class ExamReviewFragment : BasePresenterFragment<String, ExamReviewContract.View, ExamReviewContract.Presenter>(), ExamReviewContract.View {

    // Created eagerly and returned by getPresenter, so the tab_key, tab_type and randomId read in
    // initView come from this same instance.
    var mPresenter = ExamReviewPresenter()
    val SHOW_TYPE_BY_TYPE = 1
    // Chapter mode is 0 and is the default, matching tab position 0 in showTypeTab.
    val SHOW_TYPE_BY_CHAPTER = 0
    var showType = SHOW_TYPE_BY_CHAPTER

    override fun getPresenter(): IPresenter<ExamReviewContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_ol_exam_review
    }

    override fun initView() {
        layout_title.topNewMarginStatusBarHeight()
        rv_list.linear().adapter(
            ExamReviewListAdapter(mutableListOf()).apply {
                // The adapter gets the presenter's tab key, its tab type and the result of
                // checkNotEmpty on randomId, as they stand when initView runs.
                setTabKey(mPresenter.tab_key, mPresenter.tab_type, mPresenter.randomId.checkNotEmpty())
                // Assigned inside apply so that addListener, which runs afterwards, finds a
                // non-null adapter; if the order were swapped, mAdapter?.setListener would
                // silently do nothing.
                mAdapter = this
                setEmptyView(showNullDataView())
            })
        changeNightLight()
        addListener()
    }

    var mAdapter: ExamReviewListAdapter? = null
    private fun addListener() {
        iv_e_v_back.clickWithTrigger {
            finishActivity()
        }
        tv_right_icon.clickWithTrigger {
            showShareDialog()
        }
        rb_question.clickWithTrigger {
            mPresenter.goToAnalysis()
        }
        // onUnlock is left empty, so only ordinary item clicks have an effect on this screen.
        mAdapter?.setListener(object : OnUnlockItemClickListener {
            override fun onUnlock(position: Int, item: UnlockBean) {

            }

            override fun onItemClick(position: Int, item: Any) {
                // Only RandomReviewBean rows are handled; the parent row is looked up through
                // findParentNode and passed along so the presenter knows the group the item
                // belongs to.
                if (item is RandomReviewBean) {
                    var parentEntity: RandomReviewBean? = null
                    // An exception from the lookup is printed and leaves parentEntity null, and a
                    // parent that is not a RandomReviewBean also yields null through as?, but
                    // toQuestions is still called in every case.
                    try {
                        mAdapter?.run {
                            parentEntity = getItem(findParentNode(position)) as? RandomReviewBean
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mPresenter.toQuestions(item, parentEntity)
                }
            }
        })
        // The tag is written only by showRandAgainBtn (1) and showRandRadoBtn (2); with no tag or
        // any other value, the click falls through to goToRank, which is what showRankBtn relies
        // on since it sets no tag.
        rb_rank.clickWithTrigger {
            when {
                rb_rank.tag == 1 -> {//重新刷新
                    mPresenter.randomAgain()
                }
                rb_rank.tag == 2 -> {//重做
                    // randomRado runs only when the dialog callback reports true, so cancelling
                    // keeps the previous answers.
                    DialogHelper.showDialog(
                            mActivity, "“重新考试”将清空您上次的答案和正确率，确定要重新考试吗？",
                            title = "重新考试") {
                        if (it) {
                            mPresenter.randomRado()
                        }
                    }
                }
                else -> {
                    mPresenter.goToRank()
                }
            }
        }
    }

    // The tab bar stays hidden until the presenter calls this; position 0 selects chapter mode and
    // any other position selects type mode, then reverseData reloads the list.
    override fun showTypeTab() {
        stl_e_v_tab.setTabData(arrayOf("按学科统计", "按题型统计"))
        stl_e_v_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showType = if (position == 0) {
                    SHOW_TYPE_BY_CHAPTER
                } else {
                    SHOW_TYPE_BY_TYPE
                }
                reverseData()
            }

            override fun onTabReselect(position: Int) {

            }

        })
        stl_e_v_tab.visible()
    }

    override fun showRankBtn() {
        // Only makes the button visible; without a tag, a click goes to the rank screen.
        rb_rank.visible()
    }

    override fun showRandAgainBtn() {
        // Read back by the rb_rank click handler to choose randomAgain.
        rb_rank.tag = 1
        rb_rank.text = "再来一组"
        rb_rank.visible()
    }

    override fun showRandRadoBtn() {
        // Read back by the rb_rank click handler to choose the confirmed randomRado.
        rb_rank.tag = 2
        rb_rank.text = "重新考试"
        rb_rank.visible()
    }

    private var currentQLoading: RandomDialogHelper? = null
    // Maps showType to the presenter flag: chapter mode passes false and type mode passes true.
    fun reverseData() {
        if (showType == SHOW_TYPE_BY_CHAPTER) {
            mPresenter.showDataReverse(false)
        } else {
            mPresenter.showDataReverse(true)
        }
    }

    override fun showData(list: MutableList<RandomReviewBean>) {
        // Replaces the whole adapter content; an empty list shows the empty view installed in
        // initView.
        mAdapter?.setList(list)
    }

    // Does nothing when info is null. The rate is shown with one decimal, so 66.666 becomes
    // "66.7%", and the text is picked by getShareText from the same rate.
    override fun showExamShareInfo(info: ExamShareInfo?, totalNum: Int, rightNum: Int, rightRate: Double) {
        info?.let {
            val imgUrl = it.share_img
            // Each call builds a new dialog and stores it in mShareDialog, which
            // onConfigurationChanged uses to re-layout it.
            mShareDialog = ExamShareDialog(mActivity, totalNum.toString(), rightNum.toString(), "${DecimalFormat("0.0").format(rightRate)}%", getShareText(info, rightRate), imgUrl).apply {
                show()
            }
            mShareDialog?.resetLayoutParams()
            // The share callback hands the bitmap supplied by the dialog to ShareUtils for
            // sharing.
            mShareDialog?.setOnShareClick { bitmap ->
                ShareUtils.sharePicWeiXinCircleBitmap(mActivity, bitmap)
            }
        }
    }

    override fun showScore(totalScore: Double, userScore: Double, totalNum: Int, rightNum: Int, wrongNum: Int, isRandom: Boolean) {
        // The unanswered count is derived, so 20 total, 12 right and 5 wrong give 3 unanswered.
        tv_e_v_des.text = "本次考试共 $totalNum 题，您对 $rightNum 题，错 $wrongNum 题，未做 ${totalNum - rightNum - wrongNum} 题"
        if (isRandom) {//随便练
            // A zero total gives a 0.0 rate instead of dividing by zero; otherwise 12 right out of
            // 16 gives 75.0.
            val rightRate = if (totalNum == 0) {
                0.0
            } else {
                rightNum.toDouble() * 100 / totalNum
            }
            val rightRateStr = DecimalFormat("0.0").format(rightRate)
            // The span covers exactly one character after the number: for "75.0" (length 4) it
            // covers index 4, which is the "%", drawn at half size.
            tv_score.text = SpanUtils().append(rightRateStr).append("%").setSpans(RelativeSizeSpan(0.5f), rightRateStr.length, rightRateStr.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).create()
            tv_score_des.visible()
            // These five labels sit at the edges of four bands, tv_top_1 to tv_top_4, and the when
            // below uses the same 50, 67 and 90 boundaries.
            tv_bottom_1.text = "0%"
            tv_bottom_2.text = "50%"
            tv_bottom_3.text = "67%"
            tv_bottom_4.text = "90%"
            tv_bottom_5.text = "100%"
            // Each branch sets the highlight background and padding on one band and colors the
            // text of all four, so exactly one band has white text; for example, 72.5 falls in the
            // third branch and highlights tv_top_3.
            when {
                rightRate >= 0.0 && rightRate < 50.0 -> {
                    SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                    tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                }
                rightRate >= 50.0 && rightRate < 67.0 -> {
                    SkinManager.get().setViewBackground(tv_top_2, R.drawable.score_progress_bg)
                    tv_top_2.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                }
                rightRate >= 67.0 && rightRate < 90.0 -> {
                    SkinManager.get().setViewBackground(tv_top_3, R.drawable.score_progress_bg)
                    tv_top_3.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                }
                rightRate >= 90.0 -> {
                    SkinManager.get().setViewBackground(tv_top_4, R.drawable.score_progress_bg)
                    tv_top_4.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.white_ffffff)
                }
                else -> {
                    SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                    tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                }
            }
        } else {//考试
            // Exam mode shows the user's score with one decimal and a half-size "分" suffix, using
            // the same span arithmetic as the rate branch.
            val userScoreStr = DecimalFormat("0.0").format(userScore)
            tv_score.text = SpanUtils().append(userScoreStr).append("分").setSpans(RelativeSizeSpan(0.5f), userScoreStr.length, userScoreStr.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).create()
            // The description line is hidden in exam mode.
            tv_score_des.gone()
            try {
                // The band edges come from getStatisticsScore applied to the total score truncated
                // to an Int; indexes 0 to 4 label the strip and indexes 1 to 3 are the boundaries
                // tested below.
                val array = TiKuOnLineHelper.getStatisticsScore(totalScore.toInt())
                tv_bottom_1.text = "${array[0]}分"
                tv_bottom_2.text = "${array[1]}分"
                tv_bottom_3.text = "${array[2]}分"
                tv_bottom_4.text = "${array[3]}分"
                tv_bottom_5.text = "${array[4]}分"
                when {
                    // With a hypothetical array of 0, 60, 70, 85, 100, a score of 72 fails the
                    // first two tests and lands in the third, highlighting tv_top_3.
                    userScore >= 0.0 && userScore < array[1].toDouble() -> {
                        SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                        tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                        SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                        SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                    }
                    array[1].toDouble() <= userScore && userScore < array[2].toDouble() -> {
                        SkinManager.get().setViewBackground(tv_top_2, R.drawable.score_progress_bg)
                        tv_top_2.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                        SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_2, R.color.white_ffffff)
                        SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                    }
                    array[2].toDouble() <= userScore && userScore < array[3].toDouble() -> {
                        SkinManager.get().setViewBackground(tv_top_3, R.drawable.score_progress_bg)
                        tv_top_3.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                        SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_3, R.color.white_ffffff)
                        SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                    }
                    // Scores at or above array[3] highlight the last band, including any score
                    // above the top label.
                    userScore >= array[3].toDouble() -> {
                        SkinManager.get().setViewBackground(tv_top_4, R.drawable.score_progress_bg)
                        tv_top_4.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                        SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_4, R.color.white_ffffff)
                    }
                    else -> {
                        SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                        tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                        SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                        SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                        SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
            }
        }
    }

    var mShareDialog: ExamShareDialog? = null
    // Picks one entry of share_txt according to the rate; a null or empty list gives the fixed
    // fallback text.
    private fun getShareText(info: ExamShareInfo, rightRate: Double): String {
        info.share_txt?.run {
            if (isNotEmpty()) {
                var position = 0
                for (i in 0 until size) {
                    // Each of the size entries covers a slice of 100 / size percent, and the
                    // first slice whose upper edge reaches rightRate is chosen.
                    // With 4 texts the edges are 25, 50, 75 and 100, so a rate of 60.0 picks index
                    // 2. If no edge reaches the rate, position stays 0.
                    if (100.0 * (i + 1) / size >= rightRate) {
                        position = i
                        break
                    }
                }
                // position is either 0 or an index below size, and size is positive here, so this
                // branch returns a list entry.
                return if (size > position && position >= 0) {
                    this[position]
                } else {
                    "起点低怕什么，谁还不是从这个起点开始的！"
                }
            } else {
                return "起点低怕什么，谁还不是从这个起点开始的！"
            }
        }
        // Reached when share_txt is null, since run is then skipped.
        return "起点低怕什么，谁还不是从这个起点开始的！"
    }

    private fun showShareDialog() {
        // The dialog is not built here: the presenter fetches the share info and calls back
        // showExamShareInfo.
        mPresenter.getExamShareInfo()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only the night-mode event is handled; any other string is ignored.
        if (selectTagEvent == "night_mode_change") {
            changeNightLight()
        }
    }

    private fun changeNightLight() {
        // Skipped when ctl_e_v_tab is null; otherwise its colors are refreshed from the current
        // skin before the sliding tab and buttons are recolored.
        ctl_e_v_tab?.run {
            indicatorColor = SkinManager.get().getColor(R.color.blue_3982f7)
            barColor = SkinManager.get().getColor(R.color.white_ffffff)
            strokeColor = SkinManager.get().getColor(R.color.white_ffffff)
            textUnselectColor = SkinManager.get().getColor(R.color.black_000000)
            textSelectColor = SkinManager.get().getColor(R.color.white_ffffff)
        }
        initSlidingTab()
        initRbBtn()
    }

    private fun initSlidingTab() {
        stl_e_v_tab.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        stl_e_v_tab.setTextUnselectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        // The alpha byte is 00, so the tab strip's own background is fully transparent and the bar
        // color set below shows instead.
        stl_e_v_tab.setBackgroundColor(Color.parseColor("#00ffffff"))
        stl_e_v_tab.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        stl_e_v_tab.setDividerColor(SkinManager.get().getColor(R.color.blue_3982f7))
        stl_e_v_tab.setBarColor(SkinManager.get().getColor(R.color.color_f0f6ff))
    }

    private fun initRbBtn() {
        rb_question.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        rb_rank.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
    }

    override fun showRandomCommit() {
        // A fresh helper replaces the previous reference each time, so the hide methods act only
        // on the latest dialog.
        currentQLoading = RandomDialogHelper()
        currentQLoading?.showRandomLoadingQDialog(mActivity)

    }

    override fun hideRandomDialog() {
        currentQLoading?.hideDialog()
    }

    override fun hideRandomDialogNoQ() {
        // The dialog first switches to the no-questions message and stays open for 2000 ms; the
        // timer then closes it on the main thread, and its subscription is registered through
        // addDispose.
        currentQLoading?.setContent(SpanUtils().append("没有符合您指令的题目，\n请修改来源或扩大选题范围后重试哦").create())
        addDispose(Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            hideRandomDialog()
        }))
    }

    override fun changeLoadingQuestionLayout(span: SpannableStringBuilder) {
        // Does nothing if showRandomCommit has not created the loading dialog yet.
        currentQLoading?.setContent(span)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mShareDialog?.run {
            // Only a dialog that is currently showing is re-laid out and shown again after a
            // rotation or other configuration change.
            if (isShowing) {
                resetLayoutParams()
                show()
            }
        }
    }

    // Required by the contract; this screen does not show history lists, so the call does nothing.
    override fun showMoreList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean) {

    }

    // Likewise a no-op here; the refreshed list and the randomId are ignored.
    override fun showRefreshList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean, randomId: String) {

    }
}
