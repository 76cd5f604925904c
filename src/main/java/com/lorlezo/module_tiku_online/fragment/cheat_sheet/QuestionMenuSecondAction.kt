package com.lorlezo.module_tiku_online.fragment.cheat_sheet

/**
 * CheatSheetQuestionFragment 中题目菜单播放操作的 lambda: reads aloud from the tapped row on.
 */
internal class QuestionMenuSecondAction(
    private val fragment: CheatSheetQuestionFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // Stopping first resets the play tag, so showAudioLayout starts this row instead of pausing.
        fragment.stopAudio()
        fragment.mPresenter.currentPlayIndex = position
        fragment.showAudioLayout(position)
    }
}
