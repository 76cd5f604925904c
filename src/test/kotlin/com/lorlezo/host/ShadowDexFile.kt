package com.lorlezo.host

import dalvik.system.DexFile
import java.io.File
import java.util.Collections
import java.util.Enumeration
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Host part (Robolectric): the app has no dex file here. ARouter.init scans the APK's dex for its
 * generated route classes; this shadow answers that scan from the class path instead.
 */
@Implements(DexFile::class)
class ShadowDexFile {

    @Implementation
    protected fun __constructor__(fileName: String) {
    }

    @Implementation
    protected fun entries(): Enumeration<String> {
        val names = ArrayList<String>()
        val dirs = ShadowDexFile::class.java.classLoader!!.getResources(ROUTES)
        for (url in dirs) {
            if (url.protocol != "file") continue
            File(url.toURI()).list()?.filter { it.endsWith(".class") }
                ?.mapTo(names) { ROUTES.replace('/', '.') + "." + it.removeSuffix(".class") }
        }
        return Collections.enumeration(names)
    }

    @Implementation
    protected fun close() {
    }

    companion object {
        private const val ROUTES = "com/alibaba/android/arouter/routes"

        @JvmStatic
        @Implementation
        protected fun loadDex(sourcePathName: String, outputPathName: String?, flags: Int): DexFile =
            ReflectionHelpers.callConstructor(DexFile::class.java, ClassParameter.from(String::class.java, sourcePathName))
    }
}
