package com.lorlezo.lib_model.util

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/**
 * Fragments are built through ARouter paths. The extra key names are the contract with the target
 * fragment, so rename both sides together. The cast throws if the route does not yield a Fragment.
 */
object FragmentUtils {


    /// <summary>
    /// 课程评价
    /// </summary>
    /// <param name = "goods_id">商品id</param>
    /// <param name = "is_shop">是否是行测申论  2是行测申论</param>
    /// <param name = "appraiseType"></param>
    /// <param name = "appId"></param>
    /// <param name = "appType"></param>
    fun getCourseAppraiseFragment(goods_id: String, is_shop: String, appraiseType: String, appId: String?, appType: String?): Fragment {
        return ARouter.getInstance().build("/course/main")
                .withString("goods_id", goods_id)
                .withString("is_shop", is_shop)
                .withString("appraise_type",appraiseType)
                .withString("app_id", appId)
                .withString("app_type",appType)
                .navigation() as Fragment
    }
    /**
     * 商城评价 的 课程评价 和 实物评价的父级容器
     * @param goods_id 商品id
     * @param is_shop 是否是行测申论
     * @param isCourseAppraise 是否是课程评价
     * @param selectGoodsInfo 课程评价的 已选择的商品的id 和名称
     * @param type  是否带筛选
     * @param appId app_id
     * @param appType app_type
     */
    fun getGoodsAppraiseParentFragment(goods_id: String?, is_shop: String, isCourseAppraise: Boolean, selectGoodsInfo: Serializable?, type: Int, appId: String?, appType: String?): Fragment {
        // goods_id and selectGoodsInfo may be null and are passed through as extras.
        // isCourseAppraise tells course appraisals apart from physical-goods appraisals.
        return ARouter.getInstance().build("/find/GoodsAppraiseParentFragment")
                .withString("goods_id", goods_id)
                .withString("is_shop", is_shop)
                .withBoolean("is_course_appraise", isCourseAppraise)
                .withInt("type", type)
                .withSerializable("shop_select_goods_info", selectGoodsInfo)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation() as Fragment
    }
}
