/*
 * Lists the videos of one category that are not yet downloaded, in a list that is always in
 * selection mode. The user checks videos and confirms, and the checked list is posted to videoDown
 * on a VideoDownViewModel shared at activity scope. Loads go through the presenter's
 * getGratisClassList with the view model's cateId: once at setup, again on each downPrepared
 * emission, and again on event resume. Results return through showVideoList, which clears the
 * selection and shows the bottom bar only when the list has items. initView has to run
 * initViewModel before mDownViewModel can be read.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.NoDownVideoAdapter
import com.lorlezo.module_course.presenter.NoDownVideoPresenter
import com.wind.me.xskinloader.SkinManager
import com.cyrolia.module_my.contract.NoDownVideoContract
import kotlinx.android.synthetic.main.fragment_course_video_local.*

class NoDownVideoFragment : RealVisibleHintBaseFragment<String, NoDownVideoContract.View, NoDownVideoContract.Presenter>(), NoDownVideoContract.View {


    override fun getPresenter(): IPresenter<NoDownVideoContract.View> {
        return mPresenter
    }

    var mPresenter = NoDownVideoPresenter()
    var mAdapter = NoDownVideoAdapter(ArrayList(), HashMap())
    // This stays null until initViewModel runs, so every read uses a safe call or a fallback.
    var mDownViewModel: VideoDownViewModel? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_local
    }

    override fun initView() {
        // The layout's delete button is used here as the confirm-download button.
        tv_delete.text = "确定下载"
        SkinManager.get().setViewBackground(tv_delete, R.color.blue_3982f7)
        SkinManager.get().setTextViewColor(tv_delete, R.color.white_ffffff)
        ll_edit.visible()
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        // Edit mode is set once here, and nothing in this class turns it off.
        mAdapter.setIsEdit(true)
        mAdapter.emptyView = showLogoNullDataView("没有可以下载的视频")
        initViewModel()
    }

    override fun initData() {
        super.initData()
        // The callback receives the number of checked videos and whether all are checked. For
        // example, 3 checked gives "确定下载(3)", and 0 gives the plain label.
        mAdapter.setCheckChangeLis { size, allSelect ->
            if (size > 0) {
                tv_delete.text = "确定下载($size)"
            } else {
                tv_delete.text = "确定下载"
            }
            if (allSelect) {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
            }
        }
        rl_all.clickWithTrigger {
            // The icon is chosen by reading isSelectAll after setCheckAll, so it matches whatever
            // state the adapter ends in.
            mAdapter.setCheckAll()
            if (mAdapter.isSelectAll()) {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
            }
        }
        tv_delete.clickWithTrigger {
            if (mAdapter.getCheckedList().size == 0) {
                ToastUtils.showShort("请先勾选想要下载的视频")
                return@clickWithTrigger
            }
            // With no network a toast is shown. On Wi-Fi the list is posted at once. On any other
            // connection a dialog asks first, and the list is posted only when the listener gets
            // true.
            if (NetworkUtils.isConnected()) {
                if (NetworkUtils.isWifiConnected()) {
                    mDownViewModel?.videoDown?.postValue(mAdapter.getCheckedList())
                } else {
                    DialogHelper.showDialog(mActivity, "wifi已断开，下载视频将\n产生流量费用", "取消", "下载", listener = {
                        if (it) {
                            mDownViewModel?.videoDown?.postValue(mAdapter.getCheckedList())
                        }
                    })
                }
            } else {
                ToastUtils.showShort("无网络，请检查网络设置")
            }

        }
    }

    private fun initViewModel() {
        val downViewModel = ViewModelProvider(mActivity).get(VideoDownViewModel::class.java)
        // This is tied to viewLifecycleOwner, so it stops when the view is destroyed. Each
        // emission reloads the list using the cateId held at that moment.
        downViewModel.downPrepared.observe(viewLifecycleOwner) {
            mPresenter.getGratisClassList(downViewModel.cateId)
        }
        // The first load runs at once and does not wait for downPrepared.
        mPresenter.getGratisClassList(downViewModel.cateId)
        mDownViewModel = downViewModel

    }


    override fun onEventResume() {
        // An empty string is passed when the view model has not been set yet.
        mPresenter.getGratisClassList(mDownViewModel?.cateId ?: "")
    }

    override fun showVideoList(list: MutableList<ItemVideoBean>?) {
        mAdapter.collapseAll()
        mAdapter.setNewData(list as MutableList<MultiItemEntity>?)
        // Checks are cleared after the new data is set, so old selections and counts don't carry
        // over into the new list.
        mAdapter.cancelCheckAll()
        if (!list.isNullOrEmpty()) {
            ll_edit.visible()
        } else {
            ll_edit.gone()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Setting the same adapter again makes the RecyclerView rebind its rows after a
        // configuration change.
        recyclerView.adapter = mAdapter
    }

    // Lets code outside this class clear every check in the list.
    fun cancelCheckAll(){
        mAdapter.cancelCheckAll()
    }
}
