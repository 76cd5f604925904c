package com.lorlezo.module_tiku.presenter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.CustomsClearanceTextbooksContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A textbook paper (sheet 70): its chapters of lectures, the share already studied, collection and
 * unlocking; with "is_from_collect" only the collected lectures.
 */
class CustomsClearanceTextbooksPresenter : BasePresenter<CustomsClearanceTextbooksContract.View>(),
        CustomsClearanceTextbooksContract.Presenter {

    private val model = AllModelSingleton.getIiKuLineModel()
    private var sheetId = ""
    private var sheetTypeId = ""
    private var appId = ""
    private var appType = ""
    private var isFromCourse = false
    private var fromCollect = false
    private var coll = "0"
    private var totalCount = "0"
    private var sheetInfo: SheetInfoNewBean? = null
    private var unlockHelper: UnlockHelper? = null

    fun getSheetTypeId() = sheetTypeId
    fun getMSheetId() = sheetId
    fun getAppId() = appId
    fun getAppType() = appType
    fun getSheetInfo() = sheetInfo
    fun isFromCollect() = fromCollect
    fun getTotalCount() = totalCount
    fun getUnlockHelper() = unlockHelper
    fun isColl() = coll
    fun setColl(isColl: String) {
        coll = isColl
    }

    /** The screen is opened by route, so its values are the activity's extras when the fragment has none. */
    override fun setArguments(b: Bundle?) {
        val bundle = b ?: mView.getIntent()?.extras
        sheetId = bundle?.getString("sheet_id") ?: ""
        sheetTypeId = bundle?.getString("sheet_type") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        isFromCourse = bundle?.getBoolean("is_from_course") ?: false
        fromCollect = bundle?.getBoolean("is_from_collect") ?: false
        mView.initRecyclerView(fromCollect)
    }

    override fun refresh() {
        if (!fromCollect) {
            addDispose(model.getSheetListInfo(sheetId, sheetTypeId, appId, appType, if (isFromCourse) "1" else "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it.appId = appId
                        it.appType = appType
                        sheetInfo = it
                        mView.showTitle(it.sheet_title)
                        mView.showExport(it.export_file_url.checkNotEmpty())
                        mView.showIsColl("1" == it.is_coll)
                    }) { ToastUtils.showShort(WebManager.setThrowable(it)) })
        } else {
            mView.showTitle("我的收藏")
        }
        addDispose(model.getLectureChapter(appId, appType, sheetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    totalCount = it.count.checkNullOrEmptyReturn0()
                    val list = it.list ?: mutableListOf()
                    list.forEach { group -> group.subItems = group.lectureSection ?: mutableListOf() }
                    mView.showTextBooksList(if (fromCollect) getCollectList(list.toMutableList<MultiItemEntity>()) else list)
                    if (!fromCollect) {
                        mView.showNum(totalCount)
                        getLearningProgress(totalCount)
                    }
                }) {
                    mView.showTextBooksList(mutableListOf())
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /** Chapters that hold collected lectures, each with only those lectures. */
    override fun getCollectList(list: MutableList<MultiItemEntity>?): MutableList<ItemTextBooksBean>? {
        val result = mutableListOf<ItemTextBooksBean>()
        list?.filterIsInstance<ItemTextBooksBean>()?.forEach { group ->
            val collected = group.lectureSection?.filter { it.is_collection == "1" }?.toMutableList() ?: mutableListOf()
            if (collected.isNotEmpty()) {
                group.lectureSection = collected
                group.subItems = collected
                result.add(group)
            }
        }
        return result
    }

    override fun addCollection() {
        val newColl = if ("1" == coll) "0" else "1"
        addDispose(model.addSheetCollection(sheetId, newColl, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mView.showIsColl("1" == newColl) }) { ToastUtils.showShort(WebManager.setThrowable(it)) })
    }

    override fun goMyCollect() {
        if (!UserUtils.isLogin()) return
        ARouter.getInstance().build("/tiku/CustomsClearanceTextbooksActivity")
                .withString("sheet_id", sheetId)
                .withString("sheet_type", sheetTypeId)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withBoolean("is_from_collect", true)
                .navigation(mView.getCurrentContext())
    }

    override fun goMyComment() {
        if (!UserUtils.isLogin()) return
        ARouterUtils.goToCommentListActivity(appType, appId, "sheet", "100", "textbook_for_customs_my",
                sheetID = sheetId, sheetType = sheetTypeId, isHaveMyComment = true, context = mView.getCurrentContext())
    }

    /** Share of the lectures opened so far, in percent (the opened ones are kept on the device). */
    override fun getLearningProgress(totalCount: String?) {
        val total = totalCount.checkNullOrEmptyReturn0().toInt()
        val done = SharePreferencesUserUtil.getInstance().learningProgress
        mView.showLearningProgress(if (total > 0) (done * 100f / total).coerceAtMost(100f) else 0f)
    }

    /** A locked chapter: the unlock offer; once unlocked the paper is reloaded. */
    override fun toLock(item: ItemTextBooksBean?, context: Context?, fragment: Fragment?) {
        if (item == null || context == null || "1" == item.is_unlock) return
        if (unlockHelper == null) unlockHelper = UnlockHelper(context)
        unlockHelper?.init(item)?.listener(object : UnlockHelper.Callback {
            override fun onMarketSuccess() {
                clearLock("40")
            }

            override fun onShareSuccess() {
                clearLock("1")
            }
        })?.showUnlock()
    }

    private fun clearLock(type: String) {
        addDispose(model.clearLock(sheetId, type, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refresh() }) { ToastUtils.showShort(WebManager.setThrowable(it)) })
    }
}
