/*
 * Declares the English glossary screen contract. The presenter loads chapters, switches top-level
 * tabs, queries the database into a node list, clears answer records and changes chapter from
 * local data. The view shows the expandable chapters with a total and an index.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * 描述 : 英语词汇表界面契约类
 */
interface EnglishGlossaryContract {
    interface Presenter : IPresenter<View> {
        fun getChapterList()

        /**
         * 切换一级列表
         */
        fun changeTab(index: Int)
        /**
         * 查询数据库，获取列表的相关数据
         */
        fun getQuestions(currentQuestionId: String, list: MutableList<BaseNode>)

        //清除题目的作答记录
        fun clearQuestionsAnswer(questions: String)

        //根据本地数据更改章节
        fun changeChapterByLocal()
    }

    interface View : IBaseView {
        fun showChapterList(list: List<BaseExpandNode>, totalNum: Int, index: Int)

        fun showGlossaryLayout()
    }
}
