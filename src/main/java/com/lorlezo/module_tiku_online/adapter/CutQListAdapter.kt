/*
 * Binds a two-type question list where each row is either one question or a case whose
 * sub-questions are shown as pages of a ViewPager with tabs. convert dispatches on the row type to
 * convertQ or convertCaseTitle, and convertCaseTitle builds one page view per sub-question and
 * fills each one through convertCasePager. Selection state lives in each QuestionBean's is_checked
 * flag. setItemSelect, changeEditStatus and setCheckAll change those flags, while getCheckedList
 * both collects the checked questions and recomputes isSelectAll. Flag changes go through
 * notifyItemChanged with a payload, so convertPayloads refreshes only the checkbox and a case row
 * keeps its current page.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.CutQOptionAdapter
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.AutoHeightPager
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * Type 2 rows use questionList and questionParentId, and all other rows use question;
 * caseTitleList should be filled before case rows bind, since their titles and images are looked
 * up there.
 */
class CutQListAdapter : BaseMultiItemQuickAdapter<QuestionAdapterBean, BaseViewHolder>(ArrayList()) {

    init {
        // 1: single question, 2: case title with sub-questions
        addItemType(1, R.layout.item_cut_q_list)
        addItemType(2, R.layout.item_cut_q_case_title_list)
    }

    /**
     * Receives the number of checked questions, counting each case sub-question separately, and
     * the select-all flag.
     */
    var mCheckChangeListener: ((Int, Boolean) -> Unit)? = null
    /**
     * While true, each row's checkbox is shown and its icon follows is_checked.
     */
    var isEdit: Boolean = false
    /**
     * getCheckedList rewrites this as a side effect: it is true only when the list is non-empty
     * and every question and sub-question is checked.
     */
    var isSelectAll: Boolean = false
    /**
     * A case row is matched here by common_id == questionParentId; a row with no match shows no
     * title and no images.
     */
    var caseTitleList: MutableList<CaseTitlesBean> = mutableListOf()
    /**
     * Receives the adapter position and a sub-question index; single-question rows pass -1, and
     * case rows pass the clicked or current page index.
     */
    var itemClick: ((parentPosition: Int, childPosition: Int) -> Unit)? = null
    fun setCheckChangeLis(mListener: (Int, Boolean) -> Unit) {
        this.mCheckChangeListener = mListener
    }

