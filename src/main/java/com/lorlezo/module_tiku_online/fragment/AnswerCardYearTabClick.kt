/*
 * Refreshes a year tab after a year pick. It ignores the passed string and reads the home-selected
 * year instead. It writes that label onto the radio button at position and onto the matching
 * selector entry, checks the button, stores the label in yearText and calls updateData.
 */
package com.lorlezo.module_tiku_online.fragment

import android.widget.RadioButton
import android.widget.RadioGroup
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout

internal class AnswerCardYearTabClick(private val radioGroup: RadioGroup?, private val position: Int, private val answerCardSelectorList: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>?, private val fragment: AnswerCardFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        radioGroup?.apply {
            (getChildAt(position) as RadioButton).text = TiKuOnLineHelper.getYearStringByYear(TiKuOnLineHelper.getHomeSelectYear() ?: "")
            // A null list counts as size 0, so nothing is written. With 3 entries, position 2 is
            // updated and position 3 is skipped.
            if (answerCardSelectorList?.size ?: 0 > position) {
                answerCardSelectorList?.apply {
                    this[position].title = TiKuOnLineHelper.getYearStringByYear(TiKuOnLineHelper.getHomeSelectYear() ?: "")
                }
            }
            check((getChildAt(position) as RadioButton).id)
            fragment.yearText = TiKuOnLineHelper.getYearStringByYear(TiKuOnLineHelper.getHomeSelectYear() ?: "")
            fragment.updateData()
        }
    }
}
