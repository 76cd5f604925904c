/*
 * Saves bitmaps as full-quality JPEGs to the device gallery, either by loading a picture URL
 * through Glide on an io thread or from a Bitmap the caller already holds. Each entry point shows
 * a blocking progress dialog, stores the Context in a static field and then funnels into saveFile.
 * saveFile inserts into MediaStore above Android Q and otherwise writes a file and broadcasts a
 * media scan. The Context, dialog, message and last bitmap are static fields, so a newer call
 * overwrites them while an earlier one may still be running. saveFile reads context, which one of
 * the entry points must have set first.
 */
package com.lorlezo.lib_model.util;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorlezo.lib_model.help.ImageShowUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DonwloadSaveImg {
    private static final String TAG = "PictureActivity";

    /**
     * Shared progress dialog; each entry point replaces it, and completion dismisses whichever
     * instance the field holds at that moment.
     */
    private static  ProgressDialog mSaveDialog = null;
    private static  String filePath;

    /**
     * Read by saveFile and the Rx callbacks; it is assigned by every entry point before saving
     * starts.
     */
    private static  Context context;

    /**
     * Toast text for the Bitmap-based entry points, overwritten with a success or failure message
     * on each call.
     */
    private static  String mSaveMessage = "失败";

    /**
     * Holds the bitmap Glide fetched most recently in the URL flow; it is assigned on the io
     * thread.
     */
    private static Bitmap mBitmap;

    /**
     * The chain maps the URL to a big-picture URL, then to a full-size watermarked bitmap, then
     * calls saveFile on the main thread; the returned Disposable lets the caller dispose it.
     */
    public static Disposable downloadImg(final Context context, String img) {
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        DonwloadSaveImg.context = context;
        return Observable.just(img)
                .flatMap((Function<String, ObservableSource<String>>) url -> new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer<? super String> observer) {
                        // Reads the captured img rather than the emitted url; both hold the same
                        // value because the stream starts from Observable.just(img).
                        observer.onNext(ImageShowUtils.INSTANCE.getBigPic(img));
                        observer.onComplete();
                    }
                })
                .flatMap((Function<String, ObservableSource<Bitmap>>) url -> new ObservableSource<Bitmap>() {
                    @Override
                    public void subscribe(Observer<? super Bitmap> observer) {
                        try {
                            // Glide's get() blocks until decoding finishes, which is why the chain
                            // subscribes on Schedulers.io(); SIZE_ORIGINAL keeps full resolution
                            // and skipMemoryCacheOf(true) bypasses the memory cache for this load.
                            mBitmap = Glide.with(DonwloadSaveImg.context).asBitmap().load(url).apply(RequestOptions.skipMemoryCacheOf(true)).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            observer.onNext(ImageShowUtils.INSTANCE.addImageWatermark(mBitmap));
                            observer.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The error reaches the second consumer below, which dismisses the
                            // dialog and shows a failure toast.
                            observer.onError(e);
                            observer.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // Runs on the main thread; if saveFile throws, RxJava routes the exception
                        // from this consumer to the error consumer, so the dialog is still
                        // dismissed.
                        saveFile(bitmap);
                        mSaveDialog.dismiss();
                        Toast.makeText(DonwloadSaveImg.context, "已保存到相册", Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mSaveDialog.dismiss();
                        Toast.makeText(DonwloadSaveImg.context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 下载图片
     */
    public static void downloadImg(Context context, final Bitmap bit) {
        // Saves synchronously on the calling thread; the dialog is shown and dismissed within this
        // one call.
        DonwloadSaveImg.context = context;
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        try {
            saveFile(bit);
            // The message switches to success only if saveFile returned without throwing; either
            // outcome is then toasted below.
            mSaveMessage = "保存图片成功！";
        } catch (IOException e) {
            mSaveMessage = "保存图片失败！";
            e.printStackTrace();
        } catch (Exception e) {
            mSaveMessage = "保存图片失败！";
            e.printStackTrace();
            mSaveDialog.dismiss();
        }
        Toast.makeText(DonwloadSaveImg.context, mSaveMessage, Toast.LENGTH_SHORT).show();
        mSaveDialog.dismiss();
    }

    /**
     * Follows the flow of the Bitmap overload of downloadImg; only the success text differs.
     */
    public static void donwloadImg(final Context context, final Bitmap bit) {
        DonwloadSaveImg.context = context;
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);

        try {
            saveFile(bit);
            mSaveMessage = "图片已保存至相册";
        } catch (IOException e) {
            mSaveMessage = "保存图片失败！";
            e.printStackTrace();
        } catch (Exception e) {
            mSaveMessage = "保存图片失败！";
            e.printStackTrace();
            mSaveDialog.dismiss();
        }
        Toast.makeText(DonwloadSaveImg.context, mSaveMessage, Toast.LENGTH_SHORT).show();

        mSaveDialog.dismiss();
    }

    public static void saveFile(Bitmap mBitmap) throws IOException {
        // The name is the current time in milliseconds plus ".jpg", so two saves within the same
        // millisecond get the same name.
        String fileName = TimeUtil.currentTimeMillis() + ".jpg";
        // The comparison is strictly greater than Q, so Android Q itself takes the file-path
        // branch below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            // Stored under DCIM/lorlezo via RELATIVE_PATH; IS_PENDING 1 keeps the entry hidden
            // from other apps until the write finishes.
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "lorlezo");
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            try {
                try (OutputStream outputStream = resolver.openOutputStream(uri)) {

                    if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        throw new IOException("failed to compress");
                    }
                }
                // A fresh ContentValues with IS_PENDING 0 publishes the finished image, and
                // nulling DATE_EXPIRES clears the expiry the system sets on pending entries.
                contentValues.clear();
                contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
                contentValues.putNull(MediaStore.Images.Media.DATE_EXPIRES);

                resolver.update(uri, contentValues, null, null);
            } catch (Exception e) {
                // Failures in this branch are toasted and then thrown to the caller as an IOException.
                ToastUtils.showShort("保存失败");
                throw new IOException(e);
            }
        } else {
            //保存在相册
            File appDir = new File(AppTypeUtil.INSTANCE.getImageCutOutPath());
            // mkdir creates only the last directory level; the file path is built by plain
            // concatenation, so getImageCutOutPath must end with a separator.
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            Uri uri;
            File file = new File(AppTypeUtil.INSTANCE.getImageCutOutPath() + fileName);
            writeJpeg(mBitmap, file);
            uri = Uri.fromFile(file);
            // The media-scan broadcast makes the new file appear in the gallery on these older
            // versions.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Clears the directory's contents with FileUtils.deleteFilesInDir before writing, so earlier
     * images there are removed; path must end with a separator because it is concatenated with
     * fileName.
     */
    public static void saveBitmap(Bitmap mBitmap,String fileName,String path) throws IOException {
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        FileUtils.deleteFilesInDir(appDir);
        File file = new File(path + fileName);
        writeJpeg(mBitmap, file);
    }

    private static void writeJpeg(Bitmap mBitmap, File file) throws IOException {
        // fos is closed in finally, so the handle is released even if compress or flush throws;
        // closing it again after bos.close() has no effect.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } finally {
            fos.close();
        }
    }
}
