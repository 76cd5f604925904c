package com.lorlezo.lib_model.extensions

import android.os.Handler
import android.os.Looper

/**
 * Handler of the main thread, for work posted from other threads.
 */
object MainHandler : Handler(Looper.getMainLooper())
