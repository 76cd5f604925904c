/*
 * Shows the forum's child tabs in a four-column grid popup that slides in from the top and is as
 * wide as the screen. Each showPopupWindow first saves the tab ids as a comma-joined string, then
 * loads the tabs with the current id marked. Tapping a different tab reports its position and id
 * through onTabClick and closes the popup. Any other close compares the adapter's tab order with
 * the saved string and reports a changed order to tabChangeListener.
 */
package com.lorlezo.module_forum.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.adapter.ForumPopTabDragAdapter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.module_forum.R

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class PopForumAllTab(mContext: Context, var tabs: List<ForumChildTabBean>) : BasePopupWindow(mContext) {

    /**
     * Id of the tab the caller marks as current. A tap on that tab leaves the popup open.
     */
    private var currentTabId = ""
    private var tabChangeListener: ((tabs: List<ForumChildTabBean>, selectTabId: String) -> Unit)? =
        null
    private var onTabClick: ((position: Int, id: String) -> Unit)? = null
    /**
     * Set just before a tab-tap dismiss so that onDismiss skips the order check once, after which
     * it is reset.
     */
    private var isTabClick = false

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_forum_all_tab)
        val tabAdapter = ForumPopTabDragAdapter()
        view.findViewById<RecyclerView>(R.id.rv_tab).grid(4).adapter(tabAdapter)
        tabAdapter.setOnItemClickListener { a, _, position ->
            (a.getItem(position) as ForumChildTabBean).apply {
                // Taps on the current tab are ignored, with no callback and no dismiss. A null id
                // is passed on as an empty string.
                if (currentTabId != id) {
                    //点击关闭时标记，onDismiss中不再回调Tab变化
                    isTabClick = true
                    onTabClick?.invoke(position, id ?: "")
                    popupWindow.dismiss()
                }
            }
        }
        return view
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.TOP))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.TOP))
            .toDismiss()
    }

    /**
     * resize runs before the base show so that the saved ids and the list reflect the latest tabs
     * and currentTabId.
     */
    override fun showPopupWindow(anchorView: View) {
        resize()
        super.showPopupWindow(anchorView)
    }

    fun setCurrentTabId(tabId: String?) {
        currentTabId = tabId ?: ""
    }

    fun setTabChangeLis(lis: ((List<ForumChildTabBean>, String) -> Unit)?) {
        tabChangeListener = lis
    }

    fun setTabClickLis(tabClick: ((Int, String) -> Unit)?) {
        onTabClick = tabClick
    }

    private var tempIdS = "" //用于popup关闭时判断Tab顺序是否发生变化

    private fun resize() {
        // For example, tabs with ids a, b and c give "a,b,c", and a null id adds an empty segment.
        tempIdS = tabs.joinToString(",") { it.id ?: "" }
        contentView?.let { view ->
            view.findViewById<RecyclerView>(R.id.rv_tab)?.let {
                (it.adapter as? ForumPopTabDragAdapter)?.apply {
                    setSelectTabId(currentTabId)
                    setList(tabs)
                }
            }
        }
        context?.let {
            width = it.resources.configuration.screenWidthDp.dp2px()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (isTabClick) {
            isTabClick = false
            return
        }
        contentView?.let { view ->
            view.findViewById<RecyclerView>(R.id.rv_tab)?.let {
                (it.adapter as? ForumPopTabDragAdapter)?.apply {
                    // Built the same way as tempIdS. If the adapter now holds b, a, c, the string
                    // "b,a,c" differs and the listener receives the adapter's list together with
                    // currentTabId. Equal strings mean no callback.
                    val newIdS = data.joinToString(",") { fTab -> fTab.id ?: "" }
                    if (newIdS != tempIdS) {
                        tabChangeListener?.invoke(data, currentTabId)
                    }
                }
            }
        }
    }

}
