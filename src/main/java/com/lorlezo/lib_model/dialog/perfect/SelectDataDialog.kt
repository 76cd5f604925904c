/*
 * Bottom-anchored dialog that lets the user pick one PerfectUserInfoBean in two ways at once: a
 * wheel and a three-column grid, both fed from the same ItemAdapter data. Callers pass items
 * through setData and a DateItemSelectResult through setOnItemSelectResultListener, and onCreate
 * wires both views to that shared list. Turning the wheel only records selectPosition through
 * onChanged, and that position is reported when OK is pressed. setTitle writes into the inflated
 * view, so it only takes effect after onCreate has run.
 */
package com.lorlezo.lib_model.dialog.perfect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AbstractWheelTextAdapter
import com.lorlezo.lib_model.bean.linetiku.PerfectUserInfoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.listener.OnWheelChangedListener
import com.lorlezo.lib_model.widget.WheelView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class SelectDataDialog(var mContext: Context) : Dialog(mContext, R.style.reportDialog),
        OnWheelChangedListener {
    /**
     * Single list shared by the grid and the wheel, so both show the same items in the same order.
     */
    private var mAdapter: ItemAdapter = ItemAdapter()
    /**
     * Wheel index last reported by onChanged. It starts at 0 to match the wheel's initial
     * currentItem, so pressing OK without scrolling reports the first item.
     */
    private var selectPosition: Int = 0
    private var listener: DateItemSelectResult? = null
    /**
     * 显示内容
     */
    private var contView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = layoutInflater.inflate(R.layout.dialog_select_date, null)
        // The count and the text are read from mAdapter.data on each call rather than copied, so
        // items passed to setData later are still seen by the wheel.
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.viewAdapter = object : AbstractWheelTextAdapter(mContext) {
            override fun getItemsCount(): Int = mAdapter.data.size

            override fun getItemText(index: Int): CharSequence? = mAdapter.data[index].title
        }
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.currentItem = 0
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.visibleItems = 7
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.addChangingListener(this)
        contView?.findViewById<TextView>(R.id.dilog_select_date_cancel)?.setOnClickListener {
            dismiss()
        }
        contView?.findViewById<TextView>(R.id.dialog_select_date_ok)?.setOnClickListener {
            listener?.selectResult(selectPosition)
            dismiss()
        }
        // A minimum width larger than any screen makes the content stretch to the full width the
        // window allows.
        contView?.minimumWidth = 10000
        window?.setGravity(Gravity.BOTTOM)
        contView?.findViewById<RecyclerView>(R.id.recycleView)
                ?.grid(3)?.let {
                    // Grid taps report the tapped position straight away and leave the dialog
                    // open, unlike the OK button, which reports and then dismisses.
                    mAdapter.setOnItemClickListener { _, _, position ->
                        listener?.selectResult(position)
                    }
                    it.adapter(mAdapter)
                }
        contView?.findViewById<ImageView>(R.id.closeImg)?.clickWithTrigger {
            dismiss()
        }
        setContentView(contView!!)
    }

    override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        selectPosition = newValue
    }

    interface DateItemSelectResult {
        fun selectResult(position: Int)
    }

    fun setOnItemSelectResultListener(listener: DateItemSelectResult) {
        this.listener = listener
    }

    fun setData(mList: ArrayList<PerfectUserInfoBean>) {
        mAdapter.setList(mList)
    }

    fun setTitle(title: String) {
        contView?.findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    /**
     * Highlights the items whose isSelected is true; the dialog itself only reads this flag and
     * never changes it when an item is tapped.
     */
    inner class ItemAdapter : BaseQuickAdapter<PerfectUserInfoBean, BaseViewHolder>(R.layout.adapter_item) {
        override fun convert(holder: BaseViewHolder, item: PerfectUserInfoBean) {
            holder.setText(R.id.name, item.title)
            if (item.isSelected) {
                holder.setTextColorRes(R.id.name, R.color.white_ffffff)
                SkinManager.get().setViewBackground(holder.getView(R.id.name), R.drawable.shape_3982f7_radius_7)
            } else {
                SkinManager.get().setTextViewColor(holder.getView(R.id.name), R.color.color_333333)
                SkinManager.get().setViewBackground(holder.getView(R.id.name), R.drawable.shape_f5f5f5_radius_7)
            }
        }

    }

}
