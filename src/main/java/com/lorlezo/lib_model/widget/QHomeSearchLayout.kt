/*
 * A home-screen header that inflates one layout holding a search bar, scan and service buttons and
 * a vertically scrolling message ticker, and forwards taps to a QHomeClickListener. Search and
 * scan taps are dropped unless UserUtils.isLogin() is true, while service taps are always
 * forwarded. setData feeds the ticker and keeps the list, so a ticker tap can map the ticker's
 * current position back to an item. resumePlay and onStop start and stop scrolling only while the
 * ticker is visible.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.ItemHomeSearchMsgBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

class QHomeSearchLayout : RelativeLayout {

    private var mStQHomeMessage: VerticalScrollView3? = null
    private var mLlQHomeSearch: LinearLayout? = null
    private var newList : MutableList<ItemHomeSearchMsgBean>  = mutableListOf()

    /**
     * Null until setQHomeClickListener is called, and taps made before that do nothing.
     */
    private var mChildClickLis: QHomeClickListener? = null

    fun getMContext(): Context? {
        return mContext
    }

    fun setMContext(mContext: Context?) {
        this.mContext = mContext
    }

    private var mContext: Context? = null

    constructor(context: Context?) : this(context, null, 0)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The other constructors delegate here, so initView runs once per instance and adds the
     * inflated layout as this view's child.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }

    fun setQHomeClickListener(lis: QHomeClickListener) {
        mChildClickLis = lis
    }


    private fun initView() {
        val inflate = View.inflate(mContext, R.layout.layout_q_home_ad_tips, null)
        mStQHomeMessage = inflate.findViewById(R.id.st_q_home_message)
        mLlQHomeSearch = inflate.findViewById(R.id.ll_q_home_search)
        // The layout is inflated with a null root, so it gets MATCH_PARENT params here to fill
        // this layout.
        inflate.layoutParams = LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        inflate.findViewById<XUILinearLayout>(R.id.xui_search).clickWithTrigger {
            if (!UserUtils.isLogin()){
                return@clickWithTrigger
            }
            mChildClickLis?.search()
        }
        inflate.findViewById<LinearLayout>(R.id.ll_q_home_scan).clickWithTrigger {
            if (!UserUtils.isLogin()){
                return@clickWithTrigger
            }
            mChildClickLis?.scan()
        }
        inflate.findViewById<LinearLayout>(R.id.ll_q_home_service).clickWithTrigger {
            mChildClickLis?.service()
        }
        mLlQHomeSearch?.clickWithTrigger {
            if (!UserUtils.isLogin()){
                return@clickWithTrigger
            }
            mChildClickLis?.search()
        }
        mStQHomeMessage?.setOnClickListener {
            // A null ticker is treated as position 0. A position of -1, or any index outside
            // newList, is ignored. For example, position 1 on an item with type 3 and id "e1"
            // calls toExam("e1"), type 2 goes to toHotMsg, other types open search, and a missing
            // id is passed as an empty string.
            val currentPosition = mStQHomeMessage?.getCurrentPosition() ?: 0
            when (currentPosition) {
                -1 -> return@setOnClickListener
                else -> {
                    val itemHomeSearchMsgBean = newList.getOrNull(currentPosition)?: return@setOnClickListener
                    when (itemHomeSearchMsgBean.type) {
                        2 -> mChildClickLis?.toHotMsg(itemHomeSearchMsgBean.id ?: "")
                        3 -> mChildClickLis?.toExam(itemHomeSearchMsgBean.id ?: "")
                        else -> mChildClickLis?.search()
                    }
                }
            }
        }
        addView(inflate)
    }

    fun setData(list: MutableList<ItemHomeSearchMsgBean>?) {
        // A null list is stored as an empty list, which hides the ticker and makes every later
        // ticker tap a no-op.
        newList = list ?: mutableListOf()
        if (newList.isNotEmpty()){
            mStQHomeMessage?.visible()
            mStQHomeMessage?.setData(list)
            // Scrolling starts as soon as non-empty data arrives, and each later setData call
            // restarts it with the new items.
            mStQHomeMessage?.startScroll()
        }else{
            mStQHomeMessage?.gone()
        }

    }

    fun showSearch() {
        mLlQHomeSearch?.visible()
    }

    fun hideSearch() {
        mLlQHomeSearch?.gone()
    }

    /**
     * Paired with onStop. A gone ticker is not restarted, so an empty setData keeps scrolling off.
     */
    fun resumePlay() {
        if (mStQHomeMessage?.visibility == View.VISIBLE) {
            mStQHomeMessage?.startScroll()
        }

    }

    fun onStop() {
        if (mStQHomeMessage?.visibility == View.VISIBLE) {
            mStQHomeMessage?.stopScroll()
        }
    }

    interface QHomeClickListener{
        fun scan()
        fun search()
        fun service()
        fun toHotMsg(msgId:String)
        fun toExam(examId:String)
    }

}
