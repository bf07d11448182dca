/*
 * Stateless helpers for packed ARGB color ints.
 */
package com.ixvofen.wallpaperapp;

import android.graphics.Color;

public class ColorItem {
    /**
     * Keeps alpha and scales each channel to four fifths, so 255 becomes 204.
     */
    public static int getDarkerColor(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }

    /**
     * Weighted luminance below 128: pure yellow scores about 226 and counts as light.
     */
    public static boolean isColorDark(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) < 128;
    }
}
