package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.contract.SubjectContract

/**
 * Chapter list of one question tab on the question-bank home: loads the chapters with the home
 * year / video filters and unlocks a chapter on request.
 */
class SubjectPresenter : BasePresenter<SubjectContract.View>(), SubjectContract.Presenter {

    private val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var app_id = ""
    var app_type = ""
    var tab_key = ""
    var tab_type = ""
    var title = ""
    val allNextChapterList = mutableListOf<NextChapterBean>()

    override fun initData(bundle: Bundle?) {
        app_id = bundle?.getString("app_id") ?: ""
        app_type = bundle?.getString("app_type") ?: ""
        tab_key = bundle?.getString("tab_key") ?: ""
        tab_type = bundle?.getString("tab_type") ?: TiKuOnLineHelper.changeTabKeyToType(tab_key)
        title = bundle?.getString("title") ?: ""
    }

    override fun refresh() {
        getData()
    }

    override fun getData() {
        val year = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        val vod = TiKuOnLineHelper.getHomeSelectVod() ?: ""
        // "-3" / "-5" style values are ranges, sent as max_min_year instead of a single year
        val isRange = year.startsWith("-")
        addDispose(mModel.getHomeChapterList(UserUtils.getUserIDByAppId(app_id), app_id, app_type, tab_key,
                if (isRange) "" else year,
                TiKuOnLineHelper.getHomeSelectIsVod(tab_key),
                TiKuOnLineHelper.getHomeSelectIsCaseVod(tab_key),
                TiKuOnLineHelper.getHomeSelectIsHighVod(tab_key),
                TiKuOnLineHelper.getSelectSchoolID(tab_key),
                if (isRange) year else null)
                .map {
                    allNextChapterList.clear()
                    getLevel(0, it, null)
                }
                .ioToMainThread()
                .subscribe({
                    if (year.isNotEmpty() || vod.isNotEmpty()) {
                        mView.showSiftLayout(siftText(year, vod), false)
                    } else {
                        mView.hideSiftLayout()
                    }
                    mView.setListEmptyView(0)
                    mView.showChapterList(it.toMutableList())
                }, {
                    it.printStackTrace()
                    mView.loadFailed()
                }))
    }

    private fun siftText(year: String, vod: String): String {
        val parts = mutableListOf<String>()
        if (year.isNotEmpty()) parts.add(TiKuOnLineHelper.getYearStringByYear(year))
        when (vod) {
            "0" -> parts.add("真题视频题")
            "1" -> parts.add("病例视频题")
            "2" -> parts.add("高频")
        }
        return "已筛选：" + parts.joinToString("、")
    }

    private fun getLevel(lastLevel: Int, mList: List<OnLineChapterBean>, parent: OnLineChapterBean?): List<OnLineChapterBean> {
        mList.forEach { bean ->
            bean.level = lastLevel
            bean.wrong_type = "default"
            bean.tab_type = tab_type
            bean.childNode = if (bean.list is MutableList<OnLineChapterBean>) bean.list as MutableList<BaseNode> else null
            bean.countInt = bean.count?.toIntOrNull() ?: 0
            bean.rightCountInt = bean.right_count?.toIntOrNull() ?: 0
            bean.wrongCountInt = bean.wrong_count?.toIntOrNull() ?: 0
            bean.answerNumInt = bean.rightCountInt + bean.wrongCountInt
            if (bean.list.isNullOrEmpty()) {
                val next = NextChapterBean()
                next.chapter_id = bean.chapter_id ?: "0"
                next.chapter_name = bean.title ?: ""
                next.parent_id = parent?.chapter_id ?: ""
                next.parent_name = parent?.title ?: ""
                next.is_unlock = bean.is_unlock == "1" && (parent == null || parent.is_unlock == "1")
                next.level = lastLevel
                next.count = bean.count ?: "0"
                allNextChapterList.add(next)
            } else {
                getLevel(lastLevel + 1, bean.list ?: arrayListOf(), bean)
            }
        }
        return mList
    }

    override fun requestUnlock(type: String, item: UnlockBean) {
        val chapter = item as? OnLineChapterBean ?: return
        addDispose(mModel.unlockChapter(app_id, app_type, UserUtils.getUserIDByAppId(app_id), tab_key,
                chapter.chapter_id ?: "", type)
                .ioToMainThread()
                .subscribe({
                    mView.unlockSuccess()
                    getData()
                }, {
                    mView.showError(it.message)
                }))
    }

    override fun getTiKuSearchRecord() {
        // The last-answered record is kept per chapter by the answer screens; this page only
        // shows its chapters, so there is nothing to fetch here.
    }

    override fun goToSchoolSelect() {
        ARouter.getInstance().build("/online/SelectSchoolActivity")
                .withString("tab_key", tab_key)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .navigation(mView.getCurrentContext())
    }
}
