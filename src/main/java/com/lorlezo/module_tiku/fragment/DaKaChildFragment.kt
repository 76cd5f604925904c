/*
 * Shows a learner's practice statistics: a progress ring and accuracy summary in a list header, a
 * paged list of period items, a footer with study-time highlights and a top-six rank strip, and
 * two charts per grouping. initData takes the activity-scoped DakaViewModel, passes non-null
 * yearStatistics to the presenter, and renders rankList in the footer. The presenter's results
 * come back through the overridden contract view methods. The day/week/month tab writes the
 * presenter's currentType, which showData and the chart axis formatters read when they run to pick
 * the chart pair and the label format. The selected bar item in showChartDayAndNumBean is shared
 * by all three combined charts.
 */
package com.lorlezo.module_tiku.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ViewPortHandler
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemRankBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAccuracyBean
import com.lorlezo.lib_model.bean.tiku.DaKaItemBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.MyCombinedChartRenderer
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.DailyStudyTimePopWindow
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.horizontal
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.DaKaDetailAdapter
import com.lorlezo.module_tiku.contract.DaKaChildContract
import com.lorlezo.module_tiku.presenter.DaKaChildPresenter
import com.lorlezo.module_tiku.viewmodel.DakaViewModel
import com.wind.me.xskinloader.SkinManager

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_daka_child.*
import kotlinx.android.synthetic.main.header_daka_child.view.*
import kotlinx.android.synthetic.main.footer_daka_child.view.*

import java.util.Calendar

/**
 * Acts as both the contract view and the owner of its presenter, which getPresenter hands to the
 * base fragment.
 */
