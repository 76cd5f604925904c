// Stands in for NewbieGuide's OnLayoutInflatedListener: a guide page's layout was inflated into the overlay.
package com.app.hubert.guide.listener;

import android.view.View;
import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
