/*
 * Collects export options for a question set and asks the model layer to package them into a
 * downloadable file. initData fills the public fields from the launch Bundle and builds the sample
 * questions. refresh pushes the option tag groups to the view. Either request method reads the
 * current field values, so initData must run before them. Each request runs on the IO scheduler,
 * returns to the main thread, hands the result and a name from getExportName to the view, and
 * registers its subscription with addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.ReportTempQBean
import com.lorlezo.lib_model.bean.tiku.ExportFlowTag
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.ExportQuestionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date

class ExportQuestionPresenter : BasePresenter<ExportQuestionContract.View>(),
    ExportQuestionContract.Presenter {

    //公用参数
    var appId = ""
    var appType = ""

    var fromType = 0
    var tabKey = ""
    var tabName = ""
    var mChapterIds = ""
    var bookId = ""
    /**
     * Derived in initData from bookId and used by getExportName to decide where tabName goes in
     * the file name.
     */
    var isFromBook: Boolean = false// 是否从书本导出（book_id 不为空且不为 0）

    // 选中题目参数
    var selectYear = ""//selectYear  等于5 等于10 等于 逗号
    var selectIsChop = ""//1 未斩 2 已斩
    var selectWrong = ""//1 做错1次 2 做错2次 3 做错3次
    var selectType = ""

    // 题目解析参数
    var tagType = "1"//1:单栏 2:双栏 3:三栏
    var tagDistance = "1"//1:紧凑 2:宽松
    var tagFont = "14"//12:小、14:中、16:大
    var tagLocation = "1"//1:试卷末尾、2:每道题后面
    var tagFormat = "pdf"//格式
    // 模板示例题
    var tempQList = arrayListOf<ReportTempQBean>()


    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()

        // A missing key or a null bundle both give 0, which the export code treats as wrong
        // questions.
        fromType = bundle?.getInt("from_type_") ?: 0
        tabKey = bundle?.getString("tab_key") ?: ""
        tabName = bundle?.getString("tab_name") ?: ""
        mChapterIds = bundle?.getString("chapter_id") ?: ""
        selectIsChop = bundle?.getString("EXPORT_S_CUT") ?: ""
        selectType = bundle?.getString("EXPORT_S_TYPE") ?: ""
        selectWrong = bundle?.getString("EXPORT_S_WRONG") ?: ""
        selectYear = bundle?.getString("EXPORT_S_YEAR") ?: ""
        bookId = bundle?.getString("book_id") ?: ""
        // True unless the processed book id equals "0"; for example, bookId "0" gives false.
        isFromBook = bookId.checkNullOrEmptyReturn0() != "0"

        initTempQBean()
    }

    override fun refresh() {
        initFlawTag()
    }

    /**
     * Builds five tag groups whose second values are the codes the tag* fields hold, and passes
     * them to showTags in the order layout, spacing, font size, answer location, file format.
     */
    private fun initFlawTag() {
        val typesList = arrayListOf<ExportFlowTag>()
        typesList.add(ExportFlowTag("单栏", "1"))
        typesList.add(ExportFlowTag("双栏", "2"))
        typesList.add(ExportFlowTag("三栏", "3"))

        val allParams = arrayListOf<ExportFlowTag>()
        allParams.add(ExportFlowTag("紧凑", "1"))
        allParams.add(ExportFlowTag("宽松", "2"))

        val typefaces = arrayListOf<ExportFlowTag>()
        typefaces.add(ExportFlowTag("小", "12"))
        typefaces.add(ExportFlowTag("中", "14"))
        typefaces.add(ExportFlowTag("大", "16"))

        val locations = arrayListOf<ExportFlowTag>()
        locations.add(ExportFlowTag("试卷末尾", "1"))
        locations.add(ExportFlowTag("每道题后面", "2"))

        val formats = arrayListOf<ExportFlowTag>()
        formats.add(ExportFlowTag("PDF", "pdf"))
        formats.add(ExportFlowTag("Word", "word"))
        mView.showTags(typesList, allParams, typefaces, locations, formats)
    }

    /**
     * 基础模板题
     */
    private fun initTempQBean() {
        // Fixed sample questions, not fetched from the model, used only as template examples.
        val tempQ1 = ReportTempQBean()
        tempQ1.title = "1.【2013N28A  单选题】糖酵解途径所指的反应过程是"
        tempQ1.answer = "D"
        tempQ1.option.add("A.葡萄糖转化为磷酸二羟丙酮")
        tempQ1.option.add("B.葡萄糖转化为乙酰CoA")
        tempQ1.option.add("C.葡萄糖转化为乳酸")
        tempQ1.option.add("D.葡萄糖转化为丙酮酸")
        tempQList.add(tempQ1)

        val tempQ2 = ReportTempQBean()
        tempQ2.title = "2.【2012N28A  单选题】属于肝己糖激酶的同工酶类型是"
        tempQ2.answer = "D"
        tempQ2.option.add("A.Ⅰ型")
        tempQ2.option.add("B.Ⅱ型")
        tempQ2.option.add("C.Ⅲ型")
        tempQ2.option.add("D.Ⅳ型")
        tempQList.add(tempQ2)

        val tempQ3 = ReportTempQBean()
        tempQ3.title = "3.【2004N22A  单选题】供氧不足时，3-磷酸甘油醛脱氢产生的NADH+H⁺的主要去路是"
        tempQ3.answer = "B"
        tempQ3.option.add("A.参加脂肪酸的合成")
        tempQ3.option.add("B.使丙酮酸还原生成乳酸")
        tempQ3.option.add("C.维持GSH处于还原状态")
        tempQ3.option.add("D.经α-磷酸甘油穿梭进入线粒体氧化")
        tempQ3.option.add("E.经苹果酸-天冬氨酸穿梭进入线粒体氧化")
        tempQList.add(tempQ3)

        val tempQ4 = ReportTempQBean()
        tempQ4.title = "4.【1992N100B  单选题】乳酸脱氢酶的辅酶含"
        tempQ4.answer = "B"
        tempQ4.option.add("A.亚铁血红蛋白")
        tempQ4.option.add("B.尼克酰胺")
        tempQ4.option.add("C.磷酸吡多醛")
        tempQ4.option.add("D.黄素腺嘌呤")
        tempQ4.option.add("E.辅酶")
        tempQList.add(tempQ4)

        val tempQ5 = ReportTempQBean()
        tempQ5.title = "5.【2003N22A  单选题】下列参与糖代谢的酶中，哪种酶催化的反应是可逆的"
        tempQ5.answer = "E"
        tempQ5.option.add("A.糖原磷酸化酶")
        tempQ5.option.add("B.己糖激酶")
        tempQ5.option.add("C.果糖二磷酸酶")
        tempQ5.option.add("D.丙酮酸激酶")
        tempQ5.option.add("E.磷酸甘油酸激酶")
        tempQList.add(tempQ5)

        val tempQ6 = ReportTempQBean()
        tempQ6.title = "6.【1988N80B  单选题】与糖酵解有关的酶"
        tempQ6.answer = "A"
        tempQ6.option.add("A.己糖激酶")
        tempQ6.option.add("B.磷酸烯醇式丙酮酸羧激酶")
        tempQ6.option.add("C.丙酮酸脱氢酶")
        tempQ6.option.add("D.α-酮戊二酸脱氢酶")
        tempQ6.option.add("E.乙酸CoA羧化酶")
        tempQList.add(tempQ6)

        val tempQ7 = ReportTempQBean()
        tempQ7.title = "7.【1989N55A  单选题】不易逆行的糖酵解反应是"
        tempQ7.answer = "B"
        tempQ7.option.add("A.磷酸甘油糖酵解反应")
        tempQ7.option.add("B.丙酮酸激酶反应")
        tempQ7.option.add("C.醛缩酶反应")
        tempQ7.option.add("D.磷酸甘油酸激酶反应")
        tempQ7.option.add("E.以上都不是")
        tempQList.add(tempQ7)

        val tempQ8 = ReportTempQBean()
        tempQ8.title = "8.【1994N7A  单选题】指出何者是酵解过程中可被别构调节的限速酶"
        tempQ8.answer = "B"
        tempQ8.option.add("A.磷酸己糖异构酶")
        tempQ8.option.add("B.6-磷酸果糖激酶-1")
        tempQ8.option.add("C.醛缩酶")
        tempQ8.option.add("D.3-磷酸甘油醛脱氢酶")
        tempQ8.option.add("E.乳酸脱氢酶")
        tempQList.add(tempQ8)

        val tempQ9 = ReportTempQBean()
        tempQ9.title = "9.【1998N98B  单选题】糖酵解途径的关键酶是"
        tempQ9.answer = "C"
        tempQ9.option.add("A.磷酸甘油酸激酶")
        tempQ9.option.add("B.烯醇化酶")
        tempQ9.option.add("C.丙酮酸激酶")
        tempQ9.option.add("D.丙酮酸脱氢酶复合体")
        tempQ9.option.add("E.丙酮酸羧化酶")
        tempQList.add(tempQ9)
    }

    override fun requestTiKuExport() {
        mView.showWaitDialog("正在打包")
        // Decides which of the two type parameters below receives selectType; the other gets an
        // empty string.
        val questionTypeEnable = TiKuOnLineHelper.getSelectQuestionType(appType).key == "questionType"
        // 1:笔记 2:收藏 其他:错题
        val fromTypeStr = when (fromType) {
            1 -> "note"
            2 -> "coll"
            else -> "wrong"
        }
        // mChapterIds goes to exactly one of three slots chosen by tabKey. For "year" it is sent
        // as the year parameter, for "disorder_chapter" as the unordered-chapter parameter, and
        // for any other key as the chapter parameter. The unused slots are null.
        val disposable = AllModelSingleton.getIiKuLineModel().requestTiKuExport(
            fromTypeStr, tabKey,
            if (tabKey == "disorder_chapter" || tabKey == "year") null else mChapterIds,
            if (tabKey == "disorder_chapter") mChapterIds else null,
            if (tabKey == "year") mChapterIds else null,

            tagLocation, tagFont, tagType, tagFormat, tagDistance,
            if (selectYear.contains(",")) "" else selectYear,
            if (selectYear.contains(",")) selectYear else "",
            selectIsChop,
            selectWrong,
            if (questionTypeEnable) selectType else "",
            if (questionTypeEnable) "" else selectType,
            appId,
            appType
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The dialog is hidden before handing off, so the download UI is not covered by
                // the packing dialog.
                mView.hideDialog()
                mView.downPdf(it, getExportName())
            }, {
                mView.hideDialog()
                // Errors also close the dialog, then show the message WebManager derives from the
                // throwable.
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        // Keeps the subscription so the base presenter can dispose it.
        addDispose(disposable)
    }

    /**
     * Same option mapping as requestTiKuExport, but bookId and mChapterIds are passed directly. No
     * source type and no tabKey routing apply here.
     */
    override fun requestBookExport() {
        mView.showWaitDialog("正在打包")
        val questionTypeEnable = TiKuOnLineHelper.getSelectQuestionType(appType).key == "questionType"
        val disposable = AllModelSingleton.getIiKuLineModel().requestBookExport(bookId, mChapterIds,
            tagLocation, tagFont, tagType, tagFormat, tagDistance,
            if (selectYear.contains(",")) "" else selectYear,
            if (selectYear.contains(",")) selectYear else "",
            selectIsChop,
            selectWrong,
            if (questionTypeEnable) selectType else "",
            if (questionTypeEnable) "" else selectType,
            appId,
            appType
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.downPdf(it, getExportName())
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Joins the parts with "-". A book export starts with tabName. Otherwise it starts with the
     * tab short title for appType, and tabName follows the source label. Empty parts are skipped.
     */
    private fun getExportName(): String {
        val nameList = arrayListOf<String>()
        if (isFromBook) {
            if (tabName.checkNotEmpty()) nameList.add(tabName)
        } else {
            TiKuOnLineHelper.getTiKuTabInfo(appType)?.short_title?.let {
                if (it.checkNotEmpty()) nameList.add(it)
            }
        }

        // Values outside 0 to 2 add no source label, unlike the request, which treats them as
        // wrong questions.
        val fromStr = when (fromType) {
            0 -> "我的错题"
            1 -> "我的笔记"
            2 -> "我的收藏"
            else -> ""
        }
        if (fromStr.checkNotEmpty()) nameList.add(fromStr)

        // For example, short title "A", fromType 1, tabName "B" and selectIsChop "2" give
        // "A-我的笔记-B-已斩的-" followed by the timestamp.
        if (isFromBook.not() && tabName.checkNotEmpty()) nameList.add(tabName)


        //selectIsChop
        if (selectIsChop == "1") {
            nameList.add("未斩的")
        } else if (selectIsChop == "2") {
            nameList.add("已斩的")
        }

        // Only "5" and "10" add a label; comma lists and other values add nothing.
        if (selectYear == "5") {
            nameList.add("近5年")
        } else if (selectYear == "10") {
            nameList.add("近10年")
        }
        when (selectWrong) {
            "1" -> nameList.add("做错1次")
            "2" -> nameList.add("做错2次")
            "3" -> nameList.add("做错3次")
        }

        // The timestamp is always appended last, so the name is never empty even when every filter
        // is unset.
        nameList.add(TimeUtils.date2String(Date(), "yyyyMMddHHmmss"))
        return nameList.joinToString("-") { it }
    }
}
