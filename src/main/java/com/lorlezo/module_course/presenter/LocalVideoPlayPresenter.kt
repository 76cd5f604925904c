/*
 * Drives a video player screen in one of two modes chosen from the launch bundle. In live mode it
 * fetches a play auth from the course model and hands a vid/auth object to the view. In local mode
 * it sets marquee and ad globals from the current cached video, then plays the downloaded file
 * only if the cache database and disk both allow it. initData must run before refresh, since
 * refresh branches on the fields set there; collecting and screenshot uploads run as subscriptions
 * registered through addDispose.
 */
package com.lorlezo.module_course.presenter

import android.graphics.Bitmap
import android.os.Bundle
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.greendao.gen.CacheVideoBeanDao
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.LocalVideoPlayContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LocalVideoPlayPresenter : BasePresenter<LocalVideoPlayContract.View>(),LocalVideoPlayContract.Presenter{

    private lateinit var mVidAuth:VideoVidAuth
    var videoDetails: ItemVideoBean? = null
    var isLive = false
    private var vodId: String = ""
    private var vodName: String = ""
    private var cateId = ""
    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        // A null bundle or missing keys fall back to false or empty strings, so refresh then takes
        // the local branch.
        isLive = bundle?.getBoolean("IS_LIVE") ?: false
        cateId = bundle?.getString("cate_id") ?: ""
        vodId = bundle?.getString("vod_id") ?: ""
        vodName = bundle?.getString("title") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        // The local video comes from a shared holder rather than the bundle; if it is null,
        // refresh in local mode does nothing.
        videoDetails = CourseHelper.currentLocalVideo
    }

    override fun refresh() {
        if(isLive){
            playLiveVideo(vodId,vodName)
        }else{
            videoDetails?.let { playVideo(it) }
        }
    }

    fun playLiveVideo(vodId: String,vodName: String){
        // Every PlayParameter global is reset here, so marquee, ad and local flags left by an
        // earlier playVideo call do not carry over into live playback.
        PlayParameter.IS_FROM_LOCAL = false
        PlayParameter.IS_MARQUEE = false
        mView.setMarqueeText("")
        PlayParameter.IS_PICTRUE = false
        PlayParameter.ADV_PICTURE_URL = ""
        PlayParameter.ADV_TYPE = "-1"
        PlayParameter.ADV_URL = ""
        PlayParameter.IS_SEE_PART = false
        PlayParameter.IS_VIDEO = false
        mView.showVideoTitle(vodName)
        val disposable = AllModelSingleton.getCourseModel().getPlayAuth(vodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    VideoGlobal.mPlayAuth = data.playAuth
                    // mVidAuth is lateinit and assigned only in this success callback, so reading
                    // it before a live auth arrives would throw.
                    mVidAuth = VideoVidAuth()
                    mVidAuth.setVid(data.videoMeta.videoId)
                    mVidAuth.setPlayAuth(data.playAuth)
                    mVidAuth.setRegion(VideoGlobal.mRegion)
                    mView.playVideoByVidSts(mVidAuth,isLive)
                },{
                    // On failure only a toast is shown; the view is given nothing to play.
                    ToastUtils.showShort("获取视频链接失败")
                })
        addDispose(disposable)
    }

    fun playVideo(itemVideo: ItemVideoBean) {
        PlayParameter.IS_FROM_LOCAL = true
        //跑马灯开关
        if ("0" == checkNullOrEmptyReturn0(itemVideo.horse)) {
            PlayParameter.IS_MARQUEE = false
            mView.setMarqueeText("")
        } else {
            PlayParameter.IS_MARQUEE = true
            mView.setMarqueeText(itemVideo.horse + " " + UserUtils.Static.getBigUserID() + " " + UserUtils.Static.getUserPhoneTemp())
        }
        //广告图开关
        PlayParameter.IS_PICTRUE = if (itemVideo.new_ad_img_url.isNullOrEmpty()) {
            PlayParameter.ADV_PICTURE_URL = ""
            false
        }else{
            PlayParameter.ADV_PICTURE_URL = itemVideo.new_ad_img_url
            true
        }
        // The ad type and link depend only on and_ad_url; when it is empty the type is forced to
        // "-1" whatever new_ad_type holds.
        if(itemVideo.and_ad_url.isNullOrEmpty()){
            PlayParameter.ADV_TYPE = "-1"
            PlayParameter.ADV_URL = ""
        }else{
            PlayParameter.ADV_TYPE = itemVideo.new_ad_type
            PlayParameter.ADV_URL = itemVideo.and_ad_url
        }
        PlayParameter.IS_SEE_PART = false
        mView.setCollectState("1" == itemVideo.is_coll)
        mView.showVideoTitle(itemVideo.title)
        //检查本地视频是否能播放
        val arrayList = SqLiteHelper.getCacheVideoBeanDao().queryBuilder()
                .where(CacheVideoBeanDao.Properties.Media_id.eq(itemVideo.id),
                        CacheVideoBeanDao.Properties.Cate_id.eq(cateId),
                        CacheVideoBeanDao.Properties.Chapter_id.eq(itemVideo.parent_id),
                        CacheVideoBeanDao.Properties.Big_user_id.eq(UserUtils.Static.getBigUserID())).list()
        // The query matches media id, category, chapter and current user, and only the first row
        // is used. Playback needs its status to be "4" and its path to exist on disk; every other
        // case shows the same toast and closes the screen.
        if (arrayList != null && arrayList.size > 0) {
            val bean = arrayList[0]
            if ("4" == bean.status) {
                // IS_VIDEO is cleared only on this branch, so failed cases leave its previous
                // value.
                PlayParameter.IS_VIDEO = false
                if (FileUtils.isFileExists(bean.path)) {
                    val localPath = bean.path
                    mView.playLocalVideo(localPath)
                } else {
                    ToastUtils.showShort("本地视频已被删除")
                    mView.finishActivityLater()
                }
            } else {
                ToastUtils.showShort("本地视频已被删除")
                mView.finishActivityLater()
            }
        } else {
            ToastUtils.showShort("本地视频已被删除")
            mView.finishActivityLater()
        }
    }

    override fun doCollect() {
        val item = videoDetails ?: return
        // The toggle is applied before the request so the view updates at once; the error callback
        // toggles again to undo it.
        changeCollState(item)
        //开始收藏
        val disposable = AllModelSingleton.getCourseModel().videoColl(item.id, appId, appType).ioToMainThread()
                .subscribe({

                },{
                    changeCollState(item)
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)

    }

    override fun commitShotPic(bitmap: Bitmap, shotTime: String) {
        bitmap?:return
        val disposable = Observable.just(bitmap)
                .map { ImageUtils.bitmap2Bytes(bitmap) }
                .flatMap { data ->
                    AllModelSingleton.getCourseUpload().uploadCourseVodPic(TiKuOnLineHelper.filesToMultipartBodyForVod(data))
                }
                .flatMap {
                    // Only the first uploaded picture is attached with the shot time. An empty
                    // list completes without an item, so neither callback runs and no toast
                    // appears.
                    return@flatMap if (it.size > 0) {
                        AllModelSingleton.getCourseModel().addVideoShotPic(videoDetails?.id, it[0], shotTime, appId, appType)
                    } else {
                        Observable.empty<ItemVideoBean>()
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The view receives the ItemVideoBean returned by addVideoShotPic.
                    mView.commitShotPicSuccess(it)
                    ToastUtils.showShort("已添加至截图册")
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * 改变收藏状态
     */
    private fun changeCollState(item: ItemVideoBean) {
        // Any value other than "1", including null, becomes "1"; toggling null twice gives "1"
        // then "0".
        item.is_coll = if ("1" == item.is_coll) "0" else "1"
        mView.setCollectState("1" == item.is_coll)
    }

    override fun seekToHistoryPosition(duration: Int) {
    }

}
