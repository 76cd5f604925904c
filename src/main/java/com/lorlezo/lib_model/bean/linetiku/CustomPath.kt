package com.lorlezo.lib_model.bean.linetiku

import android.graphics.Path

/** 画板上的一笔：在 Path 之上记录 moveTo/lineTo 的点，便于撤销与重绘 */
class CustomPath : Path() {
    val actions = mutableListOf<ActionMove>()

    /** 一个记录下来的点 */
    class ActionMove(val x: Float, val y: Float)

    override fun moveTo(x: Float, y: Float) {
        actions.add(ActionMove(x, y))
        super.moveTo(x, y)
    }

    override fun lineTo(x: Float, y: Float) {
        actions.add(ActionMove(x, y))
        super.lineTo(x, y)
    }

    override fun reset() {
        actions.clear()
        super.reset()
    }
}
