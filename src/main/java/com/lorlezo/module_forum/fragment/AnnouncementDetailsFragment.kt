/*
 * Shows one announcement's details on two tabbed pages: an info page and a list of positions. The
 * two pages sit in a ViewPager2 under a tab strip, with a collect button and a share button. The
 * presenter pushes the loaded bean into showInfo. showInfo builds the tab titles, shares the bean
 * with the pages through an activity-scoped ViewModel, and sets the title and collect label.
 * Tapping collect asks the presenter to change the status, and changeCollStatusSuccess then flips
 * the label locally.
 */
package com.lorlezo.module_forum.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.AnnouncementDetailsBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.AnnouncementDetailsContract
import com.lorlezo.module_forum.presenter.AnnouncementDetailsPresenter
import com.lorlezo.module_forum.viewmodel.RecruitViewModel
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_announcement_details.*

class AnnouncementDetailsFragment :
    BasePresenterFragment<String, AnnouncementDetailsContract.View, AnnouncementDetailsContract.Presenter>(),
    AnnouncementDetailsContract.View {

    val mPresenter = AnnouncementDetailsPresenter()
    // Scoped to the host activity, so every fragment in that activity gets this same instance;
    // mActivity must be a ViewModelStoreOwner or the cast throws.
    private val recruitViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(
            RecruitViewModel::class.java
        )
    }

    override fun getPresenter(): IPresenter<AnnouncementDetailsContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_announcement_details

    // Built on childFragmentManager and this fragment's lifecycle, so the pages live and die with
    // this fragment.
    private val pagerAdapter by lazy {
        ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
    }
    override fun initView() {
        iv_back.topNewMarginStatusBarHeight()

        // Colours come from SkinManager so the tab text follows the active skin.
        stl_gg.setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        stl_gg.setTextUnselectColor(SkinManager.get().getColor(R.color.gray_333333))
        vp_gg.adapter = pagerAdapter
        iv_back.clickWithTrigger {
            finishActivity()
        }
        xll_coll.clickWithTrigger {
            mPresenter.changeCollStatus()
        }
        xll_share.clickWithTrigger {
            ToastUtils.showShort("分享")
        }
    }

    override fun initData() {
        // The positions page takes mPresenter.noticeId as it is when initData runs, so the id has
        // to be set by then.
        pagerAdapter.setData(arrayListOf(AnnouncementInfoFragment(),RecruitOccupationFragment.getInstance(false,mPresenter.noticeId)))
    }

    override fun changeCollStatusSuccess() {
        // The tag holds 1 or 0 as the collect state; success just inverts it rather than
        // re-reading the server value.
        if (tv_notice_coll.tag == 1){
            tv_notice_coll.tag = 0
            tv_notice_coll.text = "收藏"
        }else{
            tv_notice_coll.tag = 1
            tv_notice_coll.text = "已收藏"
        }
    }

    override fun showInfo(info: AnnouncementDetailsBean) {
        val titleList by lazy {
            // Title order must match the page order given to the adapter in initData, because
            // setViewPager pairs them by index.
            arrayListOf("公告详情", "职位列表（${checkNullOrEmptyReturn0(info.info?.station_num)}）")
        }
        stl_gg.setViewPager(vp_gg, titleList.toTypedArray())
        // postValue hands the bean over asynchronously, so pages observing
        // announcementDetailsChange receive it after this call returns.
        recruitViewModel.announcementDetailsChange.postValue(info)
        tv_notice_name.text = info.info?.notice_title
        // Only the string "1" counts as collected; null or any other value shows the uncollected
        // state with tag 0.
        if (info.info?.is_coll == "1"){
            tv_notice_coll.tag = 1
            tv_notice_coll.text = "已收藏"
        }else{
            tv_notice_coll.tag = 0
            tv_notice_coll.text = "收藏"
        }

    }
}
