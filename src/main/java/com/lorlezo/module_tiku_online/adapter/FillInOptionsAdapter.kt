/*
 * Lists the options of a fill-in question, colouring an option one way when its key equals
 * rightAnswer and another way otherwise. Text size follows fontChange, and applyFontSizeChange
 * updates it and rebinds all rows.
 */
package com.lorlezo.module_tiku_online.adapter

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class FillInOptionsAdapter(private val rightAnswer: String,private var fontChange: Float) : BaseQuickAdapter<OptionBean, BaseViewHolder>(
    R.layout.adapter_right_wrong_item){

    /**
     * Holds the layout's original text size in pixels, read from the first bound row and restored
     * whenever fontChange is below 1.
     */
    private var layoutTextSizePx: Float? = null


    override fun convert(holder: BaseViewHolder, item: OptionBean?) {
        if (item!= null){
            if (layoutTextSizePx == null) layoutTextSizePx = holder.getView<TextView>(R.id.tv_right_wrong).textSize
            if (fontChange >= 1){
                // Scales a 15sp base, e.g. fontChange 1.2 gives 18sp.
                holder.getView<TextView>(R.id.tv_right_wrong).textSize = 15 * fontChange
            } else {
                holder.getView<TextView>(R.id.tv_right_wrong).setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutTextSizePx!!)
            }
            holder.setText(R.id.tv_right_wrong, item.value)
            // A null key never counts as the right answer.
            if (item.key != null && rightAnswer == item.key){
                SkinManager.get().setTextViewColor(holder.getView<View>(R.id.tv_right_wrong), R.color.color_62C598)
            }else{
                SkinManager.get().setTextViewColor(holder.getView<View>(R.id.tv_right_wrong), R.color.color_F16E69)
            }
        }
    }


    /**
     * 应用字体变化
     */
    fun applyFontSizeChange(change: Float){
        fontChange = change
        notifyDataSetChanged()
    }

}
