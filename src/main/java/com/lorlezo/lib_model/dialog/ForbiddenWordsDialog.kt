/*
 * Shows a dialog with a transparent window background, a message and an OK button that dismisses
 * it; callers set the message through setContentShow.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.lorlezo.lib_model.R

class ForbiddenWordsDialog(context: Context, themeResID: Int) : Dialog(context, themeResID) {

    constructor(context: Context) : this(context, R.style.replyDialog)
    var contView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contView = inflater.inflate(R.layout.dialog_forbidden_words, null)
        window?.setBackgroundDrawableResource(R.color.transparent)
        contView?.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
            dismiss()
        }
        //将布局设置给Dialog
        setContentView(contView!!)
    }

    fun setContentShow(content: String){
        // show() runs first so that, on the first call, onCreate has already inflated contView.
        // Setting the text before it would find contView null and silently drop the text.
        show()
        contView?.findViewById<TextView>(R.id.dialog_content)?.text = content
    }
}
