/*
 * Builds a popup that lists shop items the user has already bought, using chained setters that
 * only store options. build(context) inflates the layout, creates a CommonPopWindow and configures
 * it from those fields, so every setter must run before build. When dimming is enabled, the window
 * of the activity passed to build gets a lower alpha. The builder registers itself as the dismiss
 * listener, and onDismiss sets that alpha back. The close view, the outer layout and the list's
 * go-study callback all dismiss the popup, and the returned window is not shown here.
 */
package com.lorlezo.lib_model.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.ShopBuyListAdapter
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.linear

/**
 * Implements the dismiss listener itself, so the dimming applied in apply can be undone on the
 * same Window it changed.
 */
class PopShopBuyListBuilder : PopupWindow.OnDismissListener {

    private var mContentView: View? = null
    private var mContext: Context? = null
    /**
     * Stays null until build runs, and each build call replaces it with a new instance.
     */
    private var mPopupWindow: CommonPopWindow? = null
    // 宽高
    private var mWidth = 0
    private var mHeight = 0
    // 有关背景
    private var mDrawable: Drawable? = null
    private var mBackgroundDarkEnable = false
    // 背景昏暗度
    private var mDarkAlpha = 1.0f
    /**
     * Set only when dimming is applied, which lets onDismiss skip the restore for popups that
     * never dimmed anything.
     */
    private var mWindow: Window? = null
    // 触摸外部时消失
    private var mOutsideTouchable = true
    // 是否可获得焦点
    private var mFocusable = true
    // 是否可触摸
    private var mTouchable = true

    /**
     * Together with isCourse, this picks the title: both true gives the first text, isQtt alone
     * gives the second, and anything else gives the generic text.
     */
    private var isQtt = false
    private var isCourse = false

    private var shopList: MutableList<ItemShopPropertyBean> = mutableListOf()

    fun setShopData(
            list: MutableList<ItemShopPropertyBean>
    ): PopShopBuyListBuilder {
        // The list reference is kept as given and handed to the adapter in apply.
        this.shopList = list
        return this
    }

    fun setIsQtt(
            isQtt: Boolean,
            isCourse: Boolean
    ): PopShopBuyListBuilder {
        this.isQtt = isQtt
        this.isCourse = isCourse
        return this
    }





    /*
     * 设置弹窗尺寸
     */
    fun setSize(width: Int, height: Int): PopShopBuyListBuilder {
        mWidth = width
        mHeight = height
        return this
    }

    /*
     * 设置弹窗背景
     */
    fun setBackgroundDrawable(drawable: Drawable?): PopShopBuyListBuilder {
        mDrawable = drawable
        return this
    }

    /*
     * 设置背景是否昏暗
     */
    fun setBackgroundDarkEnable(darkEnable: Boolean): PopShopBuyListBuilder {
        mBackgroundDarkEnable = darkEnable
        return this
    }

    /*
     * 设置昏暗度，为0.0~1.0
     */
    fun setBackgroundAlpha(dackAlpha: Float): PopShopBuyListBuilder {
        mDarkAlpha = dackAlpha
        return this
    }

    /*
     * 是否外部可以触摸，默认为true
     */
    fun setOutsideTouchable(touchable: Boolean): PopShopBuyListBuilder {
        mOutsideTouchable = touchable
        return this
    }

    /*
     * 是否触摸，默认为true
     */
    fun setTouchable(touchable: Boolean): PopShopBuyListBuilder {
        mTouchable = touchable
        return this
    }

    /*
     * 是否可获得焦点，默认为true
     */
    fun setFocusable(focusable: Boolean): PopShopBuyListBuilder {
        mFocusable = focusable
        return this
    }

    /**
     * Each call inflates a fresh view and popup. After a build that measured the content, mWidth
     * and mHeight stay non-zero, so a later build uses that measured size as a fixed size.
     */
    fun  build(
            context: Context
    ): CommonPopWindow? {

        mContext = context
        apply()
        return mPopupWindow
    }

