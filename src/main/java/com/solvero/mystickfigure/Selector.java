/*
 * Tracks a horizontal selector made of equal-width slots, one per pixmap width. A touch's x picks
 * the target slot, and each update slides the drawn x toward that slot at a bounded speed.
 */
package com.solvero.mystickfigure;

import com.solvero.framework.Pixmap;

public class Selector {
    private int x, y;
    private int targetPosition = 0;
    private int numberOfPositions;
    private int width;
    private Pixmap pixmap;

    Selector(Pixmap pixmap, int startX, int startY, int numberOfPositions) {
        this.pixmap = pixmap;
        width = pixmap.getWidth();
        x = startX;
        y = startY;
        this.numberOfPositions = numberOfPositions;
    }

    /**
     * Moves up to 120 per frame toward the target, stopping on it. The position is then clamped to
     * the slots.
     */
    public void update() {
        // Steps toward targetPosition * width by at most 120 and never past it, e.g. from 0 to
        // slot 1 at width 360 it goes 120, 240, 360.
        if (targetPosition * width > x) {
            x += Math.min(120, targetPosition * width - x);
        } else if (targetPosition * width < x) {
            x -= Math.min(120, x - targetPosition * width);
        }
        // Keeps x inside the first and last slot, even when the target slot lies beyond them.
        if (x >= (numberOfPositions - 1) * width) { x = (numberOfPositions - 1) * width; }
        if (x < 0) { x = 0; }
    }

    public void setTargetPosition(int targetPosition) { this.targetPosition = targetPosition; }

    int getTargetPosition() { return targetPosition; }

    /**
     * The cast applies to touchX before the division, so this floors, e.g. touchX 800 at width 360
     * gives slot 2.
     */
    void calculateTargetPosition(float touchX) { targetPosition = (int) touchX / width; }

    public Pixmap getPixmap() { return pixmap; }

    public int getX() { return x; }

    public int getY() { return y; }
}
