/*
 * Shows one question from a list held in an activity-scoped view model, with an optional material
 * panel above the question content. initView picks the question by position, matches a material by
 * materials_id, binds LiveData observers and, when a material exists, builds the panel: title,
 * LaTeX formatting, image, saved highlights, height and touch handling. The panel height is kept
 * as a fraction of screen height in TiKuOnLineHelper, so the fraction last left by one fragment is
 * reused by the next. Highlight changes are stored in MMKV under "material_select_<id>" and
 * announced through EventBus, so other pages showing the same material reload them. Rotation is
 * watched only between onResume and onPause and acted on only by the visible, resumed page.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.aliyunplayer.util.OrientationWatchDog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.highlight_text.OnMenuClickListener
import com.lorlezo.lib_model.widget.highlight_text.SelectData
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_base_detail_material.*
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses supply the question layout, their list position and whether a player is full screen,
 * and receive callbacks for tags, answer visibility, font size, night mode and rotation.
 */
abstract class BaseTiKuDetailMaterialFragment<M, V : IView, P : IPresenter<V>> :
    RealVisibleHintBaseFragment<M, V, P>() {
    /**
     * Taken from the activity in initView, so it is shared by every question page of the same
     * activity.
     */
    var viewModel: TiKuQuestionDetailViewModel? = null
    /**
     * Stays null when position is outside the view model list; then initView binds nothing and
     * shows no panel.
     */
    var bean: QuestionBean? = null
    /**
     * Null when the question has no materials_id, its id is "0", or no entry in materialList has
     * the same id; the panel is hidden in that case.
     */
    var materialBean: MaterialsBean? = null
    abstract fun initQuestionLayoutId(): Int
    abstract fun getCurrentPosition(): Int
    abstract fun getPlayerScreenModeFull(): Boolean

    override fun initLayoutId(): Int {
        return R.layout.fragment_base_detail_material
    }

    abstract fun onTagListInit(list: List<TiKuQuestionTagBean>)
    abstract fun onIsSeeChanged(isSee: Boolean)
    abstract fun onFontSizeChanged(rate: Float)
    open fun onNightModeChanged(isNight:Boolean){}
    abstract fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean)
    /**
     * Copied from the view model in initView; the public _getIsExam and _getIsReview read the view
     * model directly instead.
     */
    private var isExam = false
    private var isReview = false
    /**
     * Created in initView, started in onResume, stopped in onPause and destroyed in onDestroyView.
     */
    private var mOrientationWatchDog:OrientationWatchDog? = null
    override fun initView() {
        // Position must be known before the list lookup below, which is skipped when the list has
        // no item at this index.
        position = getCurrentPosition()
        mOrientationWatchDog = OrientationWatchDog(context)
        mOrientationWatchDog?.setOnOrientationListener(
            InnerOrientationListener(this)
        )
        // Scoped to the activity, not the fragment, so all pages see the same list, LiveData and
        // current question.
        viewModel = ViewModelProvider(getMActivity()).get(TiKuQuestionDetailViewModel::class.java)
        viewModel?.apply {
            if (list.size > position) {
                bean = list[position]
                this@BaseTiKuDetailMaterialFragment.isExam = this.isExam
                this@BaseTiKuDetailMaterialFragment.isReview = this.isReview
                // An empty or "0" materials_id on either side never matches, so such questions
                // fall to the hidden-panel branch.
                if (materialList != null && bean != null && !bean!!.materials_id.isNullOrEmpty() && bean!!.materials_id != "0") {
                    materialBean = materialList?.firstOrNull {
                        !it.materials_id.isNullOrEmpty() && it.materials_id != "0" && it.materials_id == bean?.materials_id
                    }
                }
            }
        }
        if (bean != null) {
            bindSelfData()
            if (viewModel?.isHaveCutQ == true || viewModel?.examOutChopQ == true) {
                _changeQBg()
            }
            if (materialBean == null) {
                _hidecailiaoLayout()
            } else {
                // Runs before the title and saved highlights are set on tv_cailiao.
                tv_cailiao.initView()
                _showCailiaoChildTitle()
                _showCailiaoTitle(materialBean!!.materials_title)
                // Saved highlights for this material are read back; a parse exception is swallowed
                // and leaves selectList null, so no highlights are applied.
                val manager = MMKV.defaultMMKV()
                var selectList: MutableList<SelectData>? = null
                val key = "material_select_" + materialBean!!.materials_id
                if (!StringUtils.isEmpty(key)) {
                    try {
                        selectList = GsonUtils.fromJson<MutableList<SelectData>>(manager.decodeString(key),
                            GsonUtils.getListType(SelectData::class.java))
                    } catch (e: Exception) {
                    }
                }
                if (selectList != null) {
                    showMaterialsTag(selectList)
                }
                if (TextUtils.isEmpty(materialBean?.materials_title_img_url)) {
                    _hideCailiaoImage()
                } else {
                    _showCailiaoImage(materialBean?.materials_title_img_url!!)
                }
                // Must run before addCailiaoListener and any sizing call, because it assigns the
                // lateinit layoutParams that _moveUpMethod, _moveMethod and selectionClick use.
                _showCailiaoLayout()
                addCailiaoListener(materialBean!!.materials_id)
            }
        }
    }

    var position = 0

    /**
     * Other pages compare currentQuestion's question_id with their own bean to decide whether they
     * are the page in front, for example in receiveEvent and commitBottomRightWrong.
     */
    fun changeCurrentQuestion() {
        bean?.let {
            viewModel?.currentQuestion?.postValue(it)
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed with the view and not stacked when the
     * view is recreated.
     */
    private fun bindSelfData() {
        viewModel?.apply {
            //是否查看解析
            isSee.observe(viewLifecycleOwner, {
                // The emitted value is ignored; _getIsSee also returns true while the see-answer
                // model is on.
                onIsSeeChanged(_getIsSee())
            })
            //字体大小
            change.observe(viewLifecycleOwner, {
                setFontSize(it)
                onFontSizeChanged(it)
            })
            //夜间模式
            night.observe(viewLifecycleOwner, {
                onNightModeChanged(it)
            })
            cutStateChange.observe(viewLifecycleOwner, {
                // The emitted value is a question id, so only the page holding that question
                // repaints its background.
                if (isHaveCutQ || viewModel?.examOutChopQ == true) {
                    if (it == bean?.question_id) {
                        _changeQBg()
                    }
                }
            })
            commitBottomRightWrong.observe(viewLifecycleOwner, {
                // Only the page whose question is current handles the answer index.
                if (currentQuestion.value?.question_id == bean?.question_id) {
                    addRightWrongAnswer(it)
                }
            })
        }
        // The tag LiveData is observed only if the map already has an entry for this question when
        // binding runs.
        if (bean != null && viewModel?.tagMap != null && viewModel?.tagMap!!.containsKey(bean!!.question_id)) {
            viewModel?.tagMap?.get(bean?.question_id)?.observe(viewLifecycleOwner, {
                onTagListInit(it)
            })
        }
    }

    /**
     * Empty hook for subclasses; called with the index from commitBottomRightWrong.
     */
    open fun addRightWrongAnswer(index: Int) {

    }
    /****************************************题干方法开始**********************************************************/

    private fun setFontSize(fontChange: Float) {
        // Base size 16 scaled by the rate, e.g. a rate of 1.25 gives 20.
        tv_cailiao.textSize = 16 * fontChange
    }

    /**
     * Fraction of screen height (0 to 1) that the expanded content had, kept so a collapsed panel
     * can reopen at that size.
     */
    private var currentCaiLiaoHeight = 0F
    private lateinit var layoutParams: LinearLayout.LayoutParams
    /**
     * Height is the shared fraction times screen height, or half the screen when no fraction is
     * stored. Example: screen 800dp at density 2 is 1600px; a stored 0.4 gives 640px.
     * _moveUpMethod then either collapses it or records the fraction.
     */
    private fun _showCailiaoLayout() {
        rl_cailiao.visibility = View.VISIBLE
        layoutParams = srl_q_content.layoutParams as LinearLayout.LayoutParams
        if (TiKuOnLineHelper.getCurrentCaiLiaoHeight() > 0) {
            layoutParams.height = (TiKuOnLineHelper.getCurrentCaiLiaoHeight() * _getContentViewHeight()).toInt()
            srl_q_content.layoutParams = layoutParams
            changeCurrentCaiLiaoHeight(layoutParams.height / _getContentViewHeight().toFloat())
        } else {
            layoutParams.height = _getContentViewHeight() / 2
            srl_q_content.layoutParams = layoutParams
            changeCurrentCaiLiaoHeight(layoutParams.height / _getContentViewHeight().toFloat())
        }
        _moveUpMethod()
    }

    /**
     * Clearing the shared fraction makes the panel fall back to half of the new screen height
     * after rotation.
     */
    private fun resetCailiaoHeight() {
        if (null != materialBean) {
            TiKuOnLineHelper.setCurrentCaiLiaoHeight(0F)
            _showCailiaoLayout()
        }
    }

    /**
     * Heights at or below 100dp collapse to a 30dp strip with the arrow turned 180; the fraction
     * to reopen at is kept if it was above 100dp, else 0.5. Example at density 2: 180px is under
     * 200px, so the height becomes 60px. Larger heights are stored as the new fraction both
     * locally and in TiKuOnLineHelper.
     */
    private fun _moveUpMethod() {
        if (layoutParams.height <= SizeUtils.dp2px(100F)) {
            iv_select.rotation = 180F
            changeCurrentCaiLiaoHeight(if (currentCaiLiaoHeight * _getContentViewHeight() > SizeUtils.dp2px(100F)) currentCaiLiaoHeight else 0.5F)
            TiKuOnLineHelper.setCurrentCaiLiaoHeight(SizeUtils.dp2px(30F) / _getContentViewHeight().toFloat())
            layoutParams.height = SizeUtils.dp2px(30F)
            srl_q_content.layoutParams = layoutParams
        } else {
            iv_select.rotation = 0F
            changeCurrentCaiLiaoHeight(layoutParams.height / _getContentViewHeight().toFloat())
            TiKuOnLineHelper.setCurrentCaiLiaoHeight(layoutParams.height / _getContentViewHeight().toFloat())
        }
    }
    private fun changeCurrentCaiLiaoHeight(height: Float) {
        currentCaiLiaoHeight = height
    }

    /**
     * Full screen height from the configuration converted from dp to px, not the height of the
     * container.
     */
    private fun _getContentViewHeight(): Int {
        return dp2px(getMActivity().resources.configuration.screenHeightDp)
    }

    /**
     * Without material the question content fills the parent in both directions.
     */
    private fun _hidecailiaoLayout() {
        rl_cailiao.visibility = View.GONE
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        srl_q_content.layoutParams = layoutParams
    }

    /**
     * 不可见返回0,可获取无需关心状态
     */
    fun _getCaiLiaoLayoutHeight(): Int {
        return if (rl_cailiao.visibility == View.VISIBLE) rl_cailiao.measuredHeight else 0
    }

    /**
     * 不可见返回0,可获取无需关心状态
     */
    fun _getCaiLiaoScrollY(): Int {
        return if (rl_cailiao.visibility == View.VISIBLE) sv_cailiao.scrollY else 0
    }

    /**
     * Uses the larger of the inner content and the outer panel, so a value of 0 for the content
     * still yields at least the panel height.
     */
    fun _getCailiaoContentHeight(): Int {
        //todo 当前题干大于0，当前题干可能没设置成功，等于0也最少要置为当前题干高度
        return Math.max(ll_cailiao_content.measuredHeight, _getCaiLiaoLayoutHeight())
    }

    fun _getContentHeight(): Int {
        return srl_q_content.measuredHeight
    }

    /**
     * Scroll helpers for callers that keep the material and question lists in step; the safe calls
     * skip them when the views are gone.
     */
    fun scrollCailiao(y: Int) {
        sv_cailiao?.scrollBy(0, y)
    }

    fun scrollQ(y: Int) {
        rv_q_content?.scrollBy(0, y)
    }

    /**
     * With a child title, exam pages outside tab key "1" with tab type "5" use the question's type
     * tips, then exam tips, else the view model child title. Daily pages show the chapter title
     * only when no material is set and a parent chapter title exists.
     */
    private fun _showCailiaoChildTitle() {
        if (viewModel?.isHaveChildTitle == true) {
            if (viewModel?.isExam == true && viewModel?.tabKey != "1" && viewModel?.tabType == "5") {
                tv_cailiao_child_title.text = bean?.question_type_tips
            } else if (viewModel?.isExamTitle == true) {
                tv_cailiao_child_title?.text = viewModel?.exam_tips
            } else {
                tv_cailiao_child_title.text = viewModel?.childTitle
            }
            tv_cailiao_child_title.inVisible()
        } else {
            if (viewModel?.isFromDaily == true) {
                if (materialBean != null || bean?.chapter_parent_title.isNullOrEmpty()) {
                    tv_cailiao_child_title?.gone()
                } else {
                    tv_cailiao_child_title?.inVisible()
                    tv_cailiao_child_title?.text = bean?.chapter_title
                }
            } else {
                tv_cailiao_child_title?.gone()
            }
        }
    }

    /**
     * LaTeX formatting needs the laid-out width, so it waits for the next global layout; the
     * listener removes itself so it runs once. A dead observer falls back to posting on the view.
     */
    private fun _showCailiaoTitle(title: String) {
        tv_cailiao.text = title
        val tvCailiao = tv_cailiao
        val viewObserver = tvCailiao.viewTreeObserver
        if (viewObserver.isAlive) {
            viewObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    tvCailiao.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        _updateLatex()
                    }
                }
            })
        } else {
            tvCailiao.post {
                uiThread {
                    _updateLatex()
                }
            }
        }
    }

    /**
     * The image is loaded and made clickable only while the fragment has a context; a click opens
     * a preview of the same url.
     */
    private fun _showCailiaoImage(url: String) {
        iv_cailiao.visibility = View.VISIBLE
        if(context!=null){
            GlideApp.with(context!!).load(url).into(iv_cailiao)
            iv_cailiao.clickWithTrigger {
                ConvertImgUtils.showPreviewImg(getMActivity(), it, url)
            }
        }
    }

    /**
     * Width passed to the formatter is the text area inside the padding; the formatted result
     * replaces the current text, including any highlight spans.
     */
    fun _updateLatex(){
        tv_cailiao?.apply {
            val originalText = LatexUtil.formatText(getMActivity(), this.text.toString(), SpannableStringBuilder(this.text), materialBean?.latex_data, this.width - this.paddingLeft - this.paddingRight)
            this.text = originalText
        }
    }

    private fun _hideCailiaoImage() {
        iv_cailiao.visibility = View.GONE
    }

    private fun _showMaterialsTag(tagList: MutableList<SelectData>) {
        tv_cailiao.addHighLight(tagList)
    }

    fun _getIsExam(): Boolean {
        return viewModel?.isExam ?: false
    }

    fun _getTagList(): MutableList<TiKuQuestionTagBean> {
        // Returns the live tag list for this question, or a new empty list when anything on the
        // path is null or missing.
        if (null != bean && null != viewModel && null != viewModel?.tagMap && viewModel!!.tagMap!!.containsKey(bean!!.question_id)) {
            return viewModel?.tagMap?.get(bean?.question_id)?.value ?: mutableListOf()
        }
        return mutableListOf()
    }

    fun _getIsReview(): Boolean {
        return viewModel?.isReview ?: false
    }

    fun _getChange(): Float {
        return viewModel?.change?.value ?: 1F
    }

    fun _getIsSee(): Boolean {
        // Elvis binds tighter than ||, so this is true when the LiveData is true or when the
        // see-answer model is on.
        return viewModel?.isSee?.value ?: false || _isSeeAnswerModel()
    }

    fun _getIsAnswerModel(): Boolean {
        return viewModel?.haveAnswerModel ?: false
    }

    fun _isQuickAnswerModel(): Boolean {
        return _getIsAnswerModel() && TiKuOnLineHelper.isQuickAnswerModel()
    }

    fun _isSeeAnswerModel(): Boolean {
        return _getIsAnswerModel() && TiKuOnLineHelper.isSeeAnswerModel()
    }

    fun _isTestAnswerModel(): Boolean {
        return _getIsAnswerModel() && TiKuOnLineHelper.isTestAnswerModel()
    }

    fun _onNext() {
        viewModel?.next?.postValue(true)
    }

    fun _onNextChapter(currentQuestionId: String) {
        // Posts showNextChapter after 50ms; the wait is registered with addDispose.
        addDispose(waitMillsUI(50) {
            uiThread {
                viewModel?.showNextChapter?.postValue(currentQuestionId)
            }
        })
    }

    fun _changeBgTransparent() {
        srl_q_content.setBackgroundColor(resources.getColor(R.color.transparent))
    }

    fun _changeQBg() {
        // Chopped questions ("1") get the grey colour, others white, both read through the skin
        // manager so they follow the active skin.
        if (bean?.is_chop == "1") {
            srl_q_content.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
            rl_cailiao.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
        } else {
            srl_q_content.setBackgroundColor(SkinManager.get().getColor(R.color.white))
            rl_cailiao.setBackgroundColor(SkinManager.get().getColor(R.color.white))
        }
    }

    /****************************************题干方法结束**********************************************************/

    override fun onResume() {
        super.onResume()
        mOrientationWatchDog?.startWatch()
    }

    override fun onPause() {
        super.onPause()
        mOrientationWatchDog?.stopWatch()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mOrientationWatchDog?.destroy()
    }

    /**
     * Holds the fragment weakly so the watchdog does not keep a destroyed page alive. Each
     * callback acts only when the rotation comes from the other orientation, not on repeats.
     */
    private class InnerOrientationListener(tiKuFragment: BaseTiKuDetailMaterialFragment<*,*,*>) :
        OrientationWatchDog.OnOrientationListener {
        private val playerViewWeakReference: WeakReference<BaseTiKuDetailMaterialFragment<*,*,*>>

        private val state = -1

        init {
            playerViewWeakReference = WeakReference(tiKuFragment)
        }

        override fun changedToLandForwardScape(fromPort: Boolean) {
            playerViewWeakReference.get()?.apply {
                if (fromPort) {
                    changeConfiguration(false, false)
                }
            }
        }

        override fun changedToLandReverseScape(fromPort: Boolean) {
            playerViewWeakReference.get()?.apply {
                if (fromPort) {
                    changeConfiguration(false, true)
                }
            }
        }

        override fun changedToPortrait(fromLand: Boolean) {
            playerViewWeakReference.get()?.apply {
                if (fromLand) {
                    changeConfiguration(true, false)
                }
            }
        }

    }

    /**
     * Only the visible, resumed page reacts, so hidden pages in the pager never change
     * orientation. A portrait request is skipped while the player is full screen, but
     * onChangeConfiguration is still called.
     */
    private fun changeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        LogUtils.d("huanghai",this,"BaseTiKuDetailMaterialFragment.changeConfiguration","")
        if (userVisibleHint && isResumed) {
            if (isPortrait) {
                if (!getPlayerScreenModeFull()) {
                    getMActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            } else {
                if (!isPortrait && isReverse) {
                    getMActivity().requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    getMActivity().requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            onChangeConfiguration(isPortrait, isReverse)
        }
    }

    /**
     * Screen height changes with rotation, so the panel is resized from half the new height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetCailiaoHeight()
    }

    /**
     * A finger moving down (positive dy) reduces the content height by dy. The change is applied
     * only if the result stays above 30dp and, when growing, the content top is still more than
     * rl_selection's height plus 30dp. Example: height 600, dy -20 gives 620 if the top allows.
     */
    private fun _moveMethod(dy: Float) {
        val params1 = rl_selection.layoutParams as RelativeLayout.LayoutParams
        val currentCaiLiaoHeight = layoutParams.height - dy
        if (currentCaiLiaoHeight.toInt() > SizeUtils.dp2px(30F) && (srl_q_content.top > params1.height + SizeUtils.dp2px(
                30F
            ) || dy > 0F)
        ) {
            layoutParams.height = currentCaiLiaoHeight.toInt()
            srl_q_content.layoutParams = layoutParams
        }
    }

    /**
     * When collapsed and the remembered fraction is at least 30dp, reopens at that fraction;
     * otherwise collapses to 30dp and stores the collapsed fraction in TiKuOnLineHelper while the
     * local fraction stays for the next reopen.
     */
    fun selectionClick() {
        var bb = iv_select.rotation == 180F
        if (bb && currentCaiLiaoHeight * _getContentViewHeight() >= SizeUtils.dp2px(30F)) {
            iv_select.rotation = 0F
            layoutParams.height = (currentCaiLiaoHeight * _getContentViewHeight()).toInt()
            srl_q_content.layoutParams = layoutParams
            changeCurrentCaiLiaoHeight(layoutParams.height / _getContentViewHeight().toFloat())
        } else {
            iv_select.rotation = 180F
            layoutParams.height = SizeUtils.dp2px(30F)
            srl_q_content.layoutParams = layoutParams
            TiKuOnLineHelper.setCurrentCaiLiaoHeight(SizeUtils.dp2px(30F) / _getContentViewHeight().toFloat())
        }
    }

    private fun showMaterialsTag(selectList: MutableList<SelectData>) {
        tv_cailiao.addHighLight(selectList)
    }

    /**
     * Last raw Y during a drag; each move uses only the difference from the previous event.
     */
    private var lasty = 0F
    var isClick = false
    var startClickTime = 0L
    private fun addCailiaoListener(materialId: String) {
        // kept across touch events so ACTION_UP can compare with the ACTION_DOWN position
        var downy = 0F
        // The return value is isClick, so a press that ends as a drag is consumed and not passed
        // on as a click.
        rl_selection.setOnTouchListener { v, event ->
            val y = event.rawY
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lasty = y
                    downy = event.y
                    startClickTime = System.currentTimeMillis()
                    isClick = false
                }
                MotionEvent.ACTION_MOVE -> {
                    LogUtils.d("huanghai","BaseTiKuDetailMaterialFragment.initView","ACTION_MOVE")
                    val dy = y - lasty
                    lasty = y
                    _moveMethod(dy)
                }
                MotionEvent.ACTION_UP -> {
                    // Short taps (at most 200ms and 6px of travel) give false, and the click
                    // listener toggles via selectionClick. Example: 150ms with 3px is a tap; 300ms
                    // is treated as a drag and snapped by _moveUpMethod.
                    isClick = !(System.currentTimeMillis() - startClickTime <= 200 && Math.abs(event.y - downy) <= 6)
                    if (isClick) {
                        _moveUpMethod()
                    }
                }
            }
            isClick
        }
        rl_selection.setOnClickListener {
            selectionClick()
        }
        // Both adding and cancelling a highlight overwrite the whole saved list for this material
        // and notify other pages.
        tv_cailiao.getmSelectableTextHelper().setOnNotesClickListener(object : OnMenuClickListener {
            override fun onHighLight(type: Int, selectDataList: MutableList<SelectData>?) {
                if (selectDataList != null) {
                    val manager = MMKV.defaultMMKV()
                    val key = "material_select_$materialId"
                    manager.set(key, selectDataList)
                    EventBus.getDefault().post("refresh_material_state")
                }
            }

            override fun onCancelHighLight(type: Int, selectDataList: MutableList<SelectData>?) {
                LogUtils.d("huanghai",this,"BaseTiKuDetailMaterialFragment.onCancelHighLight","selectDataList",selectDataList?.size)
                if (selectDataList != null) {
                    val manager = MMKV.defaultMMKV()
                    val key = "material_select_$materialId"
                    manager.set(key, selectDataList)
                    EventBus.getDefault().post("refresh_material_state")
                }
            }

            // New highlight spans change the text, so LaTeX is formatted again.
            override fun addHighLightFinish() {
                uiThread {
                    _updateLatex()
                }
            }
        })
    }

    /**
     * The current page already shows its own highlights, so only the other pages with this
     * material reload them from MMKV and reformat LaTeX. A night-mode event repaints the
     * backgrounds.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "refresh_material_state") {
            if (materialBean != null && viewModel != null && viewModel!!.currentQuestion?.value?.question_id != bean?.question_id) {
                var selectList: MutableList<SelectData>? = null
                val manager = MMKV.defaultMMKV()
                val key = "material_select_" + materialBean!!.materials_id
                if (!StringUtils.isEmpty(key)) {
                    try {
                        selectList = GsonUtils.fromJson<MutableList<SelectData>>(manager.decodeString(key),
                            GsonUtils.getListType(SelectData::class.java))
                    } catch (e: Exception) {
                    }
                }
                if (selectList != null) {
                    showMaterialsTag(selectList)
                    _updateLatex()
                }
            }
        } else if (selectTagEvent == "night_mode_change") {
           _changeQBg()
        }
    }
}
