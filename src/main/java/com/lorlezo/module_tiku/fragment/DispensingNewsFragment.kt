/*
 * Hosts three RegulateFragment pages in a ViewPager2 with a tab strip. Each page is built from the
 * app_id and app_type arguments plus a different first value: 1, 3 and 2 in page order. Page
 * changes go through the nested PageChange callback, which restyles the selected tab and hides the
 * keyboard. The callback is unregistered in onDestroyView. Tab titles arrive through setTabData
 * from the view contract.
 */
package com.lorlezo.module_tiku.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.DispensingNewsActivity
import com.lorlezo.module_tiku.contract.DispensingNewsContract
import com.lorlezo.module_tiku.presenter.DispensingNewsPresenter

import kotlinx.android.synthetic.main.fragment_dispensing_news.*

import java.lang.ref.WeakReference
import java.util.ArrayList

class DispensingNewsFragment : BasePresenterFragment<String, DispensingNewsContract.View, DispensingNewsContract.Presenter>(), DispensingNewsContract.View {

    companion object {
        /**
         * Either value may be null; storing them in the arguments Bundle lets them be read back in
         * initView after the fragment is recreated.
         */
        fun getInstance(appId: String?,appType: String?): DispensingNewsFragment {
            val fragment = DispensingNewsFragment()
            fragment.arguments = Bundle().apply {
                putString("app_id", appId)
                putString("app_type", appType)
            }
            return fragment
        }

    }

    private val mPresenter = DispensingNewsPresenter()

    override fun getPresenter(): IPresenter<DispensingNewsContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_dispensing_news
    }

    private lateinit var mPageChangeLis: PageChange
    private lateinit var mFragments: MutableList<Fragment>
    private lateinit var mViewPagerAdapter: ViewPager2FragmentAdapter

    override fun initView() {
        super.initView()
        (mActivity as DispensingNewsActivity).setDefaultTitle(getString(R.string.dispensing_news))
        mFragments = ArrayList()
        val appId = arguments?.getString("app_id")
        val appType = arguments?.getString("app_type")

        mFragments.add(RegulateFragment.getInstance(1,appId,appType))
        mFragments.add(RegulateFragment.getInstance(3,appId,appType))
        mFragments.add(RegulateFragment.getInstance(2,appId,appType))
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
        mViewPagerAdapter.setData(mFragments)
        news_viewpager.adapter = mViewPagerAdapter
        // With only three pages, a limit of 3 keeps all of them alive instead of recreating them
        // on swipes.
        news_viewpager.offscreenPageLimit = 3
        mPageChangeLis = PageChange(this)
        news_viewpager.registerOnPageChangeCallback(mPageChangeLis)
    }

    override fun setTabData(list: Array<String>) {
        // Skipped when news_tab is null, for example once the view has been destroyed.
        news_tab?.setViewPager(news_viewpager, list)
    }

    override fun onDestroyView() {
        // The guard avoids reading the lateinit callback when initView never ran, which would
        // throw UninitializedPropertyAccessException.
        if (this::mPageChangeLis.isInitialized){
            news_viewpager?.unregisterOnPageChangeCallback(mPageChangeLis)
        }
        super.onDestroyView()
    }

    private fun onPageSelect(position: Int) {
        // Restyles news_tab for the newly selected position and closes any open soft keyboard.
        CommonUtils.setTabStyle18To15(news_tab,position)
        KeyboardUtils.hideSoftInput(mActivity)
    }

    // Holds the fragment through a WeakReference lookup to avoid leaking it from the pager callback
    class PageChange(f: DispensingNewsFragment) : ViewPager2.OnPageChangeCallback(){
        val fragment: DispensingNewsFragment? = WeakReference(f).get()

        override fun onPageSelected(position: Int){
            // Does nothing when fragment is null.
            fragment?.onPageSelect(position)
        }
    }
}
