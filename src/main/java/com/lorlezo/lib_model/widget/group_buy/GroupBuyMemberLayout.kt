/*
 * A RelativeLayout that shows group-buy members in pages of up to three, rotated through a
 * VerticalScrollView2. setData splits the flat member list into pages in mList, then installs an
 * adapter whose getView fills one row per page. Each filled slot shows the member's avatar,
 * nickname, how many people are still missing and the end time. Its button passes that member's id
 * to the callback set with setOnToGroupClick. The adapter reads mList at the time each row is
 * built, so pages must be rebuilt through setData, not by editing the list.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.extensions.load5
import com.lorlezo.lib_model.extensions.withNightMode
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.VerticalScrollView2

/**
 * Every constructor funnels into the three-argument one, so initView runs exactly once whichever
 * constructor inflation uses.
 */
class GroupBuyMemberLayout : RelativeLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // mContext has to be set before initView, because initView inflates the layout with it.
        mContext = context
        initView()
    }

    /**
     * Assigned in initView during construction; setData and setAdapter rely on it already being
     * set.
     */
    lateinit var scroll_v: VerticalScrollView2
    var mContext: Context? = null
    /**
     * Pages of at most three members each, cleared and refilled by setData and read directly by
     * the adapter.
     */
    private val mList = arrayListOf<ArrayList<GroupMemberBean>>()
    private var mAdClickListener: (() -> Unit)? = null

    fun setAdClickListener(mAdClickListener: (() -> Unit)?) {
        this.mAdClickListener = mAdClickListener
    }

    /**
     * Receives the id of the member whose button was tapped; with no listener set, taps do
     * nothing.
     */
    private var mToGroupClickListener: ((id:String)-> Unit)? = null

    fun setOnToGroupClick(lis:((id:String)-> Unit)?){
        this.mToGroupClickListener = lis
    }

    private fun initView() {
        // Inflating with a null root ignores the layout root's layout_* attributes; addView then
        // attaches it with this RelativeLayout's default params.
        val view = View.inflate(mContext, R.layout.layout_buy_group_member, null)
        scroll_v = view.findViewById(R.id.scroll_v)
        addView(view)
    }

    private fun setAdapter() {
        // A new adapter is installed on every setData call; its count and items come straight from
        // mList.
        scroll_v.setAdapter(object : BaseAdapter() {
            override fun getCount(): Int {
                return mList.size
            }

            override fun getItem(position: Int): ArrayList<GroupMemberBean> {
                return mList[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            // Each row is inflated fresh and convertView is not reused, so slots made visible for
            // one page never leak into another. Member i of a page fills include_(i+1), so a
            // one-member page only touches include_1.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view =
                    View.inflate(context, R.layout.item_group_buy_member_page, null)
                if (mList.size > position) {
                    if (mList[position] != null) {
                        val arrayList = mList[position]
                        for (i in arrayList.indices) {
                            when (i) {
                                0 -> {
                                    val bean = arrayList[i]
                                    val include_1 = view.findViewById<View>(R.id.include_1)
                                    include_1.visibility = View.VISIBLE
                                    val iv_icon = include_1.findViewById<ImageView>(R.id.iv_icon)
                                    iv_icon.load5(bean.avatar)
                                    include_1.findViewById<TextView>(R.id.tv_nick_name).text =
                                        bean.nickname
                                    include_1.findViewById<RoundButton>(R.id.btn_go_group)
                                        .setOnClickListener {
                                            // The bean is captured per slot, so each button
                                            // reports its own member's id, not the last one bound.
                                            mToGroupClickListener?.invoke(bean.id)
                                        }
                                    // A missing diff_num shows "0". SpanUtils colours only the
                                    // part appended just before setForegroundColor, so only the
                                    // count turns red, using the night-mode colour when
                                    // withNightMode picks it.
                                    include_1.findViewById<TextView>(R.id.tv_left_tips).text =
                                        SpanUtils().append("还差").append(bean.diff_num ?: "0")
                                            .setForegroundColor(
                                                ColorUtils.getColor(
                                                    withNightMode(
                                                        R.color.red_ed6b67,
                                                        R.color.red_ed6b67_night
                                                    )
                                                )
                                            ).append("人拼成").create()

                                    include_1.findViewById<TextView>(R.id.tv_left_time).text =
                                        bean.endTime
                                }
                                // Same binding as slot 0, for the page's second member in
                                // include_2.
                                1 -> {
                                    val bean = arrayList[i]
                                    val include_2 = view.findViewById<View>(R.id.include_2)
                                    include_2.visibility = View.VISIBLE

                                    val iv_icon = include_2.findViewById<ImageView>(R.id.iv_icon)
                                    iv_icon.load5(bean.avatar)
                                    include_2.findViewById<TextView>(R.id.tv_nick_name).text =
                                        bean.nickname
                                    include_2.findViewById<RoundButton>(R.id.btn_go_group)
                                        .setOnClickListener {
                                            mToGroupClickListener?.invoke(bean.id)
                                        }
                                    include_2.findViewById<TextView>(R.id.tv_left_tips).text =
                                        SpanUtils().append("还差").append(bean.diff_num ?: "0")
                                            .setForegroundColor(
                                                ColorUtils.getColor(
                                                    withNightMode(
                                                        R.color.red_ed6b67,
                                                        R.color.red_ed6b67_night
                                                    )
                                                )
                                            ).append("人拼成").create()

                                    include_2.findViewById<TextView>(R.id.tv_left_time).text =
                                        bean.endTime
                                }
                                // Same binding again, for the third member in include_3; no page
                                // holds more than three, so no other branch is needed.
                                2 -> {
                                    val bean = arrayList[i]
                                    val include_3 = view.findViewById<View>(R.id.include_3)
                                    include_3.visibility = View.VISIBLE
                                    val iv_icon = include_3.findViewById<ImageView>(R.id.iv_icon)
                                    iv_icon.load5(bean.avatar)
                                    include_3.findViewById<TextView>(R.id.tv_nick_name).text =
                                        bean.nickname
                                    include_3.findViewById<RoundButton>(R.id.btn_go_group)
                                        .setOnClickListener {
                                            mToGroupClickListener?.invoke(bean.id)
                                        }
                                    include_3.findViewById<TextView>(R.id.tv_left_tips).text =
                                        SpanUtils().append("还差").append(bean.diff_num ?: "0")
                                            .setForegroundColor(
                                                ColorUtils.getColor(
                                                    withNightMode(
                                                        R.color.red_ed6b67,
                                                        R.color.red_ed6b67_night
                                                    )
                                                )
                                            ).append("人拼成").create()

                                    include_3.findViewById<TextView>(R.id.tv_left_time).text =
                                        bean.endTime
                                }
                            }
                        }
                    }
                }
                return view
            }

        })
    }

    /**
     * For example, 7 members give pages of 3, 3 and 1. The third row then shows only include_1,
     * and because there are three pages resumePlay is called.
     */
    fun setData(list: ArrayList<GroupMemberBean>) {
        // An empty list returns here, so the previous pages and visibility stay as they were.
        if (list.isEmpty()) return
        mList.clear()
        list.withIndex().forEach { it ->
            val index = it.index / 3
            // The page index grows by at most one per element, so add(index, …) always appends the
            // next page at the end.
            if (mList.size <= index || mList[index] == null) {
                // 添加新页
                mList.add(index, arrayListOf())
            }
            mList[index].add(it.value)
        }
        if (mList.isNotEmpty()) {
            visibility = View.VISIBLE
            setAdapter()
            // With a single page there is nothing to rotate, so resumePlay is only called for two
            // or more pages.
            if (mList.size > 1) {
                scroll_v.resumePlay()
            }
        } else {
            visibility = View.GONE
        }
    }

}
