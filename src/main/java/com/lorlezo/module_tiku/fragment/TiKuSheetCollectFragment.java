/*
 * Fragment listing the user's collected question-sheet chapters in an expandable list, whose rows
 * open the chapter's answer card through the presenter. The presenter delivers chapters to
 * showChapterList, which builds the RecyclerView setup and adapter on the first call and only
 * replaces the rows on later calls. Matching string events go through postEventResume to
 * onEventResume, which asks the presenter to refresh, so reloaded chapters come back the same way.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.res.Configuration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_model.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.app.UnlockBean;
import com.lorlezo.lib_model.bean.tiku.SheetChapter;
import com.lorlezo.lib_model.help.RecyclerDecorationHelper;
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.library.adapter.base.entity.node.BaseNode;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetCollectActivity;
import com.lorlezo.module_tiku.adapter.tree.TikuSheetExpandCompatListAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetCollectContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetCollectPresenter;

import java.util.ArrayList;
import java.util.List;

public class TiKuSheetCollectFragment extends BasePresenterFragment<String, TiKuSheetCollectContract.View, TiKuSheetCollectContract.Presenter> implements TiKuSheetCollectContract.View {
    private RecyclerView recyclerView;
    private TiKuSheetCollectPresenter mPresenter = new TiKuSheetCollectPresenter();
    private TikuSheetExpandCompatListAdapter mThreeAdapter;
    /**
     * Rows handed to the adapter; cleared and refilled on each delivery, so it only ever holds the
     * latest chapters.
     */
    ArrayList<BaseNode> listThree = new ArrayList<>();
    @Override
    public IPresenter<TiKuSheetCollectContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_wrong;
    }

    @Override
    protected void initView() {
        super.initView();
        // initView assumes the host is TiKuSheetCollectActivity; the casts that set the title and
        // right text throw ClassCastException in any other activity.
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        ((TiKuSheetCollectActivity) mActivity).setDefaultTitle(getContext().getString(R.string.my_coll));
        // When the screen is opened with is_from_sheet_exam true, the right text is set to empty;
        // the flag counts as false when the extra is missing.
        if (mActivity.getIntent().getBooleanExtra("is_from_sheet_exam", false)) {
            ((TiKuSheetCollectActivity) mActivity).setDefaultRightText("");
        }
    }


    @Override
    public void showChapterList(List<SheetChapter> data) {
        listThree.clear();
        listThree.addAll(data);
        // Setup runs only on the first delivery; repeating it would stack another divider
        // decoration on every refresh. The divider is 0.5 dp, and its night or day colour is fixed
        // at that first call.
        if (mThreeAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5),
                    NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));

            // The adapter starts empty and is filled by setList below, so the first delivery and
            // later ones take the same path.
            mThreeAdapter = new TikuSheetExpandCompatListAdapter(new ArrayList<BaseNode>());
            mThreeAdapter.setEmptyView(showNullDataView());
            recyclerView.setAdapter(mThreeAdapter);
            // The clicked data is cast to SheetChapter, and its title, id and parent id go to the
            // presenter to open the answer card; unlock callbacks do nothing here.
            mThreeAdapter.setListener(new OnUnlockItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    SheetChapter sheetChapterThree = (SheetChapter) data;
                    mPresenter.goToAnswerCardThree(sheetChapterThree.getTitle(), sheetChapterThree.getChapter_id(), sheetChapterThree.getParent_id());

                }

                @Override
                public void onUnlock(int position, UnlockBean unlock) {
                }
            });
        }
        // "collect" is passed as the adapter's mode before the rows are set;
        // TiKuSheetWrongFragment passes "wrong" to the same adapter class.
        mThreeAdapter.setWrongType("collect");
        mThreeAdapter.setList(listThree);
    }


    @Override
    public void receiveEvent(String event) {
        // Any of these four events triggers a reload through postEventResume, and other events are
        // ignored; a null event throws, since a switch on a String dereferences it.
        switch (event) {

            case "sheet_question_add_comment_success":
            case "sheet_clear_answer_record":
            case "sheet_question_add_collect_success":
            case "sheet_delete_wrong_question_success":
                postEventResume();
                break;
        }

    }

    @Override
    public void onEventResume() {
        mPresenter.refresh();
    }

    /**
     * Setting the same adapter again makes the RecyclerView recreate its visible rows after the
     * configuration change; if no chapters have arrived yet, the adapter set here is null.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        recyclerView.setAdapter(mThreeAdapter);
    }
}
