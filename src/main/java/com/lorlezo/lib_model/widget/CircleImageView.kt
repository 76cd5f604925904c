package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet

/** The app's round image view: hdodenhof's CircleImageView (border, fill) under the app's package. */
open class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    de.hdodenhof.circleimageview.CircleImageView(context, attrs, defStyle)
