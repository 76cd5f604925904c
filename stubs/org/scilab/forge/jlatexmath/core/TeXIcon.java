// Stands in for jlatexmath's TeXIcon (org.scilab.forge.jlatexmath.core): a formula ready to paint.
// Here the formula is drawn as plain text lines (see TeXFormula), in the AjLatexMath colour.
package org.scilab.forge.jlatexmath.core;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TeXIcon {
    private final String[] lines;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineSpacing;
    private Insets insets = new Insets(0, 0, 0, 0);

    TeXIcon(String text, float textSizePx, float lineSpacingPx) {
        lines = text.split("\n", -1);
        paint.setTextSize(textSizePx);
        lineSpacing = lineSpacingPx;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    private float lineHeight() {
        return paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
    }

    public int getIconWidth() {
        float w = 0;
        for (String line : lines) w = Math.max(w, paint.measureText(line));
        return (int) Math.ceil(w) + insets.left + insets.right + 1;
    }

    public int getIconHeight() {
        float h = lines.length * lineHeight() + (lines.length - 1) * lineSpacing;
        return (int) Math.ceil(h) + insets.top + insets.bottom + 1;
    }

    public void paintIcon(Canvas canvas, int x, int y) {
        paint.setColor(AjLatexMath.getColor());
        float baseline = y + insets.top - paint.getFontMetrics().ascent;
        for (String line : lines) {
            canvas.drawText(line, x + insets.left, baseline, paint);
            baseline += lineHeight() + lineSpacing;
        }
    }
}
