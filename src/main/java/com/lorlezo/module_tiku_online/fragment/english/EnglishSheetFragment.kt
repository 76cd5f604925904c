/*
 * Shows one English word sheet: its title, description, learning progress with a sliding marker
 * and label, wrong-word, example-sentence and note counts, and entry points to the study,
 * sentence, new-word, note and search screens. EnglishSheetPresenter loads the sheet and hands it
 * to showSheetBean, which fills the views, picks the default tab, wires UnlockHelper and places
 * the progress marker through moveUpView. The presenter also holds the ids, chapter flag and
 * selected tab that every navigation click reads. Each navigation goes through checkIsUnlock
 * first. Reloads come from pull-to-refresh, onEventResume, login_success, and change events routed
 * through postEventResume.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.en.EnSheetBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.english.EnglishSheetContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishSheetPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

/**
 * 英语-进入的页面
 */
class EnglishSheetFragment : BasePresenterFragment<String, EnglishSheetContract.View, EnglishSheetContract.Presenter>(), EnglishSheetContract.View {
    /**
     * Shared state lives on the presenter: sheetId, appId, appType, haveChapter and checkPosition
     * are read by the click handlers at click time, so they reflect the last loaded sheet and the
     * last chosen tab.
     */
    private val mPresenter = EnglishSheetPresenter()
    /**
     * Null until initView runs. While it is null, checkIsUnlock for a logged-in user compares null
     * with "1" and returns false, so every gated navigation is blocked.
     */
    private var unlockHelper: UnlockHelper? = null

    override fun getPresenter() = mPresenter

    override fun initLayoutId() = R.layout.fragment_english_sheet


