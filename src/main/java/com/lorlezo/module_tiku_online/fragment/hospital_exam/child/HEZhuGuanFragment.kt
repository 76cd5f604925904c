/*
 * Shows one subjective question page: the presenter loads the question bean and calls back the
 * show and hide methods here to toggle the video, answer, explain and title views. initView must
 * run first, since it builds the span creator, wires listeners and starts refreshData. Answer
 * editing is a round trip: the edit button asks the presenter to flip state, which lands in
 * showEnterAnswerYes or showEnterAnswerNo. Title text is rendered only after a global layout pass,
 * because LaTeX formatting needs the measured width. The top video thumbnail is swapped for a live
 * player on tap and restored on pause.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam.child

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.hospital_exam.HEZhuguanContract
import com.lorlezo.module_tiku_online.fragment.hospital_exam.BaseHEQMaterialFragment
import com.lorlezo.module_tiku_online.presenter.hospital_exam.HEZhuguanPresenter
import com.lorlezo.module_tiku_online.widget.detail.ExplainSpanCreator
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_h_e_zhuguan_question.view.*

import java.lang.ref.WeakReference

/**
 * 主观题
 */
class HEZhuGuanFragment : BaseHEQMaterialFragment<String, HEZhuguanContract.View, HEZhuguanContract.Presenter>(), HEZhuguanContract.View {

    var explainSpanCreator: ExplainSpanCreator? = null
    val mPresenter = HEZhuguanPresenter()
    override fun getPresenter(): IPresenter<HEZhuguanContract.View> {
        return mPresenter
    }

    override fun initQuestionLayoutId(): Int {
        return R.layout.fragment_h_e_zhuguan_question
    }

    /**
     * Position comes from the arguments set in getInstance; it falls back to 0 when arguments or
     * the key are absent.
     */
    override val currentPosition: Int get() {
        return arguments?.getInt("position", 0) ?: 0
    }

    override fun initView() {
        super.initView()
        // Registers the fragment with the explain layout before refreshData runs, so the layout is
        // bound before the presenter calls showExplain.
        requireView()?.explain_layout?.lifecycleAdd(this)
        bean?.run {
            explainSpanCreator = ExplainSpanCreator(getMActivity() as AppCompatActivity)
            addListener()
            // Runs only when a bean exists; the presenter answers through the View callbacks
            // below. reload repeats this same call.
            mPresenter.refreshData(position, this, _getIsReview())
        }
    }

    private fun addListener() {
        // Hides the thumbnail, cover and play button, then gives the top container and bean to the
        // explain layout to host the player.
        requireView()?.tv_play_top?.clickWithTrigger {
            requireView()?.iv_video_top?.gone()
            requireView()?.iv_video_top_cover?.gone()
            requireView()?.tv_play_top?.gone()
            requireView()?.rl_player_top?.run {
                requireView()?.explain_layout?.playTopLayout(this, bean)
            }
        }
        // Undoes the tap above when the explain layout reports a player: the placeholders return
        // and the player is detached from the top container. indexOfChild returns -1 when the
        // player is not a child, so removal is skipped then.
        requireView()?.explain_layout?.setExplainVideoPlayListener { player ->
            requireView()?.iv_video_top?.visible()
            requireView()?.iv_video_top_cover?.visible()
            requireView()?.tv_play_top?.visible()
            if (requireView()?.rl_player_top?.indexOfChild(player) != -1) {
                requireView()?.rl_player_top?.removeView(player)
            }
        }
        // The button changes no views itself; it delegates the state switch to the presenter.
        requireView()?.rb_answer_edit?.clickWithTrigger {
            mPresenter.changeEnterAnswerStatus()
        }
    }

    override fun onFontSizeChanged(rate: Float) {
        // Base size is 16 scaled by rate, e.g. rate 1.25 gives a 20 title.
        requireView()?.tv_question_title?.textSize = 16.0f * rate
        requireView()?.explain_layout?.setFontSize(rate)
    }

    override fun setFontSize(change: Float) {

    }

    override fun onNightModeChanged(isNight: Boolean) {

    }

