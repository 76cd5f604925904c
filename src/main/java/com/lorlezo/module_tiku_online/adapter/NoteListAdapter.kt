/*
 * Binds each note in a note list: highlighted note text, a comment photo, a horizontal strip of
 * note photos, a comment text, and a panel that expands to show the question the note belongs to.
 * NoteListAdapter renders these rows and reports user actions (fetch question, open detail, edit,
 * delete) to a QuestionDetailListener owned by the screen. The question panel is driven by two
 * flags on each NoteListBean: showQuestionInfo (expanded or not) and questionUnExist, plus its
 * loaded questionInfo. setKeyWord and setCommonTitle store state that later binds read, so they
 * must be called before the rows they affect are bound.
 */
package com.lorlezo.module_tiku_online.adapter

import android.app.Activity
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.core.view.marginEnd
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.CutQOptionAdapter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.ExpandableTextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.makeramen.roundedimageview.RoundedImageView
import kotlin.ranges.coerceAtMost

/**
 * showLookQuestionBtn decides whether the "look at question" layout can appear at all; when true
 * it still hides for notes without a question_id.
 */
class NoteListAdapter(var showLookQuestionBtn: Boolean) : BaseQuickAdapter<NoteListBean, BaseViewHolder>(R.layout.adapter_note_list,null) {
    /**
     * Case (shared) title used for multi-part questions; set through setCommonTitle and read only
     * when a question has a non-zero title_id.
     */
    private var commomTitleBean: CaseTitlesBean? = null
    public var mListener : QuestionDetailListener ?= null
    private var TAG = "NoteListAdapter"
    /**
     * When "course", the look button requests a video/question detail on every click instead of
     * expanding inline, and the arrow icon is hidden. A non-null item.tab_key overrides this value
     * wherever both are used.
     */
    var tabKey : String = ""
    var tabType : String = ""
    /**
     * Search terms highlighted in note content; rebuilt whole on each setKeyWord call.
     */
    private val searchContent = mutableListOf<String>()
    fun setQuestionDetailListener(mListener: QuestionDetailListener) {
        this.mListener = mListener
    }

    /**
     * Only stores the terms; rows already bound keep their old highlighting until they are bound
     * again.
     */
    fun setKeyWord(keyWord:String){
        searchContent.clear()
        // Splitting on single spaces yields empty pieces for repeated spaces, which the check
        // below drops; e.g. "  a  b " trims to "a  b", splits to ["a","","b"] and stores [a, b].
        val s = keyWord.trim().split(" ")
        s.forEach {
            if (it.isNotEmpty()){
                searchContent.add(it)
            }
        }
    }

