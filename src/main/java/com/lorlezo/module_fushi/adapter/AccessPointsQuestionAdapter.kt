/*
 * Binds a mixed RecyclerView list for a scoring sheet: type 1 rows are questions, type 2 is a
 * submit button, type 3 is a comment-section title with no binding code, and type 4 rows are user
 * comments. Rows keep no state of their own; user input is written back onto the bound beans
 * (enter_score, is_right_temp, is_digg, digg_count, isShowAllCommentContent) and reported outward
 * through the nullable lambda fields, which the host must assign. Question rows split on the
 * question type: choice types get a right/wrong toggle with an optional score-badge animation, and
 * all others get a self-score EditText. Because row views are recycled, that EditText's
 * TextWatcher is kept in its tag so the next bind can detach it first.
 */
package com.lorlezo.module_fushi.adapter

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_fushi.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The ExplosionField drives the particle effect on the like count, and the list becomes the
 * adapter's data, whose items choose a layout through itemType.
 */
class AccessPointsQuestionAdapter(explosionField: ExplosionField, data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Only the like click in comment rows uses this, passing the like-count TextView to explode().
     */
    var explosionField: ExplosionField = explosionField

    /**
     * Called with the question's question_id when the source box of a question row is tapped;
     * nothing is called when question_id is null.
     */
    var guessRightLis: ((String) -> Unit)? = null
    /**
     * Receives the row's layoutPosition after a choice question is marked right or wrong; for an
     * animated "right" it fires only once the badge timer ends.
     */
    var rightWrongLis: ((Int) -> Unit)? = null
    /**
     * Receives (layoutPosition, top of the score box inside its row) when the score field gains
     * focus, so the host can scroll the field into view.
     */
    var etScrollLis: ((Int, Int) -> Unit)? = null
    /**
     * Receives comment_id after a like toggle, once the count and icon on screen have already been
     * updated locally.
     */
    var diggLis: ((String) -> Unit)? = null
    //查看用户主页的回调
    var toUserHomeLis: ((CommentListItemBean) -> Unit)? = null
    //我的评论弹窗
    var showMenuLis: ((TempCommentData, CommentListItemBean) -> Unit)? = null
    /**
     * Invoked from the button in the type 2 row.
     */
    var commitLis: (() -> Unit)? = null

    /**
     * These numbers must match the itemType of the entities in the list; type 3 only inflates its
     * layout, since convert has no branch for it.
     */
    init {
        addItemType(1, R.layout.item_access_point_question)
        addItemType(2, R.layout.item_access_point_question_commit)
        addItemType(3, R.layout.item_access_p_q_comment_title)
        addItemType(4, R.layout.item_access_p_q_comment)
    }

    /**
     * A null item binds nothing, and an entity whose class does not match its type number is also
     * skipped, so that recycled row keeps whatever it last showed.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        item?.apply {
            when(itemType){
                1 -> {
                    if (item is AssessPointsQuestionBean) {
                        convertQuestion(holder, item)
                    }
                }
                2 -> {
                    //提交答案
                    holder.getView<View>(R.id.rb_a_a_p_commit)?.clickWithTrigger {
                        commitLis?.invoke()
                    }
                }
                4 -> {
                    if (item is CommentListItemBean) {
                        convertLeaveMessage(holder, item)
                    }
                }
            }
        }
    }

    /**
     * Binds the shared header, image, source box and explanation first, then either the self-score
     * branch or the choice branch, and finally sizes the watermark once the top area is laid out.
     */
    private fun convertQuestion(helper: BaseViewHolder, item: AssessPointsQuestionBean) {
        // The watermark is hidden until the layout callback at the end of this method gives it the
        // measured height of the top area.
        val iv_temp = helper.getView<ImageView>(R.id.iv_top_watermark)
        iv_temp?.gone()
        helper.setText(R.id.tv_a_a_p_num,
                "第${item.s_num}题")
        helper.setText(R.id.tv_a_a_p_title, item.title.toString())
        // BaseViewHolder.setGone(id, true) makes the view visible and false makes it GONE, so the
        // title shows only when it is non-empty.
        helper.setGone(R.id.tv_a_a_p_title, checkNotEmpty(item.title))
        val et_score = helper.getView<EditText>(R.id.et_a_a_p_e_score)
        // A recycled EditText still carries the watcher of the item it showed before; without
        // removing it, the setText below and later typing would change that other item's
        // enter_score.
        val etTextWatch = et_score?.tag
        if (etTextWatch != null) {
            if ((etTextWatch is TextWatcher)) {
                et_score.removeTextChangedListener(etTextWatch)
            }
        }
        val title_img = helper.getView<ImageView>(R.id.iv_a_a_p_title_img)
        //图片
        if (checkNotEmpty(item.title_img)) {
            // The load is resized to the screen width minus 40dp by 100dp.
            title_img!!.visible()
            GlideApp.with(title_img.context)
                    .load(item.title_img)
                    .apply(RequestOptions().override(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f), SizeUtils.dp2px(100f)))
                    .into(title_img)
        } else {
            title_img?.gone()
        }
        // The preview listener is attached even when the image is hidden; a hidden view receives
        // no taps.
        title_img?.clickWithTrigger {
            ImageShowUtils.showPreviewImg(mContext, title_img, item.title_img, false)
        }

        //溯源
        if (checkNotEmpty(item.sheet_yt_source)) {
            // The source box shows only when sheet_yt_source is present, and its click handler
            // further down reports the question_id.
            helper.setGone(R.id.xll_a_a_p_more, true)
        } else {
            helper.setGone(R.id.xll_a_a_p_more, false)
        }
        //解析
        val tv_explain = helper.getView<TextView>(R.id.tv_a_a_p_explainn)
        // "<img>" markers are stripped from the explanation, and the view is hidden when nothing
        // is left.
        val explain = item.explainn?.replace("<img>", "")
        tv_explain?.text = "解析：$explain"
        if (checkNotEmpty(explain)) {
            tv_explain?.visible()
        } else {
            tv_explain?.gone()
        }
        // Question types "1", "2", "3" and "8" take the choice branch; any other value, null
        // included, gets the self-score field.
        if (!(item.type == "1" || item.type == "2" || item.type == "3" || item.type == "8")) {
            //不是选择题
            //选项
            helper.getView<View>(R.id.tv_a_a_p_option)?.gone()
            //自评
            et_score?.setText(item.enter_score)
            helper.setText(R.id.tv_a_a_p_e_score_temp,
                    "本题满分${checkNullOrEmptyReturn0(item.score)}分")
            // A fresh watcher per bind captures this item and this EditText; it is stored in the
            // tag so the next bind can remove it.
            val tw: TextWatcher = object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.run {
                        // Text that does not parse, such as a lone "-" or ".", counts as 0.0. With
                        // a full score of "2", typing "2.5" gives 2.5 > 2.0, so a toast is shown
                        // and the field is cleared; a negative value is replaced with "0".
                        val parseDouble = checkNullOrEmptyReturn0(s.toString()).toDoubleOrNull() ?: 0.0
                        if (parseDouble < 0) {
                            et_score.setText("0")
                        } else if (parseDouble > checkNullOrEmptyReturn0(item.score).toDouble()) {
                            ToastUtils.showShort("自评分数不能超过满分哦")
                            et_score.text.clear()
                        }
                    }

                    // Every change, including the corrected text that re-enters this watcher after
                    // setText or clear, is written back so the bean carries the score out of the
                    // adapter.
                    item.enter_score = s?.toString() ?: ""
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                }

            }
            et_score?.addTextChangedListener(tw)
            et_score?.tag = tw

            //当Et焦点被获得时回调 需要滚动activity的scroll
            et_score?.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // top is relative to the score box's parent inside the row; the host combines
                    // it with the position to work out how far to scroll.
                    val top = helper.getView<XUILinearLayout>(R.id.xll_a_a_p_e_score).top
                    etScrollLis?.invoke(helper.layoutPosition, top)
                }
            }

            //点击软键盘动作键时把焦点移到下方的控件
            et_score?.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
                val focusSearch = v.focusSearch(View.FOCUS_DOWN)
                // The action is consumed by returning true, so the IME's default handling does not
                // run after focus moves to the next view below.
                focusSearch?.requestFocus(View.FOCUS_DOWN)
                true
            }

            // The self-score layout and the choice layout share one row, so each branch must set
            // both views to undo a recycled row's state.
            helper.setGone(R.id.ll_a_a_p_select, false)
            helper.setGone(R.id.xll_a_a_p_e_score, true)
        } else {
            //选择题
            val option = helper.getView<TextView>(R.id.tv_a_a_p_option)
            //内容
            if ((item.option?.size ?: 0) > 0) {
                // All options go into one spanned text, one line each. answer is matched with a
                // substring contains, so answer "AC" colours keys "A" and "C" green and the rest
                // dark; when answer is null, no colour is applied.
                val spanUtils = SpanUtils()
                item.option?.forEachIndexed { index, bean ->
                    spanUtils.append("${bean.key}. ${bean.value}")
                    item.answer?.run {
                        if (this.contains(bean.key)) {
                            spanUtils.setForegroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
                        } else {
                            spanUtils.setForegroundColor(SkinManager.get().getColor(R.color.color_333333))
                        }
                    }
                    // A newline is added after every option except the last, which avoids a
                    // trailing blank line.
                    if (item.option?.lastIndex != index) {
                        spanUtils.append("\n")
                    }
                }
                option?.text = spanUtils.create()
                option?.visible()
            } else {
                option?.gone()
            }
            //右错

            changeRightWrongBtn(helper, item)
            // changeRightWrongBtn above has already restored the toggle colours from
            // is_right_temp, so a recycled row shows this item's choice.
            helper.setGone(R.id.ll_a_a_p_select, true)
            helper.setGone(R.id.xll_a_a_p_e_score, false)

            //选择题点击右时展示的分数icon
            val moveIv = helper.getView<ImageView>(R.id.iv_temp)
            // Only full scores of 1, 1.5, 2 and 3 have a badge drawable; other scores set none
            // here and skip the animation on tap.
            when (checkNullOrEmptyReturn0(item.score).toDouble()) {
                1.0 -> {
                    moveIv?.background = SkinManager.get().getDrawable(R.drawable.ic_score_1)
                }
                1.5 -> {
                    moveIv?.background = SkinManager.get().getDrawable(R.drawable.ic_score_1_5)
                }
                2.0 -> {
                    moveIv?.background = SkinManager.get().getDrawable(R.drawable.ic_score_2)
                }
                3.0 -> {
                    moveIv?.background = SkinManager.get().getDrawable(R.drawable.ic_score_3)
                }
            }

            // Marking "right" stores "1" on the bean and recolours the toggle. For the four badge
            // scores, it plays a badge bounce and reports after one second; any other score
            // reports right away.
            helper.getView<View>(R.id.xll_a_a_p_right)?.clickWithTrigger {
                item.is_right_temp = "1"
                changeRightWrongBtn(helper, item)
                when (checkNullOrEmptyReturn0(item.score).toDouble()) {
                    1.0, 1.5, 2.0, 3.0 -> {
                        val rightBox = helper.getView<View>(R.id.xll_a_a_p_right)
                        val observer = rightBox.viewTreeObserver
                        // When the observer is alive, positioning waits for the next layout pass
                        // so measuredWidth is current; otherwise it is posted to the view's queue.
                        // Both paths run the same positioning, animation and report.
                        if (observer.isAlive) {
                            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    rightBox.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    uiThread {
                                        moveIv?.run {
                                            // The badge is centred horizontally over the right box
                                            // and shifted 14dp. For example, left 100px, box width
                                            // 200px, badge width 40px and 14dp = 42px at density 3
                                            // give x = 100 + 42 + 80 = 222.
                                            moveIv.x = (rightBox.left + SizeUtils.dp2px(14f) +
                                                    (rightBox.measuredWidth - moveIv.measuredWidth) / 2).toFloat()

                                            // The badge bounces through 20, 0, 18, 10, 18 and 16dp
                                            // of vertical offset over 500ms.
                                            ObjectAnimator.ofFloat(moveIv, "translationY",
                                                    SizeUtils.dp2px(20f).toFloat(), SizeUtils.dp2px(0f).toFloat(),
                                                    SizeUtils.dp2px(18f).toFloat(), SizeUtils.dp2px(10f).toFloat(),
                                                    SizeUtils.dp2px(18f).toFloat(), SizeUtils.dp2px(16f).toFloat()).setDuration(500).start()
                                            // One second later, on the main thread, the badge is
                                            // hidden and the host is told; layoutPosition is read
                                            // at that moment, not at the time of the click.
                                            Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe {
                                                        moveIv.gone()
                                                        rightWrongLis?.invoke(helper.layoutPosition)
                                                    }
                                        }

                                    }
                                }
                            })
                        } else {
                            // This is the same positioning, animation and delayed report as the
                            // layout-listener path above.
                            rightBox.post {
                                uiThread {
                                    moveIv?.run {
                                        moveIv.x = (rightBox.left + SizeUtils.dp2px(14f) +
                                                (rightBox.measuredWidth - moveIv.measuredWidth) / 2).toFloat()
                                        ObjectAnimator.ofFloat(moveIv, "translationY",
                                                SizeUtils.dp2px(20f).toFloat(), SizeUtils.dp2px(0f).toFloat(),
                                                SizeUtils.dp2px(18f).toFloat(), SizeUtils.dp2px(10f).toFloat(),
                                                SizeUtils.dp2px(18f).toFloat(), SizeUtils.dp2px(16f).toFloat()).setDuration(500).start()
                                        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe {
                                                    moveIv.gone()
                                                    rightWrongLis?.invoke(helper.layoutPosition)
                                                }
                                    }
                                }
                            }
                        }
                        // The badge becomes visible immediately, and its x is set when the layout
                        // or post callback runs.
                        moveIv?.visible()
                    }
                    else -> {
                        rightWrongLis?.invoke(helper.layoutPosition)
                    }
                }

            }
            // Marking "wrong" stores "0", recolours the toggle and reports at once, without any
            // animation.
            helper.getView<View>(R.id.xll_a_a_p_wrong)?.clickWithTrigger {
                item.is_right_temp = "0"
                changeRightWrongBtn(helper, item)
                rightWrongLis?.invoke(helper.layoutPosition)
            }

        }

        //猜你想明
        helper.getView<View>(R.id.xll_a_a_p_more)?.clickWithTrigger {
            // The click does nothing when question_id is null.
            item.question_id?.run {
                guessRightLis?.invoke(this)
            }
        }

        // The watermark is stretched to the top area's measured height, which exists only after
        // layout; hence the layout listener, or a post when the observer is no longer alive.
        val rl_a_a_p_top = helper.getView<RelativeLayout>(R.id.rl_a_a_p_top)
        val observer = rl_a_a_p_top?.viewTreeObserver
        if (observer?.isAlive == true) {
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself so it runs once per bind and does not pile up on
                    // a recycled row.
                    rl_a_a_p_top.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        iv_temp?.layoutParams?.height = rl_a_a_p_top.measuredHeight
                        iv_temp?.visible()
                    }
                }
            })
        } else {
            rl_a_a_p_top?.post({
                uiThread {
                    iv_temp?.layoutParams?.height = rl_a_a_p_top.measuredHeight
                    iv_temp?.visible()
                }

            })
        }

    }

    /**
     * Binds one comment row: author header, text, optional image, the like toggle, the content
     * menu and the collapsible long text.
     */
    private fun  convertLeaveMessage(helper: BaseViewHolder, item: CommentListItemBean){
        //用户信息
        helper.getView<CustomUserInfoView>(R.id.custom_point_question_user_info).setHeaderLayout(
                true, item.nickname, item.avatar, item.hospital,
                item.colleges_name, item.is_official, item.is_examine, item.identity_type, item.publish_time,
                "1", null, R.color.color_2D549A, {
            // Tapping the header reports the whole comment bean so the host can open that user's
            // page.
            toUserHomeLis?.invoke(item)
        })
        //评论内容
        helper.setText(R.id.tv_error_content, item.content)
        // The text view and the image view are each hidden when their value is null or empty.
        helper.setGone(R.id.tv_error_content, !item.content.isNullOrEmpty())
        helper.setGone(R.id.iv_error_img, !item.img_url.isNullOrEmpty())
        if (checkNotEmpty(item.img_url)) {
            // applyNightMode is applied to the image view before the comment image is loaded into
            // it.
            applyNightMode(helper.getView<View>(R.id.iv_error_img))
            GlideApp.with(mContext)
                    .load(item.img_url ?: "")
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView<ImageView>(R.id.iv_error_img))
        }
        //赞的文字显示
        setDiggCount(helper, item)
        //评论的footController
        setCommentContentStyle(helper, item)

        //点击点赞
        helper.getView<View>(R.id.ll_a_p_c_digg)?.clickWithTrigger {
            // The like flag flips; any value other than "1", null included, becomes "1".
            item.is_digg = if ("1" == item.is_digg) {
                "0"
            } else {
                "1"
            }
            // A count of "5" becomes 6 on liking and 4 on unliking, and an unlike at 0 stays at 0;
            // an empty count reads as "0".
            var diggNum = item.digg_count.emptyWithDefault("0").toInt()
            if ("1" == item.is_digg) {
                // The count text explodes and is then animated back to full scale and full
                // opacity.
                explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                //点赞时的动画
                helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                diggNum += 1
            } else {
                if (diggNum > 0) {
                    diggNum -= 1
                }
            }
            // The new count is written back to the bean before the label is redrawn, and only then
            // is comment_id reported.
            item.digg_count = diggNum.toString()
            setDiggCount(helper, item)
            diggLis?.invoke(item.comment_id)
        }
        //点击评论的图片
        helper.getView<View>(R.id.iv_error_img)?.clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mContext, helper.getView(R.id.iv_error_img), item.img_url
                    ?: "", true)
        }
        //我的评论相关的控制
        helper.getView<View>(R.id.tv_error_content)?.clickWithTrigger {
            // Tapping the text passes a snapshot with nulls replaced by "", plus the bean itself;
            // user_id fills both user_id and o_user_id.
            showMenuLis?.invoke(
                    TempCommentData(question_id = item.question_id ?: "", comment_id = item.comment_id
                            ?: "",
                            user_id = item.user_id ?: "",
                            content = item.content ?: "", img_url = item.img_url ?: "",
                            o_user_id = item.user_id ?: "", o_user_name = item.nickname ?: "",
                            source_id = item.sheet_id ?: "", digg_count = item.digg_count,
                            collect_count = item.coll_num, publish_time = item.ctime), item
            )
        }

        //点击图片放大
        helper.getView<View>(R.id.rl_comment_img)?.clickWithTrigger {
            // Taps on the image container are forwarded to the image's own preview click.
            helper.getView<View>(R.id.iv_error_img).performClick()
        }

        helper.getView<TextView>(R.id.tv_content_look_all)?.clickWithTrigger {
            //点击查看评论的全部内容
            item.isShowAllCommentContent = !item.isShowAllCommentContent
            // The flag is flipped on the bean, so the expanded or collapsed state survives
            // recycling and is reapplied here.
            setCommentContentStyle(helper, item)
        }

    }

    /**
     * 设置评论内容的样式
     */
    fun setCommentContentStyle(holder: BaseViewHolder?, item: CommentListItemBean) {
        // Errors while measuring or styling are swallowed, leaving the row as it was.
        holder?.run {
            try {
                val errorContentTv = holder.getView<TextView>(R.id.tv_error_content)
                // Before the first layout, lineCount is 0, so the line count is estimated from the
                // width of one CJK glyph.
                if (errorContentTv.lineCount == 0) {
                    //lineCount == 0时，表示尚未计算，所以需要手动进行计算
                    val text = "测"
                    //利用TextView的measureText
                    val textWidth = errorContentTv.paint.measureText(text)
                    //计算出一行能展示的数量
                    val column = Math.floor(((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(44f + 9f + 2.5f)) / textWidth).toDouble()).toDouble()
                    //行数 = ceil(字符串长度/column)
                    val lineCount = Math.ceil(((item.content?.length
                            ?: 0) / column)).toDouble()
                    // For example, on a 1080px-wide screen, 55.5dp is about 166px at density 3,
                    // leaving 914px; with a 42px glyph that gives floor(21.8) = 21 characters per
                    // line, and 120 characters give ceil(120 / 21) = 6 lines. Explicit line breaks
                    // are not counted.
                    changeContentCount(holder, errorContentTv, item, lineCount.toInt())
                } else {
                    //lineCount != 0时，表示已经计算完成，可以直接使用
                    changeContentCount(holder, errorContentTv, item, errorContentTv.lineCount)
                }
            }catch (e: Exception){}
        }
    }

    /**
     * Comments longer than 5 lines get the expand/collapse toggle, and shorter ones show in full
     * with the toggle hidden.
     */
    private fun changeContentCount(holder: BaseViewHolder?, textView: TextView, item: CommentListItemBean, lineCount: Int) {
        // Bounds are set because setCompoundDrawables draws with the drawable's own bounds, and
        // without them the icons would not appear.
        val topIcon = mContext.getDrawable(R.drawable.gray_down_icon)
        val backIcon = mContext.getDrawable(R.drawable.gray_up_icon)
        topIcon?.setBounds(0, 0, topIcon.minimumWidth, topIcon.minimumHeight);
        backIcon?.setBounds(0, 0, backIcon.minimumWidth, backIcon.minimumHeight);
        when {
            // In this branch the toggle is always visible; its label and icon follow
            // isShowAllCommentContent.
            5 < lineCount -> {
                if (item.isShowAllCommentContent) {
                    //需要展示全部的评论
                    holder?.setText(R.id.tv_content_look_all, "收起")
                    holder?.getView<TextView>(R.id.tv_content_look_all)?.setCompoundDrawables(null, null, backIcon, null)
                    // When expanded, the line limit and ellipsis are removed so the whole text
                    // shows.
                    textView.maxLines = Int.MAX_VALUE
                    textView.ellipsize = null
                    holder?.setGone(R.id.tv_content_look_all, true)
                } else {
                    holder?.setGone(R.id.tv_content_look_all, true)
                    textView.maxLines = 5
                    //点击查看全部
                    holder?.getView<TextView>(R.id.tv_content_look_all)?.setCompoundDrawables(null, null, topIcon, null)
                    holder?.setText(R.id.tv_content_look_all, "查看全部")
                }
            }
            else -> {
                // With 5 lines or fewer, the limit is lifted so a recycled row that was collapsed
                // does not stay cut off.
                holder?.setGone(R.id.tv_content_look_all, false)
                textView.maxLines = Int.MAX_VALUE
                textView.ellipsize = null
            }
        }
    }

    /**
     * Draws one of three toggle states from is_right_temp: "1" fills the right box green, "0"
     * fills the wrong box red, and any other value leaves both boxes grey with coloured icons and
     * text. It runs on every bind and on each tap.
     */
    fun changeRightWrongBtn(helper: BaseViewHolder?, item: AssessPointsQuestionBean) {
        //右错
        val rightBox = helper?.getView<XUILinearLayout>(R.id.xll_a_a_p_right)
        val wrongBox = helper?.getView<XUILinearLayout>(R.id.xll_a_a_p_wrong)
        val iv_right = helper?.getView<ImageView>(R.id.iv_a_a_p_right)
        val iv_wrong = helper?.getView<ImageView>(R.id.iv_a_a_p_wrong)
        val tv_right = helper?.getView<TextView>(R.id.tv_a_a_p_right)
        val tv_wrong = helper?.getView<TextView>(R.id.tv_a_a_p_wrong)
        if (item.is_right_temp == "1") {
            rightBox?.setBackgroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
            wrongBox?.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
            iv_right?.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.white_ffffff))
            iv_wrong?.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_999999))
            tv_right?.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
            tv_wrong?.setTextColor(SkinManager.get().getColor(R.color.color_999999))
        } else if (item.is_right_temp == "0") {
            rightBox?.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
            wrongBox?.setBackgroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
            iv_right?.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_999999))
            iv_wrong?.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.white_ffffff))
            tv_right?.setTextColor(SkinManager.get().getColor(R.color.color_999999))
            tv_wrong?.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        } else {
            // Neutral state: no choice has been made yet.
            rightBox?.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
            wrongBox?.setBackgroundColor(SkinManager.get().getColor(R.color.color_f5f5f5))
            iv_right?.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_53bc8c))
            iv_wrong?.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_e85f5a))
            tv_right?.setTextColor(SkinManager.get().getColor(R.color.color_53bc8c))
            tv_wrong?.setTextColor(SkinManager.get().getColor(R.color.color_e85f5a))
        }
    }
    /**
     * 设置点赞的个数和选中状态
     */
    fun setDiggCount(holder: BaseViewHolder?, item: CommentListItemBean) {
        // Sets the like label with the count passed through checkLessThan0Return0, and picks the
        // filled or empty icon from is_digg.
        holder?.run {
            // The prefix differs for liked and not-liked states, and the count is appended inside
            // the parentheses.
            holder.setText(R.id.tv_adapter_digg_count, (if ("1" == item.is_digg) {
                "已沾好运("
            } else {
                "沾好运("
            })
                    + "${checkLessThan0Return0(item.digg_count)})")
            val ivIcon = holder.getView<ImageView>(R.id.iv_adapter_digg)
            if ("1" == item.is_digg) {
                ivIcon.setImageDrawable(SkinManager.get().getDrawable(R.drawable.default_dianzan_yes))
            } else {
                ivIcon.setImageDrawable(SkinManager.get().getDrawable(R.drawable.default_dianzan_no))
            }
        }
    }

}
