/*
 * Mutable holder for a single random_id string, set after construction.
 */
package com.lorlezo.lib_model.bean.tiku

class RandomIdBean {
    var random_id = ""
}
