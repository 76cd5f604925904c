/*
 * Click handler for an ImageView that opens the link of the single ad item it holds through
 * ADJumpUtils.jumpActivityNew with type "1".
 */
package com.lorlezo.module_tiku_online.widget.home

import android.widget.ImageView
import com.lorlezo.lib_model.bean.linetiku.TKHomeNewAdBean
import com.lorlezo.lib_model.util.ADJumpUtils

internal class BottomPaperAdapterClick(
    private val adapter: TiKuHomeTopAdLayout.BottomPaperAdapter,
    private val item: TKHomeNewAdBean,
) : (@ParameterName(name = "it") ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        val context = it.context
        if (context != null) {
            // A null and_url is sent as "", and the tapped view supplies the context.
            ADJumpUtils.jumpActivityNew(item.and_url?:"", "1", context)
        }
    }
}
