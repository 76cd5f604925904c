/*
 * Drives a question-sheet detail screen. initData reads the sheet, type and app identifiers from
 * the launch bundle. refresh fetches the sheet info on an IO thread and hands it to the view on
 * the main thread, and the other methods send requests or navigate using those identifiers.
 * refresh stores the loaded bean, the level flag and the server's sheet type, which goToWrong,
 * goToCollect, addCollect and clearAnswerRecord read later. Clearing answers and clearing locks
 * both call refresh again on success so the screen shows the server's new state, and each request
 * is registered through addDispose.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TiKuSheetDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuSheetDetailPresenter : BasePresenter<TiKuSheetDetailContract.View>(), TiKuSheetDetailContract.Presenter {
    val mainModel:TiKuLineModel
    private var mSheetId = ""
    /**
     * Starts from the bundle and is replaced by refresh whenever the server returns a non-empty
     * sheet_type.
     */
    var sheetTypeId = ""
    var sheetInfo: SheetInfoNewBean? = null
    private var mSheetName:String?=""
    /**
     * Stays null until refresh sees a non-empty value; only "0" sends goToWrong and goToCollect to
     * the answer-card screen, so before a successful refresh they open the list screens.
     */
    var is_level:String?=null
    var isFromCourse:Boolean=false
    var appId:String=""
    var appType:String=""

    init {
        mainModel = AllModelSingleton.getIiKuLineModel()
    }

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        mSheetId = bundle?.getString("sheet_id")?:""
        sheetTypeId = bundle?.getString("sheet_type")?:""
        // A null bundle makes the left side null, and null == true is false, so isFromCourse
        // defaults to false.
        isFromCourse = bundle?.getBoolean("is_from_course")==true
    }


    /**
     * 拉取题单详情
     */
    override fun refresh() {

        // The last argument is "1" when the screen was opened from a course and "0" otherwise.
        addDispose(mainModel.getSheetListInfo(mSheetId, sheetTypeId,appId,appType, if(isFromCourse) "1" else "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sheetinfo: SheetInfoNewBean ->
                    mSheetName = sheetinfo.sheet_title
                    // Tags the bean with the app identifiers and marks unlocking as sheet-level,
                    // with the sheet id as chapter id, before showContent and showDetailData
                    // receive it.
                    sheetinfo.appId = appId
                    sheetinfo.appType = appType
                    sheetinfo.double_unlock_type = "sheet"
                    sheetinfo.double_chapter_id = mSheetId
                    showContent(sheetinfo)
                    sheetInfo = sheetinfo
                    // Overwrites only on non-empty values, so a response without them keeps the
                    // previous level and sheet type.
                    if (sheetinfo.is_level().checkNotEmpty()) {
                        is_level = sheetinfo.is_level()
                    }
                    if (sheetinfo.sheet_type.checkNotEmpty()) {
                        sheetTypeId = sheetinfo.sheet_type
                    }
                    mView.showDetailData(sheetinfo)
                }) { ToastUtils.showShort("获取详情信息失败") })
    }


    private fun showContent(bean: SheetInfoNewBean) {
        mView.showTitle(bean.sheet_title.emptyWithDefault(""))
        // The empty export name falls back to the title on the same bean that is stored in
        // sheetInfo and passed to showDetailData.
        if(bean.export_file_name.checkEmpty()){
            bean.export_file_name = bean.sheet_title
        }
        mView.showExport(bean.export_file_url.checkNotEmpty())
        if (bean.desc.isNotEmpty()) {
            mView.showDesc(bean.desc)
        }
        // Style "2" to "6" picks the matching background; any other value, including empty, uses
        // bg_sheet_1.
        when(bean.style_type){
            "2"->mView.showSheetBg(R.drawable.bg_sheet_2)
            "3"->mView.showSheetBg(R.drawable.bg_sheet_3)
            "4"->mView.showSheetBg(R.drawable.bg_sheet_4)
            "5"->mView.showSheetBg(R.drawable.bg_sheet_5)
            "6"->mView.showSheetBg(R.drawable.bg_sheet_6)
            else->mView.showSheetBg(R.drawable.bg_sheet_1)
        }

        // An empty img_url still calls showHeaderImg with "", so the view is told about the header
        // in both cases.
        if (bean.img_url.isNotEmpty()) {
            mView.showHeaderImg(bean.img_url)
        }else {
            mView.showHeaderImg("")
        }

    }

    /**
     * 收藏题单
     */
    override fun addCollect() {
        // No request is sent without a sheet id.
        if (StringUtils.isEmpty(mSheetId)) return
        // Sends the current collected flag, or "0" when no info is loaded; the returned string
        // becomes the new flag, and "sheet_coll" is posted on EventBus for other listeners.
        addDispose(mainModel.addSheetCollection(mSheetId, sheetInfo?.is_coll()?:"0",appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: String ->
                    sheetInfo?.set_coll(data)
                    EventBus.getDefault().post("sheet_coll")
                }) {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun goToComment() {
        // The user id is looked up by the helper's current app id, not by the appId field.
        val userID = UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: "")
        ARouterUtils.goToCommentListActivity(appType,appId,"sheet", "100", "my", "",
                userID, mSheetId, sheetTypeId, mSheetId,
                context = mView.getCurrentContext())
    }

    override fun goToWrong() {
        // Level "0" clears the shared next-chapters list and opens the answer card with type 1 and
        // wrong_type "wrong"; any other level, including null, opens the wrong-question list with
        // that level.
        if(is_level=="0"){
            QuestionConstants.setNextChapters(ArrayList())
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                    .withString("sheet_id", mSheetId)
                    .withString("sheet_name", mSheetName)
                    .withString("title", "我的错题")
                    .withString("chapter_id", "0")
                    .withInt("type", 1)
                    .withString("wrong_type","wrong")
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

    override fun goToCollect() {
        // Same split as goToWrong with type 2; the answer-card route passes sheetTypeId, while the
        // list route passes the loaded bean's sheet_type.
        if(is_level=="0"){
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
     * 清除答题记录
     *
     * @param isWrongRedo 是否是重做错题
     */
    override fun clearAnswerRecord(isWrongRedo: Boolean, sheetQuestionBean: SheetQuestionBean?) {
        // A missing bean or list returns without any view call or request.
        if (sheetQuestionBean == null || sheetQuestionBean.list == null) {
            return
        }
        val questions: List<OnlineQuestionBean> = sheetQuestionBean.list
        // A blank sheet id makes the view update, but the method still goes on to build and send
        // the request.
        if(StringUtils.isTrimEmpty(mSheetId)){
            mView.updateView()
        }
        val del_ids: String =
                if (isWrongRedo) {
                    // Only answered, wrong questions are cleared: with q1 (answer "B", user "C"),
                    // q2 (answer "A", user "A") and q3 (user ""), only q1's id is kept; a full
                    // reset joins every id, e.g. "q1,q2,q3".
                    questions.filter { t -> t.user_answer != t.answer && t.user_answer.isNotEmpty() }.joinToString(",") { it.question_id }
                } else {
                    questions.joinToString(",") { it.question_id }
                }
        // No ids means no dialog and no request.
        if (del_ids.isEmpty()) {
            return
        }

            // The dialog is hidden on success and on failure; success also calls refresh to reload
            // the cleared state.
            mView.showWaitDialog("加载中")
            val sheetType = sheetInfo?.sheet_type?:""
            addDispose(mainModel.clearSheetQuestionAnswer(mSheetId, UserUtils.getUserIDByAppId(appId), sheetType, del_ids,appId,appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        refresh()
                    }) { mView.hideDialog()
                        ToastUtils.showShort("连接失败，请稍后重试")
                    })

    }

    override fun goToNote() {
        ARouterUtils.goToNoteListActivity("100","我的笔记","default",
                mSheetId,sheetTypeId,"sheet",app_id = appId,app_type = appType,context = mView.getCurrentContext())
    }

    override fun clearLock(type: String) {
        addDispose(mainModel.clearLock(mSheetId,type,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reloads the sheet after the lock is cleared so the new unlock state is
                    // shown.
                    refresh()
                }){
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * 题单答题人数加1
     */
    override fun addSheetUserNum() {
        // Fire-and-forget: the outcome is only logged and the view is not told.
        addDispose(
            mainModel.addSheetUserNum(mSheetId,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: Any? ->
                    LogUtils.d(" 题单  答题人数加1  success")
                }) { throwable: Throwable? -> LogUtils.d(" 题单  答题人数加1  fail") })
    }

}
