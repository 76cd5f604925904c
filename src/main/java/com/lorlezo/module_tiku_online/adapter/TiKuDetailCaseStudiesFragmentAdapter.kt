/*
 * Pages through the questions of one case study, making each page a fragment picked by the
 * question's type code and built from its questionIndex. The list and the page count live in
 * newList and countSize, and changeList swaps both together; the caller then triggers a refresh.
 * Because getItemPosition answers POSITION_NONE, every page is rebuilt on refresh. Saved fragment
 * state is dropped on both save and restore, so pages never come back from an earlier state.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailChoiceMaterialFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailFillBlanksMaterialFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailZhuGuanMaterialFragment

/**
 * 题目详情案例
 */
class TiKuDetailCaseStudiesFragmentAdapter(list: List<QuestionAdapterBean>, fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {


    /**
     * The pages shown, one question each; countSize must always equal its size, since getCount
     * reads countSize and getItem indexes this list.
     */
    var newList: List<QuestionAdapterBean> = ArrayList()
    var countSize = 0

    init {
        this.newList = list
        this.countSize = list.size
    }

    /**
     * Replaces the pages and the count together; the pager only shows the change after
     * notifyDataSetChanged.
     */
    fun changeList(list: List<QuestionAdapterBean>) {
        this.newList = list
        this.countSize = list.size
    }

    override fun getItem(position: Int): Fragment {
        // Codes 1, 2, 3 and 8 go to the choice fragment, 4 and 20 to fill-in-the-blank, and 5, 6,
        // 7 and 10 to the ZhuGuan fragment. Position must be inside newList or the lookup throws.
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
                // Any other code, null included, falls back to the choice fragment.
                return TiKuDetailChoiceMaterialFragment.getInstance(newList[position].questionIndex)
            }
        }
    }

    override fun getCount(): Int {
        return countSize
    }

    fun getCurrentAdapterQuestion(position: Int): QuestionAdapterBean? {
        return newList.getOrNull(position)
    }

    /**
     * Returns -1 when position is outside newList.
     */
    fun getCurrentQuestionIndex(position: Int): Int {
        return newList.getOrNull(position)?.questionIndex ?: -1
    }


    /**
     * The saved state is ignored and null goes to the superclass, so after recreation every page
     * comes fresh from getItem.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        // 丢弃已保存的状态
        super.restoreState(null, loader)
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
     * Tells the pager that no old page keeps its place, so all pages are destroyed and rebuilt on
     * every notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
