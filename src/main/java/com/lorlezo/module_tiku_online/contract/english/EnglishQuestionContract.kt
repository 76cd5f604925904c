/*
 * Declares the English postgraduate exam question contract. The presenter handles see indexes,
 * collecting, local answer saving and answer submission, and the view shows next-step buttons,
 * tips, collect state and submission results.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

/**
 * 描述 : 英语考研题目界面契约类
 */
interface EnglishQuestionContract {
    interface Presenter : IPresenter<View> {

        //清除所有前面的seeindex
        fun clearSeeIndex(list: MutableList<QuestionBean>)

        //收藏接口
        fun requestCollect(appId: String?, appType: String?, sheetId: String?, userId: String?,                                questionId: String?, isCollect: Boolean, sheetTypeId: String?)

        //保存本地答题数据
        fun saveUserAnswer(bean: EnQuestionBean, isRight: Boolean, isSee: Boolean, isChangeAnswer: Boolean)


        /**
         * isToRestart also appears in both submission callbacks below.
         */
        fun addUserAnswer(isToRestart: Boolean)
    }

    interface View : IBaseView {

        //点击后显示下一题按钮
        fun showNextBtn(isRight:Boolean)

        fun showTips()

        fun checkNext()

        /**
         * Collect state is refreshed per question id.
         */
        fun refreshCollectState(questionId: String,isCollect:Boolean)

        fun addUserAnswerSuccess(isToRestart: Boolean)

        fun addUserAnswerFailed(isToRestart: Boolean)

    }
}
