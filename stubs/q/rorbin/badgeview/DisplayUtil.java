// Stands in for BadgeView's q.rorbin.badgeview.DisplayUtil (not served): dp to pixel conversion.
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
