/*
 * Builds the bottom-tab entries for the home screen and hands them to the view, and starts several
 * one-shot background requests. The four tab arrays are parallel, so `updateTabData` walks them by
 * index and picks the icon set at build time. `serviceJPushTag`, `getDownVidAuth` and
 * `verificationUserToken` each subscribe to a model call from `AllModelSingleton` and register the
 * subscription with `addDispose`. Results go back to the view, to `VideoGlobal`, or to shared
 * preferences.
 */
package com.lorlezo.lorlezo.presenter

import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.HomePageContract
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.JPushUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomePagePresenter : BasePresenter<HomePageContract.View>(), HomePageContract.Presenter {
    /**
     * Index i in `mTitles`, `mIconSelectIds`, `mIconSelectIdsNight` and `mIconUnSelectIds`
     * describes the same tab, so all four arrays must keep the same length and order. Index 1 is
     * the tab that `updateTabData` can drop.
     */
    private val mTitles = arrayOf("题库", "课程", "论坛", "商城", "我")
    private val mIconSelectIds = intArrayOf(R.drawable.tiku_tab_selected_icon, R.drawable.course_selected_icon, R.drawable.forun_tab_selected_icon, R.drawable.find_tab_selected_icon, R.drawable.person_tab_selected_icon)
    private val mIconSelectIdsNight = intArrayOf(R.drawable.tiku_tab_selected_icon_night, R.drawable.course_selected_icon_night, R.drawable.forun_tab_selected_icon_night, R.drawable.find_tab_selected_icon_night, R.drawable.person_tab_selected_icon_night)
    /**
     * There is only one unselected icon set, and it is used in both day and night mode.
     */
    private val mIconUnSelectIds = intArrayOf(R.drawable.tiku_tab_unselected_icon, R.drawable.course_tab_unselected_icon, R.drawable.forum_tab_unselected_icon, R.drawable.find_tab_unselect_icon, R.drawable.person_tab_unselected_icon)
    private val mTabEntities = ArrayList<CustomTabEntity>()
    override fun updateTabData(isHaveCourse: Boolean) {
        // Clearing first makes each call replace the list rather than append to it.
        mTabEntities.clear()
        val length = mTitles.size
        for (i in 0 until length) {
            //没有课程时不显示课程tab
            if (i == 1 && !isHaveCourse) {
                continue
            }
            // Night mode is read while the list is built, so a later mode switch only shows up
            // after another call to `updateTabData`.
            if (NightModeUtil.isNightMode()){
                mTabEntities.add(TabEntity(mTitles[i], mIconSelectIdsNight[i], mIconUnSelectIds[i]))
            }else{
                mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
            }
        }
        // With `isHaveCourse` false the view gets four entries built from indices 0, 2, 3 and 4.
        // With true it gets all five.
        mView.setTabData(mTabEntities)
    }

    /**
     * Does nothing when there is no application instance or when `getUserTiKu` returns null or
     * empty.
     */
    override fun serviceJPushTag(){
        if (BaseApplication.instance!=null){
            val tiKuList = TiKuOnLineHelper.getUserTiKu()
            if (!tiKuList.isNullOrEmpty()){
                val registrationId = JPushUtils.getGTCID()
                val subjects = arrayListOf<String>()
                val bzzs = arrayListOf<String>()
                // Each entry's `app_type` goes into `subjects` and its `app_id` goes into `bzzs`,
                // keeping the two lists aligned by position.
                tiKuList.forEach {
                    subjects.add(it.app_type)
                    bzzs.add(it.app_id)
                }
                val bizlist = bzzs.joinToString (",") { it }
                val bizids = subjects.joinToString (",") { it }
                val localTag = SharedPreferencesUtil.getInstance().getValue("local_g_t_tag","")
                // The cache key is a plain concatenation with no separator. For example, `bizlist`
                // "a,b", `bizids` "x,y" and registration id "r" give "a,bx,yr". The request is
                // only sent when this differs from the stored value.
                if (localTag!=bizlist + bizids + registrationId){
                    val disposable = AllModelSingleton.getIiKuLineModel().saveRegistrationId(bizlist, bizids, registrationId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The value is stored only on success, and the error handler does
                            // nothing, so a failed upload is retried on the next call.
                            SharedPreferencesUtil.getInstance().putValue("local_g_t_tag",bizlist + bizids + registrationId)
                        }, {})
                    addDispose(disposable)
                }
            }
        }
    }
    override fun refresh() {
    }

    override fun getUpdateVersion() {

    }

    override fun getDownVidAuth(info: AliyunDownloadMediaInfo) {
        // The play auth is requested for `info.vid` on a background thread, and the result is
        // handled on the main thread.
        val disposable = AllModelSingleton.getCourseModel().getPlayAuth(info.vid).ioToMainThread().subscribe({
            // The auth is also kept globally in `VideoGlobal.mPlayAuth`, in addition to being
            // passed on in `vidAuth`.
            VideoGlobal.mPlayAuth = it.playAuth
            val vidAuth = VideoVidAuth()
            vidAuth.mediaId = info.mediaId
            // `vid` comes from the response's `videoMeta`, while `mediaId` is copied from the
            // download info.
            vidAuth.vid = it.videoMeta.videoId
            vidAuth.playAuth = it.playAuth
            vidAuth.region = VideoGlobal.mRegion
            mView.downVideoByVidAuth(vidAuth,info)
        },{
            // On failure only a toast is shown, and the view's `downVideoByVidAuth` is not called.
            ToastUtils.showShort("获取视频链接失败")
        })
        addDispose(disposable)
    }

    override fun verificationUserToken() {
        // The token request is only made when `UserUtils.isOnlyLogin()` is true. Both its result
        // and its error are ignored.
        if (UserUtils.isOnlyLogin()){
            val disposable = AllModelSingleton.getIiKuLineModel().getUserToken().ioToMainThread().subscribe({}, {})
            addDispose(disposable)
        }
    }

    override fun getImageDialog() {

    }
    override fun recordUserActive() {
        // Delegates entirely to `DaKaHelper`.
        DaKaHelper.recordUserActive()
    }
}
