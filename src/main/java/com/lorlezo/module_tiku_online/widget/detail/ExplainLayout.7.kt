package com.lorlezo.module_tiku_online.widget.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionMedia
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus
import kotlin.math.min

/**
 * 试题  解析 和 我的进入的线上弹框
 */
@SuppressLint("InflateParams")
class ExplainLayout : RelativeLayout, LifecycleObserver {

    var mContext: Context? = null
        private set
    private var tagAdapter: TiKuQuestionTagAdapter? = null
    lateinit var tiku_player: VideoPlayer
    var mController: VideoPlayerController?=null
        private set

    private var questionCurrentMediaId: String? = null
    private var questionMediaIndex = 0
    var bean: QuestionBean? = null
        private set
    private var editMyEnterAnswer: (() -> Unit)? = null
    private var isPlayTopVideo = false
    private var onExplainVideoPlayListener: ((VideoPlayer) -> Unit)? = null
    private var tabKey = ""
    private var appId = ""
    private var appType = ""

    fun playTopLayout(parentLayout: ViewGroup, bean: QuestionBean?){
        // Only the first bean is kept. Later calls do not replace it, but the cover on the next
        // line comes from the argument.
        if (this.bean == null) {
            this.bean = bean
        }
        isPlayTopVideo = true
        mController?.setImage(bean?.title_vod_img_url)
        initVideoLayout(parentLayout)
        //播放器还在下方视频布局中时，先恢复封面并移除播放器
        if (::tiku_player.isInitialized && getLl_player_layout().visibility == View.VISIBLE && getRl_player().indexOfChild(tiku_player)!=-1) {
            getIv_video().visible()
            getTv_play().visible()
            getIv_video_cover().visible()
            getTv_play_des().visible()
            getRl_player().removeView(tiku_player)
        }
        // initVideoLayout must run first. Without a controller, playVideo cannot create the
        // player, and reading tiku_player.parent would then throw
        // UninitializedPropertyAccessException.
        playVideo(parentLayout)
    }

    /**
     * 初始化试题顶部视频布局
     */
    private fun initVideoLayout(parentLayout: ViewGroup){
        if (mController == null) {
            mController = VideoPlayerController(mContext)
            mController?.setOnPlayListener{
                getQuestionMedia()
            }
            mController?.setOrientationChangeListener { _, orientation ->
                if (orientation == AliyunScreenMode.Full) {
                    val ll_params = parentLayout.layoutParams as LinearLayout.LayoutParams
                    // Sets a 720:1280 height from the screen width minus 40dp. For example, width
                    // 1080 and 40dp = 120px gives (1080 - 120) * 720 / 1280 = 540. Multiplying
                    // before dividing keeps the integer result exact.
                    ll_params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280
                    parentLayout.layoutParams = ll_params
                } else {
                    val ll_params = parentLayout.layoutParams as LinearLayout.LayoutParams
                    // Uses the shorter screen side, so the height stays the same whichever way the
                    // screen is held.
                    ll_params.height = (min(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight()) - SizeUtils.dp2px(40f)) * 720 / 1280
                    parentLayout.layoutParams = ll_params
                }
            }
        }

    }

