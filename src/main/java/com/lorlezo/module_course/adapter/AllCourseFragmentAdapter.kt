/*
 * Pager adapter that gives each course tab a CourseHomeItemFragment built only from its index.
 * init replaces the tab list and notifies, and getItemPosition then marks every page as changed so
 * all of them are rebuilt. saveState drops saved fragment states so restored pages start fresh.
 */
package com.lorlezo.module_course.adapter

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.module_course.fragment.CourseHomeItemFragment

class AllCourseFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var tabList = ArrayList<CourseHomeTabBean>()

    fun init(tabList: MutableList<CourseHomeTabBean>) {
        // The cast needs an ArrayList from the caller; any other MutableList throws
        // ClassCastException.
        this.tabList = tabList as ArrayList<CourseHomeTabBean>
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        return CourseHomeItemFragment.getInstance(position)
    }

    override fun getCount(): Int {
        return tabList.size
    }

    //丢弃已保存的fragment状态，使页面重新创建
    override fun saveState(): Parcelable? {
        var bundle =
            super.saveState() as? Bundle
        if (bundle != null) {
            bundle.putParcelable("states", null)
        }
        return bundle
    }
}
