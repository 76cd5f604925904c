/*
 * Shows the user's notes in a pull-to-refresh, load-more list, with delete, edit and source
 * actions on each row. User actions go to EnglishNoteListPresenter, which calls back showNoteList,
 * showMoreNoteList or deleteNoteSuccess to update the adapter. Edits go through NoteDialogHelper,
 * whose callbacks change or remove the row in place. The image-picker callback the dialog hands
 * back is kept in noteImgResult until onActivityResult delivers the selected paths.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishNoteListAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishNoteListContract
import com.lorlezo.module_tiku_online.presenter.EnglishNoteListPresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_english_note_list.*
import org.greenrobot.eventbus.EventBus

class EnglishNoteListFragment: BasePresenterFragment<String, EnglishNoteListContract.View,
        EnglishNoteListContract.Presenter>(),EnglishNoteListContract.View{
    /**
     * Set by the note dialog's callback and cleared after one non-empty selection is delivered in
     * onActivityResult.
     */
    private var noteImgResult: ((MutableList<String>)->Unit)? = null
    private val chapterAdapter by lazy { EnglishNoteListAdapter(mActivity) }
    /**
     * Kept as the concrete type so this fragment can read appId, appType, sheetId and the titles
     * and call its methods, while getPresenter exposes only the IPresenter interface.
     */
    val mPresenter = EnglishNoteListPresenter()

    override fun getPresenter(): IPresenter<EnglishNoteListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return com.lorlezo.module_tiku_online.R.layout.fragment_english_note_list
    }

    override fun initView() {
        rl_e_n_l_bar.topNewMarginStatusBarHeight()
        iv_e_n_l_back.clickWithTrigger {
            finishActivity()
        }
        // One listener serves all three child views and branches on the clicked view's id; the
        // bean comes from the adapter's current data at that position.
        chapterAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as NoteListBean
            when (view.id) {
                R.id.tv_n_delete -> {
                    // The presenter is asked to delete only when the confirmation callback gets
                    // true; the row itself is removed later in deleteNoteSuccess.
                    DialogHelper.showDialog(mActivity, "确定要删除该条笔记吗？", null,
                        "删除",
                        false, 0) {
                        if (it) {
                            mPresenter.deleteNote(bean, position)
                        }
                    }
                }
                R.id.tv_n_edit -> {
                    val helper = NoteDialogHelper(mActivity)
                    // Passes the note's content, comment and image url, with a null id or url
                    // turned into an empty string. In the result callback, type 1 writes the new
                    // content and image url into the bean and redraws that row. Type 3 drops the
                    // row and posts EN_NOTE_CHANGE on EventBus. Every type then hides the dialog.
                    helper.showAddNewNoteDialog("", bean.content, bean.comment_content,
                        mPresenter.appId, mPresenter.appType, "", "",
                        mPresenter.sheetId, "100", bean.id ?: "", "",
                        bean.note_img_url ?: "", "", "", false, { type, newContent, newImgUrl ->
                            when(type){
                                1 -> {
                                    bean.content = newContent
                                    bean.note_img_url = newImgUrl
                                    adapter.notifyItemChanged(position)
                                }
                                3 ->{
                                    adapter.data.removeAt(position)
                                    adapter.notifyItemRemoved(position)
                                    EventBus.getDefault().post("EN_NOTE_CHANGE")
                                }
                            }
                            hideDialog()
                        }, { noteImgResult = it}, { _, _ -> }, {}, { showWaitDialog("") })
                }
                R.id.ll_n_source -> {
                    mPresenter.getQuestionById(bean)
                }
            }
        }
        // The empty view plus header-with-empty lets the placeholder show whenever the list has no
        // items.
        rv_e_n_l.linear().adapter(chapterAdapter)
        chapterAdapter.setEmptyView(showNullDataView(R.drawable.ic_en_empty_2))
        chapterAdapter.setHeaderWithEmptyEnable(true)
        // Pull-to-refresh reloads the list from the presenter, and load-more asks it for the next
        // page.
        srl_e_n_l.setOnRefreshListener {
            mPresenter.getNoteList()
        }
        srl_e_n_l.setOnLoadMoreListener {
            mPresenter.loadMoreNote()
        }
        changeNightLight()
        // Starts from an empty list so the empty view shows before the first response arrives.
        chapterAdapter.setNewInstance(arrayListOf())
    }

    override fun initData() {
        tv_e_g_title.text = mPresenter.title
        tv_e_n_l_child_title.text = "共 "+mPresenter.childTitle+" 条"
        mPresenter.getNoteList()
    }

    override fun showNoteList(list: List<NoteListBean>, haveMore: Boolean) {
        // Replaces the whole data set and ends the refresh. When haveMore is false, the footer is
        // marked as having no more data.
        chapterAdapter.setNewInstance(list)
        srl_e_n_l.finishRefresh()
        if(!haveMore){
            srl_e_n_l.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showMoreNoteList(list: MutableList<NoteListBean>, haveMore: Boolean) {
        // Appends the page, then ends the load-more either normally or as exhausted, depending on
        // haveMore.
        chapterAdapter.addData(list)
        if(!haveMore){
            srl_e_n_l.finishLoadMoreWithNoMoreData()
        }else{
            srl_e_n_l.finishLoadMore()
        }
    }

    override fun deleteNoteSuccess(position: Int) {
        chapterAdapter.data.removeAt(position)
        chapterAdapter.notifyItemRemoved(position)
    }

    private fun changeNightLight() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The status bar height can change with the configuration, so the top margin is applied
        // again.
        rl_e_n_l_bar.topNewMarginStatusBarHeight()
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            changeNightLight()
        }
    }

    override fun showNullDataView(iconResId: Int): View {
        // iconResId is not used; the placeholder is inflated without a parent, and only its text
        // is set.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null)
        view.findViewById<TextView>(R.id.tv_content).text = "您还没有写过笔记哦~"
        return view
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 with RESULT_OK is handled. A non-empty Matisse path list goes to
        // the stored callback, which is then cleared so a later result cannot reach it. An empty
        // list shows a toast and keeps the callback.
        if (requestCode == 1202) {
            if (resultCode == Activity.RESULT_OK) {
                val mSelected = Matisse.obtainPathResult(data)
                if (mSelected.size > 0) {
                    noteImgResult?.invoke(mSelected)
                    noteImgResult = null
                } else {
                    ToastUtils.showShort("图片选择失败")
                }
            }
        }
    }
}
