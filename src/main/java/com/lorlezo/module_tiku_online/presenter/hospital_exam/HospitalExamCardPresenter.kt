/*
 * Builds a hospital exam's answer card and opens the question the user picks from it. initData
 * reads the sheet title, id and score flag from the Bundle, and refresh copies the materials and
 * questions out of QuestionConstants. getQuestionListLocal filters those questions, groups them by
 * type into card nodes and records the shown order in siftQuestionList, which toQuestion uses to
 * turn a question id into a position. refresh must run before getQuestionListLocal, and
 * getQuestionListLocal before toQuestion, or the lists they read are still empty.
 */
package com.lorlezo.module_tiku_online.presenter.hospital_exam

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.HECardItemNode
import com.lorlezo.lib_model.bean.tiku.HECardRootNode
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.greendao.gen.HospitalQuestionTypeBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_tiku_online.contract.hospital_exam.HospitalExamCardContract

class HospitalExamCardPresenter : BasePresenter<HospitalExamCardContract.View>(), HospitalExamCardContract.Presenter {

    var title = ""
    var sheetId = ""
    private var materialList: MutableList<MaterialsBean>? = null
    /**
     * Unfiltered source for every card build; empty until refresh replaces it.
     */
    private var sourceQuestionList = mutableListOf<QuestionBean>()
    override fun initData(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            title = getString("sheet_title", "")
            sheetId = getString("sheet_id", "")
            isUserQScore = getBoolean("IS_USER_Q_SCORE")
        }
    }
    var isUserQScore = false

    override fun refresh() {
        materialList = QuestionConstants.getMaterialsBeanList()
        sourceQuestionList = QuestionConstants.getQuestionList()
    }

    /**
     * Questions in the exact order the last card showed them; it becomes the question screen's
     * list.
     */
    private val siftQuestionList = mutableListOf<QuestionBean>()

    override fun getQuestionListLocal(wrongText: String, isSift: Boolean) {
        val list = arrayListOf<HECardRootNode>()
        var index = 0
        siftQuestionList.clear()
        sourceQuestionList
            .filter {
                when (wrongText) {
                    "做错的" -> {
                        // Keeps answered questions whose user answer differs from the stored
                        // answer; the next branch keeps unanswered ones and any other text keeps
                        // all.
                        it.user_answer.checkNotEmpty() && it.user_answer != it.answer
                    }
                    "未做的" -> {
                        it.user_answer.isNullOrEmpty()
                    }
                    else -> {
                        true
                    }
                }
            }
            .groupBy {
                // groupBy keeps the order in which each type first appears, e.g. types A, B, A
                // give A=[q1,q3] then B=[q2].
                it.type
            }.forEach { (type, child) ->
                val parent = SqLiteHelper.getHospitalQuestionTypeBeanDao()
                    .queryBuilder()
                    .where(HospitalQuestionTypeBeanDao.Properties.Type.eq(type))
                    .list().getOrNull(0)
                // The heading's num_str comes from the type table that
                // HospitalExamDetailsPresenter rewrites when questions load; only the first row
                // for the type is used.
                list.add(HECardRootNode().apply {
                    title = "${parent?.num_str}、${TiKuOnLineHelper.getTypeNameByType(type)}"
                    childList.clear()
                    child.forEach {
                        val node = HECardItemNode()
                        // Without isSift the numbers run across groups, so the A, B, A case gives
                        // q1=1, q3=2, q2=3; with isSift earlier numbers stay.
                        if (!isSift) {
                            it.s_num = "${++index}"
                        }
                        node.question = it
                        childList.add(node)
                        siftQuestionList.add(it)
                    }
                })
            }
        mView.showData(list, materialList)
    }

    override fun toQuestion(questionId: String) {
        var postition = -1
        siftQuestionList.forEachIndexed { index, it ->
            if (postition == -1 && questionId == it.question_id) {
                postition = index
                // This return only skips to the next element, so the -1 check is what keeps the
                // first match; with no match the position stays -1.
                return@forEachIndexed
            }
        }
        // Replaces the shared list so the position sent below indexes the filtered card order.
        QuestionConstants.setQuestionList(siftQuestionList)
        ARouter.getInstance()
            .build("/online/HospitalEQActivity")
            .withString("title", title)
            .withString("sheet_id", sheetId)
            .withString("wrong_type", "review")
            .withInt("position", postition)
            .withBoolean("IS_USER_Q_SCORE", isUserQScore)
            .navigation(mView.getCurrentContext())
    }

}
