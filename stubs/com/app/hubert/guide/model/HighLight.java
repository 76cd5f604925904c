// Stands in for NewbieGuide's HighLight: the shapes a highlighted view is cut out of the dimmed overlay with.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape { CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE }
}
