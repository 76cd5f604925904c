/*
 * Shows a dialog over the given Activity whose content is a fixed layout inflated in onCreate;
 * nothing here changes that content afterwards.
 */
package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.personal.Kefu

class WeChatOfficialAccountDialog(private val mContext: Activity, private val item: Kefu) : Dialog(mContext) {

    private var contView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the layout parameters on the XML root are not applied.
        contView = layoutInflater.inflate(R.layout.dialog_wechat_official_account, null)
        setContentView(contView!!)

    }
}
