/*
 * Shows one chapter's cheat-sheet questions in a list and reads them aloud with the platform
 * TextToSpeech engine. CheatSheetQuestionPresenter holds the chapter data and the play position.
 * The fragment implements the contract view, so list contents, spoken text and scroll targets
 * arrive through showQuestionList, playText and scrollToIndex, and the fragment hands the item to
 * read back through changePlayText. Taps on the list toggle animated top and bottom control bars,
 * user drags hide them, and view tags carry play and hide state between methods. Voice pitch and
 * speed live in TiKuOnLineHelper and are edited in a bottom dialog, and the first visible question
 * is saved on pause.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.SmallCopyHistoryBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.subText200
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.CheatQDialogHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetQuestionContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetQuestionPresenter
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow4
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.socialize.bean.SHARE_MEDIA
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import java.util.Locale
import java.util.concurrent.TimeUnit

class CheatSheetQuestionFragment : RealVisibleHintBaseFragment<String,
        CheatSheetQuestionContract.View,
        CheatSheetQuestionContract.Presenter>(),
    CheatSheetQuestionContract.View {

    /**
     * Created with the fragment; getPresenter returns this same instance, so the contract
     * machinery and the direct mPresenter calls here share one presenter.
     */
    val mPresenter =
        CheatSheetQuestionPresenter()

    override fun getPresenter(): IPresenter<CheatSheetQuestionContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_cheat_sheet_question
    }

    /**
     * Created by showAudioLayout, set back to null when initialisation or the Chinese locale
     * fails, and stopped and shut down in closePlayNow and onDestroyView. Every use goes through
     * ?., so calls made before the engine exists do nothing.
     */
    internal var mTts: TextToSpeech? = null
    /**
     * Kept only for the show animation, so a later show or onDestroyView can cancel it; the hide
     * animation builds a local set instead.
     */
    private var animatorSet:AnimatorSet?=null
    private var animatorBottomY:ObjectAnimator?=null
    private var animatorTopY:ObjectAnimator?=null


    /**
     * Built on first use; the cast requires the host activity to be an AppCompatActivity.
     */
    internal val dialogHelper by lazy { CheatQDialogHelper(getMActivity() as AppCompatActivity) }
    internal val systemSetting by lazy {
        SystemSettingPopupWindow4(
            getMActivity()
        )
    }
    /**
     * Completes a hide: it clears the in-progress mark (tag 0) that hideTopBottomControl set and
     * removes both bars from layout once they have slid off screen. The view?. calls do nothing if
     * the fragment has no view when the animation ends.
     */
    private val aniLis = object : AnimatorListenerAdapter(){
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view?.findViewById<RelativeLayout>(R.id.rl_control_top_layout)?.tag = 0
            view?.findViewById<RelativeLayout>(R.id.rl_control_top_layout)?.gone()
            view?.findViewById<LinearLayout>(R.id.ll_control_bottom_layout)?.gone()
        }
    }

    override fun initView() {
        // Both the control bar and the refresh layout are pushed down by the status bar height.
        requireView().findViewById<LinearLayout>(R.id.ll_control_top).topNewMarginStatusBarHeight()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_c_s_q).topNewMarginStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_control_back).clickWithTrigger {
            getMActivity().finish()
        }
        requireView().findViewById<RecyclerView>(R.id.rv_c_s_q)
            .addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Smooth scrolls started by scrollToIndex report the settling state rather
                    // than dragging, so they leave isUserScroll false and never hide the bars.
                    isUserScroll = newState == RecyclerView.SCROLL_STATE_DRAGGING
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // only a drag by the user hides the controls, small jitters are ignored
                    if (isUserScroll && Math.abs(dy) >= 10) {
                        hideTopBottomControl()
                    }
                }
            })

        requireView().findViewById<RecyclerView>(R.id.rv_c_s_q)?.apply {
            this.smoothScrollerLinear().adapter(CheatSheetQuestionAdapter().apply {
                // A header of action-bar height at the top of the list; tapping it closes the
                // activity, like the back arrow.
                val headerView = TextView(getMActivity()).apply {
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        BarUtils.getActionBarHeight()
                    )
                }
                addHeaderView(headerView)
                headerView.clickWithTrigger {
                    getMActivity().finish()
                }
                // The adapter's own click hook and the item click do the same thing: hidden bars
                // are shown and visible ones are hidden.
                setRealClick { _, _ ->
                    if (requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).isShown) {
                        hideTopBottomControl()
                    } else {
                        showTopBottomControl()
                    }
                }
                setOnItemClickListener { _, _, _ ->
                    if (requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).isShown) {
                        hideTopBottomControl()
                    } else {
                        showTopBottomControl()
                    }
                }
                // Opens the ideas dialog for the tapped question, passing the presenter's app,
                // user, chapter and sheet ids and its ad list; the fragment is passed to
                // SetImgResultCallback for the album choice.
                setIdeasClickListener { bean, _ ->
                    dialogHelper.showQIdeasDialog(
                        bean,
                        mPresenter.appId, mPresenter.appType, mPresenter.userId,
                        mPresenter.chapterId, mPresenter.sheetId, mPresenter.adList,
                        albumSelected = SetImgResultCallback(this@CheatSheetQuestionFragment)
                    )
                }
                // Long presses are handled by QuestionMenuAction, which receives both the fragment
                // and this adapter.
                setLongClickListener(QuestionMenuAction(this@CheatSheetQuestionFragment, this))
            }.apply {
                // The next-chapter footer is added only when QuestionConstants.getCSChapter()
                // returns a non-empty value; otherwise the list ends with no footer.
                val nextChapter = QuestionConstants.getCSChapter()
                if (nextChapter?.isNotEmpty() == true) {
                    addFooterView(
                        LayoutInflater.from(getMActivity())
                            .inflate(R.layout.fltoor_cheat_sheet_question, null).apply {
                                // The inner row runs NextChapterAction when the presenter reports
                                // an unlocked next chapter, and shows the lock dialog otherwise.
                                findViewById<XUILinearLayout>(R.id.xll_f_c_s_q_next).clickWithTrigger {
                                    if (mPresenter.haveNextChapter) {
                                        NextChapterAction(this@CheatSheetQuestionFragment).invoke(it)
                                    } else {
                                        showNextChapterLockDialog()
                                    }
                                }
                                // A tap elsewhere on the footer moves on through the presenter,
                                // passing whether the floating audio button is visible; it does
                                // nothing when there is no next chapter.
                                clickWithTrigger {
                                    if (mPresenter.haveNextChapter) {
                                        mPresenter.nextChapter(requireView().findViewById<AttachButton>(R.id.ab_audio).visibility == View.VISIBLE)
                                    }
                                }
                            })
                }
                setEmptyView(showNullDataView())
                changeBgColor()
            })
        }

        // These click handlers are separate action objects that are given this fragment.
        requireView().findViewById<TextView>(R.id.tv_c_s_q_c_comment).clickWithTrigger(action = OpenCommentListAction(this))
        requireView().findViewById<LinearLayout>(R.id.ll_c_s_q_setting).clickWithTrigger(action = ShowSystemSettingAction(this))

        // Tag 0 marks the reader as stopped; playCurrentText and stopAudio read and write this
        // tag.
        requireView().findViewById<ImageView>(R.id.iv_play_audio).tag = 0
        // Starts reading the whole list from the first item, or stops when already reading.
        requireView().findViewById<LinearLayout>(R.id.ll_s_q_audio).clickWithTrigger(action = ToggleAudioAction(this))
        // Closing the floating player hides it, stops speech and resets the bottom audio button to
        // its idle look.
        requireView().findViewById<ImageView>(R.id.iv_close_audio).clickWithTrigger {
            requireView().findViewById<AttachButton>(R.id.ab_audio).gone()
            stopAudio()
            changeAudioBtn(false)
        }
        // Opens the pitch and speed dialog.
        requireView().findViewById<RelativeLayout>(R.id.ll_audio_type_1).clickWithTrigger {
            showChangeAudioTone()
        }
        // Shares the question at currentPlayIndex; nothing happens when that index is outside the
        // list.
        requireView().findViewById<LinearLayout>(R.id.ll_control_top_share).clickWithTrigger {
            (requireView().findViewById<RecyclerView>(R.id.rv_c_s_q).adapter as CheatSheetQuestionAdapter)
                .getData().getOrNull(mPresenter.currentPlayIndex)?.let {
                    showShareDialog(it)
                }
        }
        // Flips the theme, then posts the same string that receiveEvent handles to recolour the
        // page.
        requireView().findViewById<LinearLayout>(R.id.ll_c_s_q_night).clickWithTrigger {
            NightModeUtil.switchThemeMode(!NightModeUtil.isNightMode())
            //发送切换模式状态切换
            EventBus.getDefault().post("night_mode_change")
        }
    }

    override fun initData() {
        // Both bars start out visible, so the first tap on the list hides them.
        requireView().findViewById<TextView>(R.id.tv_c_s_q_c_title).text = mPresenter.title
        requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).visible()
        requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_layout).visible()
    }

    override fun onFragmentFirstVisible() {
        // When the chapter was opened to keep playing and a next chapter exists, the audio button
        // is clicked after 500 ms as if by the user. The timer is registered through addDispose.
        if(mPresenter.isNextPlay&&mPresenter.haveNextChapter){
            val disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requireView().findViewById<LinearLayout>(R.id.ll_s_q_audio).performClick()
                }
            addDispose(disposable)
        }
    }

    /**
     * The whole chapter arrives as one list, so load-more is closed at once with no more data.
     */
    override fun showQuestionList(list: MutableList<CSQuestionBean>) {
        requireView().findViewById<RecyclerView>(R.id.rv_c_s_q)?.apply {
            (adapter as CheatSheetQuestionAdapter).setNewInstance(list)
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_c_s_q).finishLoadMoreWithNoMoreData()
        }
    }

    override fun showIdeasCount(count: String) {
        requireView().findViewById<TextView>(R.id.tv_c_s_q_c_comment).text =
            " 本节共 $count 条想法"
    }


    /**
     * Contract callback that speaks one question's text. It first highlights currentPlayIndex in
     * the adapter, then applies pitch and speed from TiKuOnLineHelper on every call, so dialog
     * changes take effect on the next item read.
     */
    override fun playText(text: String) {
        requireView().findViewById<RecyclerView>(R.id.rv_c_s_q)?.apply {
            (adapter as CheatSheetQuestionAdapter).run {
                setPlayIndex(mPresenter.currentPlayIndex)
                notifyDataSetChanged()
            }
        }
        // The pitch is passed to the engine unchanged; only the speed is remapped below.
        mTts?.setPitch(TiKuOnLineHelper.tCPitch)
        var tcSpeed = TiKuOnLineHelper.tCSpeed
        mTts?.apply {
            // Only the engine rate is adjusted; the stored tCSpeed keeps its value. Above 1 the
            // rate is doubled (1.5 becomes 3.0), below 1 it drops by 0.3 (0.75 becomes 0.45) but
            // stays above 0, which the engine refuses (0.25 becomes 0.1), and exactly 1.0 is
            // passed unchanged.
            if (tcSpeed > 1.0f) {
                tcSpeed *= 2
            } else if (tcSpeed < 1.0f) {
                tcSpeed = (tcSpeed - 0.3f).coerceAtLeast(0.1f)
            }
            setSpeechRate(tcSpeed)
        }

        // Texts over 200 characters are queued as the pieces returned by subText200, all under the
        // same utterance id. Shorter text replaces whatever is queued.
        if(text.length > 200){
            //在QUEUE_ADD情况下需要加上QUEUE_FLUSH，将队列清空
            mTts?.speak("", TextToSpeech.QUEUE_FLUSH, null, "UniqueID")
            //在QUEUE_ADD情况下不能将太大的文字直接加入队列，否则单个文字无法回调onDone
            for (str in text.subText200()) {
                mTts?.speak(str, TextToSpeech.QUEUE_ADD, null, "UniqueID")
            }
        }else{
            mTts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "UniqueID")
        }
    }

    /**
     * The index is a data index. When getCSChapter() is non-empty, a toast reports a jump to the
     * last studied position; otherwise the item is also highlighted as the play index. The scroll
     * adds headerLayoutCount because the header shifts adapter positions: with one header, index 3
     * scrolls to position 4.
     */
    override fun scrollToIndex(index: Int) {
        requireView().findViewById<RecyclerView>(R.id.rv_c_s_q)?.apply {
            (adapter as CheatSheetQuestionAdapter).apply {
                val nextChapter = QuestionConstants.getCSChapter()
                if(nextChapter?.isNotEmpty()==true){
                    ToastUtils.showShort("已为您跳转到上次学习的位置")
                }else{
                    run {
                        setPlayIndex(index)
                        notifyDataSetChanged()
                    }
                }
            }
            this.smoothScrollToPosition(index + (adapter as CheatSheetQuestionAdapter).headerLayoutCount)
        }
    }

    /**
     * The dialog's single action button opens the route ArouterParams.NEW_ESTIMATE_PRICE_ACTIVITY.
     */
    override fun showNextChapterLockDialog() {
        DialogHelper.showDialog(
            getMActivity(),
            "抱歉，检测到您尚未解锁下一章节内容，请解锁后重试",
            "",
            "去解锁"
        ) {
            ARouter.getInstance().build(ArouterParams.NEW_ESTIMATE_PRICE_ACTIVITY).navigation()
        }
    }

    /**
     * Stops and releases the engine; mTts keeps its reference.
     */
    override fun closePlayNow() {
        mTts?.stop()
        mTts?.shutdown()
    }

    /**
     * Runs only while the top bar is not shown. Both bars are made visible first and then slide
     * over 500 ms from 100 dp off screen (above for the top bar, below for the bottom bar) to
     * their resting place. Earlier show animators are cancelled first, so two runs cannot overlap.
     */
    internal fun showTopBottomControl() {
        if (!requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).isShown ) {
            requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).clearAnimation()
            requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_layout).clearAnimation()

            requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).visible()
            requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_layout).visible()

            animatorBottomY?.cancel()
            animatorTopY?.cancel()
            animatorBottomY = ObjectAnimator.ofFloat(requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_layout), "translationY", SizeUtils.dp2px(100f).toFloat(), 0.0f)
            animatorTopY = ObjectAnimator.ofFloat(requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout), "translationY", -SizeUtils.dp2px(100f).toFloat(), 0.0f)

            animatorSet?.cancel()
            animatorSet = AnimatorSet().apply {
                play(animatorTopY)?.with(animatorBottomY)
                setDuration(500)
                start()
            }
        }
    }

    /**
     * Runs only while the top bar is shown. Its tag is 1 while a hide is running, so repeated
     * scroll events during the 500 ms slide start no second animation; aniLis resets the tag and
     * removes both bars when the slide ends.
     */
    internal fun hideTopBottomControl() {
        if (requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).isShown ) {
            if(requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).tag == 1){
                return
            }
            // The tag is set before the animation starts, so a second call inside the same 500 ms
            // returns at the check above.
            requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).tag = 1
            requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).clearAnimation()
            requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_layout).clearAnimation()

            val  animatorBottomY2 = ObjectAnimator.ofFloat(requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_layout), "translationY", 0.0f, SizeUtils.dp2px(100f).toFloat())
            val animatorTopY2 = ObjectAnimator.ofFloat(requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout), "translationY", 0.0f, -SizeUtils.dp2px(100f).toFloat())

            AnimatorSet().apply {
                play(animatorTopY2).with(animatorBottomY2)
                setDuration(500)
                start()
                addListener(aniLis)
            }
        }
    }

    internal fun changeFontSize(){
        requireView().findViewById<RecyclerView>(R.id.rv_c_s_q)?.apply {
            (adapter as CheatSheetQuestionAdapter).changeFontSize()
        }
    }

    /**
     * Starts reading from playIndex. The first call builds the engine, and its init callback
     * arrives later. On success with Chinese available, it installs the progress listener and
     * shows the floating button; with Chinese missing, it shows a toast and drops the engine.
     * After any successful init, playCurrentText runs. Later calls reuse the engine and show the
     * button directly.
     */
    internal fun showAudioLayout(playIndex:Int) {
        if (mTts == null) {
            mTts = TextToSpeech(
                getMActivity()
            ) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    val result = mTts?.setLanguage(Locale.CHINA)
                    if (result != TextToSpeech.LANG_MISSING_DATA
                        && result != TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        // speech callbacks arrive off the main thread; the listener moves to the UI thread
                        mTts?.setOnUtteranceProgressListener(TtsProgressListener(this@CheatSheetQuestionFragment))
                        if(requireView().findViewById<AttachButton>(R.id.ab_audio).visibility  != View.VISIBLE){
                            requireView().findViewById<AttachButton>(R.id.ab_audio).visible()
                            changeAudioBtn(true)
                        }

                    } else {
                        ToastUtils.showShort("当前设备不支持中文语音")
                        mTts = null
                    }
                    playCurrentText(playIndex)
                } else {
                    ToastUtils.showShort("当前设备不支持文字转语音")
                    mTts = null
                }
            }
        } else {
            requireView().findViewById<AttachButton>(R.id.ab_audio).visible()
            changeAudioBtn(true)
            playCurrentText(playIndex)
        }
    }

    /**
     * A toggle driven by iv_play_audio's tag. A tag of 0 or 2 counts as not playing: it sets the
     * tag to 1, shows the pause icon and gives the presenter the bean at playIndex, which is null
     * when the index is out of range. A tag of 1 stops playback instead.
     */
    internal fun playCurrentText(playIndex:Int){
        if((requireView().findViewById<ImageView>(R.id.iv_play_audio).tag == 0)||(requireView().findViewById<ImageView>(R.id.iv_play_audio).tag == 2)){
            requireView().findViewById<ImageView>(R.id.iv_play_audio).tag = 1
            requireView().findViewById<ImageView>(R.id.iv_play_audio).setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_pause_1))

            requireView().findViewById<RecyclerView>(R.id.rv_c_s_q)?.apply {
                (adapter as CheatSheetQuestionAdapter).apply {
                    mPresenter.changePlayText(getData().getOrNull(playIndex))
                }
            }
        }else{
            stopAudio()
        }
    }

    /**
     * Resets to the stopped state (tag 0, start icon) before stopping the engine, so the next
     * playCurrentText starts reading again.
     */
    internal fun stopAudio(){
        requireView().findViewById<ImageView>(R.id.iv_play_audio).tag = 0
        requireView().findViewById<ImageView>(R.id.iv_play_audio)
            .setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_start_3))
        mTts?.stop()
    }

    /**
     * Shows the bottom tone dialog. pitch and speed are the working values; pPitch and pSpeed keep
     * the values from when the dialog opened. Each arrow tap writes the new value to
     * TiKuOnLineHelper at once. Only the confirm button keeps it; any other dismissal restores the
     * opening values.
     */
    internal fun showChangeAudioTone() {
        var pitch = TiKuOnLineHelper.tCPitch
        var pPitch = TiKuOnLineHelper.tCPitch
        var speed = TiKuOnLineHelper.tCSpeed
        var pSpeed = TiKuOnLineHelper.tCSpeed
        CustomDialog.show(
            getMActivity() as AppCompatActivity,
            R.layout.dialog_change_tone
        ) { baseDialog, v ->

            val tvToneNum = v.findViewById<TextView>(R.id.tv_tone_num)
            val tvSpeedNum = v.findViewById<TextView>(R.id.tv_speed_num)
            val sbTone = v.findViewById<SeekBar>(R.id.sb_tone)
            val sbSpeedTone = v.findViewById<SeekBar>(R.id.sb_speed_tone)
            val ivPro = v.findViewById<ImageView>(R.id.iv_pro)
            val ivNext = v.findViewById<ImageView>(R.id.iv_next)
            val ivSpeedPro = v.findViewById<ImageView>(R.id.iv_speed_pro)
            val ivSpeedNext = v.findViewById<ImageView>(R.id.iv_speed_next)
            // The pitch slider position is twice the pitch, truncated: pitch 1.0 gives 2. The
            // speed position below counts 0.25 steps up to 2x and 0.5 steps above, minus one: 1.0
            // gives 4 - 1 = 3, 2.0 gives 7, and 3.0 gives ((3 - 2) / 0.5 + 8) - 1 = 9.
            val initNum = (pitch * 2).toInt()
            //第一档0.25，第八档2，第九档2.5
            val initSpeedNum =
                (if (speed > 2f) ((speed - 2f) / 0.5).toInt() + 8 else (speed / 0.25).toInt()) - 1
            sbTone.progressDrawable = SkinManager.get().getDrawable(R.drawable.tc_seekbar_bg_blue)
            sbTone.thumb = SkinManager.get().getDrawable(R.drawable.alivc_dialog_seek_thumb);
            sbSpeedTone.progressDrawable = SkinManager.get().getDrawable(R.drawable.tc_seekbar_bg_blue)
            sbSpeedTone.thumb = SkinManager.get().getDrawable(R.drawable.alivc_dialog_seek_thumb);
            // Pitch positions go up to 10; the minus arrow stops at 1 and the plus arrow at 10.
            sbTone.max = 10
            sbTone.progress = initNum
            changeProDrawable(ivPro, initNum == 1)
            changeNextDrawable(ivNext, initNum == 10)

            // Speed positions run from 0 to 9, and the arrows respect both ends.
            sbSpeedTone.max = 9
            sbSpeedTone.progress = initSpeedNum
            changeProDrawable(ivSpeedPro, initSpeedNum == 1)
            changeNextDrawable(ivSpeedNext, initSpeedNum == 9)

            // The labels show the pitch slider position and the speed as a multiplier, such as
            // 1.25x.
            tvToneNum.text = "声音$initNum"
            tvSpeedNum.text = "$speed" + "x"
            // place the value labels once the seek bars have been laid out
            if(sbTone.viewTreeObserver.isAlive){
                sbTone.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        if(sbTone.viewTreeObserver.isAlive){
                            sbTone.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                        moveSpeedTextView(tvToneNum, sbTone, initNum, 10, false)
                    }
                })
            }else{
                sbTone.post {
                    moveSpeedTextView(tvToneNum, sbTone, initNum, 10, false)
                }
            }
            if(sbSpeedTone.viewTreeObserver.isAlive){
                sbSpeedTone.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        if(sbSpeedTone.viewTreeObserver.isAlive){
                            sbSpeedTone.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                        moveSpeedTextView(tvSpeedNum, sbSpeedTone, initSpeedNum, 10, false)
                    }
                })
            }else{
                sbSpeedTone.post {
                    moveSpeedTextView(tvSpeedNum, sbSpeedTone, initSpeedNum, 10, false)
                }
            }

            // Set only by the confirm button; the dismiss listener reads it to decide whether to
            // roll back.
            var isSave = false
            v.findViewById<View>(R.id.tv_sub_tone).clickWithTrigger {
                isSave = true
                baseDialog.doDismiss()
            }
            // Lowers pitch by 0.1 and the slider by one step; the early return keeps the position
            // at 1 or above.
            v.findViewById<View>(R.id.xll_pro).clickWithTrigger {
                if(sbTone.progress <= 1) return@clickWithTrigger
                pitch -= 0.1f
                TiKuOnLineHelper.tCPitch = pitch
                val newIndex = sbTone.progress - 1
                sbTone.progress = newIndex
                changeProDrawable(ivPro, newIndex == 1)
                changeNextDrawable(ivNext, newIndex == 10)
                tvToneNum.text = "声音$newIndex"
                moveSpeedTextView(tvToneNum, sbTone, newIndex, 10, true)
            }
            // Raises pitch by 0.1 and the slider by one step, up to position 10.
            v.findViewById<View>(R.id.xll_next).clickWithTrigger {
                if(sbTone.progress >= 10) return@clickWithTrigger
                pitch += 0.1f
                TiKuOnLineHelper.tCPitch = pitch
                val newIndex = sbTone.progress + 1
                sbTone.progress = newIndex
                changeProDrawable(ivPro, newIndex == 1)
                changeNextDrawable(ivNext, newIndex == 10)
                tvToneNum.text = "声音$newIndex"
                moveSpeedTextView(tvToneNum, sbTone, newIndex, 10, true)
            }
            // Speed steps down by 0.5 while above 2x and by 0.25 from 2x down, so 2.5 becomes 2.0
            // and 2.0 becomes 1.75, matching the slider mapping.
            v.findViewById<View>(R.id.xll_speed_pro).clickWithTrigger {
                if(sbSpeedTone.progress <= 0) return@clickWithTrigger
                if (speed > 2) {
                    speed -= 0.5f
                } else {
                    speed -= 0.25f
                }
                TiKuOnLineHelper.tCSpeed = speed
                val newIndex = sbSpeedTone.progress - 1
                sbSpeedTone.progress = newIndex
                changeProDrawable(ivSpeedPro, newIndex == 1)
                changeNextDrawable(ivSpeedNext, newIndex == 9)
                tvSpeedNum.text = "$speed" + "x"
                moveSpeedTextView(tvSpeedNum, sbSpeedTone, newIndex, 10, true)
            }
            // Speed steps up by 0.5 from 2x and by 0.25 below, so 1.75 becomes 2.0 and 2.0 becomes
            // 2.5.
            v.findViewById<View>(R.id.xll_speed_next).clickWithTrigger {
                if(sbSpeedTone.progress >= 9) return@clickWithTrigger
                if (speed >= 2) {
                    speed += 0.5f
                } else {
                    speed += 0.25f
                }
                TiKuOnLineHelper.tCSpeed = speed
                val newIndex = sbSpeedTone.progress + 1
                sbSpeedTone.progress = newIndex
                changeProDrawable(ivSpeedPro, newIndex == 1)
                changeNextDrawable(ivSpeedNext, newIndex == 9)
                tvSpeedNum.text = "$speed" + "x"
                moveSpeedTextView(tvSpeedNum, sbSpeedTone, newIndex, 10, true)
            }

            //禁止拖动进度条，只显示TextView的移动
            sbTone.setOnTouchListener { _, _ ->
                return@setOnTouchListener true
            }
            sbSpeedTone.setOnTouchListener { _, _ ->
                return@setOnTouchListener true
            }

            // Acts only on an unconfirmed dismissal with changed values. It stops playback, puts
            // the opening pitch and speed back, and reads the current item again. Because
            // stopAudio sets the tag to 0, the following playCurrentText restarts reading rather
            // than stopping it.
            baseDialog.setOnDismissListener {
                if (!isSave) {
                    if((pPitch != pitch)||(pSpeed != speed)){
                        stopAudio()
                        TiKuOnLineHelper.tCPitch = pPitch
                        TiKuOnLineHelper.tCSpeed = pSpeed
                        playCurrentText(mPresenter.currentPlayIndex)
                    }
                }
            }
        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(-1, -2))
    }

    /**
     * Positions a value label over a seek bar. The usable track is the bar width minus 30 dp, and
     * the offset is that width times progress divided by max in integer arithmetic. The offset is
     * then capped so the label ends 10 dp before the bar's right edge. Example: a 600 px bar at 3x
     * density gives (600 - 90) * 3 / 10 = 153 px. A max of 0 gives offset 0. With anim the label
     * slides over 100 ms; otherwise x is set after the next layout.
     */
    internal fun moveSpeedTextView(moveV: TextView, seekBar: SeekBar, progress: Int, max: Int, anim: Boolean){
        val viewWidth = seekBar.measuredWidth
        val availableWidth = viewWidth - SizeUtils.dp2px(30f)
        val moveLeft = if (max == 0) 0 else availableWidth * progress / max
        if (anim) {
            ViewCompat.animate(moveV).setDuration(100).setInterpolator(DecelerateInterpolator())
                .translationX(Math.min(moveLeft.toFloat(),(seekBar.measuredWidth - moveV.measuredWidth).toFloat() - SizeUtils.dp2px(10f)))
                .start()
        }else{
            if(moveV.viewTreeObserver.isAlive){
                moveV.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        if(moveV.viewTreeObserver.isAlive){
                            moveV.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                        moveV.x = Math.min(moveLeft.toFloat(), (seekBar.measuredWidth - moveV.measuredWidth).toFloat() - SizeUtils.dp2px(10f))
                    }
                })

            }else{
                moveV.post {
                    moveV.x = Math.min(moveLeft.toFloat(), (seekBar.measuredWidth - moveV.measuredWidth).toFloat() - SizeUtils.dp2px(10f))
                }
            }
        }
    }

    /**
     * The true case selects ic_left_3, which callers pass when the slider is at its low end;
     * otherwise ic_left_2 is used.
     */
    internal fun changeProDrawable(iv: ImageView, isDown: Boolean) {
        if (isDown) {
            SkinManager.get().setViewBackground(iv, R.drawable.ic_left_3)
        } else {
            SkinManager.get().setViewBackground(iv, R.drawable.ic_left_2)
        }
    }

    /**
     * The true case selects ic_right_3, which callers pass when the slider is at its top;
     * otherwise ic_right_2 is used.
     */
    internal fun changeNextDrawable(iv: ImageView, isDown: Boolean) {
        if (isDown) {
            SkinManager.get().setViewBackground(iv, R.drawable.ic_right_3)
        } else {
            SkinManager.get().setViewBackground(iv, R.drawable.ic_right_2)
        }
    }


    /**
     * Builds a share card from the sheet image, the sheet and chapter names, the question's play
     * content and today's date in yyyy-MM-dd. The QR code for shareUrl is encoded at 73 dp on an
     * io thread and loaded into the card on the main thread. The subscription is added to
     * compositeDisposable.
     */
    internal fun showShareDialog(info: CSQuestionBean) {
        CustomDialog.show(getMActivity() as AppCompatActivity, R.layout.pop_share_c_s_q){
                baseDialog, view ->
            GlideApp.with(view).load(mPresenter.sheetImg)
                .apply(GlideHelp.defaultOptions())
                .into(view.findViewById<ImageView>(R.id.iv_top_img))
            view.findViewById<TextView>(R.id.tv_name_1).text = mPresenter.sheetName
            view.findViewById<TextView>(R.id.tv_name_2).text = mPresenter.title
            view.findViewById<TextView>(R.id.tv_content).text = info.getPlayContent()
            view.findViewById<TextView>(R.id.tv_time).text =
                "-摘录于 " + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            compositeDisposable?.add(
                Observable.create<Bitmap> {
                    val qr = QRCodeEncoder.syncEncodeQRCode(
                        "${mPresenter.shareUrl}",
                        BGAQRCodeUtil.dp2px(getMActivity(), 73f)
                    )
                    if (qr != null) {
                        it.onNext(qr)
                    } else {
                        // The outer throwable carries WebManager.ERROR as its message, and that is
                        // what the error toast below shows.
                        it.onError(Throwable(WebManager.ERROR, Throwable("生成二维码失败")))
                    }
                    it.onComplete()
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        GlideApp.with(view).load(it)
                            .apply(GlideHelp.fitCenterOptions())
                            .into(view.findViewById<ImageView>(R.id.riv_qr_code))
                    }, {
                        ToastUtils.showShort(it.message)
                    })
            )
            // Each share target captures rl_top_layout as a bitmap before the dialog is dismissed,
            // then hands it to ShareUtils with mShareListener.
            view.findViewById<View>(R.id.ll_wx_friend).clickWithTrigger {
                val beWall = ImageUtils.view2Bitmap(view.findViewById<View>(R.id.rl_top_layout))
                baseDialog.doDismiss()
                ShareUtils.shareImage(
                    beWall,
                    getMActivity(),
                    SHARE_MEDIA.WEIXIN,
                    mShareListener
                )
            }
            view.findViewById<View>(R.id.ll_wx_around).clickWithTrigger {
                val beWall = ImageUtils.view2Bitmap(view.findViewById<View>(R.id.rl_top_layout))
                baseDialog.doDismiss()
                ShareUtils.shareImage(
                    beWall,
                    getMActivity(),
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    mShareListener
                )
            }
            view.findViewById<View>(R.id.ll_qq).clickWithTrigger {
                val beWall = ImageUtils.view2Bitmap(view.findViewById<View>(R.id.rl_top_layout))
                baseDialog.doDismiss()
                ShareUtils.shareImage(
                    beWall,
                    getMActivity(),
                    SHARE_MEDIA.QQ,
                    mShareListener
                )
            }
            view.findViewById<View>(R.id.ll_down_img).clickWithTrigger {
                baseDialog.doDismiss()
            }
            view.findViewById<View>(R.id.tv_cancel).clickWithTrigger {
                baseDialog.doDismiss()
            }
            // Tapping the area around the card dismisses the dialog.
            view.findViewById<View>(R.id.rl_top_bg_layout).clickWithTrigger {
                baseDialog.doDismiss()
            }
            // swallows clicks so they don't reach the dismissing background
            view.findViewById<View>(R.id.rl_top_layout).clickWithTrigger {

            }
        }.setCancelable(true)
            .setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(-1, -2))
    }




    /**
     * Written by the list's scroll listener; true only while the user is dragging.
     */
    internal var isUserScroll = false
    /**
     * Pending image-picker callback; onActivityResult invokes it once and then clears it.
     */
    internal var imgResult: ((List<String>) -> kotlin.Unit)? = null
    /**
     * One listener instance, passed to every share call made from the share dialog.
     */
    internal val mShareListener: ShareUtils.ShareListener = ShareListenerImpl()
    /**
     * Records the first visible question so reading can resume later. The header count is
     * subtracted and the result floored at 0, so a visible header or NO_POSITION (-1) both save
     * the first question. The record holds chapterId and the question id (empty when missing) as
     * JSON under "s_c_history"; an empty list saves nothing.
     */
    override fun onPause() {
        super.onPause()

        val first = (requireView().findViewById<RecyclerView>(R.id.rv_c_s_q).layoutManager as LinearLayoutManager)
            .findFirstVisibleItemPosition()
        val inf = requireView().findViewById<RecyclerView>(R.id.rv_c_s_q).adapter as CheatSheetQuestionAdapter
            inf.getData().getOrNull((first - inf.headerLayoutCount).coerceAtLeast(0))?.let {
            SpMMKVUtil.getInstance().encode("s_c_history", GsonUtils.toJson(
                SmallCopyHistoryBean().apply {
                    chapterId = mPresenter.chapterId
                    questionId = it.question_id?:""
                }
            ))
        }
    }

    /**
     * Sets the page, top bar and bottom bar colours from TiKuOnLineHelper.sCQBgType: types 2, 3
     * and 4 have their own colours, and any other value gives white. The night label names the
     * mode the button switches to, showing "日间" (day) while night mode is on.
     */
    internal fun changeBgColor(){
        if (TiKuOnLineHelper.sCQBgType == ArouterParams.smallCopyBg.bgType2) {
            requireView().findViewById<RelativeLayout>(R.id.layout_f_c_s_q).setBackgroundColor(resources.getColor(R.color.color_EFE4CF))
            requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).setBackgroundColor(resources.getColor(R.color.color_F9F0DE))
            requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_bg).setBackgroundColor(resources.getColor(R.color.color_F9F0DE))
        }else if(TiKuOnLineHelper.sCQBgType == ArouterParams.smallCopyBg.bgType3){
            requireView().findViewById<RelativeLayout>(R.id.layout_f_c_s_q).setBackgroundColor(resources.getColor(R.color.color_D7E3CB))
            requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).setBackgroundColor(resources.getColor(R.color.color_E6F1DB))
            requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_bg).setBackgroundColor(resources.getColor(R.color.color_E6F1DB))
        }else if(TiKuOnLineHelper.sCQBgType == ArouterParams.smallCopyBg.bgType4){
            requireView().findViewById<RelativeLayout>(R.id.layout_f_c_s_q).setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
            requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
            requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_bg).setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
        }else{
            requireView().findViewById<RelativeLayout>(R.id.layout_f_c_s_q).setBackgroundColor(resources.getColor(R.color.white_ffffff))
            requireView().findViewById<RelativeLayout>(R.id.rl_control_top_layout).setBackgroundColor(resources.getColor(R.color.white_ffffff))
            requireView().findViewById<LinearLayout>(R.id.ll_control_bottom_bg).setBackgroundColor(resources.getColor(R.color.white_ffffff))
        }
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<TextView>(R.id.tv_c_s_q_night).text = "日间"
            requireView().findViewById<ImageView>(R.id.iv_c_s_q_night).background = SkinManager.get().getDrawable(R.drawable.icon_day_2)
        } else {
            requireView().findViewById<TextView>(R.id.tv_c_s_q_night).text = "夜间"
            requireView().findViewById<ImageView>(R.id.iv_c_s_q_night).background = SkinManager.get().getDrawable(R.drawable.icon_night_2)
        }
    }


    /**
     * True shows the playing icon with "正在播放" (playing); false restores the "听音频" (listen) label.
     */
    internal fun changeAudioBtn(isPlay: Boolean) {
        if (isPlay) {
            requireView().findViewById<ImageView>(R.id.iv_s_q_audio).background =
                SkinManager.get().getDrawable(R.drawable.icon_audio_play_2)
            requireView().findViewById<TextView>(R.id.tv_s_q_audio).text = "正在播放"
        } else {
            requireView().findViewById<ImageView>(R.id.iv_s_q_audio).background =
                SkinManager.get().getDrawable(R.drawable.ic_audio_2)
            requireView().findViewById<TextView>(R.id.tv_s_q_audio).text = "听音频"
        }
    }

    /**
     * Only "night_mode_change" is handled; any other string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                changeBgColor()
            }
        }
    }

    /**
     * Releases the speech engine and cancels the show animators when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mTts?.stop()
        mTts?.shutdown()
        animatorSet?.removeAllListeners()
        animatorBottomY?.cancel()
        animatorTopY?.cancel()
        animatorSet?.cancel()
    }

    /**
     * Request 1202 is the image picker. Only RESULT_OK with at least one path reaches imgResult;
     * an empty result shows a failure toast and keeps the callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            val selectList = Matisse.obtainPathResult(data)
            if (selectList.size > 0) {
                imgResult?.invoke(selectList)
                imgResult = null
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

}
