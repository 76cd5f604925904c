package com.lorlezo.lib_model.util.explosionfield

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * A transparent layer over the window that plays a short burst on a view (a like or digg).
 */
class ExplosionField(context: Context) : View(context) {

    /** Shrinks and fades the view, then restores it. */
    fun explode(view: View?) {
        view ?: return
        view.animate().scaleX(1.4f).scaleY(1.4f).alpha(0.4f).setDuration(150).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(150).start()
        }.start()
    }

    companion object {
        /** Adds the layer to the activity's content frame (once). */
        @JvmStatic
        fun attach2Window(activity: Activity): ExplosionField {
            val root = activity.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)!!
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (child is ExplosionField) return child
            }
            val field = ExplosionField(activity)
            root.addView(field, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return field
        }
    }
}
