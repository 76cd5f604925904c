/*
 * Renders one answer option per row: the text "key. value" (formatted through LatexUtil when it
 * holds formula markup), an optional tappable image, and a marker icon plus text colour that show
 * the option's state. The owner pushes the user answer, correct answer, mode flags, font scale and
 * formula list through the constructor or setData, and struck-out keys through changeCutList.
 * convert reads that shared state for every row it binds, picks one of the seven style codes, and
 * hands it to setCheckStyle, which applies a colour and background through SkinManager. The modes
 * are checked in a fixed order: answered and not an exam, then isSee, then isReview, then the
 * plain selection state.
 */
package com.lorlezo.lib_model.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.wind.me.xskinloader.SkinManager
import java.util.regex.Pattern

class TiKuOptionsAdapter : BaseQuickAdapter<OptionBean, BaseViewHolder> {
    /**
     * Passed to LatexUtil.formatText. An empty list turns the formula path off even when the text
     * matches the regex.
     */
    private var latexList: MutableList<String> = ArrayList()
    /**
     * Keys of options drawn with the CUT style. It only counts in the plain selection branch, and
     * only when the option is not also selected.
     */
    private var cutList:  MutableList<String> = ArrayList()

    /**
     * Both answers are tested with String.contains(bean.key), so a comma-joined value such as
     * "A,C" marks options A and C.
     */
    private var userAnswer: String? = null
    private var answer: String? = null
    private var isSee: Boolean = false
    private var isReview: Boolean = false
    /**
     * Only values of 1.0 or more change the size: 1.25 gives 1.25 * 16 = 20 sp. Smaller values
     * leave the size as it is.
     */
    private var fontChange: Float = 0f
    /**
     * Only setData sets this, so an adapter built with either constructor starts outside exam
     * mode.
     */
    private var isExam: Boolean = false
    companion object {
        //0未选，1正确，2漏选，3错误，4选中，5回顾，6划掉
        private const val CHECK_EMPTY = 0
        private const val CHECK_RIGHT_GREEN = 1
        private const val CHECK_RIGHT_RED = 2
        private const val CHECK_WRONG = 3
        private const val CHECK_FILL = 4
        private const val REVIEW = 5
        private const val CUT = 6
    }

    /**
     * Answers stay null and all flags false, so rows fall through to the plain selection branch
     * until setData is called.
     */
    constructor() : super(R.layout.item_questionoptions_listview)

    constructor(
        userAnswer: String?,
        answer: String?,
        fontChange: Float,
        isSee: Boolean,
        isReview: Boolean,
        latexList: MutableList<String>?
    ) : super(R.layout.item_questionoptions_listview) {
        this.userAnswer = userAnswer
        this.answer = answer
        this.isSee = isSee
        this.isReview = isReview
        this.fontChange = fontChange
        // A null list becomes an empty one, which turns formula formatting off.
        this.latexList = latexList?:ArrayList()
    }

    fun setData(
        userAnswer: String?,
        answer: String?,
        fontChange: Float,
        isSee: Boolean,
        isReview: Boolean,
        isExam: Boolean,
        listOptions: MutableList<OptionBean>?,
        latexList: MutableList<String>
    ) {
        this.userAnswer = userAnswer
        this.answer = answer
        this.isSee = isSee
        this.isReview = isReview
        this.isExam = isExam
        this.fontChange = fontChange
        this.latexList = latexList
        // setNewData swaps the rows and refreshes the list, so the new answers and flags reach
        // every row.
        setNewData(listOptions)
    }

    fun changeCutList(list: MutableList<String>){
        // No refresh happens here, so the new keys only show once rows are bound again.
        this.cutList = list
    }
    override fun convert(helper: BaseViewHolder, bean: OptionBean?) {
        if (bean != null) {
            val view = helper.getView<TextView>(R.id.item_tv_content)
            if (fontChange >= 1.0) {
                view.textSize =
                    fontChange * 16
            }
            val s = "${bean.key}. ${bean.value}"
            // Both conditions must hold. Otherwise the raw "key. value" string is shown.
            if (Pattern.compile(LatexUtil.regex).matcher(s).find()&&latexList.isNotEmpty()) {
                var builder = SpannableStringBuilder(s)
                // Formatting needs the row's real width, so it waits for layout. The listener
                // removes itself first so it runs once, then formats for the item width minus
                // 30dp. In this branch the text is only set inside the callback.
                helper.itemView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
                    override fun onGlobalLayout() {
                        helper.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        builder = LatexUtil.formatText(mContext, s, builder, latexList, helper.itemView.width - SizeUtils.dp2px(30F))
                        view.text = builder
                    }

                })
            } else {
                view.text = s
            }

