/*
 * Pages one DailyChoiceFragment per question, built from the page index alone; the list only sets
 * the page count, which is fixed at construction.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.fragment.daily_practice.DailyChoiceFragment

class DailyQuestionFragmentAdapter(list: List<QuestionBean>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * The passed list must be an ArrayList, or this cast throws.
     */
    var mQuestionList: ArrayList<QuestionBean> = list as ArrayList<QuestionBean>
    var countSize = 0

    init {
        countSize = mQuestionList.size
    }

    override fun getItem(position: Int): Fragment = DailyChoiceFragment.getInstance(position)

    override fun getCount(): Int = countSize



    /**
     * Keeps the base state but clears its "states" entry, so the page fragments' saved states are
     * dropped from it.
     */
    override fun saveState(): Parcelable? {
        val bundle = super.saveState()
        return if (bundle is Bundle) {
            bundle.putParcelable("states", null)
            bundle
        } else {
            null
        }
    }

    /**
     * POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
