/*
 * Shows a month tab strip, a day tab strip and a list of daily study plans, all fed by
 * HighJHAllPresenter through the View callbacks. The presenter first delivers month tabs through
 * showMonthTabs, whose tab selection asks it for that month's day groups, which come back through
 * showMonthList and fill both the day tabs and the list. The day tabs and the list follow each
 * other: picking a day tab scrolls the list, and a drag of the list moves the day tab. The shared
 * isUserScroll flag tells the two directions apart so that a scroll started by code does not move
 * the tab again. Tapping an item's status reports it to the presenter and can open the item's
 * link.
 */
package com.lorlezo.module_tiku_online.fragment.high_class

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HighMonthsBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.high_class.HighJHAllAdapter
import com.lorlezo.module_tiku_online.contract.high_class.HighJHAllContract
import com.lorlezo.module_tiku_online.presenter.high_class.HighJHAllPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_high_jh_all.*
import kotlinx.android.synthetic.main.null_new_word.view.*
import kotlin.math.max

class HighJHAllFragment : BasePresenterFragment<String, HighJHAllContract.View, HighJHAllContract.Presenter>(), HighJHAllContract.View {
    override fun getPresenter(): IPresenter<HighJHAllContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_high_jh_all
    }

    private val mPresenter = HighJHAllPresenter()
    /**
     * True only while a finger drag drives the list, so onScrolled updates the day tab just for
     * scrolls the user starts; it is cleared on idle and before every programmatic scroll.
     */
    private var isUserScroll = true
    private val mAdapter: HighJHAllAdapter by lazy { HighJHAllAdapter() }

    override fun initView() {
        super.initView()
        hstl_tab.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        hstl_tab.setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
        hstl_tab.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))

        hstl_day_tab.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        hstl_day_tab.setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
        hstl_day_tab.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))

        rv_day.smoothScrollerLinear().adapter(mAdapter)
        rv_day.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Once the list settles, later onScrolled calls are ignored until the next
                        // drag sets the flag again.
                        isUserScroll = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isUserScroll = true
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isUserScroll) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The day tabs and the list items are in the same order, so the first visible
                // item's index is the tab to select, e.g. item 3 at the top selects tab 3.
                val firstPosition = layoutManager.findFirstVisibleItemPosition()

                if (mAdapter.data.size > firstPosition) {
                    if (hstl_day_tab.currentTab != firstPosition) {
                        hstl_day_tab.currentTab = firstPosition
                    }
                }
            }
        })
        // Shown when showMonthList hands over an empty list, meaning the month has no plan yet.
        mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null).apply {
            tv_content.text = "该月份老师还未发布学习计划\n\n请您耐心等待"
        })

        // The presenter is told about every status tap, but navigation happens only when and_url
        // is non-empty and status is not "1"; for example, status "0" with a URL opens it, while
        // status "1" or an empty URL stays here.
        mAdapter.statusClickLis = setStatusClickLis@{ bean, type ->
            mPresenter.jhClick(bean, type)
            //跳转
            bean.and_url.let {
                if (it.isNullOrEmpty()||bean.status == "1") {
                    return@setStatusClickLis
                }
                ADJumpUtils.jumpActivityNew(bean.and_url ?: "", "1", mActivity)
            }
        }
    }

    override fun showMonthTabs(tabs: List<HighMonthsBean>, currentMonthIndex: Int) {
        // The cast needs an ArrayList; any other List implementation would throw
        // ClassCastException.
        hstl_tab.setNewData(tabs as ArrayList<HighMonthsBean>)
        hstl_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPresenter.selectTabIndex(position, false)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // A negative index means there is no current month, so the first month is requested with
        // false; otherwise the current month is requested with true.
        if (currentMonthIndex > -1) {
            mPresenter.selectTabIndex(currentMonthIndex, true)
        } else {
            mPresenter.selectTabIndex(0, false)
        }
        // Posted so that the tab is selected after the strip has taken the new data; max turns -1
        // into the first tab.
        hstl_tab.post {
            hstl_tab.currentTab = max(0, currentMonthIndex)
        }
    }

    override fun showMonthList(list: List<HighClassPanGroupBean>, currentDayIndex: Int) {
        // The day tabs are hidden for an empty month, but setList below still runs so the adapter
        // shows its empty view.
        if (list.isEmpty()) {
            hstl_day_tab.gone()
        } else {
            hstl_day_tab.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Cleared before the programmatic scroll so that onScrolled does not move the
                    // tab back while the scroll is running.
                    isUserScroll = false
                    rv_day.smoothScrollToPosition(position)
                }

                override fun onTabReselect(position: Int) {
                }
            })
            hstl_day_tab.currentTab = 0
            // The presenter's current time in milliseconds goes to the tab strip as a
            // year.month.day string.
            hstl_day_tab.setNewData(list as ArrayList<HighClassPanGroupBean>, TimeUtils.millis2String(mPresenter.nowTime,"yyyy.MM.dd"))
            hstl_day_tab.visible()
        }

        mAdapter.setList(list)
        // With -1 the list stays where setList left it and the day tab stays on the first tab.
        if (currentDayIndex > -1) {
            // Deferred until the tabs and the list have bound the new data, so the index points
            // into the new month.
            hstl_day_tab.post {
                hstl_day_tab.currentTab = currentDayIndex
                isUserScroll = false
                rv_day.smoothScrollToPosition(currentDayIndex)
            }
        }
    }
}
