package com.lorlezo.module_course.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.aliyun.player.bean.ErrorCode
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.download.AliyunDownloadListener
import com.lorlezo.lib_model.download.AliyunDownloadManager
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.presenter.CourseVideoDownPresenter
import com.lorlezo.module_my.contract.CourseVideoDownContract
import kotlinx.android.synthetic.main.fragment_course_video_down.*
import java.lang.ref.WeakReference

/**
 * 课程下载页的"课程"页签：下载中 / 已下载 / 未下载三页，并把 AliyunDownloadManager 的事件和
 * 列表页的请求经 VideoDownViewModel 连起来。
 */
class CourseVideoDownFragment : BasePresenterFragment<String, CourseVideoDownContract.View, CourseVideoDownContract.Presenter>(),
    CourseVideoDownContract.View {

    private val mPresenter = CourseVideoDownPresenter()
    private var mDownViewModel: VideoDownViewModel? = null
    private var mDownloadManager: AliyunDownloadManager? = null
    private val mDownListener = DownListener(this)
    private val mNoDownFragment = NoDownVideoFragment()

    override fun getPresenter(): IPresenter<CourseVideoDownContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_video_down

    override fun initView() {
        val titles = arrayOf("下载中", "已下载", "未下载")
        val pages = arrayListOf<Fragment>(VideoDownLoadingFragment(), CourseLocalVideoFragment(), mNoDownFragment)
        pages.forEach { it.arguments = mActivity.intent.extras }
        vp_video_down.offscreenPageLimit = pages.size
        vp_video_down.adapter = CommonPagerAdapter(childFragmentManager, titles, pages)
        tab_video_down.setViewPager(vp_video_down, titles)

        val model = ViewModelProvider(mActivity).get(VideoDownViewModel::class.java)
        mDownViewModel = model
        val manager = AliyunDownloadManager.getInstance(mActivity.applicationContext)
        mDownloadManager = manager
        manager.setDownloadDir(AppTypeUtil.getVideoDownLoadPath() + "/" + UserUtils.getBigUserID() + "/" + model.cateId.ifEmpty { "0" })
        manager.addDownloadInfoListener(mDownListener)

        model.pageChange.observe(this, Observer { vp_video_down.currentItem = it })
        model.videoDown.observe(this, Observer { list ->
            list.forEach { manager.downVideo(it, model.cateId, UserUtils.getBigUserID()) }
            ToastUtils.showShort("已添加至下载列表")
            vp_video_down.currentItem = 0
        })
        model.startAllDown.observe(this, Observer { list ->
            list.filter { it.status != AliyunDownloadMediaInfo.Status.Start && it.status != AliyunDownloadMediaInfo.Status.Complete }
                .forEach { mPresenter.getVidAuthByStart(it) }
        })
        model.pauseAllDown.observe(this, Observer { list ->
            list.filter { it.status == AliyunDownloadMediaInfo.Status.Start || it.status == AliyunDownloadMediaInfo.Status.Wait }
                .forEach {
                    it.status = AliyunDownloadMediaInfo.Status.Stop
                    model.downStop.value = it
                }
        })
        model.mDownStatusChange.observe(this, Observer {
            if (it.status == AliyunDownloadMediaInfo.Status.Start || it.status == AliyunDownloadMediaInfo.Status.Wait) {
                it.status = AliyunDownloadMediaInfo.Status.Stop
                model.downStop.value = it
            } else {
                mPresenter.getVidAuthByStart(it)
            }
        })
        model.downLoadingDelete.observe(this, Observer { list ->
            VideoGlobal.mDownloadMediaLists.removeAll(list)
            model.mDownloadMediaLists.value = downloadingOf(VideoGlobal.mDownloadMediaLists)
            model.downPrepared.value = true
        })
        model.downLocalDelete.observe(this, Observer { list ->
            val ids = list.map { it.id }
            VideoGlobal.mDownloadMediaLists.removeAll { it.mediaId in ids }
            model.downPrepared.value = true
        })
    }

    override fun initData() {
        mPresenter.findDownTypeData(mDownViewModel?.cateId ?: "")
    }

    private fun downloadingOf(list: List<AliyunDownloadMediaInfo>) =
        list.filter { it.status != AliyunDownloadMediaInfo.Status.Complete }.toMutableList()

    fun cancelCheckAll() {
        if (mNoDownFragment.isAdded) {
            mNoDownFragment.cancelCheckAll()
        }
    }

    override fun showDownList(list: MutableList<AliyunDownloadMediaInfo>) {
        mDownViewModel?.mDownloadMediaLists?.value = list
    }

    override fun downVideoByVidAuth(vidAuth: VideoVidAuth, info: AliyunDownloadMediaInfo) {
        mDownloadManager?.prepareDownload(vidAuth, info)
    }

    override fun startDown(info: AliyunDownloadMediaInfo) {
        mDownloadManager?.startDownload(info)
    }

    override fun onDestroyView() {
        mDownloadManager?.removeDownloadInfoListener(mDownListener)
        super.onDestroyView()
    }

    private fun onPrepared(infos: List<AliyunDownloadMediaInfo>) {
        infos.forEach { info ->
            if (!VideoGlobal.mDownloadMediaLists.contains(info)) {
                VideoGlobal.mDownloadMediaLists.add(info)
            }
            mDownloadManager?.startDownload(info)
        }
        mDownViewModel?.mDownloadMediaLists?.value = downloadingOf(VideoGlobal.mDownloadMediaLists)
        mDownViewModel?.downPrepared?.value = true
    }

    /** Download events, held weakly so the shared manager does not keep this page. */
    private class DownListener(f: CourseVideoDownFragment) : AliyunDownloadListener() {
        private val weak = WeakReference(f)

        override fun onRequestVidAuth(downloadMediaInfo: AliyunDownloadMediaInfo?) {
            downloadMediaInfo?.let { weak.get()?.mPresenter?.getVidAuth(it) }
        }

        override fun onPrepared(infos: MutableList<AliyunDownloadMediaInfo>?) {
            infos?.let { weak.get()?.onPrepared(it) }
        }

        override fun onStart(info: AliyunDownloadMediaInfo?) {
            info?.let { weak.get()?.mDownViewModel?.downStart?.value = it }
        }

        override fun onProgress(info: AliyunDownloadMediaInfo?, percent: Int) {
            info?.let { weak.get()?.mDownViewModel?.downProgress?.value = it }
        }

        override fun onStop(info: AliyunDownloadMediaInfo?) {
            info?.let { weak.get()?.mDownViewModel?.downStop?.value = it }
        }

        override fun onWait(info: AliyunDownloadMediaInfo?) {
            info?.let { weak.get()?.mDownViewModel?.downWait?.value = it }
        }

        override fun onCompletion(info: AliyunDownloadMediaInfo?) {
            weak.get()?.mDownViewModel?.downPrepared?.value = true
        }

        override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode?, msg: String?, requestId: String?) {
            info?.let { weak.get()?.mDownViewModel?.downStop?.value = it }
            if (!msg.isNullOrEmpty()) {
                ToastUtils.showShort(msg)
            }
        }
    }
}
