/*
 * Handles the analysis dialog's two buttons on the answer card: next question by index, or next
 * chapter when one exists and is unlocked.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.dialog.AnalyzeDialog
import com.lorlezo.lib_model.help.DialogHelper
import org.greenrobot.eventbus.EventBus

class AnswerCardAnalyzeCloseListener(private val nextChapter: NextChapterBean?, private val fragment: AnswerCardFragment, private val qIndex: Int) : AnalyzeDialog.OnCloseClickListener {

    override fun onNextChapter() {
        // With a null next chapter the click does nothing.
        nextChapter?.apply {
            if (nextChapter.is_unlock) {
                // The year tab in default wrong mode advances through an EventBus string event
                // instead of the presenter.
                if (fragment.mPresenter.tab_key == "year" && fragment.mPresenter.wrong_type == "default") {
                    EventBus.getDefault().post("answer_year_chapter_next")
                } else {
                    fragment.mPresenter.changeNextChapter()
                }
            } else {
                // A locked chapter shows a prompt whose action runs ChapterNextLockEvent.
                DialogHelper.showDialog(fragment.mActivity, "抱歉，检测到您尚未解锁下一章节题目，请解锁后重试", "", "去解锁", method = ChapterNextLockEvent)
            }
        }
    }

    override fun onNextQuestion() {
        // qIndex 4 asks the fragment for question 5.
        fragment.toDoQuestion(qIndex + 1)
    }

}
