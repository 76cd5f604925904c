/*
 * Mutable holder for one can_use string, which is empty until it is assigned.
 */
package com.lorlezo.lib_model.bean.app

class QrCanUseBean {
    var can_use = ""
}
