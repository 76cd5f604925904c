/*
 * Carries one tab key, empty by default, and as a data class two events with equal keys compare
 * equal.
 */
package com.lorlezo.lib_model.Event

data class SchoolSelectEvent(var tabKey:String = "")
