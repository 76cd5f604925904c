/*
 * Lets the user pick one entry of dateList on a wheel and hands its index back on confirm.
 * onCreate builds the wheel with DateAdapter, which shows each item's title, and registers the
 * dialog as the change listener. onChanged keeps selectPosition in step with the wheel, and the OK
 * button passes that index to DateItemSelectResult and then dismisses. Cancel dismisses without
 * reporting anything.
 */
package com.lorlezo.lib_model.dialog.perfect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AbstractWheelTextAdapter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.listener.OnWheelChangedListener
import com.lorlezo.lib_model.widget.WheelView

/**
 * 选择材料弹窗
 *
 * */
class SelectChuShiMaterialDialog(var mContext: Context, private var dateList: List<ChuShiMaterialItemBean>, private var title: String) : Dialog(mContext, R.style.reportDialog), OnWheelChangedListener {


    private var contView: View? = null

    private var listener: DateItemSelectResult? = null
    /**
     * Starts at 0 to match the wheel's initial item, so confirming without scrolling reports the
     * first entry.
     */
    private var selectPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        contView = inflater.inflate(R.layout.dialog_select_chushi_material, null)
        val mWheelAge = contView?.findViewById<View>(R.id.dialog_select_date_wheelview) as WheelView?
        //设置滑轮的适配器
        mWheelAge?.viewAdapter = DateAdapter()
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.currentItem = 0
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.visibleItems = 7
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.addChangingListener(this)
        contView?.findViewById<TextView>(R.id.dialog_select_date_title)?.text = title
        contView?.findViewById<TextView>(R.id.dilog_select_date_cancel)?.setOnClickListener {
            dismiss()
        }
        contView?.findViewById<TextView>(R.id.dialog_select_date_ok)?.setOnClickListener {
            // If no listener is set, the choice is dropped but the dialog still closes.
            listener?.selectResult(selectPosition)
            dismiss()
        }

        contView?.minimumWidth = 10000
        window?.setGravity(Gravity.BOTTOM)
        setContentView(contView!!)
    }


    /**
     * 材料选择器的适配器
     */
    inner class DateAdapter constructor() : AbstractWheelTextAdapter(mContext) {

        /**
         * The wheel's row count comes from here, so it follows the list passed to the constructor.
         */
        override fun getItemsCount(): Int {
            return dateList.size
        }

        override fun getItemText(index: Int): CharSequence? {
            return dateList[index].title.toString()
        }

    }

    interface DateItemSelectResult {
        fun selectResult(position: Int)
    }

    fun setOnItemSelectResultListener(listener: DateItemSelectResult) {
        this.listener = listener
    }

    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
        // Only the new index is kept; the listener receives it when OK is pressed, not on every
        // scroll.
        selectPosition = newValue
    }
}
