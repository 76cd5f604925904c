// Stands in for BasePopup's razerdp.util.animation.ScaleConfig: a scale from nothing to full size (or back),
// pivoting on the given edge or the centre.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleConfig {
    Direction from, to;
    long duration = 300;

    public ScaleConfig from(Direction direction) { from = direction; return this; }

    public ScaleConfig to(Direction direction) { to = direction; return this; }

    public ScaleConfig duration(long ms) { duration = ms; return this; }

    Animation build(boolean show) {
        Direction d = show ? (from != null ? from : to) : (to != null ? to : from);
        float px = d == Direction.LEFT ? 0f : d == Direction.RIGHT ? 1f : 0.5f;
        float py = d == Direction.TOP ? 0f : d == Direction.BOTTOM ? 1f : 0.5f;
        float a = show ? 0f : 1f, b = show ? 1f : 0f;
        ScaleAnimation s = new ScaleAnimation(a, b, a, b, Animation.RELATIVE_TO_SELF, px, Animation.RELATIVE_TO_SELF, py);
        s.setDuration(duration);
        return s;
    }
}
