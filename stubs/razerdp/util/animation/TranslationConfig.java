// Stands in for BasePopup's razerdp.util.animation.TranslationConfig: a slide by the view's own size from or to
// an edge.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslationConfig {
    Direction from, to;
    long duration = 300;

    public TranslationConfig from(Direction direction) { from = direction; return this; }

    public TranslationConfig to(Direction direction) { to = direction; return this; }

    public TranslationConfig duration(long ms) { duration = ms; return this; }

    private static float dx(Direction d) { return d == Direction.LEFT ? -1f : d == Direction.RIGHT ? 1f : 0f; }

    private static float dy(Direction d) { return d == Direction.TOP ? -1f : d == Direction.BOTTOM ? 1f : 0f; }

    Animation build(boolean show) {
        Direction d = show ? (from != null ? from : to) : (to != null ? to : from);
        int self = Animation.RELATIVE_TO_SELF;
        TranslateAnimation a = show
                ? new TranslateAnimation(self, dx(d), self, 0f, self, dy(d), self, 0f)
                : new TranslateAnimation(self, 0f, self, dx(d), self, 0f, self, dy(d));
        a.setDuration(duration);
        return a;
    }
}
