/*
 * Serves pages from mFragmentList, filled through addFragment, so the page count is always the
 * list size; getFragment returns that same live list, not a copy.
 */
package com.lorlezo.lib_model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomePagerAdapter(var manager: FragmentManager) : FragmentPagerAdapter(manager) {

    var mFragmentList: ArrayList<Fragment> = arrayListOf()
    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }
    fun getFragment(): ArrayList<Fragment> {
        return mFragmentList
    }
}
