/*
 * Two-image on/off button driven by the static touch state in MultiTouchHandler. update is polled
 * each frame and flips the state on a touch release inside the bounds. drawButton shows the
 * matching pixmap, and didSwitchState reports whether the latest update flipped it.
 */
package com.solvero.mystickfigure;

import com.solvero.framework.Graphics;
import com.solvero.framework.MultiTouchHandler;
import com.solvero.framework.Pixmap;

public class ToggleButton {

    private Pixmap on, off;
    private boolean state, didSwitchState = false, toggleAlreadyTriggered = false;
    private int width, height, x, y;

    /**
     * Width and height come from the on image only, so hit testing ignores the off image's size.
     */
    ToggleButton(Pixmap onState, Pixmap offState, int x, int y, boolean currentState) {
        this.on = onState;
        this.off = offState;
        this.width = onState.getWidth();
        this.height = onState.getHeight();
        this.x = x;
        this.y = y;
        this.state = currentState;
    }

    public void update() {
        if (MultiTouchHandler.isTouchDown) {
            toggleAlreadyTriggered = false;
        }
        // After a flip, toggleAlreadyTriggered blocks further flips while isTouchUp stays set,
        // until a new touch-down clears it; didSwitchState is true only for the update call that
        // flipped.
        if (!(inBounds()) || toggleAlreadyTriggered || !MultiTouchHandler.isTouchUp) {
            didSwitchState = false;
        } else {
            state = !state;
            didSwitchState = true;
            toggleAlreadyTriggered = true;
        }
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
        boolean xCond, yCond;
        // Edges are exclusive: with x = 100 and width 200, touches at 101 to 299 hit, while 100
        // and 300 miss.
        xCond = MultiTouchHandler.x > x && MultiTouchHandler.x < x + width;
        yCond = MultiTouchHandler.y > y && MultiTouchHandler.y < y + height;
        return xCond && yCond;
    }

    void drawButton(Graphics g) {
        Pixmap image;
        if (state) {
            image = on;
        } else {
            image = off;
        }
        g.drawPixmap(image, x, y);
    }

    boolean getState() {
        return state;
    }

    boolean didSwitchState() {
        return didSwitchState;
    }
}
