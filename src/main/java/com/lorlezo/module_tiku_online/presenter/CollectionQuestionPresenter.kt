/*
 * Builds the tab pages for a screen of collected questions. initData reads the app id and type
 * from the bundle and looks up the user ID for that app, so it must run before refresh. refresh
 * then reads the question-tab config for appType, filters it, and creates one WrongChapterFragment
 * per kept tab in "collect" mode. Finally it hands the matching titles and fragments to the view.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.CollectionQuestionContract
import com.lorlezo.module_tiku_online.fragment.WrongChapterFragment

class CollectionQuestionPresenter : BasePresenter<CollectionQuestionContract.View>(), CollectionQuestionContract.Presenter {

    var appId: String = ""
    var appType: String = ""
    private var title: String = ""
    var isExport: Boolean = false
    private var userID: String = ""
    private var tabList = ArrayList<QuestionTab>()
    var export_info: List<ExportInfo> = ArrayList()
    var currentKey = ""
    var currentTabName: String? = ""
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        userID = UserUtils.getUserIDByAppId(appId)
    }

    override fun refresh() {
        getTab()
    }

    private fun getTab() {
        val questionTab = TiKuOnLineHelper.getQuestionTab(appType)
        val list = ArrayList<Fragment>()
        val tabTitle = ArrayList<String>()
        questionTab?.question_tab?.let { questionTabs ->
            var i = 0
            questionTabs.forEach {
                // A tab is kept only when is_show is "1" and its type is none of "1", "8" or "2".
                // For example, a shown tab of type "3" becomes a page, while a shown tab of type
                // "2" is dropped.
                if ("1" == it.is_show && "1" != it.type && "8" != it.type && "2" != it.type) {
                    tabTitle.add(it.value ?: "")
                    tabList.add(it)
                    list.add(
                        WrongChapterFragment.newInstance(i, appId, appType, userID, "collect", title, it.type, it.key,
                        false, "1" == questionTab.is_year || "1" == questionTab.is_real_question|| "1" == questionTab.is_case_vod|| "1" == questionTab.is_high,
                        false))
                    // i counts only kept tabs, so each fragment's index matches its position among
                    // the titles, not in question_tab.
                    i++
                }
            }
            mView.showRandomBtn(tabList)
        }
        // Called even when the config or question_tab is null; in that case both lists are empty.
        mView.setTabData(tabTitle,list)
    }
}
