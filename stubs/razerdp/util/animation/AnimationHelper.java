// Stands in for BasePopup's razerdp.util.animation.AnimationHelper: combines the configured translation and
// scale into one show or dismiss Animation.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class AnimationHelper {
    public static AnimationBuilder asAnimation() { return new AnimationBuilder(); }

    public static class AnimationBuilder {
        private TranslationConfig translation;
        private ScaleConfig scale;

        public AnimationBuilder withTranslation(TranslationConfig config) { translation = config; return this; }

        public AnimationBuilder withScale(ScaleConfig config) { scale = config; return this; }

        public Animation toShow() { return build(true); }

        public Animation toDismiss() { return build(false); }

        private Animation build(boolean show) {
            AnimationSet set = new AnimationSet(false);
            if (translation != null) set.addAnimation(translation.build(show));
            if (scale != null) set.addAnimation(scale.build(show));
            set.setFillAfter(!show);
            return set;
        }
    }
}
