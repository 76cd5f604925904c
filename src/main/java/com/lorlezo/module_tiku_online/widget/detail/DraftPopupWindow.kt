/*
 * Shows a full-screen translucent sketch layer built from a column of DrawingBoard strips, sized
 * and scrolled through initPop to line up with the sections beneath it: child title, optional
 * public progress, content and tab, optional cailiao, q, bottom and nav. Touch events from the
 * root QDrawRelativeLayout go to the strip under the finger, with screen y converted into that
 * strip's local or scrolled coordinates. A stroke crossing a strip border is ended in one strip
 * and continued from the shared edge in the next, and a second finger scrolls the section instead
 * of drawing. Each gesture becomes one entry pushed onto parallel path and point stacks that the
 * boards share, and undo, redo and clear work on these stacks. The point stack is stored as JSON
 * in MMKV under a key built from the tab type, app type, sheet and question ids, and is rebuilt
 * into Path objects when initPop loads it, so initPop must run before drawing.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.bean.linetiku.CustomPath
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.SpMMKVDrawUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.widget.DrawingBoard
import com.lorlezo.lib_model.widget.NoFlingNestedScrollView
import com.lorlezo.lib_model.widget.QDrawRelativeLayout
import com.lorlezo.module_tiku_online.R
import java.util.Stack
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig

@SuppressLint("ViewConstructor")
class DraftPopupWindow(var activity: AppCompatActivity) : BasePopupWindow(activity) {

    private var llPopDraftBar: LinearLayout? = null
    /**
     * The strips run top to bottom on screen. dbvTitleBar only receives a status-bar margin and is
     * never given a tag, stacks or touches, while the other eight are driven by the touch code.
     * Each stays null until onCreateContentView finds it.
     */
    private var dbvTitleBar: DrawingBoard? = null
    private var dbvChildTitle: DrawingBoard? = null
    private var dbvPublicProgress: DrawingBoard? = null
    private var dbvPublicContent: DrawingBoard? = null
    private var dbvPublicTab: DrawingBoard? = null
    private var dbvCailiao: DrawingBoard? = null
    private var dbvQ: DrawingBoard? = null
    private var dbvBottom: DrawingBoard? = null
    private var dbvNav: DrawingBoard? = null
    private var rlGuide: LinearLayout? = null
    /**
     * These strings are the keys of each per-gesture map and the drawTag of the matching board.
     * They also end up inside the saved JSON, so changing a value leaves strokes already stored
     * under the old key unmatched.
     */
    private val tagChildTitle = "dbvChildTitle"
    private val tagPublicProgress = "tagPublicProgress"
    private val tagPublicContent = "tagPublicContent"
    private val tagPublicTab = "tagPublicTab"
    private val tagCailiao = "tagCailiao"
    private val tagQ = "tagQ"
    private val tagBottom = "tagBottom"
    private val tagNav = "tagNav"
    /**
     * This is set when a gesture starts above dbvChildTitle; the rest of that gesture is then
     * ignored and not consumed.
     */
    private var isOutSizeClick = false
    private var isHaveCailiao = false
    private var isHavePublicContent = false
    /**
     * This records the region where the gesture began: 0 for the fixed strips, 1 for nfsvCailiao,
     * 2 for nfsvQ and 3 for nfsvPublicContent. A two-finger move scrolls the scroll view that
     * matches this value.
     */
    private var firstDownIndex = 0
    private var firstDownX = 0f
    /**
     * Despite the name, this is overwritten after every handled move with that event's y. It
     * therefore yields per-event deltas for scrolling and for the up/down test.
     */
    private var firstDownY = 0f
    /**
     * Once a second pointer has been seen, this stays true until ACTION_UP.
     */
    private var isMorePoints = false//是否是双指操作
    /**
     * These key parts are set by initPop and read by savePaths, getPaths and checkOldSavePath.
     */
    private var appType = ""
    private var tabKey = ""
    private var oldTabKey = ""
    private var sheetId = ""
    private var questionId = ""
    private var oldQuestionId = ""
    /**
     * The child title height from initPop serves as the title strip's bottom edge when a stroke
     * crosses it.
     */
    private var cTitleHeight = 0
    private var isHospitalExam = false
    /**
     * This is the undo history: each entry is one gesture, mapping a tag to the Paths drawn in
     * that strip. allPPaths and allPPoints are pushed and popped together so their indices line
     * up, and the Back stacks hold undone entries for redo. The same Stack objects are handed to
     * the boards in initPop.
     */
    private var allPPaths = Stack<HashMap<String, MutableList<Path>>>()
    private var allBackPaths = Stack<HashMap<String, MutableList<Path>>>()
    /**
     * The point form of the same strokes is the only stack that is serialized; Paths are rebuilt
     * from it on load.
     */
    private var allPPoints = Stack<HashMap<String, MutableList<CustomPath>>>()
    private var allBackPoints = Stack<HashMap<String, MutableList<CustomPath>>>()

    /**
     * These scroll containers wrap the public content, cailiao and q boards. Their scrollY is
     * added to touch y to reach board coordinates, and their top and bottom bound those boards'
     * touch bands.
     */
    internal var nfsvPublicContent: NoFlingNestedScrollView? = null
    internal var nfsvCailiao: NoFlingNestedScrollView? = null
    internal var nfsvQ: NoFlingNestedScrollView? = null

    private var qContentHeight = 0

    init {
        // This dims whatever lies under the sketch layer with a translucent black.
        setBackgroundColor(Color.parseColor("#1F000000"))
    }

    /**
     * It is invoked with the offset after initPop restores nfsvQ.scrollY, so the host can apply
     * the same scroll.
     */
    internal var scrollQLis: ((Int) -> Unit)? = null
    fun setOnScrollQLis(scrollLis: ((Int) -> Unit)?) {
        this.scrollQLis = scrollLis
    }

    /**
     * This works like scrollQLis, but for the offset restored on nfsvCailiao.
     */
    internal var scrollCailiaoLis: ((Int) -> Unit)? = null
    fun setOnScrollCailiaoLis(scrollLis: ((Int) -> Unit)?) {
        this.scrollCailiaoLis = scrollLis
    }

    /**
     * This works like scrollQLis, but for the offset restored on nfsvPublicContent.
     */
    internal var scrollPublicLis: ((Int) -> Unit)? = null
    fun setOnScrollPublicLis(scrollLis: ((Int) -> Unit)?) {
        this.scrollPublicLis = scrollLis
    }


    override fun onCreateContentView(): View {
        setOverlayStatusbarMode(805306368)
        setOverlayNavigationBarMode(805306368)
        // Every strip and scroll view is looked up once here. All later code null-checks them,
        // because findViewById leaves a field null when the layout lacks that id.
        val view = createPopupById(R.layout.pop_draft)
        dbvTitleBar = view.findViewById(R.id.dbv_title_bar)
        dbvChildTitle = view.findViewById(R.id.dbv_child_title)
        dbvBottom = view.findViewById(R.id.dbv_bottom)
        dbvPublicProgress = view.findViewById(R.id.dbv_public_progress)
        dbvPublicContent = view.findViewById(R.id.dbv_public_content)
        dbvPublicTab = view.findViewById(R.id.dbv_public_tab)
        dbvCailiao = view.findViewById(R.id.dbv_cailiao)
        dbvQ = view.findViewById(R.id.dbv_q)
        dbvNav = view.findViewById(R.id.dbv_nav)
        llPopDraftBar = view.findViewById(R.id.ll_pop_draft_bar)
        nfsvPublicContent = view.findViewById(R.id.nfsv_public_content)
        nfsvCailiao = view.findViewById(R.id.nfsv_cailiao)
        nfsvQ = view.findViewById(R.id.nfsv_q)
        rlGuide = view.findViewById(R.id.rl_guide)
        // The title strip and the tool bar are moved down by the status-bar height because the
        // popup overlays the status bar.
        dbvTitleBar?.topNewMarginStatusBarHeight()
        llPopDraftBar?.topNewMarginStatusBarHeight()

        // The tool bar provides clear, undo, redo and close; none of the first three saves, which
        // is left to the dismiss listener or the next stroke.
        view.findViewById<RelativeLayout>(R.id.rl_clear).clickWithTrigger {
            clear()
        }
        view.findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            undo()
        }
        view.findViewById<RelativeLayout>(R.id.rl_advance).clickWithTrigger {
            redo()
        }
        view.findViewById<RelativeLayout>(R.id.rl_d_close).clickWithTrigger {
            dismiss()
        }
        // Tapping the guide hides it; any touch on the drawing layer also hides it.
        rlGuide?.clickWithTrigger {
            rlGuide?.gone()
        }

        // Saving on dismiss stores the stack as left by undo, redo or clear, since those do not
        // save by themselves.
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                savePaths()
            }
        })
        // Touches are wired only when the root is a QDrawRelativeLayout. With any other root the
        // popup still shows, but nothing can be drawn.
        if (view is QDrawRelativeLayout) {
            (view as? QDrawRelativeLayout)?.setOnTouchLis { ev ->
                if (rlGuide?.visibility == View.VISIBLE) {
                    rlGuide?.gone()
                }
                // pointerCount is checked before the action switch on every event. As a result, a
                // second finger landing mid-gesture sets the latch, even though its unmasked
                // pointer-down action matches no branch below.
                if (!isMorePoints) {
                    isMorePoints = ev.pointerCount > 1
                }
                when (ev.action) {
                    // At the end of a gesture, the open strokes are closed and the drawing is
                    // stored immediately, so each finished stroke is persisted.
                    MotionEvent.ACTION_UP -> {
                        isMorePoints = false
                        if (!isOutSizeClick) {
                            dbvPublicContent?.pointUp()
                            dbvPublicTab?.pointUp()
                            dbvChildTitle?.pointUp()
                            dbvBottom?.pointUp()
                            dbvCailiao?.pointUp()
                            dbvQ?.pointUp()
                            dbvNav?.pointUp()
                            savePaths()
                        }
                    }

                    MotionEvent.ACTION_DOWN -> {
                        // A down above the child title is not drawn: returning false passes it on,
                        // and the flag makes move, up and the final return ignore the rest of the
                        // gesture. If dbvChildTitle is null, its top is taken as 0 and no down
                        // counts as outside.
                        if (ev.y <dbvChildTitle?.top?:0) {
                            isOutSizeClick = true
                            return@setOnTouchLis false
                        }
                        isOutSizeClick = false
                        // Starting a new stroke throws away the redo history.
                        allBackPaths.clear()
                        allBackPoints.clear()
                        // A fresh entry is built with an empty list per tag, and the same list
                        // objects are given to each board as currentPaths and currentPoints.
                        // Whatever a board appends during this gesture therefore lands in this
                        // entry. The entry stays on the stack even if the gesture draws nothing.
                        val allTPaths = HashMap<String, MutableList<Path>>()
                        val allTPoints = HashMap<String, MutableList<CustomPath>>()

                        val paths1 = ArrayList<Path>()
                        val points1 = ArrayList<CustomPath>()
                        allTPaths[tagPublicProgress] = paths1
                        allTPoints[tagPublicProgress] = points1
                        dbvPublicProgress?.currentPaths = paths1
                        dbvPublicProgress?.currentPoints = points1

                        val paths2 = ArrayList<Path>()
                        val points2 = ArrayList<CustomPath>()
                        allTPaths[tagPublicContent] = paths2
                        allTPoints[tagPublicContent] = points2
                        dbvPublicContent?.currentPaths = paths2
                        dbvPublicContent?.currentPoints = points2

                        val paths3 = ArrayList<Path>()
                        val points3 = ArrayList<CustomPath>()
                        allTPaths[tagPublicTab] = paths3
                        allTPoints[tagPublicTab] = points3
                        dbvPublicTab?.currentPaths = paths3
                        dbvPublicTab?.currentPoints = points3

                        val paths4 = ArrayList<Path>()
                        val points4 = ArrayList<CustomPath>()
                        allTPaths[tagChildTitle] = paths4
                        allTPoints[tagChildTitle] = points4
                        dbvChildTitle?.currentPaths = paths4
                        dbvChildTitle?.currentPoints = points4

                        val paths5 = ArrayList<Path>()
                        val points5 = ArrayList<CustomPath>()
                        allTPaths[tagCailiao] = paths5
                        allTPoints[tagCailiao] = points5
                        dbvCailiao?.currentPaths = paths5
                        dbvCailiao?.currentPoints = points5

                        val paths6 = ArrayList<Path>()
                        val points6 = ArrayList<CustomPath>()
                        allTPaths[tagQ] = paths6
                        allTPoints[tagQ] = points6
                        dbvQ?.currentPaths = paths6
                        dbvQ?.currentPoints = points6

                        val paths7 = ArrayList<Path>()
                        val points7 = ArrayList<CustomPath>()
                        allTPaths[tagBottom] = paths7
                        allTPoints[tagBottom] = points7
                        dbvBottom?.currentPaths = paths7
                        dbvBottom?.currentPoints = points7

                        val paths8 = ArrayList<Path>()
                        val points8 = ArrayList<CustomPath>()
                        allTPaths[tagNav] = paths8
                        allTPoints[tagNav] = points8
                        dbvNav?.currentPaths = paths8
                        dbvNav?.currentPoints = points8
                        // Pushing to both stacks here keeps undo and the saved points aligned.
                        allPPaths.push(allTPaths)
                        allPPoints.push(allTPoints)
                        // The down position must be stored before actionDown, which picks the
                        // region from firstDownY.
                        firstDownX = ev.x
                        firstDownY = ev.y
                        actionDown(ev)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Updating firstDownY after actionMove makes the next move compare against
                        // this event.
                        if (!isOutSizeClick) {
                            actionMove(ev)
                            firstDownY = ev.y
                        }
                    }

                }
                // The gesture is consumed unless it began above the child title.
                return@setOnTouchLis !isOutSizeClick
            }
        }
        return view
    }

    /**
     * This starts the stroke in whichever strip contains the down y and records firstDownIndex.
     * The checks run in sequence without else, so if bands overlap, the last match wins. Fixed
     * strips take y relative to their top, while boards inside a scroll view also add scrollY. For
     * example, with nfsvQ.top 300, scrollY 500 and ev.y 420, dbvQ gets y 620.
     */
    @SuppressLint("CheckResult")
    private fun actionDown(ev: MotionEvent) {
        // The reset makes a down outside every scroll view count as a fixed-strip gesture.
        firstDownIndex = 0
        //滑动到了标题区域
        if (dbvChildTitle != null && firstDownY >= dbvChildTitle!!.top && firstDownY < dbvChildTitle!!.bottom) {
            firstDownIndex = 0
            dbvChildTitle!!.pointDown(ev.x, ev.y - dbvChildTitle!!.top)
        }
        //滑动到了底部
        if (dbvBottom != null && firstDownY >= dbvBottom!!.top && firstDownY < dbvBottom!!.bottom) {
            firstDownIndex = 0
            dbvBottom!!.pointDown(ev.x, ev.y - dbvBottom!!.top)
        }
        //滑动到了底部虚拟键
        if (dbvNav != null && firstDownY >= dbvNav!!.top && firstDownY < dbvNav!!.bottom) {
            firstDownIndex = 0
            dbvNav!!.pointDown(ev.x, ev.y - dbvNav!!.top)
        }
        //滑动到了背景承载区域
        if (dbvPublicProgress != null && firstDownY >= dbvPublicProgress!!.top && firstDownY < dbvPublicProgress!!.bottom) {
            firstDownIndex = 0
            dbvPublicProgress!!.pointDown(ev.x, ev.y - dbvPublicProgress!!.top)
        }
        //滑动到了背景承载区域
        if (dbvPublicTab != null && firstDownY >= dbvPublicTab!!.top && firstDownY < dbvPublicTab!!.bottom) {
            firstDownIndex = 0
            dbvPublicTab!!.pointDown(ev.x, ev.y - dbvPublicTab!!.top)
        }
        //滑动到了素材承载区域
        if (nfsvCailiao != null && firstDownY >= nfsvCailiao!!.top && firstDownY < nfsvCailiao!!.bottom) {
            // The band comes from nfsvCailiao rather than dbvCailiao, because the board's own top
            // is measured inside the scroll view's content.
            firstDownIndex = 1
            if (dbvCailiao != null) {
                dbvCailiao!!.pointDown(ev.x, ev.y - nfsvCailiao!!.top + nfsvCailiao!!.scrollY)
            }
        }
        //滑动到了内容承载区域
        if (nfsvQ != null && firstDownY >= nfsvQ!!.top && firstDownY < nfsvQ!!.bottom) {
            firstDownIndex = 2
            if (dbvQ != null) {
                dbvQ!!.pointDown(ev.x, ev.y - nfsvQ!!.top + nfsvQ!!.scrollY)
            }
        }
        //滑动到了内容承载区域
        if (nfsvPublicContent != null && firstDownY >= nfsvPublicContent!!.top && firstDownY < nfsvPublicContent!!.bottom) {
            firstDownIndex = 3
            if (dbvPublicContent != null) {
                dbvPublicContent!!.pointDown(ev.x, ev.y - nfsvPublicContent!!.top + nfsvPublicContent!!.scrollY)
            }
        }
    }

    /**
     * This handles one move event. With two fingers it scrolls the region where the gesture began
     * and drops the current stroke in every strip. With one finger, each strip checks whether ev.y
     * lies in its band; the strip that matches continues the stroke and ends every other strip's
     * stroke.
     */
    private fun actionMove(ev: MotionEvent) {
        // Scrolling needs both the latch and a live second pointer. After one of two fingers
        // lifts, isMorePoints stays true but pointerCount is 1, so neither branch runs and the
        // remaining finger neither draws nor scrolls.
        if (isMorePoints && ev.pointerCount > 1) {
            if (firstDownIndex == 1) {
                if (nfsvCailiao != null) {
                    // firstDownY holds the previous event's y, so the delta is per event. For
                    // example, a finger moving from 400 to 380 calls scrollBy(0, 20), which moves
                    // the content up with the finger.
                    nfsvCailiao!!.scrollBy(0, (firstDownY - ev.y).toInt())
                }
            } else if (firstDownIndex == 2) {
                if (nfsvQ != null) {
                    nfsvQ!!.scrollBy(0, (firstDownY - ev.y).toInt())

                }
            } else if (firstDownIndex == 3) {
                if (nfsvPublicContent != null) {
                    nfsvPublicContent!!.scrollBy(0, (firstDownY - ev.y).toInt())
                }
            }
            // Every strip is told to drop its in-progress stroke, so the movement used for
            // scrolling leaves no line.
            dbvChildTitle?.pointClearCurrent()
            dbvBottom?.pointClearCurrent()
            dbvPublicProgress?.pointClearCurrent()
            dbvPublicContent?.pointClearCurrent()
            dbvPublicTab?.pointClearCurrent()
            dbvCailiao?.pointClearCurrent()
            dbvQ?.pointClearCurrent()
            dbvNav?.pointClearCurrent()
        }else if (!isMorePoints) {
            // The direction is measured against the previous event. It decides which edge a newly
            // entered strip starts from and which neighbour is extended to the shared border.
            val isMoveDown = ev.y - firstDownY > 0
            // The same pattern repeats for each strip below. When the finger is in this strip and
            // the strip is not yet drawing (isDraw false), the stroke starts at the edge it
            // entered through: the top when moving down, the bottom when moving up. The neighbour
            // on that side gets a point at its matching edge so the line looks unbroken. Then the
            // point is added in local coordinates and every other strip's stroke is ended.
            dbvChildTitle?.run {
                if (ev.y > this?.top ?: 0 && ev.y <= this?.bottom ?: 0) {
                    if (isMoveDown) {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, 0f)
                        }
                    } else {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, cTitleHeight.toFloat())
                        }
                        // The strip below the child title is public progress if present, otherwise
                        // cailiao, otherwise q. The top edge of a strip inside a scroll view is
                        // its scrollY, not 0.
                        if (isHavePublicContent) {
                            dbvPublicProgress.apply {
                                this?.pointMove(ev.x, 0f)
                            }
                        } else {
                            if (isHaveCailiao) {
                                dbvCailiao.run {
                                    this?.pointMove(ev.x, (nfsvCailiao?.scrollY ?: 0) + 0f)
                                }
                            } else {
                                dbvQ.run {
                                    this?.pointMove(ev.x, (nfsvQ?.scrollY ?: 0) + 0f)
                                }
                            }
                        }
                    }
                    this.pointMove(ev.x, ev.y - this.top)
                    dbvBottom?.pointUp()
                    dbvPublicProgress?.pointUp()
                    dbvPublicContent?.pointUp()
                    dbvPublicTab?.pointUp()
                    dbvCailiao?.pointUp()
                    dbvQ?.pointUp()
                    dbvNav?.pointUp()
                }
            }
            dbvPublicProgress?.run {
                if (ev.y > this?.top ?: 0 && ev.y <= this?.bottom ?: 0) {
                    if (isMoveDown) {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, 0f)
                        }
                        // When the finger moves down into progress, the title above is extended to
                        // its bottom edge, which is its measuredHeight.
                        dbvChildTitle?.pointMove(ev.x, (dbvChildTitle?.measuredHeight ?: 0).toFloat())
                    } else {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, (dbvPublicProgress?.measuredHeight ?: 0).toFloat())
                        }
                        // When moving up, the public content board below gets a point at its
                        // visible top, which is the scroll offset of nfsvPublicContent.
                        dbvPublicContent?.pointMove(ev.x, (nfsvPublicContent?.scrollY ?: 0) + 0f)
                    }
                    this.pointMove(ev.x, ev.y - this.top)
                    dbvBottom?.pointUp()
                    dbvChildTitle?.pointUp()
                    dbvPublicContent?.pointUp()
                    dbvPublicTab?.pointUp()
                    dbvCailiao?.pointUp()
                    dbvQ?.pointUp()
                    dbvNav?.pointUp()
                }
            }
            dbvPublicContent?.run {
                // The band is taken from nfsvPublicContent, which holds the board. Its visible
                // bottom in board coordinates is the scroll view height plus scrollY; for example,
                // 400 + 150 = 550.
                if (ev.y >= nfsvPublicContent?.top ?: 0 && ev.y <= nfsvPublicContent?.bottom ?: 0) {
                    if (isMoveDown) {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, (nfsvPublicContent?.scrollY ?: 0) + 0f)
                        }
                        dbvPublicProgress.run {
                            this?.pointMove(ev.x, (dbvPublicProgress?.measuredHeight ?: 0).toFloat())
                        }
                    } else {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, ((nfsvPublicContent?.measuredHeight ?: 0) + (nfsvPublicContent?.scrollY ?: 0)).toFloat())
                        }
                        dbvPublicTab.run {
                            this?.pointMove(ev.x,  0f)
                        }
                    }
                    this.pointMove(ev.x, ev.y - (nfsvPublicContent?.top ?: 0) + (nfsvPublicContent?.scrollY ?: 0))
                    dbvChildTitle?.pointUp()
                    dbvBottom?.pointUp()
                    dbvPublicProgress?.pointUp()
                    dbvPublicTab?.pointUp()
                    dbvCailiao?.pointUp()
                    dbvQ?.pointUp()
                    dbvNav?.pointUp()
                }
            }
            dbvPublicTab?.run {
                if (ev.y >= dbvPublicTab?.top ?: 0 && ev.y <= dbvPublicTab?.bottom ?: 0) {
                    if (isMoveDown){
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, 0f)
                        }
                        dbvPublicContent.run {
                            this?.pointMove(ev.x, ((nfsvPublicContent?.measuredHeight ?: 0) + (nfsvPublicContent?.scrollY ?: 0)).toFloat())
                        }
                    }else{
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, (dbvPublicTab?.measuredHeight ?: 0).toFloat())
                        }
                        // The strip below the public tab is cailiao when it exists, otherwise q.
                        if (isHaveCailiao) {
                            dbvCailiao.run {
                                this?.pointMove(ev.x, (nfsvCailiao?.scrollY ?: 0) + 0f)
                            }
                        } else {
                            dbvQ.run {
                                this?.pointMove(ev.x, (nfsvQ?.scrollY ?: 0) + 0f)
                            }
                        }
                    }
                    this.pointMove(ev.x, ev.y - this.top)
                    dbvChildTitle?.pointUp()
                    dbvBottom?.pointUp()
                    dbvPublicProgress?.pointUp()
                    dbvPublicContent?.pointUp()
                    dbvCailiao?.pointUp()
                    dbvQ?.pointUp()
                    dbvNav?.pointUp()
                }
            }
            dbvCailiao?.run {
                // Entry edges work as for public content: the top edge is scrollY, and the bottom
                // edge is nfsvCailiao height plus scrollY.
                if (ev.y >= nfsvCailiao?.top ?: 0 && ev.y <= nfsvCailiao?.bottom ?: 0) {
                    if (isMoveDown) {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, (nfsvCailiao?.scrollY ?: 0) + 0f)
                        }
                        // The strip above cailiao is the public tab when public content exists,
                        // otherwise the child title.
                        if (isHavePublicContent) {
                            dbvPublicTab.run {
                                this?.pointMove(ev.x, (dbvPublicTab?.measuredHeight ?: 0).toFloat())
                            }
                        }else{
                            dbvChildTitle.run {
                                this?.pointMove(ev.x, (dbvChildTitle?.measuredHeight ?: 0).toFloat())
                            }
                        }
                    } else {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, ((nfsvCailiao?.measuredHeight ?: 0) + (nfsvCailiao?.scrollY ?: 0)).toFloat())
                        }
                        dbvQ.run {
                            this?.pointMove(ev.x, (nfsvQ?.scrollY ?: 0).toFloat())
                        }
                    }
                    this.pointMove(ev.x, ev.y - (nfsvCailiao?.top ?: 0) + (nfsvCailiao?.scrollY ?: 0))
                    dbvChildTitle?.pointUp()
                    dbvBottom?.pointUp()
                    dbvPublicProgress?.pointUp()
                    dbvPublicContent?.pointUp()
                    dbvPublicTab?.pointUp()
                    dbvQ?.pointUp()
                    dbvNav?.pointUp()
                }
            }
            dbvQ?.run {
                if (ev.y >= nfsvQ?.top ?: 0 && ev.y <= nfsvQ?.bottom ?: 0) {
                    if (isMoveDown) {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, (nfsvQ?.scrollY ?: 0) + 0f)
                        }
                        // The strip above q is cailiao, then the public tab, then the child title,
                        // following the order set up by initPop's visibility rules.
                        if (isHaveCailiao) {
                            dbvCailiao.run {
                                this?.pointMove(ev.x, ((nfsvCailiao?.measuredHeight ?: 0) + (nfsvCailiao?.scrollY ?: 0)).toFloat())
                            }
                        } else if(isHavePublicContent){
                            dbvPublicTab.run {
                                this?.pointMove(ev.x, (dbvPublicTab?.measuredHeight ?: 0).toFloat())
                            }
                        }else{
                            dbvChildTitle.run {
                                this?.pointMove(ev.x,  cTitleHeight.toFloat())
                            }
                        }
                    } else {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, ((nfsvQ?.measuredHeight ?: 0) + (nfsvQ?.scrollY ?: 0)).toFloat())
                        }
                        // When moving up, the bottom strip below q is extended at its top edge.
                        dbvBottom.run {
                            this?.pointMove(ev.x,  0f)
                        }
                    }
                    this.pointMove(ev.x, ev.y - (nfsvQ?.top ?: 0) + (nfsvQ?.scrollY ?: 0))
                    dbvChildTitle?.pointUp()
                    dbvBottom?.pointUp()
                    dbvPublicProgress?.pointUp()
                    dbvPublicContent?.pointUp()
                    dbvPublicTab?.pointUp()
                    dbvCailiao?.pointUp()
                    dbvNav?.pointUp()
                }
            }
            dbvBottom?.run {
                if (ev.y > dbvBottom?.top ?: 0 && ev.y <= dbvBottom?.bottom ?: 0) {
                    if (isMoveDown) {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, 0f)
                        }
                        dbvQ.run {
                            this?.pointMove(ev.x, ((nfsvQ?.measuredHeight ?: 0) + (nfsvQ?.scrollY ?: 0)).toFloat())
                        }
                    } else {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, (dbvBottom?.measuredHeight ?: 0).toFloat())
                        }
                        dbvNav.run {
                            this?.pointMove(ev.x,  0f)
                        }
                    }
                    this.pointMove(ev.x, ev.y - this.top)
                    dbvChildTitle?.pointUp()
                    dbvPublicProgress?.pointUp()
                    dbvPublicContent?.pointUp()
                    dbvPublicTab?.pointUp()
                    dbvCailiao?.pointUp()
                    dbvQ?.pointUp()
                    dbvNav?.pointUp()
                }
            }
            // Nav is the last strip, so moving up inside it has no neighbour below to extend.
            dbvNav?.run {
                if (ev.y > dbvNav?.top ?: 0 && ev.y <= dbvNav?.bottom ?: 0) {
                    if (isMoveDown) {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, 0f)
                        }
                        dbvBottom.run {
                            this?.pointMove(ev.x, (dbvBottom?.measuredHeight ?: 0).toFloat())
                        }
                    } else {
                        if (this?.isDraw == false) {
                            this.pointDown(ev.x, this.measuredHeight.toFloat())
                        }
                    }
                    this.pointMove(ev.x, ev.y - this.top)
                    dbvChildTitle?.pointUp()
                    dbvPublicProgress?.pointUp()
                    dbvPublicContent?.pointUp()
                    dbvPublicTab?.pointUp()
                    dbvCailiao?.pointUp()
                    dbvQ?.pointUp()
                    dbvBottom?.pointUp()
                }
            }
        }
    }

    /**
     * Both show and dismiss use a scale animation centred on the popup.
     */
    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.CENTER))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.CENTER))
            .toDismiss()
    }

    override fun showPopupWindow(anchorView: View?) {
        resize()
        super.showPopupWindow(anchorView)
    }

    /**
     * This configures the strips for one page. It loads saved strokes, sizes each strip to the
     * given heights, tags each one and shares the stacks with it, restores the scroll offsets, and
     * shows the guide on first use. The public parameters default to 0, which hides the public
     * strips.
     */
    fun initPop(
        appType: String,
        tabKey: String,
        oldTabKey: String,
        sheetId: String,
        questionId: String,
        oldQuestionId: String,
        childTitleHeight: Int,
        bottomLayoutHeight: Int,
        materialHeight: Int,
        materialQHeight: Int,
        materialScrollY: Int,
        qContentScrollY: Int,
        qHeight: Int,
        publicProgressHeight: Int = 0,
        publicHeight: Int = 0,
        publicContentHeight: Int = 0,
        publicContentScrollY: Int = 0,
        publicTabHeight: Int = 0,
        isHospitalExam: Boolean = false
    ) {
        this.appType = appType
        this.tabKey = tabKey
        this.oldTabKey = oldTabKey
        this.sheetId = sheetId
        this.questionId = questionId
        this.oldQuestionId = oldQuestionId
        this.isHospitalExam = isHospitalExam
        // The load has to happen before the boards are set up, because getPaths replaces
        // allPPoints and fills allPPaths, and each board keeps the stack references it is given
        // below.
        getPaths()
        dbvChildTitle?.let {
            // cTitleHeight is stored so actionMove can use the title's bottom edge.
            cTitleHeight = childTitleHeight
            val lp = it.layoutParams
            lp.height = childTitleHeight
            it.layoutParams = lp
            it.drawTag = tagChildTitle
            it.allPaths = allPPaths
            it.allPoints = allPPoints
        }
        dbvBottom?.let {
            val lp = it.layoutParams
            lp.height = bottomLayoutHeight
            it.layoutParams = lp
            it.drawTag = tagBottom
            it.allPaths = allPPaths
            it.allPoints = allPPoints
        }
        dbvNav?.let {
            val lp = it.layoutParams
            // The nav strip takes the system navigation bar height, or 0 when the bar is hidden so
            // the strip takes no space.
            if (BarUtils.isNavBarVisible(activity)) {
                lp.height = BarUtils.getNavBarHeight()
            } else {
                lp.height = 0
            }
            it.layoutParams = lp
            it.drawTag = tagNav
            it.allPaths = allPPaths
            it.allPoints = allPPoints
        }
        dbvPublicProgress?.let {
            // A positive progress height is the only thing here that sets isHavePublicContent.
            // That flag then decides whether the public content and tab strips show, and which
            // neighbour the title, cailiao and q strips join in actionMove.
            if (publicProgressHeight > 0) {
                isHavePublicContent = true
                it.visible()
                val lp = it.layoutParams
                lp.height = publicProgressHeight
                it.layoutParams = lp
                it.drawTag = tagPublicProgress
                it.allPaths = allPPaths
                it.allPoints = allPPoints
            } else {
                it.gone()
            }
        }
        nfsvPublicContent?.let {
            if (!isHavePublicContent) {
                it.gone()
            }else{
                it.visible()
                it.let { view ->
                    val vto = view.viewTreeObserver
                    // The scroll offset is applied after the next layout pass, so it lands once
                    // the new height is measured; the listener removes itself on its first call.
                    // If the observer is no longer alive, posting to the view's queue defers it
                    // instead. The host then receives the same offset through scrollPublicLis.
                    if (vto.isAlive) {
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                nfsvPublicContent?.let { comment ->
                                    comment.scrollY = publicContentScrollY
                                    scrollPublicLis?.invoke(publicContentScrollY)
                                }
                            }
                        })
                    } else {
                        view.post(Runnable {
                            nfsvPublicContent?.let { comment ->
                                comment.scrollY = publicContentScrollY
                                scrollPublicLis?.invoke(publicContentScrollY)
                            }
                        })
                    }
                }
                isHavePublicContent = true
                val lp = it.layoutParams
                lp.height = publicHeight
                it.layoutParams = lp
            }
        }
        dbvPublicContent?.let {
            val lp = it.layoutParams
            lp.height = publicContentHeight
            it.layoutParams = lp
            it.drawTag = tagPublicContent
            it.allPaths = allPPaths
            it.allPoints = allPPoints
        }
        dbvPublicTab?.let {
            if (isHavePublicContent) {
                it.visible()
                val lp = it.layoutParams
                lp.height = publicTabHeight
                it.layoutParams = lp
                it.drawTag = tagPublicTab
                it.allPaths = allPPaths
                it.allPoints = allPPoints
            } else {
                it.gone()
            }
        }
        nfsvCailiao?.let {
            if (materialHeight <= 0) {//未找到素材
                it.gone()
                isHaveCailiao = false
            } else {
                it.visible()
                it.let { view ->
                    val vto = view.viewTreeObserver
                    if (vto.isAlive) {
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                nfsvCailiao?.let { comment ->
                                    comment.scrollY = materialScrollY
                                    scrollCailiaoLis?.invoke(materialScrollY)
                                }
                            }
                        })
                    } else {
                        view.post(Runnable {
                            nfsvCailiao?.let { comment ->
                                comment.scrollY = materialScrollY
                                scrollCailiaoLis?.invoke(materialScrollY)
                            }
                        })
                    }
                }
                isHaveCailiao = true
                val lp = it.layoutParams
                // Both cailiao heights are reduced by the child title height. For example,
                // materialHeight 900 with childTitleHeight 120 gives a 780 scroll view, and
                // materialQHeight is reduced the same way for the board inside it.
                lp.height = materialHeight - childTitleHeight
                it.layoutParams = lp
            }
        }
        dbvCailiao?.let {
            val lp = it.layoutParams
            lp.height = materialQHeight - childTitleHeight
            it.layoutParams = lp
            it.drawTag = tagCailiao
            it.allPaths = allPPaths
            it.allPoints = allPPoints
        }
        dbvQ?.let {
            qContentHeight = qHeight
            val lp = it.layoutParams
            lp.height = qHeight
            it.layoutParams = lp
            it.drawTag = tagQ
            it.allPaths = allPPaths
            it.allPoints = allPPoints
        }
        // nfsvQ has no visibility condition here, and its scroll offset is restored by the same
        // deferred mechanism.
        nfsvQ?.let {
            it.let { view ->
                val vto = view.viewTreeObserver
                if (vto.isAlive) {
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            nfsvQ?.let { comment ->
                                comment.scrollY = qContentScrollY
                                scrollQLis?.invoke(qContentScrollY)
                            }
                        }
                    })
                } else {
                    view.post(Runnable {
                        nfsvQ?.let { comment ->
                            comment.scrollY = qContentScrollY
                            scrollQLis?.invoke(qContentScrollY)
                        }
                    })
                }
            }
        }
        // The strips are refreshed after sizing so the loaded strokes show.
        dbvChildTitle?.invalidate()
        dbvPublicProgress?.pointUp()
        dbvPublicContent?.invalidate()
        dbvPublicTab?.invalidate()
        dbvCailiao?.invalidate()
        dbvQ?.invalidate()
        dbvBottom?.invalidate()
        dbvNav?.invalidate()
        // The guide appears only the first time initPop runs with no GUIDE_DRAWING_Q flag in MMKV.
        // The flag is written before the guide is shown.
        if (!SpMMKVUtil.getInstance().decodeBool("GUIDE_DRAWING_Q")) {
            SpMMKVUtil.getInstance().encode("GUIDE_DRAWING_Q", true)
            rlGuide?.visible()
        }
    }

    private fun resize() {
    }

    /**
     * Undo moves the newest gesture from the live stacks to the back stacks, then calls clear() on
     * every board. On an empty stack it does nothing.
     */
    private fun undo() {
        if (allPPaths.isEmpty()) {
            return
        }
        // Using peek and then pop moves the same map object, so redo later restores exactly that
        // entry.
        allBackPaths.push(allPPaths.peek())
        allBackPoints.push(allPPoints.peek())
        allPPaths.pop()
        allPPoints.pop()
        dbvChildTitle.run {
            dbvChildTitle?.clear()
        }
        dbvPublicProgress.run {
            dbvPublicProgress?.clear()
        }
        dbvPublicContent.run {
            dbvPublicContent?.clear()
        }
        dbvPublicTab.run {
            dbvPublicTab?.clear()
        }
        dbvCailiao.run {
            dbvCailiao?.clear()
        }
        dbvQ.run {
            dbvQ?.clear()
        }
        dbvBottom.run {
            dbvBottom?.clear()
        }
        dbvNav.run {
            dbvNav?.clear()
        }
    }

    /**
     * This empties all four stacks, erasing the whole sketch along with its redo history. The
     * boards hold references to these same stacks and are then invalidated. Nothing is stored
     * until the next stroke or dismiss.
     */
    private fun clear() {
        allPPaths.clear()
        allPPoints.clear()
        allBackPaths.clear()
        allBackPoints.clear()
        dbvChildTitle.run {
            dbvChildTitle?.invalidate()
        }
        dbvPublicProgress.run {
            dbvPublicProgress?.invalidate()
        }
        dbvPublicContent.run {
            dbvPublicContent?.invalidate()
        }
        dbvPublicTab.run {
            dbvPublicTab?.invalidate()
        }
        dbvCailiao.run {
            dbvCailiao?.invalidate()
        }
        dbvQ.run {
            dbvQ?.invalidate()
        }
        dbvBottom.run {
            dbvBottom?.invalidate()
        }
        dbvNav.run {
            dbvNav?.invalidate()
        }
    }

    /**
     * Redo mirrors undo and returns the most recently undone gesture to the top. Because
     * ACTION_DOWN empties the back stacks, redo only works until the next stroke starts.
     */
    private fun redo() {
        if (allBackPaths.isEmpty()) {
            return
        }
        allPPaths.push(allBackPaths.peek())
        allPPoints.push(allBackPoints.peek())
        allBackPaths.pop()
        allBackPoints.pop()
        dbvChildTitle.run {
            dbvChildTitle?.clear()
        }
        dbvPublicProgress.run {
            dbvPublicProgress?.clear()
        }
        dbvPublicContent.run {
            dbvPublicContent?.clear()
        }
        dbvPublicTab.run {
            dbvPublicTab?.clear()
        }
        dbvCailiao.run {
            dbvCailiao?.clear()
        }
        dbvQ.run {
            dbvQ?.clear()
        }
        dbvBottom.run {
            dbvBottom?.clear()
        }
        dbvNav.run {
            dbvNav?.clear()
        }
    }

    /**
     * Only the point stack is serialized with Gson, under a key chosen by mode:
     * hospital_sheetId_questionId in hospital mode, and sheet_appType_sheetId_questionId for the
     * three sheet tabs. Chapter, disorder_chapter and year use q_appType_questionId, and any other
     * tab uses hb_appType_questionId. getPaths and checkOldSavePath must build identical keys.
     */
    private fun savePaths() {
        if (isHospitalExam) {
            SpMMKVDrawUtil.instance.encode("hospital_${sheetId}_$questionId",GsonUtils.toJson(allPPoints))
        } else {
            if (tabKey == "sheet" || tabKey == "sheet_test_center" || tabKey == "sheet_muster") {
                SpMMKVDrawUtil.instance.encode("sheet_${appType}_${sheetId}_$questionId", GsonUtils.toJson(allPPoints))
            } else if(tabKey == "chapter"||tabKey == "disorder_chapter"||tabKey == "year") {
                SpMMKVDrawUtil.instance.encode("q_${appType}_$questionId", GsonUtils.toJson(allPPoints))
            } else{
                SpMMKVDrawUtil.instance.encode("hb_${appType}_$questionId", GsonUtils.toJson(allPPoints))
            }
        }
    }

    /**
     * Older drawings are migrated first, so the read below already sees a drawing carried over
     * from the previous question. The read uses the same key rules as savePaths.
     */
    private fun getPaths() {
        checkOldSavePath()
        val json: String? = if (isHospitalExam) {
            SpMMKVDrawUtil.instance.decodeString("hospital_${sheetId}_$questionId")
        } else {
            if (tabKey == "sheet" || tabKey == "sheet_test_center" || tabKey == "sheet_muster") {
                SpMMKVDrawUtil.instance.decodeString("sheet_${appType}_${sheetId}_$questionId")
            } else if (tabKey == "chapter" || tabKey == "disorder_chapter" || tabKey == "year") {
                SpMMKVDrawUtil.instance.decodeString ("q_${appType}_$questionId")
            } else {
                SpMMKVDrawUtil.instance.decodeString ("hb_${appType}_$questionId")
            }
        }
        // A null or empty string leaves allPPoints as it is.
        if (!json.isNullOrEmpty()) {
            // This replaces the stack object itself rather than filling it.
            allPPoints = GsonUtils.fromJson(json, object : TypeToken<Stack<HashMap<String, List<CustomPath>>>>() {}.type)
        }
        val indices: IntRange = 0 until (allPPoints.size)
        indices.forEach { index ->
            val allTPoints = allPPoints.getOrNull(index)
            if (allTPoints != null) {
                val allTPaths = HashMap<String, MutableList<Path>>()
                // Key order has no effect on the result, since each key gets its own list in the
                // new map.
                for (key in allTPoints.keys.reversed()) {
                    val paths = ArrayList<Path>()
                    allTPoints[key]?.forEach {
                        val mPath = Path()
                        // The actions are replayed from last to first. For example, actions A, B,
                        // C give moveTo C, then lineTo C, B, A. A CustomPath with no actions
                        // produces an empty range and adds an empty Path.
                        val iRange: IntProgression = it.actions.size - 1 downTo 0
                        iRange.forEach { ii ->
                            if (ii == it.actions.size - 1) {
                                mPath.moveTo(
                                    it.actions[ii].x,
                                    it.actions[ii].y
                                )
                            }
                            mPath.lineTo(
                                it.actions[ii].x,
                                it.actions[ii].y
                            )
                        }
                        paths.add(mPath)
                    }
                    allTPaths[key] = paths
                }
                // Rebuilt maps are pushed in stored order, so index i of allPPaths matches index i
                // of allPPoints and undo pops matching entries.
                allPPaths.push(allTPaths)
            }
        }
    }


    /**
     * This carries a drawing over from the previous question, identified by oldTabKey and
     * oldQuestionId, to the current one when the current key has nothing stored. It is skipped in
     * hospital mode, for the sheet tabs, and when either old value is empty.
     */
    private fun checkOldSavePath() {
        if (isHospitalExam) {//模拟试卷答题模式
            return
        }
        if (tabKey == "sheet" || tabKey == "sheet_test_center" || tabKey == "sheet_muster") {
            return
        } else {
            if (oldTabKey.isNotEmpty() && oldQuestionId.isNotEmpty()) {
                //新题是否有记录的
                val newJson: String? = if (tabKey == "chapter" || tabKey == "disorder_chapter" || tabKey == "year") {
                    SpMMKVDrawUtil.instance.decodeString("q_${appType}_$questionId")
                } else {
                    SpMMKVDrawUtil.instance.decodeString("hb_${appType}_$questionId")
                }
                // "[]" counts as empty because it is what Gson writes for an empty stack, for
                // instance after clear or undoing every stroke.
                if (newJson.isNullOrEmpty() || newJson == "[]") {
                    val oldJson: String? = if (oldTabKey == "chapter" || oldTabKey == "disorder_chapter" || oldTabKey == "year") {
                        SpMMKVDrawUtil.instance.decodeString("q_${appType}_$oldQuestionId")
                    } else {
                        SpMMKVDrawUtil.instance.decodeString("hb_${appType}_$oldQuestionId")
                    }
                    // The old key is removed after copying, so the drawing moves to the new
                    // question instead of being duplicated.
                    if (!oldJson.isNullOrEmpty()) {
                        if (tabKey == "chapter" || tabKey == "disorder_chapter" || tabKey == "year") {
                            SpMMKVDrawUtil.instance.encode("q_${appType}_$questionId", oldJson)
                        } else {
                            SpMMKVDrawUtil.instance.encode("hb_${appType}_$questionId", oldJson)
                        }
                        if (oldTabKey == "chapter" || oldTabKey == "disorder_chapter" || oldTabKey == "year") {
                            SpMMKVDrawUtil.instance.remove("q_${appType}_$oldQuestionId")
                        } else {
                            SpMMKVDrawUtil.instance.remove("hb_${appType}_$oldQuestionId")
                        }
                    }
                }
            }
        }
    }

}
