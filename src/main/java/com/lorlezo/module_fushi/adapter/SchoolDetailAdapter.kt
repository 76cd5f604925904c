/*
 * Binds one school block: a title with the year highlighted, a tab row with one tab per section,
 * and a horizontally paged list of those sections. The tab row and the pager are kept in step both
 * ways: selecting a tab scrolls the pager, and a page change selects the tab. A "go to major
 * detail" view is shown or hidden by setFrom and reports the block's info.id to the listener given
 * in setMajorDetailListener. Both setters only change fields, so they should be called before data
 * is set for existing rows to use them.
 */
package com.lorlezo.module_fushi.adapter

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.fushi.SchoolDetailItemBean
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.VpRecyView
import com.lorlezo.module_fushi.R

import java.util.concurrent.TimeUnit

class SchoolDetailAdapter : BaseQuickAdapter<SchoolDetailItemBean, BaseViewHolder>(R.layout.item_chushi_school_detail) {
    /**
     * Receives info.id from a throttled tap on go_major_detail; when it is null, taps do nothing.
     */
    private var majorDetailLis:((String) -> Unit)? = null
    override fun convert(helper: BaseViewHolder, item: SchoolDetailItemBean?) {
        item?.run {
            val name = info.name
            // A null or empty year becomes "", and both cases then share the contains check below.
            val year = if(info.year?.isNotEmpty() == true) info.year!! else ""
            // Every occurrence of year is removed and year is appended once at the end in yellow.
            // For example, name "A B C" with year "B" shows "A  C" in plain text followed by a
            // yellow "B".
            if(name.isNotEmpty() && name.contains(year)){
                val replaceName = name.replace(year, "")
                helper.getView<TextView>(R.id.tv_title).text = SpanUtils()
                    .append(replaceName)
                    .append(year)
                    .setForegroundColor(SkinManagerUtils.getColor(mContext,R.color.yellow_ff8200))
                    .create()
            }else{
                helper.getView<TextView>(R.id.tv_title).text = info.name
            }

            val tabLayout = helper.getView<TabLayout>(R.id.tab_layout)
            val viewPager = helper.getView<VpRecyView>(R.id.rv_list)
            val tabNames = ArrayList<String>()
            // Holders are recycled, so the old listener and tabs are removed first; otherwise tabs
            // would pile up and the old listener would drive this row's pager.
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.removeAllTabs()
            list.forEach {
                tabNames.add(it.info.name)
                val tab = tabLayout.newTab()
                tab.text = it.info.name
                tabLayout.addTab(tab)
            }
            // The tab row is hidden only when there is exactly one section and its name is empty;
            // an empty list keeps it visible.
            if(tabNames.size == 1 && StringUtils.isEmpty(tabNames[0])){
                tabLayout.visibility = View.GONE
            }else{
                tabLayout.visibility = View.VISIBLE
            }

            // With the default "major_detail", setGone(..., false) hides the link; any other
            // source shows it.
            if("major_detail" == whereFrom){
                helper.setGone(R.id.go_major_detail, false)
            }else{
                helper.setGone(R.id.go_major_detail, true)
            }

            // A new click subscription is made on each bind, and throttleFirst drops any further
            // taps within 300 ms of the first.
            RxView.clicks(helper.getView(R.id.go_major_detail))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                majorDetailLis?.invoke(info.id)
            }

            // A new pager adapter is built for each bind with this block's year info, so every
            // page gets that block's column labels.
            val adapter = SchoolDetailVpListAdapter(info)
            adapter.setNewData(list)
            viewPager.adapter = adapter

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    LogUtils.d("devuser", "onTabReselected",tab?.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    LogUtils.d("devuser", "onTabUnselected",tab?.position)
                }

                // Scrolls only when the pager is not already on that page. This stops the pager
                // callback below from re-selecting the tab and scrolling again.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.run {
                        LogUtils.d("devuser", "onTabSelected",tab?.position)
                        if(viewPager.onPagerPosition != position){
                            viewPager.scrollToPosition(position)
                        }
                    }
                }
            })

            // A page change selects the matching tab; getTabAt returns null when the index has no
            // tab, and then nothing is selected.
            viewPager.setOnPagerChageListener{
                LogUtils.d("devuser", "setOnPagerChageListener",it)
                tabLayout.getTabAt(it)?.select()
            }
        }
     }
    /**
     * Read only during convert, so a change affects only rows bound after it.
     */
    private var whereFrom = "major_detail"
    fun setFrom(whereFrom:String){
        this.whereFrom = whereFrom
    }

    fun setMajorDetailListener(lis:((String)->Unit)?){
        this.majorDetailLis = lis
    }
}
