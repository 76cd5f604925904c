/*
 * Renders LaTeX formulas into bitmaps and lays them as image spans over placeholder tokens such as
 * X_{2} in a text. formatText scans the text for tokens and turns each token's number into a
 * 1-based index into latexList. It parses that entry with TeXFormula and passes it to getBitmap,
 * then sets a LatexImageSpan over the token in the caller's builder. getBitmap sets the
 * process-wide AjLatexMath colour before each render.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.widget.LatexImageSpan
import com.wind.me.xskinloader.SkinManager
import java.util.regex.Pattern
import org.scilab.forge.jlatexmath.core.AjLatexMath
import org.scilab.forge.jlatexmath.core.Insets
import org.scilab.forge.jlatexmath.core.TeXFormula

object LatexUtil {
    /**
     * Matches an X or x, an underscore, an opening brace, one or more digits and a closing brace;
     * the digits pick the formula.
     */
    val regex = "[Xx][_][{{]\\d+[}}]"
    fun getBitmap(formula: TeXFormula, textSize: Float): Bitmap {
        // 设置 latex 的颜色，因为 AjLatexMath 全局通用， 所以每次用的时候都需要给他设置一下
        AjLatexMath.setColor(SkinManager.get().getColor(R.color.black_000000))
        val icon = formula.TeXIconBuilder()
            .setStyle(0)
            .setSize(textSize)
            .setWidth(9, textSize, 0)
            .setIsMaxWidth(true)
            .setInterLineSpacing(9, AjLatexMath.getLeading(textSize))
            .build()
        icon.setInsets(Insets(5, 5, 5, 5))
        val image = Bitmap.createBitmap(
            icon.iconWidth,
            icon.iconHeight, Bitmap.Config.ARGB_4444
        )
        val g2 = Canvas(image)
        g2.drawColor(Color.TRANSPARENT)
        icon.paintIcon(g2, 0, 0)
        return image
    }

    fun formatText(
        context: Context,
        text: String,
        spanBuilder: SpannableStringBuilder,
        latexList: List<String>?,
        maxWidth: Int
    ): SpannableStringBuilder {
        if (latexList != null) {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                val str = matcher.group()
                // Strips the letters, underscore and braces so only the digits remain, e.g.
                // "X_{2}" becomes "2", which selects latexList[1].
                val index = str.replace("X","")
                    .replace("x","")
                    .replace("_","")
                    .replace("{","")
                    .replace("{","")
                    .replace("}","")
                    .replace("}","")
                if (index.checkNullOrEmptyReturn0() != "0") {
                    // A failure in parsing the number or the formula is logged, that token stays
                    // plain text, and scanning moves on to the next match.
                    try {
                        val indexTemp = index.toInt()
                        if (latexList.size > (indexTemp - 1)
                        ) {
                            val latexFormat = latexList[indexTemp - 1]
                            // Collapses doubled backslashes in the stored string into single ones
                            // before parsing.
                            val formula = TeXFormula.getPartialTeXFormula(latexFormat.replace("\\\\", "\\"))
                            var bitmap = getBitmap(formula, 16F)
                            // Formulas wider than maxWidth less 30dp are scaled down keeping
                            // aspect ratio; if dp2px(30F) is 90 and maxWidth is 1000, a 1820x200
                            // bitmap becomes 910x100.
                            if (bitmap.width > maxWidth - SizeUtils.dp2px(30F)) {
                                bitmap = ImageUtils.scale(
                                    bitmap,
                                    maxWidth - SizeUtils.dp2px(30F),
                                    bitmap.height * (maxWidth - SizeUtils.dp2px(30F)) / bitmap.width
                                )
                            }
                            // The offsets come from text, so spanBuilder must hold the same
                            // characters at the same positions for the image to cover the token.
                            spanBuilder.setSpan(
                                LatexImageSpan(context, bitmap),
                                matcher.start(0),
                                matcher.end(0),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }catch (e:Exception){
                        Log.w("LatexUtil", "Failed to render formula for placeholder $str", e)
                    }
                }
            }
        }
        return spanBuilder
    }
}
