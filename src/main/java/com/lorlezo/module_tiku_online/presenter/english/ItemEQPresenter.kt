/*
 * Presenter for a single English question item. refreshData decides from the bean alone what the
 * view shows, with no network call. getEnTranslate fetches a translation for a keyword and sends
 * it either to a dialog or to playback, depending on isDialog.
 */
package com.lorlezo.module_tiku_online.presenter.english

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.english.ItemEQContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ItemEQPresenter : BasePresenter<ItemEQContract.View>(),ItemEQContract.Presenter{
    override fun refresh() {

    }

    override fun refreshData(position: Int, bean: EnQuestionBean, isSee: Boolean) {
        // Content is pushed only when the title is non-empty; otherwise the view keeps whatever it
        // showed before.
        if (bean.title.isNotEmpty()){
            mView.showContent(bean.title, bean.subtitle, bean.pronunciation)
        }
        // The explanation shows when the caller asks to see it or the question is already
        // answered, and is hidden in every other case.
        if(isSee || bean.isAnswer){
            mView.showExplain(bean)
        }else{
            mView.hideExplain()
        }

    }

    override fun getEnTranslate(keyword: String, appId: String, appType: String,isDialog : Boolean) {
        addDispose(
            AllModelSingleton.getTiKuEnModel().getEnTranslate(keyword, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The same translation result goes to one of two view paths, chosen by the
                    // caller's flag.
                    if (isDialog){
                        mView.showTranslateDialog(it)
                    }else{
                        mView.playEnTran(it)
                    }
                },{
                    // On failure the current animation drawable is cleared before the error toast
                    // is shown.
                    BaseApplication.instance?.changeCurrentAnimDrawable(null)
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }
}
