/*
 * Shows the course video catalog from CourseHelper.playVodList and keeps it in step with the
 * player through a CourseViewModel shared at activity scope. Progress updates, local refresh
 * requests and play-next signals arrive as LiveData and go to the adapter or the presenter. Taps
 * on a row go to the presenter's changePlay. The contract callback changePlayVideo posts the
 * chosen video to videoPlayChange and, once after a restore, scrolls the list to it. initView must
 * run before initData, because initData reads the view model that initView obtains.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.NewCatalogVideoListAdapter
import com.lorlezo.module_course.contract.CatalogVideoListContract
import com.lorlezo.module_course.presenter.CatalogVideoListPresenter
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_catalog_video_list.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CatalogVideoListFragment : BasePresenterFragment<String, CatalogVideoListContract.View, CatalogVideoListContract.Presenter>(),CatalogVideoListContract.View {

    private var viewModel: CourseViewModel? = null
    lateinit var mLinearLayoutManager: LinearLayoutManager
    var mPresenter: CatalogVideoListPresenter=CatalogVideoListPresenter()
    var mAdapter: NewCatalogVideoListAdapter=NewCatalogVideoListAdapter(ArrayList())
    /**
     * Set only when initData restores a specific or historical video, so that the next
     * changePlayVideo scrolls to it. Later taps leave the list where it is.
     */
    private var isNeedScroll=false
    override fun getPresenter(): IPresenter<CatalogVideoListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_catalog_video_list
    }

    override fun initView() {
        super.initView()
        // Scoped to the activity, so the player and this fragment share one CourseViewModel and
        // its LiveData.
        viewModel = ViewModelProvider(mActivity).get(CourseViewModel::class.java)
        mLinearLayoutManager=LinearLayoutManager(mActivity)

        // Missing arguments count as false, so the header with the close button appears only for
        // getInstance(true).
        if (arguments?.getBoolean("is_vod_show") == true) {
            iv_close_menu.clickWithTrigger {
                viewModel?.closeVodRight?.postValue(true)
            }
            ll_menu_header.visible()
        } else {
            ll_menu_header.gone()
        }
        // Consumes clicks on the header so they don't reach the views below
        ll_menu_header.clickWithTrigger{
        }
        initVideoRecyclerView()
        // The activity is the lifecycle owner, so these observers stay registered until the
        // activity is destroyed, not just this fragment's view.
        viewModel?.videoPlaySpeed?.observe(mActivity, Observer { vodSpeedAndStateBean ->
            mAdapter.updateProgress(vodSpeedAndStateBean)
        })
        viewModel?.refreshVideoListForLocal?.observe(mActivity, Observer {
            postEventResume()
        })

        // Needs a current video in videoPlayChange; if none has been posted yet, the signal is
        // ignored.
        viewModel?.playNextVideo?.observe(mActivity, Observer {
            viewModel?.let { vm ->
                vm.videoPlayChange?.value?.let { data ->
                    mPresenter.playNextVideo(CourseHelper.playVodList, data)
                }
            }
        })
    }

    override fun initData() {
        mAdapter.setIsHaveTest(viewModel?.isHaveTest?:false)
        mAdapter.setNewData(CourseHelper.playVodList as MutableList<MultiItemEntity>)
        // Expands every group so that child video rows sit in mAdapter.data, where
        // scrollByMediaVideo looks them up with indexOf.
        mAdapter.expandAll()
        // In vod-show mode nothing is started here. Otherwise an explicit video id (with its seek
        // position) wins, then a history parent id, and the first video is the fallback.
        if (arguments?.getBoolean("is_vod_show") == true) {
        } else {
            viewModel?.let{
                if (it.needPlayVideoId.isNotEmpty()) {
                    isNeedScroll=true
                    mPresenter.findVideoById(CourseHelper.playVodList, it.needPlayVideoId, it.needSeekPosition)
                } else if (it.vodHistoryParentId.checkNotEmpty()) {
                    isNeedScroll=true
                    mPresenter.findHistoryVideo(CourseHelper.playVodList, it.cateId, it.vodHistoryParentId)
                } else {
                    mPresenter.playFirst(CourseHelper.playVodList)
                }
            }
        }
    }

    private fun initVideoRecyclerView() {
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager  = mLinearLayoutManager
        recyclerView.adapter=mAdapter
        mAdapter.setOnPlayClick {
            mPresenter.changePlay(it)
        }
    }

    override fun changePlayVideo(video: ItemVideoBean) {
        viewModel?.videoPlayChange?.postValue(video)
        scrollByMediaVideo(video)
    }

    private fun scrollByMediaVideo(video: ItemVideoBean) {
        if(isNeedScroll){
            isNeedScroll=false
            // If the video is not a row in the flat adapter data, indexOf gives -1 and no scroll
            // happens, but the flag is already cleared.
            val position = mAdapter.data.indexOf(video)
            if (position >= 0) {
                // The timer fires off the main thread after 300 ms, and post moves the scroll back
                // onto the RecyclerView's thread. The safe call skips the scroll if the view is
                // gone by then.
                addDispose(Observable.timer(300L, TimeUnit.MILLISECONDS).subscribe {
                    recyclerView?.post {
                        val smoothScroller = TopSmoothScroller(mActivity)
                        smoothScroller.targetPosition = position
                        mLinearLayoutManager.startSmoothScroll(smoothScroller)
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Puts is_vod_show into the arguments, which initView and initData read to choose header
         * visibility and whether playback starts.
         */
        fun getInstance(isVideoShow: Boolean): CatalogVideoListFragment {
            val fragment = CatalogVideoListFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_vod_show", isVideoShow)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onEventResume() {
        // Rebinds every row. It runs when refreshVideoListForLocal fires, through postEventResume.
        mAdapter.notifyDataSetChanged()
    }
}
