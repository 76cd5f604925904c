/*
 * Reports a fixed idle state: neither client nor host mode, an UNKNOWN test mode, and closed.
 * startTest and closeTest do nothing, so these answers never change.
 */
package com.didichuxing.doraemonkit.kit.test

object DoKitTestManager {
    val isClientMode : Boolean
        get() {
            return false
        }

    val isHostMode : Boolean
        get() {
            return false
        }

    val testMode : TestMode
        get() {
            return TestMode.UNKNOWN
        }

    fun startTest(testMode: TestMode) {

    }

    fun closeTest() {

    }

    val isClose : Boolean
        get() = true
}
