package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Inflates the question-explanation layout once, keeps references to its child views in fields,
 * and attaches the result as a single child filling the width.
 */
class ExplainLayout : RelativeLayout, LifecycleObserver {
    private var ll_course_ad: LinearLayout? = null
    private var tv_course_ad_name: TextView? = null
    private var tagAdapter: TiKuQuestionTagAdapter? = null
    /**
     * Must be assigned before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    private fun initView() {
        // Passing a null root means the layout's own root parameters are dropped, which is why
        // explicit parameters are set on the next line.
        val view = View.inflate(mContext, R.layout.layout_tiku_online_detail_explain, null)
        // Without these, addView would fall back to RelativeLayout's default parameters, which are
        // WRAP_CONTENT in both directions, so the content would not span this layout's width.
        view.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        // The star views below are looked up inside starLayout, not the whole tree, so a generic
        // id such as tv_name resolves to the copy within this subtree.
        starLayout = view.findViewById<View>(R.id.layout_star)
        iv_star_1 = starLayout.findViewById<ImageView>(R.id.iv_star_1)
        iv_star_2 = starLayout.findViewById<ImageView>(R.id.iv_star_2)
        iv_star_3 = starLayout.findViewById<ImageView>(R.id.iv_star_3)
        iv_star_4 = starLayout.findViewById<ImageView>(R.id.iv_star_4)
        iv_star_5 = starLayout.findViewById<ImageView>(R.id.iv_star_5)
        tv_start_name = starLayout.findViewById<TextView>(R.id.tv_name)
        tv_top_split_line = view.findViewById<TextView>(R.id.tv_top_split_line)
        layout_count = view.findViewById<LinearLayout>(R.id.layout_count)
        tv_count_name = view.findViewById<TextView>(R.id.tv_count_name)
        tv_count = view.findViewById<TextView>(R.id.tv_count)
        layout_ti_qian = view.findViewById<LinearLayout>(R.id.layout_ti_qian)
        t_ti_qian = view.findViewById<TextView>(R.id.ti_q_name)
        recyclerView_ti_q = view.findViewById<RecyclerView>(R.id.recyclerView_ti_q)
        tv_ti_q = view.findViewById<TextView>(R.id.tv_ti_q)
        iv_tag_q = view.findViewById<ImageView>(R.id.iv_tag_q)
        ll_tag_list_con = view.findViewById<LinearLayout>(R.id.ll_tag_list_con)
        ll_tag_list_layout = view.findViewById<LinearLayout>(R.id.ll_tag_list_layout)
        // The adapter is held in tagAdapter so later code can reach the same instance that the
        // RecyclerView shows.
        val adapter = TiKuQuestionTagAdapter()
        tagAdapter = adapter
        // The tag list scrolls horizontally and shares the adapter kept in tagAdapter.
        recyclerView_ti_q.linearHor().adapter(adapter)
        ll_real_tab = view.findViewById<LinearLayout>(R.id.ll_real_tab)
        tv_true_name = view.findViewById<TextView>(R.id.tv_true_name)
        flowLayout_true = view.findViewById<TagFlowLayout>(R.id.flowLayout_true)
        ll_player_layout = view.findViewById<LinearLayout>(R.id.ll_player_layout)
        xll_player_tab = view.findViewById<LinearLayout>(R.id.xll_player_tab)
        rl_player_tab_top = view.findViewById<RelativeLayout>(R.id.rl_player_tab_top)
        rl_player = view.findViewById<XUIRelativeLayout>(R.id.rl_player)
        iv_video = view.findViewById<RoundedImageView>(R.id.iv_video)
        tv_play = view.findViewById<TextView>(R.id.tv_play)
        iv_video_cover = view.findViewById<RoundedImageView>(R.id.iv_video_cover)
        tv_play_des = view.findViewById<TextView>(R.id.tv_play_des)
        rl_bottom_details = view.findViewById<RelativeLayout>(R.id.rl_bottom_details)
        layout_answer = view.findViewById<LinearLayout>(R.id.layout_answer)
        tv_answer_name = view.findViewById<TextView>(R.id.tv_answer_name)
        tv_answer = view.findViewById<TextView>(R.id.tv_answer)
        layout_dispute = view.findViewById<LinearLayout>(R.id.layout_dispute)
        tv_dispute = view.findViewById<TextView>(R.id.tv_dispute)
        tv_dispute_left = view.findViewById<TextView>(R.id.tv_dispute_left)
        tv_j_c = view.findViewById<RoundButton>(R.id.tv_j_c)
        // Same id scope as the star views: this button is searched for under starLayout, while
        // tv_j_c above comes from the full inflated view.
        tv_start_j_c = starLayout.findViewById<RoundButton>(R.id.tv_start_j_c)
        rb_j_c_recovery = view.findViewById<RoundButton>(R.id.rb_j_c_recovery)
        rb_j_c_restore = view.findViewById<RoundButton>(R.id.rb_j_c_restore)
        rb_j_c_explain = view.findViewById<RoundButton>(R.id.rb_j_c_explain)
        layout_syllabus = view.findViewById<LinearLayout>(R.id.layout_syllabus)
        tv_syllabus_name = view.findViewById<TextView>(R.id.tv_syllabus_name)
        tv_layout_syllabus_line = view.findViewById<TextView>(R.id.tv_layout_syllabus_line)
        tv_question_syllabus = view.findViewById<TextView>(R.id.tv_question_syllabus)
        layout_source = view.findViewById<LinearLayout>(R.id.layout_source)
        tv_source = view.findViewById<TextView>(R.id.tv_source)
        tv_layout_source_line = view.findViewById<TextView>(R.id.tv_layout_source_line)
        tv_source_name = view.findViewById<TextView>(R.id.tv_source_name)
        ll_test_frequency = view.findViewById<LinearLayout>(R.id.ll_test_frequency)
        tv_test_frequency = view.findViewById<TextView>(R.id.tv_test_frequency)
        tv_test_frequency_line = view.findViewById<TextView>(R.id.tv_test_frequency_line)
        tv_test_frequency_name = view.findViewById<TextView>(R.id.tv_test_frequency_name)
        ll_top_recovery = view.findViewById<LinearLayout>(R.id.ll_top_recovery)
        tv_recovery_name = view.findViewById<TextView>(R.id.tv_recovery_name)
        tv_recovery_line = view.findViewById<TextView>(R.id.tv_recovery_line)
        tv_recovery = view.findViewById<SelectTextView>(R.id.tv_recovery)
        ll_top_restore = view.findViewById<LinearLayout>(R.id.ll_top_restore)
        tv_restore_name = view.findViewById<TextView>(R.id.tv_restore_name)
        tv_restore_line = view.findViewById<TextView>(R.id.tv_restore_line)
        tv_restore = view.findViewById<SelectTextView>(R.id.tv_restore)
        ll_explain = view.findViewById<LinearLayout>(R.id.ll_explain)
        tv_explain_name = view.findViewById<TextView>(R.id.tv_explain_name)
        tv_explain_line = view.findViewById<TextView>(R.id.tv_explain_line)
        tv_explain = view.findViewById<SelectTextView>(R.id.tv_explain)
        ll_top_explain = view.findViewById<LinearLayout>(R.id.ll_top_explain)
        tv_top_explain_line = view.findViewById<TextView>(R.id.tv_top_explain_line)
        tv_top_explain = view.findViewById<SelectTextView>(R.id.tv_top_explain)
        ll_e_enter_answer = view.findViewById<LinearLayout>(R.id.ll_e_enter_answer)
        tv_e_enter_answer_line = view.findViewById<TextView>(R.id.tv_e_enter_answer_line)
        tv_e_enter_answer = view.findViewById<SelectTextView>(R.id.tv_e_enter_answer)
        iv_e_enter_answer = view.findViewById<ImageView>(R.id.iv_e_enter_answer)
        rb_e_enter_answer = view.findViewById<RoundButton>(R.id.rb_e_enter_answer)
        tv_question_time = view.findViewById<TextView>(R.id.tv_question_time)
        ll_course_ad = view.findViewById<LinearLayout>(R.id.ll_course_ad)
        tv_course_ad_name = view.findViewById<TextView>(R.id.tv_course_ad_name)
        // Runs only after every view field above has been assigned.
        setListener()
        // The inflated tree becomes the child of this layout only after all lookups and listener
        // setup are done.
        addView(view)
    }

}
