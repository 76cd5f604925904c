/*
 * Shows one case study: the shared material (title text with LaTeX, plus images) in a resizable
 * top panel, and a tab strip with a ViewPager holding one page per sub-question of that case. The
 * case id comes from the arguments. An activity-scoped TiKuQuestionDetailViewModel supplies the
 * material through titlesMap and the questions through list; initView keeps the questions whose
 * title_id matches the case id and builds the adapter and tabs from them. When a page is selected,
 * the header label is refreshed and the question is posted back to the view model; the parent
 * screen drives paging through onNext, changeQuestionParent and delQuestion. initView must run
 * before the other methods, because it sets rlCaiLiaoLayoutParams, caseList and mAdapter.
 */
package com.lorlezo.module_tiku_online.fragment.detail.child

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.SlidingTabLayout6
import com.lorlezo.lib_model.widget.highlight_text.HighLightTextView
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuDetailCaseStudiesFragmentAdapter
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailCommentFragment
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.lorlezo.module_tiku_online.widget.ViewPagerCompat
import com.lorlezo.module_tiku_online.widget.detail.ExplainTopLayout
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

class TiKuDetailCaseStudiesFragment : RealVisibleHintBaseFragment<String, EmptyContract.View, EmptyContract.Presenter>(), View.OnLayoutChangeListener {

