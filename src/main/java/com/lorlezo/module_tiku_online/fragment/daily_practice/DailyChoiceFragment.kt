/*
 * Renders one daily-practice choice question: the stem text with LaTeX, an optional title image,
 * the option list, a submit button, an explanation panel and an optional top video. initView hands
 * the question to DailyChoicePresenter, which drives the screen through the contract's show and
 * hide callbacks. Option selection is kept on each OptionBean.isSelect, and the submit button's
 * colours follow whether DetailUtils.getAnswer finds a non-empty answer in the options. Stem
 * formatting waits for a global layout pass so the text view's width is known. The layout listener
 * is removed before it is replaced, after its first run and in onDestroyView.
 */
package com.lorlezo.module_tiku_online.fragment.daily_practice

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.TiKuOptionsAdapter
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.detail.DailyChoiceContract
import com.lorlezo.module_tiku_online.fragment.hospital_exam.BaseHEQMaterialFragment
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.lorlezo.module_tiku_online.presenter.daily_practice.DailyChoicePresenter
import com.lorlezo.module_tiku_online.widget.detail.ExplainTopLayout
import com.lorlezo.module_tiku_online.widget.detail.HEExplainLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable

import java.lang.ref.WeakReference

/**
 * 每日答题选择题模块
 */
class DailyChoiceFragment : BaseHEQMaterialFragment<String, DailyChoiceContract.View, DailyChoiceContract.Presenter>(), DailyChoiceContract.View {
    companion object {
        /**
         * Stores the page position in the arguments bundle under "position", which currentPosition
         * reads back.
         */
        fun getInstance(pos: Int): DailyChoiceFragment {
            return DailyChoiceFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", pos)
                }
            }
        }
    }

    /**
     * Falls back to 0 when there are no arguments or the key is absent.
     */
    override val currentPosition: Int get() {
        return arguments?.getInt("position", 0) ?: 0
    }

    /**
     * Holds the fragment through a WeakReference, so a listener still registered on the view tree
     * does not keep the fragment reachable; content is the raw stem text to format once layout
     * fires.
     */
    private class ContentGlobalLayoutListener constructor(fg: DailyChoiceFragment, var content: String) : ViewTreeObserver.OnGlobalLayoutListener {
        val weak = WeakReference<DailyChoiceFragment>(fg)
        override fun onGlobalLayout() {
            weak.get()?.changeGlobalContent(content)
        }
    }

    /**
     * The listener currently registered on the stem view, kept so it can be unregistered when
     * replaced, after it fires, and in onDestroyView.
     */
    private var contentGLis: ContentGlobalLayoutListener? = null

    override fun initQuestionLayoutId(): Int {
        return R.layout.fragment_daily_choice_question
    }

    /**
     * Assigned only inside the bean?.let block of initView; showOption and setFontSize use it
     * directly and expect it to be initialized.
     */
    lateinit var optionAdapter: TiKuOptionsAdapter
    val mPresenter = DailyChoicePresenter()
    override fun getPresenter(): IPresenter<DailyChoiceContract.View> {
        return mPresenter
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.lifecycleAdd(this)
        requireView().findViewById<ExplainTopLayout>(R.id.explain_top)?.hideProgress()
        // With no bean, no adapter, listeners or data load are set up.
        bean?.let {
            optionAdapter = TiKuOptionsAdapter()
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.linear()?.adapter(optionAdapter)
            setListener()
            // Passes the position, the question and the review flag to the presenter; reload
            // repeats this call.
            mPresenter.refreshData(position, it, _getIsReview())
        }
        // cutStateChange carries a question id, and only the fragment showing that question
        // refreshes its cut icon.
        viewModel?.cutStateChange?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it == bean?.question_id) {
                changeCutIcon()
            }
        })
    }

    private fun setListener() {
        // Submitting does nothing while the bean or the shared viewModel is null.
        requireView().findViewById<TextView>(R.id.tv_submit)?.clickWithTrigger {
            bean?.let {
                mPresenter.submitAnswer(it, viewModel ?: return@let)
            }
        }
        // Tapping play hides the cover image, the overlay and the play button, then lets the
        // explanation layout start playback inside rl_player_top.
        requireView().findViewById<TextView>(R.id.tv_play_top)?.clickWithTrigger {
            requireView().findViewById<RoundedImageView>(R.id.iv_video_top)?.gone()
            requireView().findViewById<RoundedImageView>(R.id.iv_video_top_cover)?.gone()
            requireView().findViewById<TextView>(R.id.tv_play_top)?.gone()
            requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.let {
                requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.playTopLayout(it, bean)
            }
        }
        // While the top container is visible, a video started from the explanation restores the
        // top cover and play button, and detaches the passed view from rl_player_top if it is a
        // child (indexOfChild gives -1 when it is not).
        requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.setExplainVideoPlayListener {

            if (requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.visibility == View.VISIBLE) {
                requireView().findViewById<RoundedImageView>(R.id.iv_video_top)?.visible()
                requireView().findViewById<RoundedImageView>(R.id.iv_video_top_cover)?.visible()
                requireView().findViewById<TextView>(R.id.tv_play_top)?.visible()
                if (requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.indexOfChild(it) != -1) {
                    requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.removeView(it)
                }
            }
        }
    }

    private fun changeCutIcon() {
        // Only is_chop equal to "1" shows the cut state; null or any other value shows it uncut.
        requireView().findViewById<ExplainTopLayout>(R.id.explain_top)?.changeCutIcon(bean?.is_chop == "1")
    }

    override fun showQuestionType(typeStr: String) {
        requireView().findViewById<ExplainTopLayout>(R.id.explain_top)?.init(typeStr, "", "")
        changeCutIcon()
    }

    override fun showContent(content: String) {
        // Drops the previous listener first, so only the latest content is formatted.
        this.contentGLis?.let { old -> requireView().findViewById<SelectTextView>(R.id.tv_question_title)?.viewTreeObserver?.removeOnGlobalLayoutListener(old) }
        this.contentGLis = ContentGlobalLayoutListener(this, content)
        requireView().findViewById<SelectTextView>(R.id.tv_question_title)?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(contentGLis)
        }
    }

    /**
     * Runs on the first global layout after showContent and removes the listener before
     * formatting, so formatting happens once; the view's measured width is passed to LatexUtil,
     * which is why it waits for layout.
     */
    fun changeGlobalContent(content: String) {
        requireView().findViewById<SelectTextView>(R.id.tv_question_title)?.let {
            contentGLis?.let { listener ->
                it.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            }
            it.text = LatexUtil.formatText(mActivity, content, SpannableStringBuilder(content), bean?.latex_data, it.width)
            it.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    override fun showTopVideoLayout(mediaImg: String) {
        requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.visible()
        requireView().findViewById<RoundedImageView>(R.id.iv_video_top)?.let {
            GlideApp.with(it).load(mediaImg).apply(GlideHelp.caseVideoDefault()).into(it)
        }
        val params = (requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.layoutParams) as? LinearLayout.LayoutParams
        // Height keeps a 345:190 ratio against the screen width minus 30dp, in integer maths; at
        // 1080 px width and density 3, (1080 - 90) * 190 / 345 = 545 px.
        params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
        requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.layoutParams = params
    }

    override fun hideTopVideoLayout() {
        requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.gone()
    }

    override fun hideSubmitBtn() {
        requireView().findViewById<TextView>(R.id.tv_submit)?.gone()
    }

    override fun showTitleImage(titleImg: String, isBig: Boolean) {
        requireView().findViewById<ImageView>(R.id.tv_question_title_img)?.let {
            if (!isBig) {
                // Uses the shorter of app width and height, each minus 40dp; on a 1080x2340 screen
                // at density 3 that is min(960, 2220) = 960 px.
                val width = Math.min(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f), ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(40f))
                val params = it.layoutParams
                if (params != null) {
                    params.width = width
                    it.layoutParams = params
                }
            }
            // Resolves the large-image URL on an IO thread and loads it on the main thread,
            // falling back to the original URL on error; the subscription is registered through
            // addDispose.
            addDispose(Observable.just(titleImg).map { ImageShowUtils.getBigPic(it) }.ioToMainThread().subscribe({ url ->
                it.load2(url)
            }, { _ ->
                it.load2(titleImg)
            }))
            // The view is shown right away, before the image finishes loading.
            it.visibility = View.VISIBLE
            it.applyNightMode()
            it.clickWithTrigger {
                ConvertImgUtils.showPreviewImg(mActivity, it, titleImg)
            }
        }
    }

    override fun hideTitleImage() {
        requireView().findViewById<ImageView>(R.id.tv_question_title_img)?.visibility = View.GONE
        // Replaces the preview click handler with an empty one, so the hidden image no longer
        // opens a preview.
        requireView().findViewById<ImageView>(R.id.tv_question_title_img)?.setOnClickListener { }
    }

    override fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>) {
        viewModel?.let {
            // Font scale defaults to 1f when viewModel.change has no value; the options list is
            // cast to MutableList because the handlers below change isSelect on its elements.
            optionAdapter.setData(userAnswer,
                    answer, it.change.value ?: 1f, _getIsSee(), it.isReview,
                    it.isExam, options as MutableList<OptionBean>, bean?.latex_data ?: arrayListOf())
            changeCommitBtnStatus()
            optionAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                if (it.isReview) {
                    return@OnItemClickListener
                }
                // Ignores positions outside the options list.
                if (position < options.size) {
                    if (bean?.question_id == null) {
                        return@OnItemClickListener
                    }
                    // Types other than "2" and "8" allow a single selection: every option becomes
                    // "2" and the tapped one "1"; tapping B among A, B, C gives A="2", B="1",
                    // C="2", then checkNext moves on.
                    if (bean?.type != "2" && bean?.type != "8") {
                        options.forEach {
                            it.isSelect = "2"
                        }
                        options[position].isSelect = "1"
                        adapter.notifyDataSetChanged()
                        checkNext()
                    } else {
                        // Types "2" and "8" toggle the tapped option: null or "2" becomes "1", and
                        // "1" becomes "2"; the page does not advance.
                        if (options[position].isSelect == null || options[position].isSelect == "2") {
                            options[position].isSelect = "1"
                        } else {
                            options[position].isSelect = "2"
                        }
                        adapter.notifyDataSetChanged()
                        changeCommitBtnStatus()
                    }
                }
            }
            // A long press clears that option's selection and consumes the event; in review mode
            // or without a question id it returns false and changes nothing.
            optionAdapter.onItemLongClickListener = BaseQuickAdapter.OnItemLongClickListener { adapter, view, position ->
                if (_getIsReview()) {
                    return@OnItemLongClickListener false
                }
                if (bean?.question_id == null) {
                    return@OnItemLongClickListener false
                }
                // Indexes optionAdapter.data rather than the options parameter.
                optionAdapter.data[position].isSelect = "2"
                optionAdapter.notifyDataSetChanged()
                changeCommitBtnStatus()
                true
            }
        }
    }

    /**
     * Hides the submit button; the first call initializes the explanation with the position and
     * question, and later calls only reload it.
     */
    override fun showExplain(bean: QuestionBean) {
        requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.visible()
        hideSubmitBtn()
        if (requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.isInit == true) {
            requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.reload()
        } else {
            requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.init(position, bean)
        }
    }

    override fun hideExplain() {
        requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.gone()
    }

    /**
     * Waits 50 ms, then calls _onNext on the UI thread; nothing happens when viewModel is null.
     */
    override fun checkNext() {
        viewModel?.let {
            addDispose(50L.waitMillsUI {
                uiThread {
                    _onNext()
                }
            })
        }
    }

    /**
     * Re-requests data with the same arguments initView uses.
     */
    override fun reload() {
        bean?.let {
            mPresenter.refreshData(position, it, _getIsReview())
        }
    }

    private fun changeCommitBtnStatus() {
        bean?.option?.let {
            // A non-empty answer from the options gives the selected skin background and blue
            // text; otherwise the grey style is used.
            if (DetailUtils.getAnswer(it).checkNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_submit)?.background = SkinManager.get().getDrawable(R.drawable.questions_submit_answer_select_bg)
                requireView().findViewById<TextView>(R.id.tv_submit)?.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
            } else {
                requireView().findViewById<TextView>(R.id.tv_submit)?.background = SkinManager.get().getDrawable(R.drawable.questions_submit_answer_bg)
                requireView().findViewById<TextView>(R.id.tv_submit)?.setTextColor(SkinManager.get().getColor(R.color.color_999999))
            }
        }
    }

    /**
     * Forwards the night-mode change only to the explanation layout.
     */
    override fun onNightModeChanged(isNight: Boolean) {
        requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.onNightModeChanged(isNight)
    }

    override fun onFontSizeChanged(rate: Float) {
        setFontSize(rate)
    }

    override fun setFontSize(change: Float) {
        // Base sizes of 16 and 15 are multiplied by the rate; at 1.25 they become 20 and 18.75.
        requireView().findViewById<SelectTextView>(R.id.tv_question_title)?.textSize = 16 * change
        requireView().findViewById<TextView>(R.id.tv_submit)?.textSize = 15 * change
        requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.setFontSize(change)
        optionAdapter.applyFontSizeChange(change)
    }

    /**
     * Uses view? instead of requireView because this can be called before the view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        view?.findViewById<HEExplainLayout>(R.id.explain_layout)?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * True only when the explanation layout reports its player in full-screen mode; false when
     * that layout is missing.
     */
    override val playerScreenModeFull: Boolean get() {
        return requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.getPlayerScreenModeFull() == true
    }

    /**
     * On pause, while the top container is visible, restores the cover and play button and removes
     * VideoPlayer children from rl_player_top.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        if (requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.visibility == View.VISIBLE) {
            requireView().findViewById<RoundedImageView>(R.id.iv_video_top)?.visible()
            requireView().findViewById<RoundedImageView>(R.id.iv_video_top_cover)?.visible()
            requireView().findViewById<TextView>(R.id.tv_play_top)?.visible()
            requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.let {
                val c = it.childCount
                for (i in 0 until c) {
                    if (it.getChildAt(i) is VideoPlayer) {
                        it.removeView(it.getChildAt(i))
                    }
                }
            }
        }
    }

    /**
     * After a configuration change, the top player height is recomputed with the same 345:190
     * formula unless the player is full screen, then the change is forwarded to the explanation
     * layout.
     */
    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        requireView().findViewById<HEExplainLayout>(R.id.explain_layout)?.let {
            requireView().findViewById<XUIRelativeLayout>(R.id.rl_player_top)?.let {
                if (it.viewTreeObserver.isAlive) {
                    // The one-shot listener removes itself on the first layout, so the height is
                    // set once per change.
                    it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                if (!playerScreenModeFull) {
                                    val params = it.layoutParams as? LinearLayout.LayoutParams
                                    params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                                    it.layoutParams = params
                                }
                            }
                        }
                    })
                } else {
                    // When the view tree observer is no longer alive, the same resize is posted to
                    // the view's queue instead.
                    it.post {
                        uiThread {
                            if (!playerScreenModeFull) {
                                val params = it.layoutParams as? LinearLayout.LayoutParams
                                params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                                it.layoutParams = params
                            }
                        }
                    }
                }
            }
            it.onChangeConfiguration(isPortrait, isReverse)
        }
    }

    /**
     * Unregisters the stem layout listener while the view still exists, before the superclass
     * tears the view down.
     */
    override fun onDestroyView() {
        contentGLis?.let { listener ->
            requireView().findViewById<SelectTextView>(R.id.tv_question_title)?.let {
                it.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            }
        }
        super.onDestroyView()
    }
}
