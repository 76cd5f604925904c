/*
 * Declares the daily practice answer screen contract. The presenter cuts or clears cut questions,
 * queries daily statistics and submits answers, and the view receives the results. Each presenter
 * call takes app id and app type as arguments instead of reading them elsewhere.
 */
package com.lorlezo.module_tiku_online.contract.daily_practice

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

/**
 * 描述 : 每日一练-解析界面契约类
 */
interface DailyQuestionContract {
    interface Presenter : IPresenter<View> {
        //抠除题目
        fun cutQuestion(chapter_id: String, bean: QuestionBean,tab_key:String,user_id:String,app_id: String, app_type: String)

        //每日一练统计查询
        fun getDailyStatistics(app_id:String,app_type:String)

        //抠除题目
        fun clearCutQuestion(
            chapter_ids: String,
            bean: QuestionBean,
            tab_key: String,
            user_id: String,
            app_id: String,
            app_type: String
        )

        //添加用户做题数据
        fun addUserAnswer(
            appId: String,
            appType: String,
            tabKey: String,
            tabType: String,
            userId: String,
            isSynQuestion:Boolean,
            questionList: List<QuestionBean>
        )
    }

    /**
     * Answer submission has paired success and failure callbacks. Both cut requests report through
     * the single cutQuestionSuccess, whose isClear flag separates them.
     */
    interface View : IBaseView {
        //抠除题目回调
        fun cutQuestionSuccess(isClear: Boolean)

        fun showADLayout(adBean: ItemAdBean)

        fun hideADLayout()

        //提交用户答题数据成功
        fun addUserAnswerSuccess()

        //提交用户答题数据失败
        fun addUserAnswerFailed()
    }
}
