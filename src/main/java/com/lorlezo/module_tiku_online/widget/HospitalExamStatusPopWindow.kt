/*
 * Popup listing four fixed exam status labels that slides down from the top and back up on
 * dismiss. checkIndex marks the chosen row: binding tints that row blue and shows its status icon.
 * A click updates checkIndex, reports the index and label through checkChangeLis, and closes the
 * popup. setCheckIndex lets a caller preselect a row.
 */
package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class HospitalExamStatusPopWindow(mContext: Context) : BasePopupWindow(mContext) {

    var mContext = mContext
    /**
     * Position of the chosen row; starts at 0, the first label, and is read on every row bind.
     */
    private var checkIndex = 0
    private var mAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    /**
     * Gets the clicked position and its label; when unset, a click only moves the highlight and
     * closes the popup.
     */
    var checkChangeLis: ((Int, String) -> Unit)? = null
    override fun onCreateContentView(): View {
        val content = createPopupById(R.layout.pop_hospatil_exam_status)
        val rvPopHES = content.findViewById<RecyclerView>(R.id.rv_pop_h_e_s)
        rvPopHES.layoutManager = LinearLayoutManager(rvPopHES.context)
        mAdapter =
            object :
                BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pop_hospatil_exam_status) {
                // Both colour branches are needed because recycled holders keep their previous
                // text colour, and a full refresh rebinds rows after checkIndex changes.
                override fun convert(holder: BaseViewHolder, item: String?) {
                    SkinManager.get().setViewBackground(
                        holder.getView(R.id.cl_parent),
                        R.color.white
                    )

                    holder.setText(R.id.tv_pop_name, item)
                    // In this adapter the boolean means visible, so the status icon shows only on
                    // the checked row.
                    holder.setGone(
                        R.id.iv_pop_status,
                        (checkIndex == holder.adapterPosition)
                    )
                    //最后一条分割线不显示
                    holder.setGone(R.id.tv_pop_line, holder.adapterPosition != this.data.lastIndex)
                    if (checkIndex == holder.adapterPosition) {
                        SkinManager.get()
                            .setTextViewColor(holder.getView(R.id.tv_pop_name), R.color.blue_3982f7)
                    } else {
                        SkinManager.get()
                            .setTextViewColor(holder.getView(R.id.tv_pop_name), R.color.black_333333)
                    }
                }
            }
        rvPopHES.adapter = mAdapter
        val list = mutableListOf<String>()
        list.add("全部")
        list.add("未开始")
        list.add("进行中")
        list.add("已结束")
        mAdapter?.setNewData(list)
        // Position indexes the local list captured here, so the reported label always matches the
        // row text set above; the full refresh redraws both the old and the new checked rows.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            checkIndex = position
            adapter.notifyDataSetChanged()
            checkChangeLis?.invoke(checkIndex, list[position])
            dismiss()
        }
        return content
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

    }

    /**
     * An index outside 0..3 highlights no row; when mAdapter is still null, only the value is kept
     * and is applied at the first bind.
     */
    fun setCheckIndex(index: Int) {
        checkIndex = index
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Enters by translating from the top edge, mirroring the dismiss animation below that moves
     * back toward it.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.TOP))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.TOP))
            .toDismiss()
    }


    override fun showPopupWindow(anchorView: View?) {
        super.showPopupWindow(anchorView)
    }

}
