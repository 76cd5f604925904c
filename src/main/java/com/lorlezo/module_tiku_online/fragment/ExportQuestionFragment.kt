/*
 * Shows export settings for a set of questions and a scaled-down preview of the exported page, and
 * starts the export when the button is tapped. The presenter owns the state: the source flags, the
 * chosen tag values and the sample questions in tempQList. showTags binds five option groups, and
 * each pick writes a tag into the presenter. The first four groups then rebuild the preview with
 * changeExportExample, which sets the text size and calls changeExportTypeStr to fill one, two or
 * three columns. The export button's tag gates the click, and downPdf hands a finished file URL to
 * ExportDownHelper.
 */
package com.lorlezo.module_tiku_online.fragment

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.ReportTempQBean
import com.lorlezo.lib_model.bean.tiku.ExportFlowTag
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.lib_model.widget.ExportFlowLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.ExportQuestionContract
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.presenter.ExportQuestionPresenter
import kotlinx.android.synthetic.main.fragment_export_question.*

/**
 * 可导出试题
 */
class ExportQuestionFragment : BasePresenterFragment<String, ExportQuestionContract.View, ExportQuestionContract.Presenter>(),ExportQuestionContract.View {
    override fun getPresenter() = mPresenter
    private val mPresenter = ExportQuestionPresenter()
    override fun initLayoutId() = R.layout.fragment_export_question
    var exportHelper:ExportHelper?=null
    override fun initView() {
        // The helper is built before any click can happen, so the click handler's exportHelper
        // calls only skip if initView has not run.
        exportHelper=ExportHelper(mActivity as AppCompatActivity,mPresenter.fromType)
        // On the book path the button is enabled at once. Otherwise the tag stays unset until
        // init2 reports back, and a click in that gap falls through to the toast below.
        if(mPresenter.isFromBook){
            tv_export.tag=1
            tv_export.text="立即导出"
        }else {
            // The callback's flag picks the button state: true sets tag 1 with the export label,
            // false sets tag 0 with the label offering to enable export.
            exportHelper?.init2(mPresenter.appId,mPresenter.appType){
                if(it){
                    tv_export.tag=1
                    tv_export.text="立即导出"
                }else{
                    tv_export.tag=0
                    tv_export.text="立即开通【导出】功能"
                }
            }

        }
        tv_export.clickWithTrigger {
            val exportTag=tv_export.tag
            // Tags 1 and 0 take the same route here. Any other value, including the unset null
            // before init2 answers, only shows a toast.
            if(exportTag == 1 || exportTag == 0){
                if(mPresenter.isFromBook){
                    mPresenter.requestBookExport()
                }else{
                    // On the question-bank path the helper gets the tab key, and the presenter's
                    // export request runs only from the helper's callback.
                    exportHelper?.showExport(mPresenter.tabKey) {
                        mPresenter.requestTiKuExport()
                    }
                }
            }else {
                ToastUtils.showShort("正在获取导出信息")
            }

        }
    }

    // Each group's callback stores the selected value as a string tag. The preview code compares
    // these as "1", "2", "3", "12", "14" and "16".
    override fun showTags(tag1: MutableList<ExportFlowTag>, tag2: MutableList<ExportFlowTag>, tag3: MutableList<ExportFlowTag>,tag4: MutableList<ExportFlowTag>,tag5: MutableList<ExportFlowTag>) {
        efl_type.setData(tag1){
            mPresenter.tagType = it
            changeExportExample()
        }
        efl_distance.setData(tag2){
            mPresenter.tagDistance = it
            changeExportExample()
        }
        efl_font.setData(tag3){
            mPresenter.tagFont = it
            changeExportExample()
        }
        efl_location.setData(tag4){
            mPresenter.tagLocation = it
            changeExportExample()
        }
        // The format choice is stored but does not redraw the preview, because neither preview
        // method reads tagFormat.
        efl_format.setData(tag5){
            mPresenter.tagFormat=it
        }
        // These are the default selections. Font uses index 1, which differs from the other
        // groups, and all the others start at index 0.
        efl_type.setCheckIndex(0)
        efl_distance.setCheckIndex(0)
        efl_font.setCheckIndex(1)
        efl_location.setCheckIndex(0)
        efl_format.setCheckIndex(0)
        // Redraws the preview once after all defaults are applied.
        changeExportExample()
    }

