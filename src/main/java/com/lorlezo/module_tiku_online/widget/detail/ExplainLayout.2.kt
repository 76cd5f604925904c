package com.lorlezo.module_tiku_online.widget.detail

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.text_select.SelectTextView

// View fields for the answer, dispute, source, syllabus, test frequency, recovery,
// restore, explain and enter-answer sections of the explain layout.
class ExplainLayout : RelativeLayout, LifecycleObserver {

    /**
     * Every field here is lateinit, so reading one before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layout_answer: LinearLayout
    lateinit var tv_answer_name: TextView
    lateinit var tv_answer: TextView

    lateinit var layout_dispute: LinearLayout
    lateinit var tv_dispute_left: TextView
    lateinit var tv_dispute: TextView

    lateinit var layout_source: LinearLayout
    lateinit var tv_layout_source_line: TextView
    lateinit var tv_source_name: TextView
    lateinit var tv_source: TextView

    lateinit var layout_syllabus: LinearLayout
    lateinit var tv_layout_syllabus_line: TextView
    lateinit var tv_syllabus_name: TextView
    lateinit var tv_question_syllabus: TextView

    lateinit var ll_test_frequency: LinearLayout
    lateinit var tv_test_frequency_line: TextView
    lateinit var tv_test_frequency_name: TextView
    lateinit var tv_test_frequency: TextView

    /**
     * The recovery, restore and top explain sections each have a container, a line view, a name
     * label, a RoundButton and a SelectTextView for the body, unlike the plain TextView bodies
     * above.
     */
    lateinit var ll_top_recovery: LinearLayout
    lateinit var tv_recovery_line: TextView
    lateinit var tv_recovery_name: TextView
    lateinit var rb_j_c_recovery: RoundButton
    lateinit var tv_recovery: SelectTextView

    lateinit var ll_top_restore: LinearLayout
    lateinit var tv_restore_line: TextView
    lateinit var tv_restore_name: TextView
    lateinit var rb_j_c_restore: RoundButton
    lateinit var tv_restore: SelectTextView

    lateinit var ll_top_explain: LinearLayout
    lateinit var tv_top_explain_line: TextView
    lateinit var tv_explain_name: TextView
    lateinit var rb_j_c_explain: RoundButton
    lateinit var tv_top_explain: SelectTextView

    /**
     * Unlike ll_top_explain, this section has no name label and no button.
     */
    lateinit var ll_explain: LinearLayout
    lateinit var tv_explain_line: TextView
    lateinit var tv_explain: SelectTextView

    /**
     * This section holds two RoundButtons and no text body.
     */
    lateinit var ll_e_enter_answer: LinearLayout
    lateinit var tv_e_enter_answer_line: TextView
    lateinit var tv_start_j_c: RoundButton
    lateinit var tv_j_c: RoundButton

}
