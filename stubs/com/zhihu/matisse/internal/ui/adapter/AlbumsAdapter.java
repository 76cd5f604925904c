// Stands in for Matisse's AlbumsAdapter: a list row per album cursor row (cover thumbnail, name and count).
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

public class AlbumsAdapter extends CursorAdapter {
    public AlbumsAdapter(Context context, Cursor c, boolean autoRequery) { super(context, c, autoRequery); }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(size / 4, size / 8, size / 4, size / 8);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(cover, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setPadding(size / 4, 0, 0, 0);
        row.addView(name);
        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.valueOf(cursor);
        LinearLayout row = (LinearLayout) view;
        ((TextView) row.getChildAt(1)).setText(album.getDisplayName() + " (" + album.getCount() + ")");
        ImageView cover = (ImageView) row.getChildAt(0);
        SelectionSpec.getInstance().imageEngine.loadThumbnail(context, cover.getLayoutParams().width, null, cover,
                album.getCoverUri());
    }
}
