/*
 * Holds one optional hot node plus two lists of group nodes.
 */
package com.lorlezo.lib_model.bean.linetiku

class TiKuOnLineGroupListBean {
    var hot: TiKuOnLineGroupBean? = null
    var list: List<TiKuOnLineGroupBean> = arrayListOf()
    var oneself_list: List<TiKuOnLineGroupBean> = arrayListOf()
}
