/*
 * Renders the answer-and-explanation panel for one quiz question, filling an inflated layout from
 * a QuestionBean: correct and user answers, answer statistics and stars, tag chips, links to
 * related questions, the syllabus, source, frequency, explanation, recovery and restore sections,
 * and an embedded video player. Construction inflates and binds every view. init() then stores the
 * sheet and tab context and runs the init* renderers in a fixed order, and reload() or
 * onNightModeChanged() rerun them from the stored bean. Server calls go through AllModelSingleton
 * as RxJava streams, mostly bound to the lifecycle of mContext and all collected in
 * compositeDisposable. The video player is created lazily and shared between the in-panel media
 * and the top-of-question video, and the lifecycle callbacks registered through lifecycleAdd
 * pause, release and dispose it.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionMedia
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.QuestionImgUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.widget.ExplainImageSpan
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.bindList
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.Calendar
import java.util.regex.Pattern
import kotlin.math.min
import org.greenrobot.eventbus.EventBus

/**
 * 问题解析view.创建此view 并提供原始Bean对象进行数据展示
 *
 */

class ExplainLayout : RelativeLayout, LifecycleObserver {


    /**
     * All three constructors store the context and call initView, so every lateinit view is bound
     * before the instance is returned. In Kotlin, property initializers such as
     * compositeDisposable, the tag lists and tagAdapter = null run before a secondary constructor
     * body, so the adapter that initView assigns is not overwritten afterwards.
     */
    constructor(context: Context?, attrs: AttributeSet?, def: Int) : super(
        context,
        attrs,
        def
    ) {
        mContext = context
        initView()
    }


    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initView()
    }


    constructor(context: Context?) : super(context) {
        mContext = context
        initView()
    }


    /**
     * Besides inflation, Glide and navigation, this context is cast to LifecycleProvider by most
     * Rx subscriptions here. The tag methods test it with `is` first, and getQuestionImg does not
     * use it. A context that does not implement LifecycleProvider makes the other casts throw
     * ClassCastException when their request starts.
     */
    var mContext: Context? = null

    /**
     * Fired from the cover click, and only when the player already exists, so the very first play
     * of the in-panel video does not notify it.
     */
    private var onExplainVideoPlayListener: ((videoPlayer: VideoPlayer) -> Unit)? =
        null

    /**
     * Each lateinit view below is assigned in initView from the inflated layout. The star images,
     * tv_start_name and tv_start_j_c are looked up inside starLayout rather than in the root.
     */
    lateinit var layout_ti_qian: LinearLayout

    lateinit var t_ti_qian: TextView

    lateinit var tv_recovery_line: TextView

    lateinit var tv_recovery_name: TextView

    lateinit var tv_play_des: TextView

    lateinit var tv_start_name: TextView

    lateinit var tv_top_split_line: TextView

    lateinit var recyclerView_ti_q: RecyclerView

    lateinit var tv_ti_q: TextView

    lateinit var iv_tag_q: ImageView

    lateinit var ll_tag_list_con: LinearLayout

    lateinit var ll_tag_list_layout: LinearLayout


    lateinit var ll_top_recovery: LinearLayout

    lateinit var tv_recovery: SelectTextView

    lateinit var ll_top_restore: LinearLayout

    lateinit var tv_top_explain_line: TextView

    lateinit var tv_restore: SelectTextView

    lateinit var rb_j_c_recovery: RoundButton

    lateinit var rb_j_c_restore: RoundButton

    lateinit var tv_restore_line: TextView

    lateinit var tv_restore_name: TextView

    lateinit var tv_start_j_c: RoundButton

    lateinit var ll_top_explain: LinearLayout

    lateinit var tv_top_explain: SelectTextView

    lateinit var rb_j_c_explain: RoundButton

    lateinit var tv_j_c: RoundButton

    lateinit var ll_test_frequency: LinearLayout

    lateinit var tv_test_frequency: TextView

    lateinit var tv_question_syllabus: TextView

    lateinit var tv_question_time: TextView

    /**
     * Not assigned in initView. playVideo creates it on first use, so every access outside
     * playVideo checks ::tiku_player.isInitialized first.
     */
    lateinit var tiku_player: VideoPlayer

    lateinit var ll_player_layout: LinearLayout

    lateinit var iv_video: RoundedImageView

    lateinit var tv_play: TextView

    lateinit var iv_video_cover: RoundedImageView

    lateinit var rl_bottom_details: RelativeLayout

    lateinit var layout_source: LinearLayout

    lateinit var tv_layout_source_line: TextView

    lateinit var tv_layout_syllabus_line: TextView

    lateinit var layout_count: LinearLayout

    lateinit var layout_dispute: LinearLayout

    lateinit var flowLayout_true: TagFlowLayout

    lateinit var iv_star_1: ImageView

    lateinit var iv_star_2: ImageView

    lateinit var iv_star_3: ImageView

    lateinit var iv_star_4: ImageView

    lateinit var iv_star_5: ImageView

    lateinit var tv_answer_name: TextView

    lateinit var tv_count_name: TextView

    lateinit var tv_explain_name: TextView

    lateinit var tv_source_name: TextView

    lateinit var tv_syllabus_name: TextView

    lateinit var tv_test_frequency_line: TextView

    lateinit var tv_test_frequency_name: TextView

    lateinit var tv_answer: TextView

    lateinit var tv_count: TextView

    lateinit var ll_explain: LinearLayout

    lateinit var tv_explain: SelectTextView

    lateinit var tv_explain_line: TextView

    lateinit var starLayout: View

    lateinit var tv_source: TextView

    lateinit var tv_dispute: TextView

    lateinit var tv_dispute_left: TextView

    lateinit var tv_true_name: TextView

    lateinit var layout_syllabus: LinearLayout

    lateinit var layout_answer: LinearLayout

    lateinit var rl_player: XUIRelativeLayout

    lateinit var rl_player_tab_top: RelativeLayout

    lateinit var xll_player_tab: LinearLayout

    lateinit var ll_real_tab: LinearLayout

    lateinit var ll_e_enter_answer: LinearLayout

    lateinit var tv_e_enter_answer: SelectTextView

    lateinit var tv_e_enter_answer_line: TextView

    lateinit var iv_e_enter_answer: ImageView

    lateinit var rb_e_enter_answer: RoundButton

    /**
     * Bound in initView like the others. The setter below can replace it but ignores null.
     */
    private lateinit var ll_course_ad: LinearLayout

    private lateinit var tv_course_ad_name: TextView





    /**
     * Every subscription made in this class is added here, and onDestroy disposes the container. A
     * disposed CompositeDisposable in RxJava disposes anything added to it later at once, so
     * requests started after destroy are cancelled immediately.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Formats percentages with exactly two decimals. For example, 2 of 3 correct gives 66.666… and
     * prints "66.67".
     */
    private val df = DecimalFormat("0.00")

    /**
     * bindList ties this list to tagAdapter in both initTagLayout variants. Calling clear() and
     * addAll() on it is what refreshes the horizontal tag row.
     */
    var tagObservable = ObservableArrayList<TiKuQuestionTagBean>()

    /**
     * Holds the complete tag list from the last load, including tags that getShowList hides. The
     * tag dialog lists and edits these same objects.
     */
    var tagBeanList: List<TiKuQuestionTagBean> = arrayListOf()

    /**
     * False while two tags are selected in the dialog. The dialog adapter reads it when building
     * each chip, to disable the unselected ones.
     */
    var tag_enable = true

    /**
     * Caches the image lists fetched by getQuestionImg, keyed by the span position written as a
     * string ("" + position). A second tap on an image span therefore opens the preview without a
     * request.
     */
    private val questionImgBeanHashMap = HashMap<String, QuestionImgBean>()

    private var tagAdapter: TiKuQuestionTagAdapter? = null

    /**
     * Gates the answer row in initRealAnswer. init shows tv_start_j_c only when this is false.
     */
    private var bottomRightShow = true

    private var addExplainNoteListener: ((key: String) -> Unit)? = null

    private var tabKey: String = ""

    private var tabType: String = ""

    private var sheetType: String = ""

    /**
     * Returned by getSheetId only when tabType is "100" or "8".
     */
    private var sheetID: String = ""

    private var appId: String = ""

    private var appType: String = ""

    /**
     * Set once the filtered tag list is shown as chips, and loadTagList does nothing while it is
     * true. Within this class only setTagInit can set it back to false.
     */
    private var isTagInit: Boolean = false

    private var isHavePictureIcon: Boolean = false

    /**
     * Holds bitmaps keyed by image index. getQuestionImages loads only keys that are not already
     * here, and nothing in this class removes entries.
     */
    private val QImgMaps = HashMap<Int, Bitmap>()

    private var editMyEnterAnswer: (() -> Unit)? = null

    private var bean: QuestionBean? = null

    private var tagList: List<TiKuQuestionTagBean> = arrayListOf()

    /**
     * Created once by initVideoLayout and reused for both the in-panel media and the top video.
     */
    var mController: VideoPlayerController? = null

    private var mVidAuth: VidAuth? = null

    /**
     * Selects the video path. When true, getQuestionMedia requests title_vod_url, the speed
     * control is hidden, and onPause releases the player. When false, the selected media entry is
     * used.
     */
    var isPlayTopVideo: Boolean = false

    /**
     * Read by initQuestionTime, initTopSplitLine, initTagLayout(list) and initStarAndDifficulty,
     * so setShowTopLayout must run before init or reload for it to affect them.
     */
    private var showTopLayout = true

    /**
     * Becomes true at the end of init. loadTagList and onNightModeChanged do nothing before that.
     */
    private var isInit:Boolean = false

    var position: Int = 0

    /**
     * media_id of the selected media tab. getQuestionMedia makes no request when
     * checkNullOrEmptyReturn0() on it gives "0".
     */
    private var questionCurrentMediaId: String? = null

    /**
     * Index of the selected media tab. It picks the cover image when the cover is tapped and
     * causes a tap on the already selected tab to be ignored.
     */
    private var questionMediaIndex = 0




    fun getLl_course_ad(): LinearLayout? {
        return ll_course_ad
    }


    /**
     * A null argument is ignored, so the field keeps its previous view. Because the backing field
     * is lateinit, the nullable getters never actually return null.
     */
    fun setLl_course_ad(ll_course_ad: LinearLayout?) {
        ll_course_ad?.let { this.ll_course_ad = it }
    }

    fun getTv_course_ad_name(): TextView? {
        return tv_course_ad_name
    }


    fun setTv_course_ad_name(tv_course_ad_name: TextView?) {
        tv_course_ad_name?.let { this.tv_course_ad_name = it }
    }

    /**
     * Stores the bean without rendering anything. reload() renders from it.
     */
    fun setBean(bean: QuestionBean?) {
        this.bean = bean
    }


    fun getBean() = bean

    fun getTagAdapter() = tagAdapter

    fun setTagAdapter(tagAdapter: TiKuQuestionTagAdapter?) {
        this.tagAdapter = tagAdapter
    }


    fun isInit(): Boolean {
        return isInit
    }


    fun setInit(init: Boolean) {
        isInit = init
    }


    fun isTagInit(): Boolean {
        return isTagInit
    }


    fun setTagInit(tagInit: Boolean) {
        isTagInit = tagInit
    }




    fun setExplainVideoPlayListener(lis: ((video_player: VideoPlayer) -> Unit)?) {
        onExplainVideoPlayListener = lis
    }

    private fun initView() {
        // Inflated with a null root, so the root params from the layout file are not applied. The
        // next line sets full width and wrapped height before addView.
        val view = View.inflate(mContext, R.layout.layout_tiku_online_detail_explain, null)
        view.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        starLayout = view.findViewById<View>(R.id.layout_star)
        iv_star_1 = starLayout.findViewById<ImageView>(R.id.iv_star_1)
        iv_star_2 = starLayout.findViewById<ImageView>(R.id.iv_star_2)
        iv_star_3 = starLayout.findViewById<ImageView>(R.id.iv_star_3)
        iv_star_4 = starLayout.findViewById<ImageView>(R.id.iv_star_4)
        iv_star_5 = starLayout.findViewById<ImageView>(R.id.iv_star_5)
        tv_start_name = starLayout.findViewById<TextView>(R.id.tv_name)
        tv_top_split_line = view.findViewById<TextView>(R.id.tv_top_split_line)
        layout_count = view.findViewById<LinearLayout>(R.id.layout_count)
        tv_count_name = view.findViewById<TextView>(R.id.tv_count_name)
        tv_count = view.findViewById<TextView>(R.id.tv_count)
        layout_ti_qian = view.findViewById<LinearLayout>(R.id.layout_ti_qian)
        t_ti_qian = view.findViewById<TextView>(R.id.ti_q_name)
        recyclerView_ti_q = view.findViewById<RecyclerView>(R.id.recyclerView_ti_q)
        tv_ti_q = view.findViewById<TextView>(R.id.tv_ti_q)
        iv_tag_q = view.findViewById<ImageView>(R.id.iv_tag_q)
        ll_tag_list_con = view.findViewById<LinearLayout>(R.id.ll_tag_list_con)
        ll_tag_list_layout = view.findViewById<LinearLayout>(R.id.ll_tag_list_layout)
        // The adapter is created before setListener runs because setListener attaches the item
        // click listener through tagAdapter?. With a null adapter that safe call would do nothing.
        val adapter = TiKuQuestionTagAdapter()
        tagAdapter = adapter
        recyclerView_ti_q.linearHor().adapter(adapter)
        ll_real_tab = view.findViewById<LinearLayout>(R.id.ll_real_tab)
        tv_true_name = view.findViewById<TextView>(R.id.tv_true_name)
        flowLayout_true = view.findViewById<TagFlowLayout>(R.id.flowLayout_true)
        ll_player_layout = view.findViewById<LinearLayout>(R.id.ll_player_layout)
        xll_player_tab = view.findViewById<LinearLayout>(R.id.xll_player_tab)
        rl_player_tab_top = view.findViewById<RelativeLayout>(R.id.rl_player_tab_top)
        rl_player = view.findViewById<XUIRelativeLayout>(R.id.rl_player)
        iv_video = view.findViewById<RoundedImageView>(R.id.iv_video)
        tv_play = view.findViewById<TextView>(R.id.tv_play)
        iv_video_cover = view.findViewById<RoundedImageView>(R.id.iv_video_cover)
        tv_play_des = view.findViewById<TextView>(R.id.tv_play_des)
        rl_bottom_details = view.findViewById<RelativeLayout>(R.id.rl_bottom_details)
        layout_answer = view.findViewById<LinearLayout>(R.id.layout_answer)
        tv_answer_name = view.findViewById<TextView>(R.id.tv_answer_name)
        tv_answer = view.findViewById<TextView>(R.id.tv_answer)
        layout_dispute = view.findViewById<LinearLayout>(R.id.layout_dispute)
        tv_dispute = view.findViewById<TextView>(R.id.tv_dispute)
        tv_dispute_left = view.findViewById<TextView>(R.id.tv_dispute_left)
        tv_j_c = view.findViewById<RoundButton>(R.id.tv_j_c)
        tv_start_j_c = starLayout.findViewById<RoundButton>(R.id.tv_start_j_c)
        rb_j_c_recovery = view.findViewById<RoundButton>(R.id.rb_j_c_recovery)
        rb_j_c_restore = view.findViewById<RoundButton>(R.id.rb_j_c_restore)
        rb_j_c_explain = view.findViewById<RoundButton>(R.id.rb_j_c_explain)
        layout_syllabus = view.findViewById<LinearLayout>(R.id.layout_syllabus)
        tv_syllabus_name = view.findViewById<TextView>(R.id.tv_syllabus_name)
        tv_layout_syllabus_line = view.findViewById<TextView>(R.id.tv_layout_syllabus_line)
        tv_question_syllabus = view.findViewById<TextView>(R.id.tv_question_syllabus)
        layout_source = view.findViewById<LinearLayout>(R.id.layout_source)
        tv_source = view.findViewById<TextView>(R.id.tv_source)
        tv_layout_source_line = view.findViewById<TextView>(R.id.tv_layout_source_line)
        tv_source_name = view.findViewById<TextView>(R.id.tv_source_name)
        ll_test_frequency = view.findViewById<LinearLayout>(R.id.ll_test_frequency)
        tv_test_frequency = view.findViewById<TextView>(R.id.tv_test_frequency)
        tv_test_frequency_line = view.findViewById<TextView>(R.id.tv_test_frequency_line)
        tv_test_frequency_name = view.findViewById<TextView>(R.id.tv_test_frequency_name)
        ll_top_recovery = view.findViewById<LinearLayout>(R.id.ll_top_recovery)
        tv_recovery_name = view.findViewById<TextView>(R.id.tv_recovery_name)
        tv_recovery_line = view.findViewById<TextView>(R.id.tv_recovery_line)
        tv_recovery = view.findViewById<SelectTextView>(R.id.tv_recovery)
        ll_top_restore = view.findViewById<LinearLayout>(R.id.ll_top_restore)
        tv_restore_name = view.findViewById<TextView>(R.id.tv_restore_name)
        tv_restore_line = view.findViewById<TextView>(R.id.tv_restore_line)
        tv_restore = view.findViewById<SelectTextView>(R.id.tv_restore)
        ll_explain = view.findViewById<LinearLayout>(R.id.ll_explain)
        tv_explain_name = view.findViewById<TextView>(R.id.tv_explain_name)
        tv_explain_line = view.findViewById<TextView>(R.id.tv_explain_line)
        tv_explain = view.findViewById<SelectTextView>(R.id.tv_explain)
        ll_top_explain = view.findViewById<LinearLayout>(R.id.ll_top_explain)
        tv_top_explain_line = view.findViewById<TextView>(R.id.tv_top_explain_line)
        tv_top_explain = view.findViewById<SelectTextView>(R.id.tv_top_explain)
        ll_e_enter_answer = view.findViewById<LinearLayout>(R.id.ll_e_enter_answer)
        tv_e_enter_answer_line = view.findViewById<TextView>(R.id.tv_e_enter_answer_line)
        tv_e_enter_answer = view.findViewById<SelectTextView>(R.id.tv_e_enter_answer)
        iv_e_enter_answer = view.findViewById<ImageView>(R.id.iv_e_enter_answer)
        rb_e_enter_answer = view.findViewById<RoundButton>(R.id.rb_e_enter_answer)
        tv_question_time = view.findViewById<TextView>(R.id.tv_question_time)
        ll_course_ad = view.findViewById<LinearLayout>(R.id.ll_course_ad)
        tv_course_ad_name = view.findViewById<TextView>(R.id.tv_course_ad_name)
        // Listeners are installed before the view is added. They all read bean at click time, so
        // they act on whatever bean init sets later.
        setListener()
        addView(view)
    }



    /**
     * Registers this view as an observer of the fragment's lifecycle, so onResume, onPause and
     * onDestroy below drive the player and dispose requests. Without this call, this class never
     * disposes compositeDisposable itself.
     */
    fun lifecycleAdd(fragment: RxFragment) {
        if (context != null) {
            fragment.lifecycle.addObserver(this)
        }
    }


    /**
     * Must run after construction. It stores every argument in fields first because the renderers
     * it then calls read those fields rather than parameters: changeJCNumber reads bean,
     * initRealAnswer reads bottomRightShow, and initRealTag reads tagList. appId and appType pass
     * through detailAppId() and detailAppType() before being stored.
     */
    fun init(
        position: Int,
        bean: QuestionBean,
        sheetID: String,
        sheetType: String,
        tabKey: String,
        tabType: String,
        bottomShow: Boolean = true,
        bottomRightShow: Boolean = true,
        tagList: List<TiKuQuestionTagBean> = mutableListOf(),
        appId: String? = "",
        appType: String? = "",
        addExplainNoteListener: ((position: String) -> Unit)? = null,
        editMyEnterAnswer: (() -> Unit)? = null
    ) {
        this.position = position
        this.bean = bean
        this.sheetID = sheetID
        this.tabKey = tabKey
        this.tabType = tabType
        this.sheetType = sheetType
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
        this.addExplainNoteListener = addExplainNoteListener
        this.editMyEnterAnswer = editMyEnterAnswer
        this.tagList = tagList
        this.bottomRightShow = bottomRightShow
        // Runs after bean is assigned above. It switches on bean?.type and would otherwise see the
        // previous or a null bean.
        changeJCNumber()
        initRealAnswer(bean)
        initStarAndDifficulty(bean)
        initRealQuestionNumber()
        initRealTag(bean)
        initQuestionTime(bean)
        initTopSplitLine()
        // Exactly one media entry: there is no tab strip, that entry becomes the current media,
        // and its cover image and explain text fill the player area.
        if (!bean.media.isNullOrEmpty() && bean.media.size == 1) {
            questionCurrentMediaId = bean.media[0].media_id
            questionMediaIndex = 0
            initVideoLayout(rl_player)
            ll_player_layout.setBackgroundColor(
                SkinManager.get().getColor(R.color.transparent)
            )
            rl_player_tab_top.gone()
            ll_player_layout.visible()
            rl_player.apply {
                val params = layoutParams as LinearLayout.LayoutParams
                // The player area is 720/1280 of the screen width minus 40dp. On a 1080px-wide
                // screen at density 3, (1080 − 120) × 720 / 1280 = 540px. Integer arithmetic
                // multiplies before dividing, so only the final division truncates.
                params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280
                layoutParams = params
            }
            mContext?.let {
                GlideApp
                    .with(it)
                    .load(
                        bean.media[0].media_img
                    )
                    .apply(GlideHelp.caseVideoDefault())
                    .into(iv_video)
            }
            tv_play_des.visible()
            tv_play_des.text = bean.media[0].explain

        } else if (!bean.media.isNullOrEmpty() && bean.media.size > 1) {
            // Several media entries: initPlayerTab builds one tab per entry and selects the first.
            // The first entry's cover and text are shown until another tab is tapped.
            rl_player.setHideRadiusSide(1)
            initPlayerTab(xll_player_tab as ViewGroup, bean.media)
            initVideoLayout(rl_player)
            rl_player_tab_top.visible()
            ll_player_layout.visible()
            rl_player.apply {
                val params = layoutParams as LinearLayout.LayoutParams
                params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280
                layoutParams = params
            }
            mContext?.let {
                GlideApp
                    .with(it)
                    .load(
                        bean.media[0].media_img
                    )
                    .apply(GlideHelp.caseVideoDefault())
                    .into(iv_video)
            }
            tv_play_des.visible()
            tv_play_des.text = bean.media[0].explain
        } else {
            // With no media, the whole player area is hidden and neither the controller nor the
            // player is created.
            ll_player_layout.gone()
        }
        // initRightAnswer, called next, sets this visibility again from whether any section was
        // filled, so this value is replaced before init returns.
        rl_bottom_details.visibility = if (bottomShow) View.VISIBLE else View.GONE
        initRightAnswer(bean)
        // tv_start_j_c is the inverse of bottomRightShow: it is shown only when that flag is
        // false.
        tv_start_j_c.visibility = if (bottomRightShow) View.GONE else View.VISIBLE
        // Set last so that loadTagList and onNightModeChanged, which both check it, never act on a
        // half-initialised view.
        isInit = true
    }



    /**
     * Resets the labels of both report buttons and chooses from the question type which of the
     * three section report buttons is visible.
     */
    fun changeJCNumber(){
        tv_j_c.text = "题目纠错"
        tv_start_j_c.text = "题目纠错"
        // For types "1", "2", "3" and "8", only the explain report button shows, and only when
        // explainn is non-empty. Every other case hides all three. Each case applies the same 1dp
        // stroke to all three.
        when(bean?.type){
            "1","2","3","8" ->{
                // The explain button is shown only when the question has an explanation
                if (!bean?.explainn.isNullOrEmpty()){
                    rb_j_c_recovery.gone()
                    rb_j_c_restore.gone()
                    rb_j_c_explain.visible()
                    jcStatus2(rb_j_c_recovery)
                    jcStatus2(rb_j_c_restore)
                    jcStatus2(rb_j_c_explain)
                }else{
                    rb_j_c_recovery.gone()
                    rb_j_c_restore.gone()
                    rb_j_c_explain.gone()
                    jcStatus2(rb_j_c_recovery)
                    jcStatus2(rb_j_c_restore)
                    jcStatus2(rb_j_c_explain)
                }
            }
            else -> {
                    rb_j_c_recovery.gone()
                    rb_j_c_restore.gone()
                    rb_j_c_explain.gone()
                    jcStatus2(rb_j_c_recovery)
                    jcStatus2(rb_j_c_restore)
                    jcStatus2(rb_j_c_explain)
            }
        }
    }

    /**
     * Gives the button a 1dp stroke in the skin colour color_E9E0CB, read again from SkinManager
     * on every call.
     */
    private fun jcStatus2(rb: RoundButton){
        rb.setStrokeWidthAndColor(SizeUtils.dp2px(1f),SkinManager.get().getColor(R.color.color_E9E0CB))
    }


    /**
     * Fills the row of numbered chips from bean.question_list. A null list leaves ll_real_tab as
     * it was, and an empty one hides it.
     */
    private fun initRealQuestionNumber() {
        bean?.let { bean ->
            bean.question_list?.let {
                if (it.size == 0) {
                    ll_real_tab.visibility = View.GONE
                } else {
                    ll_real_tab.visibility = View.VISIBLE
                    flowLayout_true.adapter = object : TagAdapter<OnlineQuestionNumberBean>(it) {
                        override fun getView(parent: FlowLayout?, position: Int, t: OnlineQuestionNumberBean?): View {
                            val textView = TextView(context)
                            // Chips are numbered from 1, so the entry at position 0 shows "1".
                            textView.text = (position + 1).toString()
                            return textView
                        }
                    }
                    // Blocks repeated taps while a question is still loading
                    var isCanClick = true
                    // A tap is handled only when the index is in range and the entry has a
                    // question_id that is neither empty nor "0". Taps made while a request is in
                    // flight are dropped by the flag above.
                    flowLayout_true.setOnTagClickListener { view, position, parent ->
                        LogUtils.d("dev_user","ExplainLayout.initRealQuestionNumber","position",position)
                        if (it.size > position) {
                            val questionBean = it[position]
                            if (!StringUtils.isEmpty(questionBean.question_id) && questionBean.question_id != "0") {
                                this.bean?.let { bean ->
                                    if (isCanClick) {
                                        isCanClick = false
                                        // Fetches, in the "chapter" scope, the answers the user
                                        // typed for the tapped question, to be merged with the
                                        // question data below.
                                        val enterQuestionAnswers = AllModelSingleton.getIiKuLineModel().getEnterQuestionAnswers(
                                            questionBean.question_id,
                                            "",
                                            "",
                                            "",
                                            "chapter",
                                            appId,
                                            appType
                                        )
                                        // zip emits once both requests have emitted and pairs
                                        // their first results. If either request fails, the error
                                        // callback runs and only re-enables tapping.
                                        val observable = Observable.zip(
                                            AllModelSingleton.getIiKuLineModel().getOneQuestion(
                                                bean.app_id,
                                                bean.questionTiType,
                                                "chapter",
                                                bean.user_id,
                                                questionBean.question_id
                                            ), enterQuestionAnswers,
                                            BiFunction<TiKuOnlineAnswerCardBean,List<QuestionEnterAnswerBean>,TiKuOnlineAnswerCardBean?>{ t1, t2 ->
                                                t1.list?.forEach {
                                                    // Each child question's user_answer is cleared. When
                                                    // several entered answers share a question_id,
                                                    // findLast makes the last one supply answer_text and
                                                    // answer_img.
                                                    it.user_answer = ""
                                                    val find = t2.findLast { t ->
                                                        t.question_id == it.question_id
                                                    }
                                                    if (find != null) {
                                                        it.answer_text = find.answer_text
                                                        it.answer_img = find.answer_file
                                                    }
                                                }
                                                t1
                                            }
                                        )
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose((mContext as LifecycleProvider<*>).bindToLifecycle<TiKuOnlineAnswerCardBean?>())
                                        val disposable = observable.subscribe(
                                            {
                                                isCanClick = true
                                                if (it?.list != null) {
                                                    // Converts the list with tab key "year" and tab type
                                                    // "5", the same values passed to the detail route
                                                    // below. An empty result or a null list shows a
                                                    // toast instead of navigating.
                                                    val trans = TransUtils.getTransQuestionList(bean.questionTiType, bean.app_id, bean.user_id, "year", "5", it.list!!)
                                                    if (trans.size
                                                        > 0) {
                                                        // The child list and materials are stored in
                                                        // QuestionConstants before navigation is started.
                                                        QuestionConstants.setChildQuestionList(trans)
                                                        QuestionConstants.setMaterial(it.materials_list)
                                                        ARouterUtils.getDetailRoute("",
                                                            app_id = bean.app_id,
                                                            app_type = bean.questionTiType,
                                                            chapter_id = bean.chapter_id,
                                                            chapter_parent_id = bean.chapter_parent_id,
                                                            tab_type = "5",
                                                            tab_key = "year",
                                                            sheet_id = sheetID,
                                                            sheetType = sheetType,
                                                            is_child_question = true)
                                                                .navigation(mContext)
                                                    } else {
                                                        ToastUtils.showShort("未找到题目信息")
                                                    }
                                                } else {
                                                    ToastUtils.showShort("未找到题目信息")
                                                }
                                            },
                                            {
                                                isCanClick = true
                                            }
                                        )
                                        compositeDisposable.add(disposable)
                                    }
                                }

                            }
                        }
                        false
                    }
                }
            }
        }
    }


    /**
     * Hides the tag row for every tab type. For tab types other than "2" and "3",
     * initTagLayout(tagList) may then show it again from the list given to init.
     */
    private fun initRealTag(bean: QuestionBean) {
        if (bean.tab_type == "2" || bean.tab_type == "3") {
            layout_ti_qian.visibility = View.GONE
        } else {
            layout_ti_qian.visibility = View.GONE
            initTagLayout(tagList)
        }

    }


    private fun initQuestionTime(bean: QuestionBean) {
        // ctime is in seconds and is multiplied by 1000 for Calendar, which uses the device time
        // zone. Month and day are not zero-padded, so month 3, day 5 ends in "-3-5". The line is
        // hidden when checkNullOrEmptyReturn0() on ctime gives "0" or when showTopLayout is false.
        if (bean.ctime.checkNullOrEmptyReturn0() != "0" && showTopLayout) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = bean.ctime.checkNullOrEmptyReturn0().toLong() * 1000
            val mYear: Int = calendar.get(Calendar.YEAR)
            val mMonth: Int = calendar.get(Calendar.MONTH) + 1//注：月份是从0-11
            val mDay: Int = calendar.get(Calendar.DAY_OF_MONTH)
            tv_question_time.text = "内容持续校对升级，最近更新时间：" + mYear + "-" + mMonth + "-" + mDay
            tv_question_time.visible()
        } else {
            tv_question_time.gone()
        }

    }


    private fun initTopSplitLine() {
        if (!showTopLayout) {
            tv_top_split_line.visibility = View.GONE
        } else {
            tv_top_split_line.visibility = View.VISIBLE
        }

    }

    /**
     * 当有课程广告的时候进行处理
     */
    private fun initCourseAd() {
        // The ad is hidden first, so each early return below leaves it hidden. It shows only for
        // types "1", "2", "3" and "8", and only when the question tab whose key equals tabKey has
        // a non-"0" course_id and a non-empty course_button_str.
        ll_course_ad?.gone()
        if (bean?.type != "1" &&
                bean?.type != "2" &&
                bean?.type != "3" &&
                bean?.type != "8") {
            return
        }
        val tab = TiKuOnLineHelper.getQuestionTab(appType)?.question_tab
                ?.firstOrNull { it.key == tabKey } ?: return
        if (tab.course_id.checkNullOrEmptyReturn0() == "0") {
            return
        }
        if (tab.course_button_str.isNullOrEmpty()) {
            return
        }
        tv_course_ad_name?.text = tab.course_button_str
        // The tab is looked up again at click time, so course_is_unlock and course_service_id are
        // read from the current tab data, while the ids passed on come from the tab captured at
        // render time. An unlocked course opens the course list. Otherwise the shop detail opens
        // only when the service id is not "0". If the tab no longer exists, the click does
        // nothing.
        ll_course_ad?.clickWithTrigger {
            val currentTab = TiKuOnLineHelper.getQuestionTab(appType)?.question_tab
                    ?.firstOrNull { item -> item.key == tabKey } ?: return@clickWithTrigger
            if (currentTab.course_is_unlock == "1") {
                mContext?.apply {
                    ARouter.getInstance()
                            .build("/course/CourseVideoListActivity")
                            .withString("cate_id", tab.course_id)
                            .navigation(this)
                }
                return@clickWithTrigger
            }
            if (currentTab.course_service_id.checkNullOrEmptyReturn0() != "0") {
                mContext?.apply {
                    ARouterUtils.goToShopDetailActivity(tab.course_service_id, 1, appId, appType, this)
                }
            }
        }
        ll_course_ad?.visible()
    }


    /**
     * 做题的时候对选择题和展示题的答案，解析进行填充
     */
    private fun initRightAnswer(questionBean: QuestionBean) {
        // 检查有没有课程广告
        initCourseAd()
        //大纲考点
        layout_syllabus.gone()
        tv_layout_syllabus_line.gone()
        tv_question_syllabus.gone()
        // Becomes true when any section below is filled. The last step shows or hides
        // rl_bottom_details from this flag alone.
        var is_show_container = false
        if (!TextUtils.isEmpty(questionBean.syllabus)) {
            rl_bottom_details.visible()
            is_show_container = true
            layout_syllabus.visible()
            tv_layout_syllabus_line.visible()
            tv_question_syllabus.visible()
            tv_syllabus_name.text = "大纲考点"
            tv_question_syllabus.text = questionBean.syllabus
        }

        //题目来源
        layout_source.gone()
        tv_layout_source_line.gone()
        tv_source.gone()
        if (!TextUtils.isEmpty(questionBean.source)) {
            rl_bottom_details.visible()
            is_show_container = true
            layout_source.visible()

            tv_layout_source_line.visible()
            tv_source.visible()
            tv_source_name.text = "题目来源"
            // 等布局完成后再填充内容
            val vto = tv_source.viewTreeObserver
            // The text is assigned only after the next layout pass, and the listener removes
            // itself so it runs once. A ViewTreeObserver that is no longer alive throws on
            // addOnGlobalLayoutListener, so in that case the assignment is posted to the message
            // queue instead.
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_source.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_source.text = questionBean.source
                    }
                })
            } else {
                tv_source.post {
                    uiThread {
                        tv_source.text = questionBean.source
                    }
                }
            }
        }

        //题目考频
        ll_test_frequency.gone()
        tv_test_frequency_line.gone()
        tv_test_frequency.gone()

        // The row shows when exam_rate is non-empty or exam_rate_type is "1", "2" or "3". The text
        // is the level label, an ideographic space, then exam_rate. Type "2" with an empty rate
        // gives just the label and the space. An unknown type with a rate gives only the rate.
        if (!TextUtils.isEmpty(questionBean.exam_rate) ||
                questionBean.exam_rate_type == "1" ||
                questionBean.exam_rate_type == "2" ||
                questionBean.exam_rate_type == "3"
        ) {
            rl_bottom_details.visible()
            is_show_container = true
            ll_test_frequency.visible()
            tv_test_frequency_line.visible()
            tv_test_frequency.visible()
            tv_test_frequency_name.text = "考点考频"
            val spanText = SpanUtils()
            when (questionBean.exam_rate_type) {
                "1" -> {
                    spanText.append("高频")
                    spanText.append("　")
                }
                "2" -> {
                    spanText.append("中频")
                    spanText.append("　")
                }
                "3" -> {
                    spanText.append("低频")
                    spanText.append("　")
                }
            }
            if (!questionBean.exam_rate.isNullOrEmpty()) {
                spanText.append(questionBean.exam_rate)
            }
            tv_test_frequency.text = spanText.create()
        }

        //手打题答案
        ll_e_enter_answer.gone()
        tv_e_enter_answer_line.gone()
        tv_e_enter_answer.gone()
        iv_e_enter_answer.gone()
        // Shows the user's typed answer: the text and the image each appear only when present, and
        // tapping the image opens a preview of answer_img. This section marks the container as
        // shown but does not make rl_bottom_details visible itself; the final step does.
        if (!questionBean.answer_text.isNullOrEmpty() || !questionBean.answer_img.isNullOrEmpty()) {
            is_show_container = true
            ll_e_enter_answer.visible()
            tv_e_enter_answer_line.visible()

            if (!questionBean.answer_text.isNullOrEmpty()) {
                tv_e_enter_answer.text = questionBean.answer_text
                tv_e_enter_answer.visible()
            }
            if (!questionBean.answer_img.isNullOrEmpty()) {
                GlideApp.with(iv_e_enter_answer)
                        .load(questionBean.answer_img)
                        .into(iv_e_enter_answer)

                iv_e_enter_answer.clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(mContext, it, questionBean.answer_img)
                }
                iv_e_enter_answer.visible()
            }
        }

        //答案解析
        if (TextUtils.isEmpty(questionBean.explainn)) {
            ll_explain.gone()
            tv_explain_line.gone()
            tv_explain.gone()
            ll_top_explain.gone()
            tv_top_explain_line.gone()
            tv_top_explain.gone()
        } else {
            // An empty explainn hides both explanation areas. When it is non-empty, types "5",
            // "6", "7" and "10" use the top area and all other types use the lower area with its
            // title set. Only one of the two areas is visible at a time.
            rl_bottom_details.visible()
            is_show_container = true
            when (questionBean.type) {
                "5", "6", "7", "10" -> {
                    tv_top_explain.visible()
                    tv_top_explain_line.visible()
                    ll_top_explain.visible()

                    ll_explain.gone()
                    tv_explain_line.gone()
                    tv_explain.gone()
                    // With copying allowed, the text becomes selectable and gets the note action.
                    // Its first callback sets note_id to "1" and marks the selection. Its second
                    // callback calls updateNotes, which copies note_id from the response (or ""
                    // when absent) and marks the selection only when that value is non-empty.
                    // Without copying, selection is turned off.
                    if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                        tv_top_explain.setTextIsSelectable(true)
                        tv_top_explain.initView()
                        tv_top_explain.setWriteNoteClick {
                            TiKuViewHelper.saveNote(mContext, it, bean?.question_id, BaseConstants.SAVE_NOTE_SOURCE_JX, "", "", {
                                bean?.note_id = "1"
                                //记录是否有笔记
                                tv_top_explain.updateSelect("1")
                            }, {
                                TiKuViewHelper.updateNotes(mContext, it, {
                                    bean?.note_id = it?.data?.note_id ?: ""
                                    //记录是否有笔记
                                    if (!bean?.note_id.isNullOrEmpty()) {
                                        tv_top_explain.updateSelect("1")
                                    } else {
                                        tv_top_explain.updateSelect()
                                    }
                                }, {
                                    ExtensionsApKtx.e("msg == $it")
                                })
                            })
                        }
                    } else {
                        tv_top_explain.setTextIsSelectable(false)
                    }
                    // Uses the same deferred assignment as the source text: after the next layout
                    // pass, or posted when the observer is no longer alive.
                    val vto = tv_top_explain.viewTreeObserver
                    if (vto.isAlive) {
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                tv_top_explain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                tv_top_explain.text = questionBean.explainn
                            }
                        })

                    } else {
                        tv_top_explain.post {
                            uiThread {
                                tv_top_explain.text = questionBean.explainn
                            }
                        }
                    }
                }
                else -> {
                    tv_explain.visible()
                    tv_explain_line.visible()
                    ll_explain.visible()

                    ll_top_explain.gone()
                    tv_top_explain_line.gone()
                    tv_top_explain.gone()

                    tv_explain_name.text = "答案解析"

                    // Same selectable-text and note handling as the top explanation, applied to
                    // the lower explanation text.
                    if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                        tv_explain.setTextIsSelectable(true)
                        tv_explain.initView()
                        tv_explain.setWriteNoteClick {
                            TiKuViewHelper.saveNote(mContext,it, bean?.question_id, BaseConstants.SAVE_NOTE_SOURCE_JX, "", "", {
                                bean?.note_id = "1"
                                //记录是否有笔记
                                tv_explain.updateSelect("1")
                            }, {
                                TiKuViewHelper.updateNotes(mContext,it, {
                                    bean?.note_id = it?.data?.note_id ?: ""
                                    //记录是否有笔记
                                    if (!bean?.note_id.isNullOrEmpty()) {
                                        tv_explain.updateSelect("1")
                                    } else {
                                        tv_explain.updateSelect()
                                    }
                                }, {
                                    ExtensionsApKtx.e("msg == $it")
                                })
                            })
                        }
                    } else {
                        tv_explain.setTextIsSelectable(false)
                    }
                    val vto = tv_explain.viewTreeObserver
                    if (vto.isAlive) {
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                tv_explain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                tv_explain.text = questionBean.explainn
                            }
                        })

                    } else {
                        tv_explain.post {
                            uiThread {
                                tv_explain.text = questionBean.explainn
                            }
                        }
                    }
                }
            }
        }

        //考点还原
        if(TextUtils.isEmpty(questionBean.recovery)){
            ll_top_recovery.gone()
            tv_recovery_line.gone()
            tv_recovery.gone()
        }else{
            rl_bottom_details.visible()
            is_show_container = true
            // The title comes from the question tab of TiKuOnLineHelper.getCurrentAppType(), not
            // from the appType field, with emptyWithDefault supplying the fallback title.
            tv_recovery_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.recovery.emptyWithDefault("考点还原")
            tv_recovery.visible()

            // Same selectable-text and note handling as the explanation above, applied to the
            // recovery text.
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_recovery.setTextIsSelectable(true)
                tv_recovery.initView()
                tv_recovery.setWriteNoteClick {
                    TiKuViewHelper.saveNote(mContext,it, bean?.question_id, BaseConstants.SAVE_NOTE_SOURCE_JX, "", "", {
                        bean?.note_id = "1"
                        //记录是否有笔记
                        tv_recovery.updateSelect("1")
                    }, {
                        TiKuViewHelper.updateNotes(mContext,it, {
                            bean?.note_id = it?.data?.note_id ?: ""
                            //记录是否有笔记
                            if (!bean?.note_id.isNullOrEmpty()) {
                                tv_recovery.updateSelect("1")
                            } else {
                                tv_recovery.updateSelect()
                            }
                        }, {
                            ExtensionsApKtx.e("msg == $it")
                        })
                    })
                }
            } else {
                tv_recovery.setTextIsSelectable(false)
            }
            val vto = tv_recovery.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_recovery.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_recovery.text = questionBean.recovery
                    }
                })

            } else {
                tv_recovery.post {
                    uiThread {
                        tv_recovery.text = questionBean.recovery
                    }
                }
            }
        }

        //真题还原
        if(TextUtils.isEmpty(questionBean.restoren)){
            ll_top_restore.gone()
            tv_restore_line.gone()
            tv_restore.gone()
        }else{
            rl_bottom_details.visible()
            is_show_container = true
            // Same title rule as recovery: the tab of the current app type, with emptyWithDefault
            // supplying the fallback.
            tv_restore_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.restoren.emptyWithDefault("真题还原")
            tv_restore.visible()

            // Same selectable-text and note handling, applied to the restore text.
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_restore.setTextIsSelectable(true)
                tv_restore.initView()
                tv_restore.setWriteNoteClick {
                    TiKuViewHelper.saveNote(mContext,it, bean?.question_id, BaseConstants.SAVE_NOTE_SOURCE_JX, "", "", {
                        bean?.note_id = "1"
                        //记录是否有笔记
                        tv_restore.updateSelect("1")
                    }, {
                        TiKuViewHelper.updateNotes(mContext,it, {
                            bean?.note_id = it?.data?.note_id ?: ""
                            //记录是否有笔记
                            if (!bean?.note_id.isNullOrEmpty()) {
                                tv_restore.updateSelect("1")
                            } else {
                                tv_restore.updateSelect()
                            }
                        }, {
                            ExtensionsApKtx.e("msg == $it")
                        })
                    })
                }
            } else {
                tv_restore.setTextIsSelectable(false)
            }
            val vto = tv_restore.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_restore.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_restore.text = questionBean.restoren
                    }
                })

            } else {
                tv_restore.post {
                    uiThread {
                        tv_restore.text = questionBean.restoren
                    }
                }
            }
        }


        // The stroke colour is read from the current skin on each render, so a rerun after a skin
        // change picks up the new colour.
        tv_j_c.setStrokeColor(SkinManager.get().getColor(R.color.gray_666666))

        // rl_bottom_details ends up visible exactly when at least one section was filled, whatever
        // bottomShow was passed to init.
        if (!is_show_container) {
            rl_bottom_details.gone()
        } else {
            rl_bottom_details.visible()
        }
    }

    /**
     * Plays the question's title video inside the given container, using the same controller and
     * player as the in-panel media.
     */
    fun playTopLayout(parentLayout: ViewGroup, bean: QuestionBean?){
        // Only the first bean is kept. Later calls do not replace it, but the cover set below
        // comes from the argument.
        if (this.bean == null) {
            this.bean = bean
        }
        // Switches getQuestionMedia to title_vod_url and makes onPause release the player rather
        // than pause it.
        isPlayTopVideo = true
        // Creates the controller on first use. If the controller already exists, its resize
        // listener still targets the layout it was created with.
        initVideoLayout(parentLayout)
        mController?.setImage(bean?.title_vod_img_url)
        //播放器还在下方视频布局中时，先恢复封面并移除播放器
        restoreVideoCover()
        // playVideo moves the shared player into parentLayout, releases it and starts fetching a
        // play auth.
        playVideo(parentLayout)
    }


    /**
     * 初始化试题顶部视频布局
     */
    private fun initVideoLayout(parentLayout: ViewGroup){
        // The controller and its listeners are created only once. The orientation listener
        // captures the parentLayout of that first call, so later calls with a different layout
        // keep resizing the first one.
        if (mController == null) {
            mController = VideoPlayerController(mContext)
            // Every play request from the controller runs getQuestionMedia again, which fetches a
            // fresh play auth for the current path.
            mController?.setOnPlayListener{
                getQuestionMedia()
            }
            // In full-screen mode the height is based on the screen width; otherwise it is based
            // on the shorter side. For example, min(1080, 2340) = 1080 gives (1080 − 120) × 720 /
            // 1280 = 540px at density 3.
            mController?.setOrientationChangeListener { _, orientation ->
                if (orientation == AliyunScreenMode.Full) {
                    val ll_params = parentLayout.layoutParams as LinearLayout.LayoutParams
                    ll_params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280
                    parentLayout.layoutParams = ll_params
                } else {
                    val ll_params = parentLayout.layoutParams as LinearLayout.LayoutParams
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
        // Tabs are built only once per container. A later init with a different media list keeps
        // the old tabs and the current selection.
        if(parentLayout.childCount>0) {
            return
        }
        mediaList.forEachIndexed { index, media ->
            var view = LayoutInflater.from(mContext).inflate(R.layout.item_question_player_tab, null)
            // Weight 1 with wrap width shares the strip's extra width equally among the tabs.
            var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
            var iv_label = view.findViewById<ImageView>(R.id.iv_label)
            var tv_name = view.findViewById<TextView>(R.id.tv_name)
            if(media.label_img.checkNotEmpty()){
                GlideApp.with(iv_label).load(media.label_img).into(iv_label)
                iv_label.visible()
            }else{
                iv_label.gone()
            }
            // The first tab starts selected with the left-edge background. The other tabs have no
            // background until one is tapped.
            if (index == 0) {
                questionCurrentMediaId = media.media_id
                questionMediaIndex = 0
                tv_name.background = SkinManager.get().getDrawable(R.drawable.ic_q_video_tab_left)
            }
            tv_name.text = media.title
            tv_name.clickWithTrigger {
                // Tapping the selected tab does nothing. Otherwise the selection moves, the
                // backgrounds are redrawn, the cover and text switch to the tapped media, and a
                // player attached to rl_player is removed from it.
                if (questionMediaIndex != index) {
                    questionCurrentMediaId = media.media_id
                    questionMediaIndex = index
                    parentLayout.let {
                        for (i  in 0 until it.childCount) {
                            var tv_name = it.getChildAt(i).findViewById<TextView>(R.id.tv_name)
                            // The background depends on the tab's place in the strip: the first
                            // gets left, the last gets right, and any tab between gets center.
                            // With three tabs, index 1 is center and index 2 is right.
                            if (i == index) {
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
                    GlideApp.with(it).load(media.media_img).apply(GlideHelp.caseVideoDefault()).into(iv_video)
                    iv_video.visible()
                    tv_play.visible()
                    iv_video_cover.visible()
                    tv_play_des.visible()
                    tv_play_des.text = media.explain
                    // removeView only detaches the player; it is neither released nor paused here.
                    if (::tiku_player.isInitialized && ll_player_layout.visibility == View.VISIBLE && rl_player.indexOfChild(tiku_player)!=-1) {
                        rl_player.removeView(tiku_player)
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
        // Posts the string event on the default EventBus before playback starts.
        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
        // The player can be created only when mController exists, and initVideoLayout is what
        // creates the controller.
        if (!::tiku_player.isInitialized) {
            mController?.let {
                tiku_player = VideoPlayer(mContext)
                tiku_player.setController(it)
            }
        }
        // A view can have only one parent, and addView throws IllegalStateException otherwise. The
        // player is therefore first removed from its current parent, such as the top layout or
        // rl_player.
        val parent = tiku_player.parent as ViewGroup?
        parent?.removeView(tiku_player)
        parentLayout.addView(tiku_player)
        // The previous source is released before the loading tip shows and getQuestionMedia sets
        // up the new one.
        tiku_player.release()
        mController?.showLoadingTipView()
        getQuestionMedia()
    }


    private fun setListener(){
        // The adapter item, the empty-tag text and the tag icon all open the same tag dialog for
        // the current bean. Nothing happens while bean is null.
        tagAdapter?.setOnItemClickListener { adapter, view, position ->
            bean?.let {
                showAddTagDialog(it)
            }
        }
        tv_ti_q.setOnClickListener {
            bean?.let {
                showAddTagDialog(it)
            }
        }
        iv_tag_q.setOnClickListener {
            bean?.let {
                showAddTagDialog(it)
            }
        }
        //点击视频播放
        iv_video.clickWithTrigger {
            // A cover tap always plays the in-panel media, never the top video.
            isPlayTopVideo = false
            // This bounds check stops a stale questionMediaIndex from indexing past the media
            // list. For example, index 1 with one entry skips setImage.
            if ((bean?.media?.size ?: 0) > questionMediaIndex) {
                mController?.setImage(bean?.media?.get(questionMediaIndex)?.media_img)
            }

            iv_video.visibility = View.GONE
                tv_play.visibility = View.GONE
                iv_video_cover.visibility = View.GONE
            if (::tiku_player.isInitialized) {
                onExplainVideoPlayListener?.invoke(tiku_player)
            }
            playVideo(rl_player)
        }
        //纠错
        tv_j_c.clickWithTrigger {
            // Opens the report list with type QUESTION for this question. The sheet id comes from
            // getSheetId, and the context falls back to View.context when mContext is null.
            // tv_start_j_c reaches this same handler through performClick.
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
        tv_start_j_c.clickWithTrigger {tv_j_c.performClick()}
        //恢复
        rb_j_c_recovery.clickWithTrigger {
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
        // rb_j_c_restore reuses the recovery handler, so both buttons send type RESTORE. Only
        // rb_j_c_explain sends ANALYSIS.
        rb_j_c_restore.clickWithTrigger {rb_j_c_recovery.performClick()}
        //解析纠错
        rb_j_c_explain.clickWithTrigger {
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
        rb_e_enter_answer.clickWithTrigger { editMyEnterAnswer?.invoke()}
    }

    /**
     * Builds the correct-answer and your-answer text into tv_answer_name. ASCII and full-width
     * commas are removed for display only, while the colour of the user's part compares the raw
     * strings. So answer "A,B" with user answer "A，B" shows "AB" for both, but in red. With
     * SpanUtils, each setForegroundColor colours the piece appended just before it.
     */
    fun changeUserAnswerLayout() {
        if (checkNotEmpty(bean?.answer)) {
            bean?.let { data ->
                data.answer?.let {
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
     * Forwards the content to the listener given to init. With a null listener this does nothing.
     */
    fun showAddExplainNote(content: String) {
        addExplainNoteListener?.invoke(content)
    }


    /**
     * isPlayTopVideo decides between two paths. The top path fetches a play auth for title_vod_url
     * and hands a VidAuth straight to the player with freeDuration 0.0. The media path first
     * fetches the video info for questionCurrentMediaId, then getVidAuth and showVideoMessage
     * configure the controller and player. Nothing happens while bean is null, and the top path
     * also needs mController.
     */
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
                                // The VidAuth combines the returned vid and playAuth with the
                                // shared region. The playAuth is also stored in
                                // VideoGlobal.mPlayAuth.
                                mVidAuth = VidAuth()
                                mVidAuth?.setVid(t.videoMeta.videoId)
                                mVidAuth?.setPlayAuth(t.playAuth)
                                mVidAuth?.setRegion(VideoGlobal.mRegion)
                                controller.freeDuration = 0.0
                                // Always false here, since this path runs only when isPlayTopVideo
                                // is true.
                                controller.isShowSpeed = !isPlayTopVideo
                                if (::tiku_player.isInitialized) {
                                    tiku_player.setUp(mVidAuth)
                                }
                            },
                            { t ->
                                LogUtils.d(t)
                                // The cover comes back over the loading tip, so pressing play fetches again.
                                ToastUtils.showShort("获取视频链接失败")
                                controller.reset()
                            }
                        ).apply {
                            compositeDisposable.add(this)
                        }
                }
            } else {
                // When checkNullOrEmptyReturn0() on the current media id gives "0", only a toast
                // is shown and no request is made.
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
                                // Going on to getVidAuth needs both a non-"0" media_id and a
                                // non-empty aliyun_id. Otherwise only a toast is shown.
                                if (it1.aliyun_id != "") {
                                    getVidAuth(it1.aliyun_id, it1)
                                } else {
                                    ToastUtils.showShort("视频不存在")
                                }
                            } else {
                                ToastUtils.showShort("视频不存在")
                            }
                        }, {
                            // On failure the cover views come back and the player is detached from
                            // rl_player.
                            restoreVideoCover()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        }).apply {
                            compositeDisposable.add(this)
                        }
                }
            }
        }
    }


    /**
     * Detaches the player and shows the cover views again, only when the player exists, its layout
     * is shown and it is really a child of rl_player; indexOfChild returns -1 otherwise.
     */
    private fun restoreVideoCover() {
        if (::tiku_player.isInitialized && ll_player_layout.isVisible && rl_player.indexOfChild(tiku_player) != -1) {
            iv_video.visible()
            tv_play.visible()
            iv_video_cover.visible()
            tv_play_des.visible()
            rl_player.removeView(tiku_player)
        }
    }

    /**
     * Second request of the media path. It exchanges aliyun_id for a play auth, stores the VidAuth
     * on the media bean and passes that bean to showVideoMessage. A failure restores the cover, as
     * a failed info request does.
     */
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
                    bean.vid_auth = mVidAuth
                    showVideoMessage(bean)
                },
                { t ->
                    LogUtils.d(t)
                    restoreVideoCover()
                    ToastUtils.showShort(WebManager.setThrowable(t))
                }
            ).apply {
                compositeDisposable.add(this)
            }
    }


    fun showVideoMessage(video: TiKuMediaBean) {
        mController?.let {
            it.setLength((video.duration.toDouble() * 1000L).toLong())
            if (video.is_unlock == "0") {
                val free_duration = video.free_duration.toDouble()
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
            // The controller's open-new action detaches the player, restores the cover and shows
            // the unlock dialog for this entry. A confirmed unlock calls unlockQuestionMedia.
            it.setOnOpenNewClicklistener {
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
                            unlockQuestionMedia(video)
                        }
                    })
                    .showUnlock()
            }
        }
    }



    /**
     * Sends the unlock request. Success has no handling here, and a failure shows the text from
     * WebManager.setThrowable.
     */
    internal fun unlockQuestionMedia(video: TiKuMediaBean) {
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


    /**
     * Fetches this question's tags and shows them. A tabType field of "3" hides the row, and
     * without a LifecycleProvider context nothing is requested. A bean.tab_type of "100" or "8"
     * uses the sheet endpoint with sheetType; all other tab types use the tab-key endpoint. The
     * container stays hidden until the request ends and is shown on success or failure. On
     * success, the full list goes to tagBeanList and only getShowList's result becomes chips.
     */
    private fun initTagLayout(bean: QuestionBean) {
        if (("3" == tabType)) {
            layout_ti_qian.visibility = GONE
            return
        }
        if (mContext is LifecycleProvider<*>) {
            tagAdapter?.setNewInstance(tagObservable)
            tagObservable.bindList(tagAdapter)
            ll_tag_list_con.visibility = GONE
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
                    tagBeanList = it
                    val temp: List<TiKuQuestionTagBean>? = getShowList(it)
                    if (temp != null && temp.isNotEmpty()) {
                        layout_ti_qian.visibility = VISIBLE
                        tv_ti_q.visibility = GONE
                        ll_tag_list_layout.visibility = VISIBLE
                        layout_ti_qian.visibility = VISIBLE
                        tagObservable.clear()
                        tagObservable.addAll(temp)
                        isTagInit = true
                    } else {
                        // When no tag passes the filter, tv_ti_q replaces the chip list, and
                        // tapping it still opens the tag dialog.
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


    /**
     * Local variant used by init and loadTagList. It renders a given list without a request, using
     * the same filter. It shows nothing when tabType is "3", when showTopLayout is false, or when
     * the list is empty.
     */
    private fun initTagLayout(list: List<TiKuQuestionTagBean>) {
        if (("3" != tabType) && showTopLayout) {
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
            layout_ti_qian.visibility = GONE
        }

    }

    /**
     * Keeps tags whose number parses to more than 2 and skips blank numbers. A non-numeric number
     * throws out of forEach into the catch, so the tags after it are dropped: numbers "5", "x",
     * "7" give only the first tag.
     */
    private fun getShowList(list: List<TiKuQuestionTagBean>?): List<TiKuQuestionTagBean> {
        val newList = ArrayList<TiKuQuestionTagBean>()
        try {
            if (list != null && list.isNotEmpty()) {
                list.forEach {
                    if (!StringUtils.isTrimEmpty(it.number)) {
                        if (it.number.toInt() > 2) {
                            newList.add(it)
                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return newList
    }


    /**
     * The answer row shows only when the bean has an answer and bottomRightShow is true. The
     * dispute line inside it shows only when dispute_content is non-empty.
     */
    private fun initRealAnswer(bean: QuestionBean) {
        //答案
        if (!TextUtils.isEmpty(bean.answer) && bottomRightShow) {
            layout_answer.visibility = View.VISIBLE
            //调整用户答案布局
            changeUserAnswerLayout()
            //纠错
            if (bean.dispute_content.checkNotEmpty()) {
                layout_dispute.visible()
                tv_dispute.text = bean.dispute_content
            } else {
                layout_dispute.gone()
            }
        } else {
            layout_answer.visibility = View.GONE
            layout_dispute.gone()
        }
    }


    private fun initStarAndDifficulty(bean: QuestionBean) {
        if (showTopLayout) {
            // These defaults apply when a field fails to parse, and the catch keeps the results
            // computed before the failure. For example, a non-numeric collect_count keeps every
            // earlier value and shows 0 collections.
            var difficulty = 0f
            var right_count = 0
            var wrong_count = 0
            var user_right = 0
            var user_wrong = 0
            var total_count = 0
            var count1 = 0f
            var count2 = 0f
            var collect_count = 0
            try {
                difficulty = bean.difficulty.checkNullOrEmptyReturn0().toFloat()
                right_count = bean.right_count.checkNullOrEmptyReturn0().toInt()
                wrong_count = bean.wrong_count.checkNullOrEmptyReturn0().toInt()
                user_right = bean.user_right_count.checkNullOrEmptyReturn0().toInt()
                // user_wrong is set to the user's wrong count plus right count, the total
                // attempts, so count1 is the user's accuracy. For example, 3 right and 1 wrong
                // give 3 / 4 = 0.75, shown as 75.00.
                user_wrong = bean.user_wrong_count.checkNullOrEmptyReturn0().toInt() + user_right
                count1 = if (user_wrong == 0) {
                    0f
                } else {
                    (user_right.toFloat() / user_wrong.toFloat())
                }

                // count2 is the accuracy over all users: 30 right and 10 wrong give 40 attempts
                // and 0.75. Both ratios are 0 when there are no attempts, so there is no division
                // by zero.
                total_count = right_count + wrong_count
                count2 = if (total_count == 0) {
                    0f
                } else {
                    (right_count.toFloat() / total_count.toFloat())
                }
                //星级按全部考生正确率计算
                if (bean.tab_type != "2" && bean.tab_type != "3") {
                    // Outside tab types "2" and "3", the server difficulty is replaced, so 0.75
                    // becomes 75 on the star scale.
                    difficulty = count2 * 100f
                }
                collect_count = bean.collect_count.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            layout_count.visibility = View.VISIBLE
            // Tab type "3" shows right_percent exactly as the server sent it, with no local
            // computation.
            if (bean.tab_type == "3") {
                tv_count.text = "全部考生正确率" + bean.right_percent + "%。"
            } else {
                // This test uses the tabType field from init, not bean.tab_type. Sheet-style tab
                // types read is_sheet_count and the others read is_question_count. "1" selects the
                // longer text with all-user attempt counts, and any other value selects the
                // shorter one. The user's three numbers are coloured with Html font tags, using a
                // darker colour in night mode.
                if (tabType == "8" || tabType == "100" || tabType == "101" || tabType == "104" || tabType == "105") {
                    if (TiKuOnLineHelper.getQuestionTab(appType)?.is_sheet_count == "1") {
                        tv_count.text = Html.fromHtml("本人作答<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_wrong + "</font>次，对<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_right + "</font>次，正确率<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + df.format(count1 * 100) + "</font>%，本题全部考生作答" + total_count + "次，对" + right_count + "次，正确率" + df.format(count2 * 100) + "%，" + collect_count + "人收藏。")
                    } else {
                        tv_count.text = Html.fromHtml("本人作答<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_wrong + "</font>次，对<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_right + "</font>次，正确率<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + df.format(count1 * 100) + "</font>%，收藏人数" + collect_count + "，全部考生正确率" + df.format(count2 * 100) + "%。")
                    }
                } else {
                    if (TiKuOnLineHelper.getQuestionTab(appType)?.is_question_count == "1") {
                        tv_count.text = Html.fromHtml("本人作答<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_wrong + "</font>次，对<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_right + "</font>次，正确率<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + df.format(count1 * 100) + "</font>%，本题全部考生作答" + total_count + "次，对" + right_count + "次，正确率" + df.format(count2 * 100) + "%，" + collect_count + "人收藏。")
                    } else {
                        tv_count.text = Html.fromHtml("本人作答<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_wrong + "</font>次，对<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_right + "</font>次，正确率<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + df.format(count1 * 100) + "</font>%，收藏人数" + collect_count + "，全部考生正确率" + df.format(count2 * 100) + "%。")
                    }
                }
            }
            //星级和难度
            starLayout.visibility = View.VISIBLE
            // Only tab type "2" relabels the star row. Other tab types keep the label from the
            // layout.
            if (bean.tab_type == "2") {
                tv_start_name.text = "难度"
            }
            // Tab types "2" and "3" map the difficulty value through setTiKuStarByDifficulty. All
            // other tab types pass the accuracy percentage to setTiKuStar.
            if (bean.tab_type == "2" || bean.tab_type == "3") {
                CommonUtils.setTiKuStarByDifficulty(
                    difficulty,
                    iv_star_1,
                    iv_star_2,
                    iv_star_3,
                    iv_star_4,
                    iv_star_5
                )
            } else {
                CommonUtils.setTiKuStar(difficulty, iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5)
            }
        } else {
            layout_count.gone()
            starLayout.gone()
        }
    }


    /**
     * Opens the tag picker and saves changes when it closes. tempList records which tags were
     * chosen before the dialog opened, so addTagList can tell whether anything changed. Any
     * exception while building the dialog is caught and only printed.
     */
    private fun showAddTagDialog(bean: QuestionBean) {
        try {
            if (!NetWatchdog.hasNet(BaseApplication.context())) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return
            }
            val list = tagBeanList
            val tempList = list.filter {
                it.is_choice == "1"
            }

            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            //设置自定义的 dialog
            val v = inflater.inflate(R.layout.dialog_tag_add, null)
            val iv_t_q_close = v.findViewById<ImageView>(R.id.iv_t_q_close)
            val flowLayout = v.findViewById<TagFlowLayout>(R.id.flowlayout)

            initFlowLayout(v, inflater, flowLayout, list)

            var dialog = builder.create()
            dialog.show()
            // The custom view is set on the window after show() because the dialog installs its
            // own content when first shown. The width is fixed at 300dp.
            dialog.window?.setContentView(v)
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window?.setLayout(SizeUtils.dp2px(300f), WindowManager.LayoutParams.WRAP_CONTENT)

            iv_t_q_close.clickWithTrigger {
                dialog.dismiss()
            }
            // Every dismissal, including one from the close icon, writes the dialog's selection
            // back into the shared tag objects and may send it. With no network, it shows a toast
            // and keeps the old choices.
            dialog.setOnDismissListener {
                if (!NetWatchdog.hasNet(BaseApplication.context())) {
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                    return@setOnDismissListener
                }
                val selectList = flowLayout.selectedList
                setSelectList(selectList, list)
                addTagList(bean, tempList, list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Fills the dialog's chip layout with labels from getMVals, preselects the tags with is_choice
     * "1" and caps the selection at two. For an empty list, getMVals returns null and the !!
     * throws into the catch, so the dialog opens without chips.
     */
    private fun initFlowLayout(
        v: View,
        inflater: LayoutInflater,
        flowLayout: TagFlowLayout,
        list: List<TiKuQuestionTagBean>
    ) {
        try {
            //标签
            val mVals = getMVals(list)
            //选中标签
            val selected = getSelected(list)
            //已选中标签位置
            var selectList = flowLayout.selectedList
            // When two tags are already chosen, the unselected chips start disabled.
            tag_enable = selected == null || selected.size != 2

            val mAdapter = object : TagAdapter<String>(mVals!!) {
                override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                    val tv = inflater.inflate(R.layout.item_tag_add, flowLayout, false) as TextView
                    tv.text = s
                    //已选满2个时，未选中的标签不可点
                    tv.isEnabled = tag_enable || selectList.contains(position)
                    return tv
                }
            }
            flowLayout.setMaxSelectCount(2)
            mAdapter.setSelectedList(selected)
            selected?.forEach {
                selectList.add(it)
            }

            flowLayout.adapter = mAdapter
            mAdapter.notifyDataChanged()
            flowLayout.setOnTagClickListener { view, position, parent ->
                //最多选中2个标签
                if (flowLayout.selectedList.size == 2) {
                    if (!(view as TagView).isChecked) {
                        ToastUtils.showShort("最多选择2个标签哦")
                    }
                }
                false
            }
            // On each selection change, enablement is recomputed from the new count and the chips
            // are rebuilt. Reaching two disables the rest, and dropping back to one enables them
            // again.
            flowLayout.setOnSelectListener { selectPosSet ->
                tag_enable = flowLayout.selectedList.size != 2
                selectList = selectPosSet
                mAdapter.notifyDataChanged()
                mAdapter.setSelectedList(selectPosSet)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each label is tags_name, a space, and then the number when it is above 0. Number "12" gives
     * "name 12", and "0" gives "name ". A non-numeric number throws, which the catch in
     * initFlowLayout absorbs.
     */
    private fun getMVals(list: List<TiKuQuestionTagBean>?): Array<String>? {
        if (list == null || list.isEmpty()) {
            return null
        }
        val mVals: Array<String> = Array(list.size) { "" }
        val size = list.size
        for (index in 0 until size) {
            val item = list[index]
            val buffer = StringBuffer(" ")
            if (!StringUtils.isTrimEmpty(item.number)) {
                if (item.number.toInt() > 0) {
                    buffer.append(item.number)
                }
            }
            mVals[index] = item.tags_name + buffer
        }
        return mVals
    }


    /**
     * Returns the indices of tags whose is_choice is "1"; flags "0", "1", "1" give {1, 2}. Returns
     * null for a null or empty list.
     */
    private fun getSelected(list: List<TiKuQuestionTagBean>?): MutableSet<Int>? {
        var selectedSet: MutableSet<Int>? = null
        if (!list.isNullOrEmpty()) {
            selectedSet = HashSet()
            val size = list.size
            for (index in 0 until size) {
                if ("1" == list[index].is_choice) {
                    selectedSet.add(index)
                }
            }
        }
        return selectedSet
    }


    /**
     * Writes the selection back as is_choice flags by index: indices in the set become "1" and all
     * others "0". A null or empty set clears every tag.
     */
    private fun setSelectList(
        selectList: MutableSet<Int>?,
        list: List<TiKuQuestionTagBean>
    ) {
        if (selectList.isNullOrEmpty()) {
            val size = list.size
            for (index in 0 until size) {
                list[index].is_choice = "0"
            }
        } else {
            val size = list.size
            for (index in 0 until size) {
                if (selectList.contains(index)) {
                    list[index].is_choice = "1"
                } else {
                    list[index].is_choice = "0"
                }
            }
        }
    }

    /**
     * Sends the chosen tags only when they differ from the snapshot. A different count counts as a
     * change, and with equal counts each snapshot id is looked up among the chosen tags. Picking
     * the same set in another order sends nothing. The ids go as one comma-joined string, such as
     * "3,7", to the sheet or tab endpoint according to tab_type. On success the tags are reloaded
     * from the server.
     */
    private fun addTagList(bean: QuestionBean, tempList: List<TiKuQuestionTagBean>, list: List<TiKuQuestionTagBean>) {
        var isNewTag = false
        val choiceTags = list.filter { it.is_choice == "1" }
        val choiceIdsTags = choiceTags.joinToString(",") { it.tags_id }
        if(tempList.size != choiceTags.size){
            isNewTag = true
        }else{
            if(tempList.isNotEmpty() && choiceTags.isNotEmpty()){
                // Membership is tested against the chosen tags' ids. Once isNewTag is true,
                // no later element can reset it.
                tempList.forEach {
                    //说明是新tag
                    if(choiceTags.none { c -> c.tags_id == it.tags_id }){
                        isNewTag = true
                        return@forEach
                    }
                }
            }
        }
        if(!isNewTag){
            return
        }
        if(mContext is LifecycleProvider<*>){
            val observable: Observable<Any> = if(bean.tab_type == "100" || bean.tab_type == "8"){
                AllModelSingleton.getIiKuLineModel().setSheetDetailTag(bean.app_id, bean.getQuestionTiType(),
                        bean.user_id, bean.question_id, choiceIdsTags, sheetType)
            }else{
                AllModelSingleton.getIiKuLineModel().setDetailTag(bean.app_id, bean.getQuestionTiType(),
                        bean.tab_key, bean.user_id, bean.question_id, choiceIdsTags)
            }
            // The lifecycle transformer is cast to ObservableTransformer<Any, Any> to match the
            // Observable<Any> chosen above.
            val disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((mContext as LifecycleProvider<*>).bindToLifecycle<Any>() as ObservableTransformer<Any, Any>)
                    .subscribe({
                        initTagLayout(bean)
                    },{
                        LogUtils.dTag("addTagList fail ",it)
                    })
            compositeDisposable.add(disposable)
        }
    }


    /**
     * Every "<img>" in explainn gets a placeholder icon span and a clickable MSpan over the same
     * range, numbered in order: in "a<img>b<img>", characters 1 to 6 are image 0 and 7 to 12 are
     * image 1. Image type 3 makes showImg read explain_img. isExplain = true skips the
     * page-reference colouring in getFontSet.
     */
    internal fun getSpanBuilderAnswer(bean: QuestionBean, position: Int, latexMaxWidth:Int): SpannableStringBuilder {
        var index = 0
        val content = bean.explainn
        val spanBuilder = SpannableStringBuilder(content)
        val pattern2 = Pattern.compile("<img>")
        val matcher2 = pattern2.matcher(content)
        while (matcher2.find()) {
            if (matcher2.start(0) >= 0 && matcher2.end(0) >= 0) {
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                spanBuilder.setSpan(ExplainImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(MSpan(position, index++,bean.question_id,false,3), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return getFontSet(content, spanBuilder,latexMaxWidth,true)
    }

    /**
     * 加载题目图片数据
     */
    private fun getQuestionImg(view: View, position: Int, img_position: Int, image_type: Int, questionId: String){
        // Fetches the image lists for questionId and caches them under position before showing
        // them. A null result only shows a toast and is not cached. This request is added to
        // compositeDisposable but is not bound to the context's lifecycle.
        bean?.let {
            compositeDisposable.add(AllModelSingleton.getIiKuLineModel().getQuestionImg(it.app_id, it.getQuestionTiType(), it.tab_key,
                    it.user_id, questionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({result->
                        if (result != null){
                            questionImgBeanHashMap.put("" + position, result)
                            showImg(view, position, img_position,image_type)
                        }else{
                            ToastUtils.showShort("连接失败，请稍后重试")
                        }
                    },{
                        LogUtils.dTag("getQuestionImg fail ",it)
                    }))
        }
    }

    /**
     * Chooses the image list by type (1 gives recovery_img, 2 gives restore_img, anything else
     * gives explain_img) and opens the preview at imgPosition. An empty list does nothing. Both
     * callers reach this only after the map holds this position.
     */
    private fun showImg(view: View, position: Int, imgPosition: Int, image_type: Int) {
        val questionImgBean = questionImgBeanHashMap["" + position]

        val uris = when(image_type){
            1->questionImgBean!!.recovery_img
            2->questionImgBean!!.restore_img
            else->questionImgBean!!.explain_img
        }

        if (uris == null || uris.isEmpty()) {
            return
        }
        try {
            ConvertImgUtils.showPreviewDownImg(mContext, view, uris, imgPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * For non-explanation texts, full-width parenthesised page references after "P", such as
     * "（P12）", are coloured blue, and so are those matched by the next pattern. All texts then get
     * bold spans for full-width parentheses that open with letters a to o followed by CJK text.
     * LatexUtil formats the result last, using latex_data from the stored bean field rather than
     * the caller's argument, capped at latexMaxWidth.
     */
    private fun getFontSet(text: String, spanBuilder: SpannableStringBuilder, latexMaxWidth:Int,isExplain:Boolean=false): SpannableStringBuilder {
        if (!isExplain) {
            val pattern4 = Pattern.compile("([\\（]P)([\\d+]|[\\d+][0-9a-zA-Z\u4e00-\u9fa5\\~\\～\\-\\－]+)([\\）])")
            val matcher4 = pattern4.matcher(text)
            while (matcher4.find()) {
                spanBuilder.setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7)), matcher4.start(0), matcher4.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            //括号内带来源文字的P页码也要高亮显示
            val pattern6 = Pattern.compile("([\\（][\u4e00-\u9fa5]+)([0-9\u4e00-\u9fa5,.，。;；]+)(P)([\\d+]|[\\d+][0-9a-zA-Z\u4e00-\u9fa5\\~\\～\\-\\－]+)([\\）])")
            val matcher6 = pattern6.matcher(text)
            while (matcher6.find()) {
                spanBuilder.setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7)), matcher6.start(0), matcher6.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        val pattern5 = Pattern.compile("([\\（][a-oA-O]+)([\u4e00-\u9fa5]|[\u4e00-\u9fa5]+[a-oA-O0-9\u4e00-\u9fa5,.，。;；[ ]]+)([\\）])")
        val matcher5 = pattern5.matcher(text)
        while (matcher5.find()) {
            spanBuilder.setSpan(StyleSpan(Typeface.BOLD), matcher5.start(0), matcher5.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return LatexUtil.formatText(context, text, spanBuilder, bean?.latex_data,latexMaxWidth)
    }

    /**
     * Same placeholder handling as the explanation, but with image type 1, so showImg reads
     * recovery_img for source images. Page references are coloured.
     */
    internal fun getSpanBuilderSource(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        var index = 0
        val content = bean.source
        val spanBuilder = SpannableStringBuilder(content)
        val pattern2 = Pattern.compile("<img>")
        val matcher2 = pattern2.matcher(content)
        while (matcher2.find()) {
            if (matcher2.start(0) >= 0 && matcher2.end(0) >= 0) {
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                spanBuilder.setSpan(ExplainImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(MSpan(position, index++, bean.question_id,false,1), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return getFontSet(content, spanBuilder,latexMaxWidth)
    }

    /**
     * 恢复相关
     */
    internal fun getSpanBuilderRecovery(bean: QuestionBean, position: Int, latexMaxWidth:Int): SpannableStringBuilder {
        // Same as the source builder with image type 1, and it also sets isHavePictureIcon when a
        // placeholder is found.
        var index = 0
        val content = bean.recovery
        val spanBuilder = SpannableStringBuilder(content)
        val pattern2 = Pattern.compile("<img>")
        val matcher2 = pattern2.matcher(content)
        while (matcher2.find()) {
            if (matcher2.start(0) >= 0 && matcher2.end(0) >= 0) {
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                this.isHavePictureIcon = true
                spanBuilder.setSpan(ExplainImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(MSpan(position, index++,bean.question_id,false,1), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return getFontSet(content, spanBuilder,latexMaxWidth)
    }


        /**
         * Same placeholder handling with image type 2, so showImg opens restore_img. It also sets
         * isHavePictureIcon.
         */
        internal fun getSpanBuilderRestore(bean: QuestionBean, position: Int, latexMaxWidth:Int): SpannableStringBuilder {
        var index = 0
        val content = bean.restoren
        val spanBuilder = SpannableStringBuilder(content)
        val pattern2 = Pattern.compile("<img>")
        val matcher2 = pattern2.matcher(content)
        while (matcher2.find()) {
            if (matcher2.start(0) >= 0 && matcher2.end(0) >= 0) {
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                this.isHavePictureIcon = true
                spanBuilder.setSpan(ExplainImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(MSpan(position, index++, bean.question_id,false,2), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return getFontSet(content, spanBuilder,latexMaxWidth)
    }


    /** 设置字体大小 */
    fun setFontSize(fontChange: Float) {
        // Scales each listed view from its base size: a factor of 1.25 turns the 12sp texts into
        // 15sp and the 16sp titles and bodies into 20sp. Views not listed here, such as the typed
        // answer and the top explanation, keep their size.
        tv_answer.textSize = 12f * fontChange
        tv_answer_name.textSize = 12f * fontChange
        tv_j_c.textSize = 11f * fontChange
        tv_dispute.textSize = 12f * fontChange
        tv_start_name.textSize = 12f * fontChange
        tv_count_name.textSize = 12f * fontChange
        tv_count.textSize = 12f * fontChange
        t_ti_qian.textSize = 12f * fontChange
        tv_ti_q.textSize = 11f * fontChange
        tv_true_name.textSize = 12f * fontChange
        tv_syllabus_name.textSize = 16f * fontChange
        tv_source_name.textSize = 16f * fontChange
        tv_test_frequency_name.textSize = 16f * fontChange
        tv_recovery_name.textSize = 16f * fontChange
        tv_restore_name.textSize = 16f * fontChange
        tv_explain_name.textSize = 16f * fontChange
        tv_question_syllabus.textSize = 16f * fontChange
        tv_source.textSize = 16f * fontChange
        tv_test_frequency.textSize = 16f * fontChange
        tv_recovery.textSize = 16f * fontChange
        tv_restore.textSize = 16f * fontChange
        tv_explain.textSize = 16f * fontChange
        tv_count.text = tv_count.text
    }

    /**
     * Loads each image that is not yet cached as a bitmap. Each completed load stores the bitmap
     * and re-renders the whole text, so n missing images re-render it up to n times. When every
     * key is already cached, no load starts and this call does not re-render the text.
     */
    fun getQuestionImages(imgs: HashMap<Int, String>,tv:TextView){
        mContext?.let {mContext->
            imgs.entries.forEach {imgMap->
                if (!(QImgMaps.keys.contains(imgMap.key))) {
                    val target: SimpleTarget<Bitmap> = object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            QImgMaps[imgMap.key] = resource
                            showQuestionImages(imgs,tv)
                        }
                    }
                    Glide.with(mContext)
                            .asBitmap()
                            .load(imgMap.value)
                            .into(target)
                }
            }
        }

    }

    /**
     * Posted so the TextView has been laid out. Its width minus horizontal padding bounds the
     * images, and the current text, including spans from earlier passes, is the input.
     */
    private fun showQuestionImages(imgs: HashMap<Int, String>,tv:TextView){
        mContext?.let { mContext->
            tv.post { tv.text = QuestionImgUtil.formatText(mContext,tv.text.toString(),
                    SpannableStringBuilder(tv.text), QImgMaps,imgs, tv.width - tv.paddingLeft - tv.paddingRight) }
        }
    }

    /**
     * tabType "100" or "8" returns the sheetID given to init. Tab key "sheet_muster" returns the
     * bean's own sheet_id. Every other case returns "".
     */
    private fun getSheetId():String?{
        return if (tabType == "100" || tabType == "8"){
            sheetID
        }else{
            if (tabKey == "sheet_muster"){
                bean?.sheet_id
            }else{
                ""
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner){

    }


    /**
     * Only the in-panel video resumes. A top video was released on pause and is not restarted
     * here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        if(::tiku_player.isInitialized && !isPlayTopVideo){
            tiku_player.onResume()
        }
    }


    /**
     * A top video is released. An in-panel video is paused, and if the player area is shown, its
     * cover image and play label become visible again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        if(::tiku_player.isInitialized) {
            if (isPlayTopVideo) {
                tiku_player.release()
            }else{
                if(ll_player_layout.visibility == View.VISIBLE){
                    visible(iv_video)
                    visible(tv_play)
                }
                tiku_player.pause()
            }
        }
    }


    /**
     * Releases the player and disposes every request. The container cannot be reused after this.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        if(::tiku_player.isInitialized){
            tiku_player.release()
        }
        compositeDisposable.dispose()
    }


    /**
     * True only when the controller exists and is in full-screen mode.
     */
    fun getPlayerScreenModeFull():Boolean{
        return mController?.mCurrentScreenMode == AliyunScreenMode.Full
    }


    /**
     * Hiding the page releases the player. Becoming visible again does not restart playback.
     */
    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            if(::tiku_player.isInitialized) {
                tiku_player.release()
            }
        }
    }


    /**
     * portrait and reverse are not read. When the observer is no longer alive, the layout request
     * is posted instead.
     */
    fun onChangeConfiguration(portrait: Boolean, reverse: Boolean) {
        val playerLayout: XUIRelativeLayout = rl_player
        val view: View = playerLayout
        val viewTreeObserver = view.viewTreeObserver
        // Relayout the player once the new configuration has been measured
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    playerLayout.requestLayout()
                }
            })
        } else {
            view.post {
                uiThread {
                    playerLayout.requestLayout()
                }
            }
        }
    }


    /**
     * Reruns the renderers from the stored bean and fields. Unlike init, it does not run
     * changeJCNumber or touch the video area. changeUserAnswerLayout runs twice when the answer
     * row shows, since initRealAnswer also calls it.
     */
    fun reload(){
        bean?.let {
            initRealAnswer(it)
            initStarAndDifficulty(it)
            initRealQuestionNumber()
            initRealTag(it)
            initQuestionTime(it)
            initTopSplitLine()
            initRightAnswer(it)
            changeUserAnswerLayout()
        }
    }


    /**
     * Accepts a tag list that arrives after init, but only until tags have been shown once.
     */
    fun loadTagList(list: List<TiKuQuestionTagBean>) {
        if(isInit && !isTagInit){
            initTagLayout(list)
        }
    }


    /**
     * Reruns initRightAnswer so colours and drawables are read again from SkinManager. The night
     * argument is not read, and nothing happens before init.
     */
    fun onNightModeChanged(night: Boolean){
        if(isInit){
            bean?.let {
                initRightAnswer(it)
            }
        }
    }


    /**
     * Must be called before init or reload for those renderers to see the new value.
     */
    fun setShowTopLayout(isShow:Boolean){
        showTopLayout = isShow
    }



    /**
     * Click handler for image placeholders: position keys the cache, spanPosition picks the image,
     * and image_type picks the list. A cached position opens the preview at once. Otherwise a
     * network connection is required and the images are fetched first.
     */
    private inner class MSpan(private val position: Int, private val spanPosition: Int,private val questionId:String,private val isExpalin: Boolean, private val image_type:Int) : ClickableSpan(), View.OnClickListener {
        override fun onClick(view: View) {
            if(questionImgBeanHashMap.containsKey(position.toString() + "")){
                showImg(view, position, spanPosition,image_type)
            }else{
                if(!NetWatchdog.hasNet(BaseApplication.context())){
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                    return
                }
                getQuestionImg(view, position, spanPosition,image_type,questionId)
            }
        }
    }
}
