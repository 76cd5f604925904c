// Stands in for ZoomPreviewPicture's preview page: one PhotoView loaded through ZoomMediaLoader's loader, a
// spinner until the loader reports, tap-to-close and drag-down-to-close as configured.
package com.previewlibrary;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;
import com.github.chrisbanes.photoview.PhotoView;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class GPreviewFragment extends Fragment {
    private float downY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        FrameLayout root = new FrameLayout(requireContext());
        final PhotoView photo = new PhotoView(requireContext());
        photo.setZoomable(args.getBoolean("isScale", true));
        root.addView(photo, new FrameLayout.LayoutParams(-1, -1));
        final ProgressBar progress = new ProgressBar(requireContext());
        root.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        if (args.getBoolean("isSingleFling", false)) photo.setOnClickListener(v -> requireActivity().finish());
        if (args.getBoolean("isDrag", false)) {
            photo.setOnTouchListener((v, e) -> {
                if (photo.getScale() > 1.01f) return false;
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getRawY();
                float dy = e.getRawY() - downY;
                if (e.getActionMasked() == MotionEvent.ACTION_MOVE && dy > 0) {
                    photo.setTranslationY(dy);
                    photo.setAlpha(Math.max(0.3f, 1f - dy / v.getHeight()));
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    if (dy > v.getHeight() / 4f) {
                        requireActivity().finish();
                    } else {
                        photo.setTranslationY(0);
                        photo.setAlpha(1f);
                    }
                }
                return false;
            });
        }
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        String url = args.getString("url");
        if (loader == null || url == null) {
            progress.setVisibility(View.GONE);
            return root;
        }
        MySimpleTarget target = new MySimpleTarget() {
            @Override
            public void onResourceReady() { progress.setVisibility(View.GONE); }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                progress.setVisibility(View.GONE);
                if (errorDrawable != null) photo.setImageDrawable(errorDrawable);
            }
        };
        if (url.toLowerCase().contains(".gif")) {
            loader.displayGifImage(this, url, photo, target);
        } else {
            loader.displayImage(this, url, photo, target);
        }
        return root;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ZoomMediaLoader.getInstance().getLoader() != null) ZoomMediaLoader.getInstance().getLoader().onStop(this);
    }
}
