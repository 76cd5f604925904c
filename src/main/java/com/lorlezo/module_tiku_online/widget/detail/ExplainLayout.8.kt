package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleObserver
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.library.adapter.base.ext.bindList
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.trello.rxlifecycle2.LifecycleProvider
import com.wind.me.xskinloader.SkinManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

// Excerpt: this file shows one part of the class ExplainLayout. This part holds the
// answer summary text, the explanation video loading and unlocking flow, and the tag list setup.
// Members used here but declared in other parts:
//   fun getLayout_ti_qian(): LinearLayout
//   fun getTv_ti_q(): TextView
//   fun getLl_tag_list_con(): LinearLayout
//   fun getLl_tag_list_layout(): LinearLayout
//   fun getLl_player_layout(): LinearLayout
//   fun getRl_player(): XUIRelativeLayout
//   fun getIv_video(): RoundedImageView
//   fun getTv_play(): TextView
//   fun getIv_video_cover(): RoundedImageView
//   fun getTv_play_des(): TextView
//   private fun getShowList(list: List<out TiKuQuestionTagBean>): List<TiKuQuestionTagBean>
class ExplainLayout : RelativeLayout, LifecycleObserver {
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var tagObservable = ObservableArrayList<TiKuQuestionTagBean>()
    private var tagAdapter: TiKuQuestionTagAdapter? = null
    private var tagBeanList: List<TiKuQuestionTagBean> = ArrayList()
    private var tabKey: String = ""
    private var tabType: String = ""
    private var sheetType: String = ""
    private var bean: QuestionBean? = null
    private var isTagInit: Boolean = false
    private var mVidAuth: VidAuth? = null
    private var mController: VideoPlayerController? = null
    private var questionCurrentMediaId: String? = null
    private var addExplainNoteListener: ((note: String) -> Unit)? = null
    lateinit var tiku_player: VideoPlayer
    private var isPlayTopVideo: Boolean = false
    lateinit var  tv_answer_name: TextView
    private var appId = ""
    private var appType = ""
    private var showTopLayout = true
    private var mContext: Context? = null

