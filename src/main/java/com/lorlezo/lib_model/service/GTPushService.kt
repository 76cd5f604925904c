/*
 * Subclasses the igexin SDK's PushService with no overrides, inheriting all its behavior.
 */
package com.lorlezo.lib_model.service

import com.igexin.sdk.PushService

class GTPushService : PushService()
