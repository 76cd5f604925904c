/*
 * Parent and child positions are fixed, while appType and cateId are optional and mutable.
 */
package com.lorlezo.lib_model.bean.app

data class HomeJumpBean(val parentPos : Int, val childPos : Int,  var appType : String = "", var cateId : String = "")
