/*
 * Shows one choice question taken from a question list that all fragments of the hosting activity
 * share through a ViewModel. The list index and a type value come from the fragment arguments.
 * initView picks the question, attaches an options adapter and passes the question to the
 * presenter's refreshData. The contract methods this class implements then fill in the number,
 * title text, title image, video entry and options. Text sizes are 14 times the ViewModel's change
 * value. The title is formatted only once layout has given the TextView a width.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.adapter.MMTOptionsAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTChoiceTwoQuestionContract
import com.lorlezo.module_tiku_online.presenter.MMTChoiceTwoQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.MMTQuestionViewModel
import io.reactivex.Observable
import java.lang.ref.WeakReference

class MMTChoiceTwoQuestionFragment :
    RealVisibleHintBaseFragment<String, MMTChoiceTwoQuestionContract.View, MMTChoiceTwoQuestionContract.Presenter>(),
    MMTChoiceTwoQuestionContract.View {
    companion object {
        /**
         * Puts pos and type under "position" and "type", which initView reads back with the
         * defaults 0 and 1.
         */
        fun getInstance(pos: Int, type: Int): MMTChoiceTwoQuestionFragment {
            return MMTChoiceTwoQuestionFragment()
                .apply {
                    arguments = Bundle().apply {
                        putInt("position", pos)
                        putInt("type", type)
                    }
                }
        }
    }

    var position: Int = 0
    var type: Int = 1
    /**
     * Stays null when position is past the end of the ViewModel list; nothing in the view is then
     * set up.
     */
    var bean: QuestionBean? = null
    var viewModel: MMTQuestionViewModel? = null
    override fun getPresenter(): IPresenter<MMTChoiceTwoQuestionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_mmt_choice_two_question
    }

    override fun initView() {
        super.initView()
        arguments?.apply {
            position = getInt("position", 0)
            type = getInt("type", 1)
        }
        // The ViewModel is scoped to the activity, so every question fragment reads the same list
        // and the same change value.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(MMTQuestionViewModel::class.java)
        viewModel?.apply {
            // With a list of size 3, position 3 fails this check and bean stays null.
            if (this.list.size > position) {
                bean = this.list[position]
            }
        }
        bean?.apply {
            // optionAdapter is lateinit and is only assigned here, before refreshData, so
            // showOption has an adapter to fill.
            optionAdapter = MMTOptionsAdapter()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).linear().adapter(optionAdapter)
            mPresenter.refreshData(position, this, this@MMTChoiceTwoQuestionFragment.type)
            requireView().findViewById<XUILinearLayout>(R.id.xll_video).clickWithTrigger {
                ARouter.getInstance().build("/course/VideoPlayActivity")
                    .withString("video_vid_sts_url", title_vod_url)
                    .withString("video_img_url", title_vod_img_url)
                    .navigation(mActivity)
            }
        }
    }

    override fun showQuestionPosition(position: String) {
        requireView().findViewById<TextView>(R.id.tv_position).text = position
        // A change value of 1.5 gives 21sp; a null value falls back to 14sp.
        requireView().findViewById<TextView>(R.id.tv_position).textSize = 14f * (viewModel?.change?.value ?: 1f)
    }

    override fun showContent(content: String) {
        requireView().findViewById<TextView>(R.id.tv_question_title).textSize = 14f * (viewModel?.change?.value ?: 1f)
        // Drops any listener left by an earlier call, so an old content string cannot overwrite
        // the new one.
        contentGLis?.let { requireView().findViewById<TextView>(R.id.tv_question_title)?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        contentGLis = ContentGlobalLayoutListener(this, content)
        requireView().findViewById<TextView>(R.id.tv_question_title)?.viewTreeObserver?.addOnGlobalLayoutListener(contentGLis)
    }

    private var contentGLis: ContentGlobalLayoutListener? = null
    /**
     * Holds the fragment weakly so that a listener still registered on the TextView does not keep
     * the fragment alive.
     */
    private class ContentGlobalLayoutListener(fg: MMTChoiceTwoQuestionFragment, content: String) :
        ViewTreeObserver.OnGlobalLayoutListener {
        var content = content
        val weak: WeakReference<MMTChoiceTwoQuestionFragment> = WeakReference(fg)
        override fun onGlobalLayout() {
            weak.get()?.changeGlobalContent(content)
        }
    }

    /**
     * Removes the listener first, so the text is formatted once per showContent call and not on
     * every later layout pass. LatexUtil then gets the TextView's width, which is known at this
     * point.
     */
    fun changeGlobalContent(content: String) {
        val tvContent = requireView().findViewById<TextView>(R.id.tv_question_title)
        if (tvContent != null) {
            contentGLis?.apply {
                tvContent.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
            val span = SpannableStringBuilder(content)
            tvContent.text = LatexUtil.formatText(mActivity as Context, content, span, bean?.latex_data, tvContent.width)
            tvContent.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    override fun isShowVideoLayout(isShow: Boolean) {
        requireView().findViewById<XUILinearLayout>(R.id.xll_video).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showTitleImage(titleImg: String, isBig: Boolean) {
        // For a small image the width is capped at the shorter screen side minus 40dp. For
        // example, 1080x2340 px with 40dp = 120px gives 960.
        if (!isBig) {
            val ll = Math.min(
                ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f),
                ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(40f)
            )
            requireView().findViewById<ImageView>(R.id.tv_question_title_img).layoutParams?.apply {
                width = ll
                requireView().findViewById<ImageView>(R.id.tv_question_title_img).layoutParams = this
            }
        }
        // getBigPic runs off the main thread and its result loads on the main thread. On error,
        // the original titleImg URL is loaded instead. The subscription is registered through
        // addDispose.
        Observable.just(titleImg).map {
            ImageShowUtils.getBigPic(it)
        }
            .ioToMainThread()
            .subscribe({
                requireView().findViewById<ImageView>(R.id.tv_question_title_img).load2(it)
            }, {
                requireView().findViewById<ImageView>(R.id.tv_question_title_img).load2(titleImg)
            })
            .apply {
                addDispose(this)
            }

        requireView().findViewById<ImageView>(R.id.tv_question_title_img).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tv_question_title_img).applyNightMode()
        requireView().findViewById<ImageView>(R.id.tv_question_title_img).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mActivity as Context, it, titleImg)
        }
    }

    override fun hideTitleImage() {
        requireView().findViewById<ImageView>(R.id.tv_question_title_img).visibility = View.GONE
        // The empty listener replaces the preview click handler set by showTitleImage.
        requireView().findViewById<ImageView>(R.id.tv_question_title_img).setOnClickListener {

        }

    }

    lateinit var optionAdapter: MMTOptionsAdapter

    override fun showOption(userAnswer: String?,answer: String?, options: MutableList<OptionBean>, latexList: MutableList<String>) {
        viewModel?.apply {
            optionAdapter.setData(type, this.change.value ?: 1f,options,latexList)
            optionAdapter.setOnItemClickListener { adapter, view, i ->
                if(i < options.size){
                    // Selection only changes while userAnswer is null or empty; once an answer is
                    // recorded, taps do nothing.
                    if(userAnswer.isNullOrEmpty()){
                        // Types "2" and "8" toggle the tapped option; other types keep a single selection
                        if(bean!!.type == "2" || bean!!.type == "8"){
                            // "1" means selected, and null or "2" means unselected. Tapping one
                            // option twice on a type "2" question goes null, then "1", then "2".
                            if(options[i].isSelect == null || options[i].isSelect == "2"){
                                options[i].isSelect = "1"
                            }else{
                                options[i].isSelect = "2"
                            }
                        }else{
                            // Single selection: every option is cleared, then only the tapped one
                            // is set.
                            options.forEach {
                                it.isSelect = "2"
                            }
                            options[i].isSelect = "1"
                        }
                        // The whole list is redrawn because in single selection any row may have
                        // changed.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Created with the fragment and returned from getPresenter.
     */
    val mPresenter: MMTChoiceTwoQuestionPresenter = MMTChoiceTwoQuestionPresenter()

    override fun onDestroyView() {
        // Unregisters the title listener before the view is torn down, so a late layout pass
        // cannot call changeGlobalContent on a view that is gone.
        contentGLis?.let {
            requireView().findViewById<TextView>(R.id.tv_question_title)?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        super.onDestroyView()
    }
}
