/*
 * Shows experience categories as tabs over a ViewPager2 whose pages are ExperienceItemFragment
 * instances, one per category. Loading starts when the fragment first becomes visible and again on
 * tab-edit or login events. The presenter then calls showCateData, which picks the tab to select
 * and keeps the category list, and showData, which rebuilds pages and titles. The presenter's
 * currentCategoryId is shared state: swiping pages updates it and showCateData recomputes it. The
 * add-tab button opens the tab editor with the current categories, but only for logged-in users.
 */
package com.lorlezo.module_forum.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.CategoryBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ExperiencePresenter
import com.lorlezo.module_my.contract.ExperienceContract
import kotlinx.android.synthetic.main.fragment_experience.*

class ExperienceFragment : RealVisibleHintBaseFragment<String, ExperienceContract.View, ExperienceContract.Presenter>(), ExperienceContract.View {

    // Kept so showData can replace the page list; it stays null until initViewPager runs from
    // initView.
    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null

    var mPresenter = ExperiencePresenter()

    override fun getPresenter(): IPresenter<ExperienceContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_experience
    }

    // Last category set received; it maps page positions to ids and lets the next load spot newly
    // added categories.
    private var mCategoryBean: CategoryBean? = null
    override fun initView() {
        super.initView()
        stl_ex_tab.changeGroupLeftPadding(0f)
        initViewPager()
        addListener()
    }

    private fun initViewPager() {
        val adapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        mViewPagerAdapter = adapter
        view_pager.adapter = adapter
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Before categories arrive, or when the page index is past the list, the current
                // id is left unchanged.
                val size = mCategoryBean?.default_cate?.size ?: 0
                if (size > position) {
                    mPresenter.currentCategoryId = mCategoryBean?.default_cate?.get(position)?.id ?: ""
                }
                CommonUtils.setForumSecondTabStyle(stl_ex_tab, position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    private fun addListener() {
        tv_add_tab.clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/module_forum/EditingExperienceTabActivity")
                        .withSerializable("mCategoryBean", mCategoryBean)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation(mActivity)
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getCategory()
    }


    override fun showData(list: List<CategoryBean.DefaultCateBean>) {
        val titles = arrayListOf<String?>()
        val fragments = arrayListOf<Fragment>()
        if (list.size > 0) {
            for (i in 0 until list.size) {
                titles.add(list[i].title)
                fragments.add(ExperienceItemFragment.getInstance(list[i].id, list[i].type,
                        mPresenter.appId, mPresenter.appType))
            }
        }
        // An empty list clears both the pages and the tab titles.
        mViewPagerAdapter?.setData(fragments)
        stl_ex_tab.setViewPager(view_pager, titles.toTypedArray())
        view_pager.offscreenPageLimit = 1
    }

    override fun showCateData(categoryBean: CategoryBean) {
        var currentIndex = -1
        // "-1" is what the fallback below stores when the list had no first entry; in that case
        // the search is skipped and tab 0 is chosen.
        if (mPresenter.currentCategoryId != "-1") {
            categoryBean.default_cate?.let { defaultCate ->
                // Select the first category that was not in the previous list
                for (childBean in defaultCate) {
                    // Counts matches in the previous list. With previous [a,b] and new [a,b,c], c
                    // is the first with count 0, so it becomes current at index 2. On the first
                    // load mCategoryBean is null, every count is 0, and index 0 is picked.
                    val size =
                            mCategoryBean?.default_cate?.filter { bean -> bean.id == childBean.id }?.size
                                    ?: 0
                    if (size > 0) {
                        continue
                    }
                    mPresenter.currentCategoryId = childBean.id
                    currentIndex = defaultCate.indexOf(childBean)
                    break
                }
                // No new category was found, so the tab keeps the current id's position; if that
                // id was removed, the check below falls back to index 0.
                if (currentIndex == -1) {
                    for (childBean in defaultCate) {
                        if (childBean.id == mPresenter.currentCategoryId) {
                            currentIndex = defaultCate.indexOf(childBean)
                            break
                        }
                    }
                }
            }
        }
        if (currentIndex == -1) {
            currentIndex = 0
            mPresenter.currentCategoryId = categoryBean.default_cate?.getOrNull(0)?.id ?: "-1"
        }
        // Tab selection and styling run on the UI after 100 ms, and the returned handle is passed
        // to addDispose.
        addDispose(waitMillsUI(100) {
            stl_ex_tab.currentTab = currentIndex.coerceAtLeast(0)
            CommonUtils.setForumSecondTabStyle(stl_ex_tab, currentIndex)
        })
        // Stored only after the comparison above, which needs the previous list.
        mCategoryBean = categoryBean
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only these two event strings trigger a category reload; others are ignored.
        if (selectTagEvent == "EventBus_Tab" || selectTagEvent == "login_success") {
            mPresenter.getCategory()
        }
    }


    companion object {
        /**
         * App id and type go into the arguments bundle under "app_id" and "app_type", the same
         * keys the add-tab navigation sends to the editor.
         */
        fun getInstance(appId: String?, appType: String?): ExperienceFragment {
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            val fragment = ExperienceFragment()
            fragment.arguments = bundle
            return fragment
        }

    }
}
