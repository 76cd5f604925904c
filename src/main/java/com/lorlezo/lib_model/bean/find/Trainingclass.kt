/*
 * Pairs a title with a mutable list of TrainingclassData entries.
 */
package com.lorlezo.lib_model.bean.find

data class Trainingclass(
        val data : MutableList<TrainingclassData>,
        val title : String
)
