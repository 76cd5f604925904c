/*
 * Shows the list of downloads still in progress and lets the user pause or start them all, select
 * and delete them, and answer network changes. Data comes in through LiveData on a
 * VideoDownViewModel shared with the host activity and goes into CourseDownLoadingAdapter. User
 * actions go back out by posting to other LiveData on that model. Edit mode lives in the
 * presenter. The "all" button reads a tag (1 or 0) that setAllDownState writes. initViewModel must
 * run before any listener posts, and the NetWatchdog started in initView is stopped in
 * onDestroyView.
 */
package com.lorlezo.module_course.fragment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseDownLoadingAdapter
import com.lorlezo.module_my.contract.VideoDownLoadingContract
import com.lorlezo.module_my.presenter.VideoDownLoadingPresenter
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference

/**
 *
 * @description 正在下载
 *
 */
class VideoDownLoadingFragment : LazyBaseFragmentForVp2<String, VideoDownLoadingContract.View,
        VideoDownLoadingContract.Presenter>(),VideoDownLoadingContract.View {

    /**
     * Fetched from the activity's ViewModelProvider in initViewModel and null until then, so every
     * `?.` post before that does nothing.
     */
    var mDownViewModel: VideoDownViewModel? = null
    var mPresenter = VideoDownLoadingPresenter()
    var mAdapter = CourseDownLoadingAdapter()
    /**
     * Lazy so it is built with mActivity on first use in initView; the same instance is stopped in
     * onDestroyView.
     */
    private val mNetWatchdog by lazy { NetWatchdog(mActivity) }

    override fun getPresenter(): IPresenter<VideoDownLoadingContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_down_loading
    }

    override fun initView() {
        super.initView()
        // Change animations are turned off so that the frequent per-row updates from updateData
        // redraw rows in place instead of cross-fading them.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.also {
            it.linear()
                    .adapter(mAdapter)
            (it.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        // The adapter shows this view whenever its data list is empty.
        mAdapter.setEmptyView(showNullDataView("没有正在下载的课程"))
        SkinManager.get().setViewBackground(view?.findViewById(R.id.tv_delete), R.color.blue_3982f7)
        SkinManager.get().setTextViewColor(view?.findViewById(R.id.tv_delete), R.color.white_ffffff)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(
                object : RecyclerView.ItemDecoration() {

                    // The same height is used as the bottom offset in getItemOffsets and as the
                    // height of the drawn strip, so each divider fills exactly the gap it
                    // reserves.
                    private var dividerHeight =
                            resources.getDimensionPixelSize(R.dimen.dp_1)
                    private var dividerPaint: Paint = Paint()

                    init {
                        if (NightModeUtil.isNightMode()) {
                            dividerPaint.color = resources.getColor(R.color.black_000000)
                        } else {
                            dividerPaint.color = resources.getColor(R.color.white_f8f8f8)
                        }
                    }

                    // Only adapter position 0 gets an extra 12dp top gap; every item gets a bottom
                    // gap of dividerHeight.
                    override fun getItemOffsets(outRect: Rect, view: View,
                                                parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.top = resources.getDimensionPixelSize(R.dimen.dp_12)
                        }
                        outRect.bottom = dividerHeight
                    }

                    // For each visible child it paints the gap under it, indented 14dp from the
                    // left padding. Above the first visible child it also fills everything from
                    // y=0 to that child's top, which covers the 12dp top gap.
                    override fun onDraw(c: Canvas, parent: RecyclerView,
                                        state: RecyclerView.State) {
                        super.onDraw(c, parent, state)
                        val childCount = parent.childCount
                        val left = parent.paddingLeft.toFloat()
                        val right = (parent.width - parent.paddingRight).toFloat()
                        for (i in 0 until childCount) {
                            val child = parent.getChildAt(i)
                            val top = child.bottom.toFloat()
                            val bottom = (child.bottom + dividerHeight).toFloat()
                            if (i == 0) {
                                c.drawRect(left, 0f, right, child.top.toFloat(), dividerPaint)
                            }
                            c.drawRect(left + SizeUtils.dp2px(14F), top, right, bottom, dividerPaint)
                        }
                    }
                })


        initViewModel()
        // Starting or resuming an item needs a connection, and on mobile data the user must
        // confirm first. An item already in Start skips these checks, so pausing always goes
        // through.
        mAdapter.setDownStateListener {
            if (it.status != AliyunDownloadMediaInfo.Status.Start) {
                if (NetworkUtils.isConnected()) {
                    if (NetWatchdog.is4GConnected(mActivity)) {
                        DialogHelper.showDialog(mActivity, "wifi已断开，下载将产生流量费用", "取消",
                                "下载") { isRight ->
                            if (isRight) {
                                mDownViewModel?.mDownStatusChange?.postValue(it)
                            }
                        }
                    } else {
                        mDownViewModel?.mDownStatusChange?.postValue(it)
                    }
                } else {
                    ToastUtils.showShort("无网络，请检查网络设置")
                }
            } else {
                mDownViewModel?.mDownStatusChange?.postValue(it)
            }
        }
        // The callback gets the checked count. For example, 3 checked out of 3 rows gives "删除(3)"
        // with select-all on, while 2 of 3 leaves select-all off. A count of 0 resets the label
        // and select-all.
        mAdapter.setCheckChangeLis {
            if (it > 0) {
                view?.findViewById<TextView>(R.id.tv_delete)?.text = "删除($it)"
                if (it == mAdapter.getData().size) {
                    mAdapter.isSelectAll = true
                    SkinManager.get().setViewBackground(view?.findViewById(R.id.tv_all),
                            R.drawable.icon_select_yes)
                } else {
                    mAdapter.isSelectAll = false
                    SkinManager.get().setViewBackground(view?.findViewById(R.id.tv_all),
                            R.drawable.icon_select_no)
                }
            } else {
                view?.findViewById<TextView>(R.id.tv_delete)?.text = "删除"
                mAdapter.isSelectAll = false
                SkinManager.get().setViewBackground(view?.findViewById(R.id.tv_all),
                        R.drawable.icon_select_no)
            }
        }
        view?.findViewById<XUIRelativeLayout>(R.id.rl_down_all)?.clickWithTrigger {
            mDownViewModel?.also {
                if (mAdapter.getData().size > 0) {
                    // The bulk action runs only while the home edit status is off, and a null
                    // value counts as off. Tag 1 means some item is in Start or Wait, so it pauses
                    // all; any other tag starts all.
                    if (it.downHomeEditStatus.value == null || it.downHomeEditStatus.value == false) {
                        val tag = view?.findViewById<XUIRelativeLayout>(R.id.rl_down_all)?.tag
                        if (tag == 1) {
                            mDownViewModel?.pauseAllDown?.postValue(mAdapter.getData())
                        } else {
                            mDownViewModel?.startAllDown?.postValue(mAdapter.getData())
                        }
                    }
                }
            }
        }
        view?.findViewById<RelativeLayout>(R.id.rl_all)?.clickWithTrigger {
            // setCheckAll changes the adapter's selection, and the icon is then set from the
            // adapter's resulting isSelectAll.
            mAdapter.setCheckAll()
            if (mAdapter.isSelectAll) {
                SkinManager.get().setViewBackground(view?.findViewById(R.id.tv_all),
                        R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(view?.findViewById(R.id.tv_all),
                        R.drawable.icon_select_no)
            }
        }
        //删除
        view?.findViewById<TextView>(R.id.tv_delete)?.clickWithTrigger {
            // With nothing checked the click is ignored and no confirmation dialog appears.
            if (mAdapter.getCheckedList().size == 0) {
                return@clickWithTrigger
            }
            DialogHelper.showDialog(mActivity, "确定要删除选中的视频吗？", null, null, false,
                    R.color.red) { isRight ->
                if (isRight) {
                    mDownViewModel?.downLoadingDelete?.postValue(mAdapter.getCheckedList())
                }
            }
        }
        if (NetworkUtils.is4G()) {
            ToastUtils.showShort("您正在使用4G网络，请注意流量消耗")
        }
        //注册网络监听
        mNetWatchdog.setNetChangeListener(MyNetChangeListener(this))
        mNetWatchdog.startWatch()
    }

    /**
     * 监听4g情况
     */
    private class MyNetChangeListener(downFragment: VideoDownLoadingFragment)
        : NetWatchdog.NetChangeListener {
        /**
         * Calls are dropped once the fragment has been collected.
         */
        private val viewWeakReference: WeakReference<VideoDownLoadingFragment> =
                WeakReference(downFragment)

        override fun onWifiTo4G() {
            viewWeakReference.get()?.onWifiTo4G()
        }

        /**
         * Returning to Wi-Fi does nothing here, so downloads paused by onWifiTo4G stay paused.
         */
        override fun on4GToWifi() {

        }

        override fun onNetDisconnected() {
            viewWeakReference.get()?.onNetDisconnected()
        }

    }

    private fun initViewModel() {
        // Scoped to the activity, so other screens on the same activity see the same LiveData
        // instances.
        mDownViewModel = ViewModelProvider(mActivity).get(VideoDownViewModel::class.java)
        mDownViewModel?.also { model ->
            model.mDownloadMediaLists.observe(viewLifecycleOwner, {
                mAdapter.setNewData(it)
                setAllDownState()
            })
            model.downProgress.observe(viewLifecycleOwner, {
                mAdapter.updateData(it)
            })
            model.downStop.observe(viewLifecycleOwner, {
                mAdapter.updateData(it)
            })
            model.downWait.observe(viewLifecycleOwner, {
                mAdapter.updateData(it)
            })
            model.downStart.observe(viewLifecycleOwner, {
                mAdapter.updateData(it)
                setAllDownState()
            })
            // Any emission leaves edit mode if it is on. It passes false so that
            // downHomeEditStatus is not posted back, which would otherwise echo the change.
            model.downEditStatus.observe(viewLifecycleOwner, { isClick ->
                if (mPresenter.isVideoEdit()) {
                    showEdit(false)
                }
            })
        }
    }

    /**
     * Patches one row and then refreshes the all-button, because the item's status may have
     * changed.
     */
    fun updateData(item: AliyunDownloadMediaInfo) {
        mAdapter.updateData(item)
        setAllDownState()
    }

    /**
     * Moves every Start item to Wait and refreshes the whole list for each one changed. Wait still
     * counts as active, so the button keeps showing pause-all.
     */
    fun updateDownToWait() {
        mAdapter.getData().forEach {
            if (it.status == AliyunDownloadMediaInfo.Status.Start) {
                it.status = AliyunDownloadMediaInfo.Status.Wait
                mAdapter.notifyDataSetChanged()
            }
        }
        setAllDownState()
    }

    /**
     * A finished download leaves this list, and the button is recomputed from the rows that
     * remain.
     */
    fun downCompletion(item: AliyunDownloadMediaInfo) {
        mAdapter.deleteData(item)
        setAllDownState()
    }

    /**
     * After a delete it always leaves edit mode, clears the presenter's all-down flag, tells the
     * shared model edit is off, and hides the edit bar.
     */
    fun deleteVideo(item: AliyunDownloadMediaInfo) {
        mAdapter.deleteData(item)
        mPresenter.setVideoEdit(false)
        mAdapter.setEditState(false)
        mPresenter.setAllDown(false)
        mDownViewModel?.downHomeEditStatus?.postValue(false)
        view?.findViewById<View>(R.id.ll_edit)?.gone()
        setAllDownState()
    }

    /**
     * 改变编辑状态
     */
    fun showEdit(isClick: Boolean) {
        // It toggles only when there are rows; otherwise it shows a toast. isClick is true for
        // user taps, so only those post the new state to downHomeEditStatus.
        if (mAdapter.getData().size > 0) {
            mPresenter.setVideoEdit(!mPresenter.isVideoEdit())
            mAdapter.setEditState(if (mPresenter.isVideoEdit()) true else false)
            if (view?.findViewById<View>(R.id.ll_edit) != null) {
                view?.findViewById<View>(R.id.ll_edit)
                        ?.setVisibility(if (mPresenter.isVideoEdit()) View.VISIBLE else View.GONE)
                mPresenter.setAllDown(false)
            }
            if (isClick) {
                mDownViewModel?.downHomeEditStatus?.postValue(mPresenter.isVideoEdit())
            }
        } else {
            ToastUtils.showShort("无下载的视频")
        }
    }

    /**
     * The scan stops at the first Start or Wait item. For example, [Stop, Wait, Start] sets ising
     * at index 1, giving tag 1 and the pause-all look; an empty list or all-Stop gives tag 0.
     */
    override fun setAllDownState() {
        var ising = false
        for (info in mAdapter.getData()) {
            if (info.status == AliyunDownloadMediaInfo.Status.Start || info.status ==
                    AliyunDownloadMediaInfo.Status.Wait) {
                ising = true
                break
            }
        }
        // The view is missing after onDestroyView, so the button update is skipped then.
        if (view?.findViewById<XUIRelativeLayout>(R.id.rl_down_all) != null) {
            if (ising) {
                view?.findViewById<XUIRelativeLayout>(R.id.rl_down_all)?.tag = 1
                SkinManager.get().setViewBackground(view?.findViewById(R.id.tv_start_all),
                        R.drawable.ic_down_pause_all)
                view?.findViewById<TextView>(R.id.tv_down_all)?.text = "全部暂停"
            } else {
                view?.findViewById<XUIRelativeLayout>(R.id.rl_down_all)?.tag = 0
                SkinManager.get().setViewBackground(view?.findViewById(R.id.tv_start_all),
                        R.drawable.ic_down_start_all)
                view?.findViewById<TextView>(R.id.tv_down_all)?.text = "全部开始"
            }
        }
    }

    fun getDownVideoListSize() = mAdapter.getData().size
    /**
     * 网络断开
     */
    private fun onNetDisconnected() {
        ToastUtils.showShort("无网络，请检查网络设置")
        mDownViewModel?.pauseAllDown?.postValue(mAdapter.getData())
    }

    /**
     * wifi转移动流量
     */
    private fun onWifiTo4G() {
        // Downloads are paused before the dialog opens; confirming restarts them all, and
        // cancelling leaves them paused.
        mDownViewModel?.pauseAllDown?.postValue(mAdapter.getData())
        DialogHelper.showDialog(mActivity, "wifi已断开，下载将产生流量费用", "取消",
                "下载") { isRight ->
            if (isRight) {
                mDownViewModel?.startAllDown?.postValue(mAdapter.getData())
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops callbacks reaching the fragment after its view is gone; initView starts a new
        // watch when the view is rebuilt.
        mNetWatchdog.stopWatch()
    }
}