    /**
     * Called for every bind, including recycled holders, so each branch below must set every view
     * it touches both ways (shown and hidden), and click listeners are reattached each time.
     */
    override fun convert(holder: BaseViewHolder, bean: NoteListBean) {
        var content = bean.content?.replace("\n", "<br/>")
        // Builds one alternation of "<br/>" and the escaped search terms. Because "<br/>" is the
        // first alternative it wins at any position where a break tag starts, and is written back
        // unchanged, so a term such as "br" never wraps part of the tag. With terms [a, b] the
        // text "a<br/>b" becomes "<font…>a</font><br/><font…>b</font>"; with no terms only break
        // tags match and the text is unchanged.
        content = content?.replace(Regex((listOf("<br/>") + searchContent).joinToString("|") { Regex.escape(it) })) {
            if (it.value == "<br/>") it.value else "<font color='#f16e69'>${it.value}</font>"
        }
        holder.setText(R.id.tv_note_content, Html.fromHtml(content ?: ""))
                .setGone(R.id.tv_note_content, bean.content.isNullOrEmpty())
                .setText(R.id.tv_time, bean.cdate)
        // The comment photo shows when either a local path or a URL exists; comment_img wins when
        // both are present, matching the preview choice in addListener.
        if (bean.comment_img.isNullOrEmpty() && bean.comment_img_url.isNullOrEmpty()) {
            holder.setGone(R.id.iv_comment_photo, true)
        } else {
            holder.setVisible(R.id.iv_comment_photo, true)
            if (bean.comment_img.isNullOrEmpty()){
                GlideApp.with(context).load(bean.comment_img_url)
                        .apply(GlideHelp.defaultOptions())
                        .into(holder.getView<ImageView>(R.id.iv_comment_photo))
            }else{
                GlideApp.with(context).load(bean.comment_img)
                        .apply(GlideHelp.defaultOptions())
                        .into(holder.getView<ImageView>(R.id.iv_comment_photo))
            }
        }

        if(checkEmpty(bean.note_img_url)){
            holder.setGone(R.id.rv_note_photo, true)
        }else{
            holder.setVisible(R.id.rv_note_photo,true)
            val view = holder.getView<RecyclerView>(R.id.rv_note_photo)
            // The note photo URLs come as one comma-separated string; the same list backs the
            // strip and the preview's image list.
            val list = bean.note_img_url!!.split(",").toMutableList()
            val size = SizeUtils.dp2px(107f)
            // Integer sizes for rows with more than three and exactly three photos. On a 1080 px
            // screen at density 3, 2*(1080-90)/7 = 282 and 2*(1080-195)/6 = 295, each then reduced
            // by the item's end margin and capped at 107dp = 321 px.
            val imgSize = 2*(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f))/7
            val imgSize1 = 2*(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f))/6
            val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_view, null) {
                override fun convert(holder: BaseViewHolder, bean:String) {
                    // With one or two photos neither branch runs, so the item keeps the size from
                    // item_image_view.
                    when {
                        list.size>3->{
                            val layoutParams = holder.itemView.layoutParams
                            layoutParams.width = (imgSize-holder.itemView.marginEnd).coerceAtMost(size)
                            layoutParams.height = (imgSize-holder.itemView.marginEnd).coerceAtMost(size)
                            holder.itemView.layoutParams = layoutParams
                        }
                        list.size==3->{
                            val layoutParams = holder.itemView.layoutParams
                            layoutParams.width = (imgSize1-holder.itemView.marginEnd).coerceAtMost(size)
                            layoutParams.height = (imgSize1-holder.itemView.marginEnd).coerceAtMost(size)
                            holder.itemView.layoutParams = layoutParams
                        }
                    }
                    GlideApp.with(holder.itemView).load(bean).apply(GlideHelp.defaultOptions()).into(holder.itemView as RoundedImageView)
                }
            }
            // A new inner adapter and layout manager are attached on every bind, so a recycled row
            // never shows the previous note's photos.
            view.linearHor().adapter(adapter)
            adapter.setNewInstance(list)
            adapter.setOnItemClickListener { _, itemView, position ->
                ConvertImgUtils.showPreviewImg(view.context,itemView,adapter.data,position)
            }
        }
        // A fresh SparseBooleanArray is passed each time, together with the row's layoutPosition.
        holder.getView<ExpandableTextView>(R.id.tv_comment_content).setText(bean.comment_content, SparseBooleanArray(), holder.layoutPosition)
        holder.setGone(R.id.ll_no_question_layout, true)
        // With the button enabled it hides only for notes without a question_id; otherwise
        // setVisible receives false, so the layout is not shown.
        if (showLookQuestionBtn) {
            holder.setGone(R.id.look_question_layout, bean.question_id.isNullOrEmpty())
        } else {
            holder.setVisible(R.id.look_question_layout, showLookQuestionBtn)
        }

        // The order matters: setLookQuestionBtn sets the panel's visibility and button text, then
        // showQuestionInfo fills its content, then listeners are attached.
        setLookQuestionBtn(bean,holder.getView<TextView>(R.id.tv_find_question),holder.getView<ImageView>(R.id.iv_arrow),holder)
        showQuestionInfo(holder, bean)
        addListener(holder, bean)
    }

    /**
     * Sets the button text and the arrow direction from the note's expanded state, then shows or
     * hides the question panel. It is called again from the click handler after the state flips,
     * so both directions are animated.
     */
    fun setLookQuestionBtn(noteBean: NoteListBean, textView: TextView, imageView: ImageView,holder: BaseViewHolder) {
        var text = "查看原题"
        if ("course" == tabKey) {
            imageView.visibility = View.GONE
            text = "查看视频 >"
        } else {
            imageView.visibility = View.VISIBLE
        }

        // Expanded only when the flag is set and the question has already been loaded; a set flag
        // with no questionInfo renders as collapsed.
        if (noteBean.showQuestionInfo && noteBean.questionInfo != null) {
            //向上转
            val rotateAnimation = RotateAnimation(0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.duration = 50
            // fillAfter keeps the arrow at its end angle after the 50 ms rotation; without it the
            // arrow would snap back to its layout angle.
            rotateAnimation.fillAfter = true
            imageView.startAnimation(rotateAnimation)
            textView.text = "收起"
            setVisibleQuestionLayout(holder, true, "20" == noteBean.questionInfo?.type)
        } else {
            //向下转
            val rotateAnimation = RotateAnimation(180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f)
            rotateAnimation.duration = 50
            rotateAnimation.fillAfter = true
            imageView.startAnimation(rotateAnimation)
            textView.text = text
            setVisibleQuestionLayout(holder, false, "20" == noteBean.questionInfo?.type)
        }
    }


    /**
     * Fills the panel only while expanded; when collapsed the views are left as they are, and
     * setVisibleQuestionLayout has already hidden lt_item. Type "20" uses the fill-in-the-blank
     * layout, every other type goes through setQuestionInfo.
     */
    fun showQuestionInfo(holder: BaseViewHolder, item: NoteListBean) {
        if (item.showQuestionInfo) {
            if (item.questionInfo != null) {
                item.questionInfo?.run {
                    when {
                        "20" == this.type -> {
                            setTestQuestionInfo(this, holder)
                        }
                        else -> {
                            setQuestionInfo(this, holder, item.tab_key ?: tabKey)
                        }
                    }
                }
            } else {
                // Expanded with nothing loaded: option list, title and question image are hidden
                // so stale content from a recycled row cannot show.
                holder.setGone(R.id.rv_option, true)
                holder.setGone(R.id.tv_note_question_title, true)
                holder.setGone(R.id.iv_note_question_img, true)

            }
        }
    }

    /**
     * Each handler reads holder.adapterPosition at click time, not at bind time, so the position
     * reported to the listener follows later inserts and removals.
     */
    private fun addListener(holder: BaseViewHolder, item: NoteListBean) {
        holder.getView<LinearLayout>(R.id.look_question_btn).clickWithTrigger {
            // A note with no question_id is marked as missing and shows the "question does not
            // exist" banner instead of making any request.
            if(checkEmpty(item.question_id)){
                item.questionUnExist = true
                showNotExistQuestionAni(holder.adapterPosition)
                return@clickWithTrigger
            }
            // On the course tab the detail is always requested again; an empty item.type is sent
            // as "0".
            if ("course" == tabKey) {
                var type: String = item.type
                if (type.isEmpty()) {
                    type = "0"
                }
                mListener?.getQuestionDetail(type, item.question_id ?: "",
                        holder.adapterPosition, item.tab_key ?: tabKey, item)
            } else {
                // Outside the course tab: a question already marked missing only replays the
                // banner; an unloaded question is requested through the listener with a type
                // derived from the tab key; a loaded one toggles inline expansion without any
                // request.
                when {
                    item.questionUnExist -> {
                        showNotExistQuestionAni(holder.adapterPosition)
                    }
                    item.questionInfo == null -> {
                        mListener?.getQuestionDetail(TiKuOnLineHelper.changeTabKeyToType(item.tab_key
                                ?: tabKey),
                                item.question_id ?: "", holder.adapterPosition, item.tab_key
                                ?: tabKey, item)
                    }
                    else -> {
                        // Flipping the flag and re-running the two bind helpers updates only this
                        // row, without notifying the adapter.
                        item.showQuestionInfo = !item.showQuestionInfo
                        setLookQuestionBtn(item,holder.getView<TextView>(R.id.tv_find_question),holder.getView<ImageView>(R.id.iv_arrow),holder)
                        showQuestionInfo(holder, item)
                    }
                }
            }
        }
        holder.getView<TextView>(R.id.tv_edit).clickWithTrigger {
            mListener?.onEditClick(holder.adapterPosition,item)
        }
        holder.getView<TextView>(R.id.tv_delete).clickWithTrigger {
            mListener?.onDeleteClick(item)
        }
        holder.getView<TextView>(R.id.wb_content).clickWithTrigger {
            mListener?.goToQuestionDetail(holder.adapterPosition, item.tab_key ?: "")
        }
        holder.getView<TextView>(R.id.tv_note_question_title).clickWithTrigger {
            mListener?.goToQuestionDetail(holder.adapterPosition, item.tab_key ?: tabKey)
        }
        holder.getView<LinearLayout>(R.id.lt_item).clickWithTrigger {
            mListener?.goToQuestionDetail(holder.adapterPosition, item.tab_key ?: tabKey)
        }
        holder.getView<ImageView>(R.id.iv_comment_photo).clickWithTrigger{
            // The adapter's context must be an Activity here; the cast throws otherwise.
            val activity = context as Activity
            ImageShowUtils.showDotImgView(activity, ConvertImgUtils.toImgList(holder.getView<View>(R.id.iv_comment_photo), (if (item.comment_img.isNullOrEmpty()) item.comment_img_url else item.comment_img) ?: ""), 0)
        }
    }

    /**
     * Renders a loaded question of any non-"20" type into the expanded panel; tabKey is the
     * already resolved key passed on to detail clicks.
     */
    private fun setQuestionInfo(questionBean: OnlineQuestionBean, holder: BaseViewHolder,tabKey:String) {
        holder.setGone(R.id.tv_note_question_title, false)
        // A non-empty title_id other than "0" marks a sub-question of a case; its shared title
        // only shows if setCommonTitle was called, while the "第N问" label always shows.
        if (checkNotEmpty(questionBean.title_id) && questionBean.title_id != "0") {
            commomTitleBean?.let {
                setCommomTitle(holder, it, questionBean)
            }
            holder.getView<TextView>(R.id.tv_note_common_title_num).run {
                this.text = "第${questionBean.title_num}问"
                this.visible()
            }
        }else{
            holder.getView<View>(R.id.ll_case_title).gone()
        }
        // Types "1", "2", "3" and "8" get an option list whose taps open the detail; types "4" and
        // "20" use the blank-filling title; any other type shows only the numbered plain title.
        if (questionBean.type == "1" || questionBean.type == "2" || questionBean.type == "3" ||questionBean.type=="8") {
            holder.setGone(R.id.rv_option, false)
            holder.getView<RecyclerView>(R.id.rv_option).linear().adapter(CutQOptionAdapter().apply {
                answer = questionBean.answer
                setLatexList(questionBean.latex_data)
                setList(questionBean.option)
                setOnItemClickListener { _, _, _ ->
                    mListener?.goToQuestionDetail(holder.adapterPosition,tabKey)
                }
            })
            // "&&" in a title is turned into a line break; e.g. s_num 3 and title "A&&B" give
            // "3.A" and "B" on two lines.
            val text = "${questionBean.s_num}.${if(questionBean.title.contains("&&")) questionBean.title.replace("&&","\n") else questionBean.title}"
            val tv_note_question_title = holder.getView<TextView>(R.id.tv_note_question_title)
            // The title needs the laid-out width to render latex, so it is set after layout
            val viewTreeObserver = tv_note_question_title.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener on its first call makes the latex title render
                        // once per bind rather than on every later layout pass.
                        tv_note_question_title.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            tv_note_question_title.setText(LatexUtil.formatText(tv_note_question_title.context, text, SpannableStringBuilder(text), questionBean.latex_data, tv_note_question_title.width))
                            tv_note_question_title.movementMethod = RTEditorMovementMethod.getInstance()
                        }
                    }
                })
            } else {
                tv_note_question_title.post {
                    uiThread {
                        tv_note_question_title.setText(LatexUtil.formatText(tv_note_question_title.context, text, SpannableStringBuilder(text), questionBean.latex_data, tv_note_question_title.width))
                        tv_note_question_title.movementMethod = RTEditorMovementMethod.getInstance()
                    }
                }
            }
        }  else if (questionBean.type == "4" ||questionBean.type=="20") {
            setTestQuestionInfo(questionBean, holder)
        } else {
            holder.setGone(R.id.rv_option, true)
            val str: String = if (questionBean.title.contains("&&")){
                questionBean.title.replace("&&","\n")
            }else{
                questionBean.title
            }
            holder.getView<TextView>(R.id.tv_note_question_title).text = "${questionBean.s_num}.${str}"
        }
    }

    /**
     * Shows the case title block with latex text and its images, and makes the title open the
     * question detail. The text is read from commomTitleBean while latex data and images come from
     * caseTitlesBean.
     */
    fun setCommomTitle(holder: BaseViewHolder, caseTitlesBean: CaseTitlesBean, questionBean: OnlineQuestionBean) {
        val text = commomTitleBean?.common_title ?:""
        holder.getView<View>(R.id.ll_case_title).visible()
        val tv_case_title = holder.getView<TextView>(R.id.tv_case_title)
        // The title needs the laid-out width to render latex, so it is set after layout
        val viewTreeObserver = tv_case_title.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    tv_case_title.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        tv_case_title.setText(LatexUtil.formatText(tv_case_title.context, text, SpannableStringBuilder(text), caseTitlesBean.latex_data, tv_case_title.width))
                        tv_case_title.movementMethod = RTEditorMovementMethod.getInstance()
                    }
                }
            })
        } else {
            tv_case_title.post {
                uiThread {
                    tv_case_title.setText(LatexUtil.formatText(tv_case_title.context, text, SpannableStringBuilder(text), caseTitlesBean.latex_data, tv_case_title.width))
                    tv_case_title.movementMethod = RTEditorMovementMethod.getInstance()
                }
            }
        }

        val llCaseTitleImgs = holder.getView<LinearLayout>(R.id.ll_case_title_imgs)
        // Old image views are removed first because a recycled row still holds the images of the
        // note it showed before; without this they would pile up.
        clearLayout(llCaseTitleImgs)
        val imgUrls = caseTitlesBean.common_img_url
        if (!imgUrls.isNullOrEmpty()) {
            llCaseTitleImgs.visibility = View.VISIBLE
            for (s in imgUrls) {
                val img = ImageView(context)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = SizeUtils.dp2px(5f)
                img.layoutParams = layoutParams
                img.scaleType = ImageView.ScaleType.FIT_XY
                // With a null context the image view is still added, but nothing is loaded into it
                // and it has no click handler.
                context?.let {
                    GlideApp.with(it).load(s).into(img)
                    img.clickWithTrigger {
                        ConvertImgUtils.showPreviewImg(context, it, s)
                    }
                }
                llCaseTitleImgs.addView(img)
            }
        } else {
            llCaseTitleImgs.visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tv_case_title).clickWithTrigger {
            mListener?.goToQuestionDetail(holder.adapterPosition,questionBean.tab_key)
        }
    }

    /**
     * Removes children one by one from index 0 until the layout is empty.
     */
    fun clearLayout(layout: ViewGroup) {
        while (layout.childCount > 0) {
            layout.removeViewAt(0)
        }
    }

    /**
     * Builds a fill-in-the-blank title: the text is split on "%s" and each gap except after the
     * last piece gets the matching answer from blanks_answer (split on "||") in <u> tags. For
     * s_num 5, title "A%sB%sC" and answers "x||y" the HTML is "5.A<u>x</u>B<u>y</u>C"; a missing
     * answer leaves an empty <u></u>.
     */
    private fun setTestQuestionInfo(questionBean: OnlineQuestionBean, holder: BaseViewHolder) {
        holder.setGone(R.id.rv_option, true)
        val title = questionBean.title.replace("&&", "<br/>")
        var strArrFromQTitle = title.split(Regex("%s")).toTypedArray()
        val sb = StringBuffer()
        // A null or empty blanks_answer gives an empty array, so every gap is an empty underline.
        var split = if (questionBean.blanks_answer.isNullOrEmpty())  emptyArray() else questionBean.blanks_answer!!.split(Regex("\\|\\|")).toTypedArray()
        for (i in strArrFromQTitle.indices) {
            val temp1 = StringBuffer()
            if (i < strArrFromQTitle.size - 1) {
                temp1.append("<u>")
                        .append(if (split.size > i) split[i] else "").append("</u>")
            }
            if (i == 0) {
                sb.append(questionBean.s_num).append(".")
            }
            sb.append(strArrFromQTitle[i])
                    .append(temp1.toString())
        }

        holder.getView<TextView>(R.id.tv_note_question_title)
                .setText(Html.fromHtml(sb.toString()))
    }

    /**
     * Collapsed hides lt_item; expanded shows it. wb_layout is gone in every case, and the type
     * flag leads to the same result in both of its branches.
     */
    private fun setVisibleQuestionLayout(holder: BaseViewHolder, isVisible: Boolean, type: Boolean) {
        if (isVisible) {
            if (type) {
                holder.setGone(R.id.lt_item, false)
                        .setGone(R.id.wb_layout, true)
            } else {
                holder.setGone(R.id.lt_item, false)
                        .setGone(R.id.wb_layout, true)
            }
        } else {
            holder.setGone(R.id.lt_item, true)
                    .setGone(R.id.wb_layout, true)
        }
    }

    /**
     * Stores the case title for later binds; rows already on screen do not pick it up until they
     * are bound again.
     */
    fun setCommonTitle(title: CaseTitlesBean) {
        commomTitleBean = title
    }

    /**
     * 显示题目不存在的动画。
     */
    fun showNotExistQuestionAni(position: Int) {
        // Only rows currently attached to the RecyclerView can show the banner; for an off-screen
        // position the call does nothing.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        if (viewHolder == null || viewHolder !is BaseViewHolder) {
            return
        }
        val layout = viewHolder.itemView.findViewById<LinearLayout>(R.id.ll_no_question_layout) ?: return
        layout.alpha = 1.0f
        // Animating alpha from 1 to 1 changes nothing on screen and serves as a 5000 ms timer: the
        // banner is shown at start and hidden at end or on cancel. convert also hides it, so
        // rebinding the row removes it early.
        ViewCompat.animate(layout).setDuration(5000).alpha(1f)
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View?) {
                    view?.alpha = 1.0f
                    view?.visible()
                }

                override fun onAnimationEnd(view: View?) {
                    view?.alpha = 0.0f
                    view?.gone()
                }

                override fun onAnimationCancel(view: View?) {
                    view?.alpha = 0.0f
                    view?.gone()
                }
            }).start()
    }

    /**
     * Callbacks to the screen that owns the list: getQuestionDetail asks it to load the question
     * for a row, goToQuestionDetail opens the full question, and the edit and delete calls pass
     * the tapped note.
     */
    interface QuestionDetailListener {
        fun getQuestionDetail(type: String, questionId: String, position: Int, tabKey:String, item:NoteListBean)
        fun goToQuestionDetail(position: Int, tabKey: String)
        fun onEditClick(position:Int,item:NoteListBean)
        fun onDeleteClick(item:NoteListBean)
        fun setBottonVisibility(visible: Boolean)
    }
}
