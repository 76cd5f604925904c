/*
 * Declares the English new-word book contract. The presenter loads chapters, switches top-level
 * tabs, queries questions into a node list and looks up translations, and the view shows chapters
 * with a total count.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * 描述 : 英语生词本界面契约类
 */
interface EnglishNewWordContract {
    interface Presenter : IPresenter<View> {
        //获取索引列表
        fun getChapterList()

        /**
         * 切换一级列表
         */
        fun changeTab(index: Int)
        /**
         * 查询数据库，获取列表的相关数据
         */
        fun getQuestions(currentQuestionId: String, list: MutableList<BaseNode>)

        /**
         * Takes only a keyword, while the view's playEnTran takes a full EnTranslateBean.
         */
        fun getEnTranslate(keyword: String)
    }

    interface View : IBaseView {

        fun showChapterList(list: List<BaseExpandNode>,questionTotalNum : Int)

        fun playEnTran(bean: EnTranslateBean)

    }
}
