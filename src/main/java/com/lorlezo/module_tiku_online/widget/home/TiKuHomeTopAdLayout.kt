package com.lorlezo.module_tiku_online.widget.home

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeNewAdBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeNewAdBeanBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeTotalAdBean
import com.lorlezo.lib_model.extensions.loadGifOrOtherNoAnimate
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuHomeBannerImageLoader
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.RatioRelativeLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import com.youth.banner.Banner

/**
 * Registers itself in initView as the update listener of its own mValueAnimator, which is how
 * onAnimationUpdate receives the 0 to 100 ticks.
 */
class TiKuHomeTopAdLayout : RelativeLayout, ValueAnimator.AnimatorUpdateListener {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Kotlin runs every property initializer before this body, so mContext and mValueAnimator,
     * declared further down with null, are already initialized when this body assigns mContext and
     * calls initView.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }

    /**
     * Kept so reload can rebuild from the last data without the caller passing it again; stays
     * null until init runs.
     */
    private var totalAd: TKHomeTotalAdBean? = null
    /**
     * Called with true when tv_close_banner is clicked; while null, the click does nothing.
     */
    private var closeIconClickListener: ((Boolean) -> Unit)? = null
    /**
     * Views of the newer layout, looked up in initNewAdLayout; they stay null on the older path,
     * so every use goes through a safe call.
     */
    private var bannerTools: RecyclerView? = null
    private var llPaper: LinearLayout? = null
    private var bannerPaperTop: RecyclerView? = null
    private var bannerPaperBottom: RecyclerView? = null
    private var bannerDoublePaper: RecyclerView? = null
    private var llTestAndExam: LinearLayout? = null
    //工具栏
    private val toolsBannerList = ArrayList<TKHomeNewAdBeanBean>()
    //试卷
    private val paperDoubleBannerList = ArrayList<TKHomeNewAdBeanBean>()
    /**
     * Top and bottom strips of the single-entry paper layout: the top gets exam entries or the
     * first two of a three-entry category, the bottom gets test papers or the third entry.
     */
    private val paperTopBannerList = ArrayList<TKHomeNewAdBean>()
    private val paperBottomBannerList = ArrayList<TKHomeNewAdBean>()
    //宽高
    private var itemMenuWidth: Int = SizeUtils.dp2px(50f)
    /**
     * Item width of the top strip and the double strip; init zeroes it so that calculateNewAdSize
     * passes its guard and recomputes.
     */
    private var itemPaperWidth: Int = SizeUtils.dp2px(50f)
    /**
     * Kept apart from itemPaperWidth because in the three-entry split the bottom item spans the
     * whole strip while the top items are half width.
     */
    private var itemBottomPaperWidth: Int = SizeUtils.dp2px(50f)
    /**
     * Height of each image in DoublePaperAdapter, recomputed as 38/54 of itemMenuWidth.
     */
    private var itemPaperHeight: Int = SizeUtils.dp2px(20f)
    /**
     * Used both as the marginEnd of every strip item and as the left, top and bottom margin of the
     * tools and paper columns.
     */
    private var toolsItemPaddingEnd: Int = SizeUtils.dp2px(12f)
    //工具栏一行一个，挪动距离
    private var adLineRightMoveSize = SizeUtils.dp2px(6.5f)
    //模块数量
    private var toolsCount = 0
    /**
     * Sizes of the tools, exam and test_paper lists, taken in init with a null list counted as 0;
     * every layout choice on the newer path depends on them.
     */
    private var examCount = 0
    private var paperCount = 0
    //是否用新广告
    private var isUserNewAd = false
    /**
     * When true, the tools strip is widened by adLineRightMoveSize and toolsOffsetX is computed so
     * the strip can scroll.
     */
    private var isNewAdLineRightMove = false
    //上次计算时的item宽度，用于判断是否需要重新计算尺寸
    private var proItemMenuWidth = 0
    /**
     * Distance the animation scrolls the tools strip; 0 or less means the strip never moves.
     */
    private var toolsOffsetX = 0
    /**
     * True when a single non-empty category is shown as paired columns in bannerDoublePaper
     * instead of the top and bottom strips.
     */
    private var useDoublePaper = false
    private var tvToolsTop: TextView? = null
    private var tvPaperTop: TextView? = null
    private var tvPaperBottom: TextView? = null
    //动画
    private var mValueAnimator: ValueAnimator? = null
    /**
     * Set from init's isLoadAnim; reload passes false so rebuilding does not replay the scroll.
     */
    private var isLoadAnimator = false
    /**
     * Overflow distances of the paper strips, reset to 0 on each size pass and set only in the
     * layouts that show a partial last column.
     */
    private var doublePaperOffsetX = 0
    private var topPaperOffsetX = 0
    private var bottomPaperOffsetX = 0
    private var isPaperSmallMargin = false
    /**
     * Screen width less llMenu's side margins, the base that every scaled size is derived from.
     */
    private var layoutWidth: Int = 0
    /**
     * Binds one column of the tools strip: each TKHomeNewAdBeanBean holds up to two tools, drawn
     * as two square icons whose side is itemMenuWidth.
     */
    inner class AdMenuAdapter : BaseQuickAdapter<TKHomeNewAdBeanBean, BaseViewHolder>(R.layout.banner_new_ad_tools_item) {
        override fun convert(helper: BaseViewHolder, item: TKHomeNewAdBeanBean?) {
            // Sizes are read from the fields at bind time, so data reaches this adapter only
            // through setNewData in calculateNewAdSize, after itemMenuWidth and
            // toolsItemPaddingEnd are computed.
            helper.itemView.layoutParams = (helper.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                width = itemMenuWidth
                marginEnd = toolsItemPaddingEnd
            }
            item?.let { item ->
                val iv_left = helper.getView<ImageView>(R.id.iv_tools_bg_1)
                val iv_right = helper.getView<ImageView>(R.id.iv_tools_bg_2)
                iv_left.layoutParams = iv_left.layoutParams.apply {
                    width = itemMenuWidth
                    height = itemMenuWidth
                    iv_left.layoutParams = this
                }
                iv_right.layoutParams = iv_right.layoutParams.apply {
                    width = itemMenuWidth
                    height = itemMenuWidth
                    iv_right.layoutParams = this
                }
                val data = item.list
                // Both icons are hidden first because holders are reused; a column built from an
                // odd last tool has one entry, so its right icon stays invisible while keeping its
                // space.
                iv_left.inVisible()
                iv_right.inVisible()
                //判断夜间模式
                data.let {
                    if (it.size > 0) {
                        // In night mode the night image is preferred; when it is missing, the day
                        // image is used and applyNightMode is applied to the view instead. If the
                        // chosen URL is empty, the skin's default drawable becomes the background.
                        var leftItem = if(NightModeUtil.isNightMode()) {
                            if (it[0].night_img_url.isNullOrEmpty()) {
                                iv_left.applyNightMode()
                                it[0].img_url ?: ""
                            } else {
                                it[0].night_img_url ?: ""
                            }
                        }else{
                            it[0].img_url ?: ""
                        }
                        if(leftItem.isNotEmpty()){
                            iv_left.loadGifOrOtherNoAnimate(leftItem)
                        }else{
                            iv_left.background = SkinManager.get().getDrawable(R.drawable.question_img_default)
                        }
                        // Jumps with the entry's and_url; an empty type is sent as "1" in this
                        // adapter, while the paper adapters use "2".
                        iv_left.clickWithTrigger {
                            mContext?.let { context ->
                                ADJumpUtils.jumpActivityNew(data[0].and_url ?: "", data[0].type.ifEmpty { "1" }, context)
                            }
                        }
                        iv_left.visible()
                    }
                    // Same steps for the second tool, present only when the column is a full pair.
                    if (it.size > 1) {
                        var rightItem = if(NightModeUtil.isNightMode()) {
                            if (it[1].night_img_url.isNullOrEmpty()) {
                                iv_right.applyNightMode()
                                it[1].img_url ?: ""
                            } else {
                                it[1].night_img_url ?: ""
                            }
                        }else{
                            it[1].img_url ?: ""
                        }
                        if(rightItem.isNotEmpty()){
                            iv_right.loadGifOrOtherNoAnimate(rightItem)
                        }else{
                            iv_right.background = SkinManager.get().getDrawable(R.drawable.question_img_default)
                        }
                        iv_right.clickWithTrigger {
                            mContext?.let { context ->
                                ADJumpUtils.jumpActivityNew(data[1].and_url ?: "", data[1].type.ifEmpty { "1" }, context)
                            }
                        }
                        iv_right.visible()
                    }
                }
            }
        }
    }
    /**
     * Binds one column of the double strip, which is used when only one of exam and test paper has
     * entries; each column holds up to two entries shown in iv_paper_bg_1 and iv_paper_bg_2.
     */
    inner class DoublePaperAdapter : BaseQuickAdapter<TKHomeNewAdBeanBean, BaseViewHolder>(R.layout.banner_new_ad_double_paper_item) {
        override fun convert(helper: BaseViewHolder, item: TKHomeNewAdBeanBean?) {
            helper.itemView.layoutParams = (helper.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                width = itemPaperWidth
                marginEnd = toolsItemPaddingEnd
            }
            item?.let { item ->
                val iv_left = helper.getView<ImageView>(R.id.iv_paper_bg_1)
                val iv_right = helper.getView<ImageView>(R.id.iv_paper_bg_2)
                val data = item.list
                iv_left.inVisible()
                iv_right.inVisible()
                iv_left.layoutParams = iv_left.layoutParams.apply {
                    height = itemPaperHeight
                    iv_left.layoutParams = this
                }
                iv_right.layoutParams = iv_right.layoutParams.apply {
                    // The top margin is applied only when the parent gives LinearLayout params. It
                    // equals the height gap between a tool icon and a paper image plus 10dp; with
                    // itemMenuWidth 162 the image is 114 high, so the margin is 48px plus 10dp.
                    if (this is LinearLayout.LayoutParams) {
                        height = itemPaperHeight
                        topMargin = itemMenuWidth - itemPaperHeight + SizeUtils.dp2px(10f)
                    }
                    iv_right.layoutParams = this
                }
                data.let {
                    if (it.size > 0) {
                        var leftItem = if(NightModeUtil.isNightMode()) {
                            if (it[0].night_img_url.isNullOrEmpty()) {
                                iv_left.applyNightMode()
                                it[0].img_url ?: ""
                            } else {
                                it[0].night_img_url ?: ""
                            }
                        }else{
                            it[0].img_url ?: ""
                        }
                        if (leftItem.isNotEmpty()) {
                            iv_left.loadGifOrOtherNoAnimate(leftItem)
                        }else{
                            iv_left.background = SkinManager.get().getDrawable(R.drawable.question_img_default)
                        }
                        // Paper entries with an empty type jump as "2".
                        iv_left.clickWithTrigger {
                            mContext?.let { context ->
                                ADJumpUtils.jumpActivityNew(data[0].and_url ?: "", data[0].type.ifEmpty { "2" }, context)
                            }
                        }
                        iv_left.visible()
                    }
                    if (it.size > 1) {
                        var rightItem = if(NightModeUtil.isNightMode()) {
                            if (it[1].night_img_url.isNullOrEmpty()) {
                                iv_right.applyNightMode()
                                it[1].img_url ?: ""
                            } else {
                                it[1].night_img_url ?: ""
                            }
                        }else{
                            it[1].img_url ?: ""
                        }
                        if (rightItem.isNotEmpty()) {
                            iv_right.loadGifOrOtherNoAnimate(rightItem)
                        }else{
                            iv_right.background = SkinManager.get().getDrawable(R.drawable.question_img_default)
                        }
                        iv_right.clickWithTrigger {
                            mContext?.let { context ->
                                ADJumpUtils.jumpActivityNew(data[1].and_url ?: "", data[1].type.ifEmpty { "2" }, context)
                            }
                        }
                        iv_right.visible()
                    }
                }
            }
        }
    }
    /**
     * Binds single entries of the top paper strip at width itemPaperWidth; the item root is cast
     * to ImageView, so adapter_ad_paper must have an ImageView as its root.
     */
    inner class TopPaperAdapter : BaseQuickAdapter<TKHomeNewAdBean, BaseViewHolder>(R.layout.adapter_ad_paper) {
        override fun convert(helper: BaseViewHolder, item: TKHomeNewAdBean?) {
            helper.itemView.layoutParams = (helper.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                width = itemPaperWidth
                marginEnd = toolsItemPaddingEnd
            }
            // Image choice, default background and click follow the same night-mode rules as the
            // column adapters, applied to one entry.
            val iv_paper = helper.itemView as ImageView
            item?.let { paper ->
                var leftItem = if(NightModeUtil.isNightMode()) {
                    if (paper.night_img_url.isNullOrEmpty()) {
                        iv_paper.applyNightMode()
                        paper.img_url ?: ""
                    } else {
                        paper.night_img_url ?: ""
                    }
                }else{
                    paper.img_url ?: ""
                }
                if (leftItem.isNotEmpty()) {
                    iv_paper.loadGifOrOtherNoAnimate(leftItem)
                }else{
                    iv_paper.background = SkinManager.get().getDrawable(R.drawable.question_img_default)
                }
                iv_paper.clickWithTrigger {
                    mContext?.let { context ->
                        ADJumpUtils.jumpActivityNew(paper.and_url ?: "", paper.type.ifEmpty { "2" }, context)
                    }
                }
            }
        }
    }
    /**
     * Same as TopPaperAdapter except for the width itemBottomPaperWidth, which is the full strip
     * width in the three-entry split.
     */
    inner class BottomPaperAdapter : BaseQuickAdapter<TKHomeNewAdBean, BaseViewHolder>(R.layout.adapter_ad_paper) {
        override fun convert(helper: BaseViewHolder, item: TKHomeNewAdBean?) {
            helper.itemView.layoutParams = (helper.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                width = itemBottomPaperWidth
                marginEnd = toolsItemPaddingEnd
            }
            val iv_paper = helper.itemView as ImageView
            item?.let { paper ->
                var leftItem = if(NightModeUtil.isNightMode()) {
                    if (paper.night_img_url.isNullOrEmpty()) {
                        iv_paper.applyNightMode()
                        paper.img_url ?: ""
                    } else {
                        paper.night_img_url ?: ""
                    }
                }else{
                    paper.img_url ?: ""
                }
                if (leftItem.isNotEmpty()) {
                    iv_paper.loadGifOrOtherNoAnimate(leftItem)
                }else{
                    iv_paper.background = SkinManager.get().getDrawable(R.drawable.question_img_default)
                }
                iv_paper.clickWithTrigger {
                    mContext?.let { context ->
                        ADJumpUtils.jumpActivityNew(paper.and_url ?: "", paper.type.ifEmpty { "2" }, context)
                    }
                }
            }
        }
    }

    /**
     * Context from the constructor; every click handler checks it before jumping and does nothing
     * while it is null.
     */
    private var mContext: Context? = null
    /**
     * Views of the shell layout, assigned in initView, which the constructor calls before any
     * other method can run.
     */
    private lateinit var ll_layout_ad_grid: LinearLayout

    private lateinit var rl_banner: XUIRelativeLayout
    private lateinit var banner: Banner
    private lateinit var tv_close_banner: TextView

    /**
     * Inflates the shell without a parent, finds its views, wires the close click and then adds
     * the shell as a child. The animator is created once here and reused by every later pass of
     * calculateNewAdSize.
     */
    private fun initView() {
        val view = View.inflate(mContext, R.layout.layout_tiku_home_top_ad, null)
        ll_layout_ad_grid = view.findViewById(R.id.ll_layout_ad_grid)
        rl_banner = view.findViewById(R.id.rl_banner)
        banner = view.findViewById(R.id.banner)
        tv_close_banner = view.findViewById(R.id.tv_close_banner)
        addListener()
        addView(view)
        mValueAnimator = ValueAnimator()
        mValueAnimator?.addUpdateListener(this)
    }
    /**
     * Replaces any earlier listener; the close handler reads the field at click time, so setting
     * it after construction still takes effect.
     */
    fun setCloseClickListener(mListener: (Boolean) -> Unit){
        this.closeIconClickListener = mListener
    }
    private fun addListener() {
        tv_close_banner.clickWithTrigger {
            closeIconClickListener?.let { it1 -> it1(true) }
        }
    }
     /**
      * Entry point for new data. Both containers are hidden and the size guards reset before a
      * path is chosen, so each call rebuilds the content from scratch; isLoadAnim decides whether
      * the newer layout's scroll plays.
      */
     fun init(totalAd: TKHomeTotalAdBean, isLoadAnim: Boolean = true) {
        isLoadAnimator = isLoadAnim
        this.totalAd = totalAd
        ll_layout_ad_grid.gone()
        rl_banner.gone()
        // Zeroing proItemMenuWidth and both paper widths forces calculateNewAdSize past its guard
        // on every init.
        proItemMenuWidth = 0
        itemPaperWidth = 0
        itemBottomPaperWidth = 0
        toolsCount = totalAd.newTools.tools?.size ?: 0
        examCount = totalAd.newTools.exam?.size ?: 0
        paperCount = totalAd.newTools.test_paper?.size ?: 0
        // Example: 4 tools with 1 exam and 1 test paper choose the newer layout; 3 tools, or 5
        // tools with only 1 paper entry, fall back to the older ad.
        isUserNewAd = (toolsCount >= 4 && examCount + paperCount >= 2)
        if(isUserNewAd){
            initNewAdLayout(totalAd)
        }else{
            (ll_layout_ad_grid.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                leftMargin = SizeUtils.dp2px(12f)
                rightMargin = SizeUtils.dp2px(12f)
                ll_layout_ad_grid.layoutParams = this
            }
            ll_layout_ad_grid.background = SkinManager.get().getDrawable(R.drawable.shape_radius_write_8)
            val bannerAD = totalAd.oldAd.banner_ad
            // With no banner data the whole view is set gone and init returns before touching the
            // grid; nothing in init sets this view visible again.
            if (bannerAD == null || bannerAD.list.isEmpty()) {
                this.gone()
                return
            }
            var adView: View? = null
            // Type "1" is a carousel; types "2" to "17" each inflate a fixed grid and fill its
            // riv_ad_ slots in order. Any other type leaves adView null, so both containers stay
            // hidden from the start of init and the old grid children are kept.
            when (bannerAD.type) {
                "1" -> {
                    ll_layout_ad_grid.visibility = View.GONE
                    rl_banner.visibility = View.VISIBLE
                    banner.layoutParams = banner.layoutParams.apply {
                        (this as RelativeLayout.LayoutParams).height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(27f)) * 360 / 1242
                        banner.layoutParams = this
                    }
                    banner.setImageLoader(TiKuHomeBannerImageLoader())
                    banner.isAutoPlay(true)
                    banner.setDelayTime(4000)
                    banner.setIndicatorGravity(6)
                    banner.setOnBannerListener {
                        // The position is checked against the list and the context against null
                        // before jumping.
                        if (bannerAD.list.size > it && mContext != null) {
                            ADJumpUtils.jumpActivityNew(
                                    bannerAD.list[it].and_url,
                                    bannerAD.list[it].type,
                                    mContext!!
                            )
                        }
                    }
                    // Only and_img_url goes to the carousel; this path has no night image choice.
                    val list = ArrayList<String>()
                    bannerAD.list.forEach { item ->
                        list.add(item.and_img_url)
                    }
                    banner.setImages(list).start()
                }
                "2" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    // loadImage skips slots whose index is past the list end, so a list shorter
                    // than the grid leaves those slots empty.
                    adView = View.inflate(mContext, R.layout.grid_ad_1a, null)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                }
                "3" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_2a, null)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                }
                "4" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_3a, null)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                }
                "5" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_3b, null)
                    // Each grid gets its own ratio here; types "2", "3", "4" and "15" make no
                    // setRatio call.
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                }
                "6" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_4a, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))

                }
                "7" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_4b, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.18f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                }
                "8" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_5a, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                    loadImage(bannerAD.list, 4, adView.findViewById(R.id.riv_ad_5))
                }
                "9" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_5b, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                    loadImage(bannerAD.list, 4, adView.findViewById(R.id.riv_ad_5))
                }
                "10" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_6a, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                    loadImage(bannerAD.list, 4, adView.findViewById(R.id.riv_ad_5))
                    loadImage(bannerAD.list, 5, adView.findViewById(R.id.riv_ad_6))
                }
                "11" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_6b, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.31f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                    loadImage(bannerAD.list, 4, adView.findViewById(R.id.riv_ad_5))
                    loadImage(bannerAD.list, 5, adView.findViewById(R.id.riv_ad_6))
                }
                "12" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_7a, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.46f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                    loadImage(bannerAD.list, 4, adView.findViewById(R.id.riv_ad_5))
                    loadImage(bannerAD.list, 5, adView.findViewById(R.id.riv_ad_6))
                    loadImage(bannerAD.list, 6, adView.findViewById(R.id.riv_ad_7))
                }
                "13" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_8a, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.46f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                    loadImage(bannerAD.list, 4, adView.findViewById(R.id.riv_ad_5))
                    loadImage(bannerAD.list, 5, adView.findViewById(R.id.riv_ad_6))
                    loadImage(bannerAD.list, 6, adView.findViewById(R.id.riv_ad_7))
                    loadImage(bannerAD.list, 7, adView.findViewById(R.id.riv_ad_8))
                }
                "14" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_9a, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.46f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                    loadImage(bannerAD.list, 4, adView.findViewById(R.id.riv_ad_5))
                    loadImage(bannerAD.list, 5, adView.findViewById(R.id.riv_ad_6))
                    loadImage(bannerAD.list, 6, adView.findViewById(R.id.riv_ad_7))
                    loadImage(bannerAD.list, 7, adView.findViewById(R.id.riv_ad_8))
                    loadImage(bannerAD.list, 8, adView.findViewById(R.id.riv_ad_9))
                }
                "15" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_3c, null)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                }
                "16" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_7b, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.46f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                    loadImage(bannerAD.list, 4, adView.findViewById(R.id.riv_ad_5))
                    loadImage(bannerAD.list, 5, adView.findViewById(R.id.riv_ad_6))
                    loadImage(bannerAD.list, 6, adView.findViewById(R.id.riv_ad_7))
                }
                "17" -> {
                    ll_layout_ad_grid.visibility = View.VISIBLE
                    rl_banner.visibility = View.GONE
                    adView = View.inflate(mContext, R.layout.grid_ad_8b, null)
                    adView.findViewById<RatioRelativeLayout>(R.id.item_grid_ad).setRatio(0.46f)
                    loadImage(bannerAD.list, 0, adView.findViewById(R.id.riv_ad_1))
                    loadImage(bannerAD.list, 1, adView.findViewById(R.id.riv_ad_2))
                    loadImage(bannerAD.list, 2, adView.findViewById(R.id.riv_ad_3))
                    loadImage(bannerAD.list, 3, adView.findViewById(R.id.riv_ad_4))
                    loadImage(bannerAD.list, 4, adView.findViewById(R.id.riv_ad_5))
                    loadImage(bannerAD.list, 5, adView.findViewById(R.id.riv_ad_6))
                    loadImage(bannerAD.list, 6, adView.findViewById(R.id.riv_ad_7))
                    loadImage(bannerAD.list, 7, adView.findViewById(R.id.riv_ad_8))
                }
            }
            // The previous grid is removed before the new one is added, so repeated init calls
            // never stack grids.
            if (adView != null) {
                ll_layout_ad_grid.removeAllViews()
                ll_layout_ad_grid.addView(adView)
            }
        }
    }

    /**
     * Builds the newer layout: inflates grid_ad_new into the grid container, sets up the optional
     * carousel and slogan row, groups tools and paper entries into the shared lists and attaches
     * the adapters, then leaves sizing and data to calculateNewAdSize.
     */
    private fun initNewAdLayout(totalAd: TKHomeTotalAdBean){
        (ll_layout_ad_grid.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            leftMargin = 0
            rightMargin = 0
            ll_layout_ad_grid.layoutParams = this
        }
        ll_layout_ad_grid.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
        ll_layout_ad_grid.visible()
        rl_banner.gone()
        // Inflating with this as parent but without attaching lets the inflater create params for
        // the root; the MATCH_PARENT by WRAP_CONTENT params passed to addView are the ones that
        // take effect.
        val newAdLayout = LayoutInflater.from(mContext).inflate(R.layout.grid_ad_new,this,false)
        ll_layout_ad_grid.removeAllViews()
        ll_layout_ad_grid.addView(newAdLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        bannerTools = newAdLayout.findViewById(R.id.banner_tools)
        llPaper = newAdLayout.findViewById(R.id.ll_paper)
        bannerPaperTop = newAdLayout.findViewById(R.id.banner_paper_top)
        bannerPaperBottom = newAdLayout.findViewById(R.id.banner_paper_bottom)
        bannerDoublePaper = newAdLayout.findViewById(R.id.banner_double_paper)
        llTestAndExam = newAdLayout.findViewById(R.id.ll_test_and_exam)
        tvToolsTop = newAdLayout.findViewById(R.id.tv_tools_top)
        tvPaperTop = newAdLayout.findViewById(R.id.tv_paper_top)
        tvPaperBottom = newAdLayout.findViewById(R.id.tv_paper_bottom)
        val cardView = newAdLayout.findViewById<CardView>(R.id.cv_new_top)
        //背景色
        cardView.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        val newBanner = newAdLayout.findViewById<Banner>(R.id.banner_new)
        val newBannerLayout = newAdLayout.findViewById<RatioRelativeLayout>(R.id.rrl_banner_new)
        val ad_list = totalAd.newBanner.ad_list
        // A null or empty ad_list hides only the carousel box; the surrounding card is handled
        // below.
        if(ad_list.isNullOrEmpty()){
            newBannerLayout.gone()
        }else{
            newBanner.setImageLoader(TiKuHomeBannerImageLoader())
            newBanner.isAutoPlay(true)
            newBanner.setDelayTime(4000)
            newBanner.setIndicatorGravity(6)
            // getOrNull turns an out-of-range position into an empty URL, and the jump type is
            // always "1" on this carousel.
            newBanner.setOnBannerListener {
                if (mContext != null) {
                    ADJumpUtils.jumpActivityNew(
                            ad_list.getOrNull(it)?.and_url?:"",
                            "1",
                            mContext!!
                    )
                }
            }
            val list = ArrayList<String>()
            // In night mode each slide uses night_img_url and falls back to img_url through
            // emptyWithDefault.
            ad_list.forEach { item ->
                val itemJump = if(NightModeUtil.isNightMode()) {
                    (item.night_img_url).emptyWithDefault(item.img_url ?: "")
                }else{
                    item.img_url ?: ""
                }
                list.add(itemJump)
            }
            newBanner.setImages(list).start()
            newBannerLayout.visible()
        }
        val qttAdLayout = newAdLayout.findViewById<XUIRelativeLayout>(R.id.xlr_qtt_ad)
        // The slogan row shows only when slogn_info is present; its click reads the URL from the
        // bean when tapped.
        if(totalAd.newBanner.slogn_info == null){
            qttAdLayout.gone()
        }else{
            val tvQtt = newAdLayout.findViewById<TextView>(R.id.tv_qtt_ad)
            tvQtt.text = totalAd.newBanner.slogn_info?.title?:""
            qttAdLayout.clickWithTrigger{
                mContext?.let {
                    ADJumpUtils.jumpActivityNew(
                            totalAd.newBanner.slogn_info?.and_url?:"",
                            "1",
                            it
                    )
                }
            }
            val handImage = newAdLayout.findViewById<ImageView>(R.id.iv_hand_ad)
            // The hand is a bundled GIF loaded through Glide, with applyNightMode applied to its
            // view.
            GlideApp.with(handImage).asGif().load(R.drawable.iv_hand_2).into(handImage)
            handImage.applyNightMode()
            qttAdLayout.visible()
        }
        // The card is hidden only when both the carousel data and the slogan are absent.
        if(ad_list.isNullOrEmpty() && totalAd.newBanner.slogn_info == null){
            cardView.gone()
        }else{
            cardView.visible()
        }
        //新工具栏
        var toolsData = ArrayList<TKHomeNewAdBean>()
        // Tools are paired into columns: index / 2 picks the column, so 5 tools give columns
        // [0,1], [2,3] and [4]. The list is cleared first because init can run again on this
        // instance.
        toolsBannerList.clear()
        totalAd.newTools.tools?.let {
            toolsData.addAll(it)
        }
        // Example: 7 tools, or 5 tools with 3 paper entries, turn on the widened tools strip; 6
        // tools with 2 paper entries do not.
        isNewAdLineRightMove = (toolsCount >= 7 ||(toolsCount >= 5 && examCount+paperCount > 2))
        toolsData.forEachIndexed { index, item ->
            val possible = index / 2
            val get = toolsBannerList.getOrNull(possible)
            if(get == null){
                toolsBannerList.add(TKHomeNewAdBeanBean().apply { list.add(item) })
            }else{
                get.list.add(item)
            }
        }
        // Only the adapter is attached here; calculateNewAdSize later casts this adapter to hand
        // it the data, so this step must come first.
        bannerTools?.linearHor()?.adapter(AdMenuAdapter())
        // The double strip is used only when exactly one category has entries and it holds 2 or
        // more than 3. Example: exam 0 with papers 4 uses it; exam 0 with papers 3 uses the top
        // and bottom split; exam 2 with papers 1 uses separate strips.
        useDoublePaper = (paperCount == 0 || examCount == 0) && (paperCount+examCount == 2 || paperCount+examCount > 3)
        // The top label drawable depends only on whether any exam entry exists.
        if(examCount == 0){
            tvPaperTop?.background = SkinManager.get().getDrawable(R.drawable.ic_mijuan_text)
        }else{
            tvPaperTop?.background = SkinManager.get().getDrawable(R.drawable.ic_kaodian_text)
        }
        if(useDoublePaper){
            var paperData = ArrayList<TKHomeNewAdBean>()
            paperDoubleBannerList.clear()
            (if(paperCount == 0) totalAd.newTools.exam else totalAd.newTools.test_paper)?.let {
                paperData.addAll(it)
            }
            // Same index / 2 pairing as for tools, taken from whichever category has entries.
            paperData.forEachIndexed { index, item ->
                val possible = index / 2
                val get = paperDoubleBannerList.getOrNull(possible)
                if(get == null){
                    paperDoubleBannerList.add(TKHomeNewAdBeanBean().apply { list.add(item) })
                }else{
                    get.list.add(item)
                }
            }
            // The double strip and the top/bottom container are toggled opposite ways in the two
            // branches, so only one paper form is visible.
            llTestAndExam?.gone()
            bannerDoublePaper?.visible()
            bannerDoublePaper?.linearHor()?.adapter(DoublePaperAdapter())
        }else{
            // Both lists are cleared before refilling because init may run again.
            paperTopBannerList.clear()
            paperBottomBannerList.clear()
            llTestAndExam?.visible()
            bannerDoublePaper?.gone()
            // A single category of exactly three: the first two entries go to the top strip, the
            // third to the bottom one, and the bottom label is hidden. The subList bounds hold
            // because the count is that same list's size.
            if((paperCount == 0 || examCount == 0) && paperCount+examCount == 3){
                tvPaperBottom?.gone()
                (if(paperCount == 0) totalAd.newTools.exam else totalAd.newTools.test_paper)?.let {
                    paperTopBannerList.addAll(it.subList(0,2))
                    paperBottomBannerList.addAll(it.subList(2,3))
                }
            }else{
                tvPaperBottom?.visible()
                // Otherwise both categories have entries: exam entries fill the top strip and test
                // papers the bottom one.
                paperTopBannerList.addAll(totalAd.newTools.exam ?: ArrayList())
                paperBottomBannerList.addAll(totalAd.newTools.test_paper ?: ArrayList())
            }
            // As with the tools strip, the lists reach these adapters only after
            // calculateNewAdSize has computed the widths.
            bannerPaperTop?.linearHor()?.adapter(TopPaperAdapter())
            bannerPaperBottom?.linearHor()?.adapter(BottomPaperAdapter())
        }
        calculateNewAdSize(newAdLayout)
    }
    /**
     * Scales all newer-layout sizes from the screen width against a design width of 351 units,
     * applies them to the strips, pushes the grouped lists into the adapters and starts the scroll
     * animation.
     */
    private fun calculateNewAdSize(newAdLayout: View) {
        if(isUserNewAd){
            // Runs only when the menu width changed since the last pass or the paper width is
            // unset; because init zeroes both guards, every init recomputes.
            if(proItemMenuWidth != itemMenuWidth || itemPaperWidth <= 0){
                // Offsets are cleared so a strip that no longer overflows does not scroll.
                toolsOffsetX = 0
                doublePaperOffsetX = 0
                topPaperOffsetX = 0
                bottomPaperOffsetX = 0
                // These ids belong to the inflated grid_ad_new, so this lookup works only after
                // initNewAdLayout has added that layout.
                val llMenu = findViewById<XUILinearLayout>(R.id.xll_menu_new)
                val llTools = findViewById<LinearLayout>(R.id.ll_tools)
                val tvLine = findViewById<TextView>(R.id.tv_center_line)
                layoutWidth = ScreenUtils.getAppScreenWidth() - ((llMenu.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) -
                        ((llMenu.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                val minWidth = layoutWidth
                proItemMenuWidth = itemMenuWidth
                isPaperSmallMargin = false
                //item宽高
                itemMenuWidth = minWidth * 54 / 351
                toolsItemPaddingEnd = minWidth * 8 / 351
                adLineRightMoveSize = (minWidth * 21.5/351).toInt()
                val newToolsWidth = minWidth * 23 / 351
                val newToolsHeight = minWidth * 11 / 351
                // The three strip labels share one scaled size.
                tvToolsTop?.layoutParams?.apply {
                    this.width = newToolsWidth
                    this.height = newToolsHeight
                    tvToolsTop?.layoutParams = this
                }
                tvPaperTop?.layoutParams?.apply {
                    this.width = newToolsWidth
                    this.height = newToolsHeight
                    tvPaperTop?.layoutParams = this
                }
                tvPaperBottom?.layoutParams?.apply {
                    this.width = newToolsWidth
                    this.height = newToolsHeight
                    tvPaperBottom?.layoutParams = this
                }
                // The tools and paper columns get the item padding as left, top and bottom
                // margins, but only when their params are LinearLayout params.
                llTools.layoutParams.apply {
                    if(this is LinearLayout.LayoutParams){
                        this.leftMargin = toolsItemPaddingEnd
                        this.topMargin = toolsItemPaddingEnd
                        this.bottomMargin = toolsItemPaddingEnd
                    }
                }
                llPaper?.layoutParams?.apply {
                    if(this is LinearLayout.LayoutParams){
                        this.leftMargin = toolsItemPaddingEnd
                        this.topMargin = toolsItemPaddingEnd
                        this.bottomMargin = toolsItemPaddingEnd
                    }
                }
                // Two columns wide with exactly 4 tools or more than 2 paper entries, otherwise
                // three, plus the shift when it is on. Example: 162 * 2 + 24 * 2 = 372, or 436
                // with the shift; the height is two icons plus 8dp.
                if(toolsCount == 4 || examCount+paperCount > 2){
                    bannerTools?.layoutParams?.apply {
                        this.width = itemMenuWidth*2 + toolsItemPaddingEnd*2 + if(isNewAdLineRightMove) adLineRightMoveSize else 0
                        this.height = itemMenuWidth*2 + SizeUtils.dp2px(8f)
                        bannerTools?.layoutParams = this
                    }
                }else{
                    bannerTools?.layoutParams?.apply {
                        this.width = itemMenuWidth*3 + toolsItemPaddingEnd*3 + if(isNewAdLineRightMove) adLineRightMoveSize else 0
                        this.height = itemMenuWidth*2 + SizeUtils.dp2px(8f)
                        bannerTools?.layoutParams = this
                    }
                }
                if(isNewAdLineRightMove){
                    // Overflow of the tools strip: column count times the column pitch, minus the
                    // visible width. Example: 7 tools give 4 columns, and 4 * 186 - 436 = 308px.
                    toolsOffsetX = (toolsBannerList.size * (itemMenuWidth+toolsItemPaddingEnd)) - (bannerTools?.layoutParams?.width?:0)
                }
                (bannerTools?.adapter as BaseQuickAdapter<TKHomeNewAdBeanBean,*>).setNewData(toolsBannerList)
                // The centre line is set to the same height as the tools strip.
                tvLine.layoutParams.apply {
                    if(this is LinearLayout.LayoutParams){
                        this.height = itemMenuWidth * 2 + SizeUtils.dp2px(8f)
                        tvLine.layoutParams = this
                    }
                }
                // The paper area is what remains after the tools strip, llTools' left margin,
                // 0.5dp and llPaper's left margin. Example: 1053 - 436 - 24 - 2 - 24 = 567 when
                // 0.5dp rounds to 2px.
                var paperWidth = layoutWidth - (bannerTools?.layoutParams?.width?:0) - ((llTools.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) -
                        SizeUtils.dp2px(0.5f) - ((llPaper?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                if(useDoublePaper){
                    // Two entries make one column filling the width, and four make two columns.
                    // Other counts reaching here are above 4 and show two columns plus a partial
                    // one. Example: width 567 with 5 entries gives (567 - 48 - 64.5) / 2 = 227,
                    // and 3 columns give 3 * 251 - 567 - 24 = 162 as the offset.
                    if(paperCount+examCount == 2){
                        itemPaperWidth = paperWidth - toolsItemPaddingEnd
                    }else if(paperCount+examCount == 4){
                        itemPaperWidth = (paperWidth - toolsItemPaddingEnd*2)/2
                    }else{
                        itemPaperWidth = ((paperWidth - toolsItemPaddingEnd*2 - minWidth*21.5/351)/2).toInt()
                        //计算滑动距离
                        doublePaperOffsetX = paperDoubleBannerList.size * (itemPaperWidth+toolsItemPaddingEnd) - paperWidth - toolsItemPaddingEnd
                    }
                    // Paper images keep a 38 to 54 height ratio to the tool icons; 162 gives 114.
                    itemPaperHeight = itemMenuWidth*38/54
                    bannerDoublePaper?.layoutParams?.apply {
                        this.height = itemMenuWidth * 2 + SizeUtils.dp2px(8f)
                        this.width = paperWidth
                        bannerDoublePaper?.layoutParams = this
                    }
                    (bannerDoublePaper?.adapter as BaseQuickAdapter<TKHomeNewAdBeanBean,*>).setNewData(paperDoubleBannerList)
                }else{
                    // True in every case except a single category of exactly three. Both counts
                    // are at least 1 here, because one empty category with 2 or more than 3
                    // entries goes to the double strip.
                    if((paperCount != 0 && examCount != 0) || paperCount+examCount != 3){
                        bannerPaperTop?.layoutParams?.apply {
                            this.height = itemMenuWidth*38/54
                            this.width = paperWidth
                            bannerPaperTop?.layoutParams = this
                            //计算滑动距离
                            if(examCount == 1){
                                // The top strip's item width depends on the exam count: one entry
                                // fills the strip, two share it, and three or more show two plus a
                                // partial one and set topPaperOffsetX.
                                itemPaperWidth = paperWidth - toolsItemPaddingEnd
                            }else if(examCount == 2){
                                itemPaperWidth = (paperWidth - toolsItemPaddingEnd*2)/2
                            }else {
                                itemPaperWidth = ((paperWidth - toolsItemPaddingEnd*2 - minWidth*21.5/351)/2).toInt()
                                topPaperOffsetX = paperTopBannerList.size * (itemPaperWidth+toolsItemPaddingEnd) - paperWidth - toolsItemPaddingEnd
                            }
                        }
                        bannerPaperBottom?.layoutParams?.apply {
                            this.height = itemMenuWidth*38/54
                            this.width = paperWidth
                            bannerPaperBottom?.layoutParams = this
                            //计算滑动距离
                            if(paperCount == 1){
                                // The bottom strip follows the same rule by test-paper count and
                                // writes itemBottomPaperWidth and bottomPaperOffsetX.
                                itemBottomPaperWidth = paperWidth - toolsItemPaddingEnd
                            }else if(paperCount == 2){
                                itemBottomPaperWidth = (paperWidth - toolsItemPaddingEnd*2)/2
                            }else {
                                itemBottomPaperWidth = ((paperWidth - toolsItemPaddingEnd*2 - minWidth*21.5/351)/2).toInt()
                                bottomPaperOffsetX = paperBottomBannerList.size * (itemBottomPaperWidth+toolsItemPaddingEnd) - paperWidth - toolsItemPaddingEnd
                            }
                        }
                    }else{
                        // In the three-entry split, the two top items are half width and the
                        // single bottom item takes the full width.
                        itemPaperWidth = (paperWidth - toolsItemPaddingEnd*2)/2
                        //底下的item需要占上下两个，所以宽度设计占两个
                        itemBottomPaperWidth = paperWidth - toolsItemPaddingEnd
                        bannerPaperTop?.layoutParams?.apply {
                            this.height = itemMenuWidth*38/54
                            this.width = paperWidth
                            bannerPaperTop?.layoutParams = this
                        }
                        // The bottom margin is the icon height minus the image height, 162 - 114 =
                        // 48px in the example; it is set only for LinearLayout params.
                        bannerPaperBottom?.layoutParams?.apply {
                            this.height = itemMenuWidth*38/54
                            this.width = paperWidth
                            (this as? LinearLayout.LayoutParams)?.bottomMargin = itemMenuWidth - this.height
                            bannerPaperBottom?.layoutParams = this
                        }
                    }
                    (bannerPaperTop?.adapter as BaseQuickAdapter<TKHomeNewAdBean,*>).setNewData(paperTopBannerList)
                    (bannerPaperBottom?.adapter as BaseQuickAdapter<TKHomeNewAdBean,*>).setNewData(paperBottomBannerList)
                }
                // The animator is cancelled before it restarts, so repeated init calls do not run
                // two passes; it counts 0 to 100 linearly over 4000ms.
                if(isLoadAnimator){
                    mValueAnimator?.cancel()
                    mValueAnimator?.setIntValues(0,100)
                    mValueAnimator?.duration = 4000
                    mValueAnimator?.interpolator = LinearInterpolator()
                    mValueAnimator?.start()
                }
            }
        }
    }



    /**
     * Rebuilds from the stored bean with the animation off; does nothing before the first init.
     */
    fun reload() {
        totalAd?.let {
            init(it,false)
        }
    }

    /**
     * Fills one slot of the older grids from list[pos]; a position past the list end leaves the
     * slot unchanged except that its alpha is reset to 1.
     */
    fun loadImage(list: List<ItemAdBean>, pos: Int, imageView: AdImageContainer) {
        imageView.alpha = 1f
        if (list.size > pos) {
            // The image choice and the load are posted to the view's message queue instead of
            // running at once.
            imageView.post {
                if (NightModeUtil.isNightMode()) {
                    // In night mode a present night image is shown at full alpha; otherwise the
                    // day image is shown at half alpha.
                    if (list[pos].and_night_img_url.checkNotEmpty()) {
                        loadImage(pos,
                                list[pos].and_night_img_url ?: "",
                                list[pos].label_img_url,
                                imageView,
                                list[pos].and_url,
                                list[pos].type,
                                list[pos].is_pop,
                                list[pos].teacher_group_id,
                                list[pos].jump_type,
                                list[pos].qqgroup_id)
                    } else {
                        imageView.alpha = 0.5f
                        loadImage(pos,
                                list[pos].and_img_url,
                                list[pos].label_img_url,
                                imageView,
                                list[pos].and_url,
                                list[pos].type,
                                list[pos].is_pop,
                                list[pos].teacher_group_id,
                                list[pos].jump_type,
                                list[pos].qqgroup_id)
                    }
                } else {
                    imageView.alpha = 1f
                    loadImage(pos,
                            list[pos].and_img_url,
                            list[pos].label_img_url,
                            imageView,
                            list[pos].and_url,
                            list[pos].type,
                            list[pos].is_pop,
                            list[pos].teacher_group_id,
                            list[pos].jump_type,
                            list[pos].qqgroup_id)
                }
            }
        }
    }

    /**
     * Loads the image, adds the label image when one is given, and wires the click. An is_pop of
     * "1" opens the ad dialog, but only when the context is an AppCompatActivity; any other value
     * jumps with jumpUrl and jumpType.
     */
    fun loadImage(pos:Int,
            imgUrl: String,
            labelImg: String?,
            imgView: AdImageContainer,
            jumpUrl: String,
            jumpType: String,
            isPop: String?,
            teacher_group_id: String?,
            jump_type: String?,
            qqgroup_id: String?) {
        imgView.load(imgUrl)
        // The label is set only when labelImg passes checkNotEmpty, which is what the !! relies
        // on.
        if (labelImg.checkNotEmpty()) {
            imgView.setLabel(labelImg!!)
        }
        imgView.clickWithTrigger {
            mContext?.let {
                if ("1" ==isPop) {
                    if (mContext is AppCompatActivity) {
                        ADJumpUtils.showAdDialog(mContext as AppCompatActivity, jump_type, teacher_group_id, qqgroup_id)
                    }
                } else {
                    ADJumpUtils.jumpActivityNew(jumpUrl, jumpType, it)
                }
            }
        }
    }

    /**
     * A configuration change reruns init through reload, so sizes are recomputed from the current
     * screen width and images chosen for the current mode, without the animation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        reload()
    }
    //根据比例计算滚动距离，现在设置的是4s
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // On each update, every overflowing strip moves by one fiftieth of its offset: forward
        // while the value is below 50 and back from 50 on. The step uses integer division, so an
        // offset of 308 moves 6px per update and an offset under 50 does not move; the total
        // distance depends on how many updates arrive in each half.
        val value = animation.animatedValue as Int
        if(toolsOffsetX > 0){
            bannerTools?.let {
                if(value >= 50){
                    it.scrollBy(-toolsOffsetX/50,0)
                }else{
                    it.scrollBy(toolsOffsetX/50,0)
                }
            }
        }
        // Same forward and back rule for the double, top and bottom strips, each only when its own
        // offset is positive.
        if(doublePaperOffsetX > 0){
            bannerDoublePaper?.let {
                if(value >= 50){
                    it.scrollBy(-doublePaperOffsetX/50,0)
                }else{
                    it.scrollBy(doublePaperOffsetX/50,0)
                }
            }
        }
        if(topPaperOffsetX > 0){
            bannerPaperTop?.let {
                if(value >= 50){
                    it.scrollBy(-topPaperOffsetX/50,0)
                }else{
                    it.scrollBy(topPaperOffsetX/50,0)
                }
            }
        }
        if(bottomPaperOffsetX > 0){
            bannerPaperBottom?.let {
                if(value >= 50){
                    it.scrollBy(-bottomPaperOffsetX/50,0)
                }else{
                    it.scrollBy(bottomPaperOffsetX/50,0)
                }
            }
        }
    }
}
