package com.lorlezo.module_fushi

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.lorlezo.host.AppHost
import org.robolectric.util.ReflectionHelpers

/** Taps the shown view (in any window, dialogs too) whose text is [text]. */
fun clickText(text: String) {
    val roots: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
    fun find(v: View): View? = when {
        v is TextView && v.isShown && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }
    val view = roots.reversed().asSequence().mapNotNull { find(it) }.firstOrNull() ?: error("no \"$text\" on screen: ${AppHost.screen()}")
    view.performClick()
    AppHost.idle()
}
