package com.lorlezo.module_tiku.fragment.mockao_exam

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku.R

/**
 * End page of a mock-exam contest: the paper's title and the score handed over by the exam
 * ("sheet_title", "score"), or a note that the result is not out yet.
 */
class MokaoEndPageFragment : BaseFragment() {

    override fun initLayoutId(): Int = R.layout.fragment_mokao_end_page

    override fun initView() {
        val intent = mActivity.intent
        requireView().findViewById<TextView>(R.id.tv_end_title).text = intent.getStringExtra("sheet_title") ?: ""
        val score = intent.getStringExtra("score")
        requireView().findViewById<TextView>(R.id.tv_end_score).text =
                if (score.isNullOrEmpty()) "考试已结束，成绩公布后可查看" else "本次得分：$score 分"
        requireView().findViewById<View>(R.id.tv_end_back).clickWithTrigger { mActivity.finish() }
    }
}
