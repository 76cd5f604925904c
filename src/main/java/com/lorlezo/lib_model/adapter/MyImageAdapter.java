/*
 * Pager adapter that turns each URL in the list into a zoomable PhotoView page for
 * PhotoViewActivity. Pages are built on demand in instantiateItem and removed in destroyItem, and
 * the page view itself serves as the page key. Tapping any page closes the activity.
 */
package com.lorlezo.lib_model.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.activity.PhotoViewActivity;
import com.lorlezo.lib_model.util.NightModeUtil;

import java.util.List;

public class MyImageAdapter extends PagerAdapter {
    private PhotoViewActivity activity;
    public static final String TAG = "MyImageAdapter";
    private List<String> imageUrls;

    public MyImageAdapter(List<String> mArrayList, PhotoViewActivity activity) {
        this.imageUrls = mArrayList;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String imageUrl = imageUrls.get(position);
        // A new PhotoView is built for every page; no view is reused between pages.
        PhotoView imageView = new PhotoView(activity);

        // A null URL or a finishing activity skips both the load and adding the view to the
        // container; the click listener below is still attached.
        if (imageUrl != null && !activity.isFinishing()) {
            // The test is a substring match anywhere in the URL: "a.gif" and also "gifts/b.png"
            // take the animated path, everything else is decoded as a still bitmap.
            if (imageUrl.contains("gif")) {
                GlideApp.with(activity)
                        .asGif()
                        .load(imageUrl)
                        .into(imageView);
                if (NightModeUtil.isNightMode()) {
                    imageView.setAlpha(0.5f);
                } else {
                    imageView.setAlpha(1.0f);
                }
                container.addView(imageView);
            } else {
                GlideApp.with(activity)
                        .asBitmap()
                        .load(imageUrl)
                        .into(imageView);
                if (NightModeUtil.isNightMode()) {
                    imageView.setAlpha(0.5f);
                } else {
                    imageView.setAlpha(1.0f);
                }
                container.addView(imageView);
            }
        }
        //点击以后关闭该Activity
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return imageView;
    }

    // 返回PagerAdapter内部包含的数据数量
    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping existing
        // ones.
        return POSITION_NONE;
    }

    // 重写该方法来判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是 同一个。
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return arg0 == arg1;
    }
}
