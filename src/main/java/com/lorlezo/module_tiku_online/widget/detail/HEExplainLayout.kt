/*
 * Shows a question's answer row, its analysis sections and an optional video player, inside a
 * RelativeLayout that also observes a fragment lifecycle. Construction inflates the layout and
 * binds its views. init then takes a QuestionBean and fills the answer row and each text section,
 * setting spannable text only once each TextView has a laid-out width, because LaTeX is scaled to
 * that width. <img> markers in the section texts become tappable icons: an MSpan fetches the
 * question's image lists once per position, caches them in questionImgBeanHashMap and opens a
 * preview. playTopLayout builds the controller and player on first use and fetches playback auth.
 * Lifecycle callbacks and setUserVisibleHint release the player, and onDestroy disposes every
 * request held in compositeDisposable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.aliyunplayer.controller.BaseVideoPlayerController
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.util.QuestionImgUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.ExplainImageSpan
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.module_tiku_online.R
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

/**
 * Implements LifecycleObserver so that, once lifecycleAdd registers it, the annotated onPause and
 * onDestroy methods release the player and cancel pending requests.
 */
class HEExplainLayout : RelativeLayout, LifecycleObserver {

    lateinit var rl_bottom_details: RelativeLayout
    lateinit var layout_answer: LinearLayout
    lateinit var tv_answer_my: TextView
    lateinit var tv_answer_right: TextView
    lateinit var ll_top_recovery: LinearLayout
    lateinit var tv_recovery_name: TextView
    lateinit var tv_recovery_line: TextView
    lateinit var tv_recovery: SelectTextView
    lateinit var ll_top_restore: LinearLayout
    lateinit var tv_restore_name: TextView
    lateinit var tv_restore_line: TextView
    lateinit var tv_restore: SelectTextView
    lateinit var ll_explain: LinearLayout
    lateinit var tv_explain_name: TextView
    lateinit var tv_explain_line: TextView
    lateinit var tv_explain: SelectTextView
    lateinit var ll_top_explain: LinearLayout
    lateinit var tv_top_explain_line: TextView
    lateinit var tv_top_explain: SelectTextView
    lateinit var ll_e_enter_answer: LinearLayout
    lateinit var tv_e_enter_answer_line: TextView
    lateinit var tv_e_enter_answer: SelectTextView


    /**
     * Question currently shown; set by init, or by playTopLayout only when still null, and read by
     * the span builders, getFontSet and the network calls.
     */
    var bean: QuestionBean? = null
    private var isHavePictureIcon = false
    /**
     * Becomes true at the end of the first init; onNightModeChanged does nothing until then.
     */
    var isInit: Boolean = false
    /**
     * Index of this question, used as the cache key in questionImgBeanHashMap and passed into each
     * MSpan.
     */
    var position = 0
    private var mVidAuth: VidAuth? = null
    private var onExplainVideoPlayListener: ((VideoPlayer) -> Unit)? = null
    /**
     * Holds the image and play-auth requests so onDestroy can cancel them together; RxJava
     * disposes at once any disposable added after this container is disposed.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Image lists per question, keyed by the position as a string; for example position 3 is
     * stored under "3", which matches MSpan's "$position" lookup.
     */
    private val questionImgBeanHashMap = HashMap<String, QuestionImgBean?>()


