/*
 * Exposes a title and two icon Int values through the CustomTabEntity interface of the flyco tab
 * layout library; each getter reads the current property, so reassigned values show through.
 */
package com.lorlezo.lib_model.bean.app

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(
    var title: String,
    var selectedIcon: Int,
    var unSelectedIcon: Int
) : CustomTabEntity {

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}
