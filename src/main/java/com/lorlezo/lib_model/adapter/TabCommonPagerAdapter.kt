/*
 * Feeds a ViewPager from a fragment list and a title list indexed by the same position. Pages stay
 * attached after leaving the screen, so new content needs clear with the pager's container first,
 * then setContentData and a notify.
 */
package com.lorlezo.lib_model.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction

import com.flyco.tablayout.listener.CustomTabEntity

class TabCommonPagerAdapter : FragmentPagerAdapter {
    private var mFragmentManager: FragmentManager? = null
    private var mCurTransaction: FragmentTransaction? = null
    var titleList = arrayListOf<CustomTabEntity>()
    lateinit var fragmentList: ArrayList<Fragment>

    /**
     * 初始化构造
     */
    constructor(fm: FragmentManager) : super(fm) {
        this.mFragmentManager = fm
        fragmentList = arrayListOf<Fragment>()
    }

    constructor(
        fm: FragmentManager,
        titleList: ArrayList<CustomTabEntity>,
        fragmentList: ArrayList<Fragment>
    ) : super(fm) {
        arrayListOf<Any>()
        this.mFragmentManager = fm
        this.titleList = titleList
        this.fragmentList = fragmentList
    }


    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }


    // 页面移出时不销毁 fragment，由 clear() 统一移除
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    /**
     * titleList must hold at least as many entries as fragmentList, or this throws for the extra
     * positions.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position].tabTitle
    }

    /**
     * 设置标题
     */
    fun setTitleData(titleList: ArrayList<CustomTabEntity>) {
        this.titleList = titleList
    }

    /**
     * Refills the existing list in place and does not notify the adapter.
     */
    fun setContentData(contentList: List<Fragment>) {
        fragmentList.clear()
        fragmentList.addAll(contentList)
    }

    /**
     * Removes fragments by the tag FragmentPagerAdapter gives them; left in place, they would be
     * reattached by tag instead of asking getItem. It walks the current list, so clearing after
     * swapping 3 fragments for 2 leaves the third behind.
     */
    fun clear(container: ViewGroup) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager?.beginTransaction()
        }
        for (x in fragmentList.indices) {
            val itemId = getItemId(x)
            val name = makeFragmentName(container.id, itemId)
            val findFragmentByTag = mFragmentManager?.findFragmentByTag(name)
            if (findFragmentByTag != null) {//根据对应的ID，找到fragment，删除！
                mCurTransaction?.remove(findFragmentByTag)
            }
        }
        // Runs at once, even after state is saved; the reset lets the next clear start a fresh
        // transaction.
        mCurTransaction?.commitNowAllowingStateLoss()
        mCurTransaction = null
    }

    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:" + viewId + ":" + id
    }
}
