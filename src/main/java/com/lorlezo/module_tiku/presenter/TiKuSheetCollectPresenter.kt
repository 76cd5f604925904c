/*
 * Drives a question sheet's collection screen. initData copies routing arguments from a Bundle
 * into fields, and refresh then either opens the answer-card activity directly, when the level is
 * "0", or loads the sheet's chapter tree. While a loaded tree is still on the IO thread it is
 * flattened into allNextChapterList, and goToAnswerCardThree hands that list to QuestionConstants
 * before navigating. clearAnswerRecord sends the selected question ids to the model and, on
 * success, posts an EventBus event and runs refresh again; each subscription is registered with
 * addDispose.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetCollectContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TiKuSheetCollectPresenter  : BasePresenter<TiKuSheetCollectContract.View>(), TiKuSheetCollectContract.Presenter {
    private var mSheetId:String? = null
    private var mSheetName: String? = null
    var sheetTypeId: String? = null
    var is_level: String? = null
    private var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var sheetCategory = "default"
    var appId = ""
    var appType = ""
    var sheetQuestion: SheetQuestionBean? = null
    private var isFromSheetExam = false
    override fun initData(bundle: Bundle?) {
        // orEmpty turns a missing key or a null bundle into an empty string, so mSheetId is
        // non-null after this runs and the !! in getChapter can only throw if getChapter is called
        // before initData.
        mSheetId = bundle?.getString("sheet_id").orEmpty()
        mSheetName = bundle?.getString("sheet_name").orEmpty()
        sheetTypeId = bundle?.getString("sheet_type").orEmpty()
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // A missing "level" or a null bundle gives "0", which sends refresh down the direct
        // answer-card route instead of loading chapters.
        is_level = bundle?.getString("level")?:"0"
        sheetCategory = bundle?.getString("sheet_category").orEmpty()
        isFromSheetExam = bundle?.getBoolean("is_from_sheet_exam")?:false
    }
    override fun refresh() {
        if ("0" == is_level) {
            // Resets the shared next-chapter list so the answer card does not pick up chapters
            // left over from an earlier chapter browse.
            QuestionConstants.setNextChapters(ArrayList())
            // wrong_type is "review" only for the exam_default and exam_gufen categories; any
            // other category, such as the field's initial "default", gives "collect".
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
                    .withString("wrong_type", if ("exam_default" == sheetCategory || "exam_gufen" == sheetCategory) "review" else "collect")
                    .withString("sheet_category", sheetCategory)
                    .withBoolean("is_from_sheet_exam", isFromSheetExam)
                    .navigation(mView.getCurrentContext(), object : NavCallback() {
                        // This screen finishes only once the target activity has been reached, so
                        // a failed navigation leaves it open.
                        override fun onArrival(postcard: Postcard?) {
                            mView.finishActivity()
                        }
                    })
        } else {
            getChapter()
        }
    }

    override fun goToQuestionDetail(position: Int, questionList: MutableList<OnlineQuestionBean>) {
        // Reads the question list from sheetQuestion rather than the questionList parameter; if
        // sheetQuestion or its list is null, the method does nothing.
        sheetQuestion?.list?.let {
            QuestionConstants.setQuestionList(TransUtils.getTransQuestionList(appType,appId, UserUtils.getUserIDByAppId(appId),"sheet","100", it))
            sheetQuestion?.let { question -> QuestionConstants.setMaterial(question.material) }
            ARouterUtils.getDetailRoute("我的收藏", null, appId, appType, position, "", "", "100", "sheet", null,
                    if ("exam_default" == sheetCategory || "exam_gufen" == sheetCategory) "review" else "collect",
                    "default",
                    sheetCategory,
                    sheetTypeId.orEmpty(),
                    0.0, "", 0L, 0L, "", true,
                    sheet_id = mSheetId?:"",
            ).navigation(mView.getCurrentContext())
        }

    }

    var allNextChapterList: MutableList<NextChapterBean> = ArrayList<NextChapterBean>()
    override fun getChapter() {
        val disposable = mainModel.getSheetChapter(mSheetId!!, "1", "0", sheetTypeId?:"", "",appId, appType)
            .doOnNext { data: SheetChapterData ->
                allNextChapterList.clear()
                // Because of subscribeOn(Schedulers.io()), this flattening runs on the IO thread
                // and finishes before the main-thread subscriber shows the top-level chapter_list.
                getLevel(0, data.chapter_list, null)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showChapterList(it.chapter_list)
            },{
                // On any error, the view gets an empty chapter list instead of an error message.
                mView.showChapterList(ArrayList())
            })
        addDispose(disposable)
    }

    // Flattens the chapter tree into its leaf chapters, recording each one's depth
    private fun getLevel(lastLevel:Int,mList: List<SheetChapter>?, parent: SheetChapter?){
        // A null list is skipped, so a chapter with no chapter_list ends the recursion.
        mList?.forEach {
            // A chapter is a leaf when its children are null or empty. With root A holding leaf B
            // and branch C, and C holding leaf D, B is recorded at level 1 with parent A and D at
            // level 2 with parent C. A leaf at the root gets level 0 and no parent_id.
            if (it.chapter_list.isNullOrEmpty()) {
                val nextChapterBean = NextChapterBean()
                nextChapterBean.chapter_id = it.chapter_id
                nextChapterBean.chapter_name = it.title
                if (parent != null) {
                    nextChapterBean.parent_id = parent.chapter_id
                    nextChapterBean.set_unlock(true)
                } else {
                    nextChapterBean.set_unlock(true)
                }
                nextChapterBean.level = lastLevel
                nextChapterBean.count = it.question_num
                allNextChapterList.add(nextChapterBean)
            } else {
                // Each step into a branch adds one to the level and passes the branch as the
                // parent of its children.
                getLevel(lastLevel + 1, it.chapter_list, it)
            }
        }

    }
    override fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String) {
        // Shares the leaf list built in getChapter; if getChapter has not completed, the list is
        // empty or stale.
        QuestionConstants.setNextChapters(allNextChapterList)
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_name", mSheetName)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("title", title)
                .withString("chapter_id", chapter_id)
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("sheet_type", sheetTypeId)
                .withInt("type", 2)
                .withBoolean("is_next_chapter", true)
                .navigation(mView.getCurrentContext())
    }


    override fun clearAnswerRecord(list: MutableList<OnlineQuestionBean>) {
        val stringbuffer = StringBuffer("")
        // Joins the ids with commas and no trailing separator, for example ids 3, 7 and 9 give
        // "3,7,9".
        for ((i, it) in list.withIndex()) {
            if (i == 0) {
                stringbuffer.append(it.question_id)
            } else {
                stringbuffer.append("," + it.question_id)
            }
        }
        // An empty list returns here, before any dialog is shown or request is made.
        if(StringUtils.isTrimEmpty(stringbuffer.toString())){
            return
        }
        mView.showWaitDialog("加载中")
        val disposable = mainModel.clearSheetQuestionAnswer(mSheetId?:"",UserUtils.getUserIDByAppId(appId),sheetTypeId?:"",stringbuffer.toString(),appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post("sheet_clear_answer_record")
                    // With level "0", this refresh navigates to the answer card and finishes this
                    // screen; otherwise it reloads the chapters.
                    refresh()
                    mView.hideDialog()
                }, {
                    // The dialog is hidden on both outcomes so a failed request does not leave it
                    // showing.
                    ToastUtils.showShort("连接失败，请稍后重试")
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

}
