/*
 * Wraps a Canvas on the frame buffer so every draw lands in target coordinates, and decodes asset
 * images into Pixmaps in a chosen bitmap config. One Paint, with anti-aliasing and bitmap
 * filtering, is shared by all draws. Each draw call therefore sets the alpha, or the colour,
 * typeface and size, that it needs before drawing. Clipping follows the Canvas save stack: call
 * saveClip, then setClip, then restoreClip to undo it.
 */
package com.solvero.framework;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the game's frame buffer, in target coordinates.
 */
public class Graphics {
    public enum PixmapFormat { ARGB8888, ARGB4444, RGB565 }

    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    Graphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        canvas = new Canvas(frameBuffer);
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB8888, and any other value, decodes as ARGB_8888. The two smaller formats use half
        // the memory per pixel, RGB_565 by dropping alpha and ARGB_4444 by reducing colour depth.
        if (format == PixmapFormat.RGB565) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        } else if (format == PixmapFormat.ARGB4444) {
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        } else {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null instead of throwing when it cannot decode the data, so
            // that case is turned into an exception here as well.
            if (bitmap == null) {
                throw new RuntimeException("Couldn't decode bitmap '" + fileName + "'");
            }
            return new Pixmap(bitmap);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap '" + fileName + "'", e);
        }
    }

    public void drawPixmap(Pixmap pixmap, int x, int y) {
        // Full opacity: alpha runs from 0, invisible, to 255, opaque.
        drawPixmap(pixmap, x, y, 255);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y, int alpha) {
        paint.setAlpha(alpha);
        canvas.drawBitmap(pixmap.bitmap, x, y, paint);
    }

    public void drawRawPixmap(RawPixmap rawPixmap) {
        drawPixmap(rawPixmap.getPixmap(), rawPixmap.getX(), rawPixmap.getY());
    }

    public void drawText(String text, ARGBColor color, int x, int y, Typeface typeface, int size) {
        drawText(text, color.a, color.r, color.g, color.b, x, y, typeface, size);
    }

    public void drawText(String text, int alpha, int r, int g, int b, int x, int y, Typeface typeface, int size) {
        paint.setColor(Color.argb(alpha, r, g, b));
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        // y is the text baseline, not its top, so the glyphs extend above y.
        canvas.drawText(text, x, y, paint);
    }

    public void saveClip() {
        canvas.save();
    }

    public void setClip(Rect rect) {
        canvas.clipRect(rect);
    }

    public void restoreClip() {
        canvas.restore();
    }

    public int getWidth() {
        return frameBuffer.getWidth();
    }

    public int getHeight() {
        return frameBuffer.getHeight();
    }
}
