/*
 * Holds three optional lists of TKHomeNewAdBean entries, each null until it is assigned.
 */
package com.lorlezo.lib_model.bean.linetiku

class TKHomeToolsBean {
    var tools: MutableList<TKHomeNewAdBean>? = null
    var test_paper: MutableList<TKHomeNewAdBean>? = null
    var exam: MutableList<TKHomeNewAdBean>? = null
}
