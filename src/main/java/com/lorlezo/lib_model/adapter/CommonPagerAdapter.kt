/*
 * Supplies a ViewPager with fragments by index, and with titles by the same index, from two
 * parallel lists set through the constructors or setters.
 */
package com.lorlezo.lib_model.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 公共的adapter
 */
class CommonPagerAdapter : FragmentPagerAdapter {

    var titleList: Array<String> = arrayOf()

    var fragmentList: ArrayList<Fragment> = arrayListOf()

    /**
     * getCount reports this value; the list constructor and setContentData set it.
     */
    var countSize=0

    fun setTitleData(titleList: Array<String>) {
        this.titleList = titleList
    }

    fun setContentData(contentList: List<Fragment>) {
        // Copying first keeps this working when contentList is fragmentList itself, which clear()
        // would otherwise empty before addAll.
        val newList = ArrayList(contentList)
        this.fragmentList.clear()
        this.fragmentList.addAll(newList)
        countSize = fragmentList.size
    }


    constructor(fm: FragmentManager) : super(fm) {
        fragmentList = arrayListOf()
    }

    constructor(
        fm: FragmentManager,
        titleList: Array<String>, fragmentList: ArrayList<Fragment>
    ) : super(fm) {
        this.titleList = titleList
        this.fragmentList = fragmentList
        countSize = fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return countSize
    }

    override fun getPageTitle(position: Int): CharSequence {
        // titleList needs at least getCount() entries, or this throws for the missing positions.
        return titleList[position]
    }

    /**
     * Not calling super skips FragmentPagerAdapter's detach, so fragments of pages that leave the
     * window stay attached.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

}
