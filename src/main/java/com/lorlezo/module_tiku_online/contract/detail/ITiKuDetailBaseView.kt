/*
 * Declares the base UI operations of the online question bank answer screen. The view renders a
 * question's parts and toggles their visibility, keeps exam answers, and handles moving to the
 * next page and reloading.
 */
package com.lorlezo.module_tiku_online.contract.detail

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

/**
 * 描述 : 在线题库-基础解析界面UI契约类
 */
interface ITiKuDetailBaseView : IBaseView {
    //跳转下一页
    fun checkNext()

    //显示所有选项
    fun showOption(
        userAnswer: String?,
        answer: String?,
        options: MutableList<OptionBean>
    )

    //隐藏题目类型
    fun hideQuestionType()

    //显示题型
    fun showQuestionType(typeStr: String)

    //显示题目内容
    fun showContent(content: String)

    //显示题目解析内容
    fun showExplain(bean: QuestionBean)

    //隐藏题目顶部解析内容
    fun hideTopExplain()

    //隐藏题目解析内容
    fun hideExplain()

    //隐藏评论按钮布局
    fun hideComment()

    //显示题目顶部解析内容
    fun showTopExplain(bean: QuestionBean)

    //显示题目图片
    fun showTitleImage(titleImg: String?, isBig: Boolean)

    //隐藏题目图片
    fun hideTitleImage()

    //修改题目字体大小
    fun setFontSize(change: Float)

    fun setIsSee(isSee: Boolean)

    /**
     * Exam answers are added as a whole cache bean but removed by question id alone.
     */
    fun addExamAnswer(cache: OnlineUserAnswerCacheBean)

    fun removeExamAnswer(questionId: String)

    /**
     * The comment count already arrives as a String.
     */
    fun showCommentNum(commentCount:String)

    fun reload()

}
