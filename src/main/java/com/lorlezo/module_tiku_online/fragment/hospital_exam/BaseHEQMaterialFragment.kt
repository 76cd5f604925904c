/*
 * Builds a question page that can show a shared reading material above or beside the question, and
 * lets the user resize the split between the two. initView inflates the subclass's question layout
 * into ll_question_view_con and gets the activity-scoped HEQlViewModel. It then takes this page's
 * question from the list by position, finds the material with the same materials_id, and either
 * shows the material pane with its saved highlights or hides it. The split is stored as
 * scroll_view's height, kept as a fraction of screen height in both the page's
 * currentCaiLiaoHeight and the shared TiKuOnLineHelper.currentCaiLiaoHeight, so later pages open
 * at the same split. Highlights are saved in MMKV under one key per material id and announced over
 * EventBus, and other pages redraw them in receiveEvent. An OrientationWatchDog runs between
 * onResume and onPause and turns device rotation into requested orientations while the page is
 * visible.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.aliyunplayer.util.OrientationWatchDog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.highlight_text.HighLightTextView
import com.lorlezo.lib_model.widget.highlight_text.OnMenuClickListener
import com.lorlezo.lib_model.widget.highlight_text.SelectData
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.viewmodel.HEQlViewModel
import com.lorlezo.module_tiku_online.widget.TKNestedScrollView
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

/**
 * Subclasses supply the question layout, currentPosition and playerScreenModeFull, and react to
 * font-size and orientation changes. The base layout must contain every view id looked up below.
 */
abstract class BaseHEQMaterialFragment<M, V : IView, P : IPresenter<V>> : RealVisibleHintBaseFragment<M,V,P>(){

    /**
     * Set in initView only when the view model list has an entry at position; while it is null no
     * data, background or material is bound.
     */
    var bean: QuestionBean? = null
    /**
     * The material whose non-empty, non-"0" materials_id equals the question's; null means the
     * material pane is hidden.
     */
    var materialBean:MaterialsBean? = null
    var position: Int = 0// 当前的位置

    var viewModel:HEQlViewModel? = null

    abstract fun onChangeConfiguration(isPortrait: Boolean,isReverse:Boolean)

    override fun initLayoutId(): Int {
        return R.layout.fragment_base_h_e_q_material
    }

    abstract fun initQuestionLayoutId():Int

    open fun addRightWrongAnswer(index:Int){}

    /**
     * Assigned only in _showCailiaoLayout, so _moveUpMethod, _moveMethod and selectionClick need
     * the material pane to have been shown first.
     */
    private lateinit var layoutParams:LinearLayout.LayoutParams

    abstract fun onFontSizeChanged(rate: Float)

    open fun onNightModeChanged(isNight: Boolean) {}

    abstract val currentPosition: Int

    abstract val playerScreenModeFull: Boolean

    private var mOrientationWatchDog: OrientationWatchDog? = null

    /**
     * Raw screen Y of the previous touch event, used to turn each move event into a delta.
     */
    private var lasty = 0F
    var startClickTime = 0L //记录开始按下的时间
    var isClick = false

    /**
     * Fraction of screen height that this page restores scroll_view to; collapsing to the strip
     * leaves it as it was, unlike the shared helper value.
     */
    private var currentCaiLiaoHeight = 0F

    private var isExam = false
    private var isReview = false

