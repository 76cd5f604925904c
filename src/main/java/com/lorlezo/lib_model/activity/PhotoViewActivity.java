/*
 * Full-screen image viewer: reads a URL list and a start index from the launching Intent, pages
 * through the images with MyImageAdapter, and keeps a "current/total" counter in step with the
 * selected page.
 */
package com.lorlezo.lib_model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.adapter.MyImageAdapter;
import com.lorlezo.lib_model.widget.PhotoViewPager;

import java.util.ArrayList;

public class PhotoViewActivity extends AppCompatActivity {
    private ArrayList<String> mList;
    private PhotoViewPager viewPager;
    private MyImageAdapter adapter;
    private int currentPosition;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave currentPosition at 0 and mList null; with no list the pager
            // gets no adapter and the counter text is never set.
            currentPosition = intent.getIntExtra("currentPosition", 0);
            mList = (ArrayList<String>) intent.getSerializableExtra("list");
        }
        viewPager = (PhotoViewPager) findViewById(R.id.ViewPager);
        textView = (TextView) findViewById(R.id.text);
        if (mList != null) {
            adapter = new MyImageAdapter(mList, this);
            viewPager.setAdapter(adapter);
            // false jumps straight to the start page with no scroll animation.
            viewPager.setCurrentItem(currentPosition, false);
            // The counter is 1-based: index 0 of 5 images reads "1/5", and the listener below
            // rewrites it on every page change.
            textView.setText((currentPosition + 1) + "/" + mList.size());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    currentPosition = position;
                    textView.setText((currentPosition + 1) + "/" + mList.size());
                }
            });
        }
    }
}
