/*
 * Holds one reward record as mutable strings that each default to empty.
 */
package com.lorlezo.lib_model.bean.personal

class RewardItemBean {
    var info: String = ""
    var is_add: String = ""
    var ctime: String = ""
    var reward_num: String = ""
}
