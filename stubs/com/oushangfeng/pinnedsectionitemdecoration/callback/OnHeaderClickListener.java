// Stands in for PinnedSectionItemDecoration's OnHeaderClickListener: taps on the pinned header. id is the
// tapped click id, or HEADER_ID for the header as a whole; position is the header's adapter position.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    int HEADER_ID = -1;

    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
