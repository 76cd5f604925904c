/*
 * Shows the explanation panel for one English question: a word list, example sentences, an
 * analysis text and the user's notes. Each section has its own block, which is hidden when its
 * data is empty. The host calls init once with the question, a fragment and callbacks. init wires
 * three list adapters and the note buttons, then fills the sections through initLayoutData, which
 * also loads notes through getNoteList. Network requests and the background span building all go
 * into one CompositeDisposable, which is disposed when the fragment's lifecycle reaches
 * ON_DESTROY, and note changes are announced on EventBus as string events.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.widget.ExplainImageSpan
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.AdapterEQNoteList
import com.lorlezo.module_tiku_online.adapter.english.EnglishExplainSentenceAdapter
import com.lorlezo.module_tiku_online.adapter.english.EnglishExplainWordAdapter
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

@Suppress(
    "UNCHECKED_CAST", "LocalVariableName",
    "PrivatePropertyName", "MemberVisibilityCanBePrivate"
)
/**
 * Observes the lifecycle of the fragment passed to init, so onDestroy runs when that fragment is
 * destroyed.
 */
class EnglishExplainLayout : RelativeLayout, LifecycleObserver {
    /**
     * Index supplied by the host through init; it is stored and passed on to
     * getSpanBuilderRestore.
     */
    var position = 0
    var bean: EnQuestionBean? = null
    /**
     * Becomes true only at the end of init; onNightModeChanged checks it because bean and the
     * adapters exist only after init has run.
     */
    var isInit = false
    private var rxFragment: RxFragment? = null
    /**
     * Holds every request and background job started here; it is disposed in onDestroy, and
     * anything added after that is disposed at once instead of running.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Views are looked up lazily on first access. That access must come after initView has added
     * the inflated layout, since findViewById searches this view's children.
     */
    val xll_e_e_word: XUILinearLayout? by lazy { findViewById<XUILinearLayout>(R.id.xll_e_e_word) }
    val rv_e_e_word: RecyclerView? by lazy {
        // Focus and nested scrolling are turned off so the list neither takes focus nor scrolls on
        // its own when it sits inside a scrolling parent.
        findViewById<RecyclerView>(R.id.rv_e_e_word).apply {
            this.isFocusable = false
            this.isNestedScrollingEnabled = false
        }
    }
    val xll_e_e_sentence: XUILinearLayout? by lazy { findViewById<XUILinearLayout>(R.id.xll_e_e_sentence) }
    val rv_e_e_note: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.rv_e_e_note).apply {
            this.isFocusable = false
            this.isNestedScrollingEnabled = false
        }
    }

    val xll_e_e_analysis: XUILinearLayout? by lazy { findViewById<XUILinearLayout>(R.id.xll_e_e_analysis) }
    val tv_e_e_analysis_name: TextView? by lazy { findViewById<TextView>(R.id.tv_e_e_analysis_name) }
    val tv_e_e_analysis: SelectTextView? by lazy { findViewById<SelectTextView>(R.id.tv_e_e_analysis) }
    val tv_all_note: TextView? by lazy { findViewById<TextView>(R.id.tv_e_e_note_all) }
    val tv_e_e_note_line: TextView? by lazy { findViewById<TextView>(R.id.tv_e_e_note_line) }
    val ll_e_e_add_note: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.ll_e_e_add_note) }
    val tv_e_e_add_note_ic: TextView? by lazy { findViewById<TextView>(R.id.tv_e_e_add_note_ic) }
    val rv_e_e_sentence: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.rv_e_e_sentence).apply {
            this.isFocusable = false
            this.isNestedScrollingEnabled = false
        }
    }

    private var isHavePictureIcon = false
    private var sheetID = ""
    private var appId = ""
    private var appType = ""
    var mContext: Context? = null
    /**
     * Callback handed on to every note dialog; it receives a function that accepts a list of
     * strings.
     */
    private var albumSelected: (((MutableList<String>) -> Unit) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors delegate here, so the layout is inflated whichever constructor is
     * used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.mContext = context
        initView()
    }

    private fun initView() {
        // The layout is inflated with no parent and then added, so its layout params are set here:
        // full width, with height wrapping the content.
        val inflate = View.inflate(mContext, R.layout.layout_english_explain, null)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        inflate.layoutParams = layoutParams
        addView(inflate)
        // Tints the add-note icon with the gray taken from the skin manager rather than a fixed
        // color.
        tv_e_e_add_note_ic?.backgroundTintList =
            ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
    }

    /**
     * Must run before the view shows data. appId and appType pass through detailAppId and
     * detailAppType into the fields used by requests and dialogs. Adapters are attached before
     * initLayoutData, because initLayoutData reaches them through safe casts and would silently
     * skip a list whose adapter is not yet set.
     */
    fun init(
        position: Int,
        bean: EnQuestionBean,
        fragment: RxFragment,
        sheetID: String,
        appId: String = "",
        appType: String = "",
        mOnSingleWordClick: ((String, String, String) -> Unit)? = null,
        tranEnClick: ((String, String, String) -> Unit)? = null,
        albumSelected: (((MutableList<String>) -> Unit) -> Unit)? = null
    ) {
        if (context != null) {
            // Registering with the fragment lifecycle is what triggers onDestroy and the disposal
            // of compositeDisposable.
            fragment.lifecycle.addObserver(this)
        }
        this.rxFragment = fragment
        this.position = position
        this.bean = bean
        this.sheetID = sheetID
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
        this.albumSelected = albumSelected
        rv_e_e_word?.let { rv ->
            rv.linear()
            val wordAdapter = EnglishExplainWordAdapter()
            // Inside these listeners, appId and appType name the init parameters as passed, not
            // the fields set from detailAppId and detailAppType.
            wordAdapter.setOnItemChildClickListener { adapter, view, position ->
                val data = adapter.data[position]
                if (data is EnWordBean) {
                    when (view.id) {
                        R.id.tv_i_e_e_word -> {
                            mOnSingleWordClick?.invoke(data.title, appId, appType)
                        }
                        // The play icon and the voice label both start playback. The play icon's
                        // background is handed over as the current animation before tranEnClick is
                        // called with the word title.
                        R.id.iv_i_e_e_play, R.id.tv_i_e_e_voice -> {
                            adapter.getViewByPosition(position, R.id.iv_i_e_e_play)?.background?.let {
                                BaseApplication.instance?.changeCurrentAnimDrawable(it as AnimationDrawable)
                            }
                            tranEnClick?.invoke(data.title, appId, appType)
                        }
                    }
                }
            }
            rv.adapter(wordAdapter)
        }
        rv_e_e_sentence?.let { rv ->
            rv.linear()
            val sentenceAdapter = EnglishExplainSentenceAdapter()
            sentenceAdapter.setSingleWordClickListener { word ->
                mOnSingleWordClick?.invoke(word, appId, appType)
            }
            sentenceAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ll_e_x_s_coll) {
                    val data = adapter.data[position]
                    if (data is EnExampleBean) {
                        // Toggles the sentence's collection state on the server; the local flag
                        // changes only after the request succeeds.
                        compositeDisposable.add(AllModelSingleton.getTiKuEnModel().changeEnColl(sheetID, data.question_id, data.example_id, appId, appType)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // Flips the flag: "1" becomes "0", and any other value,
                                    // including an empty one, becomes "1".
                                    if (data.is_coll == "1") {
                                        data.is_coll = "0"
                                    } else {
                                        data.is_coll = "1"
                                    }
                                    // Passing a payload lets the adapter rebind only part of the
                                    // row instead of redrawing it fully.
                                    adapter.notifyItemChanged(position, true)
                                    EventBus.getDefault().post("ADD_EN_COLL_CHANGE")
                                }, {
                                    // On failure the current animation is cleared and the message
                                    // that WebManager builds from the error is shown.
                                    BaseApplication.instance?.changeCurrentAnimDrawable(null)
                                    ToastUtils.showShort(WebManager.setThrowable(it))
                                }))
                    }
                } else if (view.id == R.id.iv_e_x_s_play) {
                    val data = adapter.data[position]
                    if (data is EnExampleBean) {
                        view.background?.let {
                            BaseApplication.instance?.changeCurrentAnimDrawable(it as AnimationDrawable)
                        }
                        tranEnClick?.invoke(data.title, appId, appType)
                    }
                }
            }
            rv.adapter(sentenceAdapter)
        }
        rv_e_e_note?.let { rv ->
            rv.linear()
            val noteAdapter = AdapterEQNoteList()
            noteAdapter.setOnItemChildClickListener { adapter, view, position ->
                val noteListBean = adapter.data[position] as NoteListBean
                // Editing opens the note dialog prefilled with the note's content, comment, ids
                // and image URL. It works only when the fragment is a BaseFragment, which supplies
                // the activity and the wait dialog.
                if (view.id == R.id.tv_edit) {
                    rxFragment?.let {
                        if (it is BaseFragment) {
                            NoteDialogHelper(it.getCurrentContext() as AppCompatActivity).showAddNewNoteDialog("",
                                    noteListBean.content,
                                    noteListBean.comment_content,
                                    appId,
                                    appType,
                                    bean.question_id,
                                    "",
                                    sheetID,
                                    "100",
                                    noteListBean.id ?: "",
                                    noteListBean.comment_id ?: "",
                                    noteListBean.note_img_url ?: "",
                                    result = { type, content, note_img_url ->
                                        when (type) {
                                            // Result type 2 updates the note in place and redraws
                                            // the list without a new request.
                                            2 -> {
                                                noteListBean.content = content
                                                noteListBean.note_img_url = note_img_url
                                                noteAdapter.notifyDataSetChanged()
                                            }
                                            // Result type 3 reloads the first page of notes and
                                            // posts a change event; any other type only closes the
                                            // wait dialog.
                                            3 -> {
                                                this@EnglishExplainLayout.getNoteList(bean.question_id)
                                                EventBus.getDefault().post("EN_NOTE_CHANGE")
                                            }
                                        }
                                        it.hideDialog()
                                    },
                                    albumSelected = albumSelected) { it.showWaitDialog("") }
                        }
                    }
                } else if (view.id == R.id.tv_n_delete) {
                    // Deletion runs only after the dialog callback receives true.
                    DialogHelper.showDialog(rv.context, "确定要删除该条笔记吗？", rightText = "删除") {
                        if (it) {
                            compositeDisposable.add(AllModelSingleton.getTiKuEnModel().deleteEnQuestionNote(sheetID, noteListBean.id
                                    ?: "", appId, appType)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        ToastUtils.showShort("删除成功")
                                        EventBus.getDefault().post("EN_NOTE_CHANGE")
                                        // After a successful delete, the notes are fetched again
                                        // so the list and the all-notes link match the server.
                                        getNoteList(bean.question_id)
                                    }, {
                                        ToastUtils.showShort("删除失败")
                                    }))
                        }
                    }
                }
            }
            rv.adapter(noteAdapter)
        }
        // The listeners read the fields assigned above, so they are attached only after those
        // assignments.
        setListener()
        initLayoutData(bean)
        // Set last, so onNightModeChanged redraws only a view that is fully set up.
        isInit = true
    }

    /**
     * 设置监听事件集合
     */
    private fun setListener() {
        // Opens the dialog for a new blank note; whatever result type comes back, a change event
        // is posted and the notes are reloaded.
        ll_e_e_add_note?.clickWithTrigger {
            rxFragment?.let {
                if (it is BaseFragment) {
                    NoteDialogHelper(it.getCurrentContext() as AppCompatActivity).showAddNewNoteDialog("",
                            "",
                            "",
                            appId,
                            appType,
                            bean?.question_id ?: "",
                            "",
                            sheetID,
                            "100",
                            "",
                            "",
                            result = { type, content, note_img_url ->
                                EventBus.getDefault().post("EN_NOTE_CHANGE")
                                this.getNoteList(bean?.question_id ?: "")
                                it.hideDialog()
                            },
                            albumSelected = albumSelected) { it.showWaitDialog("") }
                }
            }
        }
        // Opens the dialog with the full note list; when it returns, the first page shown here is
        // reloaded.
        tv_all_note?.clickWithTrigger {
            rxFragment?.let {
                if (it is BaseFragment) {
                    NoteDialogHelper(it.getCurrentContext() as AppCompatActivity).showNoteListDialog("",
                            appId,
                            appType,
                            bean?.question_id ?: "",
                            "",
                            sheetID,
                            "100",
                            result = { _, _ ->
                                getNoteList(bean?.question_id ?: "")
                                it.hideDialog()
                            },
                            albumSelected = albumSelected) { it.showWaitDialog("") }
                }
            }
        }
    }

    /**
     * Fills each section from bean and hides the ones with no data. onNightModeChanged also calls
     * it, so the skin colors and drawables are read again and the notes are fetched again.
     */
    private fun initLayoutData(bean: EnQuestionBean) {
        if (bean.split_list.isNullOrEmpty()) {
            xll_e_e_word?.gone()
        } else {
            xll_e_e_word?.visible()
            (rv_e_e_word?.adapter as? EnglishExplainWordAdapter)?.setNewInstance(bean.split_list)
        }
        if (bean.example_list.isNullOrEmpty()) {
            xll_e_e_sentence?.gone()
        } else {
            xll_e_e_sentence?.visible()
            (rv_e_e_sentence?.adapter as? EnglishExplainSentenceAdapter)?.apply {
                // Title and subtitle are passed before the data, so they are already set when the
                // first rows bind.
                this.setMatchingText(bean.title, bean.subtitle)
                this.setNewInstance(bean.example_list)
            }
        }
        // 题目解析
        if (TextUtils.isEmpty(bean.restoren)) {
            xll_e_e_analysis?.gone()
        } else {
            tv_e_e_analysis_name?.text = bean.restoren_name.emptyWithDefault("考点还原")
            // When copying is allowed, the analysis becomes selectable, and a selected passage can
            // start a new note whose comment is prefilled with that text.
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_e_e_analysis?.setTextIsSelectable(true)
                tv_e_e_analysis?.initView()
                tv_e_e_analysis?.setWriteNoteClick { text ->
                    rxFragment?.let {
                        if (it is BaseFragment) {
                            NoteDialogHelper(it.getCurrentContext() as AppCompatActivity).showAddNewNoteDialog("",
                                    "",
                                    text.toString(),
                                    appId,
                                    appType,
                                    bean.question_id ?: "",
                                    "",
                                    sheetID,
                                    "100",
                                    "",
                                    "",
                                    result = { type, content, note_img_url ->
                                        EventBus.getDefault().post("EN_NOTE_CHANGE")
                                        this.getNoteList(bean.question_id ?: "")
                                        it.hideDialog()
                                    },
                                    albumSelected = albumSelected) { it.showWaitDialog("") }
                        }
                    }
                }
            } else {
                tv_e_e_analysis?.setTextIsSelectable(false)
            }
            // Builds the analysis spans on an io thread and applies them on the main thread. The
            // section becomes visible only when the spans arrive; on error the text is cleared and
            // the section hidden.
            compositeDisposable.add(Observable.create<SpannableStringBuilder> {
                it.onNext(getSpanBuilderRestore(bean, position))
                it.onComplete()
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        tv_e_e_analysis?.text = it
                        // A movement method is needed for the ClickableSpan MSpan to receive taps
                        // on picture icons.
                        tv_e_e_analysis?.movementMethod = RTEditorMovementMethod.getInstance()
                        xll_e_e_analysis?.visible()
                    }, {
                        tv_e_e_analysis?.text = ""
                        xll_e_e_analysis?.gone()
                    }))
        }
        // Notes load for every question, even when all the other sections are hidden.
        this.getNoteList(bean.question_id)
    }

    /**
     * Click span laid over a picture marker; a tap opens the preview of imgUrls at index.
     */
    private inner class MSpan(private val imgUrls: List<String>, private val index: Int) : ClickableSpan(), View.OnClickListener {
        override fun onClick(view: View) {
            showImg(view, imgUrls, index)
        }
    }

    /**
     * Does nothing for an empty list. Any exception from the preview is printed and swallowed, so
     * a failing preview does not end the tap with a crash.
     */
    private fun showImg(view: View, imgUrls: List<String>, index: Int) {
        if (imgUrls.isNotEmpty()) {
            try {
                ConvertImgUtils.showPreviewNoDownImg(mContext, view, imgUrls, index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Colors each match in strContent with the skin color color_e85f5a. Offsets come from
     * strContent but are applied to spanBuilder, so both must hold the same text, as they do when
     * called from getSpanBuilderRestore.
     */
    private fun getFontSet(strContent: String?, spanBuilder: SpannableStringBuilder): SpannableStringBuilder {
        // Matches an opening bracket, ASCII or full-width, with optional letters, digits, CJK
        // characters or punctuation after it. Then come P, a digit-led run and a closing bracket;
        // "(P12)" splits into "(", "P", "12", ")".
        val matcher = Pattern.compile("([\\(\\（][0-9a-zA-Z一-龥,.，。;；]+|[\\(\\（])(P)([\\d+]|[\\d+][0-9a-zA-Z一-龥\\~\\～\\-\\－]+)([\\)\\）])").matcher(strContent)
        while (matcher.find()) {
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after a match would take the
            // color too.
            spanBuilder.setSpan(ForegroundColorSpan(SkinManager.get().getColor(R.color.color_e85f5a)), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return spanBuilder
    }

    /**
     * Spans are laid over the raw text rather than replacing it, so each "<img>" marker keeps its
     * characters under the icon. Every index stays equal to its index in content, which getFontSet
     * relies on.
     */
    private fun getSpanBuilderRestore(bean: EnQuestionBean, position: Int): SpannableStringBuilder {
        val content = bean.restoren
        val spanBuilder = SpannableStringBuilder(content)
        var indexImg = 0
        val matcherImg = Pattern.compile("<img>").matcher(content)
        while (matcherImg.find()) {
            if (matcherImg.start(0) >= 0 && matcherImg.end(0) >= 0) {
                // A fresh drawable is made for each marker and sized to its intrinsic bounds, so
                // the span has a size to draw.
                val drawable1 = SkinManager.get().getDrawable(R.drawable.icon_daan_default_1)
                drawable1?.setBounds(0, 0, drawable1.intrinsicWidth, drawable1.intrinsicHeight)
                isHavePictureIcon = true
                val imageSpan1 = ExplainImageSpan(drawable1!!, DynamicDrawableSpan.ALIGN_BASELINE)
                spanBuilder.setSpan(imageSpan1, matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The n-th marker opens picture n of restoren_img. For example, three markers with
                // two URLs give clickable icons at indexes 0 and 1 and a plain icon for the third.
                if (bean.restoren_img.size > indexImg) {
                    spanBuilder.setSpan(MSpan(bean.restoren_img, indexImg), matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                indexImg += 1
            }
        }
        // Page references are colored last, on the same builder that already holds the icons.
        return getFontSet(content, spanBuilder)
    }

    /**
     * 释放资源
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Cancels pending requests and span building so their callbacks no longer touch the views.
        compositeDisposable.dispose()
    }

    fun setFontSize(fontChange: Float) {

    }

    fun reload() {

    }

    fun onNightModeChanged(night: Boolean) {
        // Before init there is no bean and no adapter to redraw.
        if (isInit) {
            bean?.let { this.initLayoutData(it) }
        }
    }

    fun getNoteList(questionId: String?) {
        // Requests page 1 with six items but shows at most five; the sixth only signals that more
        // notes exist.
        compositeDisposable.add(AllModelSingleton.getTiKuEnModel().getEnNoteList(sheetID, "", "", questionId ?: "", appId, appType, 1, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // For example, with six notes back, the all-notes link and its line are shown
                    // and the sixth note is dropped. With five or fewer, both are hidden and every
                    // note is listed.
                    if (it.size > 5) {
                        tv_all_note?.visible()
                        tv_e_e_note_line?.visible()
                        it.remove(it.last())
                    } else {
                        tv_all_note?.gone()
                        tv_e_e_note_line?.gone()
                    }
                    (rv_e_e_note?.adapter as? AdapterEQNoteList)?.setNewInstance(it)
                }, {
                    // A failed load leaves the current list unchanged and shows the message that
                    // WebManager builds from the error.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner) {
    }
}
