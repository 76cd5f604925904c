/*
 * Runs queued home tasks strictly one at a time in the order they were added, starting the next
 * only from the running task's completion callback. When built from an AppCompatActivity, it
 * follows that activity's lifecycle and drops pending tasks when the activity is destroyed.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.LogUtils
import java.util.LinkedList

class HomeTaskManager(context: Context) : LifecycleObserver {
    private val queue = LinkedList<IHomeTask>()
    var isExecuting = false
    var mContext: Context? = context
    init {
        if(context is AppCompatActivity){
            context.lifecycle.addObserver(this)
        }
    }

    fun addTask(task: IHomeTask){
        queue.offer(task)
    }

    fun execute(){
        // A call made while a task is running returns at once. The running task's callback
        // restarts the chain, so tasks added in the meantime still run.
        if(!isExecuting){
            val task = queue.poll()
            task?.let {
                if (task.isNeedExecute()) {
                    isExecuting = true
                    task.execute{
                        isExecuting = false
                        execute()
                    }
                } else {
                    // A task that reports it needs no execution is dropped, and the next one is
                    // polled straight away.
                    execute()
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d("devuser","task_manager","组件生命周期ON_DESTROY")
        queue.clear()
        mContext?.let {
            (it as AppCompatActivity).lifecycle.removeObserver(this)
        }
    }
}
