/*
 * Builds a popup that explains why a permission is being requested. It slides in from the top and
 * slides back up when dismissed. Its two change methods overwrite the title and description of the
 * inflated layout with camera or location text. They must run before the popup is shown, and they
 * do nothing while the content view is null.
 */
package com.lorlezo.lib_common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class PermissionDesWindow(var context: Context) : BasePopupWindow(context) {

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_permission_des)
    }

    /**
     * The entry translation starts from the top edge and lasts 1000 ms. The dismiss animation sets
     * no duration here.
     */
    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.TOP).duration(1000))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.TOP))
            .toDismiss()
    }

    fun  changeCamera() {
        contentView?.run {
            findViewById<TextView>(R.id.tv_pop_p_d_title).text = "摄像头权限申请"
            findViewById<TextView>(R.id.tv_pop_p_d_des).text = "“蓝基因”需要访问您的相机，用于拍摄图片、扫一扫等功能"
        }
    }
    fun  changeLocation() {
        contentView?.run {
            findViewById<TextView>(R.id.tv_pop_p_d_title).text = "定位权限申请"
            findViewById<TextView>(R.id.tv_pop_p_d_des).text = "“蓝基因”需要访问您定位权限，用于获取附近的医院等功能"
        }
    }
}
