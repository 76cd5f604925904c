/*
 * Shows one fill-in-the-blank question inside the hospital exam pager: the question HTML in a
 * WebView, an optional title image, an optional top video and an explanation layout.
 * HEFillBlanksPresenter drives the screen by calling back into the contract View methods here, and
 * the user's actions are sent back through mPresenter. The question bean, viewModel and position
 * come from BaseHEQMaterialFragment and are shared by most methods. Typed answers go through an
 * edit/confirm toggle, and only a confirmed edit writes the text into bean.answer_text.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam.child

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.hospital_exam.HEFillBlanksContract
import com.lorlezo.module_tiku_online.fragment.hospital_exam.BaseHEQMaterialFragment
import com.lorlezo.module_tiku_online.presenter.hospital_exam.HEFillBlanksPresenter

import io.reactivex.Observable
import kotlin.math.min
import kotlinx.android.synthetic.main.fragment_h_e_fill_blanks_question.*

class HEFillBlanksFragment :
    BaseHEQMaterialFragment<String, HEFillBlanksContract.View, HEFillBlanksContract.Presenter>(),
    HEFillBlanksContract.View {


    companion object {
        /**
         * The position is stored under the "position" key, which currentPosition reads back.
         */
        fun getInstance(pos: Int): HEFillBlanksFragment {
            val fragment = HEFillBlanksFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    // One presenter per fragment; getPresenter returns this same instance, and the methods below
    // call it directly.
    val mPresenter = HEFillBlanksPresenter()
    override fun getPresenter(): IPresenter<HEFillBlanksContract.View> {
        return mPresenter
    }

    override fun initQuestionLayoutId() = R.layout.fragment_h_e_fill_blanks_question

    // Read on every access, so a fragment created without arguments or without the key reports
    // position 0.
    override val currentPosition: Int get() {
        return arguments?.getInt("position", 0) ?: 0
    }

    // Listeners and the first refreshData are only set up when a bean exists; with a null bean the
    // question is never loaded.
    override fun initView() {
        super.initView()
        explain_layout?.lifecycleAdd(this)
        // Color 0 is fully transparent, so the page background shows through the WebView.
        web_view?.setBackgroundColor(0)
        bean?.let {
            addListener()
            mPresenter.refreshData(position, it, _getIsReview())
        }
        viewModel?.currentPosition?.observe(viewLifecycleOwner) {
            if (it == position) {
            } else {
            }
        }
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not start.
        web_view?.setOnLongClickListener {
            return@setOnLongClickListener true
        }

    }

    fun addListener() {
        // Tapping play hides the thumbnail, cover and play label and hands the top container to
        // explain_layout, which plays the video inside it.
        tv_play_top?.clickWithTrigger {
            iv_video_top?.gone()
            iv_video_top_cover?.gone()
            tv_play_top?.gone()
            rl_player_top?.let {
                explain_layout?.playTopLayout(it, bean)
            }
        }
        // When the explanation video starts, the top thumbnail comes back and the player view is
        // taken out of the top container if it sits there, so the video plays in one place only.
        explain_layout?.setExplainVideoPlayListener {
            iv_video_top?.visible()
            iv_video_top_cover?.visible()
            tv_play_top?.visible()
            if (rl_player_top?.indexOfChild(it) != -1) {
                rl_player_top?.removeView(it)
            }
        }
        // The presenter decides whether this tap opens or confirms the edit.
        rb_answer_edit.clickWithTrigger {
            mPresenter.changeEnterAnswerStatus()
        }
    }

    override fun onFontSizeChanged(fontChange: Float) {
        web_view?.settings?.setBuiltInZoomControls(true)
        // textZoom is a percentage, so a factor of 1.5 becomes 150.
        val text = (fontChange * 100).toInt()
        web_view?.settings?.textZoom = text
        explain_layout?.setFontSize(fontChange)
    }

    override fun onNightModeChanged(isNight: Boolean) {
        // Night mode is applied by rebuilding the question content through refreshData.
        reload()
    }

    override fun showContent(content: String) {
        // With a null base URL, relative links in the HTML are not resolved against any host.
        web_view?.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    override fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>) {

    }

    // Differs from showFillInTypeLayout only in hiding the enter-answer row. Both refresh the
    // answer title using the review flag.
    override fun hideFillInTypeLayout() {
        bean?.let {
            mPresenter.showAnswerTitle(it, viewModel?.isReview == true)
            web_view?.visible()
            xll_enter_answer_layout.gone()
        }
    }

    override fun showFillInTypeLayout() {
        bean?.let {
            mPresenter.showAnswerTitle(it, viewModel?.isReview == true)
            web_view?.visible()
            xll_enter_answer_layout.visible()
        }
    }

    override fun showTopVideoLayout(mediaImg: String) {
        rl_player_top?.visible()

        iv_video_top?.let {
            GlideApp.with(it).load(mediaImg)
                .apply(GlideHelp.caseVideoDefault())
                .into(it)
        }
        var params = rl_player_top?.layoutParams as? LinearLayout.LayoutParams
        // The height keeps a 345:190 ratio of the width minus 30dp. For example, a 1080px screen
        // at density 3 gives (1080-90)*190/345 = 545px. Multiplying before dividing keeps integer
        // precision.
        params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345;
        rl_player_top?.layoutParams = params
    }

    override fun hideTopVideoLayout() {
        rl_player_top?.gone()
    }

    // The EditText must be made focusable before requestFocus, which does nothing on an
    // unfocusable view. The keyboard is shown after that.
    override fun showEnterAnswerYes() {
        rb_answer_edit.text = "确定"
        ll_answer_des.gone()
        et_enter_answer.visible()
        et_enter_answer.isFocusable = true
        et_enter_answer.isFocusableInTouchMode = true
        et_enter_answer.requestFocus()
        KeyboardUtils.showSoftInput(et_enter_answer)
    }

    // The text is read and trimmed before focus is cleared. It is saved only when needSaveText is
    // set, and an empty answer brings back the description row instead of a blank field.
    override fun showEnterAnswerNo(needSaveText: Boolean) {
        rb_answer_edit.text = "编辑"
        et_enter_answer.isFocusable = false
        et_enter_answer.isFocusableInTouchMode = false
        val text = et_enter_answer.text.toString().trim()
        et_enter_answer.clearFocus()
        KeyboardUtils.hideSoftInput(mActivity)
        if (needSaveText) {
            bean?.let {
                it.answer_text = text
            }
        }
        if (text.isEmpty()) {
            ll_answer_des.visible()
            et_enter_answer.gone()
        }
    }

    override fun changeEnterAnswer(text: String) {
        // Restores a stored answer and shows the field in place of the description row.
        et_enter_answer.setText(text)
        ll_answer_des.gone()
        et_enter_answer.visible()
    }

    override fun showTitleImage(titleImg: String, isBig: Boolean) {
        tv_question_title_img?.let { imageView ->
            titleImg?.let {
                // Small images are sized to the shorter screen side minus 40dp so they fit in
                // either orientation. For example, 1080x2340 at density 3 gives min(960, 2220) =
                // 960px.
                if (!isBig) {
                    val screenWith =
                        (min(
                            (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f)),
                            (ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(40f))
                        ))
                    val imageLp: ViewGroup.LayoutParams? = imageView.layoutParams
                    if (imageLp != null) {
                        imageLp.width = screenWith
                        imageView.layoutParams = imageLp
                    }
                }
                //获取到大图标记
                addDispose(
                    Observable.just(it)
                        .map {
                            // The large-image URL is looked up off the main thread. If the lookup
                            // fails, the original URL is loaded instead.
                            ImageShowUtils.getBigPic(it)
                        }
                        .ioToMainThread()
                        .subscribe({ bigUrl ->
                            imageView.load2(bigUrl)
                        }, { _ ->
                            imageView.load2(it)
                        })
                )
                imageView?.visibility = View.VISIBLE
                imageView.applyNightMode()
                imageView?.clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(
                        mActivity,
                        it,
                        titleImg
                    )
                }
            }
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img?.visibility = View.GONE
    }

    override fun checkNext() {
        // Automatic advance happens only in exam mode.
        if (viewModel?.isExam == true) {
            _onNext()
        }
    }

    override fun reload() {
        bean?.let {
            mPresenter.refreshData(position, it, _getIsReview())
        }
    }

    override fun addRightWrongAnswer(index: Int) {
        // Every option is marked "2" and the option at index is then marked "1". An out-of-range
        // index leaves all options at "2", but the answer is still submitted.
        bean?.let { bean ->
            bean.option?.let { option ->
                option.forEach {
                    it.isSelect = "2"
                }
                option.getOrNull(index)?.let {
                    it.isSelect = "1"
                }
                bean?.let {
                    mPresenter.submitAnswer(it, viewModel!!)
                }
            }
        }
    }

    override fun showExplain(bean: QuestionBean) {
        // The explanation is initialised once and reloaded on later calls.
        if (explain_layout?.isInit == true) {
            explain_layout?.reload()
        } else {
            explain_layout?.init(position, bean, true, false)
        }
        explain_layout?.visibility = View.VISIBLE
    }

    override fun hideExplain() {
        explain_layout?.visibility = View.GONE
    }

    // Reports false when the explanation layout is absent.
    override val playerScreenModeFull get() = explain_layout?.getPlayerScreenModeFull() ?: false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwarded so the explanation layout can react when this page is shown or hidden.
        explain_layout?.setUserVisibleHint(isVisibleToUser)
    }

    override fun setFontSize(change: Float) {

    }

    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        // The top player is resized only after the next layout pass, when the screen width
        // reflects the new orientation. The listener removes itself so the resize runs once.
        if (explain_layout != null) {
            rl_player_top?.let { playerLayout ->
                val viewTreeObserver = playerLayout.viewTreeObserver
                //监听控件属性改变变化
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            playerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                // Resizing is skipped while the player is full screen, so the
                                // fixed ratio does not shrink it.
                                if (!playerScreenModeFull) {
                                    var params = playerLayout.layoutParams as? LinearLayout.LayoutParams
                                    params?.height =
                                        (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345;
                                    playerLayout.layoutParams = params
                                }
                            }
                        }
                    })
                } else {
                    // If the observer is no longer alive, the resize is posted to the view's queue
                    // instead.
                    playerLayout.post(object : Runnable {
                        override fun run() {
                            uiThread {
                                if (!playerScreenModeFull) {
                                    var params = playerLayout.layoutParams as? LinearLayout.LayoutParams
                                    params?.height =
                                        (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345;
                                    playerLayout.layoutParams = params
                                }
                            }
                        }

                    })
                }
            }

            // The explanation layout receives the orientation change after the top player resize
            // is scheduled.
            explain_layout?.onChangeConfiguration(isPortrait, isReverse)
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // On pause, a visible top player gets its thumbnail and play label back, and any
        // VideoPlayer child is removed from the container.
        if (rl_player_top?.visibility == View.VISIBLE) {
            iv_video_top?.visible()
            iv_video_top_cover?.visible()
            tv_play_top?.visible()
            rl_player_top?.let {
                for (index in 0 until it.childCount) {
                    if (it.getChildAt(index) is VideoPlayer) {
                        val view = it.getChildAt(index)
                        it.removeView(view)
                    }
                }
            }
        }
    }

}
