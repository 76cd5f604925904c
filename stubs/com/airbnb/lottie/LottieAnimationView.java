// Stands in for Lottie's LottieAnimationView (com.airbnb.android:lottie, not served): only the members the app calls.
// It reads the animation's length (frame rate "fr", frames "ip".."op") from the JSON asset and runs a ValueAnimator
// over it pass by pass (each pass ends on fraction 1, as Lottie's does), so update listeners and repeats work;
// it draws no vector layers.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.InputStream;
import java.util.Scanner;
import org.json.JSONObject;

public class LottieAnimationView extends AppCompatImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float startFrame, endFrame;
    private boolean loaded, cancelled;
    private int repeatCount, repeated;

    public LottieAnimationView(Context context) { this(context, null); }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && (repeatCount == ValueAnimator.INFINITE || repeated++ < repeatCount)) animator.start();
            }
        });
    }

    public void setAnimation(String assetName) {
        loaded = false;
        try (InputStream in = getContext().getAssets().open(assetName); Scanner s = new Scanner(in, "UTF-8")) {
            JSONObject json = new JSONObject(s.useDelimiter("\\A").next());
            float fr = (float) json.getDouble("fr");
            startFrame = (float) json.optDouble("ip", 0);
            endFrame = (float) json.getDouble("op");
            animator.setDuration((long) ((endFrame - startFrame) / fr * 1000));
            loaded = true;
        } catch (Exception e) {
            Log.w("LOTTIE", "Unable to load composition " + assetName, e);
        }
    }

    public void playAnimation() {
        cancelled = false;
        repeated = 0;
        if (loaded) animator.start();
    }

    public void cancelAnimation() {
        cancelled = true;
        animator.cancel();
    }

    public boolean isAnimating() { return animator.isRunning(); }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) { animator.addUpdateListener(listener); }

    public void removeAllUpdateListeners() { animator.removeAllUpdateListeners(); }

    public int getRepeatCount() { return repeatCount; }

    public void setRepeatCount(int count) { repeatCount = count; }

    public int getFrame() { return (int) (startFrame + (endFrame - startFrame) * animator.getAnimatedFraction()); }

    public void setFrame(int frame) {
        if (endFrame > startFrame) animator.setCurrentFraction((frame - startFrame) / (endFrame - startFrame));
    }
}
