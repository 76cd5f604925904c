/*
 * Fragment showing a grid of question sheets whose column count fits the screen width; a click
 * opens a sheet's detail page for a logged-in user. initView resolves the app id and type, sets
 * the title and builds the grid. initData asks the presenter for data, which comes back through
 * updateDataView or updateDataViewError. Payment messages from EventBus and other resume events go
 * through postEventResume to onEventResume, which fetches again, and a configuration change
 * rebuilds the grid for the new width.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_model.adapter.ItemSheetPicAdapter;
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_model.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;
import com.lorlezo.lib_model.help.TiKuOnLineHelper;
import com.lorlezo.lib_model.util.ARouterUtils;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetMoreActivity;
import com.lorlezo.module_tiku.contract.TiKuSheetMoreContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetMorePresenter;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.DisplayUtil;

public class TiKuSheetMoreFragment extends BasePresenterFragment<String, TiKuSheetMoreContract.View, TiKuSheetMoreContract.Presenter> implements TiKuSheetMoreContract.View {
    private RecyclerView recycler_view;
    private TiKuSheetMorePresenter mPresenter = new TiKuSheetMorePresenter();
    private ItemSheetPicAdapter adapter = new ItemSheetPicAdapter();
    private List<TiKuQuestionSheetMoreBean> list = new ArrayList<>();

    /**
     * Stores app_id and app_type in the arguments bundle; initView reads them back and falls back
     * on TiKuOnLineHelper when they are empty.
     */
    public static TiKuSheetMoreFragment getInstance(String app_id,String app_type) {
        TiKuSheetMoreFragment fragment = new TiKuSheetMoreFragment();
        Bundle arguments = new Bundle();
        arguments.putString("app_id", app_id);
        arguments.putString("app_type", app_type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Resolved in initView and passed on each click to the sheet detail navigation.
     */
    private String app_id;
    private String app_type;
    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_more;
    }

    @Override
    protected void initView() {
        super.initView();
        // Arguments from getInstance take priority; a missing bundle, or a null or empty value,
        // falls back to the current app id or type from TiKuOnLineHelper, each value on its own.
        if (getArguments() == null) {
            app_id = TiKuOnLineHelper.INSTANCE.getCurrentAppId();
            app_type = TiKuOnLineHelper.INSTANCE.getCurrentAppType();
        } else {
            app_id = TextUtils.isEmpty(getArguments().getString("app_id")) ? TiKuOnLineHelper.INSTANCE.getCurrentAppId() : getArguments().getString("app_id");
            app_type = TextUtils.isEmpty(getArguments().getString("app_type")) ? TiKuOnLineHelper.INSTANCE.getCurrentAppType() : getArguments().getString("app_type");
        }
        recycler_view = (RecyclerView) mView.findViewById(R.id.recycler_view);
        // The title comes from the cate_name extra and is set only when that extra is present; the
        // cast assumes the host is TiKuSheetMoreActivity.
        String topic_name = mActivity.getIntent().getStringExtra("cate_name");
        if (topic_name != null) {
            ((TiKuSheetMoreActivity) mActivity).setDefaultTitle(topic_name);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Replaces the adapter created with the field, so the one wired here is also the one
        // updateDataView fills later.
        adapter = new ItemSheetPicAdapter();
        // The column count is the screen width divided by a 120 dp cell, rounded down: a 1080 px
        // wide screen at density 3 gives 1080 / 360 = 3 columns.
        int screenWidth = ScreenUtils.getScreenWidth();
        int dp2px = DisplayUtil.dp2px(mActivity, 120);
        int spanCount = screenWidth/dp2px;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(adapter);
        adapter.setEmptyView(showLogoNullDataView("暂无数据"));
        recycler_view.setNestedScrollingEnabled(false);
        // Starts with the field's empty list, so the logo empty view set above shows until the
        // presenter answers.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks do nothing while the user is logged out.
                if (!UserUtils.Static.isLogin()) {
                    return;
                }
                // The bean is looked up in list, which updateDataView points at the same list the
                // adapter shows, so the click position matches the row on screen.
                TiKuQuestionSheetMoreBean listBean = list.get(position);
                ARouterUtils.INSTANCE.goSheetDetail(mActivity, listBean.getSheet_id(), listBean.getSheet_type(),app_id,app_type,listBean.getIs_level(),false);
            }
        });
    }

    /**
     * Loading starts here and is repeated by onEventResume; both paths ask the presenter, which
     * answers through updateDataView or updateDataViewError.
     */
    @Override
    protected void initData() {
        getDataBatch();
    }

    private void getDataBatch() {
        mPresenter.updateData();
    }



    @Override
    public void updateDataView(@org.jetbrains.annotations.Nullable List<TiKuQuestionSheetMoreBean> resultList) {
        // The field and the adapter both switch to the new list, which keeps click positions in
        // step with the displayed rows.
        this.list = resultList;
        adapter.setNewData(resultList);
    }

    @Override
    public void updateDataViewError() {
        // Only shows a short toast; the rows already on screen stay as they were.
        ToastUtils.showShort("连接失败，请稍后重试");
    }


    @Override
    public void onEventResume() {
        getDataBatch();
    }


    /**
     * EventBus delivers on the main thread. A reload follows the "pay_sucess" or "wx_pay_success"
     * message, through the same postEventResume path as other refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        if (!StringUtils.isTrimEmpty(message) && message.equals("pay_sucess") || message.equals("wx_pay_success")) {
            postEventResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the column count for the new width, e.g. after a rotation, and installs a
        // fresh grid manager. The null check covers a call that arrives before initView has found
        // the view.
        int screenWidth = ScreenUtils.getScreenWidth();
        int dp2px = DisplayUtil.dp2px(mActivity, 120);
        int spanCount = screenWidth/dp2px;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        if (recycler_view !=null) {
            recycler_view.setLayoutManager(manager);
            recycler_view.setAdapter(adapter);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the "sheet_list_more" entry from the default MMKV store each time the view is
        // torn down.
        MMKV.defaultMMKV().removeValueForKey("sheet_list_more");
    }
}
