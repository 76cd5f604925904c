package com.lorlezo.host

import com.lorlezo.lorlezo.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): runs the app in Robolectric, its host here, against the backend stand-in.
 * It starts the launcher and prints what the screen shows; -Droute=/x/Y then opens that route behind the
 * start checks and prints its screen. Not a test: surefire runs it only when asked with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        AppHost.pointAppAtServer()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppHost.idle()
        println("== launcher")
        AppHost.screen().forEach(::println)
        val route = System.getProperty("route") ?: return
        AppHost.open(route)
        println("== $route")
        AppHost.screen().forEach(::println)
    }
}
