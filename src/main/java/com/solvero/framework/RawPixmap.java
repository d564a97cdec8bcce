package com.solvero.framework;

/**
 * A pixmap that keeps its own position, drawn there by Graphics.drawRawPixmap.
 */
public class RawPixmap {
    private int x, y;
    private final Pixmap pixmap;

    /**
     * The position is in target coordinates, and only x can change after the pixmap is built.
     */
    public RawPixmap(int x, int y, Pixmap pixmap) {
        this.x = x;
        this.y = y;
        this.pixmap = pixmap;
    }

    public void setX(int x) {
        this.x = x;
    }

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }

    Pixmap getPixmap() {
        return pixmap;
    }
}
