package com.solvero.framework;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listens to the render view and keeps the last touch in static fields, in target coordinates.
 * eventType is the MotionEvent action: 0 down, 1 up, 2 move.
 */
public class MultiTouchHandler implements View.OnTouchListener {
    /**
     * How far, in target pixels, a touch may move from where it went down and still be a tap.
     */
    private static final int DRAG_SLOP = 25;

    /**
     * These statics are shared by every handler and hold the latest touch until the next event
     * changes them. Only the first pointer's position is read.
     */
    public static float x, y, touchDownY;
    public static int eventType = -1;
    public static boolean isTouchDown, isTouchUp, isTouchDragging, wasTouchDragged, tapApprovedByHandler;
    /**
     * Only the axis comparison below reads touchDownX; touchDownY is public as well.
     */
    private static float touchDownX;

    private final int targetWidth, targetHeight;

    MultiTouchHandler(View view, int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        view.setOnTouchListener(this);
        // A new game's view starts with no touch.
        x = y = touchDownY = 0;
        eventType = -1;
        isTouchDown = isTouchUp = isTouchDragging = wasTouchDragged = tapApprovedByHandler = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // This maps view pixels to target pixels: on a 720-wide view, x = 100 becomes 200.
        x = event.getX() * targetWidth / view.getWidth();
        y = event.getY() * targetHeight / view.getHeight();
        // Other actions, such as a second pointer going down, match no case but still update x and
        // y.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                eventType = MotionEvent.ACTION_DOWN;
                touchDownX = x;
                touchDownY = y;
                isTouchDown = true;
                isTouchUp = false;
                // Every new touch clears the drag and tap results of the previous one.
                wasTouchDragged = false;
                tapApprovedByHandler = false;
                break;
            case MotionEvent.ACTION_MOVE:
                eventType = MotionEvent.ACTION_MOVE;
                // isTouchDragging is set on any move, even one within the slop; only
                // wasTouchDragged decides the tap.
                isTouchDragging = true;
                // The slop is tested on each axis on its own: a move of 20 right and 20 down is
                // still a tap.
                if (Math.abs(x - touchDownX) > DRAG_SLOP || Math.abs(y - touchDownY) > DRAG_SLOP) {
                    wasTouchDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch ends like a lift, so it too can approve a tap.
                eventType = MotionEvent.ACTION_UP;
                isTouchDown = false;
                isTouchUp = true;
                isTouchDragging = false;
                // A tap is approved only if no move since the touch went down passed the slop.
                tapApprovedByHandler = !wasTouchDragged;
                break;
        }
        // Returning true consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }
}
