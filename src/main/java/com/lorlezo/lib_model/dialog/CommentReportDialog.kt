/*
 * Shows a bottom-anchored report dialog where the user picks reasons from a three-column grid of
 * OnLineReportData labels, may type extra text, and submits. onCreate inflates the layout and
 * binds the views. It also makes this dialog both the adapter's item listener and the submit
 * button's click listener. Selection callbacks restyle the button and toggle the text box, and a
 * submit click passes the first selected label and trimmed text to a ReportSubmitListener. The
 * view fields stay null until onCreate runs, so setTitleName and setReportCommentInfo do nothing
 * before the dialog is first shown.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.LableItemAdapter
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.wind.me.xskinloader.SkinManager

class CommentReportDialog(context: Context, themeResID: Int) : Dialog(context, themeResID), LableItemAdapter.OnItemClickListener, View.OnClickListener {

    var conView: View? = null
    private var onReportSubmitListener: ReportSubmitListener? = null
    var dialog_report_comment_title: TextView? = null
    var dialog_report_comment_info: TextView? = null
    var dialog_report_content_layout: XUIRelativeLayout? = null
    var dialog_report_content_et: EditText? = null
    var dialog_report_submit: TextView? = null
    var dialog_report_recycleview: RecyclerView? = null
    var mAdapter = LableItemAdapter()
    /**
     * Holds one false per label, appended by setData. This same list object is what onCreate
     * passes to setDefaultStatus.
     */
    var statusList: ArrayList<Boolean> = arrayListOf()
    constructor(context: Context) : this(context, R.style.reportDialog)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        conView = inflater.inflate(R.layout.dialog_comment_report, null)
        conView?.minimumWidth = 10000
        val window = window
        window?.setGravity(Gravity.BOTTOM)
        dialog_report_comment_title = conView?.findViewById(R.id.dialog_report_comment_title)
        dialog_report_submit = conView?.findViewById(R.id.dialog_report_submit)
        dialog_report_recycleview = conView?.findViewById(R.id.dialog_report_recycleview)
        dialog_report_comment_info = conView?.findViewById(R.id.dialog_report_comment_info)
        dialog_report_content_layout = conView?.findViewById(R.id.dialog_report_content_layout)
        dialog_report_content_et = conView?.findViewById(R.id.dialog_report_content_et)
        dialog_report_submit?.setOnClickListener(this)

        SkinManager.get().setViewBackground(dialog_report_recycleview, R.color.white_ffffff)
        dialog_report_content_layout?.borderColor = SkinManager.get().getColor(R.color.gray_cccccc)
        dialog_report_content_et?.setHintTextColor(SkinManager.get().getColor(R.color.gray_cccccc))
        dialog_report_recycleview?.layoutManager = GridLayoutManager(context, 3)
        //给RecyclerView设置适配器
        dialog_report_recycleview?.adapter = mAdapter
        dialog_report_recycleview?.setHasFixedSize(true)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setDefaultStatus(statusList)
        //将布局设置给Dialog
        setContentView(conView!!)

    }

    /**
     * Appends one false to statusList for each entry, so three labels add three, then hands the
     * list to the adapter. An empty list adds nothing but still replaces the adapter's data.
     */
    fun setData(list: List<OnLineReportData>){
        if (list.isNotEmpty()){
            for (item in list.indices){
                statusList.add(false)
            }
        }
        mAdapter.setNewData(list)
    }

    fun setTitleName(title: String){
        dialog_report_comment_title?.text = title
    }

    fun setReportCommentInfo(content: String){
        dialog_report_comment_info?.text = content
    }

    /**
     * Both branches keep the text white and differ only in background drawable. The button stays
     * clickable either way, so onClick still has to handle an empty selection.
     */
    fun changeBtnStatus(isClick:Boolean){
        if (isClick){
            SkinManager.get().setTextViewColor(dialog_report_submit, R.color.white_ffffff)
            SkinManager.get().setViewBackground(dialog_report_submit, R.drawable.blue_btn_clickable_radius_21_bg)
        }else{
            SkinManager.get().setTextViewColor(dialog_report_submit, R.color.white_ffffff)
            SkinManager.get().setViewBackground(dialog_report_submit, R.drawable.blue_btn_unclicked_radius_21_bg)
        }
    }

    /**
     * Receives the current selection: any selected label gives the clickable style, none gives the
     * unclicked one. The text box gets visible() when some selected label has type "1". For
     * example, types ["2","1"] show it and ["2"] hides it.
     */
    override fun onItemClick(selectedLable: MutableList<OnLineReportData>) {
        if (selectedLable.size > 0){
            changeBtnStatus(true)
        }else{
            changeBtnStatus(false)
        }
        if (selectedLable.firstOrNull { it?.type == "1" } != null){
            dialog_report_content_layout?.visible()
        }else{
            dialog_report_content_layout?.gone()
        }
    }

    /**
     * With an empty selection only a toast is shown. Otherwise just the first selected label is
     * sent, along with the trimmed text, or "" when the text field is null. Nothing here dismisses
     * the dialog.
     */
    override fun onClick(v: View?) {
        if (mAdapter.getSelectLable().size == 0){
            ToastUtils.showShort("请选择举报原因")
        } else {
            onReportSubmitListener?.submit(mAdapter.getSelectLable()[0], dialog_report_content_et?.text?.toString()?.trim() ?: "")
        }
    }

    fun setOnReportSubmitListener(onReportSubmitListener: ReportSubmitListener) {
        this.onReportSubmitListener = onReportSubmitListener
    }

    interface ReportSubmitListener {
        fun submit(reportItemBean: OnLineReportData, reportContent: String)
    }
}
