/*
 * Shows a popup that slides up from the bottom and lets the user pick report filters in up to four
 * tag groups, seeded from the caller's current values. onCreateContentView binds the views.
 * initData then fills each ExportSelectFlowLayout, hides groups that do not apply and wires both
 * buttons. On confirm, the first selected tag of each group is read back and handed to the
 * SelectCallBack only when some value differs from what initData received. The popup closes in
 * every case, and each show call first stretches its width to the screen.
 */
package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.lib_model.widget.ExportSelectFlowLayout
import com.lorlezo.module_tiku_online.R

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class ReportSelectPopupWindow(context: Context, appType: String, type: String) :
    BasePopupWindow(context) {

    var mContext: Context? = null
    var mAppType: String = ""
    var mType: String = ""

    init {
        mContext = context
        mAppType = appType
        mType = type
    }

    var rfl_report_cut: ExportSelectFlowLayout? = null
    var rfl_report_year: ExportSelectFlowLayout? = null
    var rfl_report_type: ExportSelectFlowLayout? = null
    var rfl_report_wrong: ExportSelectFlowLayout? = null
    var tv_select_confrim: TextView? = null
    var tv_select_cancel: TextView? = null
    var tv_cut_select_title: TextView? = null
    var tv_year_select_title: TextView? = null
    var tv_type_select_title: TextView? = null
    var tv_wrong_select_title: TextView? = null


    var likeType = -1
    var like = -1


    private var originalYear = ""
    private var tempYear = ""

    /**
     * When this is null, confirm just dismisses without reporting a selection.
     */
    var mCallBack: SelectCallBack? = null

    fun setCallBack(callback: SelectCallBack) {
        this.mCallBack = callback
    }


    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_tiku_select_report)
        tv_cut_select_title = view.findViewById(R.id.tv_cut_select_title)
        tv_year_select_title = view.findViewById(R.id.tv_year_select_title)
        tv_type_select_title = view.findViewById(R.id.tv_type_select_title)
        tv_wrong_select_title = view.findViewById(R.id.tv_wrong_select_title)
        rfl_report_cut = view.findViewById(R.id.rfl_report_cut)
        rfl_report_year = view.findViewById(R.id.rfl_report_year)
        rfl_report_type = view.findViewById(R.id.rfl_report_type)
        rfl_report_wrong = view.findViewById(R.id.rfl_report_wrong)
        tv_select_confrim = view.findViewById(R.id.tv_select_confrim)
        tv_select_cancel = view.findViewById(R.id.tv_select_cancel)
        return view
    }


    /**
     * cutTemp and wrongTemp are used as tag indices, yearTagTemp as a year tag value such as "all"
     * or "select", yearTemp as a year result, and typeTemp as "all" or a question type. The
     * confirm handler captures these arguments to detect changes, so call this again whenever the
     * current filter changes.
     */
    fun initData(cutTemp: String, yearTagTemp: String, yearTemp: String, typeTemp: String, wrongTemp: String) {
        val cutTags = ArrayList<RandFlowTag>()
        cutTags.add(RandFlowTag("全部", false, false, ""))
        cutTags.add(RandFlowTag("未斩的", false, false, "1"))
        cutTags.add(RandFlowTag("已斩的", false, false, "2"))
        // The result is used as the index of the tag to check, so it must be numeric or toInt
        // throws. The tags "1" and "2" sit at indices 1 and 2, so a previously submitted tag maps
        // back to the same tag.
        val cutTagIndex = checkNullOrEmptyReturn0(cutTemp).toInt()
        rfl_report_cut?.let {
            it.setMulti(true)
            it.setData(cutTags)
            it.setCheckIndex(cutTagIndex)
        }


        val tab = TiKuOnLineHelper.getQuestionTab(mAppType)
        // The year group is only shown when the app's question tab has is_year set to "1";
        // otherwise its title and layout are hidden.
        if ("1" == tab?.`is_year`) {
            val yearTags = ArrayList<RandFlowTag>()
            val all = RandFlowTag("全部", true, false, "all")
            all.result = ""
            yearTags.add(all)


            if (yearTagTemp == "select") {
                val split = yearTemp.split(",")
                // The label runs from the last entry to the first, so yearTemp "a,b,c" gives
                // "c-a", and the tag's result keeps the full list.
                val ss = "${split.lastOrNull()}-${split.firstOrNull()}"
                val select = RandFlowTag(ss, false, false, "select")
                select.result = yearTemp
                yearTags.add(select)
            } else {
                yearTags.add(RandFlowTag("自定义", false, false, "select"))
            }

            // -1 means nothing has matched yet; coerceAtLeast(0) later falls back to the first
            // tag.
            var yearTagIndex = -1
            if (yearTagTemp == "all") {
                yearTagIndex = 0
            } else if (yearTagTemp == "select") {
                yearTagIndex = 1
            }
            // Year tags follow the two fixed tags ("all" and the custom range)
            ExampleUtil.reportYearList.forEachIndexed { index, s ->
                if (yearTagIndex == -1 && yearTemp == TiKuOnLineHelper.getYearByYearString(s)) {
                    // The offset skips the two fixed tags, so a match at list index 3 checks tag
                    // 5. Only the first matching year is used because the index is set only while
                    // still -1.
                    yearTagIndex = index + 2
                }
                val year = RandFlowTag(s, false, false, "")
                year.result = TiKuOnLineHelper.getYearByYearString(s)
                yearTags.add(year)
            }
            rfl_report_year?.let {
                it.setMulti(true)
                // Absent max or min years are passed as empty strings.
                it.setData(yearTags, tab.`max_year` ?: "", tab.`min_year` ?: "")
                it.setCheckIndex(yearTagIndex.coerceAtLeast(0))
            }
        } else {
            tv_year_select_title?.gone()
            rfl_report_year?.gone()
        }

        val questionTab = TiKuOnLineHelper.getSelectQuestionType(mAppType)
        val enable = questionTab.getKey() == "questionType"
        (questionTab.getValue() ?: ArrayList()).let { questionTypes ->
            if (questionTypes.size > 1) {
                val typeTags = ArrayList<RandFlowTag>()
                val all = RandFlowTag("全部", true, false, "all")
                all.result = ""
                typeTags.add(all)
                var typeTagIndex = -1
                if (typeTemp == "all") {
                    typeTagIndex = 0
                }
                questionTypes.forEachIndexed { index, item ->
                    if (typeTagIndex == -1 && typeTemp == item) {
                        // Adds 1 to skip the leading "all" tag, so the type at list index 0 is tag
                        // 1.
                        typeTagIndex = index + 1
                    }
                    val typeName = TiKuOnLineHelper.getTypeNameByType(item)
                    val typeItem = RandFlowTag(typeName, false, false, "")
                    typeItem.result = item
                    typeTags.add(typeItem)
                }
                rfl_report_type?.let {
                    it.setMulti(true)
                    it.setData(typeTags)
                    it.setCheckIndex(typeTagIndex.coerceAtLeast(0))
                }
            } else {
                tv_type_select_title?.gone()
                rfl_report_type?.gone()
            }
        }


        // The wrong-count group does not apply to the "collect" type, so its title and layout are
        // hidden.
        if (mType == "collect") {
            tv_wrong_select_title?.gone()
            rfl_report_wrong?.gone()
        }
        val wrongTags = ArrayList<RandFlowTag>()
        // Same index rule as the cut group: the tags "1" to "3" sit at indices 1 to 3.
        val wrongTagIndex = checkNullOrEmptyReturn0(wrongTemp).toInt()
        wrongTags.add(RandFlowTag("全部", false, false, ""))
        wrongTags.add(RandFlowTag("错1次", false, false, "1"))
        wrongTags.add(RandFlowTag("错2次", false, false, "2"))
        wrongTags.add(RandFlowTag("错3次及以上", false, false, "3"))
        rfl_report_wrong?.let {
            it.setMulti(true)
            it.setData(wrongTags) {

            }
            it.setCheckIndex(wrongTagIndex.coerceAtLeast(0))
        }


        tv_select_cancel?.clickWithTrigger {
            dismiss()
        }
        tv_select_confrim?.clickWithTrigger {
            // Missing views or groups with no selection fall back to "" here and for type and
            // wrong, and to "all" for the year tag.
            val cut = rfl_report_cut?.getSelectedFirstTab()?.tag?.toString() ?: ""
            val yearTag = rfl_report_year?.getSelectedFirstTab()?.tag?.toString() ?: "all"
            // The year is read from the tag's result, not its tag, so it holds the year list or
            // single year set in initData.
            val year = rfl_report_year?.getSelectedFirstTab()?.result ?: ""
            val type = rfl_report_type?.getSelectedFirstTab()?.result ?: ""
            val wrong = rfl_report_wrong?.getSelectedFirstTab()?.tag?.toString() ?: ""
            // Compares against the values captured from initData, so confirming an unchanged
            // selection triggers no callback.
            if (cut != cutTemp || yearTag != yearTagTemp || year != yearTemp || type != typeTemp || wrong != wrongTemp) {
                mCallBack?.submit(cut, yearTag, year, type, wrong)
            }
            dismiss()
        }

    }


    /**
     * Slides in from the bottom edge.
     */
    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.BOTTOM))
            .toShow()
    }

    /**
     * Slides back out toward the bottom edge.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.BOTTOM))
            .toDismiss()
    }


    /**
     * Both show overloads resize first and read the home selected year before delegating, so keep
     * them in step.
     */
    override fun showPopupWindow(anchorView: View?) {
        resize()
        originalYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        super.showPopupWindow(anchorView)
    }

    override fun showPopupWindow() {
        resize()
        originalYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        super.showPopupWindow()
    }

    private fun resize() {
        context?.let {
            // Converts the current configuration's screen width in dp to pixels, giving a
            // full-width popup. It is recomputed on each show, so a changed configuration is
            // picked up.
            setWidth(dp2px(it.resources.configuration.screenWidthDp, context))
        }
    }

    /**
     * Receives the cut tag, year tag, year result, type result and wrong tag, in that order.
     */
    interface SelectCallBack {
        fun submit(cutTemp: String, yearTag: String, yearTemp: String, typeTemp: String, wrongTemp: String)
    }
}
