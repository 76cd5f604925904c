/*
 * Shows a test-center question set as HTML in a WebView that sits inside a RecyclerView header,
 * with a footer of numbered tags for the child questions. initView takes the activity-scoped
 * TiKuTestCenterViewModel and observes its see-answer, font-scale and audio-index values. It then
 * builds the list, attaches the WebView to the header and asks the presenter to load the
 * questions; the presenter answers through showContent and showChildQuestions. Tapping a tag or a
 * footer button calls getRealQuestion, and the presenter answers through toTCRealQuestion, which
 * stores the questions in QuestionConstants and routes to the detail screen. The page calls back
 * through the "androids" JavaScript bridge.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TCAllQuestionAdapter
import com.lorlezo.module_tiku_online.contract.TestCenterAllQuestionContract
import com.lorlezo.module_tiku_online.presenter.TestCenterAllQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuTestCenterViewModel
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.fragment_test_center_all_question.*

class TestCenterAllQuestionFragment : BasePresenterFragment<String, TestCenterAllQuestionContract.View, TestCenterAllQuestionContract.Presenter>(), TestCenterAllQuestionContract.View {

    // Created on first use; getPresenter returns this same instance, so the base class and this
    // fragment share one presenter.
    private val mPresenter by lazy { TestCenterAllQuestionPresenter() }
    // Built on first access, which happens in initRecyclerView. It reads mHeaderView, so the
    // header must already be inflated, and it creates the footer, so every mFooter field stays
    // null until then.
    private val mAdapter by lazy {

        val questionAdapter = TCAllQuestionAdapter()
        mHeaderView?.let {
            questionAdapter.addHeaderView(it)
        }

            val footerView = LayoutInflater.from(mActivity).inflate(R.layout.footer_test_center_all, null)
            mFooterLayout = footerView.findViewById(R.id.xll_f_layout)
            mFooterSelectTypeView = footerView.findViewById(R.id.stb_f_t_c_type)
            mFooterQuestionView = footerView.findViewById(R.id.tfl_f_t_c_q)
            mFooterClearView = footerView.findViewById(R.id.rb_f_t_c_clear)
            mFooterWClearView = footerView.findViewById(R.id.rb_f_t_c_w_clear)
            // Tab 0 keeps the questions in order and tab 1 shuffles them; the tab index is what
            // drives the behaviour below.
            mFooterSelectTypeView?.setTabData(arrayOf("顺序","乱序"))
            // Runs only after the footer fields are assigned; before that, its null-safe calls
            // would do nothing.
            changeNightDayModel()
            mFooterSelectTypeView?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {
                }
                // Tab 0 clears the presenter's random flag and redraws the tags at once from its
                // full child list. Tab 1 leaves the shuffling, and any redraw, to the presenter.
                override fun onTabSelect(position: Int) {
                    if (position == 0) {
                        mPresenter.setRandom(false)
                        showChildQuestions(mPresenter.getAllChildQuestion())
                    }else{
                        mPresenter.randomChildQuestions()
                    }
                }
            })
            // Position -1 names no particular child question, so toTCRealQuestion opens at index
            // 0. The first button passes isWrong false and the second passes true.
            mFooterClearView?.clickWithTrigger {
                getRealQuestion(false, -1)
            }
            mFooterWClearView?.clickWithTrigger {
                getRealQuestion(true, -1)
            }


        questionAdapter.addFooterView(footerView)
        // The first see-answer state; it falls back to false when the LiveData has no value yet.
        val seeAnswer = viewModel?.isSee?.value ?: false
        questionAdapter.setIsSeeAnswer(seeAnswer)
        questionAdapter
    }
    private var viewModel: TiKuTestCenterViewModel? = null
    private var mFooterLayout: XUILinearLayout? = null
    private var mFooterSelectTypeView: SegmentTabLayout? = null
    private var mFooterQuestionView: TagFlowLayout? = null
    private var mFooterClearView: RoundButton? = null
    private var mFooterWClearView: RoundButton? = null
    private var mHeaderView: LinearLayout? = null
    private var mWebView: WebView? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_test_center_all_question
    }

    override fun getPresenter(): IPresenter<TestCenterAllQuestionContract.View> {
        return mPresenter
    }

    override fun initView() {
        // Scoped to the activity, so other fragments of the same activity share this state.
        viewModel = ViewModelProvider(mActivity).get(TiKuTestCenterViewModel::class.java)
        viewModel?.isSee?.observe(viewLifecycleOwner, Observer {
            // Assumes the list's adapter is the TCAllQuestionAdapter set in initRecyclerView.
            val adapter = rv_t_c_all.adapter as TCAllQuestionAdapter
            adapter.setIsSeeAnswer(it)
            viewModel?.run {
                // The Boolean becomes the literal true or false inside the JavaScript call, so the
                // page switches its answer display to match.
                mWebView?.loadUrl("javascript:seeAnswer(${it})");
            }
        })
        viewModel?.change?.observe(viewLifecycleOwner, Observer {
            setFontSize(it)
        })
        viewModel?.playTCAllIndexChange?.observe(viewLifecycleOwner, Observer {
            mWebView?.loadUrl("javascript:playChangeIndex(${it})");
        })
        // Order matters here: the list must come first so the header exists, then the WebView,
        // which looks up ll_web in that header, and finally load, which fills the WebView.
        initRecyclerView()
        initWebView()
        load()
    }
    private fun initWebView() {
        mWebView = WebView(mActivity)
        // The page calls Android under the name "androids", and onDestroyView removes the bridge
        // by that same name.
        mWebView?.addJavascriptInterface(InJavaScript(), "androids")
        val settings = mWebView?.settings
        settings?.javaScriptEnabled = true
        // The stored font size is a multiplier that defaults to 1; for example, 1.25 gives a
        // textZoom of 125 percent.
        val size = SharedPreferencesUtil.getInstance().getValue("fontSize", 1f) as Float
        val webFontSize = (size * 100).toInt()
        settings?.textZoom = webFontSize
        // The WebView is attached only if the header contains ll_web; otherwise it stays off
        // screen.
        mHeaderView?.findViewById<LinearLayout>(R.id.ll_web)?.let {
            mWebView?.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
            it.addView(mWebView)
        }
        // Consuming the long press keeps the WebView from starting text selection or showing its
        // default menu.
        mWebView?.setOnLongClickListener{
            true
        }
        mWebView?.isLongClickable = false
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                try{
                    // A content height of zero after loading triggers a reload. Otherwise the view
                    // is measured with UNSPECIFIED specs so it takes its full content height
                    // inside the header. Any exception here is ignored.
                    if(mWebView?.contentHeight == 0){
                        mWebView?.reload()
                    }else{
                        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                                .UNSPECIFIED)
                        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                                .UNSPECIFIED)
                        mWebView?.measure(width, height)
                    }
                }catch ( e : Exception){

                }

            }
        }
    }
    // The WebView is detached, unbridged and destroyed before the base teardown. Setting the field
    // to null makes the observers' later mWebView?. calls do nothing.
    override fun onDestroyView() {
        mWebView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeJavascriptInterface("androids")
            it.destroy()
        }
        mWebView = null
        super.onDestroyView()
    }
    private fun initRecyclerView() {
        // Inflated with no parent, and it must exist before the next line first touches mAdapter.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_test_center_all, null) as LinearLayout
        rv_t_c_all.linear().adapter(mAdapter)
    }

    private fun load() {
        viewModel?.run {
            // Questions of type "120" are left out of the parent HTML but still passed to
            // loadAllQuestion. jsAndroid and receiveEvent apply the same filter, so the indices
            // the page sends line up with this list.
            mPresenter.loadParentQuestion(this.list.filter {
                it.type != "120"
            }.toMutableList(),viewModel?.isSee?.value?:false)
            mPresenter.loadAllQuestion(this.list)
        }
    }

    override fun showContent(content: String) {
        mWebView?.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    override fun showChildQuestions(list: MutableList<OnlineQuestionNumberBean>) {
        mFooterQuestionView?.run {
            // An empty list hides the footer and leaves the old tag adapter in place.
            if (list.isEmpty()) {
                mFooterLayout?.gone()
            } else {
                this.adapter = object : TagAdapter<OnlineQuestionNumberBean>(list) {
                    override fun getView(parent: FlowLayout?, position: Int, bean: OnlineQuestionNumberBean?): View {

                        val inflate = View.inflate(mActivity, R.layout.item_essential_true_tc, null)
                        val tv = inflate.findViewById<TextView>(R.id.item_tv_content)
                        val ivDrawable = inflate.findViewById<TextView>(R.id.item_iv_arrow)
                        val rl = inflate.findViewById<XUIRelativeLayout>(R.id.item_xll_layout)
                        inflate.findViewById<LinearLayout>(R.id.lt_view).setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
                        // Tag text is 12sp times the shared scale; for example, a scale of 1.5
                        // gives 18sp.
                        val change = viewModel?.change?.value ?: 1f
                        tv.setTextSize(12f * change)
                        rl.setBorderWidth(1)
                        rl.setBorderColor(SkinManager.get().getColor(R.color.gray_cccccc))
                        // With no user answer the tag is gray. An answer that differs from the
                        // correct one makes it red, and a matching answer makes it green.
                        if (bean?.user_answer.isNullOrEmpty()) {
                            SkinManager.get().setTextViewColor(tv, R.color.gray_666666)
                            SkinManager.get().setViewBackground(ivDrawable, R.drawable.arrow_gray)
                        } else {
                            if (bean?.user_answer != bean?.answer) {
                                SkinManager.get().setTextViewColor(tv, R.color.red_f16e69)
                                SkinManager.get().setViewBackground(ivDrawable, R.drawable.arrow_red_1)
                            } else {
                                SkinManager.get().setTextViewColor(tv, R.color.color_53bc8c)
                                SkinManager.get().setViewBackground(ivDrawable, R.drawable.arrow_green)
                            }
                        }
                        bean?.number?.run {
                            tv.text = "${this}"
                        }
                        tv.clickWithTrigger {
                            // The tag index goes to the presenter, and toTCRealQuestion uses it
                            // only if it falls inside the returned list.
                            getRealQuestion(false, position)
                        }
                        return inflate
                    }

                }
                mFooterLayout?.visible()
            }
        }
    }

    private fun setFontSize(fontSize: Float) {
        // Redrawing the tags makes getView read the new scale. The WebView gets the same ×100
        // textZoom conversion as in initWebView.
        mFooterQuestionView?.adapter?.notifyDataChanged()
        mWebView!!.settings.textZoom = (fontSize * 100).toInt()
    }

    inner class InJavaScript{
        @JavascriptInterface
        fun jsAndroid(position : Int,index : Int) {
            mActivity.runOnUiThread{
                viewModel?.let {
                    val questionList = it.list.filter {
                        it.type != "120"
                    }.toMutableList()
                    val seeAnswer = viewModel?.isSee?.value ?: false
                    if(!seeAnswer){
                        if (questionList.size>index){
                            if (questionList[index].seeIndex.contains(position)) {
                                questionList[index].seeIndex.remove(position)
                            }else{
                                questionList[index].seeIndex.add(position)
                            }
                        }
                        mWebView?.loadUrl("javascript:changeIndexSee(\"${position * 100}${index}\")")
                    }
                }
            }
        }
        @JavascriptInterface
        fun clickImage(url : String) {
            mActivity.runOnUiThread{
                viewModel?.run {
                    ConvertImgUtils.showPreviewImg(mActivity,rv_t_c_all,url)
                }
            }
        }
        @JavascriptInterface
        fun clickPlayAudio(index : Int) {
            mActivity.runOnUiThread{
                viewModel?.run {
                    playTCAllIndex.postValue(index)
                }
            }
        }

    }

    // The sheet, chapter, user, app and tab identifiers all come from the shared ViewModel;
    // nothing is requested if that ViewModel is not set.
    internal fun getRealQuestion(isWrong: Boolean, position: Int) {
        viewModel?.run {
            mPresenter.getRealQuestion(isWrong, position, sheetID, chapterId, UserUtils.getUserIDByAppId(detailAppId(appID)), detailAppId(appID), detailAppType(appType), tcRealTabKey, tcRealTabType)
        }
    }


    // The child list and materials go into QuestionConstants before the route is opened. The start
    // index is 0 when position is -1 or past the end; for example, position 7 with 5 questions
    // gives 0.
    override fun toTCRealQuestion(bean: QuestionAndMutableBean, position: Int) {
        viewModel?.run {
            QuestionConstants.setChildQuestionList(bean.list)
            QuestionConstants.setMaterial(bean.materials_list)
            ARouterUtils.getDetailRoute(
                title = title,
                child_title = childTitle,
                app_id = appID,
                app_type = appType,
                position = if(position != -1 && (bean.list?:ArrayList()).size > position){
                    position
                }else{
                    0
                },
                chapter_id = chapterId,
                chapter_parent_id = chapterParentId,
                tab_type = tcRealTabType,
                tab_key = tcRealTabKey,
                wrong_type = "default",
                exam_type = "default",
                sheet_category = "",
                sheet_type_id = "80",
                isShowRightAnswer = true,
                is_from_tc = true,
                sheet_id = sheetID
            ).navigation(mActivity)
        }
    }

    // All colours come from SkinManager, so calling this again repaints the footer for the current
    // day or night skin.
    private fun changeNightDayModel() {
        mFooterSelectTypeView?.run {
            this.textSelectColor = SkinManager.get().getColor(R.color.white_ffffff)
            this.textUnselectColor = SkinManager.get().getColor(R.color.black_000000)
            this.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
            // SegmentTabLayout offers no setter for mBarStrokeColor, so the field is set through
            // reflection. If that fails, the trace is printed and the default colour stays.
            try {
                //根据反射获取SegmentTabLayout的mBarStrokeColor字段并修改
                val clazz = SegmentTabLayout::class.java
                val field = clazz.getDeclaredField("mBarStrokeColor")
                field.isAccessible = true
                field.set(
                    this,
                    SkinManager.get().getColor(R.color.gray_cccccc)
                )  //修改默认颜色
            } catch (e: Exception) {
                e.printStackTrace()
            }
            this.invalidate()
        }
        mFooterClearView?.run {
            this.setBtnSolidColor(SkinManager.get().getColor(R.color.color_EBE1C3))
        }
        mFooterWClearView?.run {
            this.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
    }

    // "refresh_tc_question_real" only redraws the tags. "night_mode_change" reloads the parent
    // HTML with the same type filter, repaints the footer and then redraws the tags.
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "refresh_tc_question_real") {
            mFooterQuestionView?.adapter?.notifyDataChanged()
        }else if(selectTagEvent == "night_mode_change"){
            viewModel?.run {
                mPresenter.loadParentQuestion(this.list.filter {
                    it.type != "120"
                }.toMutableList(),viewModel?.isSee?.value?:false)
                changeNightDayModel()
                mFooterQuestionView?.adapter?.notifyDataChanged()
            }
        }
    }
}
