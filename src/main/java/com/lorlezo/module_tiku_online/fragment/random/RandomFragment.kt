/*
 * Drives a screen for building a custom random question paper. It shows a loading layout until the
 * presenter calls showRandomTab, which reveals the content and, 300 ms later, picks the first tab
 * or the book layout and may restore the last saved selection. The presenter then picks one of the
 * show*Layout methods, which set the tags of ll_year_con and ll_type_con to 1 or 0.
 * changRandomName and checkYearSubTypeSelect read those tags to decide whether year and type
 * selections are sent. Submitting goes through checkYearSubTypeSelect to the presenter, which then
 * drives the loading dialog through the show, change, finish and hide callbacks below.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewTreeObserver

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomQuestionTab
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.RandomDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.random.RandomContract
import com.lorlezo.module_tiku_online.presenter.random.RandomPresenter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_random.*

class RandomFragment : BasePresenterFragment<String, RandomContract.View, RandomContract.Presenter>()
    , RandomContract.View {

    // The loading dialog for question generation. It stays null until showLoadingQuestionLayout
    // creates it, so the change, finish and hide callbacks use safe calls and do nothing before
    // that. Each show call replaces the reference with a new helper.
    private var currentQLoading: RandomDialogHelper? = null
    // Created with the fragment and returned from getPresenter. The fragment also reads presenter
    // state directly, such as currentSynHis, selectSubIds, catalogue_title, maxYear and minYear.
    private val mPresenter = RandomPresenter()

    override fun getPresenter(): IPresenter<RandomContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_random


    // Starts in the loading state, with content and title bar hidden until showRandomTab swaps
    // them. It also applies skin colours, sets the status bar margin and wires every click
    // handler.
    override fun initView() {
        layout_loading.visible()
        layout_content.gone()
        ll_bar_title.gone()
        initNightColor()
        changeView()
        GlideApp.with(mActivity).asGif().load(R.drawable.random_center_1).into(iv_move_img)
        GlideApp.with(mActivity).asGif().load(R.drawable.random_center_1).into(tv_top_move_img)
        iv_back.clickWithTrigger {
            mActivity.onBackPressed()
        }
        tv_history.clickWithTrigger {
            mPresenter.goToHistory()
        }
        //去选择
        rb_to_sub.clickWithTrigger {
            mPresenter.goToSubSelect()
        }
        // The label and the icon forward to rb_to_sub, so all three targets open the same subject
        // selection.
        tv_to_sub.clickWithTrigger {
            rb_to_sub.performClick()
        }
        iv_to_sub.clickWithTrigger {
            rb_to_sub.performClick()
        }
        // The main submit button. It validates first, and the presenter is only called when every
        // check passes.
        rb_select_top.clickWithTrigger {
            checkYearSubTypeSelect()
        }
        // A tag of 1 means collapsed at 3 lines and 0 means expanded. initSubjectTab sets it to 1
        // when the subject flow reaches 3 lines. Any other value, including an unset null tag,
        // takes the else branch and collapses.
        ll_subject_expend.clickWithTrigger {
            if (ll_subject_expend.tag == 1) {
                ll_subject_expend.tag = 0
                rand_flow_subject.setMaxLines(Int.MAX_VALUE)
                tv_subject_expend.text = "收起"
                tv_ic_subject_expend.rotation = 180f
            } else {
                ll_subject_expend.tag = 1
                rand_flow_subject.setMaxLines(3)
                tv_subject_expend.text = "展开更多"
                tv_ic_subject_expend.rotation = 0f
            }
        }
    }

    // Resets the stored chapter list to an empty list before requesting data, so the new request
    // starts without chapters.
    override fun initData() {
        QuestionConstants.setRandomChapters(arrayListOf())
        mPresenter.getRandomData()
    }


    // Entry point once the presenter has loaded the data. In book mode the top tab bar is never
    // filled and is hidden later.
    override fun showRandomTab(
        randomBean: TiKuRandomBean,
        list: List<RandomQuestionTab>,
        isBook: Boolean
    ) {
        if (!isBook) {
            // The caller must pass an ArrayList here, or the cast throws ClassCastException.
            ctl_tab_top.setNewData(list as ArrayList<RandomQuestionTab>)
            //设置选中tab
            ctl_tab_top.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // The first argument is true when RDHistorySyn is "2". It is also true when
                    // the presenter's currentSynHis is set and RDHistorySyn, passed through
                    // checkNullOrEmptyReturn0, equals "0".
                    mPresenter.selectTabIndex(
                        TiKuOnLineHelper.RDHistorySyn == "2" || (mPresenter.currentSynHis && checkNullOrEmptyReturn0(
                            TiKuOnLineHelper.RDHistorySyn
                        ) == "0"), position
                    )
                }

                override fun onTabReselect(position: Int) {

                }
            })
        }

        layout_loading.gone()
        layout_content.visible()
        ll_bar_title.visible()

        // Defers the heading, the initial tab selection and the history dialogs by 300 ms on the
        // main thread. The disposable is handed to addDispose.
        val disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val sb = SpanUtils()
                val randomType = resources.getString(R.string.random_type)
                sb.append(randomType)
                    .setBold()
                    .append("(可多选)")
                    .setForegroundColor(SkinManager.get().getColor(R.color.gray_666666))
                    .setSpans(RelativeSizeSpan(0.9f), randomType.length, randomType.length + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_type.text = sb.create()
                // Book mode hides the tab bar and asks the presenter for its layout with history
                // off. Otherwise tab 0 is selected with history off.
                if (isBook) {
                    ctl_tab_top.gone()
                    xll_top_select_layout.visible()
                    mPresenter.setBookYearSubType(false)
                } else {
                    xll_top_select_layout.visible()
                    mPresenter.selectTabIndex(false, 0)
                }
                // The branches are checked in order. First, expired history with RDHistorySyn "2"
                // only shows a notice. Next, if the dialog flag is set, the user is asked, even
                // when the history has not expired. Last, unexpired history is restored silently.
                // When pro_history_syn is false, nothing happens.
                if (randomBean.pro_history_syn && randomBean.pro_history_out && TiKuOnLineHelper.RDHistorySyn == "2") {
                    DialogHelper.showCenterKnowDialog(
                        mActivity,
                        "检测到您的题库已过期，不能直接使用之前的组题范围，请您重新选择哦~",
                        false
                    )
                } else if (randomBean.pro_history_syn && randomBean.pro_show_dialog) {
                    //提示是否同步上次组题历史
                    DialogHelper.showRandomHistoryDialog(mActivity) { isSynHistory, isShowToast ->
                        mPresenter.currentSynHis = isSynHistory
                        // When isShowToast is true, the choice is saved via
                        // commitRandomHistorySetting. Restoring then waits until the notice dialog
                        // is confirmed. When it is false, the choice is applied this once and not
                        // saved.
                        if (isShowToast) {
                            if (isSynHistory) {
                                DialogHelper.showCenterKnowDialog(
                                    mActivity,
                                    "设置成功，每次进入时都会继续使用上一次的组题范围，不再提示。您可以在“我-设置”中随时更改此设置。",
                                    false
                                ) {
                                    synHistory(randomBean, isBook)
                                }
                            } else {
                                DialogHelper.showCenterKnowDialog(
                                    mActivity,
                                    "设置成功，每次进入时都恢复为默认状态，不再提示。您可以在“我-设置”中随时更改此设置。",
                                    false
                                )
                            }
                            mPresenter.commitRandomHistorySetting(isSynHistory)
                        } else {
                            if (isSynHistory) {
                                synHistory(randomBean, isBook)
                            }
                        }
                    }
                } else if (randomBean.pro_history_syn && !randomBean.pro_history_out) {
                    synHistory(randomBean, isBook)
                }
            }
        addDispose(disposable)
    }

    // Restores the previous selection. Book mode delegates to setBookYearSubType(true). Otherwise
    // the saved tab is used only if it is below tabCount, so index 3 with 3 tabs is skipped.
    fun synHistory(randomBean: TiKuRandomBean, isBook: Boolean) {
        if (isBook) {
            mPresenter.setBookYearSubType(true)
        } else {
            if (randomBean.history_tab_index < ctl_tab_top.tabCount) {
                mPresenter.selectTabIndex(true, randomBean.history_tab_index)
                // The visual tab change is posted to the view's queue, while the presenter is told
                // about the index at once.
                ctl_tab_top?.post {
                    ctl_tab_top?.setCurrentTab(randomBean.history_tab_index)
                }
            }
        }
    }

    // Appends a full-width colon, so "科目" is shown as "科目：".
    override fun changeSubMenuName(name: String) {
        tv_question_sub.text = "${name}："
    }

    // One of four layouts chosen by the presenter, here with subjects only. Both year and type
    // tags become 0, so later calls send null for year and type. This variant tints the icon gray,
    // while the other three use orange.
    override fun showSubLayout(list: List<RandFlowTag>, showRight: Boolean) {
        if (showRight) {
            ll_sub_right.visible()
            tv_to_sub.visible()
        } else {
            ll_sub_right.gone()
            tv_to_sub.gone()
        }
        iv_to_sub.backgroundTintList =
            ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
        rb_to_sub.gone()
        rand_flow_subject.visible()
        //选择年份层级
        ll_year_con.gone()
        ll_type_con.gone()
        // Tags are stored as Int and compared with == 1 by changRandomName and
        // checkYearSubTypeSelect.
        ll_year_con.tag = 0
        ll_type_con.tag = 0
        xll_select_content_layout_more.visible()
    }

    // Subjects plus question type: the year tag becomes 0 and the type tag 1, so the type
    // selection becomes mandatory on submit.
    override fun showTypeSubLayout(sub: List<RandFlowTag>, type: List<RandFlowTag>, showRight: Boolean) {
        if (showRight) {
            ll_sub_right.visible()
            tv_to_sub.visible()
        } else {
            ll_sub_right.gone()
            tv_to_sub.gone()
        }
        iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_fb8019))
        rb_to_sub.gone()
        rand_flow_subject.visible()
        //选择年份层级
        ll_year_con.gone()
        ll_type_con.visible()
        ll_year_con.tag = 0
        ll_type_con.tag = 1
        xll_select_content_layout_more.visible()
    }

    // Subjects plus year: the year tag becomes 1 and the type tag 0. The expand control is hidden
    // here as well.
    override fun showYearSubLayout(sub: List<RandFlowTag>, year: List<RandFlowTag>, showRight: Boolean) {
        if (showRight) {
            ll_sub_right.visible()
            tv_to_sub.visible()
        } else {
            ll_sub_right.gone()
            tv_to_sub.gone()
        }
        iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_fb8019))
        rb_to_sub.gone()
        ll_subject_expend.gone()
        rand_flow_subject.visible()
        //选择年份层级
        ll_year_con.visible()
        ll_type_con.gone()
        ll_year_con.tag = 1
        ll_type_con.tag = 0
        xll_select_content_layout_more.visible()
    }

    // Subjects, year and type: both tags become 1, so year and type both become mandatory on
    // submit. The subject flow's visibility is left as it was.
    override fun showYearSubTypeLayout(sub: List<RandFlowTag>, year: List<RandFlowTag>, type: List<RandFlowTag>, showRight: Boolean) {
        if (showRight) {
            ll_sub_right.visible()
            tv_to_sub.visible()
        } else {
            ll_sub_right.gone()
            tv_to_sub.gone()
        }
        iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_fb8019))
        rb_to_sub.gone()
        //选择年份层级
        ll_year_con.visible()
        ll_type_con.visible()
        ll_year_con.tag = 1
        ll_type_con.tag = 1
        xll_select_content_layout_more.visible()
    }

    // A checkIndex of -1 clears every year selection, and any other value checks that index.
    // Changing the year refreshes the suggested paper name.
    override fun initYearTab(year: List<RandFlowTag>, checkIndex: Int) {
        //选择年份层级
        rand_flow_year.setMulti(true)
        rand_flow_year.setData(year, maxYear = mPresenter.maxYear, minYear = mPresenter.minYear, listener = {
            changRandomName()
        })
        if (checkIndex != -1) {
            rand_flow_year.setCheckIndex(checkIndex)
        } else {
            rand_flow_year.unSelectAll()
        }
    }

    // Resets the subject flow to 3 visible lines in single-select mode. Each selection change is
    // cast to MutableList and sent to the presenter. The expand control is decided after layout,
    // because getMaxCount depends on the measured lines.
    override fun initSubjectTab(list: List<RandFlowTag>, hideRight: Boolean, checkSet: HashSet<Int>) {
        rand_flow_subject.setMaxLines(3)
        rand_flow_subject.visible()
        rand_flow_subject.unSelectAll()
        rand_flow_subject.setMulti(false)
        rand_flow_subject.setData(list, isSub = true, listener = {
            mPresenter.changeSubSelectByTag(it as MutableList<RandFlowTag>)
        }, unlock = {
            mPresenter.unlockSubject()
        })
        rand_flow_subject.let {
            val vto = it.viewTreeObserver
            // Adding a listener to a ViewTreeObserver that is no longer alive throws, so a post to
            // the view is used as the fallback.
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removes itself on the first callback, so the check runs once for each
                        // initSubjectTab call.
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            // At 3 or more lines the expand control is shown and reset to
                            // collapsed (tag 1, rotation 0). Otherwise it is hidden.
                            if (rand_flow_subject.getMaxCount() >= 3) {
                                ll_subject_expend.visible()
                                ll_subject_expend.tag = 1
                                tv_subject_expend.text = "展开更多"
                                tv_ic_subject_expend.rotation = 0f
                            } else {
                                ll_subject_expend.gone()
                            }
                        }
                    }

                })
            } else {
                it.post {
                    uiThread {
                        if (rand_flow_subject.getMaxCount() >= 3) {
                            ll_subject_expend.visible()
                            ll_subject_expend.tag = 1
                            tv_subject_expend.text = "展开更多"
                            tv_ic_subject_expend.rotation = 0f
                        } else {
                            ll_subject_expend.gone()
                        }
                    }
                }
            }
        }
        // The presenter's checked set is applied only when the right-hand area is hidden.
        if (hideRight) {
            rand_flow_subject.setCheckSet(checkSet)
            ll_sub_right.gone()
        } else {
            ll_sub_right.visible()
        }
    }

    // The type flow has an empty change callback, so changing the type does not update the
    // suggested name. The checked set is applied after the data, because unSelectAll runs first.
    override fun initTypeTab(type: List<RandFlowTag>, checkSet: HashSet<Int>) {
        //选择题型
        rand_flow_type.unSelectAll()
        rand_flow_type.setMulti(false)
        rand_flow_type.setQuestionTypeData(type) {

        }
        rand_flow_type.setCheckSet(checkSet)
    }

    override fun initSourceTab(list: List<RandFlowTag>, checkIndex: Int) {
        //选择来源
        rand_flow_source.setMulti(true)
        rand_flow_source.setData(list, sourceOrNum = true, listener = {
            changRandomName()
        })
        // coerceAtLeast turns -1 into 0, so the first source is selected. This differs from
        // initYearTab, where -1 clears the selection.
        rand_flow_source.setCheckIndex(checkIndex.coerceAtLeast(0))
    }

    override fun initCutTab(list: List<RandFlowTag>, checkIndex: Int) {
        //选择切片数目
        rand_flow_cut.setMulti(true)
        // The empty listener means the cut count never triggers a rename, which matches
        // changRandomName not reading it.
        rand_flow_cut.setData(list, listener = {

        })
        rand_flow_cut.setCheckIndex(checkIndex.coerceAtLeast(0))
    }

    override fun initNumTab(list: List<RandFlowTag>, checkIndex: Int) {
        //选择题目数量
        rand_flow_num.setMulti(true)
        rand_flow_num.setData(list, sourceOrNum = true, listener = {
            changRandomName()
        })
        rand_flow_num.setCheckIndex(checkIndex.coerceAtLeast(0))
    }

    // The model flow has no listener. changRandomName is called once here, so the hint reflects
    // the initial source and count selections.
    override fun initModelTab(list: List<RandFlowTag>, checkIndex: Int) {
        //选择模式
        rand_flow_model.setMulti(true)
        rand_flow_model.setData(list, sourceOrNum = true)
        rand_flow_model.setCheckIndex(checkIndex.coerceAtLeast(0))
        changRandomName()
    }

    // Runs only while the user has not typed a name. The presenter builds a name from the year
    // (only when the year tag is 1), the source and the count, and returns it through
    // showRandomName as the hint.
    private fun changRandomName() {
        //如果没有自己命名，就筛选名称
        if (et_paper_name.text.isNullOrEmpty()) {
            mPresenter.changeRandomName(
                if (ll_year_con.tag == 1) {
                    rand_flow_year.getSelectedFirstTab()
                } else {
                    null
                },
                rand_flow_source.getSelectedFirstTab(),
                rand_flow_num.getSelectedFirstTab()
            )
        }
    }

    // When chapters are not shown, the subject flow is replaced by a summary button. For example,
    // with 4 items and catalogue_title "科目" it reads "已选 4 个科目". When isNext is true, the submit
    // button is clicked programmatically, which runs the same validation.
    override fun changeSubSelectResult(list: List<String>, isNext: Boolean, showChapter: Boolean) {
        if (!showChapter) {
            tv_to_sub.gone()
            rb_to_sub.visible()
            rb_to_sub.text = "已选 ${list.size} 个${mPresenter.catalogue_title}"
            rb_to_sub.setStrokeWAndC(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.color_3982f7))
            rb_to_sub.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3982f7))
            iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_3982f7))
            rand_flow_subject.gone()
            ll_subject_expend.gone()
        }
        if (isNext) {
            rb_select_top.performClick()
        }
    }

    // The checks run in this order: year (only when the year tag is 1), then at least one subject
    // id, then type (only when the type tag is 1), then a name or hint. The first failure shows a
    // toast and stops the submission.
    private fun checkYearSubTypeSelect() {
        if (ll_year_con.tag == 1 && rand_flow_year.getSelectedTabList().isEmpty()) {
            ToastUtils.showShort("请选择年份区间")
            return
        }
        if (mPresenter.selectSubIds.isEmpty()) {
            ToastUtils.showShort("请选择${mPresenter.catalogue_title}")
            return
        }
        if (ll_type_con.tag == 1 && rand_flow_type.getSelectedTabList().isEmpty()) {
            ToastUtils.showShort("请选择题型")
            return
        }
        if (et_paper_name.text.isNullOrEmpty() && et_paper_name.hint.isNullOrEmpty()) {
            ToastUtils.showShort("请输入试卷名称")
            return
        }
        // emptyWithDefault chooses between the typed name and the hint. The last argument tells
        // the presenter whether the subject flow is visible, rather than replaced by the summary
        // button.
        mPresenter.getRandomQuestionPro(
            emptyWithDefault(et_paper_name.text.toString(), et_paper_name.hint.toString()),
            if (ll_year_con.tag == 1) {
                rand_flow_year.getSelectedFirstTab()
            } else {
                null
            },
            if (ll_type_con.tag == 1) {
                rand_flow_type.getSelectedTabList()
            } else {
                null
            },
            rand_flow_source.getSelectedFirstTab(),
            rand_flow_cut.getSelectedFirstTab(),
            rand_flow_num.getSelectedFirstTab(),
            rand_flow_model.getSelectedFirstTab(),
            rand_flow_subject.visibility == View.VISIBLE
        )
    }

    // When isAlreadyUse is true, only buying is offered. Otherwise the user may buy or take a free
    // trial. In both dialogs a true result runs the action named by the fourth argument.
    override fun showTryUseDialog(
        randomTitle: String,
        yearStr: String?,
        isAllYear: Boolean,
        subStr: String?,
        typeStr: String?,
        numStr: String?,
        sourceStr: String?,
        cutStr: String?,
        isAlreadyUse: Boolean,
        modelStr: String?
    ) {
        if (isAlreadyUse) {
            DialogHelper.showRandomNumDialog(
                mActivity,
                "购买相应的题库，立享无限次【自定义组题】。", "取消", "去购买"
            ) {
                if (it) {
                    mPresenter.goToBuyRandom()
                }
            }
        } else {
            DialogHelper.showRandomNumDialog(
                mActivity,
                "您尚未购买【自定义组题】中的相应题库 。",
                "去购买",
                "免费体验 15 题"
            ) {
                if (it) {
                    // The trial reuses the chosen filters but sends "15" in place of numStr.
                    mPresenter.getRandomQuestion(
                        randomTitle,
                        yearStr, isAllYear, subStr, typeStr,
                        "15", sourceStr, cutStr, modelStr,
                        rand_flow_subject.visibility == View.VISIBLE
                    )
                } else {
                    mPresenter.goToBuyRandom()
                }
            }
        }
    }

    override fun showLoadingQuestionLayout(span: SpannableStringBuilder) {
        // Each call creates a new helper and shows its dialog, and the later callbacks update that
        // instance.
        currentQLoading = RandomDialogHelper()
        currentQLoading?.showRandomLoadingQDialog(mActivity)
    }

    override fun changeLoadingQuestionLayout(span: SpannableStringBuilder) {
        currentQLoading?.setContent(span)
    }

    // Shows a no-match message in the open dialog, then hides it after 2000 ms and clears the
    // presenter's request. Errors from the timer are swallowed by the empty handler.
    override fun randomQuestionFinish() {
        currentQLoading?.let {
            val sb = SpanUtils()
                .append("没有符合您指令的题目，\n请修改来源或扩大选题范围后重试哦")
                .create()
            it.setContent(sb)
        }
        val disposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoadingQuestionLayout()
                mPresenter.clearRequest()
            }, {

            })
        addDispose(disposable)
    }

    /**
     * 改变沉入
     */
    private fun changeView() {
        // Adds the status bar height to the title layout's top margin. It is called again on
        // configuration change.
        rl_title_layout.topNewMarginStatusBarHeight()
    }

    override fun hideLoadingQuestionLayout() {
        currentQLoading?.hideDialog()
    }

    // Opens the unlock target with ADJumpUtils, then finishes the hosting activity.
    override fun unlockJumpUrl(url: String) {
        ADJumpUtils.jumpActivityNew(url, "1", mActivity)
        finishActivity()
    }

    override fun showRandomName(name: String) {
        et_paper_name.hint = name
    }

    // Unmatched event strings are ignored. A chapter selection event refreshes subjects through
    // changeSubSelect(false).
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "RANDOM_CHAPTER_SELECT" -> {
                mPresenter.changeSubSelect(false)
            }

            "random_chapter_unlock" -> {
                mPresenter.unlockSubject()
            }

            "night_mode_change" -> {
                initNightColor()
            }
        }
    }


    /**
     * 日夜间模式
     */
    private fun initNightColor() {
        ctl_tab_top.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        ctl_tab_top.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        ctl_tab_top.setTextUnselectColor(SkinManager.get().getColor(R.color.color_33_66))
        xll_select_content_layout_more.setBorderColor(SkinManager.get().getColor(R.color.color_BED7FF))
        if (rb_to_sub.text == "去选择") {
            rb_to_sub.setStrokeWAndC(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.color_85B2F9))
            rb_to_sub.setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
        } else {
            rb_to_sub.setStrokeWAndC(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.color_3982f7))
            rb_to_sub.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3982f7))
        }
        if (tv_to_sub.visibility == View.VISIBLE) {
            iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_fb8019))
        } else {
            iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.blue_3982f7))
        }
        rb_select_top.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        et_paper_name.setHintTextColor(SkinManager.get().getColor(R.color.gray_999999))
    }

    // After a configuration change, the margin is reapplied and the expand control is rechecked
    // after the next layout. It also requires the subject flow to be visible, so it stays hidden
    // behind the summary button. Unlike initSubjectTab, the tag and text are not reset, so an
    // expanded state is kept.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeView()
        rand_flow_subject?.let {
            val vto = it.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            if (rand_flow_subject.getMaxCount() >= 3 && rand_flow_subject.visibility == View.VISIBLE) {
                                ll_subject_expend.visible()
                            } else {
                                ll_subject_expend.gone()
                            }
                        }
                    }

                })
            } else {
                it.post {
                    uiThread {
                        if (rand_flow_subject.getMaxCount() >= 3 && rand_flow_subject.visibility == View.VISIBLE) {
                            ll_subject_expend.visible()
                        } else {
                            ll_subject_expend.gone()
                        }
                    }
                }
            }
        }
    }
}
