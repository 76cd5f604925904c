// Stands in for DoKit's AbstractKit (com.didichuxing.doraemonkit.kit): one tool of the DoKit panel.
// startUniversalActivity opens a DoKit page hosting the given fragment.
package com.didichuxing.doraemonkit.kit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.didichuxing.doraemonkit.kit.core.BaseFragment
import com.didichuxing.doraemonkit.kit.core.UniversalActivity

abstract class AbstractKit {
    abstract val name: Int
    abstract val icon: Int
    abstract val category: Int

    abstract fun onAppInit(context: Context?)

    abstract fun onClickWithReturn(activity: Activity): Boolean

    fun startUniversalActivity(fragmentClass: Class<out BaseFragment>, context: Context, bundle: Bundle?, isSystemFragment: Boolean) {
        val intent = Intent(context, UniversalActivity::class.java)
        intent.putExtra(UniversalActivity.FRAGMENT_CLASS, fragmentClass.name)
        bundle?.let { intent.putExtra(UniversalActivity.FRAGMENT_ARGS, it) }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
