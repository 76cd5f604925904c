/*
 * Flattens a question list into pager pages. Each question whose checked title id is "0" gets its
 * own page, and all questions sharing any other title id collapse into one case-study page, placed
 * where the first of them appears. mQuestionList keeps the raw questions, newList the pages, and
 * questionParentSet records which title ids already have a page during a build. getItem picks each
 * page's fragment and getIndexByQuestion maps a raw question index to its page; changeData
 * rebuilds the pages from mQuestionList after it changes. POSITION_NONE makes every page rebuild
 * on refresh, and saved fragment states are not kept.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailCaseStudiesFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailChoiceMaterialFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailFillBlanksMaterialFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailZhuGuanMaterialFragment

class TiKuDetailFragmentAdapter(list: List<QuestionBean>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    var mQuestionList: ArrayList<QuestionBean> = arrayListOf()
    val newList: ArrayList<QuestionAdapterBean> = arrayListOf()
    /**
     * Scratch set used only while building newList, so that each title id adds a single case-study
     * page.
     */
    val questionParentSet: HashSet<String> = hashSetOf()
    var countSize = 0

    init {
        // The list passed in must really be an ArrayList, or this cast throws. Example: A(title
        // 0), B(title 7), C(title 7), D(title 0) gives three pages: A with index 0, case 7, and D
        // with index 3.
        this.mQuestionList = list as ArrayList<QuestionBean>
        mQuestionList.forEachIndexed { index, questionBean ->
            val title_id = questionBean.title_id.checkNullOrEmptyReturn0()
            if (title_id != "0") {
                if (!questionParentSet.contains(title_id)) {
                    // Case-study pages carry only the parent id; questionIndex -1 is what
                    // getCurrentQuestionIndex returns for them.
                    newList.add(QuestionAdapterBean().apply {
                        questionParentId = title_id
                        questionIndex = -1
                    })
                    questionParentSet.add(title_id)
                }
            } else {
                newList.add(QuestionAdapterBean().apply {
                    questionId = questionBean.question_id
                    type = questionBean.type
                    questionParentId = ""
                    // questionIndex is the position in mQuestionList, not in newList, because the
                    // child fragments look questions up by that index.
                    questionIndex = index
                    question = questionBean
                })
            }
        }
        this.countSize = newList.size
    }

    override fun getItem(position: Int): Fragment {
        // Any page with a parent id opens the case-study fragment for that id; the type switch
        // below runs only for standalone questions.
        if (newList[position].questionParentId != "") {
            return TiKuDetailCaseStudiesFragment.getInstance(newList[position].questionParentId)
        }

        // Same mapping as the case-study adapter: 1, 2, 3 and 8 go to choice, 4 and 20 to
        // fill-in-the-blank, 5, 6, 7 and 10 to ZhuGuan, and anything else to choice.
        when (newList[position].type) {
            "1" -> {
                return TiKuDetailChoiceMaterialFragment.getInstance(newList[position].questionIndex)
            }
            "2" -> {
                return TiKuDetailChoiceMaterialFragment.getInstance(newList[position].questionIndex)
            }
            "3" -> {
                return TiKuDetailChoiceMaterialFragment.getInstance(newList[position].questionIndex)
            }
            "8" -> {
                return TiKuDetailChoiceMaterialFragment.getInstance(newList[position].questionIndex)
            }
            "4" -> {
                return TiKuDetailFillBlanksMaterialFragment.getInstance(newList[position].questionIndex)
            }
            "20" -> {
                return TiKuDetailFillBlanksMaterialFragment.getInstance(newList[position].questionIndex)
            }
            "5", "6", "7", "10" -> {
                return TiKuDetailZhuGuanMaterialFragment.getInstance(newList[position].questionIndex)
            }
            else -> {
                return TiKuDetailChoiceMaterialFragment.getInstance(newList[position].questionIndex)
            }
        }
    }

    override fun getCount(): Int {
        return countSize
    }


    /**
     * Finds the page that shows raw question qIndex: a standalone question by its stored index, a
     * grouped one by its parent page. With the example list, qIndex 2 (C) gives 1, qIndex 3 gives
     * 2, and an index out of range gives -1.
     */
    fun getIndexByQuestion(qIndex: Int): Int {
        val question = mQuestionList.getOrNull(qIndex)
        if (question != null) {
            if (question.title_id.checkNullOrEmptyReturn0() == "0") {
                newList.forEachIndexed { index, bean ->
                    if (bean.questionIndex == qIndex) {
                        return index
                    }
                }
            } else {
                newList.forEachIndexed { index, bean ->
                    if (bean.questionParentId == question.title_id) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    /**
     * Removes only from the raw list and sets the count from its size; newList is not touched
     * here, and changeData rebuilds it and resets the count.
     */
    fun removeQuestionByPosition(position: Int) {
        if (mQuestionList.size > position) {
            mQuestionList.removeAt(position)
            countSize = mQuestionList.size
        }
    }

    fun changeData() {
        // Both must be cleared first, or title ids left from the last build would stop their
        // case-study pages from being added again.
        newList.clear()
        questionParentSet.clear()
        mQuestionList.forEachIndexed { index, questionBean ->
            val title_id = questionBean.title_id.checkNullOrEmptyReturn0()
            if (title_id != "0") {
                if (!questionParentSet.contains(title_id)) {
                    newList.add(QuestionAdapterBean().apply {
                        questionParentId = title_id
                    })
                    questionParentSet.add(title_id)
                }
            } else {
                newList.add(QuestionAdapterBean().apply {
                    questionId = questionBean.question_id
                    type = questionBean.type
                    questionParentId = ""
                    questionIndex = index
                    question = questionBean
                })
            }
        }
        // The count becomes the page count again, which undoes the raw-list count set by
        // removeQuestionByPosition.
        this.countSize = newList.size
    }

    fun getCurrentAdapterQuestion(position: Int): QuestionAdapterBean? {
        return this.newList.getOrNull(position)
    }

    /**
     * Returns -1 when position is out of range, and also for case-study pages built in init.
     */
    fun getCurrentQuestionIndex(position: Int): Int {
        return this.newList.getOrNull(position)?.questionIndex ?: -1
    }

    /**
     * Keeps the superclass bundle but nulls its fragment-state entry.
     */
    override fun saveState(): Parcelable? {
        val bundle = super.saveState() as? Bundle
        bundle?.putParcelable("states", null) // 为空，不保存，也不会自动恢复
        return bundle
    }

    /**
     * Every page counts as gone, so notifyDataSetChanged rebuilds all of them from the current
     * newList.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
