package com.lorlezo.lorlezo.help

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.lib_model.util.ADJumpUtils

/**
 * Home start-up task for the question-bank home's pop-up ad: its image in a dialog; a tap follows
 * the ad's jump, and closing the dialog starts the next task.
 */
class HomeWebAdTask(private val context: Context?, private val ad: ItemAdBean) : IHomeTask {

    override fun isNeedExecute(): Boolean = context is AppCompatActivity

    override fun execute(next: () -> Unit) {
        val activity = context as AppCompatActivity
        val image = ImageView(activity)
        image.adjustViewBounds = true
        GlideApp.with(activity).load(ad.img_url).into(image)
        val dialog = AlertDialog.Builder(activity).setView(image).setOnDismissListener { next() }.create()
        image.setOnClickListener {
            dialog.dismiss()
            ADJumpUtils.jumpActivityNew(ad.and_url, ad.type, activity)
        }
        dialog.show()
    }

    override fun interrupt() {}

    companion object {
        fun getInstance(context: Context?, ad: ItemAdBean): HomeWebAdTask = HomeWebAdTask(context, ad)
    }
}