    override fun initView() {
        val rlEsBar = requireView().findViewById<RelativeLayout>(R.id.rl_e_s_bar)
        // The same status-bar margin is applied again in onConfigurationChanged.
        rlEsBar.topNewMarginStatusBarHeight()
        unlockHelper = UnlockHelper(mActivity)
        // Applies the current skin's colours once at creation. The night_mode_change event runs it
        // again.
        changeNightLight()
        requireView().findViewById<ImageView>(R.id.iv_e_s_back).clickWithTrigger {
            finishActivity()
        }
        // Pull-to-refresh reloads the sheet through the presenter. showSheetBean ends the spinner
        // through finishRefresh once data arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_e_s).setOnRefreshListener {
            mPresenter.getSheetDetails()
        }
        requireView().findViewById<RoundButton>(R.id.rb_e_s_study).clickWithTrigger {
            if (checkIsUnlock()) {
                // The study screen is the only target that also receives position, the tab index
                // held in checkPosition (0, 1 or 2).
                ARouter.getInstance().build("/on/EGActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withBoolean("chapter_level", mPresenter.haveChapter)
                        .withInt("position", mPresenter.checkPosition)
                        .navigation(mActivity)
            }
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_e_sentence).clickWithTrigger {
            if (checkIsUnlock()) {
                ARouter.getInstance().build("/on/ESentenceActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withBoolean("chapter_level", mPresenter.haveChapter)
                        .navigation(mActivity)
            }
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_e_new_word).clickWithTrigger {
            if (checkIsUnlock()) {
                ARouter.getInstance().build("/on/ENWActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withBoolean("chapter_level", mPresenter.haveChapter)
                        .navigation(mActivity)
            }
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_e_note).clickWithTrigger {
            if (checkIsUnlock()) {
                ARouter.getInstance().build("/on/ENoteActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withBoolean("chapter_level", mPresenter.haveChapter)
                        .navigation(mActivity)
            }
        }
        // The three tabs only record the choice and swap icons. Nothing reloads until the study
        // screen is opened with that position.
        requireView().findViewById<LinearLayout>(R.id.ll_e_s_normal).clickWithTrigger {
            changeChecked(0)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_e_s_word).clickWithTrigger {
            changeChecked(1)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_e_s_rand).clickWithTrigger {
            changeChecked(2)
        }
        // The search target gets only the three ids, without chapter_level or position.
        requireView().findViewById<XUIRelativeLayout>(R.id.xrl_e_s_search).clickWithTrigger {
            if (checkIsUnlock()) {
                ARouter.getInstance().build("/on/ENSearchActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation(mActivity)
            }
        }
    }

    override fun showSheetBean(bean: EnSheetBean) {
        // Market and share success both clear the lock with the same unlock_type from this bean.
        // The listener is set again on every load.
        unlockHelper?.unlockEnglishSheet(bean)?.listener(object : UnlockHelper.Callback {
            override fun onMarketSuccess() {
                mPresenter.clearLock(bean.unlock_type)
            }

            override fun onShareSuccess() {
                mPresenter.clearLock(bean.unlock_type)
            }
        })
        requireView().findViewById<TextView>(R.id.tv_e_s_name).text = bean.sheet_title
        requireView().findViewById<TextView>(R.id.tv_e_s_desc).text = bean.desc
        val answerNum = bean.answer_num.checkNullOrEmptyReturn0().toInt()
        val questionNum = bean.question_num.checkNullOrEmptyReturn0().toInt()
        requireView().findViewById<TextView>(R.id.tv_e_s_progress).text = "学习进度：$answerNum /${questionNum}词"
        // max is set before secondaryProgress because ProgressBar clamps secondaryProgress to the
        // current max. Setting them the other way round could cut the value at the old max.
        // onConfigurationChanged reads both values back from this bar.
        requireView().findViewById<ProgressBar>(R.id.pb_e_s_progress).max = questionNum
        requireView().findViewById<ProgressBar>(R.id.pb_e_s_progress).secondaryProgress = answerNum
        //是否有章节字段，有默认选择章节，没有默认选择所有
        if (bean.isHaveChapter()) {
            // A sheet with chapters defaults to tab 0. A sheet without chapters defaults to tab 1
            // and hides tab 0, so the chapter tab cannot be chosen.
            mPresenter.checkPosition = 0
            requireView().findViewById<LinearLayout>(R.id.ll_e_s_normal).visible()
        } else {
            mPresenter.checkPosition = 1
            requireView().findViewById<LinearLayout>(R.id.ll_e_s_normal).gone()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_e_s_select_layout).visible()
        // Redraws the tab icons for the default chosen above.
        changeChecked(mPresenter.checkPosition)
        // A null wrong block shows "0" in all three counters. The same applies to the example
        // block below.
        requireView().findViewById<TextView>(R.id.tv_e_n_w_today).text = "${bean.wrong?.today_num ?: "0"}词"
        requireView().findViewById<TextView>(R.id.tv_e_n_w_week).text = "${bean.wrong?.week_num ?: "0"}词"
        requireView().findViewById<TextView>(R.id.tv_e_n_w_all).text = "${bean.wrong?.all_num ?: "0"}词"
        requireView().findViewById<TextView>(R.id.tv_e_s_all).text = "共 ${bean.examlpe?.all_num ?: "0"} 句"
        requireView().findViewById<TextView>(R.id.tv_e_n_all).text = "共 ${bean.note_all_num.checkNullOrEmptyReturn0()} 条"
        requireView().findViewById<NestedScrollView>(R.id.nsv_e_s_content).visible()
        // readyShow true animates the marker and the label to their new positions.
        moveUpView(answerNum, questionNum, true)
        finishRefresh()
    }

    /**
     * checkPosition stores the index as given. Icons treat 1 and 2 as their own tabs and any other
     * value as tab 0.
     */
    private fun changeChecked(index: Int) {
        mPresenter.checkPosition = index
        when (index) {
            1 -> {
                requireView().findViewById<ImageView>(R.id.iv_e_s_normal).setBackground(SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_1))
                requireView().findViewById<ImageView>(R.id.iv_e_s_word).setBackground(SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_2))
                requireView().findViewById<ImageView>(R.id.iv_e_s_rand).setBackground(SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_3))
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.iv_e_s_normal).setBackground(SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_1))
                requireView().findViewById<ImageView>(R.id.iv_e_s_word).setBackground(SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_2))
                requireView().findViewById<ImageView>(R.id.iv_e_s_rand).setBackground(SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_3))
            }
            else -> {
                requireView().findViewById<ImageView>(R.id.iv_e_s_normal).setBackground(SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_1))
                requireView().findViewById<ImageView>(R.id.iv_e_s_word).setBackground(SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_2))
                requireView().findViewById<ImageView>(R.id.iv_e_s_rand).setBackground(SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_3))
            }
        }
    }

    override fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_e_s).finishRefresh()
    }

    /**
     * A logged-out user gets false with no prompt. A logged-in user gets true only when
     * is_unlock() returns "1". Otherwise the unlock prompt is shown and false is returned.
     */
    private fun checkIsUnlock() = if (UserUtils.isLogin()) {
        if (unlockHelper?.is_unlock() != "1") {
            unlockHelper?.showUnlock()
            false
        } else {
            true
        }
    } else {
        false
    }

    override fun onEventResume() {
        // Each resume reloads the sheet through the presenter.
        mPresenter.refresh()
    }

    private fun moveUpView(downProgress: Int, downMax: Int, readyShow: Boolean) {
        // The marker's track is the screen width minus 90dp. For example, a 1080px screen at
        // density 3 gives 1080 - 270 = 810px.
        val maxWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(90f)
        var downMoveToX = 0
        requireView().findViewById<ImageView>(R.id.iv_e_s_progress)?.let {
            // A sheet with zero questions puts the marker at 0 and avoids dividing by zero.
            downMoveToX = if (downMax == 0) {
                0
            } else {
                // Multiplying before dividing keeps integer precision. With 25 of 100 words and an
                // 810px track, 25 * 810 / 100 = 202px.
                downProgress * maxWidth / downMax
            }
            // When not animating, the offset is applied after the next layout pass, so a relayout
            // after rotation cannot override it.
            if (readyShow) {
                ViewCompat.animate(it).setDuration(200).setInterpolator(DecelerateInterpolator()).translationX(downMoveToX.toFloat()).start()
            } else {
                if (it.viewTreeObserver.isAlive) {
                    it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself so the offset is applied on one layout
                            // pass only.
                            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                it.translationX = downMoveToX.toFloat()
                            }
                        }
                    })
                } else {
                    // If the observer is no longer alive, the update is posted to the view's queue
                    // instead.
                    it.post {
                        uiThread {
                            it.translationX = downMoveToX.toFloat()
                        }
                    }
                }
            }
        }
        // The label bubble is centred over the marker, but never starts before 0 and never passes
        // the right edge of the track.
        requireView().findViewById<XUIRelativeLayout>(R.id.xll_e_s_progress)?.let {
            if (it.viewTreeObserver.isAlive) {
                it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            // Example with an 810px track, a 200px bubble, a 30px bar start margin
                            // and 20dp = 60px: the right limit is 810 - 200 + 60 = 670. A marker
                            // at 202 gives 202 - 100 + 30 = 132. A marker at 50 is not beyond 100
                            // - 30 = 70, so it gives 0. A marker at 700 gives 670.
                            val moveMaxWidth = maxWidth - it.measuredWidth + SizeUtils.dp2px(20f)
                            val moveToX = if (downMoveToX > moveMaxWidth) {
                                moveMaxWidth
                            } else if (downMoveToX > (it.measuredWidth / 2 - progressMarginStart())) {
                                downMoveToX - it.measuredWidth / 2 + progressMarginStart()
                            } else {
                                0
                            }
                            if (readyShow) {
                                ViewCompat.animate(it).setDuration(200).setInterpolator(DecelerateInterpolator()).translationX(moveToX.toFloat()).start()
                            } else {
                                it.translationX = moveToX.toFloat()
                            }
                        }
                    }
                })
            } else {
                // This is the same placement as the layout-listener branch, run from a posted task
                // when the observer is not alive.
                it.post {
                    uiThread {
                        val moveMaxWidth = maxWidth - it.measuredWidth + SizeUtils.dp2px(20f)
                        val moveToX = if (downMoveToX > moveMaxWidth) {
                            moveMaxWidth
                        } else if (downMoveToX > (it.measuredWidth / 2 - progressMarginStart())) {
                            downMoveToX - it.measuredWidth / 2 + progressMarginStart()
                        } else {
                            0
                        }
                        if (readyShow) {
                            ViewCompat.animate(it).setDuration(200).setInterpolator(DecelerateInterpolator()).translationX(moveToX.toFloat()).start()
                        } else {
                            it.translationX = moveToX.toFloat()
                        }
                    }
                }
            }
        }
    }

    // start margin of the progress bar, 0 when its layout params carry no margins
    private fun progressMarginStart(): Int {
        val layoutParams = requireView().findViewById<ProgressBar>(R.id.pb_e_s_progress).layoutParams
        // MarginLayoutParamsCompat gives the start-side margin, so the value follows the layout
        // direction.
        return if (layoutParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(layoutParams) else 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val rlEsBar = requireView().findViewById<RelativeLayout>(R.id.rl_e_s_bar)
        rlEsBar.topNewMarginStatusBarHeight()
        // Places the marker again from the values stored on the progress bar, since the screen
        // width changed. readyShow false applies the new offsets without animation after relayout.
        moveUpView(requireView().findViewById<ProgressBar>(R.id.pb_e_s_progress).secondaryProgress, requireView().findViewById<ProgressBar>(R.id.pb_e_s_progress).max, false)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Unknown event strings are ignored.
        when (selectTagEvent) {
            "login_success" -> {
                //登录成功
                mPresenter.refresh()
            }
            "EN_NOTE_CHANGE",
            "EN_CLEAR_ANSWER_SUCCESS",
            "ADD_EN_USER_ANSWER_SUCCESS",
            "ADD_EN_COLL_CHANGE" -> {
                // Note, answer and collection changes reload through postEventResume, not by
                // calling refresh directly as login_success does.
                postEventResume()
            }
            "night_mode_change" -> {
                changeNightLight()
            }
        }
    }

    /**
     * Reads drawables and colours from SkinManager each time, so the current day or night skin is
     * applied to the progress bar and buttons.
     */
    private fun changeNightLight() {
        requireView().findViewById<ProgressBar>(R.id.pb_e_s_progress)
                .progressDrawable = SkinManager.get().getDrawable(R.drawable.progress_en_bg)
        requireView().findViewById<RoundButton>(R.id.rb_e_s_study).setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        requireView().findViewById<RoundButton>(R.id.rb_en_s_1).setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))
        requireView().findViewById<RoundButton>(R.id.rb_en_s_2).setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))
        requireView().findViewById<RoundButton>(R.id.rb_en_s_3).setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))
        requireView().findViewById<RoundButton>(R.id.rb_en_s_6).setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))
        requireView().findViewById<RoundButton>(R.id.rb_en_s_7).setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))
    }
}
