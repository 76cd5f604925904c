/*
 * Shows an answer card for one sheet chapter: a grid of exam-point questions with selector rows
 * that filter the loaded list by year, importance, source and mastery. initView sets up the title,
 * the reset button, the collapsing app bar and the grid, and initData builds the selectors, resets
 * their state and asks the presenter for the list, which comes back through updateDataView. Every
 * selector change calls updateSelectData, which runs four filters in sequence over the unfiltered
 * list, hands the result to the adapter and rebuilds the statistics text on a background
 * scheduler. Tapping an item publishes the filtered list to QuestionConstants and opens the detail
 * route, and later events either refresh the card or move to the next chapter that has questions.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.cardExpandedAnim
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.TCAnswerCardPopWindow
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TCAnswerCardActivity
import com.lorlezo.module_tiku_online.adapter.TCAnswerCardAdapter
import com.lorlezo.module_tiku_online.contract.TCAnswerCardContract
import com.lorlezo.module_tiku_online.presenter.TCAnswerCardPresenter
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 答题卡片
 */
class TCAnswerCardFragment :
    BasePresenterFragment<String, TCAnswerCardContract.View, TCAnswerCardContract.Presenter>(),
    TCAnswerCardContract.View {

    override fun initLayoutId() = R.layout.fragment_t_c_answer_card

    /**
     * Never read here except when an item is opened, where it is handed to
     * QuestionConstants.setMaterial together with the filtered list.
     */
    private var material: MutableList<MaterialsBean>? = null
    /**
     * Index chosen in the source row; 0 disables filterSource, 1 keeps exam_source "2", and any
     * other index keeps exam_source "1".
     */
    private var sourceCheckPosition = 0
    /**
     * Index chosen in the importance row; filterStart compares it as a string with each question's
     * difficulty, so index 3 keeps difficulty "3", and 0 keeps everything.
     */
    private var startCheckPosition = 0
    /**
     * Index chosen in the mastery row; filterType maps 1 to isUnseen, 2 to isPartial, 3 to
     * isMastered and any other value to no filtering.
     */
    private var typeCheckPosition = 0
    /**
     * Besides serving getPresenter, its chapter, sheet, title and app fields are read directly
     * when opening details and when moving to the next chapter.
     */
    private val mPresenter = TCAnswerCardPresenter()
    override fun getPresenter(): IPresenter<TCAnswerCardContract.View> {
        return mPresenter
    }

    private val adapter = TCAnswerCardAdapter()
    /**
     * Unfiltered list from the presenter; each filter pass starts from it, so loosening a selector
     * brings back items an earlier choice had dropped.
     */
    private var questionList = mutableListOf<QuestionBean>()
    /**
     * Filtered list currently shown, including the trailing placeholder item; the reset dialog
     * passes it to clearAnswerRecord.
     */
    private var selectList = mutableListOf<QuestionBean>()
    override fun initView() {
        // Both values come from the fragment arguments and must be set before the selector
        // builders, which decide by appType which rows to add.
        appId = detailAppId(arguments?.getString("app_id"))
        appType = detailAppType(arguments?.getString("app_type"))
        setTitle()
        (mActivity as TCAnswerCardActivity).setDefaultRightTextDraw(
            R.drawable.shape_radius_blue_13,
            "重学",
            R.color.color_3982f7
        ) {
            // The reset button does nothing until the presenter has delivered at least one
            // question.
            if (questionList.size > 0) {
                showDialog()
            }
        }
        // The hint pop-up is shown on each view setup while the stored TC_BOTTOM_POP_SHOW flag is
        // false, anchored to the statistics description row.
        if (!SpMMKVUtil.getInstance().decodeBool("TC_BOTTOM_POP_SHOW")) {
            val tcAnswerCardPopWindow = TCAnswerCardPopWindow(mActivity)
            tcAnswerCardPopWindow.popupGravity = Gravity.TOP or Gravity.END
            tcAnswerCardPopWindow.isOutSideTouchable = true
            tcAnswerCardPopWindow.setOutSideDismiss(false)
            tcAnswerCardPopWindow.setBackgroundColor(Color.parseColor("#00ffffff"))
            tcAnswerCardPopWindow.showPopupWindow(requireView().findViewById(R.id.ll_statistics_des))
        }
        // This row opens the same bottom sheet that onActivityResult shows once after returning
        // from a detail page.
        requireView().findViewById<LinearLayout>(R.id.ll_statistics_des).clickWithTrigger {
            showBottomDesDialog()
        }
        initRecycler()
        initExpandLayout()
    }

    override fun initData() {
        // Clears the selector container before the year, importance, source and mastery rows are
        // appended below in that order.
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).clear()

        initYearSelect()
        initStartSelect()
        // The source row exists only for app types where isShowTCCardSource holds; otherwise
        // sourceCheckPosition stays 0 and filterSource keeps every item.
        if (TiKuOnLineHelper.isShowTCCardSource(appType)) {
            initSourceSelect()
        }
        initTypeSelect()
        // Resets the year string held in Constants and every label and index to the first option,
        // so the filters agree with the freshly built selectors; the year string is global and
        // would otherwise carry over from an earlier card.
        Constants.tcYearSelectStr = ""
        yearText = "全部"
        startText = "全部"
        sourceText = "全部"
        typeText = "全部"
        startCheckPosition = 0
        typeCheckPosition = 0
        sourceCheckPosition = 0
        // The result is delivered to updateDataView, which applies the filters reset above.
        mPresenter.getSheetQuestionList()
    }

    //year
    private fun initYearSelect() {
        // The year row starts with the two fixed options; the entries taken from
        // getTiKuPreparation that equal either of them are skipped so they do not appear twice.
        if (TiKuOnLineHelper.isShowTCCardYear(appType)) {
            val selectorList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("自定义"))
            ExampleUtil.getTiKuPreparation().forEach {
                if (it == "自定义" || it == "全部") {
                    return@forEach
                }
                selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector(it.toString()))
            }



            // yearText is passed as the initial label so a previously picked year stays shown when
            // the row is rebuilt.
            requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)
                .addTCYearSelector(
                    "涉考年份：",
                    selectorList,
                    yearText,
                    object :
                        TiKuAnswerCardSelectorLayout.YearSelectorCallback {
                        // Tapping the year tab opens the year dialog; the picked year rewrites the
                        // tab caption and the matching model entry, is stored raw in
                        // Constants.tcYearSelectStr for filterYear, checks the tab and refilters.
                        override fun onTabClick(
                            answerCardSelectorList: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>?,
                            position: Int,
                            radioGroup: RadioGroup?
                        ) {
                            DialogHelper.showYearSelectDialog(
                                mActivity,
                                true,
                                yearText
                            ) { year ->
                                radioGroup?.let { group ->
                                    (group.getChildAt(position) as RadioButton).text =
                                        TiKuOnLineHelper.getYearStringByYear(year)
                                    // Guards against a position outside the model list before
                                    // renaming its entry.
                                    if (answerCardSelectorList != null && answerCardSelectorList.size > position) {
                                        answerCardSelectorList[position].title =
                                            TiKuOnLineHelper.getYearStringByYear(year)
                                    }
                                    Constants.tcYearSelectStr = year
                                    group.check((group.getChildAt(position) as RadioButton).id)
                                    yearText = TiKuOnLineHelper.getYearStringByYear(year)
                                    updateSelectData()
                                }
                            }
                        }

                        // Converts the selected tab title back into the year string filterYear
                        // reads; a null title leaves yearText empty.
                        override fun onTabSelect(title: String?) {
                            Constants.tcYearSelectStr =
                                TiKuOnLineHelper.getYearByYearString(title)
                            yearText = title ?: ""
                            updateSelectData()
                        }
                    })
        }
    }

    private var yearText = "全部"
    private fun initStartSelect() {
        // Only for app types where isShowTCCardStart holds; each option's index equals its star
        // count, which filterStart relies on, so the option at index 3 keeps difficulty "3".
        if (TiKuOnLineHelper.isShowTCCardStart(appType)) {
            val selectorList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("1星"))
            selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("2星"))
            selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("3星"))
            selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("4星"))
            selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("5星"))

            requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)
                .addSelector(
                    "重要程度：", selectorList
                ) { position, title ->
                    startText = title
                    startCheckPosition = position
                    updateSelectData()
                }
        }
    }

    private var startText = "全部"
    /**
     * Option order matters: filterSource maps index 1 to exam_source "2" and index 2 to
     * exam_source "1".
     */
    private fun initSourceSelect() {
        val selectorList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
        selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("图书配套考点"))
        selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("App补充考点"))
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)
            .addSelector(
                "考点来源：", selectorList
            ) { position, title ->
                sourceText = title
                sourceCheckPosition = position
                updateSelectData()
            }
    }

    private var sourceText = "全部"
    /**
     * Indexes 1 to 3 of these options are the cases matched in filterType.
     */
    private fun initTypeSelect() {
        val selectorList = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
        selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未看"))
        selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("已看但未完全掌握"))
        selectorList.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("已掌握"))
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)
            ?.addSelector(
                "掌握程度：", selectorList
            ) { position, title ->
                typeText = title
                typeCheckPosition = position
                updateSelectData()
            }
    }

    private var typeText = "全部"

    /**
     * Tracks the app bar state set by the offset listener and decides which way a click on the
     * collapsed summary bar toggles it.
     */
    private var isExpanded = true
    private fun initExpandLayout() {
        // The summary bar only shows while collapsed, so clicking it normally expands the app bar
        // again.
        requireView().findViewById<LinearLayout>(R.id.linearlayout_all).clickWithTrigger {
            if (isExpanded) {
                requireView().findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(false)
            } else {
                requireView().findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(true)
            }
        }
        requireView().findViewById<AppBarLayout>(R.id.app_layout)?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Lets the collapse and expand actions run once per transition instead of on every
            // offset callback.
            var isSticky = false
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

                val totalScrollRange = appBarLayout.totalScrollRange
                val i = Math.abs(verticalOffset)
                // Fraction collapsed: with totalScrollRange 300 and verticalOffset -150 it is 0.5,
                // so the selectors get alpha 0.5.
                val temp = i.toFloat() / totalScrollRange.toFloat()

                // fade the selectors out while the app bar collapses
                requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).alpha = 1 - temp

                // On first reaching full collapse the summary text is rebuilt and the summary bar
                // is animated in and shown.
                if (i >= totalScrollRange && !isSticky) {
                    isSticky = true
                    isExpanded = false
                    changeCollapsedText()
                    requireView().findViewById<LinearLayout>(R.id.linearlayout_all).cardExpandedAnim()
                    requireView().findViewById<LinearLayout>(R.id.linearlayout_all).visibility = View.VISIBLE
                } else if (i < totalScrollRange && isSticky) {
                    isSticky = false
                    isExpanded = true
                    requireView().findViewById<LinearLayout>(R.id.linearlayout_all).clearAnimation()
                    requireView().findViewById<LinearLayout>(R.id.linearlayout_all).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Year and importance are compared by label while source and mastery are compared by index;
     * with only "3星" and "已掌握" chosen the text becomes "3星-已掌握", and with nothing chosen it is
     * "全部".
     */
    private fun changeCollapsedText() {
        val list = mutableListOf<String>()
        if (yearText != "全部") {
            list.add(yearText)
        }
        if (startText != "全部") {
            list.add(startText)
        }
        if (sourceCheckPosition != 0) {
            list.add(sourceText)
        }

        if (typeCheckPosition != 0) {
            list.add(typeText)
        }
        if (list.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_type)?.text = "全部"
        } else {
            requireView().findViewById<TextView>(R.id.tv_type)?.text = list.joinToString("-"){it}
        }
    }

    /**
     * Bottom sheet explaining the statistics; the top strip, the down arrow and the dismiss
     * callback of the scroll layout each close it.
     */
    private fun showBottomDesDialog() {
        DialogHelper.showBottomDialog(
            mActivity,
            R.layout.dialog_statistics_des
        ) { dialog, v ->
            v.findViewById<ImageView>(R.id.iv_down).clickWithTrigger {
                dialog.doDismiss()
            }
            val ty = v.findViewById<TextView>(R.id.tv_top_bg)
            ty.clickWithTrigger {
                dialog.doDismiss()
            }
            val layoutParams = ty.layoutParams as LinearLayout.LayoutParams
            // The top strip gets 30 percent of the app screen height, for example 600 px of 2000
            // px; multiplying before dividing keeps the integer result exact.
            layoutParams.height = ScreenUtils.getAppScreenHeight() * 3 / 10
            ty.layoutParams = layoutParams
            v.findViewById<NoteScrollLinearLayout>(R.id.ll_layout).setDismissLis {
                dialog.doDismiss()
            }
        }
    }

    /**
     * On confirmation a wait dialog is shown and the presenter clears the answer records of the
     * current chapter limited to the items in selectList; updateDataView calls hideDialog.
     */
    private fun showDialog() {
        DialogHelper.showQReworkDialog(
            mActivity,
            all = true,
            knowledge = false
        ) {
            if (it) {
                showWaitDialog("")
                mPresenter.clearAnswerRecord(mPresenter.chapter_id,selectList)
            }
        }
    }

    private fun initRecycler() {
        // The same grid setup is reapplied in onConfigurationChanged.
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card).gridAutoFit80()
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card).adapter = adapter
        val headerView = View.inflate(mActivity, R.layout.card_top_temp_6, null)
        adapter.setHeaderView(headerView)
        // A 20 dp high empty text view serves as bottom spacing.
        val footerView = TextView(mActivity)
        footerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            SizeUtils.dp2px(20F)
        )
        adapter.addFooterView(footerView)
        // A true result from anti.check with 1000 ends the handler early, so rapid repeated taps
        // open only one detail page.
        adapter.setOnItemClickListener { _, _, position ->
            if (anti.check(this@TCAnswerCardFragment, 1000)) return@setOnItemClickListener
            val dataList = adapter.data
            if (dataList.isEmpty()) {
                return@setOnItemClickListener
            }
            // The whole adapter data, placeholder included, becomes the question list of the
            // detail page, and the tapped position is passed through unchanged.
            QuestionConstants.setQuestionList(dataList)
            QuestionConstants.setMaterial(material)
            val chapter_id = mPresenter.chapter_id
            val book_id = mPresenter.chapter_parent_id
            val title = mPresenter.title
            val child_title = mPresenter.child_title
            val appId = mPresenter.appId
            val appType = mPresenter.appType
            val wrongType = mPresenter.wrong_type
            val sheetId = mPresenter.sheet_id
            // Opened with request code 1401, which onActivityResult checks together with result
            // code 2401.
            ARouterUtils.getDetailRoute(
                title,
                child_title,
                appId,
                appType,
                position,
                chapter_id,
                book_id,
                "100",
                "sheet",
                "",
                wrongType,
                "default",
                "",
                mPresenter.mSheetTypeId,
                sheetType = mPresenter.mSheetTypeId,
                sheet_id = sheetId,
            )
                .withString("sheet_info", arguments?.getString("sheet_info"))
                .navigation(
                    mActivity,
                    1401
                )
        }
        // The empty view shows when the filtered list has no items, which updateSelectData keeps
        // free of the placeholder in that case.
        adapter.setEmptyView(showNullDataView())
        adapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.footer_no_more_data,null))
    }

    /**
     * Replaces the base list, reapplies the current filters and hides any wait dialog.
     */
    override fun updateDataView(list: MutableList<QuestionBean>) {
        questionList = list
        updateSelectData()
        hideDialog()
    }

    /**
     * Filters run in the order year, importance, source, mastery; each returns the list it got
     * when its selector is on the first option, otherwise a new list.
     */
    private fun updateSelectData() {
        selectList.clear()
        selectList =
            filterType(filterSource(filterStart(filterYear(questionList)))).toMutableList()
        // a non-empty card ends with an empty placeholder item of type 120
        if (selectList.isNotEmpty()){
            // Because the placeholder is only added to a non-empty result, an empty filter result
            // stays empty.
            TransUtils.onlineQuestionBeanToQuestionBean(
                appType,
                appId,
                UserUtils.getUserIDByAppId(appId),
                "sheet",
                "100",
                TransUtils.createEmptyOnlineQuestionBeanByType("120")
            )?.let {
                selectList.add(it)
            }
        }

        // The record is fetched per sheet and app type and given to the adapter with the chapter
        // id before the new data is set.
        val record = TiKuOnLineHelper.getTCRecord(mPresenter.sheet_id, appType)
        adapter.setRecordBean(record,mPresenter.chapter_id)
        adapter.setNewInstance(selectList)
        // The statistics are counted from the same list the grid shows.
        changeBottomStatus(selectList)
    }

    /**
     * Keeps items whose own year or any sub-question's year matches the selected year string; an
     * empty string, an unknown maximum year or a range that fails to parse returns a copy of the
     * whole list.
     */
    private fun filterYear(list: MutableList<QuestionBean>): MutableList<QuestionBean> {
        val tcYearSelectStr = Constants.tcYearSelectStr
        if (tcYearSelectStr.checkNotEmpty()) {
            // A leading minus marks a relative value such as "-3", so only strings like
            // "2018-2020" are read as an inclusive range, where year 2019 is kept and 2021 is
            // dropped.
            if (tcYearSelectStr.contains("-") && !tcYearSelectStr.startsWith("-")) {
                try {
                    val yearRange = tcYearSelectStr.split("-")
                    val before = yearRange[0].toInt()
                    val after = yearRange[1].toInt()
                    return list.filter {
                        (it.year.checkNullOrEmptyReturn0() != "0" &&
                                it.year.toInt() >= before &&
                                it.year.toInt() <= after) ||
                                it.question_list.any {
                                    it.year.checkNullOrEmptyReturn0() != "0" &&
                                            it.year.checkNullOrEmptyReturn0().toInt() >= before &&
                                            it.year.checkNullOrEmptyReturn0().toInt() <= after
                                }
                    }.toMutableList()
                } catch (e: Exception) {
                }
            } else {
                // Relative selections are measured from the app type's maximum year; items whose
                // year is empty or "0" can only pass through their sub-questions.
                val maxYear = TiKuOnLineHelper.getMaxYear(appType)
                if (!maxYear.isNullOrEmpty()) {
                    // With maxYear 2023, "-3" keeps years up to 2020 and "-5" keeps years up to
                    // 2018.
                    if (tcYearSelectStr == "-3" || tcYearSelectStr == "-5") {
                        return list.filter {
                            (tcYearSelectStr.checkNotEmpty()&&
                                    it.year.checkNotEmpty() &&
                                    it.year != "0" &&
                                    it.year.toInt() <= maxYear.toInt() + tcYearSelectStr.toInt()) ||
                                    it.question_list.any {
                                        it.year.checkNullOrEmptyReturn0() != "0" &&
                                                it.year.checkNullOrEmptyReturn0().toInt() <= maxYear.toInt() + tcYearSelectStr.toInt()
                                    }
                        }.toMutableList()
                    } else {
                        // Any other value keeps the most recent years: with maxYear 2023, "3"
                        // keeps years above 2020, that is 2021 to 2023.
                        return list.filter {
                            (tcYearSelectStr.checkNotEmpty()&&
                                    it.year.checkNotEmpty() &&
                                    it.year != "0" &&
                                    it.year.toInt() > maxYear.toInt() - tcYearSelectStr.toInt()) ||
                                    it.question_list.any {
                                        it.year.checkNullOrEmptyReturn0() != "0" &&
                                                it.year.checkNullOrEmptyReturn0().toInt() > maxYear.toInt() - tcYearSelectStr.toInt()
                                    }
                        }.toMutableList()
                    }
                }
            }
        }
        return list.toMutableList()
    }
    private fun filterStart(list: MutableList<QuestionBean>): MutableList<QuestionBean> {
        // Index 0 returns the same list instead of a copy.
        return if (startCheckPosition == 0) {
            list
        } else {
            list.filter {
                it.difficulty == startCheckPosition.toString()
            }.toMutableList()
        }
    }

    private fun filterSource(list: MutableList<QuestionBean>): MutableList<QuestionBean> {
        return if (sourceCheckPosition == 0) {
            list
        } else {
            list.filter {
                // Index 1 keeps exam_source "2" and index 2 keeps exam_source "1".
                it.exam_source == if (sourceCheckPosition == 1) "2" else "1"
            }.toMutableList()
        }
    }

    private fun filterType(list: MutableList<QuestionBean>): MutableList<QuestionBean> {
        return when (typeCheckPosition) {
            3 -> list.filter {
                isMastered(it)
            }.toMutableList()
            2 -> list.filter {
                isPartial(it)
            }.toMutableList()
            1 -> list.filter {
                isUnseen(it)
            }.toMutableList()
            else -> list
        }
    }

    /**
     * Without sub-questions any stored answer counts as mastered; with sub-questions every one
     * must be answered and equal to its answer, so one wrong or empty sub-question fails the whole
     * item.
     */
    private fun isMastered(bean: QuestionBean): Boolean {
        return if (bean.question_list.isNullOrEmpty()) {
            bean.user_answer.checkNotEmpty()
        } else {
            !bean.question_list.any {
                !(it.user_answer.checkNotEmpty() && it.user_answer == it.answer)
            }
        }
    }

    /**
     * True when at least one sub-question is answered wrongly, or when the parent has an answer
     * while some sub-question has none; an item without sub-questions is never partial, for
     * example four sub-questions with one wrong gives true.
     */
    private fun isPartial(bean: QuestionBean): Boolean {
        val questionList = bean.question_list ?: arrayListOf()
        val size = questionList.filter {
            it.user_answer.checkNotEmpty() && it.user_answer != it.answer
        }.size
        val sizeEmpty = questionList.filter {
            it.user_answer.isNullOrEmpty()
        }.size
        // The three mastery predicates never hold together for one item, but an item with only
        // correct sub-answers, some blank and no parent answer matches none of them.
        return (size > 0 && size <= questionList.size) || (sizeEmpty > 0 && bean.user_answer.checkNotEmpty())
    }

    /**
     * Unseen means the parent has no answer and, when sub-questions exist, none of them has one
     * either.
     */
    private fun isUnseen(bean: QuestionBean): Boolean {
        return if (bean.question_list.isNullOrEmpty()) {
            bean.user_answer.checkEmpty()
        }else{
            bean.user_answer.checkEmpty() && !bean.question_list.any {
                it.user_answer.checkNotEmpty()
            }
        }
    }
    private fun changeBottomStatus(data: MutableList<QuestionBean>) {
        // A copy is taken because selectList is cleared and replaced on the next refilter while
        // this count may still be running.
        val snapshot = data.toList()
        addDispose(
            Observable.create<SpannableStringBuilder> {
                // The type "120" placeholder is excluded so it does not count as a question.
                val list = snapshot.filter { it.type != "120" }
                val size = list.size
                val mastered = list.filter { isMastered(it) }.size
                val hasSeen = list.filter { isPartial(it) }.size
                val unSeen = list.filter { isUnseen(it) }.size
                // With 8 items of which 2 are unseen and 3 mastered, the visit rate is 75.0 and
                // the mastery rate 37.5; an empty list gives "0.0" for both instead of dividing by
                // zero.
                val visitRate = if (size > 0) {
                    String.format("%.1f", (size - unSeen).toFloat() / size * 100)
                } else {
                    "0.0"
                }
                val masterRate = if (size > 0) {
                    String.format("%.1f", mastered.toFloat() / size * 100)
                } else {
                    "0.0"
                }
                // Colours are read from SkinManager here, which is why a night mode change
                // rebuilds this text.
                it.onNext(
                    SpanUtils().append("当前共${size}个考点，已看${size - unSeen}个，查看率")
                        .append(
                            "$visitRate%"
                        ).setForegroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
                        .append("\n").append("已掌握${mastered}个，掌握率")
                        .append("${masterRate}%")
                        .setForegroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
                        .create()
                )
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // The subscription is registered with addDispose, and errors are ignored,
                    // leaving the previous text in place.
                    requireView().findViewById<TextView>(R.id.tv_statistics).text = it
                }, {

                })
        )
    }

    /**
     * Re-runs the filters on the current list, which also refreshes record and statistics after
     * answers change.
     */
    override fun onEventResume() {
        updateDataView(questionList)
    }

    /**
     * Uses the presenter title or the default answer-card string, and shows the sub-title view
     * only when a child title exists.
     */
    private fun setTitle() {
        (mActivity as TCAnswerCardActivity).setDefaultTitle(
            mPresenter.title.emptyWithDefault(
                mActivity.getString(
                    R.string.answer_card
                )
            )
        )
        if (mPresenter.child_title.checkNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_child_title).text =
                mPresenter.child_title
            requireView().findViewById<TextView>(R.id.tv_child_title).visible()
        }
    }

    /**
     * Shared by the item click handler to drop repeated taps.
     */
    val anti = AntiShake()

    /**
     * Answer saves and record clearing refresh the card through postEventResume; night mode
     * recolours the selectors and the statistics text.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_TC_USER_ANSWER_SUCCESS",
            "sheet_clear_answer_record" -> {
                postEventResume()
            }
            "night_mode_change" -> {
                requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)?.nightModelChange()
                changeBottomStatus(selectList)
            }
            "tc_chapter_next" -> {
                // Walks the chapter list from the current chapter; a following chapter with a
                // count of 0 becomes the new current id, so the loop matches it at the next index
                // and checks the one after. With the current chapter at index 2 and index 3 empty,
                // index 4 is tried; if no later chapter has questions nothing happens.
                QuestionConstants.getTCNextChapter()?.let { chapterList ->
                    var chapterId = mPresenter.chapter_id
                    for (index in chapterList.indices) {
                        if (chapterList[index].chapter_id == chapterId) {
                            val nextIndex = index + 1
                            if (nextIndex < chapterList.size) {
                                if (chapterList[nextIndex].count.checkNullOrEmptyReturn0().toInt() > 0) {
                                    // A chapter without a parent name uses its own name as title;
                                    // otherwise the parent name becomes the title and the chapter
                                    // name the sub-title.
                                    if (chapterList[nextIndex].parent_name.isEmpty()) {
                                        mPresenter.child_title = ""
                                        mPresenter.title = chapterList[nextIndex].chapter_name
                                    } else {
                                        mPresenter.child_title = chapterList[nextIndex].chapter_name
                                        mPresenter.title = chapterList[nextIndex].parent_name
                                    }
                                    chapterList[nextIndex].apply {
                                        val postcard = ARouter.getInstance()
                                            .build("/online/TCAnswerCardActivity")
                                            .withString("sheet_id", mPresenter.sheet_id)
                                            .withString("sheet_type" , mPresenter.mSheetTypeId)
                                            .withString("title", mPresenter.title)
                                            .withString("child_title", mPresenter.child_title)
                                            .withString("chapter_id", this.chapter_id)
                                            .withString(
                                                "chapter_parent_id", if (this.level != 0) {
                                                    // Only chapters with a level other than 0 pass their
                                                    // parent id.
                                                    this.parent_id
                                                } else {
                                                    ""
                                                }
                                            )
                                            .withString("app_id", mPresenter.appId)
                                            .withString("app_type", mPresenter.appType)
                                            .withString("test_type", mPresenter.testType)
                                        postcard.withString("sheet_info", arguments?.getString("sheet_info"))
                                            .navigation(mActivity, object : NavCallback() {
                                                override fun onArrival(postcard: Postcard?) {
                                                    // This card finishes only after navigation arrives,
                                                    // so a route that fails leaves it open.
                                                    finishActivity()
                                                }
                                            })
                                    }
                                    // Stops after opening the first following chapter that has
                                    // questions.
                                    return
                                } else {
                                    chapterId = chapterList[nextIndex].chapter_id
                                }
                            }
                        }
                    }
                }
            }
            "tc_answer_chapter_next_lock" -> {
                finishActivity()
            }
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the grid setup from initRecycler and reattaches the adapter after the
        // configuration change.
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card)?.gridAutoFit80()
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card)?.adapter = adapter
    }

    private var appId = ""
    private var appType = ""
    /**
     * After the first return from a detail page opened with 1401 that yields result code 2401, the
     * flag is stored before the description sheet is shown, so it appears only once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!SpMMKVUtil.getInstance().decodeBool("TC_BOTTOM_DES_SHOW") && requestCode == 1401 && resultCode == 2401) {
            SpMMKVUtil.getInstance().encode("TC_BOTTOM_DES_SHOW", true)
            showBottomDesDialog()
        }
    }
}
