/*
 * Shows one week of study statistics and lets the user share a snapshot of it. The View contract
 * methods fill the page: showStartEndTime writes the date range into the normal and share titles,
 * and showData fills the summary texts and the three optional time cards, then builds a combined
 * chart of per-day question bars and accuracy-rate line. initView offsets both top bars for the
 * status bar and wires the clicks. Sharing makes the hidden share scroll view visible and copies a
 * bitmap of the page into it. Each channel then renders ll_share_layout to a bitmap, and closing
 * the dialog hides the share view again.
 */
package com.lorlezo.module_tiku.fragment

import android.content.Context
import android.graphics.Color
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.charts.CombinedChart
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
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.DayStatisticsBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.DailyStudyTimePopWindow
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.StudyInWeekContract
import com.lorlezo.module_tiku.presenter.StudyInWeekPresenter
import com.wind.me.xskinloader.SkinManager
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote

import io.reactivex.Observable

import java.util.Calendar

class StudyInWeekFragment : BasePresenterFragment<String, StudyInWeekContract.View, StudyInWeekContract.Presenter>(),
    StudyInWeekContract.View {

    /**
     * Hands the base class the instance held in mPresenter, so the presenter it uses is the same
     * object this fragment keeps.
     */
    override fun getPresenter(): IPresenter<StudyInWeekContract.View> {
        return mPresenter
    }

    /**
     * Created together with the fragment, so it already exists when the base class asks
     * getPresenter for it.
     */
    var mPresenter: StudyInWeekPresenter = StudyInWeekPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_study_in_week
    }

    /**
     * Both the visible top bar and the one inside the share layout get the status-bar margin, so
     * the page and its shared image keep the same header offset.
     */
    override fun initView() {

        requireView().findViewById<RelativeLayout>(R.id.rl_bar_layout).topNewMarginStatusBarHeight()
        requireView().findViewById<RelativeLayout>(R.id.rl_bar_layout_share).topNewMarginStatusBarHeight()

        setClickListener()
    }

    /**
     * All handlers look views up through requireView, so they can only be attached after the view
     * exists, which initView guarantees.
     */
    private fun setClickListener() {
        requireView().findViewById<RelativeLayout>(R.id.rl_right).clickWithTrigger {
            showShareDialog()
        }
        requireView().findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finishActivity()
        }
        // Tapping the row toggles the daily-study-time popup: a second tap while it is showing
        // dismisses it instead of opening another one.
        requireView().findViewById<LinearLayout>(R.id.ll_time_des).clickWithTrigger {
            if (timePop.isShowing()) {
                timePop.dismiss()
            } else {
                timePop.showPopupWindow(requireView().findViewById<ImageView>(R.id.iv_time_des))
            }
        }
    }

    /**
     * Built lazily on first tap, when mActivity is available. Its background colour has a zero
     * alpha byte, so it is fully transparent, and a tap outside it closes it.
     */
    val timePop: DailyStudyTimePopWindow by lazy {
        DailyStudyTimePopWindow(mActivity as Context).apply {
            setPopupGravity(Gravity.BOTTOM)
            setBackgroundColor(Color.parseColor("#00ffffff"))
            setOutSideDismiss(true)
        }
    }

    /**
     * The order of steps matters. nsv_share is made visible, and iv_share_content then receives a
     * bitmap of ll_layout, the page as it currently looks. Only after that do the channel buttons
     * render ll_share_layout, so the image they share includes that copy of the page.
     */
    fun showShareDialog() {
        requireView().findViewById<NestedScrollView>(R.id.nsv_share).visible()
        requireView().findViewById<ImageView>(R.id.iv_share_content).setImageBitmap(ImageShowUtils.view2Bitmap(requireView().findViewById<LinearLayout>(R.id.ll_layout)))
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_share_study_in_week) { dialog, view ->
            view.findViewById<View>(R.id.ll_wx_friend).clickWithTrigger {
                ShareUtils.sharePicWeiXin(mActivity, ImageShowUtils.view2Bitmap(requireView().findViewById<LinearLayout>(R.id.ll_share_layout)), mShareListener)
                dialog.doDismiss()
            }
            view.findViewById<View>(R.id.ll_wx_around).clickWithTrigger {
                ShareUtils.sharePicWeiXinCircle(mActivity, ImageShowUtils.view2Bitmap(requireView().findViewById<LinearLayout>(R.id.ll_share_layout)), mShareListener)
                dialog.doDismiss()
            }
            view.findViewById<View>(R.id.ll_xhs).clickWithTrigger {
                // The file name comes from the current time in milliseconds, so each share writes
                // a new file. The note later reads the file back from path + fileName, the same
                // string concatenation used for saving.
                val fileName = "${TimeUtil.currentTimeMillis()}.jpg"
                val path = AppTypeUtil.getXHSImagePath()
                // Rendering and saving happen inside an Observable scheduled through
                // ioToMainThread. The note is built only in the success callback, which runs after
                // onNext, so the file has already been written when it is read back.
                Observable.create<Boolean> {
                    val read = ImageShowUtils.view2Bitmap(requireView().findViewById<LinearLayout>(R.id.ll_share_layout))
                    DonwloadSaveImg.saveBitmap(read, fileName, path)
                    it.onNext(true)
                    it.onComplete()
                }.ioToMainThread().subscribe(
                    {
                        val note = XhsNote()
                        note.setImageInfo(
                            XhsImageInfo(
                                listOf(
                                    XhsImageResourceBean(
                                        FileUtils.getFileByPath(path + fileName)
                                    )
                                )
                            )
                        )
                        // The callback is registered on XhsShareSdk itself rather than on this
                        // note. onError is left empty, so failures are only toasted through
                        // onError2. onDestroyView clears the registration.
                        XhsShareSdk.setShareCallback(object : XhsShareCallback {
                            override fun onError(
                                result: String,
                                code: Int,
                                message: String,
                                throwable: Throwable?
                            ) {
                            }

                            override fun onError2(
                                result: String,
                                code: Int,
                                subCode: Int,
                                message: String,
                                throwable: Throwable?
                            ) {
                                ToastUtils.showShort("分享失败")
                            }

                            override fun onSuccess(result: String?) {
                                ToastUtils.showShort("分享成功")
                            }
                        })
                        // Unlike the other channels, this branch leaves the share dialog open
                        // after handing the note to the SDK.
                        XhsShareSdk.shareNote(context, note)
                    }, {
                    ToastUtils.showShort("分享失败")
                    }
                ).apply {
                    // The subscription is passed to addDispose, so the base class can dispose of
                    // it together with the fragment.
                    addDispose(this)
                }
            }
            view.findViewById<View>(R.id.ll_weibo).clickWithTrigger {
                ShareUtils.sharePicSina(mActivity, ImageUtils.view2Bitmap(requireView().findViewById<LinearLayout>(R.id.ll_share_layout)), mShareListener)
                dialog.doDismiss()
            }
            view.findViewById<View>(R.id.ll_qq).clickWithTrigger {
                ShareUtils.sharePicQQ(mActivity, ImageShowUtils.view2Bitmap(requireView().findViewById<LinearLayout>(R.id.ll_share_layout)), mShareListener)
                dialog.doDismiss()
            }
            view.findViewById<View>(R.id.ll_down_img).clickWithTrigger {
                // Saving to the gallery needs storage permission. If it is granted, the image is
                // saved and the dialog closes. If it is refused, an explanation dialog appears and
                // the share dialog stays open.
                PermissionManager.storage(mActivity, {
                    DonwloadSaveImg.donwloadImg(mActivity as Context, ImageShowUtils.view2Bitmap(requireView().findViewById<LinearLayout>(R.id.ll_share_layout)))
                    dialog.doDismiss()
                }, {
                    DialogHelper.showNeedPermissionDialog2(mActivity as Context, resources.getString(R.string.permission_4)) {
                        it.dismiss()
                    }
                })
            }
            view.findViewById<View>(R.id.tv_cancel).clickWithTrigger {
                dialog.doDismiss()
            }
            // Every way of closing the dialog ends here, including cancel, a back press or an
            // outside tap (it is cancelable), so the share view never stays visible behind the
            // page.
            dialog.setOnDismissListener {
                requireView().findViewById<NestedScrollView>(R.id.nsv_share).gone()
            }
        }.setCancelable(true)
            .setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
    }

    /**
     * A successful share is not reported to the user. Only errors and cancellations show a toast.
     */
    private val mShareListener: ShareUtils.ShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {}
        override fun onError(type: ShareUtils.SHARE_TYPE, e: Throwable) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. For example, a start on 4 March in the device
     * time zone gives "3月4日" for both titles and "3.4" for the data header.
     */
    override fun showStartEndTime(start: Long, end: Long) {
        val date = Calendar.getInstance()
        date.timeInMillis = start
        val startTimeStr = (date.get(Calendar.MONTH) + 1).toString() + "月" + date.get(Calendar.DAY_OF_MONTH).toString() + "日"
        val startTimeStrPoint = (date.get(Calendar.MONTH) + 1).toString() + "." + date.get(Calendar.DAY_OF_MONTH).toString()
        date.timeInMillis = end
        val endTimeStr = (date.get(Calendar.MONTH) + 1).toString() + "月" + date.get(Calendar.DAY_OF_MONTH).toString() + "日"
        val endTimeStrPoint = (date.get(Calendar.MONTH) + 1).toString() + "." + date.get(Calendar.DAY_OF_MONTH).toString()
        requireView().findViewById<TextView>(R.id.tv_title_start_end).text = "$startTimeStr-$endTimeStr"
        requireView().findViewById<TextView>(R.id.tv_title_start_end_share).text = "$startTimeStr-$endTimeStr"
        requireView().findViewById<TextView>(R.id.tv_start_end).text = "本周数据（$startTimeStrPoint-$endTimeStrPoint）"
    }

    /**
     * Count, rate and time arguments arrive as strings. Empty values are turned into "0" through
     * checkNullOrEmptyReturn0 before any number conversion.
     */
    override fun showData(
        list: List<DayStatisticsBean>,
        moreDes: String,
        earliestTime: String,
        earliestStr: String,
        latestTime: String,
        latestStr: String,
        longTime: String,
        longStr: String,
        totalCount: String,
        dayCount: String,
        rate: String,
        studyTime: String,
        dayMoreCount: Int
    ) {
        requireView().findViewById<TextView>(R.id.tv_total_num).text = totalCount
        requireView().findViewById<TextView>(R.id.tv_more_des).text = moreDes
        requireView().findViewById<TextView>(R.id.tv_total_num_1).text = totalCount
        requireView().findViewById<TextView>(R.id.tv_day_num).text = dayCount
        requireView().findViewById<TextView>(R.id.tv_rate).text = SpanUtils().append(rate).append("%").setSpans(
            RelativeSizeSpan(0.7f)).create()
        // studyTime is taken as seconds and converted to milliseconds. For example, "90" becomes
        // 90000L before it is formatted.
        requireView().findViewById<TextView>(R.id.tv_total_time).text = TimeUtil.getLongElapseTimeStudy(studyTime.checkNullOrEmptyReturn0().toInt() * 1000L)
        // An empty time string hides its card. The card is only hidden here and never made visible
        // again in this method.
        if (earliestTime.isEmpty()) {
            requireView().findViewById<XUILinearLayout>(R.id.xll_earliest).gone()
        } else {
            requireView().findViewById<TextView>(R.id.tv_earliest).text = earliestStr
            requireView().findViewById<TextView>(R.id.tv_earliest_time).text = earliestTime
        }
        if (latestTime.isEmpty()) {
            requireView().findViewById<XUILinearLayout>(R.id.xll_latest).gone()
        } else {
            requireView().findViewById<TextView>(R.id.tv_latest).text = latestStr
            requireView().findViewById<TextView>(R.id.tv_latest_time).text = latestTime
        }
        if (longTime.isEmpty()) {
            requireView().findViewById<XUILinearLayout>(R.id.xll_long).gone()
        } else {
            requireView().findViewById<TextView>(R.id.tv_long).text = longStr
            requireView().findViewById<TextView>(R.id.tv_long_time).text = longTime
        }

        // Each day's list index becomes its x position, so list order must match the weekday
        // labels: index 0 is "一" and index 6 is "日".
        val questionEntries: ArrayList<BarEntry> = ArrayList()
        var maxQuestion = 0f
        var maxRateNum = 0f
        val rateEntries: ArrayList<Entry> = ArrayList()
        list.forEachIndexed { index: Int, dayStatisticsBean: DayStatisticsBean ->
            val question = dayStatisticsBean.question_count.checkNullOrEmptyReturn0().toFloat()
            val rate = dayStatisticsBean.rate.checkNullOrEmptyReturn0().toFloat()
            if (question > maxQuestion) {
                maxQuestion = question
            }
            if (rate > maxRateNum) {
                maxRateNum = rate
            }
            questionEntries.add(BarEntry(index.toFloat(), question))
            // The rate line is scaled into the left axis range, so it shares the bars' y scale.
            // For example, rate "80" with dayMoreCount 50 is plotted at 80 * 50 / 100 = 40, which
            // sits at 80% of the left axis height and lines up with 80% on the 0–100 right axis.
            // The raw rate string is kept as entry data for the point label.
            rateEntries.add(Entry(index.toFloat(), (dayStatisticsBean.rate.checkNullOrEmptyReturn0().toDouble() * dayMoreCount / 100).toFloat(), dayStatisticsBean.rate))
        }
        val barDataSet = BarDataSet(questionEntries, "")
        barDataSet.color = SkinManager.get().getColor(R.color.blue_3982f7)
        val data = BarData()
        data.addDataSet(barDataSet)
        data.setValueTextSize(8f)
        data.setValueTextColor(SkinManager.get().getColor(R.color.black_000000))
        data.barWidth = 0.5f
        data.setValueFormatter(object : ValueFormatter() {
            // Only bars equal to the week's maximum get a label, and a zero maximum labels none.
            // For counts 3, 7, 7 both bars of 7 show "7题", and the 3 shows nothing.
            override fun getFormattedValue(value: Float): String = if (value == maxQuestion && value > 0) value.toInt().toString() + "题" else ""
        })
        // Half a unit of padding on each side centres the bars on their slots. With 7 entries the
        // x range is -0.5 to 6.5.
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).xAxis.axisMinimum = -0.5f
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).xAxis.axisMaximum = questionEntries.size - 0.5f
        val description = Description()
        description.text = ""             //更改文字
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).description = description

        val scatterDataSet: LineDataSet = LineDataSet(rateEntries, "")
        scatterDataSet.color = SkinManager.get().getColor(R.color.color_53bc8c)
        scatterDataSet.lineWidth = 1f // 设置线的宽度
        scatterDataSet.valueTextSize = 8f
        scatterDataSet.valueTextColor = SkinManager.get().getColor(R.color.black_000000)
        scatterDataSet.valueFormatter = object : ValueFormatter() {
            override fun getPointLabel(entry: Entry?): String {
                val value = entry?.data?.toString()
                // The label compares the unscaled rate stored in the entry's data with maxRateNum,
                // so only the day or days with the highest rate show "value%".
                return if (value.checkNullOrEmptyReturn0().toFloat() == maxRateNum && maxRateNum > 0) "$value%" else ""
            }
        }
        // Both axes use the same forced label count, so their grid lines coincide. With
        // dayMoreCount 8 the left axis shows 0, 2, 4, 6, 8 and the right axis shows 0, 25, 50, 75,
        // 100. Below 4, only the two end labels are drawn.
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisRight.setLabelCount(
            if (dayMoreCount >= 4) 5 else 2,
            true)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisRight.axisMinimum = 0f
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisRight.axisMaximum = 100f
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisLeft.setLabelCount(if (dayMoreCount >= 4) 5 else 2, true)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisLeft.axisMinimum = 0f
        // The left axis top is dayMoreCount rather than the largest bar. A day whose count exceeds
        // it goes past the top of the axis, and a dayMoreCount of 0 leaves the axis with no
        // height.
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisLeft.axisMaximum = dayMoreCount.toFloat()
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).description.isEnabled = false
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).legend.isEnabled = false
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisRight.setDrawAxisLine(false)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisRight.textColor = SkinManager.get().getColor(R.color.gray_999999)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisRight.textSize = 10f
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisRight.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString() + "%"
            }
        }
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisLeft.setDrawAxisLine(false)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisLeft.textColor = SkinManager.get().getColor(R.color.gray_999999)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisLeft.textSize = 10f
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString() + "题"
            }
        }
        val xValues = arrayListOf("一", "二", "三", "四", "五", "六", "日")
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).xAxis.position = XAxis.XAxisPosition.BOTTOM
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).xAxis.granularity = 1f
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).xAxis.setDrawGridLines(false)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).xAxis.textColor = SkinManager.get().getColor(R.color.gray_333333)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Positions are truncated to an index, and any index outside the seven names gets
                // an empty label instead of an exception.
                return xValues.getOrNull(value.toInt()) ?: ""
            }
        }

        val lineData = LineData()
        lineData.addDataSet(scatterDataSet)

        val combinedData = CombinedData()
        // CombinedData keeps one BarData and one LineData side by side, so both series are drawn
        // on the same chart and x axis.
        combinedData.setData(data)
        combinedData.setData(lineData)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).data = combinedData
        // The chart is redrawn with the new data, and then the bars and line grow in vertically
        // over one second.
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).invalidate()
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).animateY(1000)
        requireView().findViewById<CombinedChart>(R.id.chart_day_of_num).setDrawMarkers(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The share callback was registered on the SDK-wide XhsShareSdk, so clearing it here stops
        // the SDK from calling back into, or keeping a reference to, this fragment after its view
        // is gone.
        XhsShareSdk.setShareCallback(null)
    }
}
