/*
 * Immutable value holder carrying one comment string, with generated equality and copy.
 */
package com.lorlezo.lib_model.bean.login

data class Admin (
        val comment :String
){

}
