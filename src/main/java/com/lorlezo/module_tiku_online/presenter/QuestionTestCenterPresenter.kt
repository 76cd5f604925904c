/*
 * Backs a test-center question screen. It restores a sheet from JSON in the Bundle, submits
 * answers through SubmitAnswerHelper and, when a later chapter exists, moves on to it after
 * submitting. It also toggles a question's collect state and checks whether an upgrade can be
 * bought; both requests run on the io scheduler, are observed on the main thread, and are
 * registered through addDispose. changePlayText turns questions into text for voice playback, and
 * each call resets voicePlayList and currentPlayIndex.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.QuestionTestCenterContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class QuestionTestCenterPresenter : BasePresenter<QuestionTestCenterContract.View>(), QuestionTestCenterContract.Presenter {
    /**
     * Stays null when the bundle or its "sheet_info" entry is missing.
     */
    var sheetInfoBean : SheetInfoNewBean? = null
    /**
     * When a "120" question is played, this holds one text per question of any other type;
     * otherwise changePlayText leaves it empty.
     */
    val voicePlayList = arrayListOf<String>()
    var currentPlayIndex = -1
    var playTempTime = -1L

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            val bean = it.getString("sheet_info")
            if (null != bean) {
                val sheetInfoNewBean = GsonUtils.fromJson(bean, SheetInfoNewBean::class.java)
                sheetInfoBean = sheetInfoNewBean
            }
        }
    }



    /**
     * The wait dialog is hidden on both outcomes before the view is told of success or failure.
     */
    override fun addUserAnswer(
        appId: String?,
        questionTiType: String?,
        userId: String?,
        tabKey: String?,
        tabType: String?,
        sheet_id: String?,
        sheet_type_id: String?
    ) {
        mView.showWaitDialog("提交答题记录")
        SubmitAnswerHelper.submitTestCenterUserAnswer(
            appId, questionTiType, userId, tabKey, tabType, sheet_id, sheet_type_id
        ){
            if (it){
                mView.hideDialog()
                mView.addUserAnswerSuccess()
            }else{
                mView.hideDialog()
                mView.addUserAnswerFailed()
            }
        }
    }

    /**
     * A single iterator is used for two passes. The first pass consumes entries up to and
     * including the one whose chapter_id matches. The second pass returns the first later entry
     * whose count, after checkNullOrEmptyReturn0, is not "0". Example: for A(count 3), B(count 0),
     * C(count 5) and chapterId "A", B is skipped and C is returned. An unmatched chapterId
     * exhausts the iterator in the first pass, so the result is null.
     */
    override fun checkNextChapter(chapterId: String): NextChapterBean? {
        val list = QuestionConstants.getTCNextChapter()
        val iterator = list.iterator()
        while (iterator.hasNext()){
            val bean = iterator.next()
            if (bean.chapter_id==chapterId) break
        }
        while (iterator.hasNext()){
            val bean = iterator.next()
            if (checkNullOrEmptyReturn0(bean.count)!="0"){
               return bean
            }
        }
        return null
    }

    override fun nextChapter(appId: String?,
                             questionTiType: String?,
                             userId: String?,
                             tabKey: String?,
                             tabType: String?,
                             chapter_id: String?,
                                sheet_id: String?,
                                sheet_type_id: String?

    ) {
        val nextChapterBean =  checkNextChapter(chapter_id ?: "") // 检查新的章节是否存在
        // Answers are submitted only when a later chapter exists; otherwise only a toast is shown
        // and nothing is sent.
        if (nextChapterBean!=null){
            mView.showWaitDialog("提交答题记录")
            SubmitAnswerHelper.submitTestCenterUserAnswer(appId, questionTiType, userId, tabKey, tabType,sheet_id, sheet_type_id){
                if (it){
                    mView.hideDialog()
                    // Even after a successful submit, a locked next chapter shows the lock dialog
                    // and posts no "tc_chapter_next" event.
                    if (nextChapterBean.is_unlock){
                        mView.addUserAnswerSuccess()
                        EventBus.getDefault().post("tc_chapter_next")
                    }else{
                        mView.showNextChapterLockDialog()
                    }
                }else{
                    mView.hideDialog()
                    mView.addUserAnswerFailed()
                }
            }
        }else{
            ToastUtils.showShort("后面没有了哦~")
        }
    }

    override fun requestCollect(
        appId: String?, appType: String?,
        sheetId: String?, userId: String?,
        questionId: String?, isCollect: Boolean, sheetTypeId : String?
    ) {
        // If any of these five parameters is empty, the method shows a toast and returns without
        // sending a request.
        if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appType) || StringUtils.isEmpty(sheetId) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(questionId)) {
            ToastUtils.showShort("参数错误")
            return
        }
        // The flag sent is the inverse of isCollect: true sends "0" and false sends "1".
        val collect = if (isCollect) "0" else "1"
        val disposable = AllModelSingleton.getIiKuLineModel()
            .addSheetQuestionCollect(appId!!, appType!!, sheetId!!, userId!!, questionId!!, collect,sheetTypeId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The view receives the same isCollect value that was passed in, and then
                // "sheet_clear_answer_record" is posted on the default EventBus.
                mView.refreshCollectState(questionId, isCollect)
                EventBus.getDefault().post("sheet_clear_answer_record")
            }, {
                it.printStackTrace()
                ToastUtils.showShort("操作失败")
            })
        addDispose(disposable)
    }

    override fun checkGoodsCanLevel(appId : String?,appType : String?){
        val disposable = AllModelSingleton.getIiKuLineModel()
            .checkGoodsCanLevel(appId,appType,"1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The ad is shown only when iscanbuy is "1"; errors are ignored by the empty
                // handler.
                if ("1" == it?.iscanbuy){
                  mView.showLevelTopAd(it.summary_price)
                }
            }, {})
        addDispose(disposable)
    }

    override fun changePlayText(list: List<QuestionBean>, bean: QuestionBean, playIndex: Int) {
        voicePlayList.clear()
        currentPlayIndex = playIndex
        if (bean.type=="120"){
            list.forEachIndexed { questionIndex, data ->
                if (data.type!="120"){
                    val buffer = StringBuffer()
                    // Numbering follows the position in the full list, so entries of type "120"
                    // still use up a number: in [120, A, B], A becomes 2.
                    buffer.append("考点${(questionIndex + 1)}...")
                    if (!data.exam_title.isNullOrEmpty()){
                        buffer.append(data.exam_title)
                        buffer.append("...")
                    }
                    // The title is split on "%s" and the answers on "||", and answer i is inserted
                    // after segment i only between segments. Example: "a%sb%sc" with "x||y" gives
                    // "a x b y c". With fewer answers than blanks, the remaining gaps stay empty.
                    val split = data.title.split("%s".toRegex())
                    val split1 = if (data.blanks_answer.isNullOrEmpty()){
                        listOf()
                    }else{
                        data.blanks_answer.split("\\|\\|".toRegex())
                    }
                    for (i in split.indices) {
                        buffer.append(split[i])
                        if (split1.size>i&&i<split.size-1) {
                            buffer.append(" "+split1[i]+" ")
                        }
                    }
                    voicePlayList.add(buffer.toString())
                }
            }
            mView.playListText(voicePlayList,playIndex)
        }else{
            // Any type other than "120" reads only the given bean, using the same blank-filling
            // steps but without a number prefix.
            val buffer = StringBuffer()
            if (!bean.exam_title.isNullOrEmpty()){
                buffer.append(bean.exam_title)
                buffer.append("...")
            }
            val split = bean.title.split("%s".toRegex())
            val split1 = if (bean.blanks_answer.isNullOrEmpty()){
                listOf()
            }else{
                bean.blanks_answer.split("\\|\\|".toRegex())
            }
            for (i in split.indices) {
                buffer.append(split[i])
                if (split1.size>i&&i<split.size-1) {
                    buffer.append(" "+split1[i]+" ")
                }
            }
            mView.playText(buffer.toString())
        }
    }

    override fun clearSeeIndex(list: List<QuestionBean>) {
        // Empties the seeIndex of each question in the given list.
        list.forEach {
            it.seeIndex.clear()
        }
    }

    /**
     * Does nothing for this screen.
     */
    override fun refresh() {
    }
}