    /**
     * An itemQType of 2 goes to convertCaseTitle; any other row is bound only when its question is
     * non-null.
     */
    override fun convert(helper: BaseViewHolder, item: QuestionAdapterBean?) {
        if (item?.itemQType == 2) {
            convertCaseTitle(helper, item)
        } else {
            item?.question?.let {
                convertQ(helper, it)
            }
        }
    }
    private fun convertQ(helper: BaseViewHolder, item: QuestionBean) {

        // With this adapter's setGone, the checkbox is visible when isEdit is true and gone
        // otherwise.
        helper.setGone(R.id.cb_check,isEdit)
        val params = helper.getView<LinearLayout>(R.id.ll_c_q_content)
                .layoutParams as LinearLayout.LayoutParams
        // The content width is fixed to the screen width minus 30dp, not taken from the parent.
        params.width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30F)
        helper.getView<LinearLayout>(R.id.ll_c_q_content).layoutParams = params
        if (item.is_checked) {
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_no)
        }
        // The heading is "s_num." plus "[number]" when number is non-empty, then the title; e.g.
        // s_num 3, number "A1", title "Q" gives "3.[A1]Q".
        val builder = StringBuilder()
        builder.append("${item.s_num}.")
        if (!TextUtils.isEmpty(item.number)) {
            builder.append("[").append(item.number).append("]")
        }
        builder.append(item.title)
        val title = builder.toString()
        // Types 4 and 20 hide the option list and show the answers inline as underlined HTML.
        if (item.type == "4" || item.type == "20") {

            helper.setGone(R.id.recyclerView, false)
            val title = item.title.replace("&&", "<br/>")
            // Each "%s" marks a blank, after "&&" has been turned into an HTML line break.
            val strs = title.split("%s".toRegex()).toTypedArray()
            val builder =  StringBuffer()
            // Answers are separated by "||"; an empty or null blanks_answer gives no answers, so
            // every blank gets an empty underline.
            val answers = if (item.blanks_answer.isNullOrEmpty()) {
                arrayOf<String>()
            }else{
                item.blanks_answer?.split("\\|\\|".toRegex())?.toTypedArray()

            }
            if (answers != null) {
                // For title "A%sB%sC" with answers "x||y", this builds
                // "s_num.A<u>x</u>B<u>y</u>C"; the last piece never gets an underline, and a blank
                // with no matching answer gets an empty one.
                for (index in strs.indices) {
                    val buffer = StringBuffer()
                    if(index<strs.size-1){
                        buffer.append("<u>").append(if (answers.size > index) answers[index] else "").append("</u>")
                    }
                    if (index==0) {
                        // This prefix holds s_num only, without the bracketed number used by the
                        // other types.
                        builder.append("${item.s_num}.")
                    }
                    builder.append(strs[index]).append(buffer.toString())
                }
            }
            // Html.fromHtml renders the <u> and <br/> tags built above.
            helper.getView<TextView>(R.id.tv_title).text = Html.fromHtml(builder.toString())

        } else if (item.type in listOf("3","5","6","7","10")) {
            // Formatting is posted so it runs after layout, when the TextView width is known; that
            // width minus 30dp goes to LatexUtil.formatText. These types show only the title, with
            // no option list.
            helper.getView<TextView>(R.id.tv_title).post {

                helper.setText(R.id.tv_title, LatexUtil.formatText(helper.getView<TextView>(R.id.tv_title).context,
                        title,
                        SpannableStringBuilder(title),
                        item.latex_data,
                        helper.getView<TextView>(R.id.tv_title).width - SizeUtils.dp2px(30F)
                )
                )
            }

            helper.setGone(R.id.recyclerView,false)
        } else {
            helper.getView<TextView>(R.id.tv_title).post {

                helper.setText(R.id.tv_title, LatexUtil.formatText(helper.getView<TextView>(R.id.tv_title).context,
                        title,
                        SpannableStringBuilder(title),
                        item.latex_data,
                        helper.getView<TextView>(R.id.tv_title).width - SizeUtils.dp2px(30F)
                )
                )
            }

            // Other types list their options in a nested list, built with a new CutQOptionAdapter
            // on every bind and given the answer, the latex data and the options.
            helper.setGone(R.id.recyclerView, true)
            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            recyclerView.linear()
                    .adapter(CutQOptionAdapter().apply {
                        answer = item.answer
                        setLatexList(item.latex_data)
                        setList(item.option)
                    })
        }
        // Touches on the nested list are passed to item_layout's onTouchEvent and its result is
        // returned, so a tap on the options acts like a tap on the row.
        helper.getView<RecyclerView>(R.id.recyclerView).setOnTouchListener { v, event ->
            helper.getView<LinearLayout>(R.id.item_layout).onTouchEvent(event)
        }
        // A child position of -1 marks a single-question row.
        helper.getView<View>(R.id.item_layout).clickWithTrigger {
            itemClick?.invoke(helper.adapterPosition, -1)
        }
    }

    private fun convertCaseTitle(helper: BaseViewHolder, item: QuestionAdapterBean) {
        helper.setGone(R.id.cb_check,isEdit)
        val params = helper.getView<LinearLayout>(R.id.ll_c_q_content)
            .layoutParams as LinearLayout.LayoutParams
        // Case rows span the full screen width.
        params.width = ScreenUtils.getAppScreenWidth()
        helper.getView<LinearLayout>(R.id.ll_c_q_content).layoutParams = params
        // This is the first CaseTitlesBean whose common_id equals the row's questionParentId, or
        // null when none matches.
        val parentInfo = caseTitleList.firstOrNull {
           item.questionParentId == it.common_id
        }
        parentInfo?.let {
            helper.getView<TextView>(R.id.tv_case_title).post {
                helper.setText(
                    R.id.tv_case_title, LatexUtil.formatText(helper.getView<TextView>(R.id.tv_case_title).context,
                    it.common_title,
                    SpannableStringBuilder(it.common_title),
                    it.latex_data,
                    helper.getView<TextView>(R.id.tv_case_title).width - SizeUtils.dp2px(30F)
                )
                )
            }
        }

        val imgsLayout = helper.getView<LinearLayout>(R.id.ll_case_title_imgs)
        // Recycled holders still hold the old ImageViews, so the container is emptied first. It is
        // hidden when there is no parent or no URL.
        imgsLayout.removeAllViews()
        if(!parentInfo?.common_img_url.isNullOrEmpty()){
            imgsLayout.visible()
            // Each URL gets its own ImageView, loaded through GlideApp; a click opens a preview of
            // that URL. When mContext is null, the view is still added but nothing is loaded.
            parentInfo?.common_img_url?.forEach { url ->
                val imagView = ImageView(mContext)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                params.topMargin = SizeUtils.dp2px(5F)
                imagView.layoutParams = params
                imagView.scaleType = ImageView.ScaleType.FIT_XY
                mContext?.let { context ->
                    GlideApp.with(context).load(url).into(imagView)
                    imagView.clickWithTrigger {
                        ConvertImgUtils.showPreviewImg(mContext, imagView, url)
                    }
                }
                imgsLayout.addView(imagView)
            }
        }else{
            imgsLayout.gone()
        }
        // Every full bind builds new page views: one inflated item_cut_q_list per sub-question,
        // with the tab title "第{title_num}问".
        val vp_case = helper.getView<ViewPager>(R.id.vp_case)
        val stl_case_tabs = helper.getView<SlidingTabLayout>(R.id.stl_case_tab)
        val pagerViewList = mutableListOf<View>()
        val titleList = mutableListOf<String>()
        stl_case_tabs.setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        stl_case_tabs.setTextUnselectColor(SkinManager.get().getColor(R.color.color_333333))
        item.questionList?.forEach {cItem->
            titleList.add("第${cItem.title_num}问")
            pagerViewList.add(LayoutInflater.from(mContext).inflate(R.layout.item_cut_q_list,null,false))
        }
        // Page 0 is filled right away with a no-op click; instantiateItem fills it again with the
        // real click once the pager creates it.
        if (pagerViewList.getOrNull(0)!=null&& item.questionList?.getOrNull(0)!=null ) {
            convertCasePager(pagerViewList[0],item.questionList?.getOrNull(0)!!){}
        }
        // AutoHeightPager's getView returns the page view for a position, or null past the end.
        val pagerAdapter = object : PagerAdapter(), AutoHeightPager {
            // Removed views stay in pagerViewList, so a page that is created again reuses the same
            // view and is bound again in instantiateItem.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(pagerViewList[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = pagerViewList[position]
                item.questionList?.getOrNull(position)?.let {cItem->
                    convertCasePager(view,cItem){
                        itemClick?.invoke(helper.adapterPosition, position)
                    }
                }
                // The page view itself is the key object; isViewFromObject compares it by
                // identity.
                container.addView(view, 0)
                return view
            }

            override fun getCount(): Int {
                return pagerViewList.size
            }

            override fun getView(position: Int) = pagerViewList.getOrNull(position)

            override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
                return arg0 === arg1
            }
        }
        // Clearing the listeners first stops a recycled ViewPager from keeping listeners from rows
        // bound earlier.
        vp_case.clearOnPageChangeListeners()
        vp_case.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                // In edit mode, the row's single checkbox follows the page shown and takes the
                // is_checked state of that page's sub-question.
                if (isEdit){
                    if(item.questionList?.getOrNull(position)?.is_checked == true){
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_yes)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_no)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        })
        vp_case.adapter = pagerAdapter
        stl_case_tabs.setViewPager(vp_case,titleList.toTypedArray())
        // Every full bind returns the pager to the first page. Payload refreshes go through
        // convertPayloads and keep the current page.
        vp_case.currentItem = 0
        // A row click reports the page currently shown as the child position.
        helper.getView<View>(R.id.item_layout).clickWithTrigger {
            itemClick?.invoke(helper.adapterPosition, vp_case.currentItem)
        }
        if(item.questionList?.getOrNull(vp_case.currentItem)?.is_checked == true){
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_no)
        }
    }
    /**
     * Fills one page view with a sub-question. Its heading is built like convertQ's and
     * LaTeX-formatted after layout, and its options always go into a nested list whatever the
     * type. click is invoked from the title and from item_layout.
     */
    fun convertCasePager(view: View, item:QuestionBean,click:()->Unit){
        val builder = StringBuilder()
        builder.append("${item.s_num}.")
        if (!TextUtils.isEmpty(item.number)) {
            builder.append("[").append(item.number).append("]")
        }
        builder.append(item.title)
        val title = builder.toString()
        view.findViewById<TextView>(R.id.tv_title).post {

            view.findViewById<TextView>(R.id.tv_title).setText(LatexUtil.formatText(view.findViewById<TextView>(R.id.tv_title).context,
                    title,
                    SpannableStringBuilder(title),
                    item.latex_data,
                    view.findViewById<TextView>(R.id.tv_title).width - SizeUtils.dp2px(30F)
            )
            )
        }
        view.findViewById<TextView>(R.id.tv_title).clickWithTrigger {
            click.invoke()
        }
        view.findViewById<TextView>(R.id.tv_title).post {

            view.findViewById<TextView>(R.id.tv_title).setText(LatexUtil.formatText(view.findViewById<TextView>(R.id.tv_title).context,
                    title,
                    SpannableStringBuilder(title),
                    item.latex_data,
                    view.findViewById<TextView>(R.id.tv_title).width - SizeUtils.dp2px(30F)
            )
            )
        }
        view.findViewById<TextView>(R.id.tv_title).clickWithTrigger {
            click.invoke()
        }
        view.findViewById<View>(R.id.item_layout).clickWithTrigger {
            click.invoke()
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.linear()
            .adapter(
                CutQOptionAdapter().apply {
                    answer = item.answer
                    setLatexList(item.latex_data)
                    setList(item.option)
                }
            )
        // Touches on the options are passed to the page's item_layout, as in convertQ.
        view.findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener { v, event ->
            view.findViewById<LinearLayout>(R.id.item_layout).onTouchEvent(event)
        }
    }

    /**
     * Runs for notifyItemChanged calls that carry a payload, as setItemSelect and changeEditStatus
     * make. After the base call, only the checkbox visibility and icon are updated; text, images
     * and the pager page stay as they were.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: QuestionAdapterBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        helper.setGone(R.id.cb_check,isEdit)
        if (isEdit) {
            if (item?.itemType == 2) {
                val vp_case = helper.getView<ViewPager>(R.id.vp_case)
                // For a case row, the icon follows the sub-question on the pager's current page.
                if(item.questionList?.getOrNull(vp_case.currentItem)?.is_checked == true){
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_yes)
                } else {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_no)
                }
            } else {
                item?.question?.let {
                    if(it.is_checked){
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_yes)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check),R.drawable.icon_select_no)
                    }

                }
            }
        }
    }

    /**
     * 分别处理两种不同类型的选中逻辑
     */
    fun setItemSelect(position: Int,childPosition:Int) {
        // A position outside data is ignored.
        data.getOrNull(position)?.let {
            if (it.itemType==2){
                // On a case row only the sub-question at childPosition flips. A childPosition of
                // -1 or an out-of-range index flips nothing, but the row is still refreshed and
                // reported.
                it.questionList?.forEachIndexed{index,item->
                    if(childPosition == index){
                        item.is_checked = !item.is_checked
                    }
                }
                // The false payload sends the refresh through convertPayloads, so a case row keeps
                // its page.
                notifyItemChanged(position,false)
                // Kotlin evaluates arguments left to right, so getCheckedList() recomputes
                // isSelectAll before the flag is read.
                mCheckChangeListener?.invoke(getCheckedList().size,isSelectAll)
            } else {
                it.question?.let {item->
                    item.is_checked = !item.is_checked
                    notifyItemChanged(position,false)
                    mCheckChangeListener?.invoke(getCheckedList().size,isSelectAll)
                }
            }
        }
    }


    /**
     * Switching edit mode either way unchecks every question and sub-question and refreshes each
     * row through convertPayloads; isSelectAll and the listener are left as they are.
     */
    fun changeEditStatus(status: Boolean) {
        isEdit = status
        data.forEachIndexed { index, item ->
            if (item.itemType==2){
                item.questionList?.forEach {
                    it.is_checked = false
                }
            } else {
                item.question?.let {
                    it.is_checked = false
                }
            }
            notifyItemChanged(index,false)
        }
    }
    /**
     * Only the flags change here, and no row is notified. With isCheck true, getCheckedList
     * recomputes isSelectAll, which ends false for an empty list; with false, it stays false.
     */
    fun setCheckAll(isCheck:Boolean) {
        this.isSelectAll = isCheck
        data.forEach {item->
            if (item.itemType==2){
                item.questionList?.forEach {
                    it.is_checked = isCheck
                }
            } else {
                item.question?.is_checked = isCheck
            }
        }
        // When checking all, the count passed is the number of checked questions, counting each
        // sub-question of a case row. When unchecking, it is 0.
        mCheckChangeListener?.invoke(if (isCheck) getCheckedList().size else 0,isCheck)
    }

    /**
     * 获取已选择的题目
     */
    fun getCheckedList(): MutableList<QuestionBean> {
        // Rows are kept in data order, and sub-questions in questionList order.
        val newList = mutableListOf<QuestionBean>()
        // The flag starts true and is cleared by an empty list or any unchecked question; rows
        // whose question or questionList is null do not affect it. Example: a checked single row
        // plus a case with three sub-questions, two of them checked, returns three questions and
        // leaves isSelectAll false.
        isSelectAll = true
        if (data.isEmpty()){
            isSelectAll = false
        }
        data.forEach {item->
            if (item.itemType==2){
                item.questionList?.forEach {
                    if (it.is_checked){
                        newList.add(it)
                    } else {
                        isSelectAll = false
                    }
                }
            } else {
                item.question?.let {
                    if(it.is_checked){
                        newList.add(it)
                    } else {
                        isSelectAll = false
                    }
                }
            }
        }
        return newList
    }
}
