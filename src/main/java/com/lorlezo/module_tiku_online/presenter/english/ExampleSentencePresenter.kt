/*
 * Presenter for a list of collected example sentences. It loads the list for the sheet, toggles a
 * sentence's collected state on the server, and opens the question that a sentence belongs to. The
 * ids read in initData feed every request, and the chapter_level flag is passed on to the question
 * route. Each call subscribes on the IO scheduler, observes on the main thread, and is tracked
 * with addDispose.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_tiku_online.contract.english.ExampleSentenceContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class ExampleSentencePresenter : BasePresenter<ExampleSentenceContract.View>(), ExampleSentenceContract.Presenter{
    var sheetId : String = ""
    var appId : String = ""
    var appType : String = ""
    /**
     * Read from the chapter_level Bundle key, and used only when routing to the question screen.
     */
    private var haveChapter = false
    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        haveChapter = bundle?.getBoolean("chapter_level") ?: false
    }

    override fun refresh() {
        getCollExample()
    }

    override fun getCollExample() {
        addDispose(
            AllModelSingleton.getTiKuEnModel().getCollExample(sheetId,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showCollList(it.toMutableList())
                },{
                    // A failed load shows an empty list rather than an error.
                    mView.showCollList(arrayListOf())
                })
        )
    }

    /**
     * The bean is changed only after the server call succeeds, and position tells the view which
     * row to redraw.
     */
    override fun changeItemColl(bean: EnExampleBean, position: Int) {
        addDispose(
            AllModelSingleton.getTiKuEnModel().changeEnColl(sheetId, bean.question_id, bean.example_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // "1" becomes "0", and any other value becomes "1".
                    if (bean.is_coll == "1"){
                        bean.is_coll = "0"
                    }else{
                        bean.is_coll = "1"
                    }
                    mView.changeItemCollSuccess(position)
                    // A plain string event is posted on the default EventBus so that subscribers
                    // elsewhere can react to the change.
                    EventBus.getDefault().post("ADD_EN_COLL_CHANGE")
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // On failure the current animation drawable is cleared through
                    // BaseApplication; if instance is null, the call is skipped.
                    BaseApplication.instance?.changeCurrentAnimDrawable(null)
                })
        )
    }

    override fun getQuestionById(bean: EnExampleBean) {
        mView.showWaitDialog("")
        addDispose(
                AllModelSingleton.getTiKuEnModel().getEnQuestion(sheetId, bean.question_id, appId, appType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.hideDialog()
                            // Null or empty results show a toast instead of navigating.
                            if (it != null && it.isNotEmpty()){
                                QuestionConstants.setEnQuestionList(it)
                                // The route opens at index 0, with haveChapter taken from the
                                // launch Bundle.
                                ARouterUtils.goToEnQuestion(sheetId, appId, appType, 0, haveChapter, false, false, true)
                                        .navigation(mView.getCurrentContext())
                            }else{
                                ToastUtils.showShort("获取当前题目失败")
                            }
                        }){
                            mView.hideDialog()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }
        )
    }
}
