/*
 * Adds a debug-panel entry that opens DokitFragment through startUniversalActivity when clicked.
 * App start-up needs no work here.
 */
package com.didichuxing.doraemondemo.dokit

import android.app.Activity
import android.content.Context

import com.didichuxing.doraemonkit.kit.AbstractKit
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.dokit.DokitFragment

class LorleZoDoKit:AbstractKit() {
    override val name: Int
        get() = R.string.switching_environment
    override val icon: Int
        get() = R.drawable.default_icon
    override val category: Int
        get() = 0

    override fun onAppInit(context: Context?) {

    }
    override fun onClickWithReturn(activity: Activity):Boolean {
        // Passes the activity on as a plain Context with a null bundle, then returns true for
        // every click.
        startUniversalActivity(DokitFragment::class.java , activity as Context , null , true)
        return true
    }
}
