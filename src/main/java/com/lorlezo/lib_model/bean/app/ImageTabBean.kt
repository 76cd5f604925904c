/*
 * Mutable pair of selected and unselected resource ids, both starting at 0.
 */
package com.lorlezo.lib_model.bean.app

class ImageTabBean {
    var selectRes = 0
    var unSelectRes = 0
}
