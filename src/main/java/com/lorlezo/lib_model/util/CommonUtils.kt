/*
 * Styles tab strips of several tab-layout widgets, fills rows of five star ImageViews from a
 * numeric score, and renders a View into a Bitmap. Every tab method takes a nullable layout and
 * does nothing on null. Most of them set layout-level selected and unselected text colors, some
 * picked by NightModeUtil.isNightMode(). Most also walk title indexes from 0 until tabCount,
 * bolding the title at position and sizing or recoloring the rest. Colors come from parsed hex
 * strings or from resource ids passed to SkinManager. The object keeps no state, so each result
 * reflects only the arguments, night mode and current skin at the moment of the call.
 */
package com.lorlezo.lib_model.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.Typeface.BOLD
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils.dp2px
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.lib_model.widget.SlidingTabLayout5
import com.wind.me.xskinloader.SkinManager

/**
 * Being a Kotlin object, every method is called as CommonUtils.name without an instance, and with
 * no fields the calls share nothing except the SkinManager singleton and NightModeUtil.
 */
object CommonUtils {
    /**
     * Overload for SlidingTabLayout2; Kotlin chooses among the three setTabStyle overloads by the
     * argument's declared type. Both layout colors get the same value, so selected and unselected
     * titles differ only by typeface and by which of the two sizes the widget applies.
     */
    fun setTabStyle(tab: SlidingTabLayout2?, position : Int) {
        if (tab != null){
            // Night mode is read once per call; if the mode changes afterwards, the colors set
            // here remain until the method runs again.
            if (NightModeUtil.isNightMode() ) {
                tab.setTextSelectColor(Color.parseColor("#999999"))
                tab.setTextUnselectColor(Color.parseColor("#999999"))
            } else {
                tab.setTextSelectColor(Color.parseColor("#333333"))
                tab.setTextUnselectColor(Color.parseColor("#333333"))
            }
            // setTextsize receives pixels: dp2px turns 15 and 17 dp into pixels for the current
            // screen density, for example 30 and 34 px at a density of 2.
            val tabCount = tab.tabCount
            //设置选中和默认字体大小
            tab.setTextsize(dp2px(15f), dp2px(17f))
            // A position outside 0 until tabCount, including -1, bolds nothing and leaves every
            // title NORMAL; with tabCount 0 the loop body never runs.
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                // getTitleView may give null for an index, so only titles that exist are styled.
                if (titleView != null) {
                    if (i == position) {
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                    } else {
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    // This runs after the layout-level colors were set, so it is the last color
                    // assignment made here for this title; SkinManager is given a resource id, not
                    // a resolved color int.
                    SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                }
            }
        }
    }
    /**
     * 设置顶部tab样式，选中与未选中同色
     */
    fun setTCTabStyle(tab: SlidingTabLayout2?, position : Int) {
        // Unlike setTabStyle there is no night-mode branch: SkinManager.getColor returns a
        // resolved int at call time, so both states get one fixed color until this method is
        // called again.
        if (tab != null){
            tab.setTextSelectColor(SkinManager.get().getColor(R.color.color_010101))
            tab.setTextUnselectColor(SkinManager.get().getColor(R.color.color_010101))
            // The two sizes are 14 and 16 dp turned into pixels by dp2px, for example 42 and 48 px
            // at a density of 3.
            val tabCount = tab.tabCount
            //设置选中和默认字体大小
            tab.setTextsize(dp2px(14f), dp2px(16f))
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                    } else {
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                }
            }
        }
    }
    /**
     * 设置顶部tab样式
     */
    fun setTKTabStyle(tab: SlidingTabLayout2?, position : Int) {
        // Only the selected color depends on night mode; the unselected color is "#666666" in both
        // branches, so titles here differ by color as well as by weight.
        if (tab != null){
            if (NightModeUtil.isNightMode() ) {
                tab.setTextSelectColor(Color.parseColor("#999999"))
                tab.setTextUnselectColor(Color.parseColor("#666666"))
            } else {
                tab.setTextSelectColor(Color.parseColor("#000000"))
                tab.setTextUnselectColor(Color.parseColor("#666666"))
            }
            // dp2px(13f) and dp2px(18f) hand the widget two pixel sizes, for example 39 and 54 px
            // at a density of 3.
            val tabCount = tab.tabCount
            //设置选中和默认字体大小
            tab.setTextsize(dp2px(13f), dp2px(18f))
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                // No SkinManager call follows in this loop, so titles keep the layout-level colors
                // set above instead of a per-view skin color.
                if (titleView != null) {
                    if (i == position) {
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                    } else {
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
            }
        }
    }
    /**
     * Here sizes are set on each title view, not on the layout: the TextView.textSize setter takes
     * scaled pixels, so 17f and 15f are sp values, unlike the dp2px pixel sizes given to
     * SlidingTabLayout2.
     */
    fun setTabStyle(tab: SlidingTabLayout?, position : Int) {
        if (tab != null){
            if (NightModeUtil.isNightMode() ) {
                tab.textSelectColor = Color.parseColor("#999999")
                tab.textUnselectColor = Color.parseColor("#999999")
            } else {
                tab.textSelectColor = Color.parseColor("#333333")
                tab.textUnselectColor = Color.parseColor("#333333")
            }

            val tabCount = tab.tabCount
            // Each pass sets size, weight and skin color, so the selected title ends at 17sp bold
            // and every other at 15sp normal; a later call with a new position rewrites all
            // titles, not only the old and new selection.
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.textSize = 17f
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                    } else {
                        titleView.textSize = 15f
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                }
            }
        }
    }
    /**
     * Same per-title steps as the SlidingTabLayout setTabStyle overload; only the daytime layout
     * colors differ, "#000000" instead of "#333333".
     */
    fun setCourseTabStyle(tab: SlidingTabLayout?, position : Int) {
        if (tab != null){
            if (NightModeUtil.isNightMode() ) {
                tab.textSelectColor = Color.parseColor("#999999")
                tab.textUnselectColor = Color.parseColor("#999999")
            } else {
                tab.textSelectColor = Color.parseColor("#000000")
                tab.textUnselectColor = Color.parseColor("#000000")
            }
            val tabCount = tab.tabCount
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.textSize = 17f
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                    } else {
                        titleView.textSize = 15f
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                }
            }
        }
    }
    /**
     * Sets layout-level values only: colors resolved from two SkinManager resources and equal
     * sizes, 14 dp in pixels for both states, so titles differ by color alone; title typefaces are
     * not touched.
     */
    fun setForumSecondTabStyle(tab: SlidingTabLayout2?, position : Int) {
        if (tab != null){
            tab.setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
            tab.setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
            tab.setTextsize(dp2px(14f), dp2px(14f))
        }
    }
    /**
     * No layout-level colors are set; each title's color is chosen per index through SkinManager,
     * blue_3982f7 for the selected one and black_000000 for the rest, along with 16sp bold versus
     * 14sp normal.
     */
    fun setCoursePlayTabStyle(tab: SlidingTabLayout?, position : Int) {
        if (tab != null){
            val tabCount = tab.tabCount
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.textSize = 16f
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                        SkinManager.get().setTextViewColor(titleView, R.color.blue_3982f7)
                    } else {
                        titleView.textSize = 14f
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                    }
                }
            }
        }
    }
    /**
     * Sets colors from SkinManager resources and two pixel sizes, 13 and 15 dp through dp2px, on
     * the layout; the title views are not iterated here.
     */
    fun setDakaTabStyle(tab: SlidingTabLayout2?, position : Int) {
        if (tab != null){
            tab.setTextSelectColor(SkinManager.get().getColor(R.color.black_000000))
            tab.setTextUnselectColor(SkinManager.get().getColor(R.color.gray_666666))
            val tabCount = tab.tabCount
            tab.setTextsize(dp2px(13f), dp2px(15f))
            tab.setTextBold(1)
        }
    }
    /**
     * For SlidingTabLayout5 every change is made per title view: the selected title gets 16sp bold
     * with color_4A1800, the others 13sp normal with color_835E4D, both through SkinManager; the
     * layout's own colors are not set.
     */
    fun setTotalRankTabStyle(tab: SlidingTabLayout5?, position : Int) {
        if (tab != null){
            val tabCount = tab.tabCount
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.textSize = 16f
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                        SkinManager.get().setTextViewColor(titleView, R.color.color_4A1800)
                    } else {
                        titleView.textSize = 13f
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        SkinManager.get().setTextViewColor(titleView,  R.color.color_835E4D)
                    }
                }
            }
        }
    }
    /**
     * Per-title only: 18sp bold with black_000000 for the selected index, 15sp normal with
     * gray_333333 for the rest.
     */
    fun setCourseDownTabStyle(tab: SlidingTabLayout?, position : Int) {
        if (tab != null){
            val tabCount = tab.tabCount
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.textSize = 18f
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                        SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                    } else {
                        titleView.textSize = 15f
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        SkinManager.get().setTextViewColor(titleView, R.color.gray_333333)
                    }
                }
            }
        }
    }
    /**
     * Colors are applied twice: first as layout-level select and unselect colors, then directly on
     * each title with TextView.setTextColor, which does not go through SkinManager. Night mode is
     * checked once for the layout and again for each title.
     */
    fun setTabStyleCourse(tab: SlidingTabLayout?, position : Int) {
        if (tab != null){
            if (NightModeUtil.isNightMode() ) {
                tab.textSelectColor = Color.parseColor("#3982f7")
                tab.textUnselectColor = Color.parseColor("#4975CA")
            } else {
                tab.textSelectColor = Color.parseColor("#3982f7")
                tab.textUnselectColor = Color.parseColor("#333333")
            }
            val tabCount = tab.tabCount
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    // The selected title is 16sp and every other title 15sp, with bold typeface
                    // set in both branches.
                    if (i == position) {
                        titleView.textSize = 16f
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                        if (NightModeUtil.isNightMode() ) {
                            titleView.setTextColor(Color.parseColor("#3982f7"))
                        } else {
                            titleView.setTextColor(Color.parseColor("#3982f7"))
                        }
                    } else {
                        // Unselected titles take "#4975CA" at night and "#333333" by day, the same
                        // values given to the layout's unselected color above.
                        if (NightModeUtil.isNightMode() ) {
                            titleView.setTextColor(Color.parseColor("#4975CA"))
                        } else {
                            titleView.setTextColor(Color.parseColor("#333333"))
                        }
                        titleView.textSize = 15f
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                    }
                }
            }
        }
    }
    /**
     * Same steps as the SlidingTabLayout2 setTabStyle overload but with 15 and 18 dp converted to
     * pixels, for example 45 and 54 px at a density of 3.
     */
    fun setTabStyle18To15(tab: SlidingTabLayout2?, position : Int) {
        if (tab != null){
            if (NightModeUtil.isNightMode() ) {
                tab.setTextSelectColor(Color.parseColor("#999999"))
                tab.setTextUnselectColor(Color.parseColor("#999999"))
            } else {
                tab.setTextSelectColor(Color.parseColor("#333333"))
                tab.setTextUnselectColor(Color.parseColor("#333333"))
            }
            val tabCount = tab.tabCount
            //设置选中和默认字体大小
            tab.setTextsize(dp2px(15f), dp2px(18f))
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                    } else {
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                }
            }
        }
    }
    /**
     * CommonTabLayout variant: layout colors are "#000000" at night and "#333333" by day for both
     * states, then each title is sized in sp, 15 if selected and 14 otherwise, and skin-colored
     * with black_000000.
     */
    fun setTabStyle15To14(tab: CommonTabLayout?, position : Int) {
        if (tab != null){
            if (NightModeUtil.isNightMode() ) {
                tab.setTextSelectColor(Color.parseColor("#000000"))
                tab.setTextUnselectColor(Color.parseColor("#000000"))
            } else {
                tab.setTextSelectColor(Color.parseColor("#333333"))
                tab.setTextUnselectColor(Color.parseColor("#333333"))
            }
            val tabCount = tab.tabCount
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                        titleView.textSize = 15f
                    } else {
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        titleView.textSize = 14f
                    }
                    SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                }
            }
        }
    }
    /**
     * Overload picked when the argument is declared as SlidingTabLayout2; it changes only typeface
     * and the SkinManager color per title, leaving the layout's colors and sizes as they were.
     */
    fun setTabStyle15To14(tab: SlidingTabLayout2?, position : Int) {
        if (tab != null){
            val tabCount = tab.tabCount
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                    } else {
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                }
            }
        }
    }

    /**
     * Same as the SlidingTabLayout2 setTabStyle overload but with 16 and 18 dp handed to
     * setTextsize as pixels.
     */
    fun setTabStyleForum(tab: SlidingTabLayout2?, position : Int) {
        if (tab != null){
            if (NightModeUtil.isNightMode() ) {
                tab.setTextSelectColor(Color.parseColor("#999999"))
                tab.setTextUnselectColor(Color.parseColor("#999999"))
            } else {
                tab.setTextSelectColor(Color.parseColor("#333333"))
                tab.setTextUnselectColor(Color.parseColor("#333333"))
            }
            val tabCount = tab.tabCount
            //设置选中和默认字体大小
            tab.setTextsize(dp2px(16f), dp2px(18f))
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                    } else {
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    SkinManager.get().setTextViewColor(titleView, R.color.black_000000)
                }
            }
        }
    }

    /**
     * Takes no position because it styles the whole segmented bar: text and indicator colors
     * through public setters, then bar fill and stroke through reflection on two declared fields.
     * Text colors swap between modes: at night selected "#333333" and unselected "#ffffff", by day
     * selected "#FFFFFF" and unselected "#333333"; the indicator is "#3982f7" in both.
     */
    fun setTabStyle(tab: SegmentTabLayout?) {
        if (tab != null){
            if (NightModeUtil.isNightMode()) {
                tab.setTextSelectColor(Color.parseColor("#333333"));
                tab.setTextUnselectColor(Color.parseColor("#ffffff"))
                tab.setIndicatorColor(Color.parseColor("#3982f7"));
                try {

                    // getDeclaredField finds only fields declared on SegmentTabLayout itself, not
                    // on its superclasses; setAccessible(true) lets set() write the field whatever
                    // its visibility.
                    val fieldStroke = SegmentTabLayout::class.java.getDeclaredField("mBarStrokeColor");
                    fieldStroke.setAccessible(true);
                    fieldStroke.set(tab, Color.parseColor("#000000"));

                    // Stroke is written before fill inside one try: if the stroke lookup fails
                    // neither field changes, and if only the fill lookup fails the stroke keeps
                    // its new color.
                    val field = SegmentTabLayout::class.java.getDeclaredField("mBarColor");
                    field.setAccessible(true);
                    field.set(tab, Color.parseColor("#000000"));
                } catch (e : Exception) {
                    // Any reflection failure is printed and swallowed, so the text and indicator
                    // colors set above still stand and invalidate below still runs.
                    e.printStackTrace()
                }
                // A value written by reflection skips any setter, so invalidate is what asks the
                // bar to redraw with the new fill and stroke.
                tab.invalidate()
            } else {
                tab.setTextSelectColor(Color.parseColor("#FFFFFF"));
                tab.setTextUnselectColor(Color.parseColor("#333333"))
                tab.setIndicatorColor(Color.parseColor("#3982f7"));

                // Day branch mirrors the night one, writing "#ffffff" into both bar fields instead
                // of "#000000".
                try {
                    val fieldStroke = SegmentTabLayout::class.java.getDeclaredField("mBarStrokeColor");
                    fieldStroke.setAccessible(true);
                    fieldStroke.set(tab, Color.parseColor("#ffffff"));

                    val field = SegmentTabLayout::class.java.getDeclaredField("mBarColor");
                    field.setAccessible(true);
                    field.set(tab, Color.parseColor("#ffffff"));
                } catch (e : Exception) {
                    e.printStackTrace()
                }
                tab.invalidate()
            }
        }
    }


    /**
     * Changes only typeface and sp size per title, 17 bold for the selected index and 13 normal
     * otherwise; colors are left as they were.
     */
    fun setTabStyle17To13(tab: CommonTabLayout?, position : Int) {
        if (tab != null){
            val tabCount = tab.tabCount
            for (i in 0 until tabCount) {
                val titleView = tab.getTitleView(i)
                if (titleView != null) {
                    if (i == position) {
                        titleView.typeface = Typeface.defaultFromStyle(BOLD)
                        titleView.textSize = 17f
                    } else {
                        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        titleView.textSize = 13f
                    }
                }
            }
        }
    }


    /**
     * 设置题库评分
     */
    fun setTiKuStar(
        difficulty: Float,
        star_1: ImageView,
        star_2: ImageView,
        star_3: ImageView,
        star_4: ImageView,
        star_5: ImageView
    ) {
        // Yellow count falls as the value rises: above 95 gives 1, above 80 gives 2, above 60
        // gives 3, above 30 gives 4, anything else 5. Bounds are strict, so 95 gives 2 and 30
        // gives 5; 85 fails the first test, passes the second, and lights star_1 and star_2.
        // Negative values and NaN land in the last branch, since every comparison with NaN is
        // false.
        if (difficulty > 95f){
            // setViewBackground sets each ImageView's background, not its image source, so any
            // image set on the view draws above the star.
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }else if (difficulty > 80f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }else if (difficulty > 60f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }else if (difficulty > 30f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }else{
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_yellow)
        }
    }
    /**
     * 设置题库难度
     */
    fun setTiKuStarByDifficulty(
        difficulty: Float,
        star_1: ImageView,
        star_2: ImageView,
        star_3: ImageView,
        star_4: ImageView,
        star_5: ImageView
    ) {
        // Unlike setTiKuStar, a higher value lights more yellow stars, and matching uses exact
        // Float equality: 0f through 4f light that many stars, while any other value, such as
        // 2.5f, 5f, 7f or -1f, lights all five.
        if (difficulty == 0f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }else if (difficulty == 1f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }else if (difficulty == 2f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }else if (difficulty == 3f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }else if (difficulty == 4f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }else{
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_yellow)
        }
    }

    /**
     * 设置题库难度（橙色星标样式）
     */
    fun setTCDifficulty(difficulty: Float, star_1: ImageView, star_2: ImageView, star_3: ImageView, star_4: ImageView, star_5: ImageView) {
        // Same exact-match ladder as setTiKuStarByDifficulty, using icon_star_orange for lit stars
        // and icon_star_gary1 for unlit ones.
        if (difficulty == 0f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary1)
        }else if (difficulty == 1f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary1)
        }else if (difficulty == 2f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary1)
        }else if (difficulty == 3f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary1)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary1)
        }else if (difficulty == 4f){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary1)
        }else{
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_orange)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_orange)
        }
    }


    /**
     * 设置评价中的难度
     */
    fun setHighClassDifficulty(
        difficulty: Double,
        star_1: ImageView,
        star_2: ImageView,
        star_3: ImageView,
        star_4: ImageView,
        star_5: ImageView
    ) {
        // Takes a Double and maps it into 20-wide buckets with inclusive upper bounds: up to 0
        // gives none, up to 20, 40, 60 and 80 give one to four stars, and above 80 gives five. So
        // 20.0 gives 1 star, 20.5 gives 2 and 100 gives 5; NaN fails every test and also gets
        // five.
        if (difficulty <= 0){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gray2)
        }else if (difficulty > 0 && difficulty <= 20){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gray2)
        }else if (difficulty > 20 && difficulty <= 40){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gray2)
        }else if (difficulty > 40 && difficulty <= 60){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gray2)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gray2)
        }else if (difficulty > 60 && difficulty <= 80){
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gray2)
        }else{
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow2)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_yellow2)
        }
    }

    /**
     * view 转 bitmap
     */
    fun viewConversionBitmap(v: View): Bitmap {
        // Uses the view's current width and height, so the view must already be laid out: a width
        // or height of 0 makes Bitmap.createBitmap throw IllegalArgumentException.
        val w = v.getWidth()
        val h = v.getHeight()
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 600 view yields a 2,592,000-byte bitmap;
        // the caller owns the returned bitmap and may recycle it when done.
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        // Fills the canvas with transparent before drawing, so parts the view leaves unpainted
        // stay see-through.
        c.drawColor(Color.TRANSPARENT)
        // layout moves the view's bounds to start at (0, 0) with the same size, so it draws at the
        // canvas origin; the view keeps these bounds until its parent lays it out again.
        v.layout(0, 0, w, h)
        // draw renders the view, its background and its children into the bitmap through the
        // canvas.
        v.draw(c)
        return bmp
    }
}
