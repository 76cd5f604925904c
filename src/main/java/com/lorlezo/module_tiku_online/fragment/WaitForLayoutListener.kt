/*
 * Fires once: on the first global layout it unregisters itself, then starts
 * WaitForLayoutTabActionA on the UI thread, which posts the fragment's changeTabToEndLayout.
 */
package com.lorlezo.module_tiku_online.fragment

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.extensions.uiThread

class WaitForLayoutListener(
    private val view: View,
    private val fragment: TiKuHomeItemOnlineFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(WaitForLayoutTabActionA(fragment))
    }
}
