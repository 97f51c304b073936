/*
 * onDrag also fires for each animated step of SwipeButton's snaps, outside any start-end pair.
 */
package jp.co.valvilio.orion.ui.slidebutton;

/**
 * Follows the drag of a SwipeButton's trail: start, each new x of the trail, end.
 */
public interface OnTrailDragListener {
    void onDrag(float newX);

    void onDragStart();

    void onDragEnd();
}
