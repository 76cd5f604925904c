/*
 * Draws freehand strokes from coordinates the caller passes in through `pointDown`, `pointMove`
 * and `pointUp`. The live stroke is built in `path`, and a parallel `CustomPath` records the same
 * points. On `pointUp`, a copy of the path and the `CustomPath` are appended to `currentPaths` and
 * `currentPoints`. `onDraw` draws the path lists stored under `drawTag` in each map of `allPaths`,
 * then draws the live stroke on top.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.linetiku.CustomPath

import java.util.HashMap
import java.util.Stack

class DrawingBoard:View {
    /**
     * By default the stroke is 1 dp wide, anti-aliased, with round joins and caps.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true;
            style = Paint.Style.STROKE;// 设置非填充
            strokeJoin = Paint.Join.ROUND;//线段连接处为圆角
            strokeWidth = SizeUtils.dp2px(1F).toFloat()//线宽
            strokeCap = Paint.Cap.ROUND
            this.color = Color.parseColor("#E8461A")
        }
    }
    private val path: Path by lazy {
        Path()
    }
    private var customPath = CustomPath()
    //路径集合
    var allPaths = Stack<HashMap<String,MutableList<Path>>>()
    var currentPaths = mutableListOf<Path>()
    var allPoints = Stack<HashMap<String,MutableList<CustomPath>>>()
    var currentPoints = mutableListOf<CustomPath>()
    //标志，判断是哪个问题的笔记画板，方便针对性重绘
    var drawTag = ""
    var canvas:Canvas? = null
    //是不是可以画了
    var isDraw:Boolean = false
    var mContext :Context? = null

    constructor(context:Context): super(context) {
        init(context)
    }

    constructor(context:Context,attrs: AttributeSet?):super(context,attrs){
        init(context)
    }

    constructor(context:Context,attrs: AttributeSet?,defStyle:Int):super(context,attrs,defStyle) {
        init(context)
    }

    private fun init(context: Context){
        mContext = context

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    }


    override fun onDraw(canvas:Canvas) {
        // A Stack iterates from bottom to top, so maps pushed later are drawn over earlier ones.
        for(map in allPaths){
            var list = map.get(drawTag)
            if(list!=null){
                for(path in list){

                    canvas.drawPath(path,paint)
                }
            }

        }
        canvas.drawPath(path,paint)


    }

    /**
     * Starts a new stroke. It discards any unfinished live stroke and creates a new `CustomPath`,
     * so ones already stored are not mutated.
     */
    fun pointDown(x:Float,y:Float){
        isDraw = true
        path.reset()
        path.moveTo(x,y)
        customPath = CustomPath()
        customPath.moveTo(x,y)
        invalidate()
    }

    fun pointMove(x:Float,y:Float){
        // Moves are ignored unless `pointDown` has started a stroke that has not yet ended.
        if(isDraw){
            path.lineTo(x,y)
            customPath.lineTo(x, y)
            invalidate()
        }

    }

    //路径结束，加入路径集合中
    fun pointUp(){
        if(isDraw) {
            isDraw = false
            // A copy is stored because `path` is reset and reused for the next stroke; storing the
            // instance itself would leave an empty path.
            currentPaths.add(Path(path))
            currentPoints.add(customPath)
            path.reset()
            invalidate()
        }
    }

    //路径未结束，重新画
    fun pointClearCurrent(){
        // Throws away only an in-progress stroke; strokes already finished stay in the lists.
        if(isDraw) {
            isDraw = false
            path.reset()
            customPath.reset()
            invalidate()
        }
    }

    /**
     * Unlike `pointClearCurrent`, this resets the live stroke even when no stroke is active. The
     * stored lists are left as they are.
     */
    fun clear(){
        isDraw = false
        path.reset()
        customPath.reset()
        invalidate()
    }

    fun cancelDraw(){
    }

    fun getBrush(): Paint.Cap {
        return paint.strokeCap
    }

    fun setBrush(brush: Paint.Cap) {
        paint.strokeCap = brush
    }

    fun getBrushWidth(): Int{
        // The width is truncated, so a width of 2.75 px returns 2.
        return paint.strokeWidth.toInt()
    }

    fun setBrushWidth(width: Int) {
        // The width is in pixels, not dp, unlike the 1 dp default.
        paint.strokeWidth = width.toFloat()
    }

    fun getColour():Int{
        return paint.color
    }

    fun setColour(colour:Int) {
        paint.color = colour
    }

}
