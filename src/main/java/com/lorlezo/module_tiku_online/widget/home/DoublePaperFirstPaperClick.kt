/*
 * Click handler for an ImageView that opens the first paper entry's link through
 * ADJumpUtils.jumpActivityNew with type "1", using the tapped view's context.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.widget.ImageView
import com.lorlezo.lib_model.bean.linetiku.TKHomeNewAdBean
import com.lorlezo.lib_model.util.ADJumpUtils

internal class DoublePaperFirstPaperClick(
    private val adapter: TiKuHomeTopAdLayout.DoublePaperAdapter,
    private val thisApply: List<TKHomeNewAdBean>,
) : (@ParameterName(name = "it") ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        val context = it.context
        if (context != null) {
            // thisApply needs at least one entry, and a null and_url is sent as "".
            ADJumpUtils.jumpActivityNew(thisApply[0].and_url?:"", "1", context)
        }
    }
}
