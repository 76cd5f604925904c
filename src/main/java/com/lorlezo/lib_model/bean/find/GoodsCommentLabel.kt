/*
 * Mutable name and num strings, both empty by default; Serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

class GoodsCommentLabel: Serializable {
    var name = ""
    var num = ""
}
