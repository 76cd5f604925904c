/*
 * Mixin interface giving implementers Android log helpers tagged "ljy-" plus the class's simple
 * name. Each helper invokes its message lambda and returns Log's result.
 */
package com.lorlezo.lib_model.listener

import android.util.Log

interface Logger {
    fun tag():String{
        return this::class.java.simpleName
    }

    fun debug(func: () -> String): Int {
        return Log.d("ljy-"+this.tag(), func())
    }

    fun error(func: () -> String): Int {
        return Log.e("ljy-"+this.tag(), func())
    }

    fun info(func: () -> String): Int {
        return Log.i("ljy-"+this.tag(), func())
    }

    fun warn(func: () -> String): Int {
        return Log.w("ljy-"+this.tag(), func())
    }
}
