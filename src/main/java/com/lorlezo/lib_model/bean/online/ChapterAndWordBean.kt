/*
 * Mutable holder of six separate BaseExpandNode lists, each starting empty; nothing in this class
 * keeps allList, studyList and unStudyList consistent with one another.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode

class ChapterAndWordBean {
    var chapter: MutableList<BaseExpandNode> = mutableListOf()
    var word: MutableList<BaseExpandNode> = mutableListOf()
    var random: MutableList<BaseExpandNode> = mutableListOf()
    var allList: MutableList<BaseExpandNode> = mutableListOf()
    var studyList: MutableList<BaseExpandNode> = mutableListOf()
    var unStudyList: MutableList<BaseExpandNode> = mutableListOf()
}
