package com.lorlezo.module_tiku_online.contract.detail

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

/**
 * 描述 : 在线题库-基础解析界面Presenter契约类
 */
interface ITiKuDetailBasePresenter<T : IView> :IPresenter<T>{

    //提交答案
    fun submitAnswer(
        bean: QuestionBean,
        isExam: Boolean,
        isTestModel: Boolean, isReview: Boolean,viewModel: TiKuQuestionDetailViewModel?
    )

    //看答案
    fun seeAnswer()

    //显示题目
    fun refreshData(
        bean: QuestionBean, appType: String,
        isSee: Boolean,
        isExam: Boolean,
        isReview: Boolean,
        isQuickAnswerModel: Boolean,
        isTestAnswerModel: Boolean,
        viewModel: TiKuQuestionDetailViewModel?
    )


    //当页面从后台切换到前台时,判断当前题目是否设置了测试模式(不展示答案),此题是否已经保存到了数据库,如果保存了,根据登录状态,判断是否将此题提交到服务器
    fun submitAnswerOnResume(bean: QuestionBean,  isTestAnswerModel: Boolean)

}
