/*
 * FragmentPagerAdapter over two parallel lists: contentList supplies pages and titleList supplies
 * tab names by the same position. The setters copy the given lists but do not refresh, so the
 * caller must call notifyDataSetChanged afterwards.
 */
package com.lorlezo.lib_model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.lorlezo.lib_model.bean.find.Category
import java.util.ArrayList

class ViewPagerAdapter(fm:FragmentManager) :FragmentPagerAdapter(fm){

    var titleList = ArrayList<Category>()
    var contentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {
        return contentList[position]
    }

    override fun getCount(): Int {
        return contentList.size
    }

    override fun getItemId(position: Int): Long {
        // Basing ids on hashCode keeps a fragment's id when its position in contentList changes.
        return contentList[position].hashCode().toLong()
    }

    override fun getItemPosition(`object`: Any): Int {
        val index = contentList.indexOf(`object`)
        // A fragment no longer in contentList reports POSITION_NONE, so the pager drops its page.
        // A fragment still in the list reports its new index.
        return if (index < 0) PagerAdapter.POSITION_NONE else index
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titleList must hold at least as many entries as contentList, or this lookup throws.
        return titleList[position].cate_name
    }

    fun setTitleData(titleList:List<Category>){
        this.titleList.clear()
        this.titleList.addAll(titleList)
    }
    fun setContentData(contentList:List<Fragment>){
        this.contentList.clear()
        this.contentList.addAll(contentList)
    }
}
