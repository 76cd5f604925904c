/*
 * Runs a one-way English vocabulary quiz: a ViewPager that cannot be swiped shows the question
 * list, and the user marks each word as known or unknown. Quiz state sits in a
 * TiKuEnQuestionViewModel scoped to the host activity: the list, the current position, the isSee
 * hint toggle and a next signal that this fragment observes. The answer buttons pass each mark to
 * the presenter's saveUserAnswer, and the presenter calls back into showNextBtn, checkNext or
 * showTips. Leaving goes through addUserAnswer, whose success or failure callback finishes the
 * activity, after first opening a restart screen when asked to.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.ViewTreeObserver

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.EnglishChangeAnswerPopWindow
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishQFAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishQuestionContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuEnQuestionViewModel
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_english_question.*

import org.greenrobot.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow

class EnglishQuestionFragment : BasePresenterFragment<String, EnglishQuestionContract.View, EnglishQuestionContract.Presenter>(), EnglishQuestionContract.View {
    override fun getPresenter(): IPresenter<EnglishQuestionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_english_question
    }

    /**
     * Created eagerly and returned by getPresenter; initView reads its position, sheet and app
     * fields and its isAnswer flag.
     */
    var mPresenter: EnglishQuestionPresenter = EnglishQuestionPresenter()
    private var mAdapter: EnglishQFAdapter? = null
    /**
     * Animator for the scrolling tips strip; showTips keeps and reuses it, and onDestroyView
     * cancels it if it is still running.
     */
    private var vValue: ObjectAnimator? = null
    internal var viewModel: TiKuEnQuestionViewModel? = null
    /**
     * Timer that auto-dismisses the change-answer popup; it is disposed when the popup closes or
     * the view is destroyed, so a pending dismiss cannot fire late.
     */
    internal var disposable: Disposable? = null

    /**
     * Built on first use, with a fully transparent background, and closed by touches outside it;
     * any dismissal also cancels the pending auto-dismiss timer.
     */
    val changeAnswerPop: EnglishChangeAnswerPopWindow by lazy {
        val changeAnswerPop = EnglishChangeAnswerPopWindow(mActivity)
        changeAnswerPop.popupGravity = Gravity.TOP
        changeAnswerPop.setBackgroundColor(Color.parseColor("#00ffffff"))
        changeAnswerPop.isOutSideTouchable = true
        changeAnswerPop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                disposable?.dispose()
            }
        })
        changeAnswerPop
    }

    /**
     * -1 means no page is locked; onEventResume jumps only when this holds another index.
     */
    private var selectIndex = -1//锁定页面

    override fun initView() {
        // Keyed to the activity, so every owner in the same activity gets this same instance.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuEnQuestionViewModel::class.java)
        initTitleBar()
        tv_en_username.text = UserUtils.getUserName()
        // Swiping is off, so pages change only through gotoPage.
        viewPager.setCanLeftRightMove(false)
        // The bottom answer bar appears only in answering mode.
        if (mPresenter.isAnswer) {
            ll_bottom_all.visible()
        } else {
            ll_bottom_all.gone()
        }
        viewModel?.let { vm ->
            bindData(vm)
            val enQuestionList = QuestionConstants.getEnQuestionList()
            vm.list = enQuestionList
            vm.currentPosition.value = mPresenter.position
            vm.sheetID = mPresenter.sheet_id
            vm.appType = mPresenter.app_type
            vm.appID = mPresenter.app_id
            mAdapter = EnglishQFAdapter(vm.list, this@EnglishQuestionFragment.childFragmentManager);
            viewPager.adapter = mAdapter
            // The pager already starts on page 0, so it only needs to jump for other positions.
            if (mPresenter.position != 0) {
                gotoPage(mPresenter.position, true)
            }
            // Called by hand because the page-change listener is added later in addListener, so it
            // misses this first selection.
            setBottomState(mPresenter.position)
        }
        addListener()
        // The is_en_see argument turns the hint on from the start; postValue delivers it
        // asynchronously.
        if (arguments?.getBoolean("is_en_see") == true) {
            viewModel?.isSee?.postValue(true)
        }
    }

    private fun initTitleBar() {
        rl_e_q_title_bar.topMarginStatusBarHeight()
    }

    private fun bindData(vm: TiKuEnQuestionViewModel) {
        val liveData = vm.isSee
        // Each change of the hint flag redraws the hint icon and title for the current page.
        liveData.observe(this@EnglishQuestionFragment, Observer {
            setBottomState(viewModel?.currentPosition?.value ?: 0)
        })
        // For a list of 10 at position 8, index 9 resets the buttons and moves to page 9. At
        // position 9, index 10 equals the size, so the end-of-list branch runs. Any larger index
        // does nothing.
        vm.next.observe(this, Observer {
            if (it) {
                val index = (vm.currentPosition.value ?: 0) + 1
                if (index < vm.list.size) {
                    rb_answer_right.visible()
                    rb_answer_wrong.visible()
                    rl_answer_change.gone()
                    rb_next.gone()
                    gotoPage(index, true)
                } else if (index == vm.list.size) {
                    // Counts the questions still unanswered; only in restart mode with none left
                    // does it submit with the restart flag, otherwise it shows a toast that
                    // nothing follows.
                    val size = viewModel?.list?.filter { it.user_answer.isEmpty() }?.size ?: 0
                    if (mPresenter.isRestart && size <= 0) {
                        mPresenter.addUserAnswer(true)
                    } else {
                        ToastUtils.showShort("后面没有了~")
                    }
                }
            }
        })
    }

    /**
     * Ignores positions at or past the adapter count; for example, with 5 pages, position 5 does
     * nothing.
     */
    private fun gotoPage(position: Int, smooth: Boolean) {
        if (viewPager != null) {
            if (viewPager.adapter != null) {
                if (viewPager.adapter!!.count > position) {
                    viewPager.setCurrentItem(position, smooth)
                }
            }
        }
    }

    private fun addListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Stores the position in the view model, refreshes the bar and stops audio left
            // playing from the previous page.
            override fun onPageSelected(position: Int) {
                viewModel?.currentPosition?.postValue(position)
                setBottomState(position)
                BaseApplication.mp3MediaPlayer.stop()
            }

        })
        iv_e_q_back.clickWithTrigger {
            onBack()
        }
        ll_e_q_show.clickWithTrigger {
            giveACue()
        }
        // A wrong mark shows a toast saying the word was added to the vocabulary book, then saves
        // it.
        rb_answer_wrong.clickWithTrigger {
            ToastUtils.showShort("已加入生词本")
            saveCurrentQuestionAnswer(false)
        }
        rb_answer_right.clickWithTrigger {
            saveCurrentQuestionAnswer(true)
        }
        // Any popup already open is closed first, and its dismiss listener disposes the old timer.
        // Tag 1, set by showNextBtn after a wrong answer, flips the answer to right; tag 0 flips
        // it to wrong. A new 2500 ms timer then closes the popup.
        rl_answer_change.clickWithTrigger { v ->
            if (changeAnswerPop.isShowing) {
                changeAnswerPop.dismiss()
            }
            if (rl_answer_change.tag == 1) {
                changeAnswerPop.showPopupWindow(v, "已移出生词本")
                saveCurrentQuestionAnswer(true, true)
            } else {
                changeAnswerPop.showPopupWindow(v, "已添加至生词本")
                saveCurrentQuestionAnswer(false, true)
            }
            disposable = waitMillsUI(2500) {
                changeAnswerPop.dismiss()
            }
        }
        rb_next.clickWithTrigger {
            checkNext()
        }
        // Button colours come from the skin manager, so they follow the active skin.
        rb_answer_right.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
        rb_answer_wrong.setBtnSolidColor(SkinManager.get().getColor(R.color.color_e85f5a))
        rb_next.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
        // A negative scale factor makes the buttons react visibly while pressed.
        ClickUtils.applyPressedViewScale(rb_answer_right, -0.7f)
        ClickUtils.applyPressedViewScale(rb_answer_wrong, -0.7f)
        ClickUtils.applyPressedViewScale(rl_answer_change, -0.7f)
        ClickUtils.applyPressedViewScale(rb_next, -0.7f)
    }

    /**
     * isCollect is not read; the bar is refreshed only when the id matches a listed question, and
     * return stops at the first match.
     */
    override fun refreshCollectState(questionId: String, isCollect: Boolean) {
        viewModel?.list?.forEach {
            if (it.question_id == questionId) {
                val index = viewModel?.currentPosition?.value ?: 0
                setBottomState(index)
                return
            }
        }
    }

    /**
     * Sets the title from the chapter_title of the question at this position and picks the hint
     * icon from isSee, using skin drawables so night mode applies.
     */
    fun setBottomState(position: Int) {
        val question = viewModel?.getCurrentQuestion(position)
        if (question == null) {
            tv_e_q_title.text = ""
        } else {
            tv_e_q_title.text = question?.chapter_title
        }
        val isSee = viewModel?.isSee?.value == true
        if (isSee) {
            iv_e_q_show.background = SkinManager.get().getDrawable(R.drawable.ic_learn_on)
        } else {
            iv_e_q_show.background = SkinManager.get().getDrawable(R.drawable.ic_learn_off)
        }
    }

    /**
     * The position defaults to 0 when unset. Nothing is saved when the index is past lastIndex,
     * which covers an empty list whose lastIndex is -1. isChangeAnswer is true only for the change
     * button.
     */
    private fun saveCurrentQuestionAnswer(isRight: Boolean, isChangeAnswer: Boolean = false) {
        viewModel?.let { vm ->
            val index = vm.currentPosition.value ?: 0
            if (vm.list.lastIndex >= index) {
                val question = vm.list[index]
                val isSee = viewModel?.isSee?.value == true
                mPresenter.saveUserAnswer(question, isRight, isSee, isChangeAnswer)
            }
        }
    }

    /**
     * Waits for layout so the strip's width is known, then removes the listener so it runs once.
     * The animator moves the strip from the screen's right edge to minus its own width over 10
     * seconds. The first call creates the animator; later calls cancel and reverse it before
     * starting again.
     */
    override fun showTips() {
        ll_en_tips.visible()
        ll_en_tips.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ll_en_tips.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (vValue == null) {
                    vValue = ObjectAnimator.ofFloat(ll_en_tips, "translationX", ScreenUtils.getAppScreenWidth().toFloat(), -ll_en_tips.width.toFloat())
                    vValue?.duration = 10000
                } else {
                    vValue?.cancel()
                    vValue?.reverse()
                }
                vValue?.start()
            }
        })
    }

    /**
     * After a 50 ms delay it posts next=true on the UI thread; addDispose tracks the delay so it
     * can be cleared.
     */
    override fun checkNext() {
        addDispose(waitMillsUI(50) {
            uiThread {
                viewModel?.next?.postValue(true)
            }
        })
    }

    /**
     * Reposting the current hint value makes observers redraw. The right and wrong buttons are
     * replaced by the change and next buttons. The tag records which way a change would go: 1
     * after a wrong answer, 0 after a right one.
     */
    override fun showNextBtn(isRight: Boolean) {
        viewModel?.let {
            val liveData = it.isSee
            if (liveData != null) {
                liveData.postValue(liveData?.value == true)
            }
        }
        rb_answer_right.gone()
        rb_answer_wrong.gone()
        if (!isRight) {
            rl_answer_change.tag = 1
            xrl_answer_change.setBackgroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
            tv_answer_change.text = "改为认识"
        } else {
            rl_answer_change.tag = 0
            xrl_answer_change.setBackgroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
            tv_answer_change.text = "改为不认识"
        }
        rl_answer_change.visible()
        rb_next.visible()
    }

    /**
     * Audio stops whenever the fragment is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        BaseApplication.mp3MediaPlayer.stop()
    }

    /**
     * Cancels the tips animation, drops the popup timer and resets the shared player so it holds
     * no audio after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (vValue?.isRunning == true) {
            vValue?.cancel()
        }
        disposable?.dispose()
        BaseApplication.mp3MediaPlayer.reset()
    }

    /**
     * When restarting, it broadcasts the restart and opens the restart screen with the sheet, app
     * and chapter values. In both cases it then posts the success event and closes the activity.
     */
    override fun addUserAnswerSuccess(isToRestart: Boolean) {
        if (isToRestart) {
            EventBus.getDefault().post("en_to_restart")
            ARouter.getInstance().build("/on/ERSActivity")
                    .withString("sheet_id", mPresenter.sheet_id)
                    .withString("app_id", mPresenter.app_id)
                    .withString("app_type", mPresenter.app_type)
                    .withBoolean("chapter_level", mPresenter.haveChapter)
                    .navigation(mActivity)
        }
        EventBus.getDefault().post("ADD_EN_USER_ANSWER_SUCCESS")
        finishActivity()
    }

    /**
     * Skipped when the activity is already finishing. Retry resubmits with the same restart flag,
     * and exit closes the activity without saving.
     */
    override fun addUserAnswerFailed(isToRestart: Boolean) {
        if (!mActivity.isFinishing) {
            DialogHelper.showDialog(mActivity, "提交答题记录失败，是否重试？", "退出", "重试") {
                if (it) {
                    mPresenter.addUserAnswer(isToRestart)
                } else {
                    finishActivity()
                }
            }
        }
    }

    /**
     * Flips the hint flag, treating an unset value as false; the isSee observer then redraws the
     * icon.
     */
    private fun giveACue() {
        viewModel?.let { vm ->
            var isSee = vm.isSee?.value ?: false
            vm.isSee.postValue(!isSee)
        }
    }

    /**
     * When isTakeView is true, back submits the answers through onBack and the submit callbacks;
     * otherwise it closes at once.
     */
    fun onBackPressed() {
        if (isTakeView) {
            onBack()
        } else {
            finishActivity()
        }
    }

    override fun onEventResume() {
        if (selectIndex != -1) {
            gotoPage(selectIndex, false)
        }
    }

    /**
     * Night mode changes the skin drawables, so the bar is redrawn for the current page.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            val index = viewModel?.currentPosition?.value ?: 0
            setBottomState(index)
        }
    }

    private fun onBack() {
        mPresenter.addUserAnswer(false)
    }

    /**
     * The status-bar margin is recomputed because the configuration, and so possibly the bar
     * height, has changed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rl_e_q_title_bar.topNewMarginStatusBarHeight()
    }

    /**
     * Only results for request 1202 that succeeded are handled. The chosen paths go to the view
     * model's one-shot callback, which is cleared afterwards whether or not any path came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val selectedUrls = Matisse.obtainPathResult(data)
            if (selectedUrls.size > 0) {
                viewModel?.imgResult?.invoke(selectedUrls)
            } else {
                ToastUtils.showShort("图片选择失败")
            }
            viewModel?.imgResult = null
        }
    }
}
