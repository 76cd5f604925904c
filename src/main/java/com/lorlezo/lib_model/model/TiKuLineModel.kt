package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.app.AdDialogInfoBean
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.app.AvatarOpenBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.LineTiKuHomeAdBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeBannerTipsBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeToolsBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

// Wrappers around the TiKu service calls, each response passed through WebManager.flatResult.
class TiKuLineModel(private val mService: TiKuLineService) {

    fun isAvatarOpen(): Observable<AvatarOpenBean> {
        // flatMap passes every emitted response to WebManager.flatResult, and the Observable it
        // returns, including an error, becomes this method's stream. An error from the service
        // call itself skips flatResult.
        return mService.isAvatarOpen().flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getStartData(): Observable<AppStartDataBean> {
        return mService.getStartData().flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getTiKuClassify(
        list_hidden: String
    ): Observable<TiKuOnLineGroupListBean> {
        return mService.getTiKuClassify(list_hidden).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * This overload also forwards app_id and user_id, either of which may be null. The
     * one-argument form sends only list_hidden.
     */
    fun getTiKuClassify(
        app_id: String?,
        user_id: String?,
        list_hidden: String
    ): Observable<TiKuOnLineGroupListBean> {
        return mService.getTiKuClassify(app_id, user_id, list_hidden).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * user_id defaults to UserUtils.getUserIDByAppId(app_id). Kotlin evaluates this default on
     * each call with the app_id passed in, so the id always follows the current app. Pass user_id
     * explicitly to override it.
     */
    fun getAdList(
        app_id: String,
        app_type: String,
        ad_type: String,
        tk_id: String,
        user_id: String = UserUtils.getUserIDByAppId(app_id)
    ): Observable<LineTiKuHomeAdBean> {
        // Every argument is a String passed by position. Reordering the parameters here or in the
        // service still compiles but sends values under the wrong names.
        return mService.getAdList(app_id, app_type, ad_type, tk_id, user_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getAdNewBannerList(
        app_id: String?,
        app_type: String,
    ): Observable<TKHomeBannerTipsBean> {
        return mService.getAdNewBannerList(app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getAdToolsList(
        app_id: String?,
        app_type: String,
    ): Observable<TKHomeToolsBean> {
        return mService.getAdToolsList(app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getAdDialogInfo(jump_type: String, teacher_group_id: String, qqgroup_id: String): Observable<AdDialogInfoBean> {
        return mService.getAdDialogInfo(jump_type, teacher_group_id, qqgroup_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * The result is typed Any, so callers can rely only on success or error, not on the content.
     */
    fun addAdDialogOpenNum(t_id: String): Observable<Any> {
        return mService.addAdDialogOpenNum(t_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    //恢复做题
    fun getHomeAnswerCardData(
        child_id: String,
        tab_key: String,
        tab_type: String,
        app_id: String,
        app_type: String,
        user_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        level: String,
        school_id: String
    ): Observable<TiKuOnlineAnswerCardBean> {
        // Eleven positional Strings. Check this order against the service signature, especially
        // the adjacent is_vod and is_case_vod flags.
        return mService.getHomeAnswerCardData(
            child_id,
            tab_key,
            tab_type,
            app_id,
            app_type,
            user_id,
            year,
            is_vod,
            is_case_vod,
            level,
            school_id
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    //错题恢复做题
    fun getWrongAnswerCardData(
        child_id: String,
        tab_key: String,
        app_id: String,
        app_type: String,
        user_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        school_id: String
    ): Observable<TiKuOnlineAnswerCardBean> {
        // The arguments match getHomeAnswerCardData without tab_type and level.
        return mService.getWrongAnswerCardData(
            child_id,
            tab_key,
            app_id,
            app_type,
            user_id,
            year,
            is_vod,
            is_case_vod,
            school_id
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    //收藏恢复做题
    fun getCollectAnswerCardData(
        child_id: String,
        tab_key: String,
        app_id: String,
        app_type: String,
        user_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        school_id: String
    ): Observable<TiKuOnlineAnswerCardBean> {
        // The parameters match getWrongAnswerCardData exactly, and only the service call differs.
        return mService.getCollectAnswerCardData(
            child_id,
            tab_key,
            app_id,
            app_type,
            user_id,
            year,
            is_vod,
            is_case_vod,
            school_id
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun saveTiKuClassify(
        user_id: String,
        app_ids: String,
        app_types: String,
        app_id: String,
        app_type: String,
        registration_id: String
    ): Observable<TiKuOnLineGroupListBean> {
        // app_ids and app_types sit next to app_id and app_type, so swapping a plural with a
        // singular still compiles.
        return mService.saveTiKuClassify(
            user_id,
            app_ids,
            app_types,
            app_id,
            app_type,
            registration_id
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * app_type comes before app_id here, the reverse of most methods in this class, and reaches
     * the service in the same order.
     */
    fun getHomeTabList(
        app_type: String,
        app_id: String,
        user_id: String
    ): Observable<HomeTabResult> {
        return mService.getHomeTabList(app_type, app_id, user_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Omitted filters are forwarded as "", so the service receives an empty string rather than no
     * value. Only max_min_year defaults to null.
     */
    fun getHomeChapterList(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        year: String = "",
        is_vod: String = "",
        is_case_vod: String = "",
        is_high: String = "",
        school_id: String = "",
        max_min_year: String? = null
    ): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getHomeChapterList(
            user_id,
            app_id,
            app_type,
            tab_key,
            year,
            is_vod,
            is_case_vod,
            is_high,
            school_id,
            max_min_year
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * The result is typed Any, so callers can rely only on success or error.
     */
    fun unlockChapter(
        app_id: String,
        app_type: String,
        user_id: String,
        tab_key: String,
        chapter_id: String,
        share_type: String
    ): Observable<Any> {
        return mService.unlockChapter(
            app_id,
            app_type,
            user_id,
            tab_key,
            chapter_id,
            share_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Unlike getHomeChapterList, year, is_vod and is_case_vod have no defaults here and must be
     * supplied. The trailing filters default to null.
     */
    fun getCollChapterList(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        max_min_year: String? = null,
        is_chop: String? = null,
        wrong_count: String? = null,
        question_type: String? = null,
        q_type: String? = null
    ): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getCollChapterList(
            user_id,
            app_id,
            app_type,
            tab_key,
            year,
            is_vod,
            is_case_vod,
            max_min_year,
            is_chop,
            wrong_count,
            question_type,
            q_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

}
