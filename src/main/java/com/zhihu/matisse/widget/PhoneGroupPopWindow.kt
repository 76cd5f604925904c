/*
 * Shows the device's album list in a popup that slides down from the top, stretches to the screen
 * width and reports the tapped album to a callback. The AlbumsAdapter is built with no cursor when
 * the content view is created, so the owner has to give mAlbumsAdapter a cursor before any rows
 * appear. A tap passes the position and the adapter's cursor to callback, then closes the popup.
 */
package com.zhihu.matisse.widget

import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ListView
import com.blankj.utilcode.util.SizeUtils
import com.zhihu.matisse.R
import com.zhihu.matisse.internal.ui.adapter.AlbumsAdapter
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

open class PhoneGroupPopWindow(context: Context) : BasePopupWindow(context) {

    var mAlbumsAdapter: AlbumsAdapter? = null
    var callback: PhoneItemCallback? = null

    var popupContext : Context? = context
    override fun onCreateContentView(): View {
        mAlbumsAdapter = AlbumsAdapter(context, null, false)
        val view = createPopupById(R.layout.pop_phone_group)
        view.findViewById<ListView>(R.id.rv_phone_group).adapter = mAlbumsAdapter
        view.findViewById<ListView>(R.id.rv_phone_group).onItemClickListener =  AdapterView.OnItemClickListener { parent, _view, position, id ->
            val adapter = mAlbumsAdapter
            // Taps before the adapter exists are ignored, but once it exists the popup closes even
            // when no callback is set.
            if (adapter != null) {
                if (callback != null) {
                    callback?.onItemClick(position, adapter.cursor)
                }
                dismiss()
            }
        }
        return view
    }

    override fun onCreateShowAnimation(): Animation {
        // Slides in from the top edge, and the dismiss animation slides back out the same way.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig()
                        .from(Direction.TOP)
                )
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig()
                        .to(Direction.TOP)
                )
                .toDismiss()
    }

    /**
     * The width is worked out again on every show, so a change in screen width is picked up.
     */
    override fun showPopupWindow(anchorView: View?) {
        resize()
        super.showPopupWindow(anchorView)
    }

    private fun resize() {
        if (popupContext != null) {
            // Turns screenWidthDp back into pixels, for example 360 dp at density 3 gives 1080 px.
            val width = popupContext!!.resources.configuration.screenWidthDp
            val sizeWidth = SizeUtils.dp2px(width.toFloat())
            setWidth(sizeWidth)
        }
    }

    interface PhoneItemCallback {
        fun onItemClick(position: Int, cursor: Cursor)
    }
}
