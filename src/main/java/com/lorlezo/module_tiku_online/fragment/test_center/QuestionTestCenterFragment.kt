package com.lorlezo.module_tiku_online.fragment.test_center

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TCRecordBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.subText200
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TestCenterFragmentAdapter
import com.lorlezo.module_tiku_online.contract.QuestionTestCenterContract
import com.lorlezo.module_tiku_online.presenter.QuestionTestCenterPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuTestCenterViewModel
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow3
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The exam points of a chapter (/online/QuestionTestCenterActivity): one page a point, its blanks shown on demand,
 * read aloud by the device's text-to-speech; the last page (type "120") holds them all. Points seen are sent when
 * the screen is left.
 */
class QuestionTestCenterFragment :
    BasePresenterFragment<String, QuestionTestCenterContract.View, QuestionTestCenterContract.Presenter>(),
    QuestionTestCenterContract.View {

    val mPresenter = QuestionTestCenterPresenter()
    var viewModel: TiKuTestCenterViewModel? = null
    var mTts: TextToSpeech? = null
    var audioRotateAnimator: ObjectAnimator? = null
    var systemSettingPopupWindow: SystemSettingPopupWindow3? = null
    var unlockHelper: UnlockHelper? = null
    var imgResult: ((MutableList<String>) -> Unit)? = null
    val commentDialogHelper by lazy(CommentDialogHelperInitializer(this))

    var app_id = ""
    var app_type = ""
    var user_id = ""
    var tab_key = "sheet_test_center"
    var tab_type = "104"
    var chapter_id = ""
    var sheet_id = ""
    var sheet_type_id = ""

    override fun getPresenter(): IPresenter<QuestionTestCenterContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_question_test_center

    override fun initView() {
        super.initView()
        val args = arguments
        app_id = detailAppId(args?.getString("app_id"))
        app_type = detailAppType(args?.getString("app_type"))
        user_id = UserUtils.getUserIDByAppId(app_id)
        chapter_id = args?.getString("chapter_id") ?: ""
        sheet_id = args?.getString("sheet_id") ?: ""
        sheet_type_id = args?.getString("sheet_type") ?: ""
        val vm = ViewModelProvider(mActivity).get(TiKuTestCenterViewModel::class.java)
        viewModel = vm
        vm.appID = app_id
        vm.appType = app_type
        vm.sheetID = sheet_id
        vm.sheetTypeId = sheet_type_id
        vm.chapterId = chapter_id
        vm.chapterParentId = args?.getString("chapter_parent_id") ?: ""
        vm.title = args?.getString("title") ?: ""
        vm.childTitle = args?.getString("child_title") ?: ""
        vm.tabKey = tab_key
        vm.tabType = tab_type
        vm.isFromTC = true
        // a point's real questions belong to the tab the paper names
        vm.tcRealTabKey = mPresenter.sheetInfoBean?.tab_key ?: ""
        vm.tcRealTabType = mPresenter.sheetInfoBean?.tab_type ?: ""
        vm.list = QuestionConstants.getQuestionList().toMutableList()
        unlockHelper = UnlockHelper(mActivity)

        val root = requireView()
        root.findViewById<TextView>(R.id.tv_title).text = vm.title
        if (vm.childTitle.isNotEmpty()) {
            root.findViewById<TextView>(R.id.tv_child_title).text = vm.childTitle
            root.findViewById<TextView>(R.id.tv_child_title).visible()
        }
        if (mPresenter.sheetInfoBean != null && mPresenter.sheetInfoBean?.is_unlock != "1") {
            root.findViewById<ImageView>(R.id.iv_unlock).visible()
        }
        root.findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger(action = ActivityBackAction(this))
        root.findViewById<ImageView>(R.id.iv_unlock).clickWithTrigger(action = ShowUnlockAction(this))
        root.findViewById<LinearLayout>(R.id.ll_cue_1).clickWithTrigger(action = PointBarCueAction(this))
        root.findViewById<LinearLayout>(R.id.ll_cue_2).clickWithTrigger(action = AllPointsBarCueAction(this))
        root.findViewById<LinearLayout>(R.id.ll_audio_1).clickWithTrigger(action = PointBarAudioAction(this))
        root.findViewById<LinearLayout>(R.id.ll_audio_2).clickWithTrigger(action = AllPointsBarAudioAction(this))
        root.findViewById<ImageView>(R.id.iv_play_audio).clickWithTrigger(action = PlayCurrentTextAction(this))
        root.findViewById<ImageView>(R.id.iv_close_audio).clickWithTrigger(action = CloseAudioAction(this))
        root.findViewById<XUILinearLayout>(R.id.xll_audio).clickWithTrigger(action = BlockClickAction)
        root.findViewById<RelativeLayout>(R.id.rl_audio_type).clickWithTrigger(action = ShowChangeAudioToneAction(this))
        root.findViewById<TextView>(R.id.tv_comment_num).clickWithTrigger(action = GoToCommentListAction(this))
        root.findViewById<LinearLayout>(R.id.ll_comment).clickWithTrigger(action = ShowAddCommentDialogAction(this))
        root.findViewById<LinearLayout>(R.id.ll_collect).clickWithTrigger(action = RequestCollectAction(this))
        root.findViewById<LinearLayout>(R.id.ll_setting).clickWithTrigger(action = ShowSettingPopupAction(this))
        root.findViewById<TextView>(R.id.tv_next_chapter).clickWithTrigger(action = NextChapterAction(this))
        root.findViewById<ImageView>(R.id.iv_play_audio).tag = 0

        val pager = root.findViewById<ViewPager>(R.id.vp_test_center)
        pager.adapter = TestCenterFragmentAdapter(vm.list, childFragmentManager)
        pager.addOnPageChangeListener(PageChangeListener(this))
        val start = (args?.getInt("position") ?: 0).coerceIn(0, (vm.list.size - 1).coerceAtLeast(0))
        pager.currentItem = start
        setBottomState(start)
        vm.playTCAllIndex.observe(this, Observer {
            stopAudio()
            showAudioLayout(it)
        })
        mPresenter.checkGoodsCanLevel(app_id, app_type)
    }

    /**
     * The bar of a point page or of the page of all points, the collect state, the progress line, and the point
     * the answer card marks as the place to go on from.
     */
    fun setBottomState(position: Int) {
        val root = view ?: return
        viewModel?.currentPosition?.value = position
        val bean = viewModel?.list?.getOrNull(position)
        val isAll = bean == null || bean.type == "120"
        root.findViewById<LinearLayout>(R.id.ll_bottom).visibility = if (isAll) View.GONE else View.VISIBLE
        root.findViewById<LinearLayout>(R.id.ll_bottom_all).visibility = if (isAll) View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.tv_q_progress).post(ConfigurationChangedRunnable(this))
        if (bean != null && !isAll) {
            showCollectState(bean.is_collect == "1")
            setCommentState()
            TiKuOnLineHelper.setTCRecord(sheet_id, app_type, TCRecordBean().apply {
                pointId = bean.question_id
                chapterId = chapter_id
                chapterParentId = viewModel?.chapterParentId
            })
        }
    }

    private fun showCollectState(isCollect: Boolean) {
        view?.findViewById<TextView>(R.id.tv_collect)?.text = if (isCollect) "已收藏" else "收藏"
    }

    /**
     * Shows or hides the answers of every blank.
     */
    fun giveACue() {
        val vm = viewModel ?: return
        val see = !(vm.isSee.value ?: false)
        if (!see) mPresenter.clearSeeIndex(vm.list)
        vm.isSee.value = see
        val text = if (see) "隐藏答案" else "显示答案"
        requireView().findViewById<TextView>(R.id.tv_cue_1).text = text
        requireView().findViewById<TextView>(R.id.tv_cue_2).text = text
    }

    /**
     * The first time, the speech engine is made (Chinese); then the floating player shows and reading starts.
     */
    fun showAudioLayout(playIndex: Int) {
        val root = requireView()
        if (mTts == null) {
            mTts = TextToSpeech(mActivity) { status ->
                val tts = mTts
                if (status == TextToSpeech.SUCCESS && tts != null) {
                    val result = tts.setLanguage(Locale.CHINA)
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        ToastUtils.showShort("当前设备不支持中文语音")
                    }
                    tts.setOnUtteranceProgressListener(AudioProgressListener(this))
                    openAudio(playIndex)
                } else {
                    ToastUtils.showShort("当前设备不支持文字转语音")
                    mTts = null
                }
            }
        } else {
            openAudio(playIndex)
        }
        root.findViewById<LinearLayout>(R.id.ll_audio_1).isEnabled = false
        root.findViewById<LinearLayout>(R.id.ll_audio_2).isEnabled = false
    }

    private fun openAudio(playIndex: Int) {
        val root = view ?: return
        root.findViewById<AttachButton>(R.id.ab_audio).visible()
        root.findViewById<ImageView>(R.id.iv_play_audio).tag = 0
        playCurrentText(playIndex)
    }

    /**
     * Play or stop: from a stopped player (tag 0 or 2) the text of the page shown is read from playIndex on.
     */
    fun playCurrentText(playIndex: Int) {
        val vm = viewModel ?: return
        val iv = requireView().findViewById<ImageView>(R.id.iv_play_audio)
        if (iv.tag == 0 || iv.tag == 2) {
            val bean = vm.getCurrentQuestion() ?: return
            iv.tag = 1
            iv.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_pause_1))
            mPresenter.changePlayText(vm.list, bean, playIndex)
        } else {
            stopAudio()
        }
    }

    fun stopAudio() {
        view?.findViewById<ImageView>(R.id.iv_play_audio)?.run {
            tag = 0
            setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_start_3))
        }
        audioRotateAnimator?.cancel()
        mTts?.stop()
    }

    override fun playText(text: String) {
        val tts = mTts ?: return
        tts.setPitch(TiKuOnLineHelper.tCPitch)
        tts.setSpeechRate(TiKuOnLineHelper.tCSpeed)
        // long texts go in pieces, or the engine reports no end for them
        tts.speak("", TextToSpeech.QUEUE_FLUSH, null, "UniqueID")
        for (str in text.subText200()) {
            tts.speak(str, TextToSpeech.QUEUE_ADD, null, "UniqueID")
        }
    }

    override fun playListText(list: MutableList<String>, index: Int) {
        val text = list.getOrNull(index) ?: return stopAudio()
        viewModel?.playTCAllIndexChange?.value = index
        playText(text)
    }

    /**
     * The reading settings: pitch in steps of 0.5 (1 to 10 on the bar), speed in steps of 0.25 (1 to 8); left as
     * they were unless confirmed.
     */
    fun showChangeAudioTone() {
        val oldPitch = TiKuOnLineHelper.tCPitch
        val oldSpeed = TiKuOnLineHelper.tCSpeed
        val currentPitch = Ref.FloatRef().apply { element = oldPitch }
        val isChangePitch = Ref.BooleanRef()
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_change_tone) { dialog, v ->
            val tvToneNum = v.findViewById<TextView>(R.id.tv_tone_num)
            val tvSpeedNum = v.findViewById<TextView>(R.id.tv_speed_num)
            val sbTone = v.findViewById<SeekBar>(R.id.sb_tone)
            val sbSpeed = v.findViewById<SeekBar>(R.id.sb_speed_tone)
            val ivPro = v.findViewById<ImageView>(R.id.iv_pro)
            val ivNext = v.findViewById<ImageView>(R.id.iv_next)
            val progress = Ref.IntRef().apply { element = ((currentPitch.element * 10).toInt() / 5).coerceIn(1, 10) }
            val speedProgress = Ref.IntRef().apply { element = (oldSpeed / 0.25f).toInt().coerceIn(1, 8) }
            sbTone.max = 10
            sbTone.progress = progress.element
            sbSpeed.max = 8
            sbSpeed.progress = speedProgress.element
            tvToneNum.text = "声音${progress.element}"
            tvSpeedNum.text = "${oldSpeed}x"
            changeProDrawable(ivPro, progress.element == 1)
            changeNextDrawable(ivNext, progress.element == 10)
            if (sbTone.viewTreeObserver.isAlive) {
                sbTone.viewTreeObserver.addOnGlobalLayoutListener(ToneLayoutListener(sbTone, this, tvToneNum, sbTone, progress))
                sbSpeed.viewTreeObserver.addOnGlobalLayoutListener(SpeedLayoutListener(sbSpeed, this, tvSpeedNum, sbSpeed, speedProgress))
            } else {
                sbTone.post(ToneRunnable(this, tvToneNum, sbTone, progress))
                sbSpeed.post(SpeedRunnable(this, tvSpeedNum, sbSpeed, speedProgress))
            }
            v.findViewById<XUIRelativeLayout>(R.id.xll_pro)
                .clickWithTrigger(action = ChangeAudioToneStepAction(currentPitch, this, progress, sbTone, tvToneNum, ivPro, ivNext))
            v.findViewById<XUIRelativeLayout>(R.id.xll_next).clickWithTrigger {
                if (currentPitch.element >= 5f) return@clickWithTrigger ToastUtils.showShort("后面没有了~")
                stopAudio()
                currentPitch.element += 0.5f
                progress.element = (currentPitch.element * 10).toInt() / 5
                sbTone.progress = progress.element
                tvToneNum.text = "声音${progress.element}"
                TiKuOnLineHelper.setTCPitch(currentPitch.element)
                playCurrentText(mPresenter.currentPlayIndex)
                changeProDrawable(ivPro, progress.element == 1)
                changeNextDrawable(ivNext, progress.element == 10)
                moveSpeedTextView(tvToneNum, sbTone, progress.element, sbTone.max, true)
            }
            val speedStep = { up: Boolean ->
                val next = speedProgress.element + if (up) 1 else -1
                if (next in 1..8) {
                    stopAudio()
                    speedProgress.element = next
                    sbSpeed.progress = next
                    TiKuOnLineHelper.setTCSpeed(next * 0.25f)
                    tvSpeedNum.text = "${next * 0.25f}x"
                    playCurrentText(mPresenter.currentPlayIndex)
                    moveSpeedTextView(tvSpeedNum, sbSpeed, next, sbSpeed.max, true)
                }
            }
            v.findViewById<XUIRelativeLayout>(R.id.xll_speed_pro).clickWithTrigger { speedStep(false) }
            v.findViewById<XUIRelativeLayout>(R.id.xll_speed_next).clickWithTrigger { speedStep(true) }
            v.findViewById<TextView>(R.id.tv_sub_tone).clickWithTrigger(action = ChangeAudioTonePitchAction(isChangePitch, dialog))
            dialog.setOnDismissListener {
                if (!isChangePitch.element && (oldPitch != TiKuOnLineHelper.tCPitch || oldSpeed != TiKuOnLineHelper.tCSpeed)) {
                    stopAudio()
                    TiKuOnLineHelper.setTCPitch(oldPitch)
                    TiKuOnLineHelper.setTCSpeed(oldSpeed)
                    playCurrentText(mPresenter.currentPlayIndex)
                }
            }
        }.setAlign(BaseDialog.ALIGN.BOTTOM).setCustomLayoutParams(RelativeLayout.LayoutParams(-1, -2))
    }

    /**
     * Moves a value label along its bar: at once (anim) or once the bar has been laid out.
     */
    fun moveSpeedTextView(moveV: TextView, seekBar: SeekBar, progress: Int, max: Int, anim: Boolean) {
        val moveToX = Ref.IntRef()
        moveToX.element = if (max == 0) 0 else (seekBar.measuredWidth - SizeUtils.dp2px(30f)) * progress / max
        if (anim) {
            ViewCompat.animate(moveV).setDuration(100).setInterpolator(DecelerateInterpolator())
                .translationX(Math.min(moveToX.element.toFloat(), seekBar.measuredWidth - moveV.measuredWidth - SizeUtils.dp2px(10f).toFloat()))
                .start()
        } else if (moveV.viewTreeObserver.isAlive) {
            moveV.viewTreeObserver.addOnGlobalLayoutListener(MoveSpeedTextViewLayoutListener(moveV, moveV, moveToX, seekBar))
        } else {
            moveV.post(MoveSpeedTextViewRunnable(moveV, moveToX, seekBar))
        }
    }

    fun changeProDrawable(iv: ImageView, isDown: Boolean) {
        SkinManager.get().setViewBackground(iv, if (isDown) R.drawable.ic_left_3 else R.drawable.ic_left_2)
    }

    fun changeNextDrawable(iv: ImageView, isDown: Boolean) {
        SkinManager.get().setViewBackground(iv, if (isDown) R.drawable.ic_right_3 else R.drawable.ic_right_2)
    }

    fun toErrorCorrection() {
        val bean = viewModel?.getCurrentQuestion() ?: return
        ARouterUtils.goToErrorCorrectionActivity(bean.question_id ?: "", sheet_id, app_id, app_type, tab_key,
            sheet_type_id, context = mActivity)
    }

    fun onBackPressed() {
        onBack()
    }

    /**
     * Leaving: the points seen here are sent first (a guest just leaves).
     */
    fun onBack() {
        stopAudio()
        if (!UserUtils.isLogin()) return finishActivity()
        mPresenter.addUserAnswer(app_id, app_type, user_id, tab_key, tab_type, sheet_id, sheet_type_id)
    }

    override fun setCommentState() {
        val bean = viewModel?.getCurrentQuestion() ?: return
        view?.findViewById<TextView>(R.id.tv_comment_num)?.text =
            if (bean.comment_count.isNullOrEmpty() || bean.comment_count == "0") "评论" else "评论 ${bean.comment_count}"
    }

    /** isCollect is the state the request started from (what RequestCollectAction passed); it is now the other. */
    override fun refreshCollectState(questionId: String, isCollect: Boolean) {
        val bean = viewModel?.list?.firstOrNull { it.question_id == questionId } ?: return
        bean.is_collect = if (isCollect) "0" else "1"
        if (viewModel?.getCurrentQuestion() == bean) showCollectState(!isCollect)
        ToastUtils.showShort(if (isCollect) "已取消收藏" else "收藏成功")
    }

    /** SubmitAnswerHelper has told the sheet and the answer card ("ADD_TC_USER_ANSWER_SUCCESS"). */
    override fun addUserAnswerSuccess() {
        mActivity.setResult(2401)
        finishActivity()
    }

    override fun addUserAnswerFailed() {
        DialogHelper.showDialog(mActivity, "学习记录提交失败，是否重试？", "退出", "重试",
            method = AddUserAnswerRetryCallback(this))
    }

    override fun showLevelTopAd(money: String) {
        view?.findViewById<TextView>(R.id.tv_level_ad)?.run {
            text = "补差价${money}元即可升级，解锁全部考点"
            visible()
        }
    }

    override fun showNextChapterLockDialog() {
        DialogHelper.showDialog(mActivity, "抱歉，检测到您尚未解锁下一章节内容，请解锁后重试", "", "知道了") {
            EventBus.getDefault().post("tc_answer_chapter_next_lock")
            finishActivity()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.let { it.viewTreeObserver.addOnGlobalLayoutListener(ConfigurationChangedLayoutListener(it, this)) }
    }

    override fun onDestroyView() {
        audioRotateAnimator?.cancel()
        mTts?.stop()
        mTts?.shutdown()
        mTts = null
        super.onDestroyView()
    }
}
