/*
 * Shows a horizontal row of goods items with one selected item drawn larger, with a red border and
 * a price block, and an arrow view (ivUp) slid beneath it. Every size comes from baseWidth, so the
 * item sizes in setData, changeItemLayoutSize and moveUpView must stay in step. setData builds the
 * row, picks the starting selection, places the arrow without animation and reports the choice to
 * the listener. A tap on another item runs a 200 ms animation that shrinks the old item and grows
 * the new one while the arrow slides. It then updates currentIndex and calls the listener again.
 */
package com.lorlezo.lib_model.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.loadGifOrOther
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.wind.me.xskinloader.SkinManager
import java.util.ArrayList

class UpgradeTopGoodsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var mContext: Context
    private var llContent: LinearLayout? = null
    private var ivUp: ImageView? = null
    /**
     * Child i of llContent always shows list[i], so currentIndex indexes both the list and the
     * row.
     */
    private var list: List<GoodsLevelListBean> = ArrayList()
    /**
     * The smaller screen side, so sizes stay the same in both orientations; at 1080 px the
     * selected item is 270x360, the others 216x216 and the row 360 high.
     */
    private var baseWidth = 0
    /**
     * Index of the item currently drawn enlarged.
     */
    private var currentIndex = 0
    private var onSelectListener: ((GoodsLevelListBean) -> Unit)? = null

    init {
        mContext = context
        initView()
    }

    private fun initView() {
        View.inflate(mContext, R.layout.layout_upgrade_top_goods, this)
        llContent = findViewById(R.id.ll_upgrade_content)
        ivUp = findViewById(R.id.iv_upgrade_up)
        // Uses the smaller of the app screen height and width.
        baseWidth = ScreenUtils.getAppScreenHeight().coerceAtMost(ScreenUtils.getAppScreenWidth())
        llContent?.apply {
            // The cast expects the inflated layout to put ll_upgrade_content inside a
            // LinearLayout.
            val params = layoutParams as LinearLayout.LayoutParams
            params.height = baseWidth / 3
            layoutParams = params
        }
    }

    /**
     * Replaces all items; an empty list clears the row and returns before the arrow or listener is
     * touched.
     */
    fun setData(l: List<GoodsLevelListBean>, lis: ((GoodsLevelListBean) -> Unit)?){
        this.list = l
        this.onSelectListener = lis
        llContent?.removeAllViews()
        if (list.isEmpty()) return
        // One or two items start on the first; three or more start on the second.
        this.currentIndex = if (list.size == 1 || list.size == 2) 0 else 1
        list.forEachIndexed { index, goodsLevelListBean ->
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_upgrade_top_goods, null) as XUIRelativeLayout
            val utils = SpanUtils()
            // Builds the price label from a prefix, summary_price and a unit, with the prefix and
            // unit at 0.7 of the font size.
            utils.append("可抵扣").setFontProportion(0.7f)
                .append(goodsLevelListBean.summary_price).append("元").setFontProportion(0.7f)
            val textView = view.findViewById<TextView>(R.id.tv_bottom_deductible_price)
            textView.text = utils.create()
            val layoutParams: LinearLayout.LayoutParams
            if (currentIndex == index) {
                //选中
                textView.textSize = 21f
                // LayoutParams here resolves to RelativeLayout.LayoutParams, so the text view's
                // parent must be a RelativeLayout.
                val layoutParam = textView.layoutParams as LayoutParams
                // At baseWidth 1080 this gives a 72 px top margin and a 27 px bottom margin, the
                // end values the grow animation reaches.
                layoutParam.topMargin = baseWidth / 15
                layoutParam.bottomMargin = baseWidth / 40
                textView.layoutParams = layoutParam
                view.setBorderWidth(SizeUtils.dp2px(3f))
                view.setBorderColor(SkinManager.get().getColor(R.color.color_e85b46))
                view.findViewById<View>(R.id.xrl_bottom_money).visible()
                layoutParams = LinearLayout.LayoutParams(baseWidth / 4, baseWidth / 3 )

            } else {
                view.findViewById<View>(R.id.xrl_bottom_money).gone()
                layoutParams = LinearLayout.LayoutParams(baseWidth / 5, baseWidth / 5 )
            }
            // Each item gets 10 dp on both sides; moveUpView counts this spacing when it places
            // the arrow.
            layoutParams.setMargins(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0)
            view.layoutParams = layoutParams

            //商品图片
            val zoomImageView = view.findViewById<ImageView>(R.id.riv_goods)
            // Keeps the image square, with its side equal to the item width.
            val imgLayoutParams = zoomImageView.layoutParams
            imgLayoutParams.width = layoutParams.width
            imgLayoutParams.height = layoutParams.width
            zoomImageView.layoutParams = imgLayoutParams
            loadGifOrOther(zoomImageView, goodsLevelListBean.thumb_url)

            view.clickWithTrigger {
                changeItemLayoutSize(index)
            }
            llContent?.addView(view)
        }
        moveUpView(currentIndex, false)
        // The starting selection is reported at once, without a tap.
        onSelectListener?.invoke(list[currentIndex])
    }

    private fun changeItemLayoutSize(index: Int) {
        // Tapping the item that is already selected does nothing, and no listener call is made.
        if (currentIndex != index) {
            llContent?.apply {
                var toSmallView: XUIRelativeLayout? = null
                var toLagerView: XUIRelativeLayout? = null
                var smallImgUrl  = ""
                // Both views are looked up only if the row holds them; a missing view stays null
                // and is skipped in the animation.
                if (childCount > currentIndex){
                    smallImgUrl = list[currentIndex].thumb_url
                    toSmallView = getChildAt(currentIndex) as XUIRelativeLayout
                    toSmallView.findViewById<View>(R.id.xrl_bottom_money).gone()
                }
                var lagerImgUrl = ""
                if (childCount > index){
                    lagerImgUrl = list[index].thumb_url
                    toLagerView = getChildAt(index) as XUIRelativeLayout
                }

                //变小时图片宽度变化梯度
                val toSmallWidthTtepLenth = (baseWidth.toFloat() / 4 - baseWidth / 5) / 100
                //变小时高度变化梯度
                val toSmallHeightTtepLenth = (baseWidth.toFloat() / 3 - baseWidth / 5) / 100

                // Each frame sets sizes from the step count; at 100 the old item is back to
                // 216x216 and the new one is 270x360.
                val animator = ValueAnimator.ofInt(0, 100)
                animator.duration = 200
                animator.addUpdateListener {
                    val animatedValue = it.animatedValue as Int
                    toSmallView?.apply {
                        val smallLayoutParams = layoutParams
                        smallLayoutParams.width = (baseWidth / 4 - toSmallWidthTtepLenth * animatedValue).toInt()
                        smallLayoutParams.height = (baseWidth / 3 - toSmallHeightTtepLenth * animatedValue).toInt()
                        layoutParams = smallLayoutParams
                        setBorderWidth(0)
                        setBorderColor(SkinManager.get().getColor(R.color.transparent))

                        //商品图片
                        val zoomImageView = findViewById<ImageView>(R.id.riv_goods)
                        val imgLayoutParams = zoomImageView.layoutParams
                        imgLayoutParams.width = smallLayoutParams.width
                        imgLayoutParams.height = smallLayoutParams.width
                        zoomImageView.layoutParams = imgLayoutParams
                        // The image is loaded again on every frame, into the resized view.
                        loadGifOrOther(zoomImageView, smallImgUrl)

                    }

                    toLagerView?.apply {
                        val lagerLayoutParams = layoutParams
                        lagerLayoutParams.width = (baseWidth / 5 + toSmallWidthTtepLenth * animatedValue).toInt()
                        lagerLayoutParams.height = (baseWidth / 5 + toSmallHeightTtepLenth * animatedValue).toInt()
                        layoutParams = lagerLayoutParams
                        setBorderWidth(SizeUtils.dp2px(3f))
                        setBorderColor(SkinManager.get().getColor(R.color.color_e85b46))

                        //商品图片
                        val zoomImageView = findViewById<ImageView>(R.id.riv_goods)
                        val imgLayoutParams = zoomImageView.layoutParams
                        imgLayoutParams.width = lagerLayoutParams.width
                        imgLayoutParams.height = lagerLayoutParams.width
                        zoomImageView.layoutParams = imgLayoutParams
                        loadGifOrOther(zoomImageView, lagerImgUrl)

                        val textView = findViewById<TextView>(R.id.tv_bottom_deductible_price)
                        // The text grows from 0 to 21 sp.
                        textView.textSize = animatedValue * 21f / 100
                        val layoutParam = textView.layoutParams as LayoutParams
                        // Integer math; at step 50 with baseWidth 1080 the top margin is 72*50/100
                        // = 36.
                        layoutParam.topMargin = baseWidth / 15 * animatedValue / 100
                        layoutParam.bottomMargin = baseWidth / 40 * animatedValue / 100
                        textView.layoutParams = layoutParam
                        findViewById<View>(R.id.xrl_bottom_money).visible()
                    }

                }
                animator.start()

                // The arrow slide starts together with the 200 ms resize. currentIndex changes
                // only after both are started, so the listener below gets the new item.
                moveUpView(index, true)
                currentIndex = index
            }
            onSelectListener?.invoke(list[currentIndex])
        }
    }

    private fun moveUpView(index: Int, anim: Boolean) {
        // Estimated row width: n-1 small items plus one selected item plus 20 dp for each of n-1
        // items. With n=3, baseWidth 1080 and 10 dp = 30 px, this is 432+270+120 = 822.
        val totalLenth = baseWidth / 5 * (list.size - 1) + baseWidth / 4 + SizeUtils.dp2px(10f) * 2 * (list.size - 1)
        var itemLenth = baseWidth / 5 + SizeUtils.dp2px(10f) * 2
        // Offset of the target item's centre from the row start; for index 1 this is (216+60)*1 +
        // 135 = 411.
        itemLenth = itemLenth * index + baseWidth / 4 / 2
        // Treats the row as centred on the screen; here (1080-822)/2 + 411 = 540, and the arrow is
        // then moved left by half its own width.
        val translationX = (ScreenUtils.getAppScreenWidth() - totalLenth) / 2 + itemLenth
        ivUp?.apply {
            if (anim){
                ViewCompat.animate(this).setDuration(200).setInterpolator(DecelerateInterpolator()).translationX(translationX.toFloat() - this.width / 2).start()
            }else{
                val view = this
                val viewTreeObserver = view.viewTreeObserver
                // Without animation the arrow's width may not be measured yet. The listener waits
                // for the next layout pass and removes itself so that it runs once; a dead
                // observer falls back to post.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                        override fun onGlobalLayout() {
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread{
                                this@apply.translationX = translationX.toFloat() - this@apply.width / 2
                            }
                        }
                    })
                } else {
                    view.post {
                        uiThread {
                            this@apply.translationX = translationX.toFloat() - this@apply.width / 2
                        }
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A rotation changes the screen width but not baseWidth, so the arrow is placed again for
        // the same item.
        moveUpView(currentIndex, false)
    }

}