            // A missing image hides the view, so a recycled row does not keep the last row's
            // picture.
            if (!StringUtils.isEmpty(bean.img)) {
                val url = bean.img
                helper.getView<View>(R.id.iv_img).visibility = View.VISIBLE
                GlideApp.with(mContext).load(url).into(helper.getView<ImageView>(R.id.iv_img))
                helper.getView<View>(R.id.iv_img).setOnClickListener {
                    ConvertImgUtils.showPreviewImg(mContext, it, url, false)
                }
            } else {
                helper.getView<View>(R.id.iv_img).visibility = View.GONE
            }
            //已作答且不是考试模式时，显示对错
            if(!(StringUtils.isEmpty(userAnswer)||answer==null)&&!isExam) {
                val rightFlag = answer?.contains(bean.key)?:false
                val myAnswerFlag = userAnswer?.contains(bean.key)?:false
                //1.只有一个正确答案
                if(answer?.contains(",") != true){
                    if (rightFlag) {
                        setCheckStyle(CHECK_RIGHT_GREEN,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                    } else if (myAnswerFlag) {
                        setCheckStyle(CHECK_WRONG,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                    } else {
                        setCheckStyle(CHECK_EMPTY,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                    }
                }else {
                    //2.有多个正确答案
                    if (rightFlag) {
                        if (myAnswerFlag) {
                            setCheckStyle(CHECK_RIGHT_GREEN,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                        } else {
                            setCheckStyle(CHECK_RIGHT_RED,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                        }
                    } else {
                        if (myAnswerFlag) {
                            setCheckStyle(CHECK_WRONG,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                        } else {
                            setCheckStyle(CHECK_EMPTY,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                        }
                    }
                }

            } else if(isSee){
                // The user's answer is ignored here. The correct options are always shown green.
                val myAnswerFlag = answer?.contains(bean.key)?:false
                if (myAnswerFlag) {
                    setCheckStyle(CHECK_RIGHT_GREEN,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                } else {
                    setCheckStyle(CHECK_EMPTY,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                }
            } else if (isReview) {
                // The correct options get the REVIEW marker instead of green.
                val myAnswerFlag = answer?.contains(bean.key)?:false
                if (myAnswerFlag) {
                    setCheckStyle(REVIEW,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                } else {
                    setCheckStyle(CHECK_EMPTY,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                }
            } else {
                // Selection comes from the bean's own isSelect string, and only "1" counts as
                // selected.
                if (bean.isSelect=="1") {
                    setCheckStyle(CHECK_FILL,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                } else if (cutList.contains(bean.key)) {
                    setCheckStyle(CUT,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                } else {
                    setCheckStyle(CHECK_EMPTY,helper.getView(R.id.item_img_select),helper.getView(R.id.item_tv_content))
                }
            }

        }
    }
    //0未选，1正确，2漏选，3错误，4选中，5回顾，6划掉
    fun setCheckStyle(style: Int, view: View?, text: View?) {
        // Going through SkinManager lets colours and icons follow the active skin. A code outside
        // 0 to 6 leaves both views unchanged.
        when (style) {
            CHECK_EMPTY -> {
                SkinManager.get().setTextViewColor(text, R.color.color_333333)
                SkinManager.get().setViewBackground(view, R.drawable.icon_options_select_no)
                }
            CHECK_RIGHT_GREEN -> {
                SkinManager.get().setTextViewColor(text, R.color.green_night)
                SkinManager.get().setViewBackground(view, R.drawable.icon_options_select_ok)
            }
            CHECK_RIGHT_RED -> {
                SkinManager.get().setTextViewColor(text, R.color.red_night)
                SkinManager.get().setViewBackground(view, R.drawable.icon_options_select_ok_lack)
            }
            CHECK_WRONG -> {
                SkinManager.get().setTextViewColor(text, R.color.red_night)
                SkinManager.get().setViewBackground(view, R.drawable.icon_options_select_error)
            }
            CHECK_FILL -> {
                SkinManager.get().setTextViewColor(text, R.color.color_333333)
                SkinManager.get().setViewBackground(view, R.drawable.icon_options_select_yes_1)
            }
            REVIEW -> {
                SkinManager.get().setTextViewColor(text, R.color.color_333333)
                SkinManager.get().setViewBackground(view, R.drawable.icon_options_select_yes)
            }
            CUT->{
                SkinManager.get().setTextViewColor(text, R.color.gray_cccccc)
                SkinManager.get().setViewBackground(view, R.drawable.icon_options_select_cut)
            }
        }
    }

    /**
     * Every row is bound again with the new scale. A value below 1.0 does not shrink rows already
     * enlarged.
     */
    fun applyFontSizeChange(change: Float) {
        this.fontChange = change
        notifyDataSetChanged()
    }
}
