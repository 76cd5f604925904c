/*
 * Wraps a text in a SpannableStringBuilder and colors every match of each listed entry with the
 * skin's red color. Each entry has its carets removed and is then used as a regular expression
 * over the original text. Matches of overlapping entries each get their own span.
 */
package com.lorlezo.lib_model.help

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager

import java.util.regex.Matcher
import java.util.regex.Pattern

object SpanHelper {

    fun matchingStrings(text:String, matchingList:List<String>):SpannableStringBuilder =
        SpannableStringBuilder(text).apply {
            matchingList.forEach { matchingStr->
                //匹配字符串，修改其颜色
                // 切割字符串，例如"^乐^"切割得到"乐"
                val matchingStr = matchingStr.replace("^", "")
                // 生成正则表达式
                val patternToken: Pattern = Pattern.compile(matchingStr)
                // 匹配文本
                val matcherToken: Matcher = patternToken.matcher(text)
                // 并将匹配的字符修改为指定颜色
                while (matcherToken.find()){
                    // Offsets found in text are valid here because the builder starts with that
                    // same text. With EXCLUSIVE_INCLUSIVE, text inserted right after a match would
                    // also take the color.
                    setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.red_f16e69)), matcherToken.start(0), matcherToken.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        }

}
