// Stands in for BasePopup's razerdp.util.animation.Direction: the edge (or the centre) an animation runs from or to.
package razerdp.util.animation;

public enum Direction {
    LEFT, TOP, RIGHT, BOTTOM, CENTER
}
