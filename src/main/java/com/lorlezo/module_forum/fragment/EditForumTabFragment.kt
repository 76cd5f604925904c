/*
 * Lets the user move forum tabs between two grids: a draggable grid of chosen tabs and a grid of
 * other tabs. The presenter holds the edit flag, a snapshot list and the commit logic, and gets
 * the fragment arguments in initView. The presenter's calls to showDragTab and showOtherTab create
 * the adapters that every click handler uses. A moved tab is first added to the target adapter;
 * after a 50 ms delay a bitmap of its cell flies across a window overlay and the tab is removed
 * from its source. Leaving or picking a tab commits a list through the presenter, and
 * finishForResult or finishForCheck sets an activity result and closes.
 */
package com.lorlezo.module_forum.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.ForumTabDragAdapter
import com.lorlezo.lib_model.adapter.OtherDragAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.DragGridView
import com.lorlezo.lib_model.widget.OtherGridView
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.EditForumTabPresenter
import com.lorlezo.module_my.contract.EditForumTabContract

class EditForumTabFragment : BasePresenterFragment<String, EditForumTabContract.View, EditForumTabContract.Presenter>(), EditForumTabContract.View {
    override fun getPresenter(): IPresenter<EditForumTabContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_edit_forum_tab
    }

    /**
     * Created together with the fragment, so getPresenter hands the base class this same instance.
     */
    var mPresenter: EditForumTabPresenter = EditForumTabPresenter()

    /**
     * Both adapters stay null until showOtherTab or showDragTab runs, and every use goes through a
     * safe call, so earlier clicks skip the adapter work.
     */
    var mOtherAdapter: OtherDragAdapter? = null
    var mGridViewAdapter: ForumTabDragAdapter? = null

    override fun initView() {
        // The cast needs the title bar's parent to be a LinearLayout, and the margin pushes the
        // bar below the status bar.
        val layout = requireView().findViewById<RelativeLayout>(R.id.rl_title_bar).layoutParams as LinearLayout.LayoutParams
        layout.topMargin = BarUtils.getStatusBarHeight()
        super.initView()
        // Arguments carry "category_id" from getInstance and reach the presenter before the
        // listeners are attached.
        mPresenter.setBundle(arguments)
        addListener()
    }

    private fun addListener() {
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            back()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_edit).clickWithTrigger {
            // Each toggle refreshes tempChannelList from the chosen grid, so while editing it
            // holds the list as it was when editing began, and back() commits that list.
            mPresenter.isEdit =!mPresenter.isEdit
            changeEditStatus(mPresenter.isEdit,null)
            mPresenter.tempChannelList.clear()
            mPresenter.tempChannelList.addAll(mGridViewAdapter?.channelList?: ArrayList())
            // Only leaving edit mode shows the saved toast.
            if(!mPresenter.isEdit){
                ToastUtils.showShort("栏目已保存")
            }
        }
        // A long press only enters edit mode and never leaves it; it takes the same snapshot and
        // passes the pressed position to the adapter.
        requireView().findViewById<DragGridView>(R.id.drag_GridView)?.setLongClick {
            if(!mPresenter.isEdit){
                mPresenter.isEdit = true
                mPresenter.tempChannelList.clear()
                mPresenter.tempChannelList.addAll(mGridViewAdapter?.channelList?: ArrayList())
                changeEditStatus(mPresenter.isEdit,it)
            }
        }
        requireView().findViewById<DragGridView>(R.id.drag_GridView)?.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val bean: ForumChildTabBean = parent.adapter.getItem(position) as ForumChildTabBean
                    if (mPresenter.isEdit) {
                        // Tabs whose is_drag equals "1" stay in the chosen grid when tapped during
                        // editing.
                        if ("1" != bean.is_drag) {
                            // The cell is captured before either adapter changes, so the image
                            // shows the tapped tab as drawn.
                            val imageView = getView(view.findViewById<XUIRelativeLayout>(R.id.xrl_content))
                            val startLocation = IntArray(2)
                            view.findViewById<TextView>(R.id.tv_content_tab).getLocationInWindow(startLocation)
                            // The other grid is set not visible before the add; MoveAnim's end
                            // listener sets it back because isUser is true here.
                            mOtherAdapter?.setVisible(false)
                            mOtherAdapter?.addItem(bean)
                            checkBtnStatus()
                            // The 50 ms delay lets the other grid lay out the appended tab before
                            // its last visible child is read as the destination; if anything
                            // throws, the rest of the block is skipped.
                            Handler().postDelayed({
                                try {
                                    val endLocation = IntArray(2)//动画结束位置
                                    val lastView = requireView().findViewById<OtherGridView>(R.id.grid_my).getChildAt(requireView().findViewById<OtherGridView>(R.id.grid_my).lastVisiblePosition)
                                    lastView.findViewById<RelativeLayout>(R.id.rl_content).getLocationInWindow(endLocation)// 获取终点的坐标
                                    MoveAnim(imageView, startLocation, endLocation, bean, requireView().findViewById<DragGridView>(R.id.drag_GridView), true)
                                    // The tab leaves the chosen grid only after the flight has
                                    // started.
                                    mGridViewAdapter?.setRemove(position)
                                    mGridViewAdapter?.remove()
                                } catch (localException: Exception) {
                                }
                            }, 50L)
                        }
                    } else {
                        // Outside edit mode a tap commits the current chosen list along with the
                        // tapped tab's id.
                        mPresenter.commitChannelList(mGridViewAdapter?.channelList?: ArrayList(),bean.id)
                    }
                }
        // Taps here move the tab into the chosen grid whether or not edit mode is on.
        requireView().findViewById<OtherGridView>(R.id.grid_my)?.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val imageView = getView(view.findViewById(R.id.rl_content))
                    val startLocation = IntArray(2) // 获取点击的频道内容的TextView所在地方的X,Y坐标
                    view.findViewById<TextView>(R.id.tv_content_tab).getLocationInWindow(startLocation)
                    val bean: ForumChildTabBean = parent.adapter.getItem(position) as ForumChildTabBean
                    mGridViewAdapter?.isVisible = false
                    mGridViewAdapter?.addItem(bean)
                    // Outside edit mode the move counts as saved, because back() then commits the
                    // adapter's list and not the snapshot.
                    if(!mPresenter.isEdit){
                        ToastUtils.showShort("栏目已保存")
                    }
                    Handler().postDelayed({
                        try {
                            val endLocation = IntArray(2)
                            val lastView = requireView().findViewById<DragGridView>(R.id.drag_GridView)
                            // The destination is the content of the chosen grid's last visible
                            // child, where the appended tab is expected to be.
                            lastView.getChildAt(requireView().findViewById<DragGridView>(R.id.drag_GridView).lastVisiblePosition).findViewById<XUIRelativeLayout>(R.id.xrl_content).getLocationInWindow(endLocation)// 获取终点的坐标
                            MoveAnim(imageView, startLocation, endLocation, bean, requireView().findViewById<DragGridView>(R.id.drag_GridView), false)
                            mOtherAdapter?.setRemove(position)
                            mOtherAdapter?.remove()
                            // Runs after the removal, so emptying the other grid shows the
                            // placeholder button.
                            checkBtnStatus()
                        } catch (localException: Exception) {
                        }
                    }, 50L)
                }
    }

    /**
     * The label follows the mode, and a non-null position picks the adapter overload that also
     * gets the pressed position.
     */
    private fun changeEditStatus(boolean: Boolean, position: Int?) {
        if(boolean){
            requireView().findViewById<TextView>(R.id.tv_edit_name).text = "保存"
        }else{
            requireView().findViewById<TextView>(R.id.tv_edit_name).text = "添加或删除栏目"
        }
        if(position != null){
            mGridViewAdapter?.setEditStatus(boolean,position)
        }else{
            mGridViewAdapter?.setEditStatus(boolean)
        }
    }

    /**
     * The placeholder shows only when the other adapter exists and is empty; with a null adapter
     * the button stays as it is.
     */
    private fun checkBtnStatus(){
        mOtherAdapter?.let {
            if(it.isEmpty){
                requireView().findViewById<RoundButton>(R.id.rb_empty).setBtnSolidColor(SkinManagerUtils.getColor(mActivity,R.color.color_f8f8f8))
                requireView().findViewById<RoundButton>(R.id.rb_empty).visible()
            }else{
                requireView().findViewById<RoundButton>(R.id.rb_empty).gone()
            }
        }
    }

    private fun getView(view: View): ImageView {
        // Destroying the old cache first makes the capture use the view's current drawing, and the
        // bitmap is created before the cache is turned off.
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        val cache: Bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        val iv = ImageView(mActivity)
        iv.setImageBitmap(cache)
        return iv
    }

    /**
     * The overlay is a LinearLayout, so margins equal to initLocation set where the image rests
     * before translation.
     */
    private fun getMoveView(viewGroup: ViewGroup, view: View, initLocation: IntArray): View {
        val x = initLocation[0]
        val y = initLocation[1]
        viewGroup.addView(view)
        val mLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mLayoutParams.leftMargin = x
        mLayoutParams.topMargin = y
        view.layoutParams = mLayoutParams
        return view
    }

    /**
     * A full-screen layout added to the decor view lets the image draw above both grids;
     * MoveAnim's end listener removes it again.
     */
    private fun getMoveViewGroup(): ViewGroup {
        val moveViewGroup: ViewGroup
        moveViewGroup = mActivity.window.decorView as ViewGroup
        val moveLinearLayout = LinearLayout(mActivity)
        moveLinearLayout.setLayoutParams(
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
        moveViewGroup.addView(moveLinearLayout)
        return moveLinearLayout
    }

    /**
     * TranslateAnimation offsets are measured from the image's layout position: with start (40,
     * 300) and end (200, 900) it slides from offset 40,300 to 200,900 in 300 ms; isUser true means
     * the tab is moving into the other grid.
     */
    private fun MoveAnim(moveView: View, startLocation: IntArray,
                         endLocation: IntArray, moveChannel: ForumChildTabBean,
                         clickGridView: GridView, isUser: Boolean) {
        val initLocation = IntArray(2)
        moveView.getLocationInWindow(initLocation)
        val moveViewGroup = getMoveViewGroup()
        val mMoveView = getMoveView(moveViewGroup, moveView, initLocation)
        val moveAnimation = TranslateAnimation(startLocation[0].toFloat(),
                endLocation[0].toFloat(), startLocation[1].toFloat(),
                endLocation[1].toFloat())
        moveAnimation.duration = 300L
        val moveAnimationSet = AnimationSet(true)
        // The image is removed when the animation ends, so it is not kept at the end position.
        moveAnimationSet.fillAfter = false
        moveAnimationSet.addAnimation(moveAnimation)
        mMoveView.startAnimation(moveAnimationSet)
        moveAnimationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(arg0: Animation?) {
                moveViewGroup.removeView(mMoveView)
                // Removing the overlay itself is posted, which defers changing the decor view
                // until after this callback returns.
                moveViewGroup.post { (moveViewGroup.parent as? ViewGroup)?.removeView(moveViewGroup) }
                if (isUser) {
                    mOtherAdapter?.setVisible(true)
                    mOtherAdapter?.notifyDataSetChanged()
                } else {
                    mGridViewAdapter?.isVisible = true
                    mGridViewAdapter?.notifyDataSetChanged()
                }
            }
            override fun onAnimationRepeat(arg0: Animation?) {
            }

            override fun onAnimationStart(arg0: Animation?) {
            }
        })
    }

    companion object{
        /**
         * categoryId may be null and is stored under "category_id" for the presenter.
         */
        fun getInstance(categoryId:String?): EditForumTabFragment {
            val fragment = EditForumTabFragment()
            val bundle = Bundle()
            bundle.putString("category_id",categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * While editing this commits the snapshot and drops changes made since editing began;
     * otherwise it commits the adapter's list, or an empty list if there is no adapter yet, with
     * an empty id.
     */
    fun back() {
        if (mPresenter.isEdit){
            mPresenter.commitChannelList(mPresenter.tempChannelList,"")
        }else{
            mPresenter.commitChannelList(mGridViewAdapter?.channelList?: ArrayList(),"")
        }
    }

    override fun showDragTab(list: MutableList<ForumChildTabBean>) {
        // Each call replaces the adapter, so any older adapter's state is dropped.
        mGridViewAdapter = ForumTabDragAdapter(mActivity, list)
        requireView().findViewById<DragGridView>(R.id.drag_GridView)?.adapter = mGridViewAdapter
    }

    override fun showOtherTab(list: MutableList<ForumChildTabBean>) {
        // The placeholder state is checked as soon as the list arrives.
        mOtherAdapter = OtherDragAdapter(mActivity,list)
        requireView().findViewById<OtherGridView>(R.id.grid_my)?.adapter = mOtherAdapter
        checkBtnStatus()
    }

    /**
     * Result code 2105 carries both the tab string and the checked id, while finishForCheck uses
     * 2106 with only the id.
     */
    override fun finishForResult(content: String,checkId:String?) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("forum_tab_select_str", content)
        bundle.putString("forum_tab_check_id",checkId)
        intent.putExtras(bundle)
        mActivity.setResult(2105, intent)
        finishActivity()
    }
    override fun finishForCheck(checkId:String?){
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("forum_tab_check_id",checkId)
        intent.putExtras(bundle)
        mActivity.setResult(2106, intent)
        finishActivity()
    }

}