        /**
         * Written by _showCailiaoLayout with the measured height of sv_cailiao, and by
         * onLayoutChange with the current height of ll_cailiao_content.
         */
        private var contentHeight = 0
        /**
         * Layout params of rl_cailiao, captured in initView; while this is null,
         * _showCailiaoLayout and _moveMethod do nothing.
         */
        private var rlCaiLiaoLayoutParams: LinearLayout.LayoutParams? = null
        /**
         * Set back to zero by resetCailiaoHeight.
         */
        private var currentCaiLiaoHeight = 0.0f
        /**
         * Raw screen y of the last touch event handled by any of the drag handles; each
         * ACTION_MOVE resizes the panel by the difference from it.
         */
        private var lasty = 0.0f
        /**
         * Value the touch listeners return. It is true after ACTION_UP only for a long press or a
         * drag; the event is then consumed, so the view's own handling never sees the release and
         * performs no click.
         */
        var isClick = false
        /**
         * Time of the last ACTION_DOWN, used at ACTION_UP to tell a tap from a long press.
         */
        var startClickTime: Long = 0
        /**
         * Scoped to the activity, so this fragment shares state with the activity and any other
         * fragment that asks it for the same view model; it is created lazily on first use, after
         * mActivity is available.
         */
        private val viewModel by lazy {
            ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuQuestionDetailViewModel::class.java)
        }
        /**
         * First entry of the titlesMap list for caseId; it supplies latex_data to _updateLatex and
         * guards resetCailiaoHeight.
         */
        var caseTitlesBean: CaseTitlesBean? = null
        /**
         * Sub-questions of this case, in their order in viewModel.list; questionIndex keeps each
         * one's position in that list. The adapter is built from this list.
         */
        var caseList: MutableList<QuestionAdapterBean> = mutableListOf()
        /**
         * Read from the "temp_id" argument; it is an empty string when the argument is absent.
         */
        var caseId: String = ""
        private var mAdapter: TiKuDetailCaseStudiesFragmentAdapter? = null

        companion object {

            /**
             * Stores the id under "temp_id", which initView reads back; arguments survive fragment
             * re-creation, unlike constructor parameters.
             */
            fun getInstance(caseId: String): TiKuDetailCaseStudiesFragment {
                val instance = TiKuDetailCaseStudiesFragment()
                val bundle = Bundle()
                bundle.putString("temp_id", caseId)
                instance.arguments = bundle
                return instance
            }
        }

        override fun initLayoutId(): Int {
            return R.layout.fragment_case_question
        }

        override fun getPresenter(): IPresenter<EmptyContract.View> {
            return EmptyPresenter()
        }


        /**
         * Order matters: caseList is filled before initViewPager builds the adapter from it, and
         * the title is applied once from the current value before the observer takes over.
         */
        override fun initView() {
            caseId=arguments?.getString("temp_id")?:""
            rlCaiLiaoLayoutParams = requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).layoutParams as LinearLayout.LayoutParams
            // INVISIBLE keeps the child title's space in the layout, while GONE removes it.
            if (viewModel.isHaveChildTitle){
                requireView().findViewById<TextView>(R.id.tv_c_q_child_title)?.inVisible()
            }else{
                requireView().findViewById<TextView>(R.id.tv_c_q_child_title)?.gone()
            }
            // Applies any value already present, so the material appears at once rather than
            // waiting for the observer.
            if (viewModel.titlesMap.isNotEmpty()) {
                val titlesBean = viewModel.titlesMap[caseId]?.value?.getOrNull(0)
                this.caseTitlesBean = titlesBean
                if (titlesBean != null) {
                    setCommomTitle(titlesBean)
                }
            }
            // LiveData also delivers its latest value to a newly active observer, so the title can
            // be applied twice; setCommomTitle clears old images first, so repeating it is
            // harmless.
            viewModel.titlesMap[caseId]?.observe(viewLifecycleOwner, Observer {
                this.caseTitlesBean=it?.getOrNull(0)
                this.caseTitlesBean?.let { it1 -> setCommomTitle(it1) }
            })
            // Same filter as changeAdapterData. For example, a list of questions with title_id [A,
            // B, B] and caseId B gives two entries with questionIndex 1 and 2.
            viewModel.list.forEachIndexed{ index, questionBean ->
                if (questionBean.title_id==caseId){
                    caseList.add(QuestionAdapterBean().apply {
                        questionId = questionBean.question_id
                        type = questionBean.type
                        questionParentId = questionBean.title_id
                        questionIndex = index
                        question = questionBean
                    })
                }
            }
            // Tab colors, the drag handles and the pager all need the inflated view, which
            // initView has by now.
            nightChange()
            addCailiaoListener()
            initViewPager()
            (requireView().findViewById<LinearLayout>(R.id.ll_cailiao_content)).addOnLayoutChangeListener(this@TiKuDetailCaseStudiesFragment)
        }

        /**
         * Colors come from SkinManager at call time, so receiveEvent calls this again after a
         * night-mode switch.
         */
        private fun nightChange() {
            val tabTiKuCaseStudies = requireView().findViewById<SlidingTabLayout6>(R.id.tab_tiku_case_studies)
            tabTiKuCaseStudies?.setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
            tabTiKuCaseStudies?.setTextUnselectColor(SkinManager.get().getColor(R.color.black_333333))
        }

        /**
         * Sets the material text, rebuilds the image list, then re-measures the panel so its
         * height follows the new content.
         */
        fun setCommomTitle(caseTitlesBean: CaseTitlesBean){
            _showCailiaoTitle(caseTitlesBean.common_title)
            val llCailiaoImgs = getMView().findViewById<LinearLayout>(R.id.ll_cailiao_imgs)
            // Images are rebuilt from scratch on every call, so repeated deliveries never stack
            // duplicate images.
            clearLayout(llCailiaoImgs)
            if (!caseTitlesBean.common_img_url.isNullOrEmpty()){
                llCailiaoImgs.visibility = View.VISIBLE
                caseTitlesBean.common_img_url?.forEach { img ->
                    val imageView = ImageView(mActivity as Context)
                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.topMargin = SizeUtils.dp2px(10f)
                    imageView.layoutParams = layoutParams
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    // Without an activity the view is still added, but it gets no image load and
                    // no click handler.
                    mActivity?.let { activity ->
                        GlideApp.with(activity).load(img).into(imageView)
                        imageView.clickWithTrigger {
                            ConvertImgUtils.showPreviewImg(mActivity as Context, it, img)
                        }
                    }
                    imageView.applyNightMode()
                    llCailiaoImgs.addView(imageView)

                }
            }else{
                llCailiaoImgs.visibility = View.GONE
            }
            // Runs after the text and images change, so the measured content height is current.
            _showCailiaoLayout()
        }

        /**
         * Removes the child at index 0 until none are left, which empties the layout.
         */
        fun clearLayout(layout: ViewGroup){
            while (layout.childCount> 0){
                layout.removeViewAt(0)
            }
        }
        /**
         * Does nothing for a case with no matching questions; mAdapter then stays null, and every
         * mAdapter-guarded method becomes a no-op.
         */
        fun initViewPager(){
            if (caseList.size>0){
                val list = mutableListOf<String>()
                caseList.forEach {
                    // One tab label per question, built from its title_num; a title_num of 3 gives
                    // "第3问".
                    list.add("第${it.question?.title_num}问")
                }
                mAdapter = TiKuDetailCaseStudiesFragmentAdapter(caseList, childFragmentManager)
                // Keeps one page on each side of the visible page alive.
                requireView().findViewById<ViewPagerCompat>(R.id.viewPager).offscreenPageLimit = 1
                requireView().findViewById<ViewPagerCompat>(R.id.viewPager)?.adapter = mAdapter
                val viewpager = requireView().findViewById<SlidingTabLayout6>(R.id.tab_tiku_case_studies)
                viewpager?.setViewPager(requireView().findViewById<ViewPagerCompat>(R.id.viewPager), list.toTypedArray())
                // The listener is attached before gotoPage, so a later jump reaches onPageSelected
                // and refreshes the header.
                addListener()
                gotoPage()
                // Setting an adapter does not report page 0 as selected, so the header for the
                // first page is filled here.
                if (requireView().findViewById<ViewPagerCompat>(R.id.viewPager).currentItem == 0) {
                    changeQuestionType(0)
                }
            }
        }
        private fun addListener() {
            requireView().findViewById<ViewPagerCompat>(R.id.viewPager).addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // The header always follows the page, but the question is posted to the shared
                // view model only while this fragment is resumed, so a fragment not in front does
                // not overwrite it.
                override fun onPageSelected(position: Int) {
                    changeQuestionType(position)
                    if (isResumed){
                        changeQuestion(position)
                    }
                }
            })
        }

        /**
         * Builds the header label. For type "1", "2" or "8" whose question_type is not one of the
         * listed choice names, the label is the type name plus "-" plus question_type (type "2"
         * with question_type "X" gives getTypeNameByType("2") + "-X"); an empty question_type
         * gives the type name alone. Otherwise question_type is used, falling back to the type
         * name.
         */
        private fun changeQuestionType(position: Int) {
            mAdapter?.getCurrentAdapterQuestion(position)?.let {
                it.question?.let { it1 ->
                    val questionType: String = if (
                        (it1.type == "1" || it1.type == "2" || it1.type == "8") &&
                        (it1.question_type != "单选" && it1.question_type != "单选题" && it1.question_type != "多选" && it1.question_type != "多选题" && it1.question_type != "不定项" && it1.question_type != "不定项题")
                    ) {
                        (if (it1.question_type.checkNotEmpty()) {
                            TiKuOnLineHelper.getTypeNameByType(it1.type) + "-" + it1.question_type
                        } else TiKuOnLineHelper.getTypeNameByType(it1.type))
                    } else {
                        if (it1.question_type.checkNotEmpty()) it1.question_type else TiKuOnLineHelper.getTypeNameByType(it1.type)
                    }
                    // The header shows the label, the view model's running number for this
                    // question's questionIndex, and maxIndex.
                    requireView().findViewById<ExplainTopLayout>(R.id.explain_case_top).init(questionType, viewModel.getCurrentIndex(caseList.get(position).questionIndex), viewModel.maxIndex, false)
                }
            }
        }

        /**
         * Acts only for scrollPosition above zero; page 0 is already the default. After a 100 ms
         * UI delay it finds the page whose questionIndex equals scrollPosition and selects it; for
         * example, scrollPosition 7 with questionIndex values [5, 6, 7] selects page 2. It then
         * sets scrollPosition to -1 so the jump happens once. When nothing matches, scrollPosition
         * stays set.
         */
        private fun gotoPage() {
            if (viewModel.scrollPosition > 0){
                // The delay is added to the view model's compositeDisposable, so it is disposed
                // together with that container.
                viewModel.compositeDisposable.add(waitMillsUI(100){
                    for ((index, value) in caseList.withIndex()) {
                        if (value.questionIndex==viewModel.scrollPosition){
                            requireView().findViewById<ViewPagerCompat>(R.id.viewPager).currentItem = index
                            viewModel.scrollPosition = -1
                        }
                    }
                })
            }
        }
        /**
         * Moves to the last page when entering from the left (isLeft) and to the first page
         * otherwise; countSize 4 with isLeft gives page 3. When the pager is already on that page,
         * no page-change event will fire, so changeQuestion is called directly.
         */
        fun changeQuestionParent(isLeft: Boolean = false) {
            val currentItem = if (isLeft) (mAdapter?.countSize ?: 0) - 1 else 0
            // Tabs and pager are moved without animation; the page-change listener then updates
            // the header and, if resumed, the question.
            if (currentItem!= requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem){
                requireView().findViewById<SlidingTabLayout6>(R.id.tab_tiku_case_studies).setCurrentTab(currentItem, false)
                requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).setCurrentItem(currentItem, false)
            }else{
                changeQuestion(currentItem)
            }
        }
        /**
         * postValue hands the question to observers on the main thread later; several posts before
         * delivery collapse into the last one.
         */
        fun changeQuestion(position: Int) {
            mAdapter?.getCurrentAdapterQuestion(position)?.let {
                it.question?.let { it1 ->
                    viewModel.currentQuestion.postValue(it1)
                    // The child title source is chosen in this order: the question's own
                    // question_type_tips for exam mode on a tab other than key "1" with tabType
                    // "5"; then exam_tips when isExamTitle is set; then childTitle.
                    if (viewModel.isHaveChildTitle) {
                        if (viewModel.isExam && viewModel.tabKey != "1" && viewModel.tabType == "5") {
                            requireView().findViewById<TextView>(R.id.tv_c_q_child_title)?.text = it1.question_type_tips
                        } else if (viewModel.isExamTitle) {
                            requireView().findViewById<TextView>(R.id.tv_c_q_child_title)?.text = viewModel.exam_tips
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_c_q_child_title)?.text = viewModel.childTitle
                        }
                    }
                }
            }
        }

        /**
         * Advances one page with animation and reports true, or reports false when already on the
         * last page, leaving the caller to move on. With count 3, page 1 goes to page 2 and gives
         * true, while page 2 gives false. If there is no adapter, result is never called.
         */
        fun onNext(result:(Boolean)->Unit) {
            val currentItem = mAdapter?.count?.minus(1)
            if (currentItem != null) {
                if (requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem < currentItem) {
                    requireView().findViewById<ViewPagerCompat>(R.id.viewPager).setCurrentItem(requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem+1, true)
                    result(true)
                } else {
                    result(false)
                }
            }
        }

    /**
     * Rebuilds caseList from viewModel.list and hands it to the adapter. An empty result reports
     * isNoChild(true). Otherwise the tabs are rebuilt; if the current page is now past the end,
     * next is posted and the pager moves to the last page, and if not, the question on the current
     * page is re-posted. For example, on page 2 of 3 with two questions left, count is 2, so 2 >=
     * 2 and the pager goes to page 1.
     */
    fun delQuestion(isNoChild:(Boolean)->Unit) {
            mAdapter?.let {
                // changeAdapterData only appends, so the list is cleared first to avoid
                // duplicates.
                caseList.clear()
                changeAdapterData()
                it.changeList(caseList)
                if (it.count>0){
                    isNoChild(false)
                    val list = mutableListOf<String>()
                    caseList.forEach {item->
                        list.add("第${item.question?.title_num}问")
                    }
                    val viewpager = requireView().findViewById<SlidingTabLayout6>(R.id.tab_tiku_case_studies)
                    viewpager?.setViewPager(requireView().findViewById<ViewPagerCompat>(R.id.viewPager), list.toTypedArray())
                    if (requireView().findViewById<ViewPagerCompat>(R.id.viewPager).currentItem >= it.count){
                        viewModel.next.postValue(true)
                        it.notifyDataSetChanged()
                        requireView().findViewById<ViewPagerCompat>(R.id.viewPager).currentItem = it.count-1
                    }else{
                        it.notifyDataSetChanged()
                        it.getCurrentAdapterQuestion(
                                requireView().findViewById<ViewPagerCompat>(R.id.viewPager).currentItem
                        )?.let {item ->
                            item.question?.let { it1 ->
                                viewModel.currentQuestion.postValue(it1)
                            }
                        }
                    }
                }else{
                    isNoChild(true)
                }
            }
        }
        /**
         * Appends every question of viewModel.list whose title_id is caseId, keeping its index in
         * that list as questionIndex.
         */
        private fun changeAdapterData(){
            viewModel.list.forEachIndexed{ index, questionBean ->
                if (questionBean.title_id==caseId){
                    caseList.add(QuestionAdapterBean().apply {
                        questionId = questionBean.question_id
                        type = questionBean.type
                        questionParentId = questionBean.title_id
                        questionIndex = index
                        question = questionBean
                    })
                }
            }
        }

        /**
         * Forwards to the child page currently shown; when no page matches, result is never
         * called.
         */
        fun showWriteComment(result:()->Unit) {
            getCurrentFragment()?.showWriteComment(){
                result()
            }
        }

        /**
         * Forwarded to the current child page; it does nothing when none is found.
         */
        fun scrollToHotComment() {
            getCurrentFragment()?.scrollToHotComment()
        }


        /**
         * Measures sv_cailiao at full screen width with unbounded height to get the natural
         * content height. The panel takes that height when it is between 0 and 150dp, and 150dp
         * otherwise. At density 3, 300 px of content gives 300; 600 px or 0 px gives 450.
         */
        private fun _showCailiaoLayout() {
            if (rlCaiLiaoLayoutParams != null) {
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getAppScreenWidth(), View.MeasureSpec.EXACTLY)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                requireView().findViewById<ScrollView>(R.id.sv_cailiao).measure(widthMeasureSpec, heightMeasureSpec)
                contentHeight = requireView().findViewById<ScrollView>(R.id.sv_cailiao).measuredHeight
                if (contentHeight < SizeUtils.dp2px(150f) && contentHeight > 0) {
                    rlCaiLiaoLayoutParams?.height = contentHeight
                } else {
                    rlCaiLiaoLayoutParams?.height = SizeUtils.dp2px(150f)
                }
                requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).layoutParams = rlCaiLiaoLayoutParams
            }
        }

        /**
         * Does nothing until a title has been received, since there is nothing to measure before
         * that.
         */
        private fun resetCailiaoHeight() {
            if (caseTitlesBean != null) {
                currentCaiLiaoHeight = 0.0f
                _showCailiaoLayout()
            }
        }

        /**
         * Screen height from the configuration, converted through dp2px, minus 60dp.
         */
        private fun _getContentViewHeight(): Int {
            val height = mActivity.resources.configuration.screenHeightDp
            return dp2px(height) - SizeUtils.dp2px(60f)
        }

        /**
         * Measured height from the last layout pass, or 0 when the header is not visible.
         */
        fun _getPublicProgressLayoutHight(): Int {
            if(requireView().findViewById<ExplainTopLayout>(R.id.explain_case_top).visibility == View.VISIBLE) {
                return requireView().findViewById<ExplainTopLayout>(R.id.explain_case_top).measuredHeight
            }
            return 0
        }

        /**
         * Measured height of the material panel, or 0 when it is not visible.
         */
        fun _getPublicLayoutHeight(): Int {
            if(requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).visibility == View.VISIBLE) {
                return requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).measuredHeight
            }
            return 0
        }

        /**
         * Returns the larger of the material content height and the visible panel height, so the
         * result is never less than the panel itself.
         */
        fun _getPublicContentHeight(): Int {
            val contentHeight = requireView().findViewById<LinearLayout>(R.id.ll_cailiao_content).measuredHeight
            val aa = _getPublicLayoutHeight()
            return contentHeight.coerceAtLeast(aa)
        }

        fun _getPublicTabHeight(): Int {
            return requireView().findViewById<SlidingTabLayout6>(R.id.tab_tiku_case_studies).measuredHeight
        }

        /**
         * Current vertical scroll of the material, or 0 when the scroll view is not found.
         */
        fun _getPublicScrollY(): Int {
            return requireView().findViewById<ScrollView>(R.id.sv_cailiao)?.scrollY ?: 0
        }

        /**
         * Scrolls the material by the given pixels; ScrollView clamps the result to its content.
         */
        fun scrollPublic(dyConsumed: Int) {
            requireView().findViewById<ScrollView>(R.id.sv_cailiao)?.scrollBy(0, dyConsumed)
        }

        /**
         * The text is set raw first, and LaTeX formatting waits for layout because it needs the
         * view's width. The global-layout listener removes itself on first use, so formatting runs
         * once per title.
         */
        private fun _showCailiaoTitle(caseTitles: String) {
            requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).text = caseTitles
            val textView = requireView().findViewById<HighLightTextView>(R.id.tv_cailiao)
            // the LaTeX rendering needs the laid-out width of the text view
            textView.let {
                if (it.viewTreeObserver.isAlive) {
                    it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            it.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                            uiThread {
                                _updateLatex()
                            }
                        }
                    })
                } else {
                    // When the tree observer is no longer alive, formatting is queued on the view
                    // instead.
                    it.post {
                        uiThread {
                            _updateLatex()
                        }
                    }
                }
            }
        }

        /**
         * Formats whatever text the view currently holds, using the current title's latex_data and
         * the width inside the horizontal padding.
         */
        fun _updateLatex() {
            val textView = requireView().findViewById<HighLightTextView>(R.id.tv_cailiao)
            textView?.let {
                it.text = LatexUtil.formatText(mActivity as Context,it.text.toString(), SpannableStringBuilder(it.text), caseTitlesBean?.latex_data, it.width - it.paddingLeft - it.paddingRight)
            }
        }

        /**
         * Screen width can change with the configuration, so the panel is re-measured.
         */
        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            resetCailiaoHeight()
        }

        /**
         * Resizes the panel by dy pixels (negative shrinks it). Shrinking stops at 17dp: at
         * density 3, height 60 with dy -20 gives 40, which is below 51, so the height becomes 51.
         * Growing is allowed while scroll_view would keep at least 42dp; otherwise the height
         * grows only by scroll_view's height minus 42dp. With scroll_view at 200 px and dy 100,
         * 200 - 100 is below 126, so the height grows by 74.
         */
        private fun _moveMethod(dy: Float) {
            rlCaiLiaoLayoutParams?.let {
                val desHeight = (it.height + dy).toInt()
                if (dy < 0) {
                    if (desHeight >= SizeUtils.dp2px(17f)) {
                        it.height = desHeight
                        requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).layoutParams = it
                    } else if (desHeight < SizeUtils.dp2px(17f)) {
                        it.height = SizeUtils.dp2px(17f)
                        requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).layoutParams = it
                    }
                } else {
                    if ((requireView().findViewById<LinearLayout>(R.id.scroll_view).measuredHeight - dy) >= SizeUtils.dp2px(42f)) {
                        it.height = desHeight
                        requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).layoutParams = it
                    } else if ((requireView().findViewById<LinearLayout>(R.id.scroll_view).measuredHeight - dy) < SizeUtils.dp2px(42f)) {
                        it.height = it.height + (requireView().findViewById<LinearLayout>(R.id.scroll_view).measuredHeight - SizeUtils.dp2px(42f))
                        requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).layoutParams = it
                    }
                }
            }
        }



        /**
         * Returns the first child page whose position equals the adapter's question index for the
         * current pager item, or null when none matches or there is no adapter.
         */
        fun getCurrentFragment():BaseTiKuDetailCommentFragment<*,*,*>?{
            childFragmentManager.fragments.forEach{
                if (it is BaseTiKuDetailCommentFragment<*,*,*>){
                    if (it.position==mAdapter?.getCurrentQuestionIndex(
                            requireView().findViewById<ViewPagerCompat>(R.id.viewPager).currentItem)){
                        return it
                    }
                }
            }
            return null
        }
        /**
         * All three handlers share start_y, lasty, startClickTime and isClick, so the same drag
         * gesture behaves the same way on the material handle and on the tab strip.
         */
        private fun addCailiaoListener() {
            // touch-down y shared by all drag handles
            var start_y = 0f
            requireView().findViewById<RelativeLayout>(R.id.rl_selection).setOnTouchListener { _, event ->
                val y = event.rawY
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lasty = y
                        start_y = event.y
                        startClickTime = System.currentTimeMillis()
                        isClick = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dy = y - lasty
                        lasty = y
                        _moveMethod(dy)
                    }
                    MotionEvent.ACTION_UP -> {
                        // A press longer than 200 ms or moving more than 6 px counts as a drag and
                        // is consumed. A 150 ms press moving 4 px returns false and is handled as
                        // a normal tap.
                        isClick = if ((System.currentTimeMillis() - startClickTime) > 200 || abs(event.y - start_y) > 6) {
                            start_y = 0f
                            true
                        } else {
                            start_y = 0f
                            false
                        }
                    }
                }
                isClick
            }
            // An empty click listener makes the view clickable, so it keeps receiving MOVE events
            // after ACTION_DOWN returns false.
            requireView().findViewById<RelativeLayout>(R.id.rl_selection).setOnClickListener { }
            // The same gesture logic, registered through SlidingTabLayout6's setOnTouchLis.
            requireView().findViewById<SlidingTabLayout6>(R.id.tab_tiku_case_studies).setOnTouchLis { _, event->
                val y = event.rawY
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lasty = y
                        start_y = event.y
                        startClickTime = System.currentTimeMillis()
                        isClick = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // When no down position is recorded (start_y was reset by the last
                        // ACTION_UP), the first move re-anchors lasty instead of resizing, so a
                        // stale lasty cannot cause a jump.
                        if (start_y == 0f){
                            lasty = y
                            start_y = event.y
                            startClickTime = System.currentTimeMillis()
                            isClick = false
                        }else{
                            val dy = y - lasty
                            lasty = y
                            _moveMethod(dy)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        isClick = if ((System.currentTimeMillis() - startClickTime) > 200 || abs(event.y - start_y) > 6) {
                            start_y = 0f
                            true
                        } else {
                            start_y = 0f
                            false
                        }
                    }
                }
                isClick
            }
            // The same gesture logic again, through the standard touch listener on the tab strip.
            requireView().findViewById<SlidingTabLayout6>(R.id.tab_tiku_case_studies).setOnTouchListener { _, event ->
                val y = event.rawY
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lasty = y
                        start_y = event.y
                        startClickTime = System.currentTimeMillis()
                        isClick = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (start_y == 0f){
                            lasty = y
                            start_y = event.y
                            startClickTime = System.currentTimeMillis()
                            isClick = false
                        }else{
                            val dy = y - lasty
                            lasty = y
                            _moveMethod(dy)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        isClick = if ((System.currentTimeMillis() - startClickTime) > 200 || abs(event.y - start_y) > 6) {
                            start_y = 0f
                            true
                        } else {
                            start_y = 0f
                            false
                        }
                    }
                }
                isClick
            }
        }

        /**
         * Keeps contentHeight equal to the laid-out height of ll_cailiao_content.
         */
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            if (contentHeight != (bottom - top)) {
                contentHeight = bottom - top
            }
        }

        /**
         * Re-applies the skin-based tab colors when night mode changes.
         */
        override fun receiveEvent(selectTagEvent: String) {
            if (selectTagEvent == "night_mode_change") {
                nightChange()
            }
        }

        /**
         * EventBus delivers on the main thread. A non-Int value becomes -1, which gotoPage
         * ignores.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun receiveEnumEvent(event: EventEnum) {
            when (event) {
                EventEnum.DETAIL_EXAM_CARD_SELECT -> {
                    viewModel.scrollPosition = (event.value as? Int) ?: -1
                    gotoPage()
                }
                else -> {
                }
            }
        }
        /**
         * Removes the layout-change listener that initView added.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            requireView().findViewById<LinearLayout>(R.id.ll_cailiao_content)?.removeOnLayoutChangeListener(this)
        }
    }
