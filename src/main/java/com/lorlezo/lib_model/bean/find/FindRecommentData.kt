/*
 * Holds the mutable ArrayList of FindRecommentGoods items carried inside FindRecommentBean.
 */
package com.lorlezo.lib_model.bean.find

import java.util.ArrayList

data class FindRecommentData(
        var goods_list: ArrayList<FindRecommentGoods>
)
