/*
 * Binds search results in two row layouts: type-1 rows show a single question, and type-2 rows
 * show a case stem whose sub-questions are paged in a ViewPager under a tab strip. convert routes
 * each row by itemQType. Plain questions go through convertQ and each case page through
 * convertCasePager; both build the numbered title and highlight the terms held in searchContent. A
 * case stem's text and images come from caseTitleList, matched by the row's questionParentId. Taps
 * on a row, including on its option list, end in itemQClick with the question being shown.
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
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.SpanHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class HomeSearchAdapter : BaseMultiItemQuickAdapter<QuestionAdapterBean, BaseViewHolder>(ArrayList()) {

    /**
     * Terms to highlight in titles and options; empty until setSearchContent is called.
     */
    private var searchContent = listOf<String>()
    var itemQClick: ((QuestionBean) -> Unit)? = null
    /**
     * Case stems matched by common_id against a row's questionParentId; a row with no match gets
     * no stem text and hides the image strip.
     */
    var caseTitleList = listOf<CaseTitlesBean>()

    init {
        addItemType(1, R.layout.item_tiku_search_result)
        addItemType(2, R.layout.item_cut_q_case_title_list)
    }

    override fun convert(helper: BaseViewHolder, item: QuestionAdapterBean?) {
        // Any itemQType other than 2 is treated as a single question; a null item or a null
        // question leaves the holder's views as they were.
        if (item?.itemQType == 2) {
            convertCaseTitle(helper, item)
        } else {
            item?.question?.let {
                convertQ(helper, it)
            }
        }
    }

    fun convertQ(helper: BaseViewHolder, item: QuestionBean) {

        // Title is s_num, a dot, an optional bracketed number, then the text, e.g. s_num 3, number
        // "A1", title "Foo" gives "3.[A1]Foo".
        val titleStr = StringBuilder()
        //序号和题号
        titleStr.append(item.s_num).append(".")
        if (!TextUtils.isEmpty(item.number)) {
            titleStr.append("[").append(item.number).append("]")
        }
        titleStr.append(item.title)
        var title = titleStr.toString()

        helper.getView<View>(R.id.item_layout).clickWithTrigger {
            itemQClick?.invoke(item)
        }
        // Fill-in types: each "%s" blank is replaced by the matching answer, underlined, and each
        // "&&" becomes a line break.
        if (item.type == "4" || item.type == "20") {
            // One pass, so a later term never rewrites the markup added for an earlier one; the
            // "%s" blanks and "&&" breaks are kept whole.
            title = title.replace(Regex((listOf("%s", "&&") + searchContent).joinToString("|") { Regex.escape(it) })) {
                if (it.value == "%s" || it.value == "&&") it.value else "<font color='#f16e69'>${it.value}</font>"
            }
            helper.setGone(R.id.recyclerView, false)
            // E.g. "x%sy%s" splits into ["x","y",""]; with blanks_answer "A" this gives
            // "x<u>A</u>y<u></u>", so blanks beyond the answers stay empty but underlined.
            val split = title.replace("&&", "<br/>").split("%s".toRegex())
            val q = StringBuffer()
            val arr = item.blanks_answer?.split("\\|\\|".toRegex())?.toTypedArray() ?: arrayOf()
            for (i in split.indices) {
                val bf = StringBuffer()
                if (i < split.size - 1) {
                    val text = if (arr.size > i) arr[i] else ""
                    bf.append("<u>").append(text).append("</u>")
                }
                q.append(split[i]).append(bf.toString())
            }
            // Html.fromHtml renders the font, br and u tags added above.
            helper.getView<TextView>(R.id.tv_title).text = Html.fromHtml(q.toString())
        } else if (item.type == "3"
                || item.type == "4"
                || item.type == "5"
                || item.type == "6"
                || item.type == "7"
                || item.type == "20") {
            //文本
            helper.getView<TextView>(R.id.tv_title).apply {
                post {
                    // Runs in post so the TextView has been laid out and width is known; 30dp is
                    // reserved from it for the formatted text.
                    text = LatexUtil.formatText(context, title, SpanHelper.matchingStrings(title, searchContent), item.latex_data, width - SizeUtils.dp2px(30F))
                }
            }
            helper.setGone(R.id.recyclerView, false)
        } else {
            //单选或多选
            helper.getView<TextView>(R.id.tv_title).apply {
                post {
                    text = LatexUtil.formatText(context, title, SpanHelper.matchingStrings(title, searchContent), item.latex_data, width - SizeUtils.dp2px(30F))
                }
            }
            helper.setGone(R.id.recyclerView, true)
            // A new option adapter is built on every bind and given the same terms, so the option
            // text is highlighted as well.
            helper.getView<RecyclerView>(R.id.recyclerView).linear().adapter(HomeSearchOptionAdapter(searchContent).apply {
                setLatexList(item.latex_data)
                setList(item.option)
            })
        }
        // Forwards touches on the option list to the row layout, so tapping an option still runs
        // the row's click and pressed state.
        helper.getView<RecyclerView>(R.id.recyclerView).setOnTouchListener { v, event ->
            helper.getView<LinearLayout>(R.id.item_layout).onTouchEvent(event)
        }
    }

    private fun convertCaseTitle(helper: BaseViewHolder, item: QuestionAdapterBean) {
        // The selection checkbox is hidden in case rows.
        helper.setGone(R.id.cb_check, false)
        // Stretches the content to the full app screen width, whatever the parent allows.
        helper.getView<LinearLayout>(R.id.ll_c_q_content).layoutParams = (helper.getView<LinearLayout>(R.id.ll_c_q_content).layoutParams as LinearLayout.LayoutParams).apply {
            width = ScreenUtils.getAppScreenWidth()
        }
        val caseTitle = caseTitleList.firstOrNull { it.common_id == item.questionParentId }
        caseTitle?.let {
            helper.getView<TextView>(R.id.tv_case_title).apply {
                post {
                    // The stem is formatted without search highlighting, using a plain span over
                    // its own text.
                    text = LatexUtil.formatText(context, it.common_title, SpannableStringBuilder(it.common_title), it.latex_data, width - SizeUtils.dp2px(30F))
                }
            }
        }
        helper.getView<LinearLayout>(R.id.ll_case_title_imgs).apply {
            // The holder is recycled, so images from the previous row are cleared before the new
            // ones are added.
            removeAllViews()
            val imgUrls: List<String>? = caseTitle?.common_img_url
            if (!imgUrls.isNullOrEmpty()) {
                visible()
                imgUrls.forEach { img ->
                    val imgView = ImageView(mContext)
                    imgView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    imgView.scaleType = ImageView.ScaleType.FIT_XY
                    // Loading and preview are skipped when mContext is null, but the empty
                    // ImageView is still added.
                    mContext?.let { ct ->
                        GlideApp.with(ct).load(img).into(imgView)
                        imgView.clickWithTrigger {
                            ConvertImgUtils.showPreviewImg(mContext, imgView, img)
                        }
                    }
                    addView(imgView)
                }
            } else {
                gone()
            }
        }
        val vpTabTitle = arrayListOf<String>()
        val pagers = arrayListOf<View>()
        // One tab and one inflated page per sub-question, e.g. title_num 2 gives the tab label
        // "第2问".
        item.questionList?.forEach {
            vpTabTitle.add("第" + it.title_num + "问")
            pagers.add(LayoutInflater.from(mContext).inflate(R.layout.item_cut_q_list, null, false))
        }
        // Page 0 is bound ahead with a no-op click; instantiateItem binds it again with the real
        // click when the pager shows it.
        pagers.getOrNull(0)?.let { view ->
            item.questionList?.getOrNull(0)?.let { it1 ->
                convertCasePager(view, it1) {

                }
            }
        }
        val vpCase = helper.getView<ViewPager>(R.id.vp_case)
        val stlCaseTab = helper.getView<SlidingTabLayout>(R.id.stl_case_tab)
        // one page per sub-question of the case
        val searchVpAdapter = object : PagerAdapter() {
            // The pages list belongs to this bind; a new adapter and a new page set are built each
            // time the row is bound.
            override fun getCount(): Int = pagers.size

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val pager = pagers[position]
                item.questionList?.getOrNull(position)?.let { question ->
                    convertCasePager(pager, question) {
                        itemQClick?.invoke(question)
                    }
                }
                container.addView(pager)
                return pager
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Only detaches the page; the view stays in pages and is re-added if the position
                // is shown again.
                container.removeView(`object` as View)
            }
        }
        vpCase.clearOnPageChangeListeners()
        vpCase.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        vpCase.adapter = searchVpAdapter
        // Tab labels come from vpTabTitle in page order, and the pager is reset to the first
        // sub-question.
        stlCaseTab.setViewPager(vpCase, vpTabTitle.toTypedArray())
        vpCase.currentItem = 0
        // The row click reads currentItem when tapped, so it reports the sub-question on the page
        // showing at that moment.
        helper.getView<View>(R.id.item_layout).clickWithTrigger {
            item.questionList?.getOrNull(vpCase.currentItem)?.let { question ->
                itemQClick?.invoke(question)
            }
        }
        //选中状态
        if (item.questionList?.getOrNull(vpCase.currentItem)?.isIs_checked == true) {
            // The check icon follows the sub-question on the current page, which is always the
            // first one here because currentItem was just reset.
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check), R.drawable.icon_select_yes);
        } else {
            SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check), R.drawable.icon_select_no);
        }
    }

    /**
     * Binds one case page: title, option list and touch forwarding; taps on the title or on the
     * page layout call click.
     */
    fun convertCasePager(helper: View, item: QuestionBean, click: () -> Unit) {
        val titleStr = StringBuilder()
        //序号和题号
        titleStr.append(item.s_num).append(".")
        if (!TextUtils.isEmpty(item.number)) {
            titleStr.append("[").append(item.number).append("]")
        }
        titleStr.append(item.title)
        val title = titleStr.toString()
        helper.findViewById<TextView>(R.id.tv_title).apply {
            post {
                // Same deferred formatting as convertQ: waits for layout so width can be used,
                // with 30dp reserved.
                text = LatexUtil.formatText(context, title, SpanHelper.matchingStrings(title, searchContent), item.latex_data, width - SizeUtils.dp2px(30F))
            }
            clickWithTrigger {
                click()
            }
        }
        helper.findViewById<LinearLayout>(R.id.item_layout).clickWithTrigger {
            click()
        }
        helper.findViewById<RecyclerView>(R.id.recyclerView).linear().adapter(HomeSearchOptionAdapter(searchContent).apply {
            setLatexList(item.latex_data)
            setList(item.option)
        })
        // Touches on the options go to the page layout, so they reach click like a tap on the
        // page.
        helper.findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener { v, event ->
            helper.findViewById<LinearLayout>(R.id.item_layout).onTouchEvent(event)
        }
    }

    /**
     * Rows already bound keep their old highlighting; only rows bound after this call use the new
     * terms.
     */
    fun setSearchContent(searchContent: List<String>) {
        this.searchContent = searchContent
    }

}
