// Stands in for SmartRefreshLayout 1.1.x's com.scwang.smartrefresh.layout.api.RefreshHeader (not served).
// A header is a view shown above the content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
