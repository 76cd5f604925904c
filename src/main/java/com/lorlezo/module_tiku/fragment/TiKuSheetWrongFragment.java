/*
 * Fragment listing the user's wrong-question sheet chapters in the same expandable adapter the
 * collect list uses; a click opens the chapter's answer card through the presenter.
 * showChapterList sets up the RecyclerView once and replaces the rows on every delivery. Reloads
 * come from four string events and from DelQuestionEvent on EventBus. Each goes through
 * postEventResume to onEventResume, which asks the presenter to refresh, and the refreshed
 * chapters arrive again in showChapterList.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.res.Configuration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.lorlezo.lib_model.Event.DelQuestionEvent;
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_model.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.app.UnlockBean;
import com.lorlezo.lib_model.bean.tiku.SheetChapter;
import com.lorlezo.lib_model.help.RecyclerDecorationHelper;
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.library.adapter.base.entity.node.BaseNode;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity;
import com.lorlezo.module_tiku.adapter.tree.TikuSheetExpandCompatListAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetWrongContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetWrongPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiKuSheetWrongFragment extends BasePresenterFragment<String, TiKuSheetWrongContract.View, TiKuSheetWrongContract.Presenter> implements TiKuSheetWrongContract.View {
    private RecyclerView recyclerView;
    private TiKuSheetWrongPresenter mPresenter = new TiKuSheetWrongPresenter();
    private TikuSheetExpandCompatListAdapter mThreeAdapter;
    /**
     * Holds the latest chapters; showChapterList clears and refills it before each setList.
     */
    ArrayList<BaseNode> listThree = new ArrayList<>();

    @Override
    public IPresenter<TiKuSheetWrongContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_wrong;
    }

    @Override
    protected void initView() {
        super.initView();
        // The host must be TiKuSheetWrongActivity; the cast that sets the title throws otherwise.
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        ((TiKuSheetWrongActivity) mActivity).setDefaultTitle(getContext().getString(R.string.my_wrong));
    }

    @Override
    public void showChapterList(List<SheetChapter> data) {
        listThree.clear();
        listThree.addAll(data);
        // Runs only while no adapter exists, so the 0.5 dp divider is added once, with its night
        // or day colour fixed at that first call.
        if (mThreeAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5),
                    NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));

            // Created empty; rows always arrive through setList, for the first delivery as for
            // later ones.
            mThreeAdapter = new TikuSheetExpandCompatListAdapter(new ArrayList<BaseNode>());
            mThreeAdapter.setEmptyView(showNullDataView());
            recyclerView.setAdapter(mThreeAdapter);
            // The item data is cast to SheetChapter, and its title, id and parent id go to the
            // presenter to open the answer card; unlock callbacks do nothing.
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
        // "wrong" is the mode given here, where the collect fragment gives "collect" to the same
        // adapter class.
        mThreeAdapter.setWrongType("wrong");
        mThreeAdapter.setList(listThree);
    }


    @Override
    public void receiveEvent(String event) {
        // Four events cause a reload, among them ADD_USER_ANSWER_SUCCESS and
        // CLEAR_SHEET_MORE_CHAPTER, which the collect list does not react to; a null event throws
        // on equals.
        if (event.equals("sheet_delete_wrong_question_success") ||
                event.equals("sheet_clear_answer_record")||
                event.equals("ADD_USER_ANSWER_SUCCESS")||
                event.equals("CLEAR_SHEET_MORE_CHAPTER")) {
            postEventResume();
        }
    }

    @Override
    public void onEventResume() {
        mPresenter.refresh();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reattaching the adapter makes the RecyclerView recreate its visible rows after the
        // configuration change; before the first delivery this adapter is still null.
        recyclerView.setAdapter(mThreeAdapter);
    }

    /**
     * Subscribed on the main thread, so the reload request runs on the UI thread; the event's
     * fields are not read, and its arrival is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delQuestionEvent(DelQuestionEvent event) {
        LogUtils.d("devtag",this,"TiKuSheetWrongFragment.delQuestionEvent","收到消息");
        postEventResume();
    }
}
