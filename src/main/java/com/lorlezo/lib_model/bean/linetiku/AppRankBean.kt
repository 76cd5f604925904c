/*
 * Pairs a ranking list with the user's own entry; both start null.
 */
package com.lorlezo.lib_model.bean.linetiku

class AppRankBean{
    var list: MutableList<ItemRankBean>?=null
    var mySort: ItemRankBean?=null
}
