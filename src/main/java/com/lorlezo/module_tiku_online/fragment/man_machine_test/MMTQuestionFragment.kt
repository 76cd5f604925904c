package com.lorlezo.module_tiku_online.fragment.man_machine_test

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.Event.EventCode
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MMTQuestionFragmentAdapter
import com.lorlezo.module_tiku_online.viewmodel.MMTQuestionViewModel
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_mmt_question.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * The question screen of a man-machine paper (types one and two): the questions that the paper's
 * presenter left in QuestionConstants, one page each, moved by the buttons only (the presenter decides
 * whether a move may cross a question type), a countdown of the route's total_time (seconds) that hands
 * in at zero, the answer card, and the hand-in that opens the paper's result screen.
 */
abstract class MMTQuestionFragment<V : IView, P : IPresenter<V>> : BasePresenterFragment<String, V, P>() {

    /** 1: MMTChoiceQuestionFragment pages, 2: MMTChoiceTwoQuestionFragment pages */
    abstract val type: Int
    abstract val cardRoute: String
    abstract val resultRoute: String
    abstract fun checkPrevious()
    abstract fun checkNext()
    abstract fun checkChange(index: Int)
    abstract fun commitAnswers(appId: String, appType: String, userId: String, sheetId: String?, sheetType: String?)

    lateinit var viewModel: MMTQuestionViewModel
    private var committed = false

    val current: Int get() = vp_mmt_question.currentItem

    private fun extra(key: String): String? = arguments?.getString(key)

    override fun initLayoutId() = R.layout.fragment_mmt_question

    override fun initView() {
        super.initView()
        viewModel = ViewModelProvider(mActivity).get(MMTQuestionViewModel::class.java)
        viewModel.list = ArrayList(QuestionConstants.getQuestionList() ?: emptyList())
        tv_mmt_title.text = extra("title")
        vp_mmt_question.adapter = MMTQuestionFragmentAdapter(type, viewModel.list, childFragmentManager)
        vp_mmt_question.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel.currentPosition.value = position
            }
        })
        vp_mmt_question.currentItem = arguments?.getInt("position", 0) ?: 0
        tv_mmt_previous.clickWithTrigger { checkPrevious() }
        tv_mmt_next.clickWithTrigger { checkNext() }
        tv_mmt_card.clickWithTrigger {
            ARouter.getInstance().build(cardRoute).withInt("position", current).navigation(mActivity)
        }
        tv_mmt_commit.clickWithTrigger {
            showMessageDialog("确定交卷吗？") { if (it) commit() }
        }
        tv_mmt_quit.clickWithTrigger { onBackPressed() }
        startCountDown(arguments?.getLong("total_time", 0L) ?: 0L)
    }

    private fun startCountDown(totalSeconds: Long) {
        if (totalSeconds <= 0) return
        addDispose(Observable.interval(0, 1, TimeUnit.SECONDS).take(totalSeconds + 1)
            .ioToMainThread()
            .subscribe { passed ->
                val left = totalSeconds - passed
                tv_mmt_time?.text = String.format("%02d:%02d", left / 60, left % 60)
                if (left == 0L) {
                    DialogHelper.showCenterKnowDialog(mActivity, "考试时间到，已自动交卷", false)
                    commit()
                }
            })
    }

    fun commit() {
        if (committed) return
        val appId = extra("app_id").detailAppId()
        commitAnswers(appId, extra("app_type").detailAppType(), UserUtils.getUserIDByAppId(appId), extra("sheet_id"), extra("sheet_type"))
    }

    fun goTo(index: Int) {
        if (index in 0 until viewModel.list.size) vp_mmt_question.currentItem = index
    }

    fun tip(msg: String) = DialogHelper.showCenterKnowDialog(mActivity, msg)

    fun commitPaperSuccess(score: String) {
        committed = true
        EventBus.getDefault().post(EventCode.COMMIT_MMT_SUCCESS)
        ARouter.getInstance().build(resultRoute)
            .withString("sheet_id", extra("sheet_id"))
            .withString("sheet_type", extra("sheet_type"))
            .withString("title", extra("title"))
            .withString("exam_score", score)
            .withString("app_id", extra("app_id"))
            .withString("app_type", extra("app_type"))
            .withString("tab_type", extra("tab_type"))
            .withString("tab_key", extra("tab_key"))
            .navigation(mActivity)
        finishActivity()
    }

    /** The answer card chose a question. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardSelect(event: EventEnum) {
        if (event == EventEnum.DETAIL_EXAM_CARD_SELECT) (event.value as? Int)?.let { checkChange(it) }
    }

    /** The activity's back: leaving drops this attempt. */
    fun onBackPressed() {
        showMessageDialog("退出后本次作答不会保存，确定退出吗？") { if (it) finishActivity() }
    }
}