class DaKaChildFragment : RealVisibleHintBaseFragment<String, DaKaChildContract.View, DaKaChildContract.Presenter>(),
    DaKaChildContract.View {

    /**
     * Set only at the end of initData, so the rank click and the tab listener use safe calls; a
     * rank tap before then sends null app_id and app_type.
     */
    var dakaViewModel: DakaViewModel? = null


    companion object {
        /**
         * Packs both strings into the arguments bundle under "tab_key" and "total_num"; nothing
         * else is stored.
         */
        fun getInstance(tabKey: String,totalCount:String): DaKaChildFragment {
            val fragment = DaKaChildFragment()
            val bundle = Bundle()
            bundle.putString("tab_key", tabKey)
            bundle.putString("total_num", totalCount)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created with the fragment and returned by getPresenter; its currentType is read at draw time
     * by every axis formatter below.
     */
    var mPresenter: DaKaChildPresenter = DaKaChildPresenter()
    /**
     * Holds the period items under the header and above the footer; showWeeks replaces its data
     * and showMoreWeeks appends to it.
     */
    var mAdapter: DaKaDetailAdapter = DaKaDetailAdapter()
    /**
     * Inflated once on first use with rv_calendar only as the source of layout params
     * (attachToRoot false), so the same instance survives a second initView.
     */
    private val headerView: View by lazy {
        LayoutInflater.from(mActivity)
            .inflate(R.layout.header_daka_child, rv_calendar, false)
    }
    /**
     * Lazily inflated like the header and reused the same way; every footer section is toggled on
     * this one instance.
     */
    private val footerView: View by lazy { LayoutInflater.from(mActivity).inflate(R.layout.footer_daka_child, rv_calendar, false) }
    override fun getPresenter(): IPresenter<DaKaChildContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_daka_child
    }

    override fun initView() {

        // The lazy header and footer can still be attached to a list from an earlier view;
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // they are detached first.
        rv_calendar.linear().adapter(mAdapter)
        (headerView.parent as? ViewGroup)?.removeView(headerView)
        (footerView.parent as? ViewGroup)?.removeView(footerView)

        mAdapter.addHeaderView(headerView)
        mAdapter.addFooterView(footerView)
        // Colours come from SkinManager so the tab bar follows the active skin rather than fixed
        // resources.
        headerView.tl_header_day_model.setBarColor(SkinManager.get().getColor(R.color.color_FAFBFD))
        headerView.tl_header_day_model.setStrokeColor(SkinManager.get().getColor(R.color.color_FAFBFD))
        headerView.tl_header_day_model.setIndicatorColor(SkinManager.get().getColor(R.color.white_ffffff))
        headerView.tl_header_day_model.setTextUnselectColor(SkinManager.get().getColor(R.color.gray_999999))
        headerView.tl_header_day_model.setTextSelectColor(SkinManager.get().getColor(R.color.black_000000))
        // Tab positions 0, 1 and 2 become the presenter's currentType, which the x-axis formatters
        // treat as day, week range and month.
        headerView.tl_header_day_model.setTabData(arrayOf("按日", "按周", "按月"))
        setClickListener()
    }

    /**
     * The ViewModel is scoped to the activity, so its yearStatistics and rankList are shared with
     * anything else in the same activity.
     */
    override fun initData() {
        val viewModel = mActivity.run {
            ViewModelProvider(mActivity as ViewModelStoreOwner).get(DakaViewModel::class.java)
        }
        // Observed with the fragment as owner, so the observers end with the fragment, and any
        // earlier ones from a previous initData call are removed first.
        viewModel.yearStatistics.removeObservers(this)
        viewModel.rankList.removeObservers(this)
        // Only non-null statistics reach the presenter; a null value leaves the current header,
        // list and charts unchanged.
        viewModel.yearStatistics.observe(this, {
            if (it != null) {
                mPresenter.initData(it)
            }
        })
        // A null or empty rank list hides the whole rank block; otherwise a mutable copy is
        // rendered and the block shown.
        viewModel.rankList.observe(this, {
            if (it.isNullOrEmpty()) {
                footerView.xll_year_rank.gone()
            } else {
                showRankPerson(it.toMutableList())
                footerView.xll_year_rank.visible()
            }
        })
        // Progress is loaded with the ViewModel's app id and type; the result arrives through
        // showDoQuestionProgress.
        mPresenter.loadDoQuestionProgress(viewModel.appId, viewModel.appType)
        // Assigned after the observers are registered, so callers must not assume dakaViewModel is
        // set while the observers run during this call.
        dakaViewModel = viewModel

    }

    /**
     * Both info icons share the single timePop. A tap on either one closes the popup if it is
     * open, even when it was opened by the other icon, so moving from one icon's text to the
     * other's takes two taps.
     */
    private fun setClickListener() {
        headerView.iv_first_rate.clickWithTrigger {
            if (timePop.isShowing) {
                timePop.dismiss()
            } else {
                timePop.showPopupWindow(headerView.iv_first_rate,"第一次作答（正确总题数/已做总题数）×100%")
            }
        }
        headerView.iv_last_rate.clickWithTrigger {
            if (timePop.isShowing) {
                timePop.dismiss()
            } else {
                timePop.showPopupWindow(headerView.iv_last_rate,"最后一次作答（正确总题数/已做总题数）×100%")
            }
        }

        // The arrow is visible only while showFooterMoreList last received true; the presenter's
        // next page arrives through showMoreWeeks.
        footerView.iv_footer_more.clickWithTrigger {
            mPresenter.loadMoreList()
        }
        // Opens the rank screen by router path with from_type_ 1 and the current app id and type.
        footerView.ll_footer_see_rank.clickWithTrigger {
            ARouter.getInstance().build("/my/RankOtherActivity").withInt("from_type_", 1).withString(
                "app_id", dakaViewModel?.appId
            ).withString(
                "app_type", dakaViewModel?.appType
            ).navigation(mActivity)
        }

        // currentType must be written before regrouping, because the chart pair and the label
        // format are chosen from it when the grouped data is drawn; with no statistics yet an
        // empty list is regrouped. Reselecting a tab does nothing.
        headerView.tl_header_day_model.setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                mPresenter.currentType = position
                mPresenter.groupDataByType(dakaViewModel?.yearStatistics?.value?.list
                    ?: arrayListOf())
            }
            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * The ring's maximum is the total number of questions and its value the number done. The
     * accuracies are appended to fixed captions with the value text coloured by the skin.
     */
    override fun showDoQuestionProgress(totalCount: Int, doCount: Int, bean: QuestionAccuracyBean) {
        headerView.circle_progress_bar.setMaxValue(totalCount)
        headerView.circle_progress_bar.setValue(doCount)
        headerView.tv_start_rate.text = SpanUtils().append("首刷正确率").append("${bean.first_accuracy.checkNullOrEmptyReturn0()}%")
            .setForegroundColor(SkinManager.get().getColor(R.color.black_000000))
            .create()
        headerView.tv_end_rate.text = SpanUtils().append("终刷正确率").append("${bean.final_accuracy.checkNullOrEmptyReturn0()}%")
            .setForegroundColor(SkinManager.get().getColor(R.color.black_000000))
            .create()
        // is_up "1" shows the up arrow and "2" the down arrow. Any other value, null included,
        // keeps the difference text but hides the arrow with inVisible.
        if ("1" == bean.is_up) {
            headerView.tv_progress_rate_change.text = "${bean.difference_accuracy.checkNullOrEmptyReturn0()}%"
            headerView.iv_progress_rate_change.background = SkinManager.get().getDrawable(R.drawable.icon_arrow_up_6)
            headerView.iv_progress_rate_change.visible()
        } else if ("2" == bean.is_up) {
            headerView.tv_progress_rate_change.text = "${bean.difference_accuracy.checkNullOrEmptyReturn0()}%"
            headerView.iv_progress_rate_change.background = SkinManager.get().getDrawable(R.drawable.ico_down_5)
            headerView.iv_progress_rate_change.visible()
        } else {
            headerView.tv_progress_rate_change.text = "${bean.difference_accuracy.checkNullOrEmptyReturn0()}%"
            headerView.iv_progress_rate_change.inVisible()
        }
    }


    /**
     * The rate is formatted to one decimal, so 87.26 shows as "87.3%". totalTime is multiplied by
     * 1000 before the elapsed-time formatter, so 90 becomes 90000; the value is treated as
     * seconds.
     */
    override fun showTotalDoQuestion(totalCount: Int, rightCount: Int, rate: Double, totalTime: Long) {
        headerView.tv_do_num.text = "$totalCount"
        headerView.tv_right_num.text = "$rightCount"
        headerView.tv_accuracy_rate.text = String.format("%.1f", rate) + "%"
        val min = totalTime * 1000L
        headerView.tv_study_time.text =  TimeUtil.getLongElapseTimeMinOneMinute(min)
    }

    /**
     * Each of the three rows is shown only when its time string is non-empty. The flag is reset on
     * every call, so when all three are empty the section bar and layout hide again instead of
     * keeping an earlier state.
     */
    override fun showStudyData(
        earliestTime: String, earliestStr: String,
        latestTime: String, latestStr: String,
        longTime: String, longStr: String
    ) {
        isHaveFooterStatistics = false
        if (earliestTime.isEmpty()) {
            footerView.xll_earliest.gone()
        } else {
            isHaveFooterStatistics = true
            footerView.xll_earliest.visible()
            footerView.tv_earliest.text = "$earliestStr"
            footerView.tv_earliest_time.text = earliestTime
        }

        if (latestTime.isEmpty()) {
            footerView.xll_latest.gone()
        } else {
            isHaveFooterStatistics = true
            footerView.xll_latest.visible()
            footerView.tv_latest.text = latestStr
            footerView.tv_latest_time.text = latestTime
        }

        if (longTime.isEmpty()) {
            footerView.xll_long.gone()
        } else {
            isHaveFooterStatistics = true
            footerView.xll_long.visible()
            footerView.tv_long.text = longStr
            footerView.tv_long_time.text = longTime
        }
        if (isHaveFooterStatistics) {
            footerView.ll_tebie_bar.visible()
            footerView.ll_tebie_layout.visible()
        } else {
            footerView.ll_tebie_bar.gone()
            footerView.ll_tebie_layout.gone()
        }
    }

    /**
     * Replaces the list with a fresh page and sets the more arrow from isHaveMore.
     */
    override fun showWeeks(list: MutableList<DaKaItemBean>, isHaveMore: Boolean) {
        showFooterMoreList(isHaveMore)
        mAdapter.setNewData(list)
    }

    /**
     * Appends a page to the existing items; the arrow hides once the presenter reports no more
     * pages.
     */
    override fun showMoreWeeks(list: MutableList<DaKaItemBean>, isHaveMore: Boolean) {
        showFooterMoreList(isHaveMore)
        mAdapter.addData(list)
    }

    private fun showFooterMoreList(isHaveMore: Boolean) {
        if (isHaveMore) {
            footerView.iv_footer_more.visible()
        } else {
            footerView.iv_footer_more.gone()
        }
    }

    /**
     * A new adapter is built on each rankList change. Only the first six people are shown: 10
     * entries give 6 items and 3 give 3.
     */
    private fun showRankPerson(list: MutableList<ItemRankBean>) {
        footerView.rv_footer_rank.horizontal()
        val adapter: BaseQuickAdapter<ItemRankBean, BaseViewHolder> =
            object : BaseQuickAdapter<ItemRankBean, BaseViewHolder>(R.layout.item_daka_rank_person) {

                override fun getItemCount(): Int {
                    return 6.coerceAtMost(list.size)
                }

                override fun convert(helper: BaseViewHolder, item: ItemRankBean?) {
                    // Width fits six avatars after four 14dp and five 15dp gaps, capped at 37dp.
                    // On a 1080px screen at density 3: (1080 − 168 − 225) / 6 = 114 in integer
                    // division, capped to 111.
                    val width =
                        ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(14f) * 4 - SizeUtils.dp2px(15f) * 5) / 6).coerceAtMost(
                            SizeUtils.dp2px(37f)
                        )
                    val layoutParams = helper.getView<CircleImageView>(R.id.civ_person).layoutParams
                    layoutParams.width = width
                    layoutParams.height = width
                    helper.getView<CircleImageView>(R.id.civ_person).layoutParams = layoutParams
                    GlideApp.with(mContext)
                        .load(item?.avatar)
                        .apply(GlideHelp.userIconOptions())
                        .into(helper.getView(R.id.civ_person))
                    // This adapter has no header, so layoutPosition is the list index: the first
                    // three get distinct border colours and the rest grey.
                    helper.getView<CircleImageView>(R.id.civ_person).borderColor =
                        when (helper.layoutPosition) {
                            0 ->
                                SkinManager.get().getColor(R.color.color_ff6436)
                            1 ->
                                SkinManager.get().getColor(R.color.color_ff8737)
                            2 ->
                                SkinManager.get().getColor(R.color.color_FFAD3B)
                            else ->
                                SkinManager.get().getColor(R.color.gray_eaeaea)
                        }
                    // Called after the border colour is set, so it applies to the final colours.
                    helper.getView<CircleImageView>(R.id.civ_person).applyNightMode()

                    // Positions 0–4 get badges 1–5. Everything from position 5 gets badge 6, which
                    // is the last item because of the six-item cap.
                    helper.getView<ImageView>(R.id.iv_rank_num).background = SkinManager.get().getDrawable(
                        when (helper.layoutPosition) {
                            0 -> {
                                R.drawable.ic_rank_num_1
                            }
                            1 -> {
                                R.drawable.ic_rank_num_2
                            }
                            2 -> {
                                R.drawable.ic_rank_num_3
                            }
                            3 -> {
                                R.drawable.ic_rank_num_4
                            }
                            4 -> {
                                R.drawable.ic_rank_num_5
                            }
                            else -> {
                                R.drawable.ic_rank_num_6
                            }
                        }
                    )

                }
            }
        adapter.setNewData(list)
        footerView.rv_footer_rank.setAdapter(adapter)
    }

    /**
     * Created on the first icon tap: anchored below and centred on the tapped icon, with a fully
     * transparent background and dismissed by a touch outside.
     */
    val timePop: DailyStudyTimePopWindow by lazy {
        DailyStudyTimePopWindow(mActivity).apply {
            setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            setBackgroundColor(Color.parseColor("#00ffffff"))
            setOutSideDismiss(true)
        }
    }


    /**
     * Written only by showStudyData; true when at least one of the earliest, latest or longest
     * rows had data on the last call.
     */
    var isHaveFooterStatistics: Boolean = false
    /**
     * Item of the bar whose label is shown. It is shared by all three combined charts and
     * persists between showData calls.
     */
    private var showChartDayAndNumBean: DaKaItemBean? = null

    /**
     * Builds three entry lists from the items in reverse order, so index 0 is the input's last
     * item. asReversed returns a live view of the list, not a copy. The building runs in doOnNext
     * of the stream and the drawing in the subscriber; the lists and newList are captured locals
     * that are filled before the subscriber reads them.
     */
    override fun showData(list: MutableList<DaKaItemBean>, dayMoreCount: Int, dayMoreTime: Long) {
        var barEntries = ArrayList<BarEntry>()
        var linerEntries = ArrayList<Entry>()
        var timeLineEntries = ArrayList<Entry>()
        var newList = mutableListOf<DaKaItemBean>()
        var countMax = 0F
        var rateMax = 0F
        val observable = Observable.just(list).doOnNext { list ->
            //反转列表顺序
            newList = list.asReversed()
            for ((index, bean) in newList.withIndex()) {
                val count = bean.totalCount.checkNullOrEmptyReturn0().toFloat()
                val rate = bean.accuracyRate.checkNullOrEmptyReturn0().toFloat()
                if (count > countMax) {
                    countMax = count
                }
                if (rate > rateMax) {
                    rateMax = rate
                }
                // Each bar carries its item as data, so the bar-label formatter and the selection
                // listener can match bars to showChartDayAndNumBean by identity.
                barEntries.add(BarEntry(index.toFloat(), count, bean))
                //计算出 accuracyRate 换算成 等比 dayMoreCount 的数字 便于画ValueLabel
                linerEntries.add(Entry(index.toFloat(), (bean.accuracyRate.checkNullOrEmptyReturn0().toDouble() * dayMoreCount / 100).toFloat(),bean.accuracyRate.toString()))
                // The y value is the raw studyTime, which the time chart divides by 3600 for its
                // labels. The string itself is kept as data for the point label.
                timeLineEntries.add(
                    Entry(
                        index.toFloat(),
                        bean.studyTime.checkNullOrEmptyReturn0().toFloat(),
                        bean.studyTime
                    )
                )
            }
        }

        // currentType is read when the result is delivered, not when showData was called. Values 0
        // and 1 pick the first and second chart pair, and any other value falls to the third; the
        // other two pairs are hidden.
        val disposable = observable.ioToMainThread().subscribe({
            if (mPresenter.currentType == 0) {
                setChartDayAndNum(newList, barEntries, linerEntries, dayMoreCount,requireView().findViewById(R.id.chart_day_of_num_1))
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_1).visible()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_2).gone()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_3).gone()
            } else if (mPresenter.currentType == 1) {
                setChartDayAndNum(newList, barEntries, linerEntries, dayMoreCount,requireView().findViewById(R.id.chart_day_of_num_2))
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_2).visible()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_1).gone()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_3).gone()
            } else {
                setChartDayAndNum(newList, barEntries, linerEntries, dayMoreCount,requireView().findViewById(R.id.chart_day_of_num_3))
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_3).visible()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_1).gone()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_2).gone()
            }

            // The time chart uses the same mapping, so the bar and time charts shown always belong
            // to the same grouping.
            if (mPresenter.currentType == 0) {
                setChartTime(newList, timeLineEntries, dayMoreTime,requireView().findViewById(R.id.line_chart_1))
                requireView().findViewById<LineChart>(R.id.line_chart_1).visible()
                requireView().findViewById<LineChart>(R.id.line_chart_2).gone()
                requireView().findViewById<LineChart>(R.id.line_chart_3).gone()
            } else if (mPresenter.currentType == 1) {
                setChartTime(newList, timeLineEntries, dayMoreTime,requireView().findViewById(R.id.line_chart_2))
                requireView().findViewById<LineChart>(R.id.line_chart_2).visible()
                requireView().findViewById<LineChart>(R.id.line_chart_1).gone()
                requireView().findViewById<LineChart>(R.id.line_chart_3).gone()
            } else {
                setChartTime(newList, timeLineEntries, dayMoreTime,requireView().findViewById(R.id.line_chart_3))
                requireView().findViewById<LineChart>(R.id.line_chart_3).visible()
                requireView().findViewById<LineChart>(R.id.line_chart_1).gone()
                requireView().findViewById<LineChart>(R.id.line_chart_2).gone()
            }
        }, {
            // On an error only visibility is switched, so the chosen charts keep whatever data
            // they were last given.
            if (mPresenter.currentType == 0) {
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_1).visible()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_2).gone()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_3).gone()
            } else if (mPresenter.currentType == 1) {
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_2).visible()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_1).gone()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_3).gone()
            } else {
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_3).visible()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_1).gone()
                requireView().findViewById<CombinedChart>(R.id.chart_day_of_num_2).gone()
            }

            if (mPresenter.currentType == 0) {
                requireView().findViewById<LineChart>(R.id.line_chart_1).visible()
                requireView().findViewById<LineChart>(R.id.line_chart_2).gone()
                requireView().findViewById<LineChart>(R.id.line_chart_3).gone()
            } else if (mPresenter.currentType == 1) {
                requireView().findViewById<LineChart>(R.id.line_chart_2).visible()
                requireView().findViewById<LineChart>(R.id.line_chart_1).gone()
                requireView().findViewById<LineChart>(R.id.line_chart_3).gone()
            } else {
                requireView().findViewById<LineChart>(R.id.line_chart_3).visible()
                requireView().findViewById<LineChart>(R.id.line_chart_1).gone()
                requireView().findViewById<LineChart>(R.id.line_chart_2).gone()
            }
        })
        // The subscription is handed to the base fragment's addDispose instead of being kept here.
        addDispose(disposable)
    }


    /**
     * Draws count bars against the left axis (0..dayMoreCount) and the scaled accuracy line
     * against the right (0..100%). Only the bar matching showChartDayAndNumBean gets a label. The
     * listeners and formatters are replaced on every call, and their closures hold this call's
     * list.
     */
    private fun setChartDayAndNum(
        list: MutableList<DaKaItemBean>,
        barEntries: ArrayList<BarEntry>,
        linerEntries: ArrayList<Entry>,
        dayMoreCount: Int,
        chart_day_of_num: CombinedChart
    ) {

        // The last bar with a non-zero count starts out labelled. If there is none,
        // showChartDayAndNumBean keeps its previous item.
        val bean = list.lastOrNull { it.totalCount.checkNullOrEmptyReturn0() != "0" }
        if (null != bean) {
            showChartDayAndNumBean = bean
        }

        // A fresh MyCombinedChartRenderer is installed on every call, built from this chart's
        // animator and viewport handler.
        chart_day_of_num.renderer = MyCombinedChartRenderer(chart_day_of_num,chart_day_of_num.animator,chart_day_of_num.viewPortHandler)
        //barDataSet
        val barDataSet = BarDataSet(barEntries, "")

        barDataSet.color = SkinManager.get().getColor(R.color.blue_3982f7)
        val barData = BarData()
        barData.addDataSet(barDataSet)
        barData.setValueTextSize(8f)
        barData.setValueTextColor( SkinManager.get().getColor(R.color.black_000000))
        // Tapping a bar moves the label to it unless both its count and its rate are zero, so
        // empty periods never take the label.
        chart_day_of_num.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                (e?.data as? DaKaItemBean)?.apply {
                    val count = totalCount.checkNullOrEmptyReturn0().toInt()
                    val rate = accuracyRate.checkNullOrEmptyReturn0().toFloat()
                    if (count > 0 || rate > 0) {
                        showChartDayAndNumBean = this
                    }
                }
                // The highlight is cleared at once so no selection marker stays drawn. The redraw
                // this triggers re-runs getBarLabel with the new showChartDayAndNumBean.
                chart_day_of_num.highlightValue(null)
            }

            override fun onNothingSelected() {

            }
        })

        (if (list.size in 1..4) {
            (19f * list.size) / 233
        } else {
            0.4f
        }).apply {
            barData.barWidth = this
        }

        barData.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(
                value: Float,
                entry: Entry?,
                dataSetIndex: Int,
                viewPortHandler: ViewPortHandler?
            ): String {
                return super.getFormattedValue(value, entry, dataSetIndex, viewPortHandler)
            }
            // For the labelled bar with count 12 and accuracyRate "75" this returns "12题,\n75.0%",
            // because the rate passes through Float. Every other bar returns an empty string.
            override fun getBarLabel(barEntry: BarEntry?): String {
                (barEntry?.data as? DaKaItemBean)?.apply {
                    // Bars are matched by their item, so only the selected bar gets a label even
                    // when other bars share its studyTime.
                    if(showChartDayAndNumBean === this){
                        val count = totalCount.checkNullOrEmptyReturn0().toInt()
                        val rate = accuracyRate.checkNullOrEmptyReturn0().toFloat()
                        if (count > 0 || rate > 0) {
                            return "${count}题,\n${rate}%"
                        }
                    }
                }
                return ""
            }

        }
        // Padding half a unit on both sides keeps the first and last bars whole; 7 entries give
        // −0.5..6.5.
        chart_day_of_num.xAxis.axisMinimum = -0.5f
        chart_day_of_num.xAxis.axisMaximum = barEntries.size - 0.5f
        chart_day_of_num.description = Description().apply {
            text = ""
        }


        // The line set uses the scaled accuracy entries, so its heights match the right-hand
        // percentage axis.
        val lineDataSet = LineDataSet(linerEntries, "")

        lineDataSet.color = SkinManager.get().getColor(R.color.color_53bc8c)
        lineDataSet.lineWidth = 2f

        lineDataSet.valueTextSize = 8f
        lineDataSet.valueTextColor = SkinManager.get().getColor(R.color.black_000000)

        lineDataSet.circleColor = SkinManager.get().getColor(R.color.color_53bc8c)
        lineDataSet.circleRadius = 4f
        lineDataSet.setDrawCircles(true)
        lineDataSet.circleHoleColor = SkinManager.get().getColor(R.color.white_ffffff)
        lineDataSet.circleHoleRadius = 2.5f
        // Point labels on the accuracy line are blank; the rate appears only in the selected bar's
        // label.
        lineDataSet.valueFormatter = object : ValueFormatter() {
            override fun getPointLabel(entry: Entry?): String {
                return ""
            }
        }

        //chart左右两边的比率
        chart_day_of_num.axisRight.setLabelCount((if (dayMoreCount >= 4) 5 else 2), true)
        chart_day_of_num.axisRight.axisMinimum = 0F
        chart_day_of_num.axisRight.axisMaximum = 100F

        //左边散点下面的Y轴
        chart_day_of_num.axisLeft.setLabelCount((if (dayMoreCount < 4) 2 else 5), true)
        chart_day_of_num.axisLeft.axisMinimum = 0F
        chart_day_of_num.axisLeft.axisMaximum = dayMoreCount.toFloat()

        chart_day_of_num.description.isEnabled = false
        chart_day_of_num.legend.isEnabled = false
        chart_day_of_num.axisRight.setDrawAxisLine(false)

        chart_day_of_num.axisRight.textColor = SkinManager.get().getColor(R.color.gray_999999)
        chart_day_of_num.axisRight.textSize = 10F
        chart_day_of_num.axisRight.valueFormatter = object : ValueFormatter() {

            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString() + "%"
            }
        }

        chart_day_of_num.axisLeft.setDrawAxisLine(false)
        chart_day_of_num.axisLeft.textColor = SkinManager.get().getColor(R.color.gray_999999)
        chart_day_of_num.axisLeft.textSize = 10F
        chart_day_of_num.axisLeft.valueFormatter = object : ValueFormatter() {

            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString() + "题"
            }
        }
        chart_day_of_num.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart_day_of_num.xAxis.granularity = 1f
        chart_day_of_num.xAxis.setDrawGridLines(false)

        chart_day_of_num.xAxis.textColor = SkinManager.get().getColor(R.color.gray_333333)
        val instance = Calendar.getInstance()
        // Week labels are "MM/dd-MM/dd" ranges, so they are tilted once there are more than four
        // periods.
        if (mPresenter.currentType == 1 && list.size > 4) {
            chart_day_of_num.xAxis.labelRotationAngle = 300F
        } else {
            chart_day_of_num.xAxis.labelRotationAngle = 0F
        }
        // The x value is an index into the reversed list, and indices outside it get "". Day gives
        // "3/7" without zero padding, week "03/02-03/08" through TimeUtils, and month "3月".
        // Calendar months start at 0, hence the +1. One Calendar is reused and reset from
        // startTime on each call.
        chart_day_of_num.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                list.getOrNull(value.toInt())?.apply {
                    instance.timeInMillis = startTime
                    if (mPresenter.currentType == 0) {
                        return "${instance[Calendar.MONTH] + 1}/${instance[Calendar.DAY_OF_MONTH]}"
                    } else if (mPresenter.currentType == 1) {
                        val startTimes = TimeUtils.millis2String(instance.timeInMillis, "MM/dd")
                        instance.timeInMillis = endTime
                        val endTimes = TimeUtils.millis2String(instance.timeInMillis, "MM/dd")
                        return "$startTimes-$endTimes"
                    } else {
                        return "${instance[Calendar.MONTH] + 1}月"
                    }
                }
                return ""
            }
        }
        val lineData = LineData(lineDataSet)
        // Setting both the bar and the line data on one CombinedData makes the chart draw them on
        // a shared x-axis.
        val data = CombinedData()
        data.setData(barData)
        data.setData(lineData)
        chart_day_of_num.data = data
        //同屏范围5个数据
        chart_day_of_num.setVisibleXRangeMaximum(5F)
        // Scaling is disabled, so the five-entry window set just before can only be scrolled, not
        // zoomed out.
        chart_day_of_num.setScaleEnabled(false)
        //移动到最边上
        chart_day_of_num.moveViewToX((data.entryCount - 1).toFloat())
        chart_day_of_num.invalidate()
        chart_day_of_num.setDrawMarkers(false)

    }

    /**
     * Plots studyTime as a single line whose left axis runs from 0 to dayMoreTime, labelled in
     * hours. The point labels show each period's hours, and the x labels follow the same grouping
     * rules as the bar chart.
     */
    private fun setChartTime(
        list: MutableList<DaKaItemBean>,
        timeLineEntries: ArrayList<Entry>,
        dayMoreTime: Long,
        line_chart: LineChart
    ) {

        val instance = Calendar.getInstance()

        val lineDataSet = LineDataSet(timeLineEntries, "")

        lineDataSet.color = SkinManager.get().getColor(R.color.color_53bc8c)
        lineDataSet.lineWidth = 2f

        lineDataSet.valueTextSize = 8f
        lineDataSet.valueTextColor = SkinManager.get().getColor(R.color.black_000000)

        lineDataSet.circleColor = SkinManager.get().getColor(R.color.color_53bc8c)
        lineDataSet.circleRadius = 4f
        lineDataSet.setDrawCircles(true)
        lineDataSet.circleHoleColor = SkinManager.get().getColor(R.color.white_ffffff)
        lineDataSet.circleHoleRadius = 2.5f

        // The label divides the stored studyTime by 3600 and rounds with scale 1, so 5400 shows as
        // 1.5; a null or empty value counts as 0.
        lineDataSet.valueFormatter = object : ValueFormatter() {
            override fun getPointLabel(entry: Entry?): String {
                return "${
                    Arith.round(entry?.data?.toString().checkNullOrEmptyReturn0().toFloat().toDouble() / 60 / 60, 1)
                }"
            }
        }

        val lineData = LineData(lineDataSet)

        line_chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // Any tap selection is cleared at once. Together with drag highlighting being disabled
            // below, no highlight stays on this chart.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                line_chart.highlightValue(null)
            }

            override fun onNothingSelected() {
            }
        })

        // The right axis is turned off, so only the left time axis is drawn.
        line_chart.axisRight.isEnabled = false
        line_chart.axisRight.setDrawAxisLine(false)

        //左边散点下面的Y轴
        line_chart.axisLeft.setLabelCount(6, true)
        line_chart.axisLeft.axisMinimum = 0F
        line_chart.axisLeft.axisMaximum = dayMoreTime.toFloat()
        line_chart.axisLeft.setDrawAxisLine(false)
        line_chart.axisLeft.textColor = SkinManager.get().getColor(R.color.gray_999999)
        line_chart.axisLeft.textSize = 10F
        line_chart.axisLeft.valueFormatter = object : ValueFormatter() {

            override fun getFormattedValue(value: Float): String {
                return "${Arith.round(value.toDouble() / 60 / 60, 1)}"
            }
        }

        line_chart.description.isEnabled = false
        line_chart.legend.isEnabled = false
        // The same half-unit padding as the bar chart keeps the end points away from the edges.
        line_chart.xAxis.axisMinimum = -0.5f
        line_chart.xAxis.axisMaximum = timeLineEntries.size - 0.5f
        line_chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        line_chart.xAxis.granularity = 1f
        line_chart.xAxis.setDrawGridLines(false)
        line_chart.xAxis.textColor = SkinManager.get().getColor(R.color.gray_333333)
        if (mPresenter.currentType == 1 && list.size > 4) {
            line_chart.xAxis.labelRotationAngle = 300F
        } else {
            line_chart.xAxis.labelRotationAngle = 0F
        }
        // Uses the same label rules as the bar chart, with its own Calendar, so the two charts
        // label the same periods the same way.
        line_chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                list.getOrNull(value.toInt())?.apply {
                    instance.timeInMillis = startTime
                    if (mPresenter.currentType == 0) {
                        return "${instance[Calendar.MONTH] + 1}/${instance[Calendar.DAY_OF_MONTH]}"
                    } else if (mPresenter.currentType == 1) {
                        val startTimes = TimeUtils.millis2String(instance.timeInMillis, "MM/dd")
                        instance.timeInMillis = endTime
                        val endTimes = TimeUtils.millis2String(instance.timeInMillis, "MM/dd")
                        return "$startTimes-$endTimes"
                    } else {
                        return "${instance[Calendar.MONTH] + 1}月"
                    }
                }
                return ""
            }
        }


        line_chart.data = lineData
        //同屏范围5个数据
        line_chart.setVisibleXRangeMaximum(5F)
        line_chart.setScaleEnabled(false)
        //移动到最边上
        line_chart.moveViewToX((lineData.entryCount - 1).toFloat())
        line_chart.invalidate()
        line_chart.setHighlightPerDragEnabled(false)

    }
}