    fun setExplainVideoPlayListener(lis: ((VideoPlayer) -> Unit)?) {
        onExplainVideoPlayListener = lis
    }
    /**
     * Inflates the section layout with a null root, so the match-parent width and wrap-content
     * height are set by hand before the view is attached to this layout.
     */
    private fun initView() {
        val view = View.inflate(
            mContext,
            R.layout.layout_h_e_question_explain, null
        )
        view.layoutParams = LayoutParams(-1, -2)
        rl_bottom_details = view.findViewById(R.id.rl_bottom_details)
        layout_answer = view.findViewById(R.id.layout_answer)
        tv_answer_my = view.findViewById(R.id.tv_answer_my)
        tv_answer_right = view.findViewById(R.id.tv_answer_right)
        ll_top_recovery = view.findViewById(R.id.ll_top_recovery)
        tv_recovery_name = view.findViewById(R.id.tv_recovery_name)
        tv_recovery_line = view.findViewById(R.id.tv_recovery_line)
        tv_recovery = view.findViewById(R.id.tv_recovery)
        ll_top_restore = view.findViewById(R.id.ll_top_restore)
        tv_restore_name = view.findViewById(R.id.tv_restore_name)
        tv_restore_line = view.findViewById(R.id.tv_restore_line)
        tv_restore = view.findViewById(R.id.tv_restore)
        ll_explain = view.findViewById(R.id.ll_explain)
        tv_explain_name = view.findViewById(R.id.tv_explain_name)
        tv_explain_line = view.findViewById(R.id.tv_explain_line)
        tv_explain = view.findViewById(R.id.tv_explain)
        ll_top_explain = view.findViewById(R.id.ll_top_explain)
        tv_top_explain_line = view.findViewById(R.id.tv_top_explain_line)
        tv_top_explain = view.findViewById(R.id.tv_top_explain)
        ll_e_enter_answer = view.findViewById(R.id.ll_e_enter_answer)
        tv_e_enter_answer_line = view.findViewById(R.id.tv_e_enter_answer_line)
        tv_e_enter_answer = view.findViewById(R.id.tv_e_enter_answer)
        addView(view)
    }

    /**
     * Registers this object with the fragment's lifecycle; without this call the ON_PAUSE and
     * ON_DESTROY handlers never run, so the player and requests outlive the page.
     */
    fun lifecycleAdd(fragment: RxFragment) {
        if (context != null) {
            fragment.lifecycle.addObserver(this)
        }
    }

    /**
     * Expects initView to have run, which every constructor does, because every lateinit view
     * field is written there.
     */
    fun init(
        position: Int,
        bean: QuestionBean,
        bottomShow: Boolean = true,
        bottomRightShow: Boolean = true
    ) {
        this.position = position
        this.bean = bean
        // Must be stored before initRealAnswer, which reads bottomRightShow to decide whether the
        // answer row is hidden.
        this.bottomRightShow = bottomRightShow
        initRealAnswer(bean)
        // The last step of initRightAnswer sets this visibility again from content alone, so a
        // question with any section text shows the details area even when bottomShow is false.
        rl_bottom_details.visibility = if (bottomShow) View.VISIBLE else View.GONE
        initRightAnswer(bean)
        isInit = true
    }

