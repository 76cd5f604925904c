/*
 * Outside full-screen player mode, resizes layout to a 1280x720 aspect height derived from the
 * screen width.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout

class HeightAdjustTask(
    private val explainLayout: ExplainLayout,
    private val layout: XUIRelativeLayout
) : Function0<Unit> {
    override fun invoke() {
        if (!explainLayout.getPlayerScreenModeFull()) {
            val lp = layout.layoutParams as LinearLayout.LayoutParams
            // 按 1280x720 的比例计算高度
            lp.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280
            layout.layoutParams = lp
        }
    }
}