    override fun initView() {
        // 当前页的position
        position = currentPosition
        // The question view is inflated without a parent and appended to the container; nothing is
        // added if getMActivity returns null.
        getMActivity()?.apply {
            var view = View.inflate(this,initQuestionLayoutId(),null)
            requireView().findViewById<LinearLayout>(R.id.ll_question_view_con).addView(view)
        }
        // Created here but only started in onResume.
        mOrientationWatchDog = OrientationWatchDog(context)
        mOrientationWatchDog?.setOnOrientationListener(InnerOrientationListener(this))
        // Scoped to the activity, so every page fragment reads the same question list, materials
        // and LiveData.
        viewModel = ViewModelProvider(getMActivity() as ViewModelStoreOwner).get(HEQlViewModel::class.java)
        viewModel?.apply {
            // A position beyond the list leaves bean null, and the rest of initView then does
            // nothing.
            if (list.size > position) {
                bean = list[position]
                this@BaseHEQMaterialFragment.isExam = this.isExam
                this@BaseHEQMaterialFragment.isReview = this.isReview
                // 当前题目的材料的相关信息
                val mList = materialList
                if (mList != null) {
                    bean?.materials_id?.apply {
                        // Empty or "0" ids mean no material; the first material with an equal id
                        // wins and later duplicates are ignored.
                        if (isNotEmpty() && this@apply != "0") {
                            materialBean = mList.firstOrNull { mMaterial ->
                                !mMaterial.materials_id.isNullOrEmpty() && mMaterial.materials_id != "0" && mMaterial.materials_id == this@apply
                            }
                        }
                    }
                }
            }
        }
        if (bean != null) {
            bindSelfData()
            _changeQBg()
            materialBean?.apply {
                requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).apply {
                    initView()
                    _showCailiaoTitle(materials_title)
                    // Saved highlights are JSON in MMKV; any exception while reading or parsing
                    // gives null, and the text is shown without highlights.
                    val mSelectDataList = try {
                        val selectStr = MMKV.defaultMMKV().decodeString("material_select_$materials_id")
                        GsonUtils.fromJson<MutableList<SelectData>>(selectStr, GsonUtils.getListType(SelectData::class.java))
                    } catch (e: java.lang.Exception) {
                        null
                    }
                    if (mSelectDataList != null) {
                        showMaterialsTag(mSelectDataList)
                    }
                }
                if (TextUtils.isEmpty(materials_title_img_url)) {
                    _hideCailiaoImage()
                } else {
                    var imgUrl = materials_title_img_url
                    _showCailiaoImage(imgUrl)
                }
                _showCailiaoLayout()
                // Drag, tap and highlight listeners are installed only when there is a material.
                addCailiaoListener(materials_id)
            }?:kotlin.run {
                // Without a material, scroll_view fills the page with MATCH_PARENT.
                _hidecailiaoLayout()
            }
        }
    }

    private fun bindSelfData() {
        viewModel?.apply {
            // Observers are bound to viewLifecycleOwner, so they are dropped together with the
            // view.
            change?.observe(viewLifecycleOwner){
                setFontSize(it)
                onFontSizeChanged(it)
            }
            night?.observe(viewLifecycleOwner){
                onNightModeChanged(it)
            }
            // cutStateChange carries a question id; only the page whose question matches redraws
            // its background.
            cutStateChange?.observe(viewLifecycleOwner){
                if (it == bean?.question_id) {
                    _changeQBg()
                }
            }
        }
    }

    private fun setFontSize(fontChange: Float) {
        // The base size of 16 is scaled by the rate; for example 1.25 gives 20.
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).setTextSize(16 * fontChange)
    }

    private fun _showCailiaoLayout() {
        requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).visibility = View.VISIBLE
        layoutParams = (requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams) as LinearLayout.LayoutParams
        // A stored shared ratio is reused; for example 0.4 of a 2000 px screen gives 800 px.
        // Otherwise scroll_view starts at half the screen. _moveUpMethod then applies the snap
        // rule, so a stored strip ratio collapses again.
        if (TiKuOnLineHelper.currentCaiLiaoHeight > 0) {
            layoutParams.height = (TiKuOnLineHelper.currentCaiLiaoHeight * _getContentViewHeight()).toInt()
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            changeCurrentCaiLiaoHeight(layoutParams.height.toFloat() / _getContentViewHeight())
        } else {
            layoutParams.height = _getContentViewHeight() / 2
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            changeCurrentCaiLiaoHeight(layoutParams.height.toFloat() / _getContentViewHeight())
        }
        _moveUpMethod()
    }

    /**
     * Clearing the shared ratio makes the pane reopen at half of the new screen height; nothing
     * happens when there is no material.
     */
    private fun resetCailiaoHeight() {
        materialBean?.apply {
            TiKuOnLineHelper.currentCaiLiaoHeight = 0F
            _showCailiaoLayout()
        }
    }

    ///移动到下栏
    private fun _moveUpMethod() {
        // Snap rule: 100 dp or less collapses to a 30 dp strip with the arrow turned 180 degrees.
        // Otherwise the height is kept. Collapsing keeps the page's ratio to expand back to (half
        // the screen if it was not above 100 dp) and stores the strip as the shared TiKuOnLineHelper
        // ratio. Example: with screenHeightDp 800, collapsed gives 30 / 800 = 0.0375.
        if (layoutParams.height <= SizeUtils.dp2px(100F)) {
            requireView().findViewById<ImageView>(R.id.iv_select).rotation = 180F
            changeCurrentCaiLiaoHeight(if (currentCaiLiaoHeight * _getContentViewHeight() > SizeUtils.dp2px(100F)) currentCaiLiaoHeight else 0.5F)
            TiKuOnLineHelper.currentCaiLiaoHeight = SizeUtils.dp2px(30F).toFloat() / _getContentViewHeight().toFloat()
            layoutParams.height = SizeUtils.dp2px(30.0F)
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
        } else {
            requireView().findViewById<ImageView>(R.id.iv_select).rotation = 0F
            // Above 100 dp, the current ratio becomes both this page's restore value and the
            // shared value.
            changeCurrentCaiLiaoHeight(layoutParams.height.toFloat() / _getContentViewHeight().toFloat())
            TiKuOnLineHelper.currentCaiLiaoHeight = layoutParams.height.toFloat() / _getContentViewHeight().toFloat()
        }
    }

    private fun changeCurrentCaiLiaoHeight(i: Float) {
        this.currentCaiLiaoHeight = i
    }

    ///FIXME 获取屏幕的高度（px）
    private fun _getContentViewHeight(): Int {
        // screenHeightDp is converted to px, so every ratio is a fraction of the whole screen
        // height, not of this fragment's height; the ratio changes meaning after rotation.
        return dp2px(getMActivity().resources.configuration.screenHeightDp)
    }

    ///FIXME 隐藏材料
    private fun _hidecailiaoLayout() {
        requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).visibility = View.GONE
        // Fresh params are built here, and the lateinit layoutParams field is left unassigned.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
    }

    ///FIXME 获取查看材料的高度
    fun _getCaiLiaoLayoutHeight(): Int {
        // Returns 0 when the pane is not VISIBLE; measuredHeight is also 0 before the first
        // measure pass.
        if (requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).visibility == View.VISIBLE) {
            return requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).measuredHeight
        }
        return 0
    }

    ///FIXME 获取查看材料的滚动距离
    fun _getCaiLiaoScrollY(): Int {
        if (requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).visibility == View.VISIBLE) {
            return requireView().findViewById<ScrollView>(R.id.sv_cailiao).scrollY
        }
        return 0
    }

    fun _getCailiaoContentHeight(): Int {
        // Never less than the visible pane height, even when the content measures shorter.
        val h = requireView().findViewById<LinearLayout>(R.id.ll_cailiao_content).measuredHeight
        return Math.max(h, _getCaiLiaoLayoutHeight())
    }

    fun _getQContentHeight(): Int {
        return requireView().findViewById<LinearLayout>(R.id.ll_question_view_con).measuredHeight
    }

    fun _getQContentScrollY(): Int {
        return requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).scrollY
    }

    fun scrollCailiao(y: Int) {
        // scrollBy takes a relative offset; a positive y scrolls the content further down.
        requireView().findViewById<ScrollView>(R.id.sv_cailiao)?.scrollBy(0, y)
    }

    fun scrollQ(y: Int) {
        requireView().findViewById<TKNestedScrollView>(R.id.scroll_view)?.scrollBy(0, y)
    }

    private fun _showCailiaoTitle(title: String) {
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).text = title
        val view = requireView().findViewById<HighLightTextView>(R.id.tv_cailiao)
        val vto = view.viewTreeObserver
        // Waits for the first layout so the view has a width for LaTeX formatting; the listener
        // removes itself so it runs once. A dead observer falls back to post.
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        _updateLatex()
                    }
                }
            })
        } else {
            view.post {
                uiThread {
                    _updateLatex()
                }
            }
        }
    }

    private fun _showCailiaoImage(url: String) {
        requireView().findViewById<ImageView>(R.id.iv_cailiao).visibility = View.VISIBLE
        context?.apply {
            // Loads the image with Glide and makes a tap open a preview of the same URL; skipped
            // when the fragment has no context.
            GlideApp.with(this).load(url)
                    .into(requireView().findViewById<ImageView>(R.id.iv_cailiao))
            requireView().findViewById<ImageView>(R.id.iv_cailiao).clickWithTrigger {
                ConvertImgUtils.showPreviewImg((getMActivity() as Context), it, url)
            }
        }
    }

    // 处理材料数据样式
    private fun _updateLatex() {
        // Re-renders the current text through LatexUtil using the width available inside the
        // padding; before layout that width is 0, which is why callers wait for layout.
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).text = LatexUtil.formatText(
                getMActivity() as Context,
                requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).text.toString(), SpannableStringBuilder(requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).text),
                materialBean?.latex_data, requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).width - requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).paddingLeft - requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).paddingRight)
    }

    ///FIXME 隐藏材料配图
    private fun _hideCailiaoImage() {
        requireView().findViewById<ImageView>(R.id.iv_cailiao).visibility = View.GONE
    }

    // 显示这个材料上次的标记
    private fun _showMaterialsTag(tag_list:MutableList<SelectData>) {
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).addHighLight(tag_list)
    }

    fun _getIsSee(): Boolean { //todo 自己的业务处理
        return false
    }

    fun _getIsExam():Boolean{
        // Reads the view model directly, not the copies taken in initView, and falls back to false
        // when there is no view model.
        return viewModel?.isExam?:false
    }

    fun _getIsReview():Boolean{
        return viewModel?.isReview?:false
    }

    fun _getChange():Float{
        // 1f, meaning unscaled text, when the view model or its value is missing.
        return viewModel?.change?.value?:1f
    }


    fun _onNext(){
        // postValue lets this be called off the main thread; the observer of next decides what
        // happens.
        viewModel?.next?.postValue(true)
    }

    ///FIXME 改变界面背景 透明
    fun _changeBgTransparent() {
        requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).setBackgroundColor(resources.getColor(R.color.transparent))
    }

    ///FIXME 根据is_chop改变界面背景
    fun _changeQBg() {
        // is_chop "1" paints both scroll_view and the material pane f5f5f5, and anything else
        // paints them white; colors come through SkinManager so they follow the active skin.
        if (bean?.is_chop == "1") {
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
            requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
        } else {
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).setBackgroundColor(SkinManager.get().getColor(R.color.white))
            requireView().findViewById<RelativeLayout>(R.id.rl_cailiao).setBackgroundColor(SkinManager.get().getColor(R.color.white))
        }
    }

    /**
     * 开始监听
     */
    override fun onResume() {
        super.onResume()
        // Orientation is watched only while the fragment is resumed.
        mOrientationWatchDog?.startWatch()
    }

    /**
     * 停止监听
     */
    override fun onPause() {
        super.onPause()
        mOrientationWatchDog?.stopWatch()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new watch dog is created in initView when the view is rebuilt.
        mOrientationWatchDog?.destroy()
    }

    /**
     * Holds the fragment weakly so the watch dog does not keep it alive. Only changes coming from
     * the other axis are forwarded, so landscape to reverse landscape does nothing.
     */
    class InnerOrientationListener(tiKuFragment: BaseHEQMaterialFragment<*, *, *>) : OrientationWatchDog.OnOrientationListener {

        private var state:Int = -1
        private val playerViewWeakReference: WeakReference<BaseHEQMaterialFragment<*, *, *>> = WeakReference(tiKuFragment)

        override fun changedToLandForwardScape(fromPort: Boolean) {
            val tiKuFragment = playerViewWeakReference.get()
            if (fromPort && tiKuFragment != null) {
                tiKuFragment.changeConfiguration(isPortrait = false,isReverse = false)
            }
        }

        override fun changedToLandReverseScape(fromPort: Boolean) {
            val tiKuFragment = playerViewWeakReference.get()
            if (fromPort && tiKuFragment != null) {
                tiKuFragment.changeConfiguration(isPortrait = false,isReverse = true)
            }
        }

        override fun changedToPortrait(fromLand: Boolean) {
            val tiKuFragment = playerViewWeakReference.get()
            if (fromLand && tiKuFragment != null) {
                tiKuFragment.changeConfiguration(isPortrait = true,isReverse = false)
            }
        }
    }

    private fun changeConfiguration(isPortrait: Boolean,isReverse:Boolean) {
        // 只有当前页面可见时才可以处理
        if (userVisibleHint && isResumed) {
            when {
                isPortrait -> {
                    // 全屏模式时不需要处理
                    if (!playerScreenModeFull) {
                        getMActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
                !isPortrait && isReverse -> {
                    getMActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
                else -> {
                    getMActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            // The subclass is told after the orientation has been requested.
            onChangeConfiguration(isPortrait,isReverse)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen height changes on rotation, so the stored ratio is dropped and the split restarts
        // at half.
        resetCailiaoHeight()
    }

    /**
     * Dragging down (dy > 0) shrinks scroll_view, and heights of 30 dp or less are never applied.
     * Growing is allowed only while scroll_view's top stays below the selection bar height plus 30
     * dp. For example, a height of 400 px with dy 50 becomes 350 px.
     */
    private fun _moveMethod(dy:Float) {
        var selectionLayoutParams = requireView().findViewById<RelativeLayout>(R.id.rl_selection).layoutParams as RelativeLayout.LayoutParams
        val newHeight = (layoutParams.height - dy).toInt()
        if (newHeight > SizeUtils.dp2px(30F)) {
            if (requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).top > selectionLayoutParams.height + SizeUtils.dp2px(30F)||dy>0f) {
                layoutParams.height = newHeight
                requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            }
        }
    }

    fun selectionClick() {
        // A rotation of 180 means the strip is collapsed. A tap restores the page's ratio if it
        // gives at least 30 dp, for example 0.5 of 1600 px gives 800 px. Any other tap collapses
        // to the strip and stores the strip ratio as the shared value, while the page's restore
        // ratio is kept.
        var flag = requireView().findViewById<ImageView>(R.id.iv_select).rotation == 180F
        if (flag && currentCaiLiaoHeight * _getContentViewHeight() >= SizeUtils.dp2px(30F)) {
            requireView().findViewById<ImageView>(R.id.iv_select).rotation = 0f
            layoutParams.height = (currentCaiLiaoHeight * _getContentViewHeight()).toInt()
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            changeCurrentCaiLiaoHeight(layoutParams.height.toFloat() / _getContentViewHeight().toFloat())
        } else {
            requireView().findViewById<ImageView>(R.id.iv_select).rotation = 180f
            layoutParams.height = SizeUtils.dp2px(30.0F)
            requireView().findViewById<TKNestedScrollView>(R.id.scroll_view).layoutParams = layoutParams
            TiKuOnLineHelper.currentCaiLiaoHeight = SizeUtils.dp2px(30F).toFloat() / _getContentViewHeight().toFloat()
        }
    }

    // 显示这个材料上次的标记
    private fun showMaterialsTag(list:MutableList<SelectData>) {
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).addHighLight(list)
    }

    private fun addCailiaoListener(
            materialsId: String
    ) {
        // Holds the view-relative y of the down event, despite its name.
        var startMoveX = 0F
        //拖动调整材料区的高度
        requireView().findViewById<RelativeLayout>(R.id.rl_selection).setOnTouchListener { v, event ->
            var rawY = event.rawY
            if (event.action == MotionEvent.ACTION_DOWN) {
                lasty = rawY
                startMoveX = event.y
                startClickTime = System.currentTimeMillis()
                isClick = false
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                var dy = rawY - lasty
                lasty = rawY//每次滑完一段距离要把初始位置重置
                _moveMethod(dy)
            } else if (event.action == MotionEvent.ACTION_UP) {
                var moveXDis = Math.abs(event.y - startMoveX)
                // A press held longer than 200 ms or moved more than 6 px counts as a drag: the
                // snap rule runs and true consumes the event. Shorter, stiller touches return
                // false so the click listener runs selectionClick.
                isClick = System.currentTimeMillis() - startClickTime > 200 || moveXDis > 6
                if (isClick){
                    _moveUpMethod()
                }
            }
            isClick
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_selection).setOnClickListener {
            selectionClick()
        }
        requireView().findViewById<HighLightTextView>(R.id.tv_cailiao).getmSelectableTextHelper().setOnNotesClickListener(object :
                OnMenuClickListener {
            override fun onHighLight(type: Int, selectDataList: MutableList<SelectData>?) {
                selectDataList?.apply {
                    val mmkv = MMKV.defaultMMKV()
                    // The whole highlight list is written under the material id, so every page
                    // that shares this material shares these highlights. Adding and cancelling
                    // both save and broadcast.
                    mmkv.set(
                            "material_select_$materialsId", this
                    )
                    EventBus.getDefault().post("refresh_material_state")
                }
            }

            override fun onCancelHighLight(
                    type: Int,
                    selectDataList: MutableList<SelectData>?
            ) {
                selectDataList?.apply {
                    val mmkv = MMKV.defaultMMKV()
                    mmkv.set(
                            "material_select_$materialsId", this
                    )
                    EventBus.getDefault().post("refresh_material_state")
                }
            }

            // After a highlight is applied, the LaTeX formatting is rebuilt over the new spans.
            override fun addHighLightFinish() {
                uiThread {
                    _updateLatex()
                }
            }
        })
    }

    /**
     * On refresh_material_state, pages whose position differs from the view model's
     * currentPosition value reload the saved highlights and reformat; the current page already
     * shows them. night_mode_change only recolors the background.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "refresh_material_state"){
            selectTagEvent.apply {
                materialBean?.apply {
                    viewModel?.apply {
                        // Inside viewModel's apply block, currentPosition resolves to the view
                        // model's member, whose value is read here, not to the fragment's abstract
                        // Int.
                        if (currentPosition.value != position) {
                            val selectList = try {
                                val selectStr = MMKV.defaultMMKV()
                                        .decodeString("material_select_$materials_id")
                                GsonUtils.fromJson<MutableList<SelectData>>(
                                        selectStr,
                                        GsonUtils.getListType(SelectData::class.java)
                                )
                            } catch (e: java.lang.Exception) {
                                null
                            }
                            if (selectList != null) {
                                showMaterialsTag(selectList)
                                _updateLatex()
                            }
                        }
                    }
                }
            }
        }else if (selectTagEvent == "night_mode_change"){
            _changeQBg()
        }
    }
}
