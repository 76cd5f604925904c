/*
 * Pairs a list of search messages with one separate exam time entry; either is null when absent.
 */
package com.lorlezo.lib_model.bean.linetiku

class HomeSearchMsgBean {
    var message:List<ItemHomeSearchMsgBean>? = null
    var exam_time:ItemHomeSearchMsgBean? = null
}
