package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.source.VidAuth
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat

/**
 * 问题解析view.创建此view 并提供原始Bean对象进行数据展示
 *
 */

class ExplainLayout : RelativeLayout, LifecycleObserver {


    /**
     * Every constructor ends in initView(), so the view is built the same way whether it is
     * created in code or inflated from XML. Property initializers in the class body run before a
     * secondary constructor's body, so mContext and the other fields below already hold their
     * defaults when initView() runs.
     */
    constructor(context: Context?, attrs: AttributeSet?, def: Int) : super(
        context,
        attrs,
        def
    ) {
        mContext = context
        initView()
    }

    /**
     * The inflation constructor. Its AttributeSet parameter is non-null here, unlike the
     * three-argument form.
     */
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initView()
    }

    constructor(context: Context?) : super(context) {
        mContext = context
        initView()
    }

    /**
     * Assigned in each constructor body after the `= null` initializer has run, so the context
     * passed in is not overwritten.
     */
    var mContext: Context? = null
    private var onExplainVideoPlayListener: ((videoPlayer: VideoPlayer) -> Unit)? =
        null
    /**
     * Every lateinit view below must be assigned in initView() before it is read. Reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var layout_ti_qian: LinearLayout
    lateinit var t_ti_qian: TextView
    lateinit var tv_recovery_line: TextView
    lateinit var tv_recovery_name: TextView
    lateinit var tv_play_des: TextView
    lateinit var tv_start_name: TextView
    lateinit var tv_top_split_line: TextView

    lateinit var recyclerView_ti_q: RecyclerView
    lateinit var tv_ti_q: TextView
    lateinit var iv_tag_q: ImageView
    lateinit var ll_tag_list_con: LinearLayout
    lateinit var ll_tag_list_layout: LinearLayout


    lateinit var ll_top_recovery: LinearLayout
    lateinit var tv_recovery: SelectTextView
    lateinit var ll_top_restore: LinearLayout
    lateinit var tv_top_explain_line: TextView
    lateinit var tv_restore: SelectTextView
    lateinit var rb_j_c_recovery: RoundButton
    lateinit var rb_j_c_restore: RoundButton
    lateinit var tv_restore_line: TextView
    lateinit var tv_restore_name: TextView
    lateinit var tv_start_j_c: RoundButton
    lateinit var ll_top_explain: LinearLayout
    lateinit var tv_top_explain: SelectTextView
    lateinit var rb_j_c_explain: RoundButton
    lateinit var tv_j_c: RoundButton

    lateinit var ll_test_frequency: LinearLayout
    lateinit var tv_test_frequency: TextView
    lateinit var tv_question_syllabus: TextView
    lateinit var tv_question_time: TextView

    lateinit var tiku_player: VideoPlayer
    lateinit var ll_player_layout: LinearLayout
    lateinit var iv_video: RoundedImageView
    lateinit var tv_play: TextView
    lateinit var iv_video_cover: RoundedImageView
    lateinit var rl_bottom_details: RelativeLayout
    lateinit var layout_source: LinearLayout
    lateinit var tv_layout_source_line: TextView
    lateinit var tv_layout_syllabus_line: TextView
    lateinit var layout_count: LinearLayout
    lateinit var layout_dispute: LinearLayout
    lateinit var flowLayout_true: TagFlowLayout
    lateinit var iv_star_1: ImageView
    lateinit var iv_star_2: ImageView
    lateinit var iv_star_3: ImageView
    lateinit var iv_star_4: ImageView
    lateinit var iv_star_5: ImageView
    lateinit var tv_answer_name: TextView
    lateinit var tv_count_name: TextView
    lateinit var tv_explain_name: TextView
    lateinit var tv_source_name: TextView
    lateinit var tv_syllabus_name: TextView
    lateinit var tv_test_frequency_line: TextView
    lateinit var tv_test_frequency_name: TextView
    lateinit var tv_answer: TextView
    lateinit var tv_count: TextView
    lateinit var ll_explain: LinearLayout
    lateinit var tv_explain: SelectTextView
    lateinit var tv_explain_line: TextView
    lateinit var starLayout: View
    lateinit var tv_source: TextView
    lateinit var tv_dispute: TextView
    lateinit var tv_dispute_left: TextView
    lateinit var tv_true_name: TextView
    lateinit var layout_syllabus: LinearLayout
    lateinit var layout_answer: LinearLayout
    lateinit var rl_player: XUIRelativeLayout
    lateinit var rl_player_tab_top: RelativeLayout
    lateinit var xll_player_tab: LinearLayout
    lateinit var ll_real_tab: LinearLayout
    lateinit var ll_e_enter_answer: LinearLayout
    lateinit var tv_e_enter_answer: SelectTextView
    lateinit var tv_e_enter_answer_line: TextView
    lateinit var iv_e_enter_answer: ImageView
    lateinit var rb_e_enter_answer: RoundButton
    private lateinit var ll_course_ad: LinearLayout
    private lateinit var tv_course_ad_name: TextView





    /**
     * Gathers the Rx subscriptions owned by this view so they can all be disposed together.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Always gives two decimal places, for example 0.5 becomes "0.50" and 3 becomes "3.00".
     * DecimalFormat rounds half-even by default.
     */
    private val df = DecimalFormat("0.00")

    var tagObservable = ObservableArrayList<TiKuQuestionTagBean>()
    var tagBeanList: List<TiKuQuestionTagBean> = arrayListOf()
    var tag_enable = true
    /**
     * Keyed by String, while QImgMaps below is keyed by Int, so the two maps are not
     * interchangeable.
     */
    private val questionImgBeanHashMap = HashMap<String, QuestionImgBean>()
    private var tagAdapter: TiKuQuestionTagAdapter? = null
    private var bottomRightShow = true
    private var addExplainNoteListener: ((key: String) -> Unit)? = null
    /**
     * These keys start as empty strings until they are assigned.
     */
    private var tabKey: String = ""
    private var tabType: String = ""
    private var sheetType: String = ""
    private var sheetID: String = ""
    private var appId: String = ""
    private var appType: String = ""
    private var isTagInit: Boolean = false
    private var isHavePictureIcon: Boolean = false
    private val QImgMaps = HashMap<Int, Bitmap>()
    private var editMyEnterAnswer: (() -> Unit)? = null
    private var bean: QuestionBean? = null

    private var tagList: List<TiKuQuestionTagBean> = arrayListOf()
    var mController: VideoPlayerController? = null
    private var mVidAuth: VidAuth? = null
    var isPlayTopVideo: Boolean = false
    private var showTopLayout = true
    private var isInit:Boolean = false
    var position: Int = 0
    private var questionCurrentMediaId: String? = null
    private var questionMediaIndex = 0

}
