// Stands in for NewbieGuide's Builder: the guide's label (its show count is kept under it), how often it may
// show, its pages and its listener.
package com.app.hubert.guide.core;

import android.app.Activity;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    String label;
    boolean alwaysShow;
    int showCounts = 1;
    final List<GuidePage> pages = new ArrayList<>();
    OnGuideChangedListener onGuideChangedListener;

    public Builder(Activity activity) { this.activity = activity; }

    public Builder setLabel(String label) { this.label = label; return this; }

    public Builder alwaysShow(boolean alwaysShow) { this.alwaysShow = alwaysShow; return this; }

    public Builder setShowCounts(int count) { showCounts = count; return this; }

    public Builder addGuidePage(GuidePage page) { pages.add(page); return this; }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) { onGuideChangedListener = listener; return this; }

    public Controller build() {
        if (label == null || label.isEmpty()) throw new IllegalArgumentException("the guide needs a label");
        return new Controller(this);
    }

    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}
