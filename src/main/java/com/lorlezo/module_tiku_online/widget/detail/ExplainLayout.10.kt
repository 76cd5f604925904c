package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.util.QuestionImgUtil
import com.lorlezo.lib_model.widget.ExplainImageSpan
import com.lorlezo.module_tiku_online.R
import com.trello.rxlifecycle2.LifecycleProvider
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern

/**
 * Builds the answer, source, recovery and restore texts. Their image markers are rendered as
 * tappable icons.
 */
class ExplainLayout @kotlin.jvm.JvmOverloads constructor(context : android.content.Context, attrs: android.util.AttributeSet?=null, defStyleAttr:Int = 0): android.widget.RelativeLayout(context,attrs,defStyleAttr), androidx.lifecycle.LifecycleObserver{

    /**
     * Holds every request subscription started by this layout.
     */
    private val compositeDisposable = CompositeDisposable()
    private val questionImgBeanHashMap = HashMap<String, QuestionImgBean>()
    private var sheetType = ""
    private var mContext: Context? = null

    /**
     * Sends the chosen tags only when they differ from tempList. Chosen tags are those with
     * is_choice == "1". If both lists are empty, nothing is sent.
     */
    private fun addTagList(bean: QuestionBean, tempList: List<TiKuQuestionTagBean>, list: List<TiKuQuestionTagBean>) {
        var isNewTag = false
        val choiceTags = list.filter { it.is_choice == "1" }
        val choiceIdsTags = choiceTags.joinToString(",") { it.tags_id }
        if(tempList.size != choiceTags.size){
            isNewTag = true
        }else{
            if(tempList.isNotEmpty() && choiceTags.isNotEmpty()){
                // Membership is tested against the comma-joined id string. Once isNewTag is true,
                // no later element can reset it.
                tempList.forEach {
                    //说明是新tag
                    if(!choiceIdsTags.contains(it.tags_id)){
                        isNewTag = true
                        return@forEach
                    }
                }
            }
        }
        if(!isNewTag){
            return
        }
        // The request only runs when mContext is a LifecycleProvider. Otherwise the change is
        // silently dropped. bindToLifecycle ends the subscription with that host.
        if(mContext is LifecycleProvider<*>){
            // Tab types "100" and "8" use the sheet endpoint with sheetType. All other types use
            // tab_key instead.
            val observable: Observable<Any> = if(bean.tab_type == "100" || bean.tab_type == "8"){
                AllModelSingleton.getIiKuLineModel().setSheetDetailTag(bean.app_id, bean.getQuestionTiType(),
                        bean.user_id, bean.question_id, choiceIdsTags, sheetType)
            }else{
                AllModelSingleton.getIiKuLineModel().setDetailTag(bean.app_id, bean.getQuestionTiType(),
                        bean.tab_key, bean.user_id, bean.question_id, choiceIdsTags)
            }
            val disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((mContext as LifecycleProvider<*>).bindToLifecycle<Any>() as ObservableTransformer<Any, Any>)
                    .subscribe({
                        initTagLayout(bean)
                    },{
                        LogUtils.dTag("addTagList fail ",it)
                    })
            compositeDisposable.add(disposable)
        }
    }

