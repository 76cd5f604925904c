/*
 * Draws one word row and handles its taps. isChecked decides whether the meaning (tv_i_n_w_cn) or
 * the view iv_i_n_w_temp is shown, and tapping the word, meaning, iv_i_n_w_temp or row toggles it.
 * Audio playback and opening the word's question are handed to callbacks set through the adapter,
 * and until those are set these taps do nothing.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView

import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 二级节点
 */
class EnglishNewWordChildProvider : BaseNodeProvider() {

    /**
     * Every view registered here is routed to onChildClick.
     */
    init {
        addChildClickViewIds(R.id.tv_i_n_w_en)
        addChildClickViewIds(R.id.tv_i_n_w_cn)
        addChildClickViewIds(R.id.iv_i_n_w_temp)
        addChildClickViewIds(R.id.iv_i_n_w_play)
        addChildClickViewIds(R.id.rl_i_n_w_layout)
        addChildClickViewIds(R.id.ll_i_n_w_arrow)
        addChildClickViewIds(R.id.ll_i_n_w_arrow_top)
    }

    private var toQuestionClick: ((String) -> Unit)? = null
    fun setToQuestionClick(click: (String) -> Unit) {
        toQuestionClick = click
    }

    private var playAudio: ((String) -> Unit)? = null
    fun setPlayAudioListener(lis: ((String) -> Unit)) {
        playAudio = lis
    }

    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_english_n_word_child

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = (item as EnQuestionBean)
        helper.setText(R.id.tv_i_n_w_en, data.title)
        helper.setText(R.id.tv_i_n_w_cn, data.subtitle)
        // The meaning and iv_i_n_w_temp never show together: checked shows the meaning, and
        // unchecked shows iv_i_n_w_temp.
        helper.setGone(R.id.tv_i_n_w_cn, !data.isChecked)
        helper.setGone(R.id.iv_i_n_w_temp, data.isChecked)
        val arrow = helper.getView<ImageView>(R.id.iv_i_n_w_arrow)
        arrow.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
    }

    val shakeUtils = AntiShake()

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is EnQuestionBean) {
            when (view.id) {
                R.id.tv_i_n_w_cn, R.id.tv_i_n_w_en, R.id.iv_i_n_w_temp, R.id.rl_i_n_w_layout -> {
                    // Revealing the meaning plays the word's title, and hiding it calls playAudio
                    // with an empty string. The whole list is then rebound, not just this row.
                    data.isChecked = !data.isChecked
                    if (data.isChecked) {
                        playAudio?.invoke(data.title)
                    } else {
                        playAudio?.invoke("")
                    }
                    adapter?.notifyDataSetChanged()
                }
                // Plays the title without changing isChecked.
                R.id.iv_i_n_w_play -> {
                    playAudio?.invoke(data.title)
                }
                R.id.ll_i_n_w_arrow, R.id.ll_i_n_w_arrow_top -> {
                    // Only the arrow taps are debounced: a tap is dropped when check returns true
                    // for this view id with 500L.
                    if (shakeUtils.check(view.id, 500L)) {
                        return
                    }
                    toQuestionClick?.invoke(data.question_id)
                }
            }
        }
    }

}
