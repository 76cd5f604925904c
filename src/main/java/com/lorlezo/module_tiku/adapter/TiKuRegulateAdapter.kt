/*
 * Binds listing rows of InformationData, showing the school name, count, date, title and majors.
 * Every case-sensitive match of the stored search text in the name and the major list is wrapped
 * in a colored font tag, then rendered with Html.fromHtml. convert reads the search text on each
 * bind, so rows show a new search only once they are rebound.
 */
package com.lorlezo.module_tiku.adapter

import android.text.Html
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R

class TiKuRegulateAdapter : BaseQuickAdapter<InformationData, BaseViewHolder>(R.layout.item_regulate) {


    /**
     * While this is empty, no highlighting is done.
     */
    private var search = ""

    fun setSearchText(text: String) {
        search = text
    }

    override fun convert(helper: BaseViewHolder, bean: InformationData) {
        var schoolName = bean.school_name
        if (search.checkNotEmpty()) {
            schoolName = schoolName.replace(
                    search,
                    "<font color='#f16e69'>$search</font>",
                    false
            )
        }
        helper.setText(R.id.tv_title, Html.fromHtml(schoolName))
        helper.setText(R.id.tv_num, "招生人数："+ bean.num)
        helper.setText(R.id.tv_date, bean.ctime)

        helper.setText(R.id.tv_des, bean.title)
        helper.setGone(R.id.tv_des, bean.title.checkEmpty())
        // is_unlock 为0时显示锁标识
        if (StringUtils.isTrimEmpty(bean.is_unlock) || "0" != bean.is_unlock) {
            helper.setVisible(R.id.tv_lock, false)
        } else {
            helper.setVisible(R.id.tv_lock, true)
        }
        if (bean.major.size > 0) {
            val mStringBuilder = StringBuilder()
            mStringBuilder.append("专业:")
            for (item in bean.major) {
                mStringBuilder.append(item.major_name)
                mStringBuilder.append("、")
            }
            // This drops the trailing "、" left by the loop, so majors A and B turn "专业:A、B、" into
            // "专业:A、B". The second substring ends at the already shortened length and changes
            // nothing.
            var majors =
                    mStringBuilder.substring(0, mStringBuilder.length - 1).toString()
                            .substring(0, mStringBuilder.length - 1)
            if (search.checkNotEmpty()) {
                majors = majors.replace(
                        search,
                        "<font color='#f16e69'>$search</font>",
                        false
                )
            }
            helper.setText(R.id.tv_major,Html.fromHtml(majors))
            helper.setGone(R.id.tv_major, false)
        } else {
            helper.setGone(R.id.tv_major, true)
        }
    }
}
