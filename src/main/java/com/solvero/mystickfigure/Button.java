/*
 * Tracks one rectangular image button against the touch position and event type that
 * MultiTouchHandler exposes as static fields. update runs once per frame and copies the last state
 * into prevState before it reads the touch, which lets wasPressed detect a release. getPixmap and
 * drawButton choose the image from the current state.
 */
package com.solvero.mystickfigure;

import android.view.MotionEvent;

import com.solvero.framework.Graphics;
import com.solvero.framework.MultiTouchHandler;
import com.solvero.framework.Pixmap;

public class Button {

    private Pixmap unpressed;
    private Pixmap pressed;

    /**
     * Hit area size, fixed from the unpressed image.
     */
    private int width;
    private int height;

    private int x;
    private int y;

    private boolean state = false;
    private boolean prevState = false;

    Button(Pixmap unpressed, Pixmap pressed, int x, int y) {
        this.unpressed = unpressed;
        this.pressed = pressed;

        this.width = unpressed.getWidth();
        this.height = unpressed.getHeight();

        this.x = x;
        this.y = y;
    }

    /**
     * True for exactly one update after release: the previous update had the button pressed and
     * this one does not. A drag out of bounds clears both, so it reports no press.
     */
    boolean wasPressed() {
        return !state && prevState;
    }

    public void update() {
        prevState = state;

        // A touch at exactly (0, 0) is treated as no touch. The method returns with state
        // unchanged and prevState now equal to it, so no release is reported this frame.
        if (MultiTouchHandler.x == 0 && MultiTouchHandler.y == 0) {
            return;
        }

        if ((MultiTouchHandler.eventType == MotionEvent.ACTION_DOWN || MultiTouchHandler.eventType == MotionEvent.ACTION_MOVE) && this.inBounds()) {
            state = true;
        }

        // Dragging off the button clears prevState as well, so a release that follows yields no
        // press.
        if ((MultiTouchHandler.eventType == MotionEvent.ACTION_DOWN || MultiTouchHandler.eventType == MotionEvent.ACTION_MOVE) && !this.inBounds()) {
            state = false;
            prevState = false;
        }

        if (MultiTouchHandler.eventType == MotionEvent.ACTION_UP) {
            state = false;
        }

    }

    public Pixmap getPixmap() {
        return state ? pressed : unpressed;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    private boolean inBounds() {
        // The bounds are strict, so edges are excluded: with x 475 and width 300, only 476 to 774
        // count.
        boolean withinX = MultiTouchHandler.x > this.x && MultiTouchHandler.x < x + width;
        boolean withinY = MultiTouchHandler.y > y && MultiTouchHandler.y < y + height;

        return withinX && withinY;
    }

    void drawButton(Graphics g) {
        if (state) {
            g.drawPixmap(pressed, x, y);
        } else {
            g.drawPixmap(unpressed, x, y);
        }
    }

}
