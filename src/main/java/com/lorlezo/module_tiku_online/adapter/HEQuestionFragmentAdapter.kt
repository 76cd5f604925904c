/*
 * Pages hospital-exam questions, building one fragment per question and choosing the fragment
 * class from the question's type string. Each fragment is given only its position, so it has to
 * find its question by that index in a list shared with the screen. The page count is fixed when
 * the adapter is built. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged
 * rebuilds all pages. saveState overwrites the "states" entry with null.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.fragment.hospital_exam.child.HEChoiceFragment
import com.lorlezo.module_tiku_online.fragment.hospital_exam.child.HEFillBlanksFragment
import com.lorlezo.module_tiku_online.fragment.hospital_exam.child.HEZhuGuanFragment

class HEQuestionFragmentAdapter(list: List<QuestionBean>, fm: FragmentManager) : FragmentStatePagerAdapter(fm){

    var mQuestionList: ArrayList<QuestionBean> = ArrayList<QuestionBean>()
    var countSize: Int = 0
    init {
        // The caller must pass an ArrayList, because any other List implementation throws
        // ClassCastException here. The list is not copied, so the caller's later edits show
        // through mQuestionList.
        mQuestionList = list as ArrayList<QuestionBean>
        // The count is captured once, so questions added later stay hidden until countSize is
        // updated.
        countSize = mQuestionList.size
    }
    override fun getItem(position: Int): Fragment {
        // For example, type "4" gives a fill-blanks page, "6" a subjective page, and an unlisted
        // type such as "9" falls back to a choice page.
        return when(mQuestionList[position].type){
            "1", "2", "3", "8" -> {
                HEChoiceFragment.getInstance(position)
            }
            "4", "20" -> {
                HEFillBlanksFragment.getInstance(position)
            }
            "5", "6", "7", "10" -> {
                HEZhuGuanFragment.getInstance(position)
            }
            else -> HEChoiceFragment.getInstance(position)
        }
    }

    override fun getCount(): Int = countSize

    override fun saveState(): Parcelable? {
        return (super.saveState() as? Bundle)?.apply {
            putParcelable("states", null)
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
