// Stands in for the Android port of jlatexmath's AjLatexMath (org.scilab.forge.jlatexmath.core): the
// global formula colour and the line leading for a text size.
package org.scilab.forge.jlatexmath.core;

import android.graphics.Color;

public class AjLatexMath {
    private static int color = Color.BLACK;

    public static void setColor(int c) {
        color = c;
    }

    static int getColor() {
        return color;
    }

    public static float getLeading(float textSize) {
        return textSize * 0.3f;
    }
}
