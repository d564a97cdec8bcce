/*
 * An immutable colour held as alpha, red, green and blue components, each on the 0 to 255 scale
 * that Graphics.drawText passes to Color.argb, plus a few named constants.
 */
package com.solvero.framework;

public class ARGBColor {
    public static final ARGBColor BLACK = new ARGBColor(255, 0, 0, 0);
    public static final ARGBColor RED = new ARGBColor(255, 200, 0, 0);
    public static final ARGBColor GOLD = new ARGBColor(255, 176, 124, 0);
    public static final ARGBColor SF_GREEN = new ARGBColor(255, 0, 128, 40);
    public static final ARGBColor ENERGY_PURPLE = new ARGBColor(255, 110, 40, 170);

    public final int a, r, g, b;

    public ARGBColor(int a, int r, int g, int b) {
        this.a = a;
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
