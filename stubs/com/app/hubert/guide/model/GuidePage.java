// Stands in for NewbieGuide's GuidePage: one page of a guide (highlighted views, the layout shown over the dimmed
// overlay, the ids in it that close the page, and whether a tap anywhere closes it).
package com.app.hubert.guide.model;

import android.view.View;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<View> highLights = new ArrayList<>();
    public final List<HighLight.Shape> shapes = new ArrayList<>();
    public int layoutRes;
    public int[] clickToDismissIds = new int[0];
    public boolean everywhereCancelable = true;
    public int backgroundColor = 0xb2000000;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() { return new GuidePage(); }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        highLights.add(view);
        shapes.add(shape);
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... dismissIds) {
        layoutRes = resId;
        clickToDismissIds = dismissIds == null ? new int[0] : dismissIds;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
