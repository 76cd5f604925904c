/*
 * Holds non-null string settings that start empty; year bounds and counts are stored as text, not
 * numbers.
 */
package com.lorlezo.lib_model.bean.linetiku

class RandomHBean {
    var tab_id = ""
    var tab_key= ""
    var max_year = ""
    var min_year = ""
    var year = ""
    var sub = ""
    var type = ""
    var is_type = ""
    var source = ""
    var cut = ""
    var num= ""
    var model= ""
    var show_chapter= ""
}
