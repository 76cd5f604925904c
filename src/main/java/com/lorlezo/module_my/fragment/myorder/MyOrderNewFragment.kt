/*
 * Hosts the order tabs: when the presenter delivers the tab list, one MyOrderItemFragment is built
 * per tab from its pay_status and placed in a ViewPager2 linked to the tab strip. The pay_status
 * argument picks the starting tab, which is switched to after a short timer, while the first tab
 * only has its style applied. Page changes restyle the tab strip through CommonUtils.
 */
package com.lorlezo.module_my.fragment.myorder

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OrderTabBean
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyOrderNewContract
import com.lorlezo.module_my.presenter.MyOrderNewPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_my_order_new.*
import java.util.concurrent.TimeUnit

class MyOrderNewFragment : LazyBaseFragmentForVp2<String, MyOrderNewContract.View,MyOrderNewContract.Presenter>() ,MyOrderNewContract.View{

    var mPresenter: MyOrderNewPresenter = MyOrderNewPresenter()
    override fun getPresenter(): IPresenter<MyOrderNewContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_order_new
    }

    var mViewPagerAdapter: ViewPager2FragmentAdapter? = null


    override fun showTab(list: List<OrderTabBean>) {
        // An empty tab list leaves the pager and tab strip untouched.
        if (list.size > 0) {
            // Becomes -1 only when there are no arguments at all; a missing key yields 0 from
            // Bundle.getInt.
            val pay_status = arguments?.getInt("pay_status")?:-1
            val mTitleList = ArrayList<String>()
            val mFragmentList = ArrayList<Fragment>()
            var jumpPosition = 0
            for ((index,bean) in list.withIndex()) {
                mTitleList.add(bean.title ?: "")
                mFragmentList.add(MyOrderItemFragment.getInstance(bean.pay_status))
                // Compares as text, so an argument of 2 matches a tab whose pay_status is "2"; if
                // several tabs match, the last one wins, and with no match the position stays 0.
                if(pay_status.toString() == bean.pay_status){
                    jumpPosition = index
                }
            }
            mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
            view_pager.adapter = mViewPagerAdapter
            // Keeps up to three pages on each side of the current one alive.
            view_pager.offscreenPageLimit = 3
            view_pager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Keeps the tab styling in step with swipes.
                    CommonUtils.setTabStyle(tab_my_order,position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            mViewPagerAdapter?.setData(mFragmentList)
            tab_my_order.setViewPager(view_pager, mTitleList.toTypedArray())

            // A non-zero position is switched to after a 200 ms timer on the main thread, and the
            // subscription is passed to addDispose; position 0 only gets its style applied at
            // once.
            if (jumpPosition>0&&jumpPosition<=mFragmentList.lastIndex){
                val disposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            tab_my_order.currentTab = jumpPosition
                        }
                addDispose(disposable)
            }else{
                CommonUtils.setTabStyle(tab_my_order,jumpPosition)
            }
        }
    }
}
