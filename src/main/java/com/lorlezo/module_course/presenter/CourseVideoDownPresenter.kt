/*
 * Collects the unfinished downloads of a category by walking the course video tree in
 * CourseHelper.vodList, and fetches play authorization before a download is handed to the view.
 * The public findDownTypeData clears downList and walks top-level entries, recursing into groups
 * until it reaches items with an aliyun_id, which changeItemDownStatus checks against
 * VideoGlobal's download records. The collected list is then shown through the view. Both auth
 * methods request an auth for info.vid on the IO scheduler, record it in VideoGlobal.mPlayAuth on
 * the main thread, and register the subscription with addDispose so it can be disposed with the
 * presenter.
 */
package com.lorlezo.module_course.presenter

import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.CourseVideoDownContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseVideoDownPresenter : BasePresenter<CourseVideoDownContract.View>(),CourseVideoDownContract.Presenter{

    /**
     * Shared by the scan methods and cleared on each public scan, so it holds only the latest
     * result.
     */
    val downList = mutableListOf<AliyunDownloadMediaInfo>()

    override fun findDownTypeData(cateId: String) {
        downList.clear()
        for (bean in CourseHelper.vodList){
            // Only level 0 entries start the walk; one with an aliyun_id is a video, any other is
            // a group whose children are searched.
            if(bean.level==0){
                if(bean.aliyun_id.checkNotEmpty()){
                    changeItemDownStatus(bean, cateId)
                }else{
                    findDownTypeData(bean.list, cateId)
                }
            }
        }
        mView.showDownList(downList)
    }

    private fun findDownTypeData(list: List<ItemVideoBean>?,cateId: String){
        // A null child list simply ends this branch.
        list?.forEach { it ->
            if(it.aliyun_id!=null){
                changeItemDownStatus(it,cateId)
            }else {
                findDownTypeData(it.list,cateId)
            }
        }
    }

    /**
     * 改变下载状态
     * @param item ItemVideoBean
     */
    private fun changeItemDownStatus(item: ItemVideoBean,cateId: String) {
        if(item.aliyun_id.checkNotEmpty()){//可以下载
            val info= VideoGlobal.getDownInfoById(item.id,cateId)
            // Example: a record with status Complete, or no record at all, resets the item's
            // down_status to "0" and leaves it out of downList.
            if(info!=null&&info.status!=AliyunDownloadMediaInfo.Status.Complete){//正在下载
                // Guards against adding the same record twice when several items lead to it.
                if(!downList.contains(info)){
                    downList.add(info)
                }
            }else{//未下载或已下载完成
                item.down_status = "0"
            }
        }else{//不可以下载
            item.down_status = "0"
        }
    }

    override fun getVidAuth(info: AliyunDownloadMediaInfo) {
        val disposable = AllModelSingleton.getCourseModel()
            .getPlayAuth(info.vid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({bean->
                VideoGlobal.mPlayAuth = bean.playAuth
                // Carries the info's mediaId alongside vid, playAuth and region for
                // downVideoByVidAuth.
                val vidAuth = VideoVidAuth()
                vidAuth.mediaId = info.mediaId
                vidAuth.vid = bean.videoMeta.videoId
                vidAuth.playAuth =bean.playAuth
                vidAuth.region =VideoGlobal.mRegion
                mView.downVideoByVidAuth(vidAuth,info)
            },{
                ToastUtils.showShort("获取视频链接失败")
            })
        addDispose(disposable)
    }

    override fun getVidAuthByStart(info: AliyunDownloadMediaInfo) {
        val disposable = AllModelSingleton.getCourseModel()
            .getPlayAuth(info.vid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({bean->
                VideoGlobal.mPlayAuth = bean.playAuth
                // This auth is stored on info itself so startDown receives a ready-to-start entry.
                val vidAuth = VidAuth()
                vidAuth.vid = bean.videoMeta.videoId
                vidAuth.playAuth =bean.playAuth
                vidAuth.region =VideoGlobal.mRegion
                info.vidAuth = vidAuth
                mView.startDown(info)
            },{
                ToastUtils.showShort("获取视频链接失败")
            })
        addDispose(disposable)
    }

    override fun refresh() {

    }

    override fun videoNameById(videoId:String): String {
        return ""
    }

    override fun onTabSelect(position: Int) {
    }
}
