/*
 * Holds six optional ranking lists, one per activity category, each made of ItemRankBean entries
 * and null until set.
 */
package com.lorlezo.lib_model.bean.linetiku

class AppAllRankBean{
    var leijihuoyuesort: MutableList<ItemRankBean>?=null//累计活跃
    var lianxuhuoyuesort: MutableList<ItemRankBean>?=null//连续活跃
    var shuatisort: MutableList<ItemRankBean>?=null//刷题
    var pinglunsort: MutableList<ItemRankBean>?=null//评论
    var fatiesort: MutableList<ItemRankBean>?=null//发帖
    var huozansort: MutableList<ItemRankBean>?=null//获赞
}
