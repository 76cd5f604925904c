/*
 * Loads preview images through Glide and reports success or failure to the preview library's
 * MySimpleTarget. displayImage first maps the path through ImageShowUtils.getBigPic on an IO
 * thread, then loads the result on the main thread, falling back to the original path if that step
 * fails. displayGifImage loads the given URL directly. Each displayImage subscription is kept in
 * disposables, and clearMemory cancels any still pending and empties Glide's memory cache.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.help.ImageShowUtils;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MyZoomImageLoader  implements IZoomMediaLoader {
    /**
     * Holds the latest subscription. Each displayImage call overwrites it, and every subscription
     * is also collected in disposables so that clearMemory disposes all of them.
     */
    private Disposable disposable = null;

    /**
     * Entries are not removed when a load finishes, so the composite grows with each displayImage
     * call until clearMemory clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void displayImage(final Fragment context, final String path, final ImageView imageView,
                             final MySimpleTarget simpleTarget) {
        // getBigPic runs on Schedulers.io() and the consumer runs on the main thread, where
        // into(imageView) must be called. If getBigPic returns null, RxJava's map raises an error
        // and the error consumer loads the original path.
        disposable = Observable.just(path).map(ImageShowUtils.INSTANCE::getBigPic).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String imagePath) throws Exception {
                loadImage(context,imagePath, imageView, simpleTarget);
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Fall back to the original path when resolving the large image fails
                loadImage(context,path, imageView, simpleTarget);
            }
        });
        disposables.add(disposable);
    }


    @Override
    public void displayGifImage(Fragment fragment, String imageUrl, ImageView imageView,
                                MySimpleTarget simpleTarget) {
        // Skips the getBigPic step, so the URL is loaded exactly as passed.
        loadImage(fragment,imageUrl, imageView, simpleTarget);
    }

    @Override
    public void onStop(Fragment context) {
        // Passes the stop to this fragment's Glide RequestManager, which pauses its in-flight
        // requests.
        GlideApp.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        // The latest subscription is also in disposables, so this overlaps with the clear below.
        // Disposing twice has no further effect.
        if (disposable != null) {
            disposable.dispose();
        }
        disposables.clear();
        // Clears Glide's in-memory cache for the whole application, not just images loaded here.
        GlideApp.get(c).clearMemory();
    }


    private void loadImage(Fragment context, String imageUrl, ImageView imageView,
                           final MySimpleTarget simpleTarget) {
        // The failure listener reads the fragment only through this weak reference, so the
        // listener itself does not keep the fragment reachable.
        WeakReference<Fragment> weakReference = new WeakReference<Fragment>(context);
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ico_default_img)
                .fitCenter();
        GlideApp.with(context)
                .asDrawable()
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Fragment fragment = weakReference.get();
                        // If the fragment has been collected, simpleTarget gets no failure
                        // callback, because the placeholder drawable needs the fragment's
                        // resources.
                        if (fragment!=null){
                            simpleTarget.onLoadFailed(ResourcesCompat.getDrawable(fragment.getResources(),
                                    R.drawable.ico_default_img, null));
                        }
                        // Returning false lets Glide continue and show the error drawable in
                        // imageView.
                        return false;

                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        // Returning false lets Glide set the drawable on imageView as usual.
                        return false;
                    }
                })
                .error(R.drawable.ico_default_img)
                .apply(requestOptions)
                .into(imageView);

    }
}
