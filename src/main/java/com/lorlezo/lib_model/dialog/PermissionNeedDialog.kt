/*
 * Shows a dialog explaining that a permission is needed, with a close control and a button that
 * opens the app's system settings. onCreate inflates the layout into contView, fills the message
 * from a string resource and attaches both click handlers. The settings button checks mContext at
 * tap time, so a caller can replace that context before the user presses it.
 */
package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorlezo.lib_common.SystemActivityManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

class PermissionNeedDialog @JvmOverloads constructor(context: Context , themeResID: Int = R.style.replyDialog) : Dialog(context, themeResID) {

    /**
     * Public and mutable; this value, not Dialog.context, decides whether the settings screen can
     * be opened.
     */
    var mContext : Context? = context

    var contView : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        contView = inflater.inflate(R.layout.dialog_need_permission, null)
        // A transparent window background lets the layout's own background and shape show without
        // the theme's frame.
        window?.setBackgroundDrawableResource(R.color.transparent)
        contView?.findViewById<TextView>(R.id.tv_content)?.text = context.resources.getString(R.string.permission_4)
        contView?.findViewById<RelativeLayout>(R.id.rl_close)?.run {
            setOnClickListener {
                    // Closing only dismisses; no callback is offered.
                    dismiss()
                }.apply {
                applyClickAlpha()
            }

        }
        contView?.findViewById<RoundButton>(R.id.btn_to_setting)?.run {
            setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
            setOnClickListener {
                // Settings open only when mContext is a FragmentActivity; any other context skips
                // this step.
                if (mContext is FragmentActivity){
                    SystemActivityManager.startAppSettings(mContext as Activity)
                }
                // Runs in both cases, so the dialog closes even when settings were not opened.
                dismiss()
            }.apply {
                applyClickAlpha()
            }
        }
        // contView was assigned by inflate just above, which is why the non-null assertion is used
        // here.
        setContentView(contView!!)
    }


}
