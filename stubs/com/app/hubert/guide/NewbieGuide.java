// Stands in for NewbieGuide (com.app.hubert.guide.NewbieGuide): entry point of a guide overlay on an activity.
package com.app.hubert.guide;

import android.app.Activity;
import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    /** Name of the SharedPreferences file that keeps each label's show count. */
    public static final String TAG = "NewbieGuide";

    public static Builder with(Activity activity) { return new Builder(activity); }
}
