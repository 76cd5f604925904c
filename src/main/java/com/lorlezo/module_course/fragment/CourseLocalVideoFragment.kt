/*
 * Shows the videos already downloaded for one course category and lets the user select and delete
 * them. initView wires the RecyclerView to the adapter, then initViewModel takes the
 * activity-scoped VideoDownViewModel and asks the presenter for the list by cateId. showVideoList
 * receives that list. Edit mode is kept in mPresenter.isVideoEdit and mirrored into the adapter
 * and the ll_edit panel. The shared ViewModel carries edit status, delete requests, page changes
 * and the has-videos flag to other observers in the same activity. initData looks views up by id,
 * so it must run only once the view exists.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.NoDownVideoAdapter
import com.lorlezo.module_course.presenter.CourseLocalVideoPresenter
import com.lorlezo.module_my.contract.CourseLocalVideoContract
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus

class CourseLocalVideoFragment :
    BasePresenterFragment<String, CourseLocalVideoContract.View, CourseLocalVideoContract.Presenter>(),
    CourseLocalVideoContract.View {
    /**
     * Assigned at the end of initViewModel, so it stays null until initView has run; every use
     * goes through ?., so earlier calls skip their ViewModel work.
     */
    var mDownViewModel: VideoDownViewModel? = null
    var mPresenter: CourseLocalVideoPresenter = CourseLocalVideoPresenter()
    var mAdapter: NoDownVideoAdapter = NoDownVideoAdapter(
        mutableListOf(), CourseHelper.downExpandMap
    )

    override fun getPresenter(): IPresenter<CourseLocalVideoContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_local
    }

    override fun initView() {
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
            R.id.recyclerView
        ).layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(mActivity)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
            R.id.recyclerView
        ).adapter = mAdapter
        // The chosen video is passed through CourseHelper.currentLocalVideo rather than through
        // the route. The EXIT_PICTURE_IN_PICTURE event is posted before navigating. Missing
        // ViewModel flags fall back to false.
        mAdapter.setGoVideoDetailsListener {
            CourseHelper.currentLocalVideo = it
            EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")

            ARouter.getInstance().build("/course/LocalVideoPlayActivity")
                .withString("cate_id", mDownViewModel?.cateId)
                .withBoolean("is_have_teaching", mDownViewModel?.isHaveTeaching ?: false)
                .withBoolean("is_have_test", mDownViewModel?.isHaveTest ?: false)
                .navigation(mActivity)
        }
        initViewModel()
    }

    override fun initData() {
        super.initData()
        SkinManager.get().setTextViewColor(
            requireView().findViewById<TextView>(R.id.tv_delete),
            R.color.white_ffffff
        )
        SkinManager.get().setViewBackground(
            requireView().findViewById<TextView>(R.id.tv_delete),
            R.color.red_f16e69
        )
        // With checkCount 3, the delete label ends in "(3)"; with 0, it is reset to the bare
        // label. The all-select icon follows isSelectAll on every callback.
        mAdapter.setCheckChangeLis { checkCount, isSelectAll ->
            if (checkCount > 0) {
                requireView().findViewById<TextView>(R.id.tv_delete).text =
                    "删除(${checkCount})"
            } else {
                requireView().findViewById<TextView>(R.id.tv_delete).text =
                    "删除"
            }
            if (isSelectAll) {
                SkinManager.get().setViewBackground(
                    requireView().findViewById<TextView>(R.id.tv_all),
                    R.drawable.icon_select_yes
                )
            } else {
                SkinManager.get().setViewBackground(
                    requireView().findViewById<TextView>(R.id.tv_all),
                    R.drawable.icon_select_no
                )
            }
        }
        // The icon is read back from the adapter after setCheckAll, so it shows whatever state
        // that call left rather than assuming a direction.
        requireView().findViewById<RelativeLayout>(R.id.rl_all).clickWithTrigger {
            mAdapter.setCheckAll()
            if (mAdapter.isSelectAll()) {
                SkinManager.get().setViewBackground(
                    requireView().findViewById<TextView>(R.id.tv_all),
                    R.drawable.icon_select_yes
                )
            } else {
                SkinManager.get().setViewBackground(
                    requireView().findViewById<TextView>(R.id.tv_all),
                    R.drawable.icon_select_no
                )

            }
        }
        // An empty selection shows a toast and opens no dialog. The checked list is only posted to
        // downLocalDelete after confirmation, and the fragment itself removes nothing.
        requireView().findViewById<TextView>(R.id.tv_delete).clickWithTrigger {
            if (mAdapter.getCheckedList().size == 0) {
                ToastUtils.showShort("请先勾选想要删除的视频")
                return@clickWithTrigger
            }
            DialogHelper.showDialog(mActivity,
                "确定要删除选中的视频吗？",
                null,
                null,
                false,
                R.color.red
            ) { confirmed ->
                if (confirmed) {
                    mDownViewModel?.downLocalDelete?.postValue(mAdapter.getCheckedList())
                }
            }
        }
    }

    /**
     * Because the ViewModel is scoped to mActivity, all fragments of that activity share one
     * instance. Any localEditStatus emission closes edit mode only if it is open. showEdit(false)
     * toggles without posting back to downHomeEditStatus.
     */
    private fun initViewModel() {
        val mViewModel = ViewModelProvider(mActivity).get(
            VideoDownViewModel::class.java
        )
        mViewModel.localEditStatus.observe(viewLifecycleOwner, Observer {
            if (mPresenter.isVideoEdit) {
                showEdit(false)
            }
        })
        mPresenter.getGratisClassList(mViewModel.cateId)
        mDownViewModel = mViewModel
    }

    /**
     * Each load collapses expanded groups, replaces the data, reports whether any video exists,
     * and builds a new empty view. It also clears all checks, so a reload never keeps old
     * selections.
     */
    override fun showVideoList(list: MutableList<ItemVideoBean>) {
        //如果为空，提示空数据
        mAdapter.collapseAll()
        mAdapter.setNewData(list as List<MultiItemEntity>)
        mDownViewModel?.isHaveLocalVideo?.postValue(list.size > 0)
        mAdapter.setEmptyView(showNullCourseView())
        mAdapter.cancelCheckAll()
    }

    /**
     * Counts the presenter's alreadyDownList, not the rows currently in the adapter.
     */
    fun getLocalVideoListSize(): Int {
        return mPresenter.alreadyDownList.size
    }

    /**
     * After a delete, the edit UI is reset and others are told edit mode is off. The list is then
     * reloaded, with an empty cateId if the ViewModel is missing.
     */
    fun deleteVideo() {
        showDeleteSuccess()
        mDownViewModel?.downHomeEditStatus?.postValue(false)
        mPresenter.getGratisClassList(mDownViewModel?.cateId ?: "")

    }

    fun downCompletion() {
        mPresenter.getGratisClassList(mDownViewModel?.cateId ?: "")
    }

    /**
     * Toggles rather than sets edit mode. When the adapter has no data, only a toast appears and
     * the state stays as it was. isClick is true for user taps, so only those broadcast the new
     * state through downHomeEditStatus.
     */
    override fun showEdit(isClick: Boolean) {
        if (mAdapter.getData().size > 0) {
            mPresenter.isVideoEdit = !mPresenter.isVideoEdit
            mAdapter.setIsEdit(mPresenter.isVideoEdit)
            requireView().findViewById<View?>(R.id.ll_edit)?.visibility =
                if (mPresenter.isVideoEdit) View.VISIBLE else View.GONE
            if (isClick) {
                mDownViewModel?.downHomeEditStatus?.postValue(mPresenter.isVideoEdit)
            }
        } else {
            ToastUtils.showShort("无下载的视频")
        }
    }

    /**
     * Returns selection, edit flag, panel visibility, all-select icon and delete label to their
     * defaults. The label color here is black, while initData sets white.
     */
    override fun showDeleteSuccess() {
        mAdapter.setSelectAll(false)
        mPresenter.isVideoEdit = false
        mAdapter.setEdit(false)
        requireView().findViewById<View>(R.id.ll_edit).visibility = View.GONE
        SkinManager.get().setViewBackground(
            requireView().findViewById<TextView>(R.id.tv_all),
            R.drawable.icon_select_no
        )
        requireView().findViewById<TextView>(R.id.tv_delete).text = "删除"
        SkinManager.get().setTextViewColor(
            requireView().findViewById<TextView>(R.id.tv_delete),
            R.color.black_000000
        )
    }

    /**
     * Reattaching the same adapter makes RecyclerView drop and rebind its item views under the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(
            R.id.recyclerView
        ).adapter = mAdapter
    }

    /**
     * A new view is inflated on every showVideoList call. Its button only posts 1 to pageChange
     * and leaves any reaction to observers.
     */
    fun showNullCourseView(): View {
        val errorView: View =
            LayoutInflater.from(mActivity).inflate(R.layout.null_course, null)
        val tvToBuyCourse = errorView.findViewById<RoundButton>(R.id.tv_to_buy_course)
        errorView.findViewById<TextView>(R.id.tv_null_tips)
            .setText("没有找到本课程已下载的视频")
        tvToBuyCourse.setBtnSolidColor(
            SkinManager.get().getColor(R.color.blue_3982f7)
        )
        tvToBuyCourse.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        tvToBuyCourse.text = "立即去下载"
        tvToBuyCourse.clickWithTrigger {
            mDownViewModel?.pageChange?.postValue(1)
        }
        return errorView
    }
}
