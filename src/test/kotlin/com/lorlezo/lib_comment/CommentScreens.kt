package com.lorlezo.lib_comment

import android.app.Activity
import android.content.Intent
import com.lorlezo.module_my.MyHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Starts a comment screen as ARouter would for its route (the activity, the route's extras on the
 * intent): the /online and /comment tables wait for other screens of their groups.
 */
fun <T : Activity> openScreen(cls: Class<T>, vararg extras: Pair<String, String>): T {
    val intent = Intent(RuntimeEnvironment.getApplication(), cls)
    for ((k, v) in extras) intent.putExtra(k, v)
    val activity = Robolectric.buildActivity(cls, intent).setup().get()
    MyHost.settle()
    return activity
}