    // Downloads the file produced by an export request, using the activity as the host.
    override fun downPdf(url: String, name: String) {
        ExportDownHelper.downLoadFile(mActivity as AppCompatActivity,url,name)
    }

    // Font tags "12", "14" and "16" map to preview sizes 6, 8 and 10, passed to TextView.textSize
    // in sp. Any other tag keeps the current size while the column text is still rebuilt.
    private fun changeExportExample() {
        changeExportTypeStr()
        when(mPresenter.tagFont){
            "12"->{
                tv_column_1.textSize = 6f
                tv_column_2.textSize = 6f
                tv_column_3.textSize = 6f
            }
            "14"->{
                tv_column_1.textSize = 8f
                tv_column_2.textSize = 8f
                tv_column_3.textSize = 8f
            }
            "16"->{
                tv_column_1.textSize = 10f
                tv_column_2.textSize = 10f
                tv_column_3.textSize = 10f
            }

        }
    }

    // tagType sets the column count. "3" lays out questions 0–3, 4–7 and 8 in three columns, so
    // tempQList needs at least 9 items. "2" lays out 0–3 and 4–5, which needs 6 items. Any other
    // value shows only questions 0–3 in one column. Fewer items than the layout needs throws an
    // index error.
    private fun changeExportTypeStr() {
        if(mPresenter.tagType == "3"){
            val columnSpannable1=SpanUtils()
            val columnSpannable2=SpanUtils()
            val columnSpannable3=SpanUtils()
            for (i in 0..3) {
                val reportTempQBean = mPresenter.tempQList[i]
                columnSpannable1.append(reportTempQBean.title)
                // With location "2", each answer is shown inline after the title in parentheses.
                // Other values show an empty "( )".
                if(mPresenter.tagLocation == "2"){
                    columnSpannable1.append("("+reportTempQBean.answer+")")
                }else{
                    columnSpannable1.append("( )")
                }
                columnSpannable1.append("\n")
                // Each option gets its own line, and a blank line closes the question.
                for (s in reportTempQBean.option) {
                    columnSpannable1.append(s).append("\n")
                }
                columnSpannable1.append("\n")
                // Spacing "2" adds a second blank line, which widens the gap between questions.
                if(mPresenter.tagDistance == "2"){
                    columnSpannable1.append("\n")
                }
            }
            for (i in 4 .. 7) {
                val reportTempQBean = mPresenter.tempQList[i]
                columnSpannable2.append(reportTempQBean.title)
                if(mPresenter.tagLocation == "2"){
                    columnSpannable2.append("("+reportTempQBean.answer+")")
                }else{
                    columnSpannable2.append("( )")
                }
                columnSpannable2.append("\n")
                for (s in reportTempQBean.option) {
                    columnSpannable2.append(s).append("\n")
                }
                columnSpannable2.append("\n")
                if(mPresenter.tagDistance == "2"){
                    columnSpannable2.append("\n")
                }
            }
            val reportTempQBean = mPresenter.tempQList[8]
            columnSpannable3.append(reportTempQBean.title)
            if(mPresenter.tagLocation == "2"){
                columnSpannable3.append("("+reportTempQBean.answer+")")
            }else{
                columnSpannable3.append("( )")
            }
            columnSpannable3.append("\n")
            for (s in reportTempQBean.option) {
                columnSpannable3.append(s).append("\n")
            }
            columnSpannable3.append("\n")
            if(mPresenter.tagDistance == "2"){
                columnSpannable3.append("\n")
            }
            // Location "1" adds an answer key to the last column, covering every question shown.
            // For example, if the first answer is "A", the key's first line is "1.A".
            if (mPresenter.tagLocation == "1") {
                columnSpannable3.append("参考答案").append("\n")
                for (i in 0..8) {
                    columnSpannable3.append((i + 1).toString() + "." + mPresenter.tempQList[i].answer).append("\n")

                }

            }
            tv_column_1.text = columnSpannable1.create()
            tv_column_2.text = columnSpannable2.create()
            tv_column_3.text = columnSpannable3.create()
            // Both dividers and the second and third columns are shown, since a one- or two-column
            // preview may have hidden them.
            tv_line_column_2.visible()
            tv_line_column_3.visible()
            tv_column_2.visible()
            tv_column_3.visible()

        }else if(mPresenter.tagType == "2"){
            val columnSpannable1=SpanUtils()
            for (i in 0..3) {
                val reportTempQBean = mPresenter.tempQList[i]
                columnSpannable1.append(reportTempQBean.title)
                if(mPresenter.tagLocation == "2"){
                    columnSpannable1.append("("+reportTempQBean.answer+")")
                }else{
                    columnSpannable1.append("( )")
                }
                columnSpannable1.append("\n")
                for (s in reportTempQBean.option) {
                    columnSpannable1.append(s).append("\n")
                }
                columnSpannable1.append("\n")
                if(mPresenter.tagDistance == "2"){
                    columnSpannable1.append("\n")
                }
            }
            val columnSpannable2=SpanUtils()
            for (i in 4 .. 5) {
                val reportTempQBean = mPresenter.tempQList[i]
                columnSpannable2.append(reportTempQBean.title)
                if(mPresenter.tagLocation == "2"){
                    columnSpannable2.append("("+reportTempQBean.answer+")")
                }else{
                    columnSpannable2.append("( )")
                }
                columnSpannable2.append("\n")
                for (s in reportTempQBean.option) {
                    columnSpannable2.append(s).append("\n")
                }
                columnSpannable2.append("\n")
                if(mPresenter.tagDistance == "2"){
                    columnSpannable2.append("\n")
                }
            }
            // In the two-column layout the key goes after question 6 in the second column and
            // lists answers 1 through 6.
            if (mPresenter.tagLocation == "1") {
                columnSpannable2.append("参考答案").append("\n")
                for (i in 0..5) {
                    columnSpannable2.append((i + 1).toString() + "." + mPresenter.tempQList[i].answer).append("\n")
                }
            }

            tv_column_1.text = columnSpannable1.create()
            tv_column_2.text = columnSpannable2.create()
            tv_line_column_2.visible()
            // The third column and its divider are hidden, and the second column and its divider
            // are shown.
            tv_line_column_3.gone()
            tv_column_2.visible()
            tv_column_3.gone()
        }else{
            val columnSpannable1=SpanUtils()
            for (i in 0..3) {
                val reportTempQBean = mPresenter.tempQList[i]
                columnSpannable1.append(reportTempQBean.title)
                if(mPresenter.tagLocation == "2"){
                    columnSpannable1.append("("+reportTempQBean.answer+")")
                }else{
                    columnSpannable1.append("( )")
                }
                columnSpannable1.append("\n")
                for (s in reportTempQBean.option) {
                    columnSpannable1.append(s).append("\n")
                }
                columnSpannable1.append("\n")
                if(mPresenter.tagDistance == "2"){
                    columnSpannable1.append("\n")
                }
            }
            // In the single-column layout the key lists only the four questions shown.
            if (mPresenter.tagLocation == "1") {
                columnSpannable1.append("参考答案").append("\n")
                for (i in 0..3) {
                    columnSpannable1.append((i + 1).toString() + "." + mPresenter.tempQList[i].answer).append("\n")
                }
            }
            tv_column_1.text = columnSpannable1.create()
            // The other columns and dividers are hidden, so only the first column stays visible.
            tv_line_column_2.gone()
            tv_line_column_3.gone()
            tv_column_2.gone()
            tv_column_3.gone()
        }
    }
}
