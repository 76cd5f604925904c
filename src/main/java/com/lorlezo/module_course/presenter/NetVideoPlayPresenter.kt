/*
 * Presenter for the online course video screen. It loads course info, prepares each chosen lesson
 * by setting the global PlayParameter flags (marquee, ad picture, ad link, trial cut-off), and
 * then plays either a downloaded file or a newly fetched play auth. It also forwards collect,
 * download, screenshot, feedback, speed and history actions to the course model. initData must run
 * first, because cate_id, app_id, app_type, seeVideoType and isFromShop feed every request, and
 * getCourseInfo may later replace app_id and app_type with server values. videoDetails holds the
 * current lesson and is shared by the collect, download, screenshot, note and seek methods, so
 * they act on whatever changePlayVideo last set.
 */
package com.lorlezo.module_course.presenter

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.bean.course.VideoCateHistoryBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.bean.find.GoodsCanLevelBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.CacheVideoBeanDao
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.NetVideoPlayContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class NetVideoPlayPresenter : BasePresenter<NetVideoPlayContract.View>(), NetVideoPlayContract.Presenter  {

    /**
     * Rebuilt on every successful auth fetch, so the view gets a fresh VideoVidAuth instead of one
     * still carrying an earlier mediaId.
     */
    private var mVidAuth = VideoVidAuth()
    /**
     * Null until changePlayVideo first runs; until then the collect and download checks treat the
     * lesson as locked.
     */
    var videoDetails: ItemVideoBean? = null
    var courseInfo: CourseClassBean? = null
    var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var cate_id = ""
    var cate_name= ""
    var historyParentId=""
    var app_id = ""
    var app_type = ""
    /**
     * Only DETAILS entries write play history, and SHOP_TRY_SEE turns off ads, collect and
     * download.
     */
    var seeVideoType = ArouterParams.seeVideoType.DETAILS
    //是否是商城入口试看的课程
    private var isFromShop = false

    /**
     * Bundle.getInt and getBoolean return 0 and false for missing keys, so the elvis fallbacks
     * only apply when the bundle itself is null; a bundle without see_video_type gives 0, not
     * DETAILS.
     */
    override fun initData(bundle: Bundle?) {
        cate_id = bundle?.getString("cate_id")?:""
        cate_name = bundle?.getString("title")?:""
        app_id = bundle?.getString("app_id").detailAppId()
        app_type = bundle?.getString("app_type").detailAppType()
        historyParentId = bundle?.getString("VOD_HISTORY_PARENT_ID")?:""
        seeVideoType = bundle?.getInt("see_video_type")?:ArouterParams.seeVideoType.DETAILS
        isFromShop = bundle?.getBoolean("is_shop")?:false
    }

    override fun refresh() {
        getCourseInfo()
    }

    /**
     * The second argument is fixed at "0". On success app_id and app_type are overwritten with the
     * server's values, so every later request uses them. On failure a toast is shown and the
     * screen is closed.
     */
    override fun getCourseInfo(){
        val disposable = AllModelSingleton.getCourseModel()
                .getCourseInfo(cate_id, "0").ioToMainThread()
                .subscribe({
                    courseInfo = it
                    app_id =it.app_id.detailAppId()
                    app_type =it.app_type.detailAppType()
                    // The feedback entry stays hidden for courses opened from the shop.
                    if(!isFromShop){
                        mView.showJCLayout()
                    }
                    // The buy bar is shown for every entry type except DETAILS.
                    mView.showBuyLayout(seeVideoType != ArouterParams.seeVideoType.DETAILS)
                    mView.showCourseInfo(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.finishActivityLater()
                })
        addDispose(disposable)
    }

    /**
     * 切换播放视频
     */
    override fun changePlayVideo(itemVideo : ItemVideoBean) {
        //切换到当前视频播放
        videoDetails?.let {mView.playNextPro(it) }
        // The outgoing lesson goes to playNextPro before videoDetails is pointed at the new one.
        videoDetails = itemVideo
        // Reset here because only the cache branch below can lead to local playback.
        PlayParameter.IS_FROM_LOCAL = false

        // When horse resolves to "0" the marquee is switched off and its text cleared. Otherwise
        // the text joins horse, the big user id and the temporary phone with single spaces.
        if (itemVideo.horse.checkNullOrEmptyReturn0() == "0") {
            PlayParameter.IS_MARQUEE = false
            mView.setMarqueeText("")
        } else {
            PlayParameter.IS_MARQUEE = true
            mView.setMarqueeText(
                    itemVideo.horse + " " + UserUtils.getBigUserID() + " " + UserUtils.getUserPhoneTemp()
            )
        }
        // The picture ad is dropped when there is no URL, when the lesson is a trial, or when the
        // screen was opened as a shop trial.
        if (itemVideo.new_ad_img_url.isNullOrEmpty() || itemVideo.is_try_see || seeVideoType == ArouterParams.seeVideoType.SHOP_TRY_SEE) {
            PlayParameter.IS_PICTRUE = false
            PlayParameter.ADV_PICTURE_URL = ""
        } else {
            PlayParameter.IS_PICTRUE = true
            PlayParameter.ADV_PICTURE_URL = itemVideo.new_ad_img_url
        }
        // ADV_TYPE "-1" with an empty URL turns the link ad off; otherwise both type and URL come
        // from the lesson.
        if (itemVideo.and_ad_url.isNullOrEmpty() || itemVideo.is_try_see || seeVideoType == ArouterParams.seeVideoType.SHOP_TRY_SEE) {
            PlayParameter.ADV_TYPE = "-1"
            PlayParameter.ADV_URL = ""
        } else {
            PlayParameter.ADV_TYPE = itemVideo.new_ad_type
            PlayParameter.ADV_URL = itemVideo.and_ad_url
        }
        // Partial viewing applies only to locked trial lessons. Stored progress above 295 is reset
        // to "0", so a vod_speed of "300" becomes "0" and seekToHistoryPosition later skips the
        // seek.
        if(itemVideo.is_unlock != "1" && itemVideo.is_try_see){
            if (itemVideo.vod_speed
                            .checkNullOrEmptyReturn0().toInt() > 295
            ) {
                itemVideo.vod_speed = "0"
            }
            PlayParameter.IS_SEE_PART = true
        }else{
            PlayParameter.IS_SEE_PART = false
        }
        mView.setCollectState(itemVideo.is_coll == "1")
        mView.showVideoTitle(itemVideo.title)
        // Looks for a download record matching this lesson, course, chapter and current user.
        val cacheVideoBeans =
                SqLiteHelper.getCacheVideoBeanDao().queryBuilder()
                        .where(
                                CacheVideoBeanDao.Properties.Media_id.eq(itemVideo.id),
                                CacheVideoBeanDao.Properties.Cate_id.eq(cate_id),
                                CacheVideoBeanDao.Properties.Chapter_id.eq(itemVideo.parent_id),
                                CacheVideoBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())
                        ).list()
        if (cacheVideoBeans != null && cacheVideoBeans.size > 0) {

            // Only the first matching record is used.
            val video = cacheVideoBeans[0]
            // Only status "4" with an existing file plays from the local path. Any other case with
            // a record fetches an auth with isAlreadyDown true.
            if (video.status == "4") {
                PlayParameter.IS_VIDEO = false//如果是本地视频，就不播放广告
                if (FileUtils.isFileExists(video.path)) {//已下载到本地且文件存在
                    mView.playLocalVideo(itemVideo.id, video.path)
                } else {
                    getVidAuth(itemVideo.id, itemVideo.aliyun_id, true)
                }
            } else {
                getVidAuth(itemVideo.id, itemVideo.aliyun_id, true)
            }
        } else {
            // No download record, so playback is flagged as not downloaded.
            getVidAuth(itemVideo.id, itemVideo.aliyun_id, false)
        }
        // The play count is reported on every switch, including local playback.
        addVideoPlayNum(itemVideo)
    }

    /**
     * Builds mVidAuth from the returned auth, taking the vid from the response meta and the region
     * from VideoGlobal. When the current lesson has an ad video and is not a trial, a second auth
     * is fetched for the ad first; otherwise the main video plays at once.
     */
    override fun getVidAuth(mediaId : String, videoId :String? , isAlreadyDown : Boolean) {
        if (videoId.isNullOrEmpty()) {
            ToastUtils.showShort("获取视频ID失败")
        }
        val disposable = AllModelSingleton.getCourseModel()
                .getPlayAuth(videoId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ vidBean : VidAuthBean ->
                    val mPlayAuth = vidBean.playAuth
                    // Stored globally as well as in mVidAuth.
                    VideoGlobal.mPlayAuth = mPlayAuth
                    mVidAuth = VideoVidAuth()
                    mVidAuth.mediaId = mediaId
                    mVidAuth.vid = vidBean.videoMeta.videoId
                    mVidAuth.playAuth = mPlayAuth
                    mVidAuth.region = VideoGlobal.mRegion
                    // The trailing elvis plays the video directly when no lesson is selected.
                    videoDetails?.let {
                        if (it.is_ad == "1" && !TextUtils.isEmpty(it.ad_high_url)&& !it.is_try_see && seeVideoType != ArouterParams.seeVideoType.SHOP_TRY_SEE) {
                            PlayParameter.IS_VIDEO = true
                            PlayParameter.ADV_VIDEO_URL = it.ad_high_url
                            // ad_high_url is passed to getPlayAuth as the video id for the ad.
                            val d = AllModelSingleton.getCourseModel()
                                    .getPlayAuth(it.ad_high_url)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ adBean ->
                                        VideoGlobal.mAdPlayAuth = adBean.playAuth
                                        // Success and failure both start the main video, so a
                                        // failed ad auth never blocks playback; only mAdPlayAuth
                                        // stays unset.
                                        mView.playVideoByVidSts(mVidAuth, isAlreadyDown)
                                    }, { _ ->
                                        mView.playVideoByVidSts(mVidAuth, isAlreadyDown)
                                    })
                            addDispose(d)
                        } else {
                            PlayParameter.IS_VIDEO = false
                            mView.playVideoByVidSts(mVidAuth, isAlreadyDown)
                        }
                    }?:mView.playVideoByVidSts(mVidAuth, isAlreadyDown)
                }, {
                    ToastUtils.showShort("获取视频链接失败")
                })
        addDispose(disposable)
    }

    /**
     * Same auth assembly as getVidAuth, but the result is passed with info to downVideoByVidAuth.
     * It replaces the mVidAuth instance that the playback path also uses.
     */
    override fun getDownVidAuth(info: AliyunDownloadMediaInfo) {
        val disposable = AllModelSingleton.getCourseModel()
                .getPlayAuth(info.vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ vidBean: VidAuthBean ->
                    val mPlayAuth = vidBean.playAuth
                    VideoGlobal.mPlayAuth = mPlayAuth
                    mVidAuth = VideoVidAuth()
                    mVidAuth.mediaId = info.mediaId
                    mVidAuth.vid = vidBean.videoMeta.videoId
                    mVidAuth.playAuth = mPlayAuth
                    mVidAuth.region = VideoGlobal.mRegion
                    mView.downVideoByVidAuth(mVidAuth, info)
                }, {
                    ToastUtils.showShort("获取视频链接失败")
                })
        addDispose(disposable)
    }

    /**
     * Sends the feedback with the app_id and app_type current at call time.
     */
    override fun videoJC(vodId: String, vodTime: String, type: String, content: String) {
        val disposable = AllModelSingleton.getCourseModel()
                .videoJC(vodId , vodTime , type , content , app_id,app_type).ioToMainThread()
                .subscribe({
                    ToastUtils.showShort("提交成功")
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun doCollect() {
        // With no lesson selected, is_unlock is null, which is not "1", so this branch also
        // catches that case.
        if(videoDetails?.is_unlock != "1" || videoDetails?.is_try_see == true || seeVideoType == ArouterParams.seeVideoType.SHOP_TRY_SEE){
            ToastUtils.showShort("试看课程不支持该功能哦~ ")
            return
        }
        videoDetails?.let {
            // The state is flipped before the request so the icon updates at once, and flipped
            // back on failure. The event is posted in both cases so listeners reload.
            changeCollState(it)
            val disposable = AllModelSingleton.getCourseModel()
                    .videoColl(it.id, app_id , app_type).ioToMainThread()
                    .subscribe({
                        EventBus.getDefault().post("video_coll_change")
                    }, { throwable ->
                        changeCollState(it)
                        EventBus.getDefault().post("video_coll_change")
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                    })
            addDispose(disposable)
        }
    }

    /**
     * Chain: bitmap to bytes, bytes to multipart upload, then the first returned path is
     * registered with addVideoShotPic. If the upload returns no paths the stream completes empty,
     * so the success block and its toast never run.
     */
    override fun commitShotPic(bitmap: Bitmap , shotTime : String) {
        bitmap?.let { it ->
            val disposable = Observable.just(bitmap)
                    .map {
                        ImageUtils.bitmap2Bytes(it)
                    }
                    .flatMap {
                        val filesToMultipartBodyParts =
                                TiKuOnLineHelper.filesToMultipartBodyForVod(it)
                        AllModelSingleton.getCourseUpload()
                                .uploadCourseVodPic(
                                        filesToMultipartBodyParts
                                )
                    }
                    .flatMap {
                        // Only the first uploaded path is registered.
                        if (it.size > 0) {
                            AllModelSingleton.getCourseModel()
                                    .addVideoShotPic(
                                            videoDetails?.id, it[0],
                                            shotTime , app_id,app_type
                                    )
                        }else{
                            Observable.empty<ItemVideoBean>()
                        }
                    }
                    .ioToMainThread()
                    .subscribe({
                        // The new entry is put at index 0, so data_list keeps the newest
                        // screenshot first.
                        videoDetails?.let {item ->
                            if(item.data_list == null){
                                item.data_list = arrayListOf(it)
                            }else{
                                item.data_list?.add(0 , it)
                            }
                        }
                        mView.commitShotPicSuccess(it)
                        ToastUtils.showShort("已添加至截图册")
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }
    }

    //删除本地的截图
    override fun deleteLocalShotPic(bean: ItemVideoBean){
        // Removes the first note with a matching id. return@out leaves the forEach right after the
        // removal, so the list is not walked any further once changed. The event is posted even
        // when nothing matched.
        videoDetails?.data_list?.let {
            kotlin.run out@{
                it.forEach outside@ { note ->
                    if(note.id == bean.id){
                        videoDetails?.data_list?.remove(note)
                        return@out
                    }
                }
            }
        }
        EventBus.getDefault().post("DELETE_ADD_SCREEN_SHOT")
    }
    //刷新提交的笔记
    override fun refreshLocalNote(bean: CourseNotes, isDelete: Boolean) {
        // Same single-match walk as deleteLocalShotPic. The note is either removed or has its
        // content replaced, and the event is posted either way.
        videoDetails?.data_list?.let {
            kotlin.run out@{
                it.forEach outside@ { note ->
                    if(note.id == bean.id){
                        if(isDelete){
                            videoDetails?.data_list?.remove(note)
                        }else{
                            note.content = bean.content
                        }
                        return@out
                    }
                }
            }
        }
        EventBus.getDefault().post("DELETE_ADD_VOD_NOTE")
    }

    /**
     * Checks run in order: network, locked or trial lesson, missing ids, then an existing download
     * record for this lesson and cate_id. Only when all pass does the view start the download.
     */
    override fun downVod() {
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort("无网络，请检查网络设置")
            return
        }
        if(videoDetails?.is_unlock != "1" || videoDetails?.is_try_see == true || seeVideoType == ArouterParams.seeVideoType.SHOP_TRY_SEE){
            ToastUtils.showShort("试看课程不支持该功能哦~ ")
            return
        }

        if (videoDetails?.id.isNullOrEmpty() || videoDetails?.aliyun_id.isNullOrEmpty()) {
            ToastUtils.showShort("视频ID获取失败")
            return
        }
        val downInfoById = VideoGlobal.getDownInfoById(videoDetails?.id, cate_id)
        if (downInfoById == null) {
            videoDetails?.let { mView.startDownVod(it) }
        } else {
            ToastUtils.showShort("此视频已下载")
        }
    }

    /**
     * Any value other than "1", including null or empty, becomes "1".
     */
    private fun changeCollState(item : ItemVideoBean){
        item.is_coll = if(item.is_coll == "1") {
            "0"
        } else {
            "1"
        }
        mView.setCollectState(item.is_coll == "1")
    }

    /**
     * 上传播放速度
     */
    override fun commitPlaySpeed(speedTime: String) {
        // Errors are ignored; the upload is best effort.
        videoDetails?.let{
            AllModelSingleton.getCourseModel()
                    .addVideoSpeed(it.id, speedTime , app_id,app_type).ioToMainThread()
                    .subscribe({
                    }, {
                    })
                    .also { addDispose(it) }
        }
    }

    /**
     * 跳转到上次观看位置
     */
    override fun seekToHistoryPosition(duration : Int) {
        // vod_speed is read as seconds and turned into milliseconds, so "12.7" becomes 12 and then
        // 12000. It seeks only when that is positive and at least 2000 before the end: with
        // duration 60000, a vod_speed of 59 gives 61000, so there is no seek.
        videoDetails?.let {
            val vodSpeed = it.vod_speed.checkNullOrEmptyReturn0().toDouble().toInt() * 1000
            if (vodSpeed > 0 && (vodSpeed + 2000) < duration) {
                mView.seekToPosition(vodSpeed)
            }
        }
    }

    /**
     * 添加播放历史记录
     */
    override fun addRecord(bean: ItemVideoBean) {
        // Only DETAILS entries are recorded. The last-play item is saved locally first, then sent
        // to the server as JSON, and on success listeners are told to reload history.
        if(seeVideoType == ArouterParams.seeVideoType.DETAILS){
            val item = LastPlayBean()
            item.class_id = cate_id
            item.parent_id = bean.parent_id.checkNullOrEmptyReturn0()
            item.vod_id = bean.id
            item.vod_name = bean.title
            item.progress = bean.vod_speed
            TiKuOnLineHelper.setVodLastPlay(item)
            AllModelSingleton.getCourseModel()
                    .addLastPlayHistory(
                            GsonUtils.toJson(item)
                            , app_id
                            , app_type
                    )
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        EventBus.getDefault().post("update_video_history")
                    }, {
                    })
            // The chapter-level record needs both ids. It uses historyParentId from the bundle as
            // the chapter, not the lesson's parent_id.
            if (cate_id.checkNotEmpty() && historyParentId.checkNotEmpty()) {
                val videoCHBean = VideoCateHistoryBean()
                videoCHBean.big_user_id = UserUtils.getBigUserID()
                videoCHBean.cate_id = cate_id
                videoCHBean.chapter_id = historyParentId
                videoCHBean.media_id = bean.id
                SqLiteHelper.getVideoCHBeanDao().insertOrReplace(videoCHBean)
            }
        }
    }
    /**
     * 保存课程分类的播放记录
     */
    override fun addClassRecord(bean: ItemVideoBean) {
        // Unlike addRecord, this always runs, uses the lesson's parent_id as chapter and sets no
        // user id.
        val videoCHBean = VideoCateHistoryBean()
        videoCHBean.cate_id = cate_id
        videoCHBean.chapter_id = bean.parent_id
        videoCHBean.media_id = bean.id
        CourseHelper.saveVideoClassHistory(cate_id, videoCHBean)
    }

    /**
     * 增加播放量
     */
    override fun addVideoPlayNum(itemVideo: ItemVideoBean) {
        // Both the result and any error are ignored.
        AllModelSingleton.getCourseModel()
                .addVideoPlayNum(itemVideo.id , app_id , app_type).ioToMainThread().subscribe({}, {})
    }

    override fun checkGoodsCanLevel(){
        // The third argument is fixed at "2". The top ad with summary_price is shown only when
        // iscanbuy is "1"; a null result or any error does nothing.
        mLineModel.checkGoodsCanLevel(app_id ,app_type ,"2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ levels : GoodsCanLevelBean? ->
                    if("1" == levels?.iscanbuy){
                        mView.showLevelTopAd(levels.summary_price)
                    }
                },{
                })
                .also { addDispose(it) }
    }
}
