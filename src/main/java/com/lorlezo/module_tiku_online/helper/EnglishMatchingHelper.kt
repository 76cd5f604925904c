/*
 * Highlights matching text for display. A lazily built, synchronized singleton offers getFontSet,
 * which turns plain text into a SpannableStringBuilder coloured wherever a search term occurs.
 */
package com.lorlezo.module_tiku_online.helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

import java.util.regex.Pattern

import kotlin.LazyThreadSafetyMode

class EnglishMatchingHelper private constructor() {
    companion object{
        val instance: EnglishMatchingHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            EnglishMatchingHelper()
        }
    }

    fun getFontSet(text: String, matchingText: String) : SpannableStringBuilder{
        val spannb = SpanUtils()
                .append(text)
                .create()
        try {
            // The matching text is quoted, so every character is matched literally.
            // Any exception is caught below, and the text comes back uncoloured.
            val escapedText = Pattern.quote(matchingText.trim())
            val pass = Pattern.compile(escapedText).matcher(text)
            // Each occurrence gets its own span in the skin's color_e85f5a, so "ab" in "ab ab"
            // colours both. SPAN_EXCLUSIVE_INCLUSIVE extends a span over text inserted at its end.
            while (pass.find()) {
                spannb.setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.color_e85f5a)), pass.start(0), pass.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } catch (e: Exception) {
        }

        return spannb
    }

}