    override fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>) {

    }

    override fun showTopVideoLayout(mediaImg: String) {
        requireView()?.rl_player_top?.visible()
        requireView()?.iv_video_top?.run {
            GlideApp.with(this)
                    .load(mediaImg)
                    .apply(GlideHelp.caseVideoDefault())
                    .into(this)
        }
        val lp = requireView()?.rl_player_top?.layoutParams as? LinearLayout.LayoutParams
        // Keeps a 345:190 aspect over the width minus 30dp of margins, with integer division: on a
        // 1080px screen at density 3, (1080 - 90) * 190 / 345 = 545px.
        lp?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
        requireView()?.rl_player_top?.layoutParams = lp
    }

    override fun hideTopVideoLayout() {
        requireView()?.rl_player_top?.gone()
    }

    override fun hideFillInTypeLayout() {
        requireView()?.xll_enter_answer_layout?.gone()
    }

    override fun showFillInTypeLayout() {
        requireView()?.xll_enter_answer_layout?.visible()
    }

    /**
     * Enters edit mode. Focusability is switched back on here because showEnterAnswerNo turns it
     * off, so requestFocus and the soft keyboard would otherwise not work.
     */
    override fun showEnterAnswerYes() {
        requireView()?.rb_answer_edit?.text = "确定"
        requireView()?.ll_answer_des?.gone()
        requireView()?.et_enter_answer?.run {
            visible()
            requireView()?.et_enter_answer?.isFocusable = true
            requireView()?.et_enter_answer?.isFocusableInTouchMode = true
            requireView()?.et_enter_answer?.requestFocus()
            KeyboardUtils.showSoftInput(this)
        }
    }

    /**
     * Leaves edit mode and hides the keyboard. The trimmed text is stored in bean.answer_text only
     * when needSaveText is true. An empty result shows the description placeholder instead of the
     * field. If the field is missing, answer is null and nothing is toggled.
     */
    override fun showEnterAnswerNo(needSaveText:Boolean) {
        requireView()?.rb_answer_edit?.text = "编辑"
        val answer = requireView()?.et_enter_answer?.let {
            it.isFocusable = false
            it.isFocusableInTouchMode = false
            val result =  it.text.toString().trim()
            it.clearFocus()
            KeyboardUtils.hideSoftInput(getMActivity() as Activity)
            if (needSaveText){
                bean?.answer_text = result
            }
            result
        }
        if (answer?.isEmpty() == true){
            requireView()?.ll_answer_des?.visible()
            requireView()?.et_enter_answer?.gone()
        }
    }

    /**
     * Filling in text always shows the field and hides the placeholder, even for empty text.
     */
    override fun changeEnterAnswer(text: String) {
        requireView()?.et_enter_answer?.setText(text)
        requireView()?.ll_answer_des?.gone()
        requireView()?.et_enter_answer?.visible()
    }

    /**
     * Holds the single pending title listener so it can be removed by the next showContent, by its
     * own first callback or by onDestroyView.
     */
    private var contentGLis: ContentGlobalLayoutListener? = null
    override fun showContent(content: String) {
        // Drops any earlier pending listener, so an older content string cannot overwrite a newer
        // one when layout finally happens.
        contentGLis?.let { requireView().tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        contentGLis = ContentGlobalLayoutListener(this, content)
        requireView()?.tv_question_title?.let {
            val vto = it.viewTreeObserver
            if (vto != null) {
                vto.addOnGlobalLayoutListener(contentGLis)
            }
        }
    }
    /**
     * Keeps only a weak reference, so a listener left on the view tree does not keep the fragment
     * alive; once the fragment is collected the callback does nothing.
     */
    private class ContentGlobalLayoutListener(fg:HEZhuGuanFragment,var content: String): ViewTreeObserver.OnGlobalLayoutListener{
        val weak:WeakReference<HEZhuGuanFragment> = WeakReference(fg)
        override fun onGlobalLayout() {
            weak.get()?.changeGlobalContent(content)
        }
    }

    /**
     * Removes the listener before rendering, so the text is formatted once per showContent call
     * instead of on every layout pass. width is read here because it is only valid after
     * measurement; before that it is 0.
     */
    fun changeGlobalContent(content: String) {
        requireView()?.tv_question_title?.run {
            if (contentGLis != null) {
                val vto = viewTreeObserver
                if (vto != null) {
                    vto.removeOnGlobalLayoutListener(contentGLis)
                }
            }
            text = LatexUtil.formatText(getMActivity() as Context, content, SpannableStringBuilder(content), bean?.latex_data, this.width)
            movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    override fun showExplain(bean: QuestionBean) {
        // The explain layout is initialised once with this position and bean; later calls only
        // reload it.
        if (requireView()?.explain_layout?.isInit == true){
            requireView()?.explain_layout?.reload()
        }else{
            requireView()?.explain_layout?.init(position, bean,true,false)
        }
        requireView()?.explain_layout?.visibility = View.VISIBLE
    }

    override fun checkNext() {
        // Auto-advance happens only in exam mode; otherwise the user stays on the page.
        if (viewModel?.isExam == true) {
            _onNext()
        }
    }

    override val playerScreenModeFull: Boolean get() {
        // Reports false when the explain layout is absent.
        return requireView()?.explain_layout?.getPlayerScreenModeFull()?:false
    }

    /**
     * Runs only when the explain layout exists. The top container is resized after the next
     * layout, since the screen width changes on rotation. The resize is skipped while the player
     * is full screen.
     */
    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        if (requireView()?.explain_layout != null) {
            requireView()?.rl_player_top?.run {
                val view = this
                val vto = viewTreeObserver
                // Resize the top player once the layout has been measured
                if (vto.isAlive) {
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removes itself first so the resize runs once per configuration
                            // change.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                if (!playerScreenModeFull) {
                                    val lp = view.layoutParams as? LinearLayout.LayoutParams
                                    lp?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                                    view.layoutParams = lp
                                }
                            }
                        }
                    })
                }else{
                    // If the observer is no longer alive, post to the view's queue instead, with
                    // the same resize rule.
                    post {
                        uiThread {
                            if (!playerScreenModeFull) {
                                val lp = view.layoutParams as? LinearLayout.LayoutParams
                                lp?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                                view.layoutParams = lp
                            }
                        }
                    }
                }
            }
            // The explain layout is told of the change after the resize is scheduled.
            requireView()?.explain_layout?.onChangeConfiguration(isPortrait, isReverse)
        }
    }

    override fun showTitleImage(titleImg: String, isBig: Boolean) {
        requireView()?.tv_question_title_img?.let {
            if (titleImg != null) {
                if (!isBig) {
                    // Small images take the smaller of the app screen width and height minus 40dp,
                    // so they fit in landscape too; big images keep their layout width.
                    val minSize = Math.min(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f), ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(40f))
                    it.layoutParams?.run {
                        width = minSize
                        it.layoutParams = this
                    }
                }
                it.visibility = View.VISIBLE
                it.applyNightMode()
                // Tapping opens a full preview of the same image URL.
                it.clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(getMActivity() as Context, it, titleImg)
                }
            }
        }
    }

    override fun hideTitleImage() {
        requireView()?.tv_question_title_img?.visibility = View.GONE
    }

    override fun addRightWrongAnswer(index: Int) {
        // Marks every option "2", then the one at index "1". getOrNull leaves all options at "2"
        // when index is out of range. Submission needs viewModel to be non-null.
        bean?.option?.run {
            for (optionBean in this) {
                optionBean.isSelect = "2"
            }
            getOrNull(index)?.run {
                isSelect = "1"
            }
            bean?.run {
                mPresenter.submitAnswer(this, viewModel!!)
            }
        }
    }

    override fun hideExplain() {
        requireView()?.explain_layout?.visibility = View.GONE
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwards the visibility hint so the explain layout can react when paging away.
        requireView()?.explain_layout?.setUserVisibleHint(isVisibleToUser)
    }

    override fun reload() {
        bean?.run {
            mPresenter.refreshData(position, this, _getIsReview())
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Acts only when the top container is visible: the placeholders are restored and
        // VideoPlayer children are detached, leaving the page as it was before the play tap.
        requireView()?.rl_player_top?.run {
            if (visibility == View.VISIBLE) {
                requireView()?.iv_video_top?.visible()
                requireView()?.iv_video_top_cover?.visible()
                requireView()?.tv_play_top?.visible()
                for (index in 0 until this.childCount) {
                    val view = getChildAt(index)
                    if (view is VideoPlayer) {
                        removeView(view)
                    }
                }
            }
        }
    }

    /**
     * Together these route a picked image path to a one-shot callback.
     */
    private var isNoteSelectPhoto = false
    private var noteImgResult: ((String) -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 1202 with RESULT_OK. Only the first picked path is used and
        // the callback is cleared after one use. An empty list shows the "图片选择失败" toast.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val pathList = Matisse.obtainPathResult(data)
            if (pathList.size > 0) {
                if (isNoteSelectPhoto) {
                    noteImgResult?.invoke(pathList[0])
                    noteImgResult = null
                }
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    companion object {
        /**
         * Stores the position in the arguments so currentPosition can read it back after the
         * fragment is recreated.
         */
        fun getInstance(pos: Int): HEZhuGuanFragment {
            val fg = HEZhuGuanFragment()
            fg.arguments = Bundle().apply {
                putInt("position", pos)
            }
            return fg
        }
    }

    override fun onDestroyView() {
        // Detaches a still-pending title listener before the view is torn down, so it cannot fire
        // on a destroyed view.
        if (contentGLis != null) {
            requireView()?.tv_question_title?.let {
                val vto = it.viewTreeObserver
                if (vto != null) {
                    vto.removeOnGlobalLayoutListener(contentGLis)
                }
            }
        }
        super.onDestroyView()
    }

}
