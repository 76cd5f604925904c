/*
 * Shows one error-correction entry as a header view above a RecyclerView of its replies, and hands
 * every network action to ECReplyPresenter. initView inflates the header and fills it if the
 * presenter already holds headerBean. It then builds the list and wires pull-to-refresh and
 * load-more to getNewList and getMoreList. The presenter reports back through showHeaderData,
 * showList, loadMoreList, updateErrorSuccess and deleteErrorSuccess. Each write dialog opened here
 * stores its image-picker callback in imgSelectResult, which onActivityResult uses once for
 * request code 1202, and an EventBus subscriber copies changed counts into the matching reply row.
 */
package com.lorlezo.module_tiku.fragment

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ErrorCDialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CenterImageBitmapSpan
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.ErrorCorrectionReplyAdapter
import com.lorlezo.module_tiku.contract.ECReplyContract
import com.lorlezo.module_tiku.presenter.ECReplyPresenter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_reply_e_r.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ECReplyFragment : BasePresenterFragment<String, ECReplyContract.View, ECReplyContract.Presenter>(), ECReplyContract.View {

    /**
     * A single presenter instance is created with the fragment, and getPresenter returns this same
     * object.
     */
    var mPresenter = ECReplyPresenter()
    /**
     * Lazy, so mActivity is cast to AppCompatActivity only when the first dialog is needed, not
     * when the fragment is constructed.
     */
    val ecHelper:ErrorCDialogHelper by lazy {
        ErrorCDialogHelper(mActivity as AppCompatActivity)
    }
    override fun getPresenter(): ECReplyPresenter {
        return mPresenter
    }

    /**
     * 图片选择结果回调，在 onActivityResult 中使用后置空
     */
    private var imgSelectResult: ((List<String>) -> Unit)? = null


    override fun initLayoutId() = R.layout.fragment_reply_e_r
    /**
     * Stays null until initView inflates it, and showHeaderData does nothing while it is null.
     */
    private var headView: View? = null
    override fun initView() {
        // Inflated before initRecycle so it exists when it is added as the adapter's header. If
        // headerBean is not loaded yet, the header stays empty until showHeaderData is called.
        headView = layoutInflater.inflate(R.layout.head_view_error_c_reply, null)
        val headerBean = mPresenter.headerBean
        if (headerBean != null) {
            showHeaderData(headerBean)
        }
        initRecycle()
        refreshLayout.setOnRefreshListener { mPresenter.getNewList() }
        refreshLayout.setOnLoadMoreListener { mPresenter.getMoreList() }
        // The bottom bar replies to the header entry itself, so -1 is passed as position instead
        // of a list index.
        bottomLayout.clickWithTrigger {
            val headerBean = mPresenter.headerBean
            if (headerBean != null) {
                ecHelper.showWriteECDialog(headerBean.big_user_id, headerBean.nickname, null, "", "", true, "", false, {
                    imgSelectResult = it
                }, { content: String, imgPath: String ->
                    mPresenter.addErrorComment(headerBean, content, imgPath, -1)
                })
            }
        }
    }

    /**
     * One ExplosionField is attached to the activity window and shared by all rows of the adapter.
     */
    private val mAdapter by lazy {
        val explosionField = ExplosionField.attach2Window(mActivity)
        ErrorCorrectionReplyAdapter(explosionField)
    }

    private fun initRecycle() {
        // Pins rows whose view type is 1 as section headers. itemChange treats type 2 as the data
        // rows.
        recycleView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).create())
        recycleView.linear().adapter(mAdapter)

        if (headView != null) {
            // Once the header is added, adapter positions are shifted by headerLayoutCount
            // relative to data indexes.
            mAdapter.addHeaderView(headView!!)
        }

        // The two booleans come from whether the tapped row's author is the current user (one is
        // true for other users' rows, the other for the user's own rows). The lambdas that follow
        // are, in order: reply, report, edit, delete, an empty handler, and one that forwards its
        // argument as a string.
        mAdapter.setItemClickLis { itemBean, position ->
            ecHelper.showErrorCMenuDialog(mActivity,
                    "${itemBean.nickname}：${itemBean.content}",
                    mPresenter.isOfficial,
                    itemBean.big_user_id != UserUtils.bigUserID,
                    itemBean.big_user_id == UserUtils.bigUserID,
                    {
                        // Replies to the row's author. The row position is passed so the presenter
                        // can refer back to that row.
                        ecHelper.showWriteECDialog(itemBean.big_user_id, itemBean.nickname, null, "", "", true, "", false, {
                            imgSelectResult = it
                        }, { content: String, imgPath: String ->
                            mPresenter.addErrorComment(itemBean, content, imgPath, position)
                        })
                    }, {
                //Report
                ecHelper.showReportDialog(itemBean.nickname, itemBean.content, mPresenter.appId, mPresenter.appType, mPresenter.tabKey) { reportTitle, content ->
                    mPresenter.report(itemBean, reportTitle, content)
                }
            }, {
                //Edit
                ecHelper.showWriteECDialog("", "", itemBean.content, "", itemBean.img_url, true, itemBean.ctime, mPresenter.isOfficial, {
                    imgSelectResult = it
                }, null, { content: String, imgPath: String ->
                    mPresenter.updateErrorCorrection(itemBean, content, imgPath, position)
                })
            }, {
                //Delete
                mPresenter.deleteErrorCorrection(itemBean, position)
            }, { data, day ->
            }, {
                // Passes the callback argument's string form, together with the row and its
                // position, to the presenter.
                mPresenter.editErrorCCollAndOppo(itemBean, it.toString(), position)
            })
        }
        mAdapter.setDiggLis {
            mPresenter.correctionDigg(it)
        }
        mAdapter.setOppoLis {
            mPresenter.correctionOppo(it)
        }
        // An inline (bottom) reply opens the write dialog here. Otherwise a new ECReplyActivity
        // opens for that row, with the bean serialized to JSON and the presenter's sheet, tab and
        // app identifiers passed along.
        mAdapter.setReplyLis {itemBean, position, isBottomReply ->
            if (isBottomReply) {
                ecHelper.showWriteECDialog(itemBean.big_user_id, itemBean.nickname, null, "", "", true, "", false, {
                    imgSelectResult = it
                }, { content: String, imgPath: String ->
                    mPresenter.addErrorComment(itemBean, content, imgPath, position)
                })
            } else {
                ARouter.getInstance()
                        .build("/module_tiku/ECReplyActivity")
                        .withString("ERROR_C_STR", GsonUtils.toJson(itemBean))
                        .withString("sheet_id", mPresenter.sheetID)
                        .withString("tab_key", mPresenter.tabKey)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation(mActivity)
            }
        }
        // Opens the author's personal page with both the current user's id and the author's ids.
        mAdapter.setToUserLis {
            ARouterUtils.goToPersonalHomePage(
                mPresenter.appId, mPresenter.appType,
                UserUtils.bigUserID, it.big_user_id, it.user_id, mActivity
            )
        }
    }


    /**
     * The click handlers change the bean in place first, then update the labels, then call the
     * presenter. Counts are kept as strings and passed through checkNullOrEmptyReturn0 before
     * toInt.
     */
    override fun showHeaderData(bean: ErrorCBean) {
        if (headView != null) {
            headView!!.findViewById<LinearLayout>(R.id.diggLayout).clickWithTrigger {
                // Example: with is_digg "0" and digg_count "5", a tap sets "1" and "6", shows
                // 已赞同(6) in red, and calls correctionDigg. A second tap restores "0" and "5".
                if ("1" == bean.is_digg) {
                    bean.is_digg = "0"
                    bean.digg_count = (bean.digg_count.checkNullOrEmptyReturn0().toInt() - 1).toString()
                } else {
                    // The explode effect runs on the label, and its scale and alpha are then
                    // animated back to 1.
                    ExplosionField.attach2Window(mActivity).explode(headView!!.findViewById<TextView>(R.id.diggText))
                    headView!!.findViewById<TextView>(R.id.diggText)?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.alpha(1.0f)?.start()
                    bean.is_digg = "1"
                    bean.digg_count = (bean.digg_count.checkNullOrEmptyReturn0().toInt() + 1).toString()
                }
                headView?.findViewById<TextView>(R.id.diggText)?.text = "${if ("1" == bean.is_digg) "已赞同(" else "赞同("}${bean.digg_count.checkNullOrEmptyReturn0()})"
                // The colour depends on whether the count is above zero, not on whether this user
                // agreed.
                if (bean.digg_count.checkNullOrEmptyReturn0().toInt() > 0) {
                    headView?.findViewById<TextView>(R.id.diggText)?.setTextColor(SkinManager.get().getColor(R.color.red_fe7d37))
                } else {
                    headView?.findViewById<TextView>(R.id.diggText)?.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                }
                mPresenter.correctionDigg(bean)
            }
            // Mirrors the agree handler for the oppose count, but without animation or colour
            // change.
            headView!!.findViewById<LinearLayout>(R.id.opposLayout).clickWithTrigger {
                if ("1" == bean.is_oppos) {
                    bean.is_oppos = "0"
                    bean.oppos_num = (bean.oppos_num.checkNullOrEmptyReturn0().toInt() - 1).toString()
                } else {
                    bean.is_oppos = "1"
                    bean.oppos_num = (bean.oppos_num.checkNullOrEmptyReturn0().toInt() + 1).toString()
                }
                headView?.findViewById<TextView>(R.id.opposText)?.text = "${if ("1" == bean.is_oppos) "已反对(" else "反对("}${bean.oppos_num.checkNullOrEmptyReturn0()})"
                mPresenter.correctionOppo(bean)
            }
            val userInfoView: CustomUserInfoView = headView!!.findViewById(R.id.error_correction_reply_user_info)
            userInfoView.setHeaderLayout(true, bean.nickname, bean.avatar,
                    bean.hospital,
                    bean.colleges_name, bean.is_official, bean.is_examine,
                    bean.identity_type,
                    bean.location + " " + bean.publish_time, "1", null,
                    R.color.color_2D549A, {
                ARouterUtils.goToPersonalHomePage(
                    mPresenter.appId,
                    mPresenter.appType,
                    UserUtils.bigUserID,
                    bean.big_user_id,
                    bean.user_id,
                    headView!!.context
                )
            })
            // Statuses "2", "3" and "4" each load their own badge drawable. Any other value hides
            // the badge.
            when (bean.status) {
                "2" -> {
                    GlideApp.with(mActivity).load(R.drawable.ic_jc_status_2).into(headView!!.findViewById(R.id.iv_header_error_status))
                    headView!!.findViewById<ImageView>(R.id.iv_header_error_status).visible()
                }
                "3" -> {
                    GlideApp.with(mActivity).load(R.drawable.ic_jc_status_3).into(headView!!.findViewById(R.id.iv_header_error_status))
                    headView!!.findViewById<ImageView>(R.id.iv_header_error_status).visible()
                }
                "4" -> {
                    GlideApp.with(mActivity).load(R.drawable.ic_jc_status_4).into(headView!!.findViewById(R.id.iv_header_error_status))
                    headView!!.findViewById<ImageView>(R.id.iv_header_error_status).visible()
                }
                else -> headView!!.findViewById<ImageView>(R.id.iv_header_error_status).inVisible()
            }
            // When reward is not "0", the reward layout is rendered to a bitmap and used as an
            // image span. The text is built as " ", "  ", " ", then the content, and the span
            // covers range 0..1, which is the first space. For reward "3", the badge reads 奖励+3天
            // in place of that character.
            val stringBuilder = SpanUtils()
            if (bean.reward.checkNullOrEmptyReturn0() != "0") {
                stringBuilder.append(" ")
                val rewordV = LayoutInflater.from(headView!!.context).inflate(R.layout.layout_error_c_day, headView as ViewGroup, false)
                rewordV.findViewById<TextView>(R.id.tv_error_c_day).text = "奖励+${bean.reward}天"
                val bitmap = ImageUtils.view2Bitmap(rewordV)
                val imageSpan = CenterImageBitmapSpan(headView!!.context, bitmap, DynamicDrawableSpan.ALIGN_BASELINE)
                stringBuilder.append("  ")
                stringBuilder.setSpans(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                stringBuilder.append(" ")
            }
            stringBuilder.append(bean.content)
            headView?.findViewById<TextView>(R.id.tv_e_header_content)?.text = stringBuilder.create()
            // Sets the initial labels and colour in the same format that the click handlers use
            // later.
            headView?.findViewById<TextView>(R.id.diggText)?.text = "${if ("1" == bean.is_digg) "已赞同(" else "赞同("}${bean.digg_count.checkNullOrEmptyReturn0()})"
            headView?.findViewById<TextView>(R.id.opposText)?.text = "${if ("1" == bean.is_oppos) "已反对(" else "反对("}${bean.oppos_num.checkNullOrEmptyReturn0()})"
            if (bean.digg_count.checkNullOrEmptyReturn0().toInt() > 0) {
                headView?.findViewById<TextView>(R.id.diggText)?.setTextColor(SkinManager.get().getColor(R.color.red_fe7d37))
            } else {
                headView?.findViewById<TextView>(R.id.diggText)?.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
            }
            // img_url holds comma-separated image addresses. Example: on a 1080px-wide screen
            // where 56.5dp is 170px, screenW = (1080-170)*2/7 = 260px with integer division;
            // screenW3 uses 65dp and 2/6 instead.
            if(bean.img_url.checkNotEmpty()){
                val imgList = bean.img_url.split(",").toMutableList()
                val screenW = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(56.5f))*2/7
                val screenW3 = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f))*2/6
                headView?.findViewById<RecyclerView>(R.id.rv_header_photos)?.visible()
                val headerPhotosAdapter = HeaderPhotosAdapter(imgList,screenW,screenW3, R.layout.item_image_view)
                headView?.findViewById<RecyclerView>(R.id.rv_header_photos)?.linearHor()
                    ?.adapter(headerPhotosAdapter)
                // The same list is given to the constructor (used for sizing) and to
                // setNewInstance (used as the displayed data).
                headerPhotosAdapter.setNewInstance(imgList)
                // The preview gets the adapter's full image list and the tapped index.
                headerPhotosAdapter.setOnItemClickListener { adapter, view, position ->
                    ConvertImgUtils.showPreviewImg(mActivity, view, headerPhotosAdapter.data, position)
                }
            }
        }
    }


    /**
     * The type and comment flag are set before setNewData, so rows rebound by the new data already
     * see them. The refresh indicator always finishes, and load-more is closed when haveMore is
     * false.
     */
    override fun showList(list: MutableList<PinnedHeaderEntity<ErrorCBean>>, haveMore: Boolean) {
        mAdapter.setJcType(mPresenter.jcType)
        mAdapter.setIsComment(mPresenter.headerBean?.isComment == true)
        mAdapter.setNewData(list)
        refreshLayout.finishRefresh()
        if (!haveMore) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Appends the next page. The load-more footer either finishes normally or switches to its
     * no-more-data state.
     */
    override fun loadMoreList(list: MutableList<PinnedHeaderEntity<ErrorCBean>>, haveMore: Boolean) {
        mAdapter.addData(list)
        if (!haveMore) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * The presenter gives a data index, so headerLayoutCount is added. Example: with one header,
     * index 3 refreshes adapter position 4.
     */
    override fun updateErrorSuccess(position: Int) {
        mAdapter.notifyItemChanged(position+mAdapter.headerLayoutCount)
    }

    override fun deleteErrorSuccess(position: Int) {
        mAdapter.remove(position)
    }

    /**
     * Runs on the main thread. It updates only the first type-2 row with the same
     * question_feedback_id, copies the counts, flags and reply_num, redraws the whole list, and
     * stops. If no row matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemChange(bean: ErrorCBean) {
        mAdapter.data.forEach {
            if (it.itemType == 2) {
                if (it.data.question_feedback_id == bean.question_feedback_id) {
                    it.data.digg_count = bean.digg_count
                    it.data.is_digg = bean.is_digg
                    it.data.oppos_num = bean.oppos_num
                    it.data.is_oppos = bean.is_oppos
                    it.data.reply_num = bean.reply_num
                    mAdapter.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    /**
     * Only request code 1202 with RESULT_OK and a pending callback is handled. An empty path list
     * shows a toast instead of calling the callback. In both cases the callback is cleared so a
     * later result cannot reuse it, while non-OK results leave it unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202) {
            if (resultCode == Activity.RESULT_OK) {
                if (imgSelectResult != null) {
                    val list = Matisse.obtainPathResult(data)
                    if (list.size > 0) {
                        imgSelectResult?.invoke(list)
                    } else {
                        ToastUtils.showShort("图片选择失败")
                    }
                    imgSelectResult = null
                }
            }
        }
    }
}