    /**
     * 初始化播放器顶部的Tab选项
     */
    private fun initPlayerTab(parentLayout: ViewGroup, mediaList: List<OnlineQuestionMedia>) {
        // Tabs are built only once. A second call with a different list leaves the existing tabs
        // unchanged.
        if(parentLayout.childCount>0) {
            return
        }
        mediaList.forEachIndexed { index, media ->
            var view = LayoutInflater.from(mContext).inflate(R.layout.item_question_player_tab, null)
            var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
            var iv_label = view.findViewById<ImageView>(R.id.iv_label)
            var tv_name = view.findViewById<TextView>(R.id.tv_name)
            if(media.label_img.checkNotEmpty()){
                GlideApp.with(iv_label).load(media.label_img).into(iv_label)
                iv_label.visible()
            }else{
                iv_label.gone()
            }
            // The first tab starts selected, which sets the current media before any click.
            if (index == 0) {
                questionCurrentMediaId = media.media_id
                questionMediaIndex = 0
                tv_name.background = SkinManager.get().getDrawable(R.drawable.ic_q_video_tab_left)
            }
            tv_name.text = media.title
            tv_name.clickWithTrigger {
                // Clicking the tab that is already selected does nothing.
                if (questionMediaIndex != index) {
                    questionCurrentMediaId = media.media_id
                    questionMediaIndex = index
                    parentLayout.let {
                        for (i  in 0 until it.childCount) {
                            var tv_name = it.getChildAt(i).findViewById<TextView>(R.id.tv_name)
                            if (i == index) {
                                // Background depends on position: first is left, middle is center,
                                // last is right. With a single tab, index 0 takes the left style.
                                if (index == 0) {
                                    tv_name.background = SkinManager.get().getDrawable(R.drawable.ic_q_video_tab_left)
                                } else if (index < parentLayout.childCount - 1) {
                                    tv_name.background = SkinManager.get().getDrawable(R.drawable.ic_q_video_tab_center)
                                } else {
                                    tv_name.background = SkinManager.get().getDrawable(R.drawable.ic_q_video_tab_right)
                                }
                            } else {
                                tv_name.background = null
                            }
                        }
                    }
                    GlideApp.with(it).load(media.media_img).apply(GlideHelp.caseVideoDefault()).into(getIv_video())
                    getIv_video().visible()
                    getTv_play().visible()
                    getIv_video_cover().visible()
                    getTv_play_des().visible()
                    getTv_play_des().text = media.explain
                    // Switching media detaches the player, so the previous video does not stay on
                    // screen under the new cover.
                    if (::tiku_player.isInitialized && getLl_player_layout().visibility == View.VISIBLE && getRl_player().indexOfChild(tiku_player)!=-1) {
                        getRl_player().removeView(tiku_player)
                    }
                }
            }
            parentLayout.addView(view, params)
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(parentLayout: ViewGroup) {
        // Picture-in-picture is exited before the player is attached here.
        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
        if (!::tiku_player.isInitialized) {
            mController?.let {
                tiku_player = VideoPlayer(mContext)
                tiku_player.setController(it)
            }
        }
        // A View can have only one parent. addView would throw if the player were still attached
        // elsewhere.
        val parent = tiku_player.parent as ViewGroup?
        parent?.removeView(tiku_player)
        parentLayout.addView(tiku_player)
        tiku_player.release()
        mController?.showLoadingTipView()
        getQuestionMedia()
    }

    private fun setListener(){
        tagAdapter?.setOnItemClickListener { adapter, view, position ->
            bean?.let {
                showAddTagDialog(it)
            }
        }
        getTv_ti_q().setOnClickListener {
            bean?.let {
                showAddTagDialog(it)
            }
        }
        getIv_tag_q().setOnClickListener {
            bean?.let {
                showAddTagDialog(it)
            }
        }
        //点击视频播放
        getIv_video().clickWithTrigger {
            // The lower area now owns playback instead of the top layout.
            isPlayTopVideo = false
            // Guards against the index running past the media list, which can be null or shorter
            // than expected.
            if ((bean?.media?.size ?: 0) > questionMediaIndex) {
                mController?.setImage(bean?.media?.get(questionMediaIndex)?.media_img)
            }

            getIv_video().visibility = View.GONE
                getTv_play().visibility = View.GONE
                getIv_video_cover().visibility = View.GONE
            // The listener is only told when a player already exists. On the first click no player
            // has been created yet, so it is not called.
            if (::tiku_player.isInitialized) {
                onExplainVideoPlayListener?.invoke(tiku_player)
            }
            playVideo(getRl_player())
        }
        //纠错
        getTv_j_c().clickWithTrigger {
            // An empty id is sent when there is no bean. The view's own context is used when
            // mContext is null.
            ARouterUtils.goToErrorCListActivity(
                bean?.question_id ?: "",
                getSheetId(),
                tabKey,
                ArouterParams.jcType.QUESTION,
                bean?.correction_count,
                appId,
                appType,
                mContext ?: context
            )
        }
        //开始纠错
        getTv_start_j_c().clickWithTrigger {getTv_j_c().performClick()}
        //恢复
        getRb_j_c_recovery().clickWithTrigger {
            ARouterUtils.goToErrorCListActivity(
                bean?.question_id ?: "",
                getSheetId(),
                tabKey,
                ArouterParams.jcType.RESTORE,
                bean?.correction_count,
                appId,
                appType,
                mContext ?: context
            )
        }
        // Shares the restore route with the recovery button.
        getRb_j_c_restore().clickWithTrigger {getRb_j_c_recovery().performClick()}
        //解析纠错
        getRb_j_c_explain().clickWithTrigger {
            ARouterUtils.goToErrorCListActivity(
                bean?.question_id ?: "",
                getSheetId(),
                tabKey,
                ArouterParams.jcType.ANALYSIS,
                bean?.correction_count,
                appId,
                appType,
                mContext ?: context
            )
        }
        getRb_e_enter_answer().clickWithTrigger { editMyEnterAnswer?.invoke()}
    }
}
