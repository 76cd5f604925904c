/*
 * Shows one test-center point in a fragment, taking its QuestionBean by position from a
 * TiKuTestCenterViewModel shared with the host activity. The fragment is the View side of a
 * presenter contract: reload passes the bean to mPresenter.showAnswerTitle, and the contract's
 * view methods (showTitle, showContent, showTitleImage, toRealQuestion) are where rendered title
 * text, HTML, images and navigation come back in. The ViewModel's isSee and change LiveData drive
 * re-rendering and font scaling. Taps on the related-question tags and JavaScript calls from the
 * WebView both go to the presenter with the tapped index. The fragment should come from
 * getInstance so the position argument exists.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.QuestionTestCenterDetailContract
import com.lorlezo.module_tiku_online.presenter.QuestionTestCenterDetailPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuTestCenterViewModel
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_test_center_detail.*

class QuestionTestCenterDetailFragment :
    RealVisibleHintBaseFragment<String, QuestionTestCenterDetailContract.View, QuestionTestCenterDetailContract.Presenter>()
    , QuestionTestCenterDetailContract.View {

    // The WebView page reaches this object under the name "androids". @JavascriptInterface methods
    // are called on a WebView background thread, so the work is moved onto the UI thread before
    // the presenter or views are touched.
    inner class InJavaScript{
        @JavascriptInterface
        fun jsAndroid(index: Int) {
            mActivity.runOnUiThread {
                bean?.run {
                    // Passes the bean and the index from the page to the presenter. If the bean
                    // was never resolved, the call from the page does nothing.
                    mPresenter.showAnswerSeeIndex(this, index)
                }
            }
        }
    }


    // Created eagerly so getPresenter always returns the same instance that the click and
    // JavaScript handlers use.
    val mPresenter = QuestionTestCenterDetailPresenter()
    override fun getPresenter(): IPresenter<QuestionTestCenterDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_test_center_detail
    }
    // The bean stays null when position falls outside the ViewModel list, and every bean?.run
    // block then skips its work.
    var viewModel: TiKuTestCenterViewModel? = null
    var bean: QuestionBean? = null
    var position: Int = 0
    override fun initView() {
        // Scoped to the activity, so every page fragment sees the same question list, font scale
        // and answer-visibility state.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuTestCenterViewModel::class.java)
        arguments?.let {
            position = it.getInt("position")
        }
        viewModel?.run {
            // Bounds guard: with a list of 3 items and position 3, the bean stays null instead of
            // throwing.
            if (list.size > position) {
                bean = list[position]
            }
            if (bean?.page_number.isNullOrEmpty()) {
                tv_page_num.gone()
            } else {
                tv_page_num.text = bean?.page_number.emptyWithDefault("")
                tv_page_num.visible()
            }
        }
        bean?.run {
            bindSelfData()
            reload()
            // When difficulty stars are shown, a missing difficulty is treated as 0 stars.
            if (TiKuOnLineHelper.isShowTCCardStart(viewModel?.appType.detailAppType())) {
                CommonUtils.setTCDifficulty(difficulty.checkNullOrEmptyReturn0().toFloat(), iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5)
            } else {
                // When stars are not shown, the whole page-and-star row is hidden if there is no
                // page number. Otherwise only the star group is hidden, so the page number stays
                // visible.
                if (bean?.page_number.isNullOrEmpty()) {
                    ll_page_star.gone()
                } else {
                    ll_star.gone()
                }
            }
            // The related-question tags and the accuracy line only make sense when there are
            // related questions, so both are hidden for a null or empty list.
            if (question_list.isNullOrEmpty()) {
                rl_bottom_des.gone()
                flowLayout_true.gone()
            } else {
                setAccuracyRate()
                rl_bottom_des.visible()
                flowLayout_true.visible()
                flowLayout_true?.run {
                    // Builds one tag view per related question, labelled with its number.
                    adapter = object : TagAdapter<OnlineQuestionNumberBean>(question_list) {
                        override fun getView(parent: FlowLayout, position: Int, t: OnlineQuestionNumberBean?): View? {
                            val view = View.inflate(mActivity, R.layout.item_essential_true_tc, null)
                            val content = view.findViewById<TextView>(R.id.item_tv_content)
                            val item_iv_arrow = view.findViewById<TextView>(R.id.item_iv_arrow)
                            val layout = view.findViewById<XUIRelativeLayout>(R.id.item_xll_layout)
                            // Tag text scales with the shared font factor, defaulting to 1. A
                            // factor of 1.5 gives 18sp.
                            val size = viewModel?.change?.value ?: 1f
                            content.textSize = size * 12f
                            // There are three tag styles: unanswered gets a grey border, an answer
                            // that differs from the correct one is red, and a matching answer is
                            // green. The comparison is plain string equality.
                            if (t?.user_answer.isNullOrEmpty()) {
                                layout.borderWidth  = 1
                                layout.borderColor = SkinManager.get().getColor(R.color.gray_cccccc)
                                layout.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
                                SkinManager.get().setTextViewColor(content, R.color.gray_333333)
                                SkinManager.get().setViewBackground(item_iv_arrow, R.drawable.arrow_gray)
                            } else if (t?.user_answer != t?.answer) {
                                layout.borderWidth  = SizeUtils.dp2px(0f)
                                layout.borderColor = SkinManager.get().getColor(R.color.transparent)
                                layout.setBackgroundColor(SkinManager.get().getColor(R.color.color_FEF4F3))
                                SkinManager.get().setTextViewColor(content, R.color.red_f16e69)
                                SkinManager.get().setViewBackground(item_iv_arrow, R.drawable.arrow_red_1)
                            } else {
                                layout.borderWidth  = SizeUtils.dp2px(0f)
                                layout.borderColor = SkinManager.get().getColor(R.color.transparent)
                                layout.setBackgroundColor(SkinManager.get().getColor(R.color.color_EDF8F3))
                                SkinManager.get().setTextViewColor(content, R.color.color_53bc8c)
                                SkinManager.get().setViewBackground(item_iv_arrow, R.drawable.arrow_green)
                            }
                            t?.number?.run {
                                content.text = "$this"
                            }
                            return view
                        }
                    }
                    // The tapped index in question_list goes to the presenter together with the
                    // sheet, tab and chapter identifiers from the ViewModel. Returning false
                    // leaves the click unconsumed.
                    setOnTagClickListener { view, position, parent ->
                        viewModel?.run {
                            mPresenter.getTagQuestionList(sheetID, question_id, question_list, appID.detailAppId(), appType.detailAppType(),
                                tcRealTabKey, tcRealTabType, chapterId, position)
                        }
                        false
                    }
                }
            }
        }
        // JavaScript must be enabled for the page to call the "androids" interface added below.
        web_view.settings.javaScriptEnabled = true
        //禁止长按webview弹出复制框
        web_view?.setOnLongClickListener {
            return@setOnLongClickListener true
        }
        web_view?.isLongClickable = false
        web_view?.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
        web_view?.addJavascriptInterface(InJavaScript(), "androids")
    }

    override fun showTitle(title: String) {
        tv_q_title.text = title
        tv_q_title.visible()
    }

    override fun hideTitle() {
        tv_q_title.text = ""
        tv_q_title.gone()
    }

    // The HTML string is loaded with no base URL, so relative links in the content cannot resolve
    // against a site.
    override fun showContent(spanStr: String) {
        web_view.loadDataWithBaseURL(null, spanStr, "text/html", "UTF-8", null)
    }


    @SuppressLint("RestrictedApi")
    private fun bindSelfData() {
        // initView also calls reload right after this, so on first display the presenter can be
        // asked to render twice.
        viewModel?.isSee?.observe(viewLifecycleOwner, Observer { isSee ->
            mPresenter.setSeeAnswer(isSee)
            //设置了监听就立即刷新
            reload()
        })
        viewModel?.change?.observe(viewLifecycleOwner, Observer { change ->
            setFontSize(change)
            val settings = web_view.settings
            settings.builtInZoomControls = true
            // textZoom is a percentage: a factor of 1.2 becomes 120.
            settings.textZoom = (100 * change).toInt()
        })
    }


    // Rescales the plain TextViews, re-renders the content, and rebinds the tags so getView reads
    // the new factor.
    override fun setFontSize(change: Float) {
        tv_bottom_des.setTextSize(change * 12)
        tv_page_num.setTextSize(change * 12)
        reload()
        flowLayout_true?.adapter?.run {
            notifyDataChanged()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showTitleImage(titleImg: String?, isBig: Boolean) {
        // With no image URL, nothing changes, including the image view's visibility.
        titleImg ?: return
        // For a big image the WebView is hidden. Otherwise the image width is the smaller of
        // screen width and screen height, each minus 30dp. On a 1080×2340 px screen at 3x density
        // that is min(990, 2250) = 990 px.
        if (isBig) {
            web_view.gone()
        } else {
            web_view.visible()
            val image = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f)
            val heightScreen = ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(30f)
            val width = Math.min(image, heightScreen)
            tv_question_title_img.apply {
                layoutParams?.run {
                    layoutParams.width = width
                    this@apply.layoutParams = layoutParams
                }
            }
        }
        // The larger-image lookup runs off the main thread. If it errors, the original URL is
        // loaded instead.
        val observable = Observable.just(titleImg).map {
            ImageShowUtils.getBigPic(it)
        }
        val disposable = observable.ioToMainThread().subscribe({
            tv_question_title_img.load2(it)
        }, {
            tv_question_title_img.load2(titleImg)
        })
        // Registered with the base class so the subscription can be disposed with the fragment.
        addDispose(disposable)
        tv_question_title_img?.visibility = View.VISIBLE
        tv_question_title_img?.applyNightMode()
        tv_question_title_img?.clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mActivity, tv_question_title_img, titleImg)
        }
    }

    // Uses the same placeholder while loading and on error. The image is resized to screen width
    // minus 50dp by 100dp.
    private fun loadTitleImage(titleImg: String?) {
        GlideApp.with(mActivity)
            .load(titleImg)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .override(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(50f), SizeUtils.dp2px(100f))
            )
            .into(tv_question_title_img)
    }

    override fun hideTitleImage() {
        tv_question_title_img?.visibility = View.GONE
    }

    // The child question list and materials are stored in QuestionConstants before the detail
    // route is built. The sheet type and flags are fixed for entry from the test center.
    override fun toRealQuestion(bean: QuestionAndMutableBean, position: Int) {
        viewModel?.run {
            QuestionConstants.setChildQuestionList(bean.list)
            QuestionConstants.setMaterial(bean.materials_list)
            // The start position is clamped. With 5 child questions and position 5, or with a null
            // list, navigation starts at 0.
            ARouterUtils.getDetailRoute(
                title,
                childTitle,
                appID,
                appType,
                if (bean.list?.size ?: 0 <= position) {
                    0
                } else {
                    position
                },
                chapterId,
                chapterParentId,
                tcRealTabType,
                tcRealTabKey,
                wrong_type = "default",
                exam_type = "default",
                sheet_category = "",
                sheet_type_id = "80",
                sheetType = "",
                isShowRightAnswer = false,
                is_from_tc = true,
                is_from_random = false,
                sheet_id = sheetID
            )
                .navigation(mActivity)
        }
    }


    // Every re-render goes through here. It does nothing while the bean is null.
    override fun reload() {
        bean?.run {
            mPresenter.showAnswerTitle(this)
        }
    }

    // Each time the base class reports a resume, the current bean goes to the presenter's
    // addAnswerToLocal.
    override fun onFragmentResume() {
        super.onFragmentResume()
        bean?.run {
            mPresenter.addAnswerToLocal(this)
        }
    }

    // A refresh event updates the accuracy line and tag colours. A night-mode change also
    // re-renders the content so skin colours apply to it.
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "refresh_tc_question_real") {
            setAccuracyRate()
            flowLayout_true?.adapter?.run {
                notifyDataChanged()
            }
        } else if (selectTagEvent == "night_mode_change") {
            reload()
            setAccuracyRate()
            flowLayout_true?.adapter?.run {
                notifyDataChanged()
            }
        }

    }

    // The accuracy is the count of non-empty answers equal to the correct answer, divided by the
    // list size and shown with one decimal. For example, 3 correct out of 8 gives 37.5%.
    private fun setAccuracyRate() {
        bean?.run {
            val count = question_list.filter { it ->
                it.user_answer.checkNotEmpty() && it.user_answer == it.answer
            }.size
            tv_bottom_des.text =
                SpanUtils()
                    .append("考频").setFontSize(SizeUtils.dp2px(19f))
                    .setForegroundColor(SkinManager.get().getColor(R.color.black_000000))
                    .setBold()
                    .append("  ")
                    .append(" 该考点对应真题共").append(question_list.size.toString())
                    .append("道，您的正确率为")
                    .append(String.format("%.1f", count * 1.0f / question_list.size * 100) + "%")
                    .create()
        }
    }

    companion object {
        /**
         * Puts the pager index into the "position" argument that initView reads to pick the bean
         * from the shared list.
         */
        fun getInstance(pos: Int): QuestionTestCenterDetailFragment {
            val fragment = QuestionTestCenterDetailFragment()
            fragment.arguments = Bundle().apply {
                putInt("position", pos)
            }
            return fragment
        }
    }


}
