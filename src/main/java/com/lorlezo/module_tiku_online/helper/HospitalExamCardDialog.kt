/*
 * Shows a bottom-aligned answer-card dialog for a question list, grouped by question type in order
 * of first appearance, with a bar showing how many questions have an answer. showCardDialog builds
 * one root node per type with a child node per question and counts answered questions through
 * DetailUtils.getAnswer. It then gives the nodes to HospitalExamDialogCardAdapter and wires the
 * close actions. Tapping a card maps the node back to its position in the original list, passes
 * that position to scrollToIndex and dismisses the dialog.
 */
package com.lorlezo.module_tiku_online.helper

import android.content.Context
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.HECardItemNode
import com.lorlezo.lib_model.bean.tiku.HECardRootNode
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gridAutoFit74
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.adapter.hospital_exam.HospitalExamDialogCardAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

class HospitalExamCardDialog {
    fun showCardDialog(context: Context, list: MutableList<QuestionBean>, scrollToIndex: (Int) -> Unit) {
        // Any other context shows no dialog and never calls scrollToIndex.
        if (context is AppCompatActivity) {
            CustomDialog.show(
                context,
                R.layout.dialog_hospital_exam_card
            ) { dialog, v ->
                val rootNodes = mutableListOf<HECardRootNode>()
                val questionCount = list.size
                var answeredCount = 0
                // questionIndex runs across all groups, so child indexes follow grouped order, not
                // list order; with types A, B, A the A questions get 0 and 1 and the B question
                // gets 2, though it sits at 1 in list.
                var questionIndex = 0
                // Group questions by type, keeping the original order of first appearance
                val typeList = linkedMapOf<String, MutableList<QuestionBean>>()
                list.forEach {
                    // A bucket is created the first time a type is seen, and the linked map keeps
                    // types in that first-seen order.
                    typeList.getOrPut(it.type) {
                        mutableListOf()
                    }.add(it)
                }
                typeList.keys.forEachIndexed { typeIndex, s ->
                    val rootNode = HECardRootNode()
                    rootNode.title = TiKuOnLineHelper.getTypeNameByType(s)
                    rootNode.childList.clear()
                    typeList[s]?.forEachIndexed { index, questionBean ->
                        val answer = DetailUtils.getAnswer(questionBean.option)
                        // A question counts as answered when getAnswer returns a non-empty string
                        // for its options.
                        if (answer.isNotEmpty()) {
                            answeredCount++
                        }
                        val childNode = HECardItemNode()
                        childNode.index = questionIndex
                        childNode.question = questionBean
                        rootNode.childList.add(childNode)
                        questionIndex++
                    }
                    rootNodes.add(rootNode)
                }
                val tvClose = v.findViewById<TextView>(
                    R.id.tv_close
                )
                val tvTopBg = v.findViewById<TextView>(
                    R.id.tv_top_bg
                )
                val rvCard = v.findViewById<RecyclerView>(
                    R.id.rv_card
                )
                val tvProgress = v.findViewById<TextView>(
                    R.id.tv_progress
                )
                val pbProgress = v.findViewById<ProgressBar>(
                    R.id.pb_progress
                )
                // coerceAtLeast(1) keeps the bar's max positive for an empty list, which then
                // shows progress 0 and the text "0/0".
                pbProgress.max = questionCount.coerceAtLeast(1)
                pbProgress.progress = answeredCount
                // For example, 3 answered out of 10 shows "3/10".
                tvProgress.text = "$answeredCount" + "/" + "$questionCount"
                pbProgress.progressDrawable =
                    SkinManager.get().getDrawable(R.drawable.progress_h_e_bg)
                val cardAdapter = HospitalExamDialogCardAdapter()
                cardAdapter.setOnItemClickListener { adapter, view, po ->
                    val d = adapter.data.getOrNull(po)
                    if (d is HECardItemNode) {
                        // The position is looked up by question_id rather than taken from the
                        // node's index, because that index follows grouped order; with no match
                        // indexOfFirst yields -1, which is passed on unchanged.
                        val indexToScroll = list.indexOfFirst { questionBean ->
                            questionBean.question_id == d.question?.question_id
                        }
                        scrollToIndex(indexToScroll)
                        dialog.doDismiss()
                    }
                }
                rvCard.gridAutoFit74(4f, 4f).adapter(cardAdapter)
                // The nodes are set only after the adapter has been attached to the grid.
                cardAdapter.setList(rootNodes)
                val refresh_layout = v.findViewById<SmartRefreshLayout>(
                    R.id.refresh_layout
                )
                val llLayout = v.findViewById<NoteScrollLinearLayout>(
                    R.id.ll_layout
                )
                // The layout's dismiss callback, the close text and the top background all close
                // the dialog the same way.
                llLayout.setDismissLis {
                    dialog.doDismiss()
                }
                tvClose.clickWithTrigger {
                    dialog.doDismiss()
                }
                tvTopBg.clickWithTrigger {
                    dialog.doDismiss()
                }
                // Load-more is enabled and at once marked as having no more data, so no further
                // page load is started.
                refresh_layout.setEnableLoadMore(true)
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomDialogStyleId(R.style.replyDialog)
                .setCustomLayoutParams(
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
        }
    }
}
