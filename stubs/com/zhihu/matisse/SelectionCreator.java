// Stands in for Matisse's com.zhihu.matisse.SelectionCreator (fork with isSelectAvatar): collects the pick
// options into SelectionSpec and starts the system picker (ACTION_GET_CONTENT), offered in a chooser together
// with the camera when capture is on and the CaptureStrategy's FileProvider exists.
package com.zhihu.matisse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import java.io.File;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final SelectionSpec spec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        spec = SelectionSpec.getCleanInstance();
        spec.mimeTypeSet = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) { spec.countable = countable; return this; }

    public SelectionCreator capture(boolean enable) { spec.capture = enable; return this; }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) { spec.captureStrategy = strategy; return this; }

    public SelectionCreator maxSelectable(int max) { spec.maxSelectable = max; return this; }

    public SelectionCreator restrictOrientation(int orientation) { spec.orientation = orientation; return this; }

    public SelectionCreator imageEngine(ImageEngine engine) { spec.imageEngine = engine; return this; }

    public SelectionCreator showSingleMediaType(boolean single) { spec.showSingleMediaType = single; return this; }

    public SelectionCreator originalEnable(boolean enable) { spec.originalable = enable; return this; }

    public SelectionCreator maxOriginalSize(int mb) { spec.originalMaxSize = mb; return this; }

    /** Fork: picking an avatar takes exactly one image. */
    public SelectionCreator isSelectAvatar(boolean avatar) { spec.isSelectAvatar = avatar; return this; }

    public void forResult(int requestCode) {
        Context context = matisse.activity != null ? matisse.activity : matisse.fragment.requireContext();
        if (spec.isSelectAvatar) spec.maxSelectable = 1;
        boolean images = true, videos = true;
        for (MimeType type : spec.mimeTypeSet) {
            if (type.toString().startsWith("image/")) videos = false; else images = false;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (images) {
            pick.setType("image/*");
        } else if (videos) {
            pick.setType("video/*");
        } else {
            pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
        Intent launch = pick;
        spec.capturePath = null;
        if (spec.capture && spec.captureStrategy != null) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = context.getFilesDir();
            if (spec.captureStrategy.directory != null) dir = new File(dir, spec.captureStrategy.directory);
            dir.mkdirs();
            File photo = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
            try {
                Uri output = FileProvider.getUriForFile(context, spec.captureStrategy.authority, photo);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                launch = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                spec.capturePath = photo.getPath();
            } catch (IllegalArgumentException noProvider) {
                // no FileProvider for this authority: gallery only
            }
        }
        if (matisse.activity != null) {
            matisse.activity.startActivityForResult(launch, requestCode);
        } else {
            matisse.fragment.startActivityForResult(launch, requestCode);
        }
    }
}
