/*
 * A tap marker that starts fully opaque at 255 and, on each update, loses 13 opacity and moves up
 * 20 in y; opacity is not clamped at zero.
 */
package com.solvero.mystickfigure;

public class Tap {
	private int opacity = 255;
	private static final int DECAY_RATE = 13;
	private static final int FLOAT_SPEED = 20;
	private int x;
	private int y;

	Tap(int x, int y) {
		this.x = x;
		this.y = y;
		
	}

	public void update() {
		// update opacity
		opacity -= DECAY_RATE;
		// update y
		y -= FLOAT_SPEED;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	int getOpacity() {
		return opacity;
	}
}
