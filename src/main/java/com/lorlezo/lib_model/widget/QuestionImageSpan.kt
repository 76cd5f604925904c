package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.style.ImageSpan

/** A picture inside question text, scaled down to maxWidth (keeping its ratio) when wider. */
class QuestionImageSpan(context: Context, bitmap: Bitmap, maxWidth: Int) :
    ImageSpan(BitmapDrawable(context.resources, bitmap).apply {
        val w = if (maxWidth > 0 && bitmap.width > maxWidth) maxWidth else bitmap.width
        setBounds(0, 0, w, if (bitmap.width == 0) 0 else bitmap.height * w / bitmap.width)
    }, ALIGN_BASELINE)
