/*
 * Shows one choice question in a man-machine dialogue test, taken from the activity-scoped
 * MMTQuestionViewModel list at the index passed in the arguments. initView resolves the question
 * bean, sets up the options list and hands the bean to the presenter, which then calls back into
 * the View methods to fill in the position, title, image, video entry and options. The title is
 * formatted only after a layout pass through a global layout listener, because the formatting
 * needs the view's real width. Option taps change each OptionBean's isSelect flag, with "1"
 * meaning selected and "2" meaning not selected.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.MMTOptionsAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTChoiceQuestionContract
import com.lorlezo.module_tiku_online.presenter.MMTChoiceQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.MMTQuestionViewModel

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_mmt_choice_question.*

import java.lang.ref.WeakReference

import kotlin.math.min

/**
 * 人机对话选择题的fragment
 */
class MMTChoiceQuestionFragment : RealVisibleHintBaseFragment<String,
        MMTChoiceQuestionContract.View,
        MMTChoiceQuestionContract.Presenter>(), MMTChoiceQuestionContract.View {
    /**
     * 题目在列表中的位置 从0-n
     */
    var position: Int = 0
    /**
     * Question type. It is overwritten from the arguments and passed to both the presenter and the
     * options adapter.
     */
    var type: Int = 1
    /**
     * Assigned only when a bean is found in initView, so showOption must not run unless
     * refreshData was called.
     */
    lateinit var optionAdapter: MMTOptionsAdapter
    val mPresenter = MMTChoiceQuestionPresenter()
    override fun getPresenter(): IPresenter<MMTChoiceQuestionContract.View> {
        return mPresenter
    }

    /**
     * Scoped to the activity, so every question fragment shares the same question list and the
     * same font scale in change.
     */
    var viewModel: MMTQuestionViewModel? = null
    /**
     * The listener that is currently registered, kept so it can be removed before another is added
     * and when the view is destroyed.
     */
    private var contentGLis: ContentGlobalLayoutListener? = null

    companion object {
        /**
         * The bundle keys here must match the ones initView reads.
         */
        fun getInstance(pos: Int, type: Int): MMTChoiceQuestionFragment {
            val fragment = MMTChoiceQuestionFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    var bean: QuestionBean? = null
    override fun initLayoutId(): Int {
        return R.layout.fragment_mmt_choice_question
    }

    override fun initView() {
        super.initView()
        this.arguments?.let {
            position = it.getInt("position", 0)
            type = it.getInt("type", 1)
        }
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(MMTQuestionViewModel::class.java)
        // If the list is null or shorter than position, bean stays null and no adapter, presenter
        // call or click handler is set up.
        if (viewModel?.list != null && viewModel?.list!!.size > position) {
            bean = viewModel?.list!![position]
        }
        bean?.let { bean ->
            optionAdapter = MMTOptionsAdapter()
            recyclerView.linear().adapter(optionAdapter)
            mPresenter.refreshData(position, bean, type)
            // Opens the video player route, passing the title video URL and its cover image.
            xll_video.clickWithTrigger{
                ARouter.getInstance().build("/course/VideoPlayActivity")
                        .withString("video_vid_sts_url", bean.title_vod_url)
                        .withString("video_img_url", bean.title_vod_img_url)
                        .navigation(mActivity)
            }
        }

    }

    override fun showQuestionPosition(position: String) {
        tv_position.text = position
        // Base 14sp scaled by the shared factor. For example, change 1.2 gives 16.8sp, and a
        // missing value gives 14sp.
        tv_position.textSize = 14f * (viewModel?.change?.value ?: 1.0f)
    }

    override fun showContent(content: String) {
        tv_question_title.textSize = 14f * (viewModel?.change?.value ?: 1.0f)
        // Drop any earlier listener so stale content cannot overwrite the new title on the next
        // layout.
        contentGLis?.let { tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        contentGLis = ContentGlobalLayoutListener(this, content).apply {
            tv_question_title?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    /**
     * Runs from the layout listener once the width is known. It unregisters that listener, so each
     * showContent formats the text once.
     */
    fun changeGlobalContent(content: String) {
        tv_question_title?.let { text_view ->
            contentGLis?.let {
                text_view.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            }
            // The laid-out width is passed in, which is why this waits for a layout pass.
            text_view.text = LatexUtil.formatText(mActivity, content, SpannableStringBuilder(content),
                    bean?.latex_data, text_view.width)
            text_view.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    override fun isShowVideoLayout(isShow: Boolean) {
        xll_video.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showTitleImage(titleImg: String, isBig: Boolean) {
        if (!isBig) {
            // Width is capped at the smaller of screen width and height, each minus 40dp. For
            // example, 1080x2340 px with 40dp = 120px gives min(960, 2220) = 960.
            val maxPx = min(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f),
                    ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(40f))
            tv_question_title_img.layoutParams?.let { layoutParams ->
                layoutParams.width = maxPx
                tv_question_title_img.layoutParams = layoutParams
            }
        }
        // Looks up the big picture URL off the main thread. On error it falls back to loading the
        // original URL. The subscription is registered through addDispose.
        Observable.just(titleImg)
                .map { ImageShowUtils.getBigPic(it) }
                .ioToMainThread()
                .subscribe({ s: String? -> tv_question_title_img.load2(s) }, { tv_question_title_img.load2(titleImg) })
                .apply { addDispose(this) }
        tv_question_title_img.visibility = View.VISIBLE
        tv_question_title_img.applyNightMode()
        tv_question_title_img.clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mActivity, it, titleImg)
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img.visibility = View.GONE
        // Replaces the click listener with an empty one so the earlier preview action no longer
        // fires.
        tv_question_title_img.setOnClickListener { }
    }

    /**
     * userAnswer is captured in the click listener. When it is non-empty, taps change nothing.
     */
    override fun showOption(userAnswer: String?, answer: String?, options: MutableList<OptionBean>, latexList: MutableList<String>) {
        viewModel?.let {
            optionAdapter.setData(type, it.change.value
                    ?: 1.0f, options, latexList)
            optionAdapter.setOnItemClickListener { adapter, view, i ->
                if (i < options.size) {
                    if (userAnswer.isNullOrEmpty()) {
                        // 单选题只保留当前选项，多选题（类型2、8）切换当前选项
                        if (bean!!.type != "2" && bean!!.type != "8") {
                            options.forEach { option ->
                                option.isSelect = "2"
                            }
                            options[i].isSelect = "1"
                        } else {
                            // Multi-choice toggle: any value other than null or "2" becomes "2",
                            // and null or "2" becomes "1".
                            if (options[i].isSelect != null && options[i].isSelect != "2") {
                                options[i].isSelect = "2"
                            } else {
                                options[i].isSelect = "1"
                            }
                        }
                        // Refreshes the whole list because a single-choice tap can change every
                        // row.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }

    override fun onDestroyView() {
        // Unregisters the pending listener so it cannot format text into a view that is being torn
        // down.
        contentGLis?.let {
            tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        super.onDestroyView()
    }

    /**
     * Holds the fragment weakly so a pending listener does not keep it alive. If the fragment has
     * been collected, onGlobalLayout does nothing.
     */
    private class ContentGlobalLayoutListener(fg: MMTChoiceQuestionFragment, var content: String) : ViewTreeObserver.OnGlobalLayoutListener {
        val weak: WeakReference<MMTChoiceQuestionFragment> = WeakReference(fg)
        override fun onGlobalLayout() {
            weak.get()?.changeGlobalContent(content)
        }
    }

}
