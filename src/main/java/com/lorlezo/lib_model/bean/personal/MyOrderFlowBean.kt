/*
 * Holds one order flow entry as mutable strings that default to empty.
 */
package com.lorlezo.lib_model.bean.personal

class MyOrderFlowBean {
    var id: String = ""
    var orderid: String = ""
    var msg: String = ""
    var create_at: String = ""
}
