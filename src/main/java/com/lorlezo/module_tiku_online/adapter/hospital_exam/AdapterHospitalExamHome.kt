/*
 * Binds each row of the hospital exam list: the start–end range, the duration in minutes, and a
 * title led by a status badge. For every row, convert inflates a small status layout off-screen
 * and colours it and the action button by the status code. It then renders that layout to a bitmap
 * and puts the bitmap as an image span ahead of sheet_title. The action button is registered as a
 * child click target, so the host handles its taps through the adapter's child-click listener.
 */
package com.lorlezo.module_tiku_online.adapter.hospital_exam

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.hospital.HospitalExamListBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.CenterImageBitmapSpan
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class AdapterHospitalExamHome : BaseQuickAdapter<HospitalExamListBean, BaseViewHolder>(R.layout.item_hospital_exam_home) {

    init {
        // Sends taps on the status button to the adapter's child-click listener rather than
        // treating them as a whole-row click.
        addChildClickViewIds(R.id.rbtn_exam_status)
    }

    /**
     * Maps the status code to the badge label: "1" in progress, "2" not started, "3" ended. Null
     * or any other code gives an empty label.
     */
    fun getStatusText(status: String?): String {
        return when (status) {
            "1" -> "进行中"
            "2" -> "未开始"
            "3" -> "已结束"
            else -> ""
        }

    }

    override fun convert(helper: BaseViewHolder, item: HospitalExamListBean) {
        // Shown as "<date_start> 至 <date_end>"; on the next lines an exam_time of 90 becomes
        // "90分钟".
        val examTime = "${item.date_start} 至 ${item.date_end}"
        helper.setText(R.id.tv_examination_time, examTime)
        val examinationDuration = "${item.exam_time}分钟"
        helper.setText(R.id.tv_answer_time, examinationDuration)
        val rbt = helper.getView<RoundButton>(R.id.rbtn_exam_status)
        val spanUtils = SpanUtils()
        // Inflated against the row only to get layout params. With attachToRoot false it is never
        // added to the row, because it is only drawn into a bitmap below.
        val statusView = LayoutInflater.from(context).inflate(R.layout.layout_span_text, helper.itemView as ViewGroup, false)
        val txtStatus = statusView.findViewById<TextView>(R.id.rbt_status)
        val llSpan = statusView.findViewById<XUILinearLayout>(R.id.xui_ll_span)
        txtStatus.text = getStatusText(item.status)
        // The status picks the button's text and colours and the badge colours. Codes outside
        // "1"–"3" keep the empty label from getStatusText and set none of these.
        when (item.status) {
            "1" -> {
                //isSend 1查看成绩0参加考试
                if (item.is_send == "1") {

                    rbt.text = "查看成绩"
                    rbt.setBtnSolidColor(SkinManager.get().getColor(R.color.white))
                    rbt.setTextColor(SkinManager.get().getColor(R.color.color_ff7a57))
                    rbt.setStrokeColor(SkinManager.get().getColor(R.color.color_ff7a57))
                    rbt.visible()
                } else {
                    // An is_send other than "1" offers "参加考试" with a blue fill and white text.
                    rbt.text = "参加考试"
                    rbt.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3982f7_4975CA))
                    rbt.setTextColor(SkinManager.get().getColor(R.color.white))
                    rbt.setStrokeColor(SkinManager.get().getColor(R.color.transparent))
                    rbt.visible()
                }
                llSpan.setBackgroundColor(SkinManager.get().getColor(R.color.color_E6F0FF))
                txtStatus.setTextColor(SkinManager.get().getColor(R.color.color_3982f7_4975CA))
            }
            "2" -> {
                // Not started: the same "参加考试" label, but with a grey fill and grey text.
                rbt.text = "参加考试"
                rbt.setBtnSolidColor(SkinManager.get().getColor(R.color.color_F6F6F6_333))
                rbt.setTextColor(SkinManager.get().getColor(R.color.color_999999))
                rbt.setStrokeColor(SkinManager.get().getColor(R.color.transparent))
                rbt.visible()

                llSpan.setBackgroundColor(SkinManager.get().getColor(R.color.color_F1F3F6))
                txtStatus.setTextColor(SkinManager.get().getColor(R.color.color_999999))
            }
            "3" -> {
                // For an ended exam, if is_start or end_time turns into "0" as a string, the
                // button shows the missed-exam image with no text. A null field becomes "null" and
                // does not match.
                if (item.is_start.toString() == "0" || item.end_time.toString() == "0") {

                    rbt.text = ""
                    rbt.setBackgroundDrawable(rbt.context.resources.getDrawable(R.drawable.icon_hospital_miss_exam))
                    rbt.visible()

                    llSpan.setBackgroundColor(SkinManager.get().getColor(R.color.color_F1F3F6))
                    txtStatus.setTextColor(SkinManager.get().getColor(R.color.color_999999))
                } else {
                    // Otherwise a sent result ("1") offers "查看成绩", and any other is_send hides the
                    // button.
                    if (item.is_send.toString() == "1") {
                        rbt.text = "查看成绩"
                        rbt.setBtnSolidColor(SkinManager.get().getColor(R.color.white))
                        rbt.setTextColor(SkinManager.get().getColor(R.color.color_ff7a57))
                        rbt.setStrokeColor(SkinManager.get().getColor(R.color.color_ff7a57))
                        rbt.visible()
                    } else {
                        rbt.gone()
                    }

                }
                // Ended rows get the grey badge whichever branch ran above.
                llSpan.setBackgroundColor(SkinManager.get().getColor(R.color.color_F1F3F6))
                txtStatus.setTextColor(SkinManager.get().getColor(R.color.color_999999))
            }
        }
        // Renders the styled status layout, which is never attached to a window, into a bitmap.
        // The !! throws if no bitmap comes back.
        val bit = ImageUtils.view2Bitmap(statusView)
        val span = CenterImageBitmapSpan(context, bit!!, 1)
        // The badge image goes on a two-space spacer, and the second spacer separates it from the
        // title text.
        spanUtils.append("  ")
                .setSpans(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanUtils.append("  ")
        // With a null title the text holds only the badge and spacers.
        item.sheet_title?.let {
            spanUtils.append(it)
        }
        helper.setText(R.id.tv_h_exam_name, spanUtils.create())

    }

}
