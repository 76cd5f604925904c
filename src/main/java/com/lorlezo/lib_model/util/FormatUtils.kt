/*
 * Formats prices and counts for display. formatPrice and formatPriceOne0 send strings containing a
 * range separator to formatPriceSection and all others to formatPrice1. Both match the string
 * against regular expressions in a fixed order and attach RelativeSizeSpans that shrink the
 * leading character and the decimal or Chinese parts, at 0.7 for single prices and 0.5 for ranges.
 * The remaining functions return plain strings: they trim trailing zeros from decimals and shorten
 * counts to ten-thousand units.
 */
package com.lorlezo.lib_model.util

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import com.blankj.utilcode.util.LogUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

object FormatUtils {

    /**
     * The character class in these patterns is the CJK ideograph block, i.e. Chinese characters;
     * each pattern allows one optional leading non-digit, normally the money sign.
     */
    private val pattern1 = "^\\D?(\\d+\\.+\\d+[\\u4e00-\\u9fa5]*)$"//带汉字和小数点
    private val pattern2 = "^\\D?(\\d+[\\u4e00-\\u9fa5]+)$"//带汉字 无小数点
    private val pattern3 = "^\\D?(\\d+)$"//不带汉字 不带小数 正常包月会员课 业助包月会员课
    /**
     * Because this is tried first, a plain decimal such as "¥12.50", which pattern1 also matches,
     * is handled by this branch.
     */
    private val pattern4 = "^\\D?(\\d+\\.+\\d*)$"//不带汉字带小数点  有小数也有0
    /**
     * The last class covers every character, so any string starting with three Chinese characters
     * matches.
     */
    private val pattern101 = "^[\\u4e00-\\u9fa5]{3}\\D?[A-Za-z0-9\\D]*$"//以三个汉字开头

    /**
     * 把商品价格转换为sp文本
     *
     *
     * 1-带汉字和小数点
     * 2-带汉字 无小数点
     * 3-不带汉字 不带小数   正常包月会员课 业助包月会员课
     * 4-不带汉字带小数点  有小数也有0
     * 5-其他
     */
    fun formatPrice(priceRange:String):SpannableString{
        // Any "~", "～" or "-" anywhere, including a leading minus sign, routes the string to the
        // range formatter.
        if(priceRange.contains("~") || priceRange.contains("～") || priceRange.contains("-")){
            return formatPriceSection(priceRange)
        }
        return formatPrice1(priceRange)
    }

