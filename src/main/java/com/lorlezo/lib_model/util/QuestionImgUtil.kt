/*
 * Handles image placeholders such as A_{3} in question text. getImageMap maps each placeholder's
 * number n to key n-1 holding imgUrls[n-1]. formatText looks up bitmaps under that same n-1 key
 * and draws each over its placeholder with a QuestionImageSpan. It also adds a click span that
 * opens a preview of all URLs at the matching position. Placeholders without an entry stay plain
 * text.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.ImageUtils
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.widget.QuestionImageSpan
import java.util.regex.Pattern

object QuestionImgUtil {
    fun getImageMap(text: String,imgUrls:List<String>?):HashMap<Int,String>{
        val hashMap = HashMap<Int, String>()
        val pattern = Pattern.compile("[Aa][_][{{]\\d+[}}]")
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val str = matcher.group()

            // Stripping letters, underscore and braces leaves the digits, e.g. "a_{3}" gives "3",
            // stored under key 2 when imgUrls has at least three entries.
            val index = str.replace("A","")
                .replace("a","")
                .replace("_","")
                .replace("{","")
                .replace("{","")
                .replace("}","")
                .replace("}","")
            if (index.checkNullOrEmptyReturn0() != "0") {
                // Parsing errors, such as a number too large for Int, drop that placeholder
                // silently.
                try {
                    if (imgUrls != null) {
                        if (imgUrls.size > (index.toInt() - 1)){
                            hashMap[index.toInt() - 1] = imgUrls[index.toInt() - 1]
                        }
                    }
                }catch (e:Exception){}
            }
        }
        return hashMap
    }

    fun formatText(
        context: Context,
        text: String,
        spanBuilder: SpannableStringBuilder,
        imgMap: HashMap<Int, Bitmap>?,
        imgUrls: HashMap<Int, String>?,
        maxWidth: Int
    ): SpannableStringBuilder {
        // Nothing is spanned when imgMap is null, even if imgUrls is given.
        if (imgMap != null) {
            val pattern = Pattern.compile("[Aa][_][{{]\\d+[}}]")
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                val str = matcher.group()
                val index = str.replace("A","")
                    .replace("a","")
                    .replace("_","")
                    .replace("{","")
                    .replace("{","")
                    .replace("}","")
                    .replace("}","")
                if (index.checkNullOrEmptyReturn0() != "0") {
                    try {
                        if (imgMap.keys.contains(index.toInt() - 1)) {
                            var bitmap = imgMap[index.toInt() - 1]
                            if (bitmap != null) {
                                // Images wider than maxWidth are scaled to it keeping aspect
                                // ratio, e.g. 1200x600 with maxWidth 600 becomes 600x300.
                                if (bitmap.width > maxWidth) {
                                    bitmap = ImageUtils.scale(
                                        bitmap, maxWidth,
                                        bitmap.height * maxWidth / bitmap.width
                                    )
                                }
                                // The offsets come from text, so spanBuilder must hold the same
                                // characters at the same positions.
                                spanBuilder.setSpan(
                                    QuestionImageSpan(context, bitmap!!, maxWidth),
                                    matcher.start(0),
                                    matcher.end(0),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                // The click index is the key's position in imgUrls' key order,
                                // which matches the values list built next; with no imgUrls it is
                                // 0 with an empty list.
                                var index = imgUrls?.keys?.indexOf(index.toInt() - 1)?:0
                                var list = imgUrls?.values?.toMutableList()?: mutableListOf()
                                // The image span and this click span share one range, so tapping
                                // the image opens the preview.
                                spanBuilder.setSpan(
                                    MSpan(context,list,index),
                                    matcher.start(0),
                                    matcher.end(0),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }catch (e:Exception){}
                }
            }
        }
        return spanBuilder
    }

    private class MSpan(var context: Context,var imgUrls:List<String>,var index:Int) :
        ClickableSpan(), View.OnClickListener {
        override fun onClick(view: View) {
            ConvertImgUtils.showPreviewNoDownImg(context, view, imgUrls, index)
        }
    }
}
