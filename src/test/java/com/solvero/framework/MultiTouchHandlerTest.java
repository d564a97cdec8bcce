/*
 * Checks MultiTouchHandler's static touch state under Robolectric, on a 720 x 1280 view mapped to
 * a 1440 x 2560 target, so every coordinate doubles. The test walks through a tap that stays
 * within the drag slop and then a drag that leaves it. After each, it checks which flags are left
 * set.
 */
package com.solvero.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchHandlerTest {

    private final View view = new View(RuntimeEnvironment.getApplication());

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void tapsDragsAndTheirLastingState() {
        new MultiTouchHandler(view, 1440, 2560);
        // The layout comes after the handler is attached, which works because the handler reads
        // the view's size on each touch.
        view.layout(0, 0, 720, 1280);

        // A touch that stays within the slop is a tap, in target coordinates.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        assertTrue(MultiTouchHandler.isTouchDown);
        // 200 view pixels times 2560 / 1280 gives 400 target pixels.
        assertEquals(400, MultiTouchHandler.touchDownY, 0);
        touch(MotionEvent.ACTION_MOVE, 105, 205);
        touch(MotionEvent.ACTION_UP, 105, 205);
        assertEquals(MotionEvent.ACTION_UP, MultiTouchHandler.eventType);
        assertEquals(210, MultiTouchHandler.x, 0);
        assertFalse(MultiTouchHandler.wasTouchDragged);
        assertTrue(MultiTouchHandler.tapApprovedByHandler);
        assertTrue(MultiTouchHandler.isTouchUp);

        // A touch that moves further is a drag, which approves no tap.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        assertFalse(MultiTouchHandler.isTouchUp);
        assertFalse(MultiTouchHandler.tapApprovedByHandler);
        // Moving from (200, 400) to (200, 600) in target pixels goes 200 past the 25-pixel slop.
        touch(MotionEvent.ACTION_MOVE, 100, 300);
        assertTrue(MultiTouchHandler.isTouchDragging);
        assertTrue(MultiTouchHandler.wasTouchDragged);
        touch(MotionEvent.ACTION_UP, 100, 300);
        assertFalse(MultiTouchHandler.isTouchDragging);
        assertFalse(MultiTouchHandler.tapApprovedByHandler);
        assertTrue(MultiTouchHandler.isTouchUp);
    }
}