    fun changeUserAnswerLayout() {
        // Nothing is drawn unless a correct answer exists.
        if (checkNotEmpty(bean?.answer)) {
            bean?.let { data ->
                data.answer?.let {
                    // Commas, both ASCII and full-width, are stripped for display, so "A,B" shows
                    // as "AB".
                    tv_answer_name.text = SpanUtils()
                        .append("正确答案 ")
                        .append(" " + it.replace(",", "")
                            .replace("，", ""))
                        .setForegroundColor(
                            SkinManager.get().getColor(
                                R.color.green_2BC895
                            )
                        )
                        .append("，你的答案 ")
                        .append(bean?.user_answer?.replace(",", "")?.replace("，", "") ?: "")
                        .setForegroundColor(
                            SkinManager.get().getColor(
                                if (it == bean?.user_answer) {
                                    R.color.green_2BC895
                                } else {
                                    R.color.red_FF6364
                                }
                            )
                        )
                        .create()
                }
            }
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    fun showAddExplainNote(content: String) {
        addExplainNoteListener?.invoke(content)
    }

    private fun getQuestionMedia() {
        bean?.let { bean ->
            if (isPlayTopVideo) {
                mController?.let { controller ->
                    AllModelSingleton.courseModel.getPlayAuth(
                        bean.title_vod_url
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                        .subscribe(
                            { t ->
                                VideoGlobal.mPlayAuth = t.playAuth
                                // The auth uses the video id from the response, not the id that
                                // was requested.
                                mVidAuth = VidAuth()
                                mVidAuth?.setVid(t.videoMeta.videoId)
                                mVidAuth?.setPlayAuth(t.playAuth)
                                mVidAuth?.setRegion(VideoGlobal.mRegion)
                                // The top video has no trial limit.
                                controller.freeDuration = 0.0
                                // isPlayTopVideo is always true in this branch, so the speed
                                // control is hidden for the top video.
                                controller.isShowSpeed = !isPlayTopVideo
                                if (::tiku_player.isInitialized) {
                                    tiku_player.setUp(mVidAuth)
                                }
                            },
                            { t ->
                                LogUtils.d(t)
                            }
                        ).apply {
                            // Kept in compositeDisposable so all pending requests of this view can
                            // be disposed together.
                            compositeDisposable.add(this)
                        }
                }
            } else {
                // checkNullOrEmptyReturn0 maps null and empty to "0", so a null, empty or literal
                // "0" media id all end here without a request.
                if (questionCurrentMediaId.checkNullOrEmptyReturn0() == "0") {
                    ToastUtils.showShort("获取视频失败")
                } else {
                    AllModelSingleton.iiKuLineModel.getVideoInfo(
                        bean.app_id,
                        bean.questionTiType,
                        bean.tab_key,
                        bean.user_id,
                        bean.question_id,
                        questionCurrentMediaId
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                        .subscribe({ it1 ->
                            if (it1 != null && it1.media_id.checkNullOrEmptyReturn0() != "0") {
                                // An empty aliyun_id means there is nothing to request a play auth
                                // for.
                                if (it1.aliyun_id != "") {
                                    getVidAuth(it1.aliyun_id, it1)
                                } else {
                                    ToastUtils.showShort("视频不存在")
                                }
                            } else {
                                ToastUtils.showShort("视频不存在")
                            }
                        }, {
                            // Detach the player and show the cover views again only when the
                            // player exists, its layout is shown and it is really a child of
                            // rl_player; indexOfChild returns -1 otherwise.
                            if (::tiku_player.isInitialized && ll_player_layout.isVisible && rl_player.indexOfChild(tiku_player) != -1) {
                                iv_video.visible()
                                tv_play.visible()
                                iv_video_cover.visible()
                                tv_play_des.visible()
                                rl_player.removeView(tiku_player)
                            }
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }).apply {
                            compositeDisposable.add(this)
                        }
                }
            }
        }
    }

    private fun getVidAuth(videoId: String, bean: TiKuMediaBean) {
        AllModelSingleton.courseModel.getPlayAuth(videoId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
            .subscribe(
                { t ->
                    VideoGlobal.mPlayAuth = t.playAuth
                    mVidAuth = VidAuth()
                    mVidAuth?.setVid(t.videoMeta.videoId)
                    mVidAuth?.setPlayAuth(t.playAuth)
                    mVidAuth?.setRegion(VideoGlobal.mRegion)
                    // The auth is stored on the media bean because showVideoMessage reads it from
                    // video.vid_auth, not from mVidAuth.
                    bean.vid_auth = mVidAuth
                    showVideoMessage(bean)
                },
                { t ->
                    LogUtils.d(t)
                }
            ).apply {
                compositeDisposable.add(this)
            }
    }

    fun showVideoMessage(video: TiKuMediaBean) {
        mController?.let {
            // Scales the duration by 1000 before handing it to the controller, so 90 becomes
            // 90000.
            it.length = (video.duration * 1000L).toDouble().toLong()
            if (video.is_unlock == "0") {
                val free_duration = video.free_duration.toDouble()
                // A locked video with no free time gets 0.01 instead of 0, because 0.0 is the
                // value used below for unlocked videos and for the top video.
                it.freeDuration = if (free_duration <= 0) {
                    0.01
                } else {
                    free_duration.toDouble()
                }
            } else {
                it.freeDuration = 0.0
            }
            it.isShowSpeed = !isPlayTopVideo
            if (::tiku_player.isInitialized) {
                tiku_player.setUp(video.vid_auth)
            }
            it.setOnOpenNewClicklistener {
                // Same detach as the load-error path: stop showing the player before the unlock
                // dialog opens.
                if (::tiku_player.isInitialized && ll_player_layout.isVisible && rl_player.indexOfChild(
                        tiku_player
                    ) != -1
                ) {
                    iv_video.visible()
                    tv_play.visible()
                    iv_video_cover.visible()
                    tv_play_des.visible()
                    rl_player.removeView(tiku_player)
                }
                UnlockHelper(mContext)
                    .unlockQuestionMedia(
                        video,
                        appId,
                        appType,
                        tabKey
                    )
                    .listener(object : UnlockHelper.Callback {
                        override fun onUnlock() {
                            // Runs only after the unlock dialog reports success; the server call
                            // below leaves the UI unchanged on success and only toasts on failure.
                            unlockQuestionMedia(video)
                        }
                    })
                    .showUnlock()
            }
        }
    }


    private fun unlockQuestionMedia(video: TiKuMediaBean) {
        AllModelSingleton.iiKuLineModel.unlockQuestionMedia(video.id, video.unlock_type, tabKey,appId,appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
            .subscribe(
                {
                },
                {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
            )
            .apply {
                compositeDisposable.add(this)
            }
    }

    private fun initTagLayout(bean: QuestionBean) {
        // Tab type "3" never shows tags, and no request is made.
        if (("3" == tabType)) {
            layout_ti_qian.visibility = GONE
            return
        }
        // Tags load only when the context can bind the request to a lifecycle; otherwise the
        // layout is left unchanged.
        if (mContext is LifecycleProvider<*>) {
            tagAdapter?.setNewInstance(tagObservable)
            tagObservable.bindList(tagAdapter)
            // Hidden until the request finishes; both success and error make it visible again.
            ll_tag_list_con.visibility = GONE
            // Tab types "100" and "8" use the sheet tag endpoint, which takes sheetType instead of
            // tab_key.
            if (bean.tab_type == "100" || bean.tab_type == "8") {
                AllModelSingleton.iiKuLineModel
                    .getSheetDetailTag(
                        bean.app_id,
                        bean.questionTiType,
                        bean.user_id,
                        bean.question_id,
                        sheetType
                    )
            } else {
                AllModelSingleton.iiKuLineModel
                    .getDetailTag(
                        bean.app_id,
                        bean.questionTiType,
                        bean.tab_key,
                        bean.user_id,
                        bean.question_id
                    )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                .subscribe({ it ->
                    ll_tag_list_con.visibility = VISIBLE
                    // tagBeanList keeps the full response, while the adapter only gets the list
                    // filtered by getShowList.
                    tagBeanList = it
                    val temp: List<TiKuQuestionTagBean>? = getShowList(it)
                    if (temp != null && temp.isNotEmpty()) {
                        layout_ti_qian.visibility = VISIBLE
                        tv_ti_q.visibility = GONE
                        ll_tag_list_layout.visibility = VISIBLE
                        layout_ti_qian.visibility = VISIBLE
                        // Clear before adding, so a repeated load replaces the tags rather than
                        // appending; the bound ObservableArrayList pushes the change to the
                        // adapter.
                        tagObservable.clear()
                        tagObservable.addAll(temp)
                        isTagInit = true
                    } else {
                        // An empty filtered list shows the tv_ti_q text instead of the list, but
                        // the section stays visible.
                        tv_ti_q.visibility = VISIBLE
                        ll_tag_list_layout.visibility = GONE
                        layout_ti_qian.visibility = VISIBLE
                    }

                }, {
                    it.printStackTrace()
                    ll_tag_list_con.visibility = VISIBLE
                }).apply {
                    compositeDisposable.add(this)
                }
        }
    }

    private fun initTagLayout(list: List<TiKuQuestionTagBean>) {
        if (("3" != tabType) && showTopLayout) {
            // An empty input hides the whole section, whereas a non-empty list that filters down
            // to nothing shows the tv_ti_q text.
            if (list.isEmpty()) {
                layout_ti_qian.visibility = GONE
                return
            }
            tagAdapter?.setNewInstance(tagObservable)
            tagObservable.bindList(tagAdapter)
            tagBeanList = list
            val temp: List<TiKuQuestionTagBean>? = getShowList(list)
            if (temp != null && temp.isNotEmpty()) {
                layout_ti_qian.visibility = VISIBLE
                tv_ti_q.visibility = GONE
                ll_tag_list_layout.visibility = VISIBLE
                layout_ti_qian.visibility = VISIBLE
                tagObservable.clear()
                tagObservable.addAll(temp)
                isTagInit = true
            } else {
                tv_ti_q.visibility = VISIBLE
                ll_tag_list_layout.visibility = GONE
                layout_ti_qian.visibility = VISIBLE
            }
        } else {
            // Tab type "3" and a hidden top layout both hide the tag section.
            layout_ti_qian.visibility = GONE
        }

    }
}
