/*
 * Stores the image result callback handed over by the menu dialog on the fragment; null clears it.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

internal class SetImgResultCallback(
    private val fragment: CheatSheetQuestionFragment
) : (((List<String>) -> Unit)?) -> Unit {
    override fun invoke(it: ((List<String>) -> Unit)?) {
        fragment.imgResult = it
    }
}
