/*
 * Shows a popup that slides in from the top, where the user picks up to three intentions from two
 * panes: a left column of group labels and a right two-column grid of grouped items under section
 * headers. showPop loads the preselected texts into selectIds. resize then binds the adapters,
 * fills both panes and wires the listeners before the window is shown. The panes stay in step
 * through leftSelectPosition and the local isClickLeft flag: tapping a left row scrolls the grid
 * to that group, and scrolling the grid by hand moves the left highlight. Tapping an item toggles
 * it in selectIds, which also backs the tag strip and the counter text.
 */
package com.lorlezo.module_forum.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.City
import com.lorlezo.lib_model.bean.forum.RecruitIntentionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class PopIntention(var mContext: Context) :
        BasePopupWindow(mContext) {

    /**
     * The chosen entries. They are matched against grid rows only by their t text, not by
     * identity, so a bean built in showPop from a plain string counts as the same choice as the
     * grid row with that text.
     */
    internal val selectIds: MutableList<RecruitIntentionBean> = mutableListOf()
    private val intentionList: MutableList<RecruitIntentionBean> = mutableListOf()
    /**
     * Recreated on each resize. Its targetPosition is set by the left-row click handler just
     * before each smooth scroll.
     */
    private var topSmoothScroller: TopSmoothScroller? = null
    /**
     * Index of the highlighted left row. It equals the groupIndex of the grid group it stands for,
     * because both panes are filled from the same 0..20 range.
     */
    internal var leftSelectPosition: Int = 0

    /**
     * Paints the row at leftSelectPosition white and every other row transparent, so a change to
     * leftSelectPosition shows only after notifyDataSetChanged.
     */
    internal val leftAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_intention_left) {
        override fun convert(holder: BaseViewHolder, item: String?) {
            if (holder.adapterPosition == leftSelectPosition) {
                holder.itemView.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            } else {
                holder.itemView.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
            }
            holder.setText(R.id.tv_left_name, item)
        }
    }
    /**
     * Headers and items share RecruitIntentionBean. An item whose text is found in selectIds gets
     * the blue background, and any other item gets white.
     */
    internal val rightAdapter = object : BaseSectionQuickAdapter<RecruitIntentionBean, BaseViewHolder>(R.layout.item_pop_intention_left, R.layout.adapter_comment_header, mutableListOf()) {
        override fun convert(holder: BaseViewHolder, item: RecruitIntentionBean?) {
            holder.setText(R.id.tv_left_name, item?.t)
            var isSelect = selectIds.find {
                it.t == item?.t
            }
            if (isSelect == null) {
                holder.itemView.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            } else {
                holder.itemView.setBackgroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
            }
        }

        override fun convertHead(helper: BaseViewHolder?, item: RecruitIntentionBean?) {
            helper?.setText(R.id.tv_header, item?.t)
        }
    }

    /**
     * Both the confirm button and tv_temp only close the window, and the choices stay in
     * selectIds.
     */
    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_intention)
        view.findViewById<View>(R.id.rb_sure).clickWithTrigger(
                action = {
                    dismiss()
                }
        )
        view.findViewById<View>(R.id.tv_temp).clickWithTrigger(
                action = {
                    dismiss()
                }
        )
        return view
    }

    override fun onCreateShowAnimation(): android.view.animation.Animation {
        val promptAnimation = AnimationHelper.asAnimation().withTranslation(TranslationConfig().from(Direction.TOP))
                .toShow()
        return promptAnimation
    }

    override fun onCreateDismissAnimation(): android.view.animation.Animation {
        val promptAnimation = AnimationHelper.asAnimation().withTranslation(TranslationConfig().to(Direction.TOP))
                .toDismiss()
        return promptAnimation
    }


    /**
     * Replaces the current selection with one new non-header bean per given text, then rebuilds
     * the content before showing; the list passed in is not kept.
     */
    fun showPop(anchorView: View?, selectIds: List<String>) {
        this.selectIds.clear()
        selectIds.mapTo(this.selectIds) { id -> RecruitIntentionBean(false, "").apply { t = id } }
        resize()
        super.showPopupWindow(anchorView)
    }

    /**
     * Runs on every show and rebinds adapters, data and listeners, including a new grid scroll
     * listener each time.
     */
    private fun resize() {
        topSmoothScroller = TopSmoothScroller(mContext)
        val tfl_intention_select = findViewById<TagFlowLayout>(R.id.tfl_intention_select)
        val rv_left = findViewById<RecyclerView>(R.id.rv_left)
        val rv_right = findViewById<RecyclerView>(R.id.rv_right)
        // Set when a left-row tap starts a programmatic scroll, so that onScrolled does not move
        // the highlight while that scroll runs. It is cleared once the grid goes idle or the user
        // drags it.
        var isClickLeft = false
        contentView?.let { contentView ->
            tfl_intention_select.adapter = object : TagAdapter<RecruitIntentionBean>(selectIds) {
                override fun getView(parent: FlowLayout, position: Int, bean: RecruitIntentionBean): View {
                    val view = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_tiku_rand_tag, parent, false)
                    view.findViewById<TextView>(R.id.tv_tag).text = bean.t
                    return view
                }
            }
            rv_left.linear().adapter(leftAdapter)
            rv_right.grid(2).adapter(rightAdapter)

            rv_right.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isClickLeft = false
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!isClickLeft) {
                        //目标项的位置
                        val currentPosition = (rv_right.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                        val positionData = rightAdapter.data.getOrNull(currentPosition)
                        positionData?.let { bean ->
                            if (leftSelectPosition != bean.groupIndex) {
                                leftSelectPosition = bean.groupIndex
                                rv_left.layoutManager?.let {
                                    it.scrollToPosition(leftSelectPosition)
                                }
                                leftAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
        }
        var list = mutableListOf<String>()
        // Builds 21 left labels, one for each group index from 0 to 20.
        for (item in 0..20) {
            list.add("左侧${item + 1}")
        }
        leftAdapter.setNewData(list)
        var rightList = mutableListOf<RecruitIntentionBean>()
        // Each group adds a header and 11 items, all tagged with groupIndex i, so group i starts
        // at row i*12 and the grid holds 252 rows.
        for (i in 0..20) {
            var topBean = RecruitIntentionBean(true, "")
            topBean.t = "组${i + 1}"
            topBean.groupIndex = i
            rightList.add(topBean)
            for (j in 0..10) {
                var couponItems = RecruitIntentionBean(false, "")
                couponItems.t = "item${i + 1} --- ${j + 1}"
                rightList.add(couponItems)
                couponItems.groupIndex = i
            }
        }
        rightAdapter.setNewData(rightList)

        leftAdapter.setOnItemClickListener { adapter, view, position ->
            leftSelectPosition = position
            // Finds the first row with that groupIndex, which is the group's header; tapping left
            // row 3 targets row 36.
            var i = rightAdapter.data.indexOfFirst {
                it.groupIndex == leftSelectPosition
            }
            topSmoothScroller?.targetPosition = i
            rv_right.layoutManager?.startSmoothScroll(topSmoothScroller)
            isClickLeft = true
            adapter.notifyDataSetChanged()
        }
        // Taps on headers are ignored. An item already chosen is removed; otherwise it is added
        // only while fewer than three are chosen. A fourth tap therefore changes nothing except
        // that the counter text is rewritten.
        rightAdapter.setOnItemClickListener { adapter, view, position ->
            val item = rightAdapter.data.getOrNull(position)
            item?.let {
                if (!item.isHeader) {
                    var isSelect = selectIds.find {
                        item.t == it?.t
                    }
                    if (isSelect != null) {
                        selectIds.remove(isSelect)
                        rightAdapter.notifyDataSetChanged()
                        tfl_intention_select.adapter.notifyDataChanged()
                    } else {
                        if (selectIds.size < 3) {
                            // Stores the grid's own bean rather than a new one.
                            selectIds.add(it)
                            rightAdapter.notifyDataSetChanged()
                            tfl_intention_select.adapter.notifyDataChanged()
                        }
                    }
                    findViewById<TextView>(R.id.tv_intention_select).text = "已选择（${selectIds.size}/3）"
                }
            }
        }

        // Sets the width to the screen width in dp passed through dp2px, so the popup spans the
        // screen.
        context?.run {
            width = dp2px(resources.configuration.screenWidthDp, this)
        }
    }

    override fun dismiss() {
        contentView?.apply {
            // resize adds a new scroll listener on every show, so clearing the listeners here
            // keeps them from piling up.
            this.findViewById<RecyclerView>(R.id.rv_right)?.clearOnScrollListeners()
        }
        super.dismiss()
    }

    var callback: ((City) -> Unit)? = null
}