    private fun apply() {
        /*
         * 设置View
         */
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_shop_buy_list, null)
        // 获得弹窗实例
        if (mWidth != 0 && mHeight != 0) {
            // 宽高都设置了
            mPopupWindow = CommonPopWindow(mContentView, mWidth, mHeight)
        } else {
            // 宽高未全部设置
            mPopupWindow = CommonPopWindow(mContentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // 设置是否可以触摸
        mPopupWindow?.isTouchable = mTouchable
        // 设置是否可以获得焦点
        mPopupWindow?.isFocusable = mFocusable
        // 设置是否可以外部触摸
        mPopupWindow?.isOutsideTouchable = mOutsideTouchable
        mPopupWindow?.animationStyle = R.style.anim_pop_in_out
        // 设置弹窗背景
        if (mDrawable != null) {
            mPopupWindow?.setBackgroundDrawable(mDrawable)
        } else {
            // A ColorDrawable created without a colour is transparent, so the popup always has a
            // non-null background even when none was set.
            mPopupWindow?.setBackgroundDrawable(ColorDrawable())
        }
        // 未设置宽高时测量并记录宽高
        if (mWidth == 0 || mHeight == 0) {
            // Measures the inflated view directly. The popup's contentView is that same view, so
            // its measured size can be read back just after.
            measureWidthAndHeight(mContentView)
            mWidth = mPopupWindow?.contentView?.measuredWidth ?: 0
            mHeight = mPopupWindow?.contentView?.measuredHeight ?: 0
        }
        // 设置背景昏暗
        val context = mContext as Activity?
        if (context != null && mBackgroundDarkEnable) {
            val a: Float = mDarkAlpha
            // 全局变量的值不变，超出0.0~1.0时只在该函数内使用默认值0.7
            val darkAlpha = if (a >= 0.0f && a <= 1.0f) {
                a
            } else {
                0.7f
            }
            mWindow = context.window
            val lp = mWindow?.attributes
            // Changes the alpha of the whole activity window rather than adding a separate
            // overlay, and onDismiss resets it to 1.
            lp?.alpha = darkAlpha
            mWindow?.attributes = lp
        }
        val tvTitle = mContentView?.findViewById<TextView>(R.id.tv_title)
        // isCourse on its own has no branch and falls through to the generic title.
        if (isQtt && isCourse) {
            tvTitle?.text = "您已购买了全课通商品，涵盖了此项学习内容"
        } else if (isQtt) {
            tvTitle?.text = "您已购买了全题通商品，涵盖了此项学习内容"
        } else {
            tvTitle?.text = "您已购买解锁此商品的以下内容"
        }
        // 弹窗消失时还原背景
        mPopupWindow?.setOnDismissListener(this)

        // The adapter shows shopList, and its go-study callback closes the popup.
        mContentView
                ?.findViewById<RecyclerView?>(R.id.rv_item_shop)
                ?.linear()
                ?.setAdapter(ShopBuyListAdapter().apply {
                    setNewInstance(shopList)
                    setGoStudyClickListener {
                        mPopupWindow?.dismiss()
                    }
                })

        mContentView?.findViewById<RelativeLayout>(R.id.rl_close)?.clickWithTrigger {
            mPopupWindow?.dismiss()
        }
        // A tap on the outer layout closes the popup, which is why the inner content view below
        // has its own empty click handler.
        mContentView?.findViewById<LinearLayout>(R.id.rl_layout)?.clickWithTrigger {
            mPopupWindow?.dismiss()
        }

        // 拦截内容区域的点击，避免触发外部关闭
        mContentView?.findViewById<RelativeLayout>(R.id.rl_content)?.clickWithTrigger {
        }



        // 更新弹窗
        mPopupWindow?.update()
    }

    /**
     * 测量
     *
     * @param view
     */
    private fun measureWidthAndHeight(view: View?) {
        // (1 shl 30) - 1 = 1073741823 is the largest size that fits in MeasureSpec's 30 size bits.
        // With AT_MOST, it lets the view report its natural wrap size.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1, View.MeasureSpec.AT_MOST
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1, View.MeasureSpec.AT_MOST
        )
        view?.measure(widthSpec, heightSpec)
    }




    /**
     * mWindow is not cleared here, so every dismiss of a dimmed popup resets the alpha again.
     */
    override fun onDismiss() {
        //隐藏之后还原
        if (mWindow != null) {
            val lp = mWindow!!.attributes
            lp.alpha = 1f
            mWindow!!.attributes = lp
        }
    }

}
