/*
 * Binds example-sentence rows: the English sentence and its Chinese translation go through
 * EnglishMatchingHelper.getFontSet with the stored matching terms, followed by the source text and
 * the collect state. The word-tap listener and the matching terms are read at bind time, so they
 * should be set before rows are bound. Collect and play taps reach the host as child clicks. The
 * payload overload repaints the collect icon and color, and the divider is hidden on the last row.
 */
package com.lorlezo.module_tiku_online.adapter.english

import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.EnglishMatchingHelper
import com.lorlezo.module_tiku_online.widget.EnglishClickTextView
import com.wind.me.xskinloader.SkinManager

class EnglishExplainSentenceAdapter :
    BaseQuickAdapter<EnExampleBean, BaseViewHolder>(R.layout.item_english_explain_sentence) {

    private var mOnSingleWordClick: EnglishClickTextView.OnSingleWordClick? = null

    init {
        setAdapterAnimation(null)
        addChildClickViewIds(R.id.ll_e_x_s_coll)
        addChildClickViewIds(R.id.iv_e_x_s_play)
    }

    /**
     * Terms passed to getFontSet for each row; nothing here calls notify, so only rows bound
     * afterwards use new values.
     */
    fun setMatchingText(en: String, cn: String) {
        matchingEN = en
        matchingCN = cn
    }

    /**
     * Both stay empty strings until setMatchingText is called.
     */
    private var matchingEN: String = ""
    private var matchingCN: String = ""

    fun setSingleWordClickListener(lis: EnglishClickTextView.OnSingleWordClick?) {
        mOnSingleWordClick = lis
    }

    override fun convert(holder: BaseViewHolder, item: EnExampleBean) {
        // The listener is set on every bind, so a recycled view always carries the current one.
        holder.getView<EnglishClickTextView>(R.id.tv_e_x_s_en)
            .setSingleWordClickListener(mOnSingleWordClick)
        holder.setText(
            R.id.tv_e_x_s_en,
            EnglishMatchingHelper.instance.getFontSet(item.title, matchingEN)
        )
        holder.setText(
            R.id.tv_e_x_s_cn,
            EnglishMatchingHelper.instance.getFontSet(item.subtitle, matchingCN)
        )
        holder.setText(R.id.tv_e_x_s_source, item.source)
        // is_coll is compared as the string "1"; any other value, including empty, shows the
        // not-collected icon and gray text.
        if (item.is_coll == "1") {
            SkinManager.get()
                .setViewBackground(holder.getView(R.id.tv_e_x_s_coll_ic), R.drawable.icon_collect_yes_1)
            holder.setTextColor(
                R.id.tv_e_x_s_coll,
                SkinManager.get().getColor(R.color.color_ffa331)
            )
        } else {
            SkinManager.get()
                .setViewBackground(holder.getView(R.id.tv_e_x_s_coll_ic), R.drawable.icon_video_collect_no_1)
            holder.setTextColor(
                R.id.tv_e_x_s_coll,
                SkinManager.get().getColor(R.color.gray_999999)
            )
        }
        // data.size - 1 is the last index, so with 4 rows only the row at position 3 loses its
        // divider.
        holder.setGone(R.id.tv_line_i_e_s, holder.layoutPosition == (data.size - 1))
    }

    /**
     * Runs when a row is refreshed with payloads; it repeats the collect-state styling from the
     * full bind, so the icon and color can be refreshed on their own.
     */
    override fun convert(holder: BaseViewHolder, item: EnExampleBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (item.is_coll == "1") {
            SkinManager.get()
                .setViewBackground(holder.getView(R.id.tv_e_x_s_coll_ic), R.drawable.icon_collect_yes_1)
            holder.setTextColor(
                R.id.tv_e_x_s_coll,
                SkinManager.get().getColor(R.color.color_ffa331)
            )
        } else {
            SkinManager.get()
                .setViewBackground(holder.getView(R.id.tv_e_x_s_coll_ic), R.drawable.icon_video_collect_no_1)
            holder.setTextColor(
                R.id.tv_e_x_s_coll,
                SkinManager.get().getColor(R.color.gray_999999)
            )
        }
    }
}
