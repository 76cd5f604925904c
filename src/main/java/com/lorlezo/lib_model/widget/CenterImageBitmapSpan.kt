package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/** A bitmap shown as an image span centred on its text line, at the bitmap's own size. */
class CenterImageBitmapSpan(context: Context, bitmap: Bitmap, verticalAlignment: Int) :
    CenterImageSpan(BitmapDrawable(context.resources, bitmap).apply { setBounds(0, 0, bitmap.width, bitmap.height) }, verticalAlignment)
