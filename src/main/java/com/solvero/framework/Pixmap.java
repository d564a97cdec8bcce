/*
 * Holds a decoded Bitmap that Graphics draws directly. dispose recycles it, and after that the
 * pixmap must not be drawn.
 */
package com.solvero.framework;

import android.graphics.Bitmap;

/**
 * An image loaded by Graphics.newPixmap.
 */
public class Pixmap {
    final Bitmap bitmap;

    Pixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void dispose() {
        bitmap.recycle();
    }
}
