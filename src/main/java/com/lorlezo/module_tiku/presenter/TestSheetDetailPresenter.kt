/*
 * Drives a question-sheet detail screen. initData reads the ids from the launch Bundle. refresh
 * loads the sheet info from TiKuLineModel on an IO thread and hands it to the view on the main
 * thread, and the other actions reuse those ids and the cached sheetInfo. Call initData first,
 * then refresh: until a load succeeds, is_level, sheetTypeId and sheetInfo hold only the Bundle
 * values or null, and the navigation methods read them as they are. Clearing records and unlocking
 * call refresh again on success so the view shows the new state, and every subscription is passed
 * to addDispose.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TestSheetDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TestSheetDetailPresenter : BasePresenter<TestSheetDetailContract.View>(),TestSheetDetailContract.Presenter{

    val mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var mSheetId = ""
    private var mSheetName = ""            //sheet 名称
    var sheetTypeId = ""        //题单类型
    /**
     * Stays null until refresh gets a non-empty is_level. goToWrong and goToCollect take their
     * no-chapter route only for "0", so null uses the chapter route.
     */
    var is_level: String? = null   //sheet是否有章节  0:无 1:有
    var appId = ""
    var appType = ""
    var sheetInfo: SheetInfoNewBean? = null
    /**
     * Sent to getSheetListInfo as "1" when true and "0" when false.
     */
    var isFromCourse = false

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppId()
        mSheetId = bundle?.getString("sheet_id") ?: ""
        sheetTypeId = bundle?.getString("sheet_type") ?: ""
        // A null bundle or a missing key both give false.
        isFromCourse = bundle != null && bundle.getBoolean("is_from_course")
    }

    override fun refresh() {
        addDispose(
            mainModel.getSheetListInfo(
                mSheetId,
                sheetTypeId,
                appId,
                appType,
                if (isFromCourse) "1" else "0"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The bean gets this screen's app ids, unlock type "sheet" and the sheet id as
                    // chapter id before any view method sees it.
                    mSheetName = it.sheet_title
                    it.appId = appId
                    it.appType = appType
                    it.double_unlock_type = "sheet"
                    it.double_chapter_id = mSheetId
                    showContent(it)
                    // Stored after showContent, so the cached bean already carries the
                    // export_file_name fallback.
                    sheetInfo = it
                    // Only non-empty server values overwrite is_level and sheetTypeId. For
                    // example, an empty sheet_type keeps the value taken from the Bundle's
                    // "sheet_type".
                    if (it.is_level.checkNotEmpty()) {
                        is_level = it.is_level
                    }
                    if (it.sheet_type.checkNotEmpty()) {
                        sheetTypeId = it.sheet_type
                    }
                    mView.showDetailData(it)
                }, {
                    // On failure the view gets null, while sheetInfo, is_level and sheetTypeId
                    // keep their earlier values.
                    mView.showDetailData(null)
                    ToastUtils.showShort("获取详情信息失败")
                })
        )
    }

    private fun showContent(bean: SheetInfoNewBean){
        mView.showTitle(bean.sheet_title.emptyWithDefault(""))
        // Changes the bean itself: an empty export file name is replaced by the title.
        if (bean.export_file_name.checkEmpty()) {
            bean.export_file_name = bean.sheet_title
        }
        mView.showExport(bean.export_file_url.checkNotEmpty())
        // An empty desc skips showDesc, so whatever the view showed before remains.
        if(bean.desc.isNotEmpty()) mView.showDesc(bean.desc)
        // Both branches call showHeaderImg; with no image the view receives "".
        if(bean.img_url.isNotEmpty()){
            mView.showHeaderImg(bean.img_url)
        }else{
            mView.showHeaderImg("")
        }
    }

    override fun addCollect() {
        // Without a sheet id no request is made.
        if (StringUtils.isEmpty(mSheetId)) {
            return
        }
        // Sends the current is_coll, or "0" when no sheet has loaded. Errors are swallowed, and
        // is_coll stays as it was.
        addDispose(
            mainModel.addSheetCollection(
                mSheetId,
                sheetInfo?.is_coll?:"0",
                appId,
                appType
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The server's reply replaces is_coll, so the next call sends the new state.
                    // The "sheet_coll" string is then posted on the default EventBus.
                    sheetInfo?.is_coll = it
                    EventBus.getDefault().post("sheet_coll")
                }, {
                })
        )
    }

    /**
     * 评论列表
     */
    override fun goToComment() {
        // The user id comes from TiKuOnLineHelper's current app id, not from this presenter's
        // appId.
        val userID = UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: "")
        // mSheetId is passed in two argument positions.
        ARouterUtils.goToCommentListActivity(appType, appId, "sheet", "100", "my", "",
                userID, mSheetId, sheetTypeId, mSheetId,
                context = mView.getCurrentContext())
    }

    /**
     * 去错题页面
     */
    override fun goToWrong() {
        // For "0" (no chapters) it opens the answer card with chapter "0", type 1 and wrong_type
        // "wrong". Any other value, including null before a load, opens the wrong-question list
        // and passes the level.
        if(is_level == "0"){
            // The next-chapters list is reset to empty before the answer card opens.
            QuestionConstants.setNextChapters(ArrayList())
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_name", mSheetName)
                .withString("title", "我的错题")
                .withString("chapter_id", "0")
                .withInt("type", 1)
                .withString("wrong_type", "wrong")
                .withString("chapter_parent_id", "0")
                .withString("sheet_type", sheetInfo?.sheet_type?:"")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(mView.getCurrentContext())
        }else{
            ARouter.getInstance().build("/module_tiku/TiKuSheetWrongActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_name", mSheetName)
                .withString("sheet_type", sheetInfo?.sheet_type?:"")
                .withString("level", is_level)
                .withString("sheet_category", "default")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(mView.getCurrentContext())
        }
    }

    /**
     * 去收藏页面
     */
    override fun goToCollect() {
        // Same split as goToWrong, but the answer card gets type 2. Its sheet_type comes from
        // sheetTypeId, while the chapter route reads it from sheetInfo.
        if(is_level == "0"){
            QuestionConstants.setNextChapters(ArrayList())
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_name", mSheetName)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("title", "我的收藏")
                .withString("chapter_id", "0")
                .withString("chapter_parent_id", "0")
                .withString("sheet_type", sheetTypeId)
                .withInt("type", 2)
                .navigation(mView.getCurrentContext())
        }else{
            ARouter.getInstance().build("/module_tiku/TiKuSheetCollectActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_name", mSheetName)
                .withString("sheet_category", "default")
                .withString("sheet_type", sheetInfo?.sheet_type?:"")
                .withString("level", is_level)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(mView.getCurrentContext())
        }
    }

    /**
     * 清除做题纪录
     */
    override fun clearAnswerRecord(sheetQuestionBean: SheetQuestionBean?) {
        // Nothing happens when the bean or its list is null.
        sheetQuestionBean?.let {
            it.list?.let { list ->
                if(StringUtils.isTrimEmpty(mSheetId)){
                    mView.updateView()
                }
                // Joins the question ids with commas: ids 5, 8 and 9 give "5,8,9", and an empty
                // list gives "".
                val sb = StringBuffer()
                for (i in list.indices) {
                    if (i == 0) {
                        sb.append(list[i].question_id)
                    } else {
                        sb.append(",${list[i].question_id}")
                    }
                }
                mView.showWaitDialog("加载中")
                // The user id is looked up by this presenter's appId. The sheet type falls back to
                // "" when no sheet has loaded.
                addDispose(mainModel.clearSheetQuestionAnswer(
                    mSheetId,
                    UserUtils.getUserIDByAppId(appId),
                    sheetInfo?.sheet_type?:"",
                    sb.toString(), appId, appType
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        // On success the detail is reloaded so the cleared records show.
                        refresh()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort("连接失败，请稍后重试")
                    }))
            }
        }
    }

    /**
     * 进入笔记页面
     */
    override fun goToNote() {
        ARouterUtils.goToNoteListActivity("100", "我的笔记", "default",
            mSheetId, sheetTypeId, "sheet",
            app_id = appId,
            app_type = appType,
            context = mView.getCurrentContext())
    }

    /**
     * 解除锁定
     */
    override fun clearLock(type: String) {
        // The type is passed through unchanged. Success reloads the detail; failure shows the
        // message WebManager.setThrowable returns.
        addDispose(
            mainModel.clearLock(mSheetId,type,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refresh()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    /**
     * 增加 sheet 答题人数
     */
    override fun addSheetUserNum() {
        // The outcome is only logged; nothing in the view changes.
        addDispose(
            mainModel.addSheetUserNum(mSheetId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LogUtils.d(" 题单  答题人数加1  success")
                }, {
                    LogUtils.d(" 题单  答题人数加1  fail")
                }))
    }
}
