package com.lorlezo.lib_model.help

/**
 * One step of the home page's start-up queue (update check, guide, web ad, permissions...), run one
 * after another by HomeTaskManager.
 */
interface IHomeTask {
    /** False skips the task at once. */
    fun isNeedExecute(): Boolean

    /** Runs the task; next must be called when it is over, to start the following one. */
    fun execute(next: () -> Unit)

    /** Stops the task early. */
    fun interrupt()
}
