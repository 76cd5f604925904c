// Stands in for jlatexmath's TeXFormula (org.scilab.forge.jlatexmath.core). The formula is not
// typeset: its LaTeX is turned into plain readable text (fractions as a/b, roots as √, Greek
// letters and common symbols as their characters, digits after ^ and _ raised or lowered, \\ as a
// new line), which TeXIcon draws.
package org.scilab.forge.jlatexmath.core;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

public class TeXFormula {
    private static final Map<String, String> SYMBOLS = new HashMap<>();
    private static final String SUP_FROM = "0123456789+-=()n", SUP_TO = "⁰¹²³⁴⁵⁶⁷⁸⁹⁺⁻⁼⁽⁾ⁿ";
    private static final String SUB_FROM = "0123456789+-=()", SUB_TO = "₀₁₂₃₄₅₆₇₈₉₊₋₌₍₎";

    static {
        String[] pairs = {"alpha", "α", "beta", "β", "gamma", "γ", "Gamma", "Γ", "delta", "δ", "Delta", "Δ",
                "epsilon", "ε", "varepsilon", "ε", "theta", "θ", "lambda", "λ", "mu", "μ", "pi", "π", "rho", "ρ",
                "sigma", "σ", "Sigma", "Σ", "tau", "τ", "phi", "φ", "varphi", "φ", "omega", "ω", "Omega", "Ω",
                "times", "×", "div", "÷", "pm", "±", "mp", "∓", "cdot", "·", "leq", "≤", "le", "≤", "geq", "≥",
                "ge", "≥", "neq", "≠", "ne", "≠", "approx", "≈", "infty", "∞", "to", "→", "rightarrow", "→",
                "leftarrow", "←", "Rightarrow", "⇒", "circ", "°", "degree", "°", "angle", "∠", "triangle", "△",
                "perp", "⊥", "parallel", "∥", "in", "∈", "sum", "∑", "int", "∫", "partial", "∂", "because", "∵",
                "therefore", "∴", "cdots", "⋯", "ldots", "…", "quad", "  ", "qquad", "    ", "%", "%", ",", " ",
                ";", " ", " ", " ", "{", "{", "}", "}", "sim", "∼", "propto", "∝", "lg", "lg", "ln", "ln",
                "log", "log", "sin", "sin", "cos", "cos", "tan", "tan"};
        for (int i = 0; i < pairs.length; i += 2) SYMBOLS.put(pairs[i], pairs[i + 1]);
    }

    private final String text;
    private int pos;
    private String src;

    private TeXFormula(String latex) {
        src = latex == null ? "" : latex;
        pos = 0;
        text = parse(false).trim();
    }

    public static TeXFormula getPartialTeXFormula(String formula) {
        return new TeXFormula(formula);
    }

    private String parse(boolean untilBrace) {
        StringBuilder out = new StringBuilder();
        while (pos < src.length()) {
            char ch = src.charAt(pos++);
            if (ch == '}' && untilBrace) break;
            if (ch == '{') out.append(parse(true));
            else if (ch == '\\') out.append(command());
            else if (ch == '^') out.append(script(SUP_FROM, SUP_TO, "^"));
            else if (ch == '_') out.append(script(SUB_FROM, SUB_TO, "_"));
            else if (ch == '~' || ch == '&') out.append(' ');
            else if (ch != '}') out.append(ch);
        }
        return out.toString();
    }

    /** The next argument: a braced group or a single character / command. */
    private String group() {
        while (pos < src.length() && src.charAt(pos) == ' ') pos++;
        if (pos >= src.length()) return "";
        char ch = src.charAt(pos++);
        if (ch == '{') return parse(true);
        if (ch == '\\') return command();
        return String.valueOf(ch);
    }

    private String command() {
        if (pos >= src.length()) return "";
        int start = pos;
        if (Character.isLetter(src.charAt(pos))) {
            while (pos < src.length() && Character.isLetter(src.charAt(pos))) pos++;
        } else {
            pos++;
        }
        String name = src.substring(start, pos);
        switch (name) {
            case "\\":
                return "\n";
            case "frac":
            case "dfrac":
            case "tfrac": {
                String a = group(), b = group();
                return wrap(a) + "/" + wrap(b);
            }
            case "sqrt": {
                String index = "";
                if (pos < src.length() && src.charAt(pos) == '[') {
                    int end = src.indexOf(']', pos);
                    if (end > 0) {
                        index = convert(src.substring(pos + 1, end), SUP_FROM, SUP_TO);
                        pos = end + 1;
                    }
                }
                return (index == null ? "" : index) + "√" + wrap(group());
            }
            case "left":
            case "right": {
                String delimiter = group();
                return ".".equals(delimiter) ? "" : delimiter;
            }
            case "text":
            case "mathrm":
            case "mathbf":
            case "mathit":
            case "rm":
            case "operatorname":
            case "overline":
            case "underline":
                return group();
            default:
                String symbol = SYMBOLS.get(name);
                return symbol != null ? symbol : name;
        }
    }

    private String script(String from, String to, String mark) {
        String arg = group();
        String converted = convert(arg, from, to);
        return converted != null ? converted : mark + wrap(arg);
    }

    private static String convert(String s, String from, String to) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            int k = from.indexOf(s.charAt(i));
            if (k < 0) return null;
            out.append(to.charAt(k));
        }
        return out.toString();
    }

    private static String wrap(String s) {
        return s.length() <= 1 ? s : "(" + s + ")";
    }

    public class TeXIconBuilder {
        private float size = 16f;
        private float interLineSpacing;

        public TeXIconBuilder setStyle(int style) {
            return this;
        }

        public TeXIconBuilder setSize(float size) {
            this.size = size;
            return this;
        }

        /** Lines are only broken where the formula has \\, so the width setting is not used. */
        public TeXIconBuilder setWidth(int unit, float width, int alignment) {
            return this;
        }

        public TeXIconBuilder setIsMaxWidth(boolean isMaxWidth) {
            return this;
        }

        public TeXIconBuilder setInterLineSpacing(int unit, float spacing) {
            this.interLineSpacing = spacing;
            return this;
        }

        public TeXIcon build() {
            float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
            return new TeXIcon(text, size * scale, interLineSpacing * scale);
        }
    }
}
