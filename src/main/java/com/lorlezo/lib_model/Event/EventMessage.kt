/*
 * Pairs an Int type code with msg. The body field msg1 defaults to empty and is excluded from
 * equals and hashCode.
 */
package com.lorlezo.lib_model.Event

data class EventMessage(var type: Int, var msg: String) {
    var msg1: String = ""
}
