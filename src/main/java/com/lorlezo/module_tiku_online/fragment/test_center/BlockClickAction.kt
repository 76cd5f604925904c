/*
 * Shared stateless handler with an empty body, usable on any XUILinearLayout.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import com.lorlezo.lib_model.widget.layout.XUILinearLayout

object BlockClickAction : Function1<XUILinearLayout, Unit>{
    override fun invoke(p1: XUILinearLayout) {
                //点击阻止事件传递
    }
}
