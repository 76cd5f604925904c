/*
 * Read-only pairing of a title with a list of AssembleclassData entries.
 */
package com.lorlezo.lib_model.bean.find

data class Assembleclass(val data: List<AssembleclassData>, val title: String)
