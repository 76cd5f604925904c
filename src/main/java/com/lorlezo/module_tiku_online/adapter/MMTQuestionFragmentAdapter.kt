/*
 * Pages man-machine test questions, one fragment per position. All pages use the same fragment
 * class, chosen by type. Type 1 gives MMTChoiceQuestionFragment and any other value gives
 * MMTChoiceTwoQuestionFragment. Both receive the position and the type. Paging, refresh and
 * saved-state handling work as in the hospital-exam pager.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTChoiceQuestionFragment
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTChoiceTwoQuestionFragment

class MMTQuestionFragmentAdapter(
    type: Int,
    list: List<QuestionBean>,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm){

    var mQuestionList = ArrayList<QuestionBean>()
    var type: Int = 0

    init {
        this.type = type
        // The caller must pass an ArrayList, or this throws ClassCastException. The list is kept
        // by reference, not copied.
        mQuestionList = list as ArrayList<QuestionBean>
    }

    /**
     * Initializers and init blocks run in source order, so this reads the list assigned just
     * above. Moved above init, it would read the empty default list and give 0 pages.
     */
    var countSize: Int = mQuestionList.size


    override fun getItem(position: Int): Fragment {
        return if (type == 1) {
            MMTChoiceQuestionFragment.getInstance(position, type)
        } else {
            MMTChoiceTwoQuestionFragment.getInstance(position, type)
        }
    }

    override fun getCount(): Int {
        return countSize
    }

    override fun saveState(): Parcelable? {
        return (super.saveState() as? Bundle)?.apply {
            putParcelable("states", null)
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
