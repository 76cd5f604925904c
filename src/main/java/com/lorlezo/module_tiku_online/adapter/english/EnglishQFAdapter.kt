/*
 * Pages through English questions, one fragment per position, with the page count fixed from the
 * list given at construction. Pages are built from their index only. Saved fragment states are
 * dropped, and every page counts as changed, so fragments are rebuilt rather than restored.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.module_tiku_online.fragment.english.ItemEQFragment

class EnglishQFAdapter(list: List<EnQuestionBean>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    var mQuestionList: ArrayList<EnQuestionBean> = ArrayList()
    /**
     * This is read only at construction, so later edits to mQuestionList do not change the page
     * count unless this is updated.
     */
    var countSize: Int = 0

    init {
        mQuestionList = (list as ArrayList<EnQuestionBean>?)!!
        countSize = mQuestionList.size
    }

    override fun getItem(position: Int): Fragment {
        return ItemEQFragment.getInstance(position)
    }

    override fun getCount(): Int {
        return countSize
    }

    override fun saveState(): Parcelable? {
        val bundle = super.saveState() as? Bundle
        // Clearing the "states" entry discards the saved fragment states, so restored pages start
        // fresh from getItem.
        bundle?.putParcelable("states", null)
        return bundle
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
        return PagerAdapter.POSITION_NONE
    }

}
