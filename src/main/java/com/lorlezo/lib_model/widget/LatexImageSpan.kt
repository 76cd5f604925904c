package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/** A rendered LaTeX formula placed in text, centred on the line. */
class LatexImageSpan(context: Context, bitmap: Bitmap) :
    CenterImageSpan(BitmapDrawable(context.resources, bitmap).apply { setBounds(0, 0, bitmap.width, bitmap.height) }, ALIGN_BASELINE)
