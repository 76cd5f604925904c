/*
 * Reads single attributes from a context's theme as a boolean, float, int, color or pixel
 * dimension, and returns a default when the attribute is not set. Each reader obtains a one-entry
 * TypedArray, reads index 0 and recycles the array in a finally block, so it is released even if
 * the read throws. The shorter overloads only pass a fixed default of false, 0 or -1.
 */
package com.lorlezo.lib_model.widget.alpha

import android.content.Context
import android.util.TypedValue

object ThemeUtils {
    fun resolveBoolean(
        context: Context,
        attr: Int,
        fallback: Boolean
    ): Boolean {
        val value = context.theme.obtainStyledAttributes(intArrayOf(attr))
        return try {
            value.getBoolean(0, fallback)
        } finally {
            value.recycle()
        }
    }

    fun resolveBoolean(context: Context, attr: Int): Boolean {
        return resolveBoolean(context, attr, false)
    }


    /**
     * 获取系统主题属性
     */
    fun resolveFloat(context: Context, attrRes: Int): Float {
        // Unlike the other readers, this one uses resolveAttribute with references followed and
        // reads the raw data as a float, so a missing attribute leaves the empty TypedValue and
        // yields 0f.
        val resolvedAttr = TypedValue()
        context
            .theme
            .resolveAttribute(attrRes, resolvedAttr, true /*resolveRefs*/)
        return resolvedAttr
            .getFloat()
    }

    fun resolveInt(context: Context, attrRes: Int): Int {
        return resolveInt(context, attrRes, 0)
    }

    fun resolveInt(context: Context, attrRes: Int, defaultValue: Int): Int {
        // Context.obtainStyledAttributes reads from the context's theme, the same source as the
        // theme-based calls in the other readers.
        val value = context.obtainStyledAttributes(intArrayOf(attrRes))
        return try {
            value.getInt(0, defaultValue)
        } finally {
            value.recycle()
        }
    }

    fun resolveFloat(context: Context, attrRes: Int, defaultValue: Float): Float {
        val value = context.obtainStyledAttributes(intArrayOf(attrRes))
        return try {
            value.getFloat(0, defaultValue)
        } finally {
            value.recycle()
        }
    }

    fun resolveColor(context: Context, attr: Int): Int {
        return resolveColor(context, attr, 0)
    }

    fun resolveColor(
        context: Context,
        attr: Int,
        fallback: Int
    ): Int {
        val value = context.theme.obtainStyledAttributes(intArrayOf(attr))
        return try {
            value.getColor(0, fallback)
        } finally {
            value.recycle()
        }
    }

    fun resolveDimension(context: Context, attr: Int): Int {
        // Defaults to -1 rather than 0, so a missing attribute can be told apart from a 0 px
        // dimension.
        return resolveDimension(context, attr, -1)
    }

    fun resolveDimension(
        context: Context,
        attr: Int,
        fallback: Int
    ): Int {
        val value = context.theme.obtainStyledAttributes(intArrayOf(attr))
        return try {
            value.getDimensionPixelSize(0, fallback)
        } finally {
            value.recycle()
        }
    }
}
