/*
 * Builds the tab pages for a notes screen from the question-tab settings of the current app type.
 * setConfigData resolves appId, appType and the user id from the Bundle, and refresh uses those
 * values to create one WrongChapterFragment per qualifying tab. The titles and fragments go to the
 * view in matching order. If no tab qualifies, the view is closed instead. setConfigData must run
 * before refresh, because every fragment is built with appId, appType and userID.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.NoteContract
import com.lorlezo.module_tiku_online.fragment.WrongChapterFragment

class NotePresenter : BasePresenter<NoteContract.View>(), NoteContract.Presenter {


    var isExport = false
    var appId = ""
    var appType = ""
    private var userID = ""
    private var title = ""
    var currentKey = ""
    var currentTabName: String? = ""

    var export_info : List<ExportInfo> = arrayListOf()

    var tabList = arrayListOf<QuestionTab>()

    override fun setConfigData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        userID = UserUtils.getUserIDByAppId(appId)
    }

    override fun refresh() {
        getTab()
    }

    private fun getTab() {
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<Fragment>()
        val tab = TiKuOnLineHelper.getQuestionTab(appType)
        // Cleared on each refresh so that repeated calls rebuild tabList rather than append
        // duplicate tabs to it.
        tabList.clear()
        // position among the shown tabs only
        var index = 0
        tab?.question_tab?.forEach { questionTab ->
            if ("1" == questionTab.is_show && "1" != questionTab.type && "8" != questionTab.type && "2" != questionTab.type) {
                titles.add(questionTab.value ?: "")
                tabList.add(questionTab)
                fragments.add(WrongChapterFragment.newInstance(index, appId, appType, userID,"note",title, questionTab.type,
                    questionTab.key,
                    school_is_search = false,
                    support_select = "1" == tab.is_year || "1" == tab.is_real_question || "1" == tab.is_case_vod || "1" == tab.is_high,
                    homeSearch = false))
                index++
            }
        }
        // A null config, a null tab list and a list with no qualifying tab all end here, with a
        // toast and the activity finished.
        if (titles.isEmpty()) {
            ToastUtils.showShort("获取分类失败")
            mView.finishActivity()
        } else {
            mView.setTabData(titles, fragments)
        }
    }


}
