/*
 * Builds the styled answer-explanation text for one question and handles taps on the inline image
 * markers inside it. getSpanBuilderAnswer optionally prefixes a bold header and turns each "<img>"
 * marker into an icon with a clickable span. It then passes the text to getFontSet, which colors
 * page references blue, bolds lettered parenthetical notes and hands the result to LatexUtil.
 * Tapping a marker previews images already held in questionImgBeanHashMap for that question
 * position. If none are held and the device is online, it first fetches them through the question
 * model, caches them and then previews them. The cache lives as long as this creator instance.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.ExplainImageSpan
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.regex.Pattern

class ExplainSpanCreator (val context: AppCompatActivity) {
    /**
     * Image data fetched per question, keyed by the question position as a string; only
     * getQuestionImg fills it, and MSpan and showImg read it.
     */
    private val questionImgBeanHashMap: HashMap<String, QuestionImgBean> = HashMap()


    /**
     * position identifies the question in the image cache; latexMaxWidth is only passed on to
     * LatexUtil as the width limit.
     */
    fun getSpanBuilderAnswer(bean: QuestionBean, position: Int, haveHeadText: Boolean,latexMaxWidth: Int): SpannableStringBuilder {
        val words = if (haveHeadText){
            "[答案解析]\n${bean.explainn}"
        }else{
            bean.explainn
        }
        val spanBuilder = SpannableStringBuilder(words)
        // Header color follows night mode: color_999999 at night, black_000000 otherwise.
        val titleColor = BaseApplication.instance?.applicationContext!!.resources?.getColorStateList(if(NightModeUtil.isNightMode()) R.color.color_999999 else R.color.black_000000)
        //设置小标题字体加粗
        if (haveHeadText){
            spanBuilder.setSpan(
                TextAppearanceSpan(
                    null,
                    Typeface.BOLD,
                    0,
                    titleColor,
                    null
                )
                , 0, "[答案解析]".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val pattern = Pattern.compile("<img>")
        // Matching runs on words, the same string the builder was created from, so match offsets
        // equal builder offsets even when the header is present.
        val m = pattern.matcher(words)
        var spanPosition = 0
        while (m.find()) {
            if (m.start(0) >= 0 && m.end(0) >= 0){
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val imageSpan: ImageSpan = ExplainImageSpan(drawable!!, ImageSpan.ALIGN_BASELINE)
                spanBuilder.setSpan(imageSpan, m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // spanPosition counts markers in order, so in "a<img>b<img>" the first gets 0 and
                // the second 1, which becomes the preview's starting index; image type 3 makes
                // showImg read explain_img.
                val span = MSpan(position,spanPosition,bean.question_id,false,3,bean)
                spanBuilder.setSpan(span, m.start(0), m.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanPosition++
            }
        }
        return getFontSet(bean,words, spanBuilder,latexMaxWidth)
    }


    /**
     * Clickable span laid over one image marker, carrying the question context needed to fetch its
     * images on the first tap.
     */
    private inner class MSpan(
        private val position: Int,
        private val spanPosition: Int,
        private val questionId: String,
        private val isExpalin: Boolean,
        private val image_type: Int,
        private val bean: QuestionBean
    ) :
        ClickableSpan(), View.OnClickListener {
        override fun onClick(widget: View) {
            // A cached entry for this position skips both the network check and the request;
            // otherwise the tap is dropped with a toast when there is no network.
            if (questionImgBeanHashMap.containsKey("$position")) {
                showImg(widget, position, spanPosition,image_type)
            } else {
                if (!NetWatchdog.hasNet(BaseApplication.context())){
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                    return
                }
                getQuestionImg(widget, position, spanPosition, image_type, questionId, bean)
            }
        }

    }

    /**
     * Requests the image data on an IO thread and handles it on the main thread; a null bean does
     * nothing, and errors are only logged, so the user sees no message.
     */
    private fun getQuestionImg(widget: View, position: Int, spanPosition: Int, image_type: Int, questionId: String, bean: QuestionBean?) {
        bean?.let {
            AllModelSingleton
                .getIiKuLineModel()
                .getQuestionImg(
                    it.app_id,
                    it.questionTiType,
                    it.tab_key,
                    it.user_id,
                    questionId
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {

                        // Caching before showing lets later taps on any marker of the same
                        // question reuse this result without another request.
                        questionImgBeanHashMap["$position"] = it
                        showImg(widget, position, spanPosition, image_type)
                    } else {
                        ToastUtils.showShort("连接失败，请稍后重试")
                    }
                }, {
                    LogUtils.dTag("getQuestionImg fail ", it)
                })
        }
    }

    private fun showImg(
        widget: View,
        position: Int,
        spanPosition: Int,
        image_type: Int
    ) {
        val bean = questionImgBeanHashMap["$position"]
        // Type 1 reads recovery_img, type 2 restore_img, and any other value, including the 3 set
        // by getSpanBuilderAnswer, reads explain_img.
        val img: List<String>? = when (image_type) {
            1 -> bean!!.recovery_img
            2 -> bean!!.restore_img
            else -> bean!!.explain_img

        }
        // A missing or empty list shows nothing, and exceptions from the preview are printed and
        // swallowed so a tap does not end the screen.
        if (img != null && img.isNotEmpty()) {
            try {
                ConvertImgUtils.showPreviewDownImg(context, widget, img,spanPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //设置字体颜色和加粗
    private fun getFontSet(
        bean: QuestionBean,
        text: String,
        spanBuilder: SpannableStringBuilder,
        mWidth: Int
    ): SpannableStringBuilder {
        var matchBuilder = spanBuilder
        // Colors page references in full-width parentheses blue, e.g. "（P12）": "（P", then "12"
        // through the second alternative, then "）".
        val pat11 = Pattern.compile("([\\（]P)([\\d+]|[\\d+][0-9a-zA-Z\u4e00-\u9fa5\\~\\～\\-\\－]+)([\\）])")
        val match1 = pat11.matcher(text)
        while (match1.find()){
            matchBuilder.setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7)),match1.start(0),match1.end(0),Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // Also colors references that begin with Chinese text and further characters before the P,
        // such as a name followed by a page number.
        val pat12 = Pattern.compile("([\\（][\u4e00-\u9fa5]+)([0-9\u4e00-\u9fa5,.，。;；]+)(P)([\\d+]|[\\d+][0-9a-zA-Z\u4e00-\u9fa5\\~\\～\\-\\－]+)([\\）])")
        val match2 = pat12.matcher(text)
        while (match2.find()){
            matchBuilder.setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7)),match2.start(0),match2.end(0),Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // Bolds full-width parenthetical notes that open with letters a to o followed by Chinese
        // characters, e.g. "（A" plus one Chinese character plus "）".
        val pattern = Pattern.compile("([\\（][a-oA-O]+)([\u4e00-\u9fa5]|[\u4e00-\u9fa5]+[a-oA-O\u4e00-\u9fa5,.，。;；[ ]]+)([\\）])")
        val m = pattern.matcher(text)
        while (m.find()) {
            matchBuilder.setSpan(StyleSpan(Typeface.BOLD), m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)//加粗
        }
        // All three passes add spans to the same builder, so a range matched by several patterns
        // keeps every style; LatexUtil also receives the plain text, the question's latex_data and
        // the width limit.
        return LatexUtil.formatText(context, text, matchBuilder,bean.latex_data,mWidth)
    }


}
