/*
 * Shows group-buy member tips as rows in a vertically scrolling child view inside a
 * RelativeLayout. Every constructor ends in the three-argument one, which inflates
 * layout_group_buy_tips and keeps its scroll_tips child. setData stores the member list, gives
 * scroll_tips a new BaseAdapter that reads mList directly and builds one row per member, then
 * calls resumePlay on scroll_tips. An empty list only hides the layout.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.extensions.load3
import com.lorlezo.lib_model.widget.VerticalScrollView2
import com.makeramen.roundedimageview.RoundedImageView

class GroupBuyTipsLayout : RelativeLayout {

    private var mAdClickListener: (() -> Unit)? = null

    private var mList = arrayListOf<GroupMemberBean>()
    var mContext: Context? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Must be set before initView, which inflates the layout with mContext.
        this.mContext = context
        initView()
    }

    /**
     * Assigned in initView during construction, so it is set before setData can run.
     */
    lateinit var scroll_tips: VerticalScrollView2

    fun setAdClickListener(mAdClickListener: (() -> Unit)?) {
        this.mAdClickListener = mAdClickListener
    }

    private fun initView() {
        val inflate = View.inflate(mContext, R.layout.layout_group_buy_tips, null)
        scroll_tips = inflate.findViewById(R.id.scroll_tips)
        addView(inflate)
    }

    private fun setAdapter() {
        val adapter: BaseAdapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return mList.size
            }

            override fun getItem(position: Int): GroupMemberBean {
                return mList[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            // The row gets its avatar, nickname and a message made of succ_time plus a text chosen
            // by group_status. Only "1", "2" and "3" each select a text; a null or any other
            // status leaves tv_message as inflated.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val inflate =
                    View.inflate(context, R.layout.item_group_buy_tips, null)
                val iv_icon: RoundedImageView = inflate.findViewById(R.id.iv_icon)
                val tv_nick_name = inflate.findViewById<TextView>(R.id.tv_nick_name)
                val tv_message = inflate.findViewById<TextView>(R.id.tv_message)
                val bean = getItem(position)
                bean?.let {
                    it.group_status?.let {
                        when (it) {
                            "1" -> {
                                tv_message.text = bean.succ_time + "前发起了拼团"
                            }
                            "2" -> {
                                tv_message.text = bean.succ_time + "前拼团成功"
                            }
                            "3" -> {
                                tv_message.text = bean.succ_time + "前下单购买"
                            }
                        }
                    }
                    iv_icon.load3(bean.avatar)
                    tv_nick_name.setText(bean.nickname)
                }
                return inflate
            }

        }
        scroll_tips.setAdapter(adapter)
    }

    /**
     * Stores the caller's list object itself, so getCount and getItem read any later changes to
     * it; for example, a two-member list gives getCount 2 and two rows.
     */
    fun setData(mList: ArrayList<GroupMemberBean>) {
        if (mList.isNotEmpty()) {
            visibility = View.VISIBLE
            this.mList = mList
            setAdapter()
            scroll_tips.resumePlay()
        } else {
            // mList and the adapter are left as they were, so the earlier rows stay attached while
            // the layout is hidden.
            visibility = View.GONE
        }
    }

}
