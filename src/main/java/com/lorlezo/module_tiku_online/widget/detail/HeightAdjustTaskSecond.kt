/*
 * Does the same resize as HeightAdjustTask: outside full-screen mode, layout gets a height of
 * (screen width minus 40 dp) * 720 / 1280.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout

class HeightAdjustTaskSecond(
    private val explainLayout: ExplainLayout,
    private val layout: XUIRelativeLayout
) : Function0<Unit> {
    override fun invoke() {
        if (!explainLayout.getPlayerScreenModeFull()){
            // The cast throws ClassCastException unless layout's params are
            // LinearLayout.LayoutParams.
            val lp = layout.layoutParams as LinearLayout.LayoutParams
            // 按 1280x720 的比例计算高度
            lp.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280
            layout.layoutParams = lp
        }
    }
}