    internal fun getSpanBuilderAnswer(bean: QuestionBean, position: Int, latexMaxWidth:Int): SpannableStringBuilder {
        var index = 0
        val content = bean.explainn
        val spanBuilder = SpannableStringBuilder(content)
        val pattern2 = Pattern.compile("<img>")
        val matcher2 = pattern2.matcher(content)
        while (matcher2.find()) {
            if (matcher2.start(0) >= 0 && matcher2.end(0) >= 0) {
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // If the skin has no such drawable, the !! throws before any span is set.
                spanBuilder.setSpan(ExplainImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The running index means the nth "<img>" marker maps to image n. The last
                // argument selects the image list in showImg: 1 recovery, 2 restore, anything else
                // explain.
                spanBuilder.setSpan(MSpan(position, index++,bean.question_id,false,3), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // isExplain = true, so page-number highlighting is skipped for the explanation.
        return getFontSet(content, spanBuilder,latexMaxWidth,true)
    }
    private var bean: QuestionBean?= null
    /**
     * 加载题目图片数据
     */
    private fun getQuestionImg(view: View, position: Int, img_position: Int, image_type: Int, questionId: String){
        // Nothing is requested while bean is null.
        bean?.let {
            compositeDisposable.add(AllModelSingleton.getIiKuLineModel().getQuestionImg(it.app_id, it.getQuestionTiType(), it.tab_key,
                    it.user_id, questionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({result->
                        if (result != null){
                            // Cached under the position as a string, which is the key showImg
                            // reads.
                            questionImgBeanHashMap.put("" + position, result)
                            showImg(view, position, img_position,image_type)
                        }else{
                            ToastUtils.showShort("连接失败，请稍后重试")
                        }
                    },{
                        LogUtils.dTag("getQuestionImg fail ",it)
                    }))
        }
    }
    /**
     * Expects questionImgBeanHashMap to hold an entry for this position. If it does not, the !!
     * throws.
     */
    private fun showImg(view: View, position: Int, imgPosition: Int, image_type: Int) {
        val questionImgBean = questionImgBeanHashMap["" + position]

        val uris = when(image_type){
            1->questionImgBean!!.recovery_img
            2->questionImgBean!!.restore_img
            else->questionImgBean!!.explain_img
        }

        // A null or empty image list shows nothing.
        if (uris == null || uris.isEmpty()) {
            return
        }
        try {
            ConvertImgUtils.showPreviewDownImg(mContext, view, uris, imgPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    private fun getFontSet(text: String, spanBuilder: SpannableStringBuilder, latexMaxWidth:Int,isExplain:Boolean=false): SpannableStringBuilder {
        if (!isExplain) {
            // Full-width page references such as "（P35）" or "（P12-14）" are coloured. This is
            // skipped for the explanation text.
            val pattern4 = Pattern.compile("([\\（]P)([\\d+]|[\\d+][0-9a-zA-Z\u4e00-\u9fa5\\~\\～\\-\\－]+)([\\）])")
            val matcher4 = pattern4.matcher(text)
            while (matcher4.find()) {
                spanBuilder.setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7)), matcher4.start(0), matcher4.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            //括号内带来源文字的P页码也要高亮显示
            val pattern6 = Pattern.compile("([\\（][\u4e00-\u9fa5]+)([0-9\u4e00-\u9fa5,.，。;；]+)(P)([\\d+]|[\\d+][0-9a-zA-Z\u4e00-\u9fa5\\~\\～\\-\\－]+)([\\）])")
            val matcher6 = pattern6.matcher(text)
            while (matcher6.find()) {
                spanBuilder.setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7)), matcher6.start(0), matcher6.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        // Applies in every mode. Bolds full-width groups that start with letters A to O, such as
        // "（A正确）".
        val pattern5 = Pattern.compile("([\\（][a-oA-O]+)([\u4e00-\u9fa5]|[\u4e00-\u9fa5]+[a-oA-O0-9\u4e00-\u9fa5,.，。;；[ ]]+)([\\）])")
        val matcher5 = pattern5.matcher(text)
        while (matcher5.find()) {
            spanBuilder.setSpan(StyleSpan(Typeface.BOLD), matcher5.start(0), matcher5.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // latex_data comes from the bean property, not from the bean passed to the span builders.
        // LaTeX formatting runs after all regex spans are set.
        return LatexUtil.formatText(context, text, spanBuilder, bean?.latex_data,latexMaxWidth)
    }
    internal fun getSpanBuilderSource(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        var index = 0
        val content = bean.source
        val spanBuilder = SpannableStringBuilder(content)
        val pattern2 = Pattern.compile("<img>")
        val matcher2 = pattern2.matcher(content)
        while (matcher2.find()) {
            if (matcher2.start(0) >= 0 && matcher2.end(0) >= 0) {
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                spanBuilder.setSpan(ExplainImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(MSpan(position, index++, bean.question_id,false,1), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return getFontSet(content, spanBuilder,latexMaxWidth)
    }
    /**
     * getSpanBuilder9 and getSpanBuilder8 set this to true when their text holds an "<img>"
     * marker. Neither clears it.
     */
    internal var isHavePictureIcon = false
        private set
    /**
     * 恢复相关
     */
    internal fun getSpanBuilder9(bean: QuestionBean, position: Int, latexMaxWidth:Int): SpannableStringBuilder {
        var index = 0
        val content = bean.recovery
        val spanBuilder = SpannableStringBuilder(content)
        val pattern2 = Pattern.compile("<img>")
        val matcher2 = pattern2.matcher(content)
        while (matcher2.find()) {
            if (matcher2.start(0) >= 0 && matcher2.end(0) >= 0) {
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                this.isHavePictureIcon = true
                spanBuilder.setSpan(ExplainImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(MSpan(position, index++,bean.question_id,false,1), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return getFontSet(content, spanBuilder,latexMaxWidth)
    }

        internal fun getSpanBuilder8(bean: QuestionBean, position: Int, latexMaxWidth:Int): SpannableStringBuilder {
        var index = 0
        val content = bean.restoren
        val spanBuilder = SpannableStringBuilder(content)
        val pattern2 = Pattern.compile("<img>")
        val matcher2 = pattern2.matcher(content)
        while (matcher2.find()) {
            if (matcher2.start(0) >= 0 && matcher2.end(0) >= 0) {
                val drawable = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                this.isHavePictureIcon = true
                spanBuilder.setSpan(ExplainImageSpan(drawable!!, DynamicDrawableSpan.ALIGN_BASELINE), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanBuilder.setSpan(MSpan(position, index++, bean.question_id,false,2), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return getFontSet(content, spanBuilder,latexMaxWidth)
    }

    /** 设置字体大小 */
    fun setFontSize(fontChange: Float) {
        // Each size is its base sp times the factor. For example, 16f * 1.25 gives 20sp.
        tv_answer.textSize = 12f * fontChange
        tv_answer_name.textSize = 12f * fontChange
        tv_j_c.textSize = 11f * fontChange
        tv_dispute.textSize = 12f * fontChange
        tv_start_name.textSize = 12f * fontChange
        tv_count_name.textSize = 12f * fontChange
        tv_count.textSize = 12f * fontChange
        t_ti_qian.textSize = 12f * fontChange
        tv_ti_q.textSize = 11f * fontChange
        tv_true_name.textSize = 12f * fontChange
        tv_syllabus_name.textSize = 16f * fontChange
        tv_source_name.textSize = 16f * fontChange
        tv_test_frequency_name.textSize = 16f * fontChange
        tv_recovery_name.textSize = 16f * fontChange
        tv_restore_name.textSize = 16f * fontChange
        tv_explain_name.textSize = 16f * fontChange
        tv_question_syllabus.textSize = 16f * fontChange
        tv_source.textSize = 16f * fontChange
        tv_test_frequency.textSize = 16f * fontChange
        tv_recovery.textSize = 16f * fontChange
        tv_restore.textSize = 16f * fontChange
        tv_explain.textSize = 16f * fontChange
        tv_count.text = tv_count.text
    }

    /**
     * Loaded bitmaps keyed by image index. A key already present is not fetched again.
     */
    private val QImgMaps = HashMap<Int ,Bitmap>()
    fun getQuestionImages(imgs: HashMap<Int, String>,tv:TextView){
        mContext?.let {mContext->
            imgs.entries.forEach {imgMap->
                if (!(QImgMaps.keys.contains(imgMap.key))) {
                    val target: SimpleTarget<Bitmap> = object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Every finished load re-renders the text with all bitmaps loaded so
                            // far. Images therefore appear one by one, in load order.
                            QImgMaps[imgMap.key] = resource
                            showQuestionImages(imgs,tv)
                        }
                    }
                    Glide.with(mContext)
                            .asBitmap()
                            .load(imgMap.value)
                            .into(target)
                }
            }
        }

    }
    /**
     * Posting waits for layout so tv.width is measured. The usable width excludes padding, for
     * example 1080 - 32 - 32 = 1016.
     */
    private fun showQuestionImages(imgs: HashMap<Int, String>,tv:TextView){
        mContext?.let { mContext->
            tv.post { tv.text = QuestionImgUtil.formatText(mContext,tv.text.toString(),
                    SpannableStringBuilder(tv.text), QImgMaps,imgs, tv.width - tv.paddingLeft - tv.paddingRight) }
        }
    }
}
