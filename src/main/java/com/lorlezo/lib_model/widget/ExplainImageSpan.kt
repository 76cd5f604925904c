package com.lorlezo.lib_model.widget

import android.graphics.drawable.Drawable

/** The image span of the explanation texts: an image centred on its text line. */
class ExplainImageSpan(drawable: Drawable, verticalAlignment: Int) : CenterImageSpan(drawable, verticalAlignment)