    fun formatPriceOne0(priceRange:String):SpannableString{
        var spanString:SpannableString
        spanString = if(priceRange.contains("~") || priceRange.contains("～") || priceRange.contains("-")){
            formatPriceSection(priceRange)
        }else{
            formatPrice1(priceRange)
        }
        // Guarantees a decimal part. For example, "¥12.00" is first cut to "¥12" by formatPrice1
        // and then becomes "¥12.0", with ".0" at 0.6 size; TextUtils.concat keeps the spans
        // already set.
        if(!spanString.contains(".")){
            spanString = SpannableString(TextUtils.concat(spanString, ".0"))
            spanString.setSpan(RelativeSizeSpan(0.6F), spanString.indexOf("."),spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanString
    }

    private fun formatPrice1(priceRange:String):SpannableString{
        var spanString = SpannableString(priceRange)
        if(priceRange.matches(pattern4.toRegex())){ //不带汉字带小数点  有小数也有0 //显示数字 小数点后面的0不显示
            // Zero decimals are dropped, so "¥12.00" becomes "¥12" with only the sign shrunk.
            // Otherwise "¥12.50" keeps its digits, and both "¥" and ".50" are shrunk.
            if(priceRange.endsWith(".0") || priceRange.endsWith(".00")){
                spanString = SpannableString(priceRange.substring(0,priceRange.indexOf(".")))
                spanString.setSpan(RelativeSizeSpan(0.7F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else{
                spanString.setSpan(RelativeSizeSpan(0.7F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanString.setSpan(RelativeSizeSpan(0.7F), priceRange.indexOf("."),priceRange.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }else if(priceRange.matches(pattern3.toRegex())){    //不带汉字 不带小数
            LogUtils.d("价格的格式 金钱符号  价格整数    ${priceRange}")
            spanString.setSpan(RelativeSizeSpan(0.7F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if(priceRange.matches(pattern2.toRegex())){//带汉字
            LogUtils.d("价格的格式 金钱符号  价格整数 汉字   ${priceRange}")
            val pattern = Pattern.compile("[\\u4e00-\\u9fa5]")
            val matcher = pattern.matcher(priceRange)
            spanString.setSpan(RelativeSizeSpan(0.7F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The span starts at the first Chinese character, so in "¥30元" only "元" is shrunk.
            if(matcher.find()){
                spanString.setSpan(RelativeSizeSpan(0.7F), priceRange.indexOf(matcher.group()),priceRange.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }else if(priceRange.matches(pattern1.toRegex())){    ///带汉字和小数点
            spanString.setSpan(RelativeSizeSpan(0.7F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The span from the dot to the end covers the decimals and any trailing Chinese, e.g.
            // ".5元" in "¥12.5元".
            spanString.setSpan(RelativeSizeSpan(0.7F), priceRange.indexOf("."),priceRange.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else if(priceRange.matches(pattern101.toRegex())){    //以三个汉字开头
            // Shrinks the three Chinese characters and the one after them; minOf keeps the end
            // inside a three-character string.
            spanString.setSpan(RelativeSizeSpan(0.7F), 0,minOf(4, priceRange.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanString
    }
    private fun formatPriceSection(priceRange:String):SpannableString{
        var spanString = SpannableString(priceRange)
        // With a separator present, this can only match when the separator is the leading
        // character, e.g. "-12", so just that character is shrunk.
        if(priceRange.matches("^\\D?(\\d+)$".toRegex())){ //没有小数点
            spanString.setSpan(RelativeSizeSpan(0.5F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else if(priceRange.matches("^\\D?[0-9]+$".toRegex())){//没有小数
            LogUtils.d("没有小数------_>")
            spanString.setSpan(RelativeSizeSpan(0.5F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else if(priceRange.matches("^\\D?(\\d+\\.?\\d*)$".toRegex())){ //有小数或符号有小数
            LogUtils.d("小数------_>")
            spanString.setSpan(RelativeSizeSpan(0.5F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if(priceRange.contains(".")){
                spanString.setSpan(RelativeSizeSpan(0.5F), priceRange.indexOf("."),priceRange.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }else if(priceRange.matches("^\\D?[0-9]+\\D?(\\d+\\.?\\d*)$".toRegex())){   //没有前面的小数---->6-7.8
            var split = listOf<String>()
            if(priceRange.contains("~")){
                split = priceRange.split("~")
            }else if(priceRange.contains("-")){
                split = priceRange.split("-")
            }
            spanString.setSpan(RelativeSizeSpan(0.5F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 小数只在后一个价格中
            if(priceRange.contains(".")){
                spanString.setSpan(RelativeSizeSpan(0.5F), priceRange.indexOf("."),priceRange.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }else if(priceRange.matches("^\\D?(\\d+\\.?\\d*)\\D?(\\d+\\.?\\d*)$".toRegex())){  //完整的区间------>7.9-9.8
            LogUtils.d("区间------_>")
            var split = listOf<String>()
            if(priceRange.contains("~")){
                split = priceRange.split("~")
            }else if(priceRange.contains("-")){
                split = priceRange.split("-")
            }else if(priceRange.contains("～")){
                split = priceRange.split("～")
            }
            LogUtils.d("------_>")
            spanString.setSpan(RelativeSizeSpan(0.5F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(RelativeSizeSpan(0.5F), priceRange.indexOf("."),split[0].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(RelativeSizeSpan(0.5F), priceRange.lastIndexOf("."),priceRange.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }else if(priceRange.matches("^\\D?(\\d+\\d*)\\D?(\\d+\\d*[\\u4e00-\\u9fa5]*)$".toRegex())){//包含汉字时------>6-320课时
            spanString.setSpan(RelativeSizeSpan(0.5F), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if("[\\u4e00-\\u9fa5]".toRegex().matches(priceRange.last().toString())){
                spanString.setSpan(RelativeSizeSpan(0.5F), priceRange.length-1, priceRange.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spanString
    }

    /**
     * 格式化浮点 小数
     */
    fun formatFloatPrice(f:Float):String{
        // A Float's string form always has a dot except for "NaN" and "Infinity", which fall
        // through unchanged. A zero fraction is cut: 12.0f gives "12", while 12.5f gives "12.5".
        val price = "$f"
        if(price.contains(".")){
            val split = price.split(".")
            if(split[1] != "0" && split[1] != "00" && split[1] != "000"){
                return f.toString()
            }else{
                return split[0]
            }
        }
        return f.toString()
    }
    /**
     * 格式化字符串小数
     */
    @SuppressLint("DefaultLocale")
    fun formatStringPrice(price:String):String{
        var mPrice = price
        if(mPrice.isNotEmpty() && mPrice.contains(".")){
            // Each pass removes one trailing '0' or '.', but only while the string has a dot, and
            // recurses until neither ends it. So "12.500" becomes "12.5", "12.00" becomes "12",
            // and "100" is left alone.
            if (mPrice.last() == '0' || mPrice.last() == '.') {
                mPrice = mPrice.removeRange(mPrice.lastIndex,mPrice.lastIndex+1).toString()
            }
        }
        return if(mPrice.isNotEmpty() && mPrice.contains(".")){
            if (mPrice.last() == '0' || mPrice.last() == '.') {
                formatStringPrice(mPrice)
            }else{
                mPrice
            }
        }else{
            mPrice
        }
    }

    /**
     * 格式化评论数量 或者点赞 阅读 分享数量
     */
    @SuppressLint("DefaultLocale")
    fun formatCommentNum(str:String):String{
        try {
            // A string that is not an integer throws and is returned unchanged by the catch.
            val numInt = str.toInt()
            if (numInt <= 0) {
                return "0"
            }else if(str.matches("\\d+".toRegex())){
                // Uses integer division by 10000: 25800 gives "2w+", exactly 10000 gives "1w", and
                // anything lower is returned as is.
                return if(numInt > 10000){
                    "${numInt / 10000}w+"
                }else if(numInt == 10000){
                    "${numInt/10000}w"
                }else{
                    str
                }
            }else{
                return str
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return str

    }

    /**
     * 格式化评论数量 或者点赞 阅读 分享数量
     */
    @SuppressLint("DefaultLocale")
    fun formatCommentNum1(str:String):String{
        try {
            val numInt = str.toInt()
            if (numInt <= 0) {
                return "0"
            }else {
                if(numInt > 9999){
                    // Keeps one decimal, rounded down: 12345 gives "1.2万", 99999 gives "9.9万" and
                    // 10000 gives "1.0万".
                    return "${BigDecimal.valueOf(numInt/10000.toDouble())
                            .setScale(1,RoundingMode.DOWN)}万"
                }
                return str
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return str
    }
}
