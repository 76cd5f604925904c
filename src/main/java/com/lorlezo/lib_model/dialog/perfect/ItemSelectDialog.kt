/*
 * Presents three fixed choices and reports the tapped one to an ItemCLickListener as 0, 1 or 2
 * (benKe, zhuanKe, cancel). With type 1 the first two rows are relabelled with the student and
 * employee strings and the cancel row is made visible. Other types keep the layout's own text and
 * visibility. The dialog never dismisses itself and cannot be cancelled by back or an outside
 * touch, so whoever holds the listener must close it.
 */
package com.lorlezo.lib_model.dialog.perfect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible

class ItemSelectDialog(private val mContext: Context, private val type: Int) : Dialog(mContext, R.style.replyDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_select,null)
        if (1 == type) {
            view.findViewById<TextView>(R.id.benKe).text = mContext.getString(R.string.identity_type_student)
            view.findViewById<TextView>(R.id.zhuanKe).text = mContext.getString(R.string.identity_type_employee)
            view.findViewById<View>(R.id.cancel).visible()
        }
        view.findViewById<TextView>(R.id.benKe).clickWithTrigger{
            mListener?.onItemCLick(0)
        }
        view.findViewById<TextView>(R.id.zhuanKe).clickWithTrigger{
            mListener?.onItemCLick(1)
        }
        view.findViewById<TextView>(R.id.cancel).clickWithTrigger{
            mListener?.onItemCLick(2)
        }




        setContentView(view)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * Read at tap time, so it may be set before or after the dialog is shown.
     */
    private var mListener: ItemCLickListener? = null

    interface ItemCLickListener {
        fun onItemCLick(position: Int)
    }
    fun setOnItemClickListener(mListener: ItemCLickListener) {
        this@ItemSelectDialog.mListener = mListener
    }


}