    /**
     * Rebuilds each section in turn, hiding it when its field is empty. showDetail records whether
     * any section was shown, and the last step uses it to decide whether rl_bottom_details is
     * visible.
     */
    private fun initRightAnswer(bean: QuestionBean) {
        //重置数据及相关显示
        var showDetail = false
        ll_e_enter_answer.gone()
        tv_e_enter_answer_line.gone()
        tv_e_enter_answer.gone()
        // The section opens when either answer_text or answer_img is non-empty, but the text view
        // appears only for non-empty text, so an image-only answer shows just the header and line.
        if (!bean.answer_text.isNullOrEmpty() || !bean.answer_img.isNullOrEmpty()) {
            showDetail = true
            ll_e_enter_answer.visible()
            tv_e_enter_answer_line.visible()
            val answerText = bean.answer_text
            if (!answerText.isNullOrEmpty()){
                tv_e_enter_answer.text = answerText
                tv_e_enter_answer.visible()
            }
        }
        if (TextUtils.isEmpty(bean.explainn)) {
            ll_explain.gone()
            tv_explain_line.gone()
            tv_explain.gone()
            ll_top_explain.gone()
            tv_top_explain_line.gone()
            tv_top_explain.gone()
        } else {
            showDetail = true
            rl_bottom_details.visible()
            // These type codes put the analysis in the top block and hide the lower one; every
            // other type does the reverse, so only one of the two blocks is visible at a time.
            if(bean.type in setOf("5","6","7","10")){
                tv_top_explain.visible()
                tv_top_explain_line.visible()
                ll_top_explain.visible()
                ll_explain.gone()
                tv_explain_line.gone()
                tv_explain.gone()
                // Selection is turned off before spans are set.
                tv_top_explain.setTextIsSelectable(false)
                // The LaTeX width is the view width minus its horizontal padding, which is zero
                // before layout, so the text is built on the first global layout. The listener
                // removes itself at once so the text is set a single time per call.
                tv_top_explain.viewTreeObserver.let { observer ->
                    val view = tv_top_explain
                    if(observer.isAlive){
                        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                view.text = getSpanBuilderAnswer(bean, position, view.width - view.paddingLeft - view.paddingRight)
                            }
                        })
                    }else{
                        // When this observer is no longer alive, adding a listener to it would
                        // throw, so the build is posted to the view's queue instead and still runs
                        // after layout.
                        view.post {
                            uiThread {
                                view.text = getSpanBuilderAnswer(bean, position, view.width - view.paddingLeft - view.paddingRight)
                            }
                        }
                    }
                }
            }else{
                tv_explain.visible()
                tv_explain_line.visible()
                ll_explain.visible()
                ll_top_explain.gone()
                tv_top_explain_line.gone()
                tv_top_explain.gone()
                tv_explain_name.text = "答案解析"
                tv_explain.setTextIsSelectable(false)
                tv_explain.viewTreeObserver.let { observer ->
                    val view = tv_explain
                    if(observer.isAlive){
                        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                view.text = getSpanBuilderAnswer(bean, position, view.width - view.paddingLeft - view.paddingRight)
                            }
                        })
                    }else{
                        view.post {
                            uiThread {
                                view.text = getSpanBuilderAnswer(bean, position, view.width - view.paddingLeft - view.paddingRight)
                            }
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(bean.recovery)) {
            ll_top_recovery.gone()
            tv_recovery_line.gone()
            tv_recovery.gone()
        } else {
            showDetail = true
            rl_bottom_details.visible()
            // The header comes from the tab settings of the current app type, and the given
            // literal is used when that setting is null or empty.
            tv_recovery_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.recovery.emptyWithDefault("考点还原")
            tv_recovery.visible()
            tv_recovery.setTextIsSelectable(false)
            tv_recovery.viewTreeObserver.let { observer ->
                val view = tv_recovery
                if(observer.isAlive){
                    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            view.text = getSpanBuilderRecovery(bean, position, view.width - view.paddingLeft - view.paddingRight)
                        }
                    })
                }else{
                    view.post {
                        uiThread {
                            view.text = getSpanBuilderRecovery(bean, position, view.width - view.paddingLeft - view.paddingRight)
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(bean.restoren)) {
            ll_top_restore.gone()
            tv_restore_line.gone()
            tv_restore.gone()
        } else {
            showDetail = true
            rl_bottom_details.visible()
            tv_restore_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.restoren.emptyWithDefault("真题还原")
            tv_restore.visible()
            tv_restore.setTextIsSelectable(false)
            tv_restore.viewTreeObserver.let { observer ->
                val view = tv_restore
                if(observer.isAlive){
                    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            view.text = getSpanBuilderRestore(bean, position, view.width - view.paddingLeft - view.paddingRight)
                        }
                    })
                }else{
                    view.post {
                        uiThread {
                            view.text = getSpanBuilderRestore(bean, position, view.width - view.paddingLeft - view.paddingRight)
                        }
                    }
                }
            }
        }
        // Final visibility depends only on whether some section had content, overriding any
        // earlier visible() call in this method.
        if (!showDetail)rl_bottom_details.gone()
        else rl_bottom_details.visible()
    }

    /**
     * The layout's bean is only filled in when still null, while the cover image is always taken
     * from the argument.
     */
    fun playTopLayout(parentLayout: ViewGroup, bean: QuestionBean?) {
        if (this@HEExplainLayout.bean == null) {
            this@HEExplainLayout.bean = bean
        }
        // Must come before playVideo, because the player is created only when mController already
        // exists.
        initVideoLayout(parentLayout)
        mController?.setImage(bean?.title_vod_img_url)
        playVideo(parentLayout)
    }

    /**
     * Builds the controller only once, so the listeners below stay bound to the parentLayout
     * passed on the first call.
     */
    private fun initVideoLayout(parentLayout: ViewGroup) {
        if (mController == null) {
            mController = VideoPlayerController(mContext)
            // Pressing play fetches a fresh play auth through getQuestionMedia.
            mController!!.setOnPlayListener {
                getQuestionMedia()
            }
            // Resets the container height to a 1280×720 ratio of the screen width less 40dp. For
            // example, a 1080px-wide screen at density 3 gives (1080 − 120) × 720 / 1280 = 540px.
            mController!!.setOrientationChangeListener { _, _ ->
                val params = parentLayout.layoutParams as LinearLayout.LayoutParams
                params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280
                parentLayout.layoutParams = params
            }
        }
    }

    /**
     * 设置播放数据源
     * @param parentLayout
     */
    private fun playVideo(parentLayout: ViewGroup) {
        // Posts the string event on the default EventBus before the player takes this container;
        // its subscribers are outside this class.
        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
        // The player is created lazily and only when a controller exists. Otherwise the lateinit
        // tiku_player stays unset and the next line reads it anyway.
        if (!this::tiku_player.isInitialized && mController != null) {
            tiku_player = VideoPlayer(mContext)
            tiku_player.setController(mController as BaseVideoPlayerController)
        }
        (tiku_player.parent as? ViewGroup)?.removeView(tiku_player)
        parentLayout.addView(tiku_player)
        // Stops any previous playback before the loading tip is shown and a new source is
        // requested.
        tiku_player.release()
        mController?.showLoadingTipView()
        getQuestionMedia()
    }

    /**
     * Runs only when answer is non-empty. Half-width and full-width commas are stripped from both
     * strings for display, so "A,B" shows as "AB".
     */
    fun changeUserAnswerLayout() {
        if (bean?.answer.checkNotEmpty() && bean?.answer != null) {
            // SpanUtils applies setForegroundColor to the last appended piece, so only the user's
            // answer is colored, not the label. The comparison uses the raw strings, so an answer
            // "A,B" and a user answer "AB" take the second color.
            tv_answer_my.text = SpanUtils()
                .append("我的答案 ")
                .append(bean?.user_answer?.replace(",", "")?.replace("，", "") ?: "")
                .setForegroundColor(
                    if (bean?.answer == bean?.user_answer) SkinManager.get()
                        .getColor(R.color.color_53bc8c) else SkinManager.get()
                        .getColor(R.color.color_e85f5a)
                )
                .create()
            tv_answer_right.text = SpanUtils()
                .append("正确答案 ")
                .append(" " + bean!!.answer!!.replace(",", "").replace("，", ""))
                .setForegroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
                .create()
        }
    }

    /**
     * mContext must implement LifecycleProvider, because the cast has no fallback. The request
     * ends with that lifecycle; on failure the cover comes back, so pressing play fetches again.
     */
    private fun getQuestionMedia() {
        // Does nothing when bean or mController is null, so initVideoLayout must have run first.
        bean?.let { mBean ->
            mController?.let { controller ->
                val disposable = AllModelSingleton.courseModel.getPlayAuth(mBean.title_vod_url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                    .subscribe({
                        // The play auth is also kept in VideoGlobal; the VidAuth object built here
                        // carries the video id, the same auth and the global region.
                        VideoGlobal.mPlayAuth = it.playAuth
                        mVidAuth = VidAuth()
                        mVidAuth!!.vid = it.videoMeta.videoId
                        mVidAuth!!.playAuth = it.playAuth
                        mVidAuth!!.region = VideoGlobal.mRegion
                        // Free duration is set to zero and the speed control is hidden for these
                        // clips.
                        controller.setFreeDuration(0.0)
                        controller.setShowSpeed(false)
                        // The source is handed to the player only if it was created; a controller
                        // without a player just keeps its state.
                        if (this::tiku_player.isInitialized){
                            tiku_player.setUp(mVidAuth)
                        }
                    }, {
                        ToastUtils.showShort("获取视频链接失败")
                        controller.reset()
                    })
                compositeDisposable.add(disposable)
            }
        }
    }

    /**
     * Hides the answer row when the question has no answer or when init was called with
     * bottomRightShow false.
     */
    private fun initRealAnswer(bean: QuestionBean) {
        if (TextUtils.isEmpty(bean.answer) || !bottomRightShow) {
            layout_answer.visibility = View.GONE
        } else {
            layout_answer.visibility = View.VISIBLE
            changeUserAnswerLayout()
        }
    }

    /**
     * 设置字体颜色
     */
    fun getSpanBuilderAnswer(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val s = bean.explainn
        val spanBuilder = SpannableStringBuilder(s)
        val p = Pattern.compile("<img>")
        val m = p.matcher(s)
        var spanPosition = 0
        while (m.find()) {
            // find() has just matched, so start and end are non-negative here.
            if (m.start(0) < 0 || m.end(0) < 0) continue
            var drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }
            spanBuilder.setSpan(
                ExplainImageSpan(drawable!!, 1)
                    , m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // ExplainImageSpan draws the icon and MSpan handles the tap; both cover the same range
            // of the matched marker.
            spanBuilder.setSpan(
                MSpan(position, spanPosition++, bean.question_id, false, 3),m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Passes true so getFontSet skips the two blue-highlight patterns for the analysis text.
        return getFontSet(s, spanBuilder, latexMaxWidth,true)
    }

    /**
     * Loads all image lists for the question and caches them under position, so later taps on any
     * marker of this question open at once without a new request.
     */
    private fun getQuestionImg(view: View, position: Int, image_position: Int, image_type: Int, question_id: String) {
        bean?.let { mBean ->
            compositeDisposable.add(
                AllModelSingleton.iiKuLineModel
                    .getQuestionImg(mBean.app_id, mBean.app_type, mBean.tab_key,
                        UserUtils.getUserIDByAppId(mBean.app_id),question_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it != null) {
                            questionImgBeanHashMap[position.toString() + ""] = it
                            showImg(view, position, image_position, image_type)
                        } else {
                            ToastUtils.showShort("连接失败，请稍后重试")
                        }
                    }, {
                        // Failures are only logged; nothing is cached, so the next tap tries
                        // again.
                        LogUtils.dTag("getQuestionImg fail ", it)
                    })
            )

        }
    }

    /**
     * Chooses the list by image type: 1 uses recovery_img, 2 uses restore_img and any other value
     * uses explain_img. image_position indexes into that list, matching the marker order set by
     * the span builders.
     */
    private fun showImg(view: View, position: Int, image_position: Int, image_type: Int) {
        val images: List<String>? = when (image_type) {
            1 -> {
                questionImgBeanHashMap[position.toString() + ""]?.recovery_img
            }
            2 -> {
                questionImgBeanHashMap[position.toString() + ""]?.restore_img
            }
            else -> {
                questionImgBeanHashMap[position.toString() + ""]?.explain_img
            }
        }
        // Nothing opens when the list is null or empty, and exceptions from the preview are caught
        // and printed.
        if (images != null && images.isNotEmpty()) {
            (try {
                ConvertImgUtils.showPreviewDownImg(mContext, view, images, image_position)
            } catch (e: Exception) {
                e.printStackTrace()
            })
        }
    }

    /**
     * Styles spanBuilder, whose characters must equal text, because the match offsets from text
     * are applied to it. Non-analysis text first gets the two blue-highlight patterns over
     * full-width parentheses containing P followed by digits. Every text then gets bold runs that
     * begin with a full-width parenthesis and letters a to o. The result is finished by LatexUtil.
     */
    private fun getFontSet(
        text: String,
        spanBuilder: SpannableStringBuilder,
        latexMaxWidth: Int,
        isExplain: Boolean = false
    ): SpannableStringBuilder {
        if(!isExplain){
            var p = Pattern.compile("([\\（]P)([\\d+]|[\\d+][0-9a-zA-Z\u4e00-\u9fa5\\~\\～\\-\\－]+)([\\）])")
            var m = p.matcher(text)
            while (m.find()) {
                spanBuilder.setSpan(
                    ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7)),
                    m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            p = Pattern.compile("([\\（][\\u4e00-\\u9fa5]+)([0-9\\u4e00-\\u9fa5,.，。;；]+)(P)([\\d+]|[\\d+][0-9a-zA-Z\u4e00-\u9fa5\\~\\～\\-\\－]+)([\\）])")
            m = p.matcher(text)
            while (m.find()) {
                spanBuilder.setSpan(
                    ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7)),
                    m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        //第一段正则匹配答案
        var p = Pattern.compile("([\\（][a-oA-O]+)([\\u4e00-\\u9fa5]|[\\u4e00-\\u9fa5]+[a-oA-O0-9\\u4e00-\\u9fa5,.，。;；[ ]]+)([\\）])")
        var m = p.matcher(text)
        while (m.find()) {
            spanBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        // The LaTeX data is read from the layout's bean field, not from the bean argument passed
        // to the span builders.
        return LatexUtil.formatText(
            context,
            text,
            spanBuilder,
            bean?.latex_data,
            latexMaxWidth
        )
    }

    /**
     * Same marker handling as getSpanBuilderAnswer, but with image type 1, so taps open
     * recovery_img.
     */
    fun getSpanBuilderRecovery(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val s = bean.recovery
        val spanBuilder = SpannableStringBuilder(s)
        var p = Pattern.compile("<img>")
        var m = p.matcher(s)
        var spanPosition = 0
        while (m.find()) {
            if (m.start(0) < 0 || m.end(0) < 0) continue
            var drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }
            // Records that the text held at least one image marker.
            isHavePictureIcon = true
            spanBuilder.setSpan(
                ExplainImageSpan(drawable!!, 1)
                    , m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanBuilder.setSpan(
                MSpan(position, spanPosition++, bean.question_id, false, 1), m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return getFontSet(s, spanBuilder, latexMaxWidth)
    }

    /**
     * Same marker handling with image type 2, so taps open restore_img.
     */
    fun getSpanBuilderRestore(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val s = bean.restoren
        val spanBuilder = SpannableStringBuilder(s)
        val p = Pattern.compile("<img>")
        val m = p.matcher(s)
        var spanPosition = 0
        while (m.find()) {
            if (m.start(0) >= 0 && m.end(0) >= 0) {
                var drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                }
                isHavePictureIcon = true
                spanBuilder.setSpan(
                    ExplainImageSpan(drawable!!, 1)
                        , m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanBuilder.setSpan(
                    MSpan(position, spanPosition++, bean.question_id, false, 2), m.start(0), m.end(0),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return getFontSet(s, spanBuilder, latexMaxWidth)
    }


    /**
     * Scales from a 16sp base; the Float textSize setter uses sp units, so a factor of 1.25 gives
     * 20sp. The answer row and the top analysis block keep their sizes.
     */
    fun setFontSize(fontChange: Float) {
        val size = 16 * fontChange
        tv_recovery_name.textSize = size
        tv_restore_name.textSize = size
        tv_explain_name.textSize = size
        tv_recovery.textSize = size
        tv_restore.textSize = size
        tv_explain.textSize = size
    }

 /**
     * 加载图片
     */
    private val QImgMaps = HashMap<Int, Bitmap>()
    /**
     * Starts a Glide load for each key not yet in QImgMaps. Each bitmap that arrives triggers a
     * full reformat, so the text fills in image by image, and keys already loaded are skipped on
     * later calls.
     */
    fun getQuestionImages(imgs: HashMap<Int, String>, tv: TextView) {
        mContext?.let {
            for ((key, value) in imgs) {
                if (!QImgMaps.keys.contains(key)) {
                    Glide.with(it)
                        .asBitmap()
                        .load(value)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                QImgMaps[key] = resource
                                showQuestionImages(imgs,tv)
                            }
                        })
                }
            }
        }
    }
    /**
     * Posted so the view has a width, then rebuilds the view's current text with every cached
     * bitmap scaled to that width minus padding.
     */
    private fun showQuestionImages(imgs: HashMap<Int, String>,tv: TextView) {
        mContext?.let { mContext ->
            tv.post {
                val text = QuestionImgUtil.formatText(mContext,tv.text.toString(),SpannableStringBuilder(tv.text),QImgMaps,imgs,tv.width-tv.paddingLeft-tv.paddingRight)
                tv.setText(text)
            }
        }
    }


    /**
     * Tappable span placed over an image marker. It holds the question position, the marker's
     * order within its section and the section's image type.
     */
    private inner class MSpan(
        private val position: Int,
        private val spanPosition: Int,
        private val questionId: String,
        private val isExpalin: Boolean,
        private val image_type: Int
    ) : ClickableSpan(), View.OnClickListener {
        override fun onClick(view: View) {
            // The key format matches how getQuestionImg stores results, so any earlier fetch for
            // this position skips the network.
            if (questionImgBeanHashMap.containsKey("$position")) {
                showImg(view, position, spanPosition, image_type)
            } else {
                // Without a network it shows a toast and returns before making any request.
                if (!NetWatchdog.hasNet(BaseApplication.context())) {
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                    return
                }
                getQuestionImg(view, position, spanPosition, image_type, questionId)
            }
        }

    }

    /**
     * Each shorter constructor delegates down to the three-argument one, so every path inflates
     * the layout.
     */
    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Kotlin runs property initializers before this body, so assigning here is not overwritten
        // by the null initializer of mContext.
        this.mContext = context
        initView()
    }


    /**
     * Created by playVideo; other methods check isInitialized before using it.
     */
    lateinit var tiku_player: VideoPlayer
    var mController: VideoPlayerController? = null
    var mContext: Context? = null
    private var bottomRightShow = true

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
    }


    /**
     * Releases the player whenever the page pauses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        if (this::tiku_player.isInitialized) {
            tiku_player.release()
        }
    }

    /**
     * Releases the player and cancels every request in compositeDisposable; requests added
     * afterwards are disposed as soon as they are added.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        if (this::tiku_player.isInitialized) {
            tiku_player.release()
        }
        compositeDisposable.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner) {

    }

    /**
     * Returns false when no controller has been created, since null never equals Full.
     */
    fun getPlayerScreenModeFull(): Boolean {
        return mController?.mCurrentScreenMode == AliyunScreenMode.Full
    }

    /**
     * Releases the player when the page becomes hidden; becoming visible does not restart it.
     */
    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser && this::tiku_player.isInitialized) {
            tiku_player.release()
        }
    }

    /**
     * 重新加载
     */
    fun reload() {
        // Rebuilds the answer row and every section from the stored bean, and rewrites the answer
        // texts even when the row is hidden.
        bean?.let {
            initRealAnswer(it)
            initRightAnswer(it)
            changeUserAnswerLayout()
        }
    }

    /**
     * 夜间模式切换
     */
    fun onNightModeChanged(night: Boolean) {
        // Re-running initRightAnswer rebuilds the spans, so colors and icons are fetched again
        // from SkinManager for the current skin.
        if (isInit) {
            //重新设置皮肤相关
            //重新填充数据
            bean?.let {
                initRightAnswer(it)
            }
        }
    }

    fun onChangeConfiguration(portrait: Boolean, reverse: Boolean) {

    }

}
