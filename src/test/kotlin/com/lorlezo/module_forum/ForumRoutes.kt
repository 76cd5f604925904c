package com.lorlezo.module_forum

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.host.AppHost
import org.robolectric.RuntimeEnvironment

/**
 * Opens a route as AppHost.open does, but hands ARouter this test's Application: ARouter keeps the
 * context of its first init for the whole JVM, while each Robolectric test gets a new Application.
 */
fun openRoute(route: String, with: (Postcard) -> Unit = {}): Activity {
    val postcard = ARouter.getInstance().build(route)
    with(postcard)
    postcard.navigation(RuntimeEnvironment.getApplication())
    return AppHost.startNext()
}
