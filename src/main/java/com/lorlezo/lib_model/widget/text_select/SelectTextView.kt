/*
 * Read-only text view whose text can be selected with handles, a magnifier and a pop-up offering
 * copy, select-all and note actions, all supplied by a SelectTextHelper built in initView. The
 * helper's callbacks store the current selection in selectText, and the pop-up actions then copy
 * it or hand it to the listener set by setWriteNoteClick. The helper is registered with
 * SelectTextEventBus when it is built, and it is unregistered and destroyed when the view leaves
 * the window. initView must therefore run before any selection can happen.
 */
package com.lorlezo.lib_model.widget.text_select

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R

class SelectTextView : AppCompatTextView {
    private var selectText: String? = null
    private var writeNoteLis: OnSelectListener? = null
    private var mSelectableTextHelper: SelectTextHelper? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getDefaultEditable(): Boolean {
        return false
    }

    /**
     * Left empty so the view adds no context-menu entries of its own; the helper's pop-up stands
     * in for them.
     */
    override fun onCreateContextMenu(menu: ContextMenu) {}

    fun initView() {
        mSelectableTextHelper = SelectTextHelper.Builder(this)
            .setSelectedColor(Color.parseColor("#663982f7"))
            .setCursorHandleSizeInDp(SizeUtils.px2dp(this.textSize))
            .setCursorHandleColor(Color.parseColor("#3982f7"))
            .setSelectAll(false)
            .setScrollShow(true)
            .setSelectedAllNoPop(false)
            .setMagnifierShow(true)
            .setSelectTextLength(2)
            .setPopDelay(100)
            .addItem(
                R.string.copy,
                object : SelectTextHelper.Builder.onSeparateItemClickListener {
                    override fun onClick() {
                        val cm =
                            context
                                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The selection serves as both the clip label and the copied text, and the
                        // reset afterwards closes the handles and the pop-up.
                        val mClipData = ClipData.newPlainText(selectText, selectText)
                        cm.setPrimaryClip(mClipData)
                        mSelectableTextHelper?.reset()
                        ToastUtils.showShort("复制成功")
                    }
                }
            )
            .addItem(
                "全选",
                object : SelectTextHelper.Builder.onSeparateItemClickListener {
                    override fun onClick() {
                        // Selects the whole text, then copies whatever selectText holds at that
                        // moment; unlike copy, it leaves the selection open.
                        mSelectableTextHelper?.selectAll()
                        val cm =
                            context
                                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val mClipData = ClipData.newPlainText(selectText, selectText)
                        cm.setPrimaryClip(mClipData)
                    }
                }
            )
            .addItem(
                "抄笔记",
                object : SelectTextHelper.Builder.onSeparateItemClickListener {
                    override fun onClick() {
                        // Passes the stored selection to the listener from setWriteNoteClick, if
                        // one was set, and then clears the selection.
                        writeNoteLis?.onTextSelected(selectText)
                        mSelectableTextHelper?.reset()
                    }
                }
            )
            .setPopSpanCount(5)
            .setPopStyle(R.drawable.bg_video_ad, R.drawable.ic_arrow_1)
            .build()
        // One object implements both listener interfaces, so both onTextSelected overloads store
        // the selection as a String in the same field.
        mSelectableTextHelper?.setSelectListener(object : OnSelectListener,
            SelectTextHelper.OnSelectListener {
            override fun onTextSelected(content: CharSequence?) {
                selectText = content.toString()
            }

            override fun onTextSelected(content: String?) {
                selectText = content.toString()
            }

            override fun onReset() {
                // Each reset broadcasts a SelectTextEvent so that other subscribers on the bus can
                // close their operation pop-ups.
                SelectTextEventBus.default.dispatch(SelectTextEvent("dismissOperatePop"))
            }

            override fun onDismiss() {}
            override fun onClick(v: View?, originalContent: String?) {}
            override fun onLongClick(v: View?) {}
            override fun onClickUrl(url: String?) {}
            override fun onDismissCustomPop() {
            }

            override fun onSelectAllShowCustomPop() {}
            override fun onScrolling() {
                // Scrolling cancels a reset scheduled by onDismissOtherPop, so the selection
                // survives while the text moves.
                removeShowSelectView()
            }

            override fun onDismissOtherPop() {
                // When another pop-up closes, this selection is cleared 130 ms later unless
                // scrolling cancels the reset first.
                postReset(130)
            }
        })
        val helper = mSelectableTextHelper
        // Skips registration when the bus already reports this helper as registered.
        if (helper != null && !SelectTextEventBus.default.isRegistered(helper)) {
            SelectTextEventBus.default
                .register(helper, SelectTextEvent::class.java)
        }
    }


    /**
     * Kept as a single instance so that removeCallbacks can find and cancel the pending post; a
     * fresh lambda would not match it.
     */
    private val mShowSelectViewRunnable = Runnable {
        mSelectableTextHelper?.reset()
    }

    private fun removeShowSelectView() {
        removeCallbacks(mShowSelectViewRunnable)
    }

    private fun postReset(delayMillis: Long) {
        // Removing first keeps at most one reset pending, so repeated calls restart the delay
        // instead of stacking resets.
        removeCallbacks(mShowSelectViewRunnable)
        postDelayed(mShowSelectViewRunnable, delayMillis)
    }

    fun setWriteNoteClick(lis: OnSelectListener) {
        writeNoteLis = lis
    }

    /** "1" once the selected text is kept in a note, "" when the question has no note. */
    var noteState: String = ""
        private set

    /** Records the note state after "抄笔记" and closes the selection. */
    fun updateSelect(state: String = "") {
        noteState = state
        mSelectableTextHelper?.reset()
    }


    override fun onDetachedFromWindow() {
        val helper = mSelectableTextHelper
        if (helper != null) {
            // Unregistering here removes the helper from the bus and from the tracking map before
            // the helper is destroyed.
            SelectTextEventBus.default.unregister(helper)
        }
        if (mSelectableTextHelper != null) {
            mSelectableTextHelper?.destroy()
        }
        super.onDetachedFromWindow()
    }

}
