// Stands in for ZoomPreviewPicture's preview screen: a black pager of zoomable pictures loaded through
// ZoomMediaLoader's loader, with a dot or number indicator and (fork) a save button that calls the
// DownImgListener. Needs a manifest entry.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.previewlibrary.enitity.IThumbViewInfo;
import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {
    static List<IThumbViewInfo> pendingData = new ArrayList<>();
    static GPreviewBuilder.DownImgListener pendingDownImgListener;
    private List<IThumbViewInfo> data;
    private GPreviewBuilder.DownImgListener downImgListener;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = pendingData;
        downImgListener = pendingDownImgListener;
        if (getIntent().getBooleanExtra("isFullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager);
        float dp = getResources().getDisplayMetrics().density;
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ilp.bottomMargin = (int) (24 * dp);
        root.addView(indicator, ilp);
        if (getIntent().getBooleanExtra("isDownImg", false) && downImgListener != null) {
            TextView save = new TextView(this);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setBackgroundColor(0x66000000);
            save.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
            FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END);
            slp.setMargins(0, 0, (int) (16 * dp), (int) (20 * dp));
            save.setOnClickListener(v -> {
                int i = pager.getCurrentItem();
                if (i < data.size()) downImgListener.onDownImg(this, data.get(i).getUrl());
            });
            root.addView(save, slp);
        }
        setContentView(root);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                GPreviewFragment f = new GPreviewFragment();
                Bundle args = new Bundle();
                args.putString("url", data.get(position).getUrl());
                args.putBoolean("isScale", getIntent().getBooleanExtra("isScale", true));
                args.putBoolean("isSingleFling", getIntent().getBooleanExtra("isSingleFling", false));
                args.putBoolean("isDrag", getIntent().getBooleanExtra("isDrag", false));
                f.setArguments(args);
                return f;
            }

            @Override
            public int getCount() { return data.size(); }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { showIndicator(position); }
        });
        int position = getIntent().getIntExtra("position", 0);
        if (position >= 0 && position < data.size()) pager.setCurrentItem(position, false);
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        if (data.size() < 2) {
            indicator.setVisibility(View.GONE);
            return;
        }
        if (GPreviewBuilder.IndicatorType.Number.name().equals(getIntent().getStringExtra("type"))) {
            indicator.setText((position + 1) + "/" + data.size());
            return;
        }
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < data.size(); i++) dots.append(i == position ? "● " : "○ ");
        indicator.setText(dots.toString().trim());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ZoomMediaLoader.getInstance().getLoader() != null) ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
    }
}
