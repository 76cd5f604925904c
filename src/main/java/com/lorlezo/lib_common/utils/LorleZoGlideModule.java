package com.lorlezo.lib_common.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates GlideApp, GlideRequests,
 * GlideRequest and GlideOptions from it.
 */
@GlideModule
public final class LorleZoGlideModule extends AppGlideModule {
}
