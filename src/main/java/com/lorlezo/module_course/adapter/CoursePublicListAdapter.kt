/*
 * Binds each ItemFreeOrBoutiqueCourse to the item_course_public row. It sets the name, the first
 * teacher and the first teacher image, styles the booking button from live_is_make, and picks
 * which of the time text, booking button and play icon are shown from is_on_air. Three optional
 * callbacks, each stored by its setter, are called from throttled click streams on the top area,
 * the bottom area and the booking button. A tap reaches its callback only while
 * UserUtils.isLogin() is true. Each stream reads its callback field when the tap happens, so a
 * listener set after binding still takes effect.
 */
package com.lorlezo.module_course.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import java.util.concurrent.TimeUnit

/**
 * 课程ui
 */
class CoursePublicListAdapter : BaseQuickAdapter<ItemFreeOrBoutiqueCourse, BaseViewHolder> {

    constructor() : super(R.layout.item_course_public) {}


    /**
     * Called with the row's item when rl_top is tapped; while null, a tap on that area does
     * nothing.
     */
    private var mTopClickListener: ((ItemFreeOrBoutiqueCourse?) -> Unit)? = null

    fun setTopClickListener(lis: ((ItemFreeOrBoutiqueCourse?) -> Unit)?) {
        mTopClickListener = lis
    }

    private var mBottomClickListener: ((ItemFreeOrBoutiqueCourse?) -> Unit)? = null

    fun setBottomClickListener(lis: ((ItemFreeOrBoutiqueCourse?) -> Unit)?) {
        mBottomClickListener = lis
    }

    private var mOrderClickListener: ((ItemFreeOrBoutiqueCourse?) -> Unit)? = null

    fun setOrderClickListener(lis: ((ItemFreeOrBoutiqueCourse?) -> Unit)?) {
        mOrderClickListener = lis
    }


    /**
     * Runs on every bind of a recycled row. Each branch sets text, colour and visibility again, so
     * no state left from a previous item survives.
     */
    override fun convert(helper: BaseViewHolder, item: ItemFreeOrBoutiqueCourse?) {
        helper.setText(R.id.tv_name, item?.goods_name)
        // Shows element 0 of the teacher list when the list is non-null and non-empty, otherwise
        // an empty string; for example, ["A","B"] shows "A".
        helper.setText(R.id.tv_teacher, if (item?.teacher != null && item?.teacher?.size != null && item?.teacher?.size!! > 0) item?.teacher!![0] else "")
        // Only the exact string "1" gets the grey booked style; any other value, and a null item,
        // get the blue bookable style.
        if (item?.live_is_make == "1"){
            helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_ract_gray_4_1)
            helper.setTextColor(R.id.tv_make, mContext.resources.getColor(R.color.gray_cccccc))
            helper.setText(R.id.tv_make, "已预约")
        }else{
            helper.setBackgroundRes(R.id.tv_make,R.drawable.shape_radius_blue_ract_4_1)
            helper.setTextColor(R.id.tv_make, mContext.resources.getColor(R.color.blue_3982f7))
            helper.setText(R.id.tv_make, "预约")

        }
        // setGone(id, true) makes a view visible and false removes it. Under "0", the booking
        // button and the time range show and the play icon is hidden. Under "1", the live prompt
        // and the play icon show. Under "2", and under any other value including null, only the
        // replay prompt shows.
        when(item?.is_on_air){
            "0"->{
                helper.setGone(R.id.tv_make, true)
                helper.setGone(R.id.tv_time, true)
                helper.setGone(R.id.iv_live_play, false)
                // For example, "10:00" and "11:00" give "10:00-11:00"; a null field is written as
                // "null".
                helper.setText(R.id.tv_time, item?.live_star_time + "-" + item?.live_end_time)
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.black_666666))
            }
            "1"->{
                helper.setGone(R.id.tv_make,false)
                helper.setGone(R.id.tv_time,true)
                helper.setGone(R.id.iv_live_play, true)
                helper.setText(R.id.tv_time,"正在直播,立即进入>>")
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.yellow_ff8932))

            }
            "2"->{
                helper.setGone(R.id.tv_make,false)
                helper.setGone(R.id.tv_time,true)
                helper.setGone(R.id.iv_live_play, false)

                helper.setText(R.id.tv_time,"查看精彩回放")
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.black_666666))


            }
            else->{
                helper.setGone(R.id.tv_make,false)
                helper.setGone(R.id.tv_time,true)
                helper.setGone(R.id.iv_live_play, false)
                helper.setText(R.id.tv_time,"查看精彩回放")
                helper.setTextColor(R.id.tv_time, mContext.resources.getColor(R.color.black_666666))


            }

        }

        // Loads the first teacher_img entry, or an empty string when the list is null or empty, so
        // that GlideHelp's options decide what the icon shows.
        GlideApp.with(mContext).load(if (item?.teacher_img != null && item?.teacher_img?.size != null && item?.teacher_img?.size!! > 0) item?.teacher_img!![0] else "")
            .apply(GlideHelp.defaultAuidoPlayOptions())
            .into(helper.getView<ImageView>(R.id.riv_icon))

        // throttleFirst lets the first tap through and drops further taps for the next 300 ms. The
        // login check then drops the tap silently when no user is logged in.
        RxView.clicks(helper.getView(R.id.rl_top))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                if (!UserUtils.isLogin()) return@subscribe
                mTopClickListener?.invoke(item)
            }
        RxView.clicks(helper.getView(R.id.ll_bottom))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                if (!UserUtils.isLogin()) return@subscribe
                mBottomClickListener?.invoke(item)
            }
        RxView.clicks(helper.getView(R.id.tv_make))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                if (!UserUtils.isLogin()) return@subscribe
                mOrderClickListener?.invoke(item)
            }

    }
}
