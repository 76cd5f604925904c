/*
 * Shows one hospital-exam choice question: its LaTeX-formatted text, an optional title image, an
 * optional top video, a list of options, a submit button and an explanation panel. initView builds
 * the option adapter and asks HEChoicePresenter to refresh data for the position; the presenter
 * then drives the view through the show/hide callbacks here. Option taps change
 * OptionBean.isSelect in place ("1" selected, "2" not). Types "2" and "8" toggle options and
 * recolor the submit button, while other types pick one option and advance through checkNext.
 * Question text is applied on the next global layout, so the title view's width is known when
 * formatting.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam.child

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.TiKuOptionsAdapter
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.hospital_exam.HEChoiceContract
import com.lorlezo.module_tiku_online.fragment.hospital_exam.BaseHEQMaterialFragment
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.lorlezo.module_tiku_online.presenter.hospital_exam.HEChoicePresenter
import com.lorlezo.module_tiku_online.widget.detail.HEExplainLayout
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_h_e_choice_question.*

import java.lang.ref.WeakReference

class HEChoiceFragment : BaseHEQMaterialFragment<String, HEChoiceContract.View, HEChoiceContract.Presenter>()
        , HEChoiceContract.View {

    companion object {
        /**
         * Stores the position under "position", which currentPosition reads back; a fragment
         * without arguments reports 0.
         */
        fun getInstance(pos: Int): HEChoiceFragment {
            val fragment = HEChoiceFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created only in initView when bean is non-null; showOption and setFontSize use it, so they
     * depend on initView having run with a bean.
     */
    lateinit var optionAdapter: TiKuOptionsAdapter
    val mPresenter = HEChoicePresenter()
    /**
     * The pending text listener, kept so it can be removed before a new one is added, once it has
     * fired, and in onDestroyView.
     */
    private var contentGLis: ContentGlobalLayoutListener? = null
    override fun initQuestionLayoutId(): Int = R.layout.fragment_h_e_choice_question

    override val currentPosition: Int get() = arguments?.getInt("position") ?: 0

    /**
     * The adapter is created and attached before refreshData, because the presenter's callbacks
     * (showOption) write into optionAdapter.
     */
    override fun initView() {
        super.initView()
        explain_layout?.lifecycleAdd(this)
        bean?.let {
            optionAdapter = TiKuOptionsAdapter()
            recyclerView?.linear()?.adapter(optionAdapter)
            setListener()
            mPresenter.refreshData(position, it, _getIsReview())
        }
    }

    private fun setListener() {
        tv_submit?.clickWithTrigger {
            bean?.let { mPresenter.submitAnswer(it, viewModel!!) }
        }
        // Tapping play hides the cover image, the cover overlay and the button, then hands
        // rl_player_top to explain_layout to host playback.
        tv_play_top?.clickWithTrigger {
            iv_video_top?.gone()
            iv_video_top_cover?.gone()
            tv_play_top?.gone()
            rl_player_top?.let { explain_layout?.playTopLayout(it, bean) }
        }
        // When the explanation video reports playback and the top area is shown, the cover and
        // play button come back and the reported view is detached from rl_player_top; indexOfChild
        // returns -1 when it is not a child there, so nothing is removed then.
        explain_layout?.setExplainVideoPlayListener {
            if (rl_player_top?.visibility == View.VISIBLE) {
                iv_video_top?.visible()
                iv_video_top_cover?.visible()
                tv_play_top?.visible()
                if ((rl_player_top?.indexOfChild(it) ?: -1) != -1) {
                    rl_player_top?.removeView(it)
                }
            }
        }
    }

    /**
     * Only the newest content may be applied, so the previous listener is removed before the new
     * one is registered.
     */
    override fun showContent(content: String) {
        contentGLis?.let { tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        val contentGlobalLayoutListener = ContentGlobalLayoutListener(this, content)
        contentGLis = contentGlobalLayoutListener
        tv_question_title?.viewTreeObserver?.addOnGlobalLayoutListener(contentGlobalLayoutListener)
    }

    fun changeGlobalContent(content: String) {
        tv_question_title?.let {
            //移除GlobalLayoutListener
            if (contentGLis != null) {
                // Removing the listener here makes the formatting run once per showContent call
                // instead of on every later layout pass.
                it.viewTreeObserver?.removeOnGlobalLayoutListener(contentGLis)
            }
            val spanStr = SpannableStringBuilder(content)
            // LatexUtil formats against the view's current width, which is why this runs from a
            // layout callback rather than directly in showContent.
            it.text = LatexUtil.formatText((mActivity as Context), content, spanStr, bean?.latex_data, it.width)
            it.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    override fun showTopVideoLayout(mediaImg: String) {
        rl_player_top?.visible()
        iv_video_top?.let {
            GlideApp.with(it)
                    .load(mediaImg)
                    .apply(GlideHelp.caseVideoDefault())
                    .into(it)
        }
        var layoutParams: LinearLayout.LayoutParams? = null
        if (rl_player_top?.layoutParams is LinearLayout.LayoutParams) {
            layoutParams = rl_player_top.layoutParams as LinearLayout.LayoutParams
        }
        // Height follows a 345:190 ratio of screen width minus 30dp; e.g. width 1080 with
        // dp2px(30f)=90 gives 990*190/345 = 545 after integer division.
        layoutParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
        rl_player_top?.layoutParams = layoutParams
    }

    override fun hideTopVideoLayout() {
        rl_player_top?.gone()
    }

    override fun hideSubmitBtn() {
        tv_submit?.gone()
    }

    override fun showTitleImage(titleImg: String, isBig: Boolean) {
        tv_question_title_img?.let {
            if (!isBig) {
                // Uses the smaller of width and height minus 40dp, so the image also fits in
                // landscape; for 1080x2160 at density 3 that is min(960, 2040) = 960.
                val width = Math.min(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f),
                        ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(40f))
                val layoutParams = it.layoutParams
                layoutParams?.width = width
                if (layoutParams != null) {
                    it.layoutParams = layoutParams
                }
            }
            // The large-picture URL is computed off the main thread and loaded on it; if the
            // mapping fails, the original titleImg is loaded instead. The subscription is
            // registered through addDispose.
            addDispose(Observable.just(titleImg).map { imgUrl ->
                ImageShowUtils.getBigPic(imgUrl)
            }.ioToMainThread()
                    .subscribe({ url ->
                        it.load2(url)
                    }, { _ ->
                        it.load2(titleImg)
                    })
            )
            it.visibility = View.VISIBLE
            it.applyNightMode()
            // The preview opens the original titleImg, not the URL from getBigPic.
            it.clickWithTrigger { view ->
                ConvertImgUtils.showPreviewImg(mActivity as Context, view, titleImg)
            }
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img?.let {
            it.visibility = View.GONE
            // Replaces the click handler with a no-op, so a hidden image no longer opens the
            // preview.
            it.setOnClickListener { }
        }
    }

    override fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>) {
        viewModel?.let { vm ->
            val change = vm.change.value?:1f
            val isSee = _getIsSee()
            val isReview = vm.isReview
            val exam = vm.isExam
            optionAdapter.setData(userAnswer,
                    answer,
                    change,
                    isSee,
                    isReview,
                    exam,
                    options as MutableList<OptionBean>, bean?.latex_data?:ArrayList())
            changeCommitBtnStatus()
            optionAdapter.setOnItemClickListener { adapter, _, position ->
                if (vm.isReview) {

                } else {
                    // Positions at or beyond options.size (adapter items other than options) are
                    // ignored.
                    if (position < options.size) {//忽略选项范围之外的点击
                        if (bean?.question_id != null) {
                            // Types "2" and "8" toggle: null or "2" becomes "1", and "1" becomes
                            // "2"; several options can stay selected.
                            if (bean?.type == "2" || bean?.type == "8") {
                                if (options[position].isSelect == null || options[position].isSelect == "2") {
                                    options[position].isSelect = "1"
                                } else {
                                    options[position].isSelect = "2"
                                }
                                adapter.notifyDataSetChanged()
                                changeCommitBtnStatus()
                            } else {
                                // Other types clear every option, select the tapped one and
                                // advance at once through checkNext; the submit button color is
                                // not updated on this path.
                                for (o in options) {
                                    o.isSelect = "2"
                                }
                                options[position].isSelect = "1"
                                adapter.notifyDataSetChanged()
                                checkNext()
                            }
                        }
                    }
                }
            }
            // A long press clears the pressed option and returns true to consume the event; in
            // review mode or without question_id it returns false.
            optionAdapter.setOnItemLongClickListener { _, _, position ->
                if (_getIsReview()) {
                    false
                } else {
                    if (bean?.question_id == null){
                        false
                    }else{
                        optionAdapter.data[position].isSelect = "2"
                        optionAdapter.notifyDataSetChanged()
                        changeCommitBtnStatus()
                        true
                    }
                }
            }
        }
    }

    /**
     * Hides the submit button and reuses an already initialized explanation layout via reload
     * instead of calling init again.
     */
    override fun showExplain(bean: QuestionBean) {
        explain_layout?.visible()
        hideSubmitBtn()
        if (explain_layout != null && explain_layout.isInit) {
            explain_layout.reload()
        } else {
            explain_layout?.init(position, bean)
        }
    }

    override fun hideExplain() {
        explain_layout?.gone()
    }

    override fun checkNext() {
        if (viewModel != null) {
            // _onNext runs 50 ms later on the UI thread; the wait is registered with addDispose
            // like other subscriptions.
            addDispose(waitMillsUI(50) {
                uiThread {
                    _onNext()
                }
            })
        }
    }

    override fun reload() {
        bean?.let {
            mPresenter.refreshData(position, it, _getIsReview())
        }
    }

    /**
     * The button shows the selected style when DetailUtils.getAnswer on the options gives a
     * non-empty answer; with no option list nothing changes.
     */
    private fun changeCommitBtnStatus() {
        bean?.option?.let {
            if (DetailUtils.getAnswer(it).checkNotEmpty()) {
                tv_submit?.let { t ->
                    t.background =
                            SkinManager.get().getDrawable(R.drawable.questions_submit_answer_select_bg)
                    t.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                }
            } else {
                tv_submit?.let { t ->
                    t.background =
                            SkinManager.get().getDrawable(R.drawable.questions_submit_answer_bg)
                    t.setTextColor(SkinManager.get().getColor(R.color.color_999999))
                }
            }
        }
    }

    override fun onNightModeChanged(isNight: Boolean) {
        explain_layout?.onNightModeChanged(isNight)
    }

    override fun onFontSizeChanged(rate: Float) {
        setFontSize(rate)
    }

    /**
     * Base sizes 16 and 15 are scaled, so change 1.2 gives 19.2 for the title and 18 for the
     * button.
     */
    override fun setFontSize(change: Float) {
        tv_question_title?.setTextSize(16 * change)
        tv_submit?.textSize = 15 * change
        explain_layout?.setFontSize(change)
        optionAdapter.applyFontSizeChange(change)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        explain_layout?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The height is recomputed after the next layout so ScreenUtils reports the width for the new
     * orientation; the listener removes itself on first call, so it runs once. A dead observer
     * falls back to post. Full-screen playback keeps its size.
     */
    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        if (explain_layout != null) {
            rl_player_top?.let { rl ->
                if (rl.viewTreeObserver.isAlive) {
                    rl.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            rl.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                if (!playerScreenModeFull) {
                                    var layoutParams: LinearLayout.LayoutParams? = null
                                    if (rl.layoutParams is LinearLayout.LayoutParams) {
                                        layoutParams = rl.layoutParams as LinearLayout.LayoutParams
                                    }
                                    layoutParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                                    rl.layoutParams = layoutParams
                                }
                            }
                        }

                    })
                } else {
                    rl.post {
                        uiThread {
                            if (!playerScreenModeFull) {
                                var layoutParams: LinearLayout.LayoutParams? = null
                                if (rl.layoutParams is LinearLayout.LayoutParams) {
                                    layoutParams = rl.layoutParams as LinearLayout.LayoutParams
                                }
                                layoutParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                                rl.layoutParams = layoutParams
                            }
                        }
                    }
                }
            }
            explain_layout?.onChangeConfiguration(isPortrait, isReverse)
        }
    }

    override val playerScreenModeFull: Boolean get() = explain_layout?.getPlayerScreenModeFull() ?: false

    /**
     * On pause the cover and play button return and VideoPlayer children are taken out of the top
     * container.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        if (rl_player_top?.visibility == View.VISIBLE) {
            iv_video_top?.visible()
            iv_video_top_cover?.visible()
            tv_play_top?.visible()
            val childCount = rl_player_top.childCount
            for (i in 0 until childCount) {
                val childAt = rl_player_top.getChildAt(i)
                if (childAt is VideoPlayer) {
                    rl_player_top.removeView(childAt)
                }
            }
        }
    }

    /**
     * The pending listener is removed before the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        if (contentGLis != null) {
            tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(contentGLis)
        }
        super.onDestroyView()
    }

    override fun getPresenter(): IPresenter<HEChoiceContract.View> = mPresenter

    /**
     * Holds the fragment weakly, so a listener still registered on the title's tree observer does
     * not keep the fragment alive.
     */
    private class ContentGlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        val weak: WeakReference<HEChoiceFragment>
        var content: String

        constructor(fg: HEChoiceFragment, content: String){
            this.weak = WeakReference(fg)
            this.content = content
        }

        /**
         * Does nothing once the fragment has been collected; otherwise changeGlobalContent applies
         * the text and removes the current listener.
         */
        override fun onGlobalLayout() {
            if (weak.get() != null) {
                weak.get()?.changeGlobalContent(content)
            }
        }

    }

}
