/*
 * Screen dimensions compared without regard to orientation, with a set of predefined sizes and a
 * static current value. isNewSize records the size it is given as current, which
 * TextureSet.setFrames later reads. It returns false only if an entry of EMPTY equals the new
 * size.
 */
package com.engine.core.layout;

public final class ScreenSize {
    public static final ScreenSize SIZE_240_320;
    public static final ScreenSize SIZE_240_400;
    public static final ScreenSize SIZE_320_480;
    public static final ScreenSize SIZE_480_800;
    public static final ScreenSize SIZE_480_854;
    public static final ScreenSize SIZE_600_1024;
    public static final ScreenSize SIZE_800_1200;
    public static final ScreenSize SIZE_240_432;
    public static final ScreenSize[] EMPTY;
    public static ScreenSize current;
    private int height;
    private int width;

    static {
        SIZE_240_320 = new ScreenSize(240, 320);
        SIZE_240_400 = new ScreenSize(240, 400);
        SIZE_320_480 = new ScreenSize(320, 480);
        SIZE_480_800 = new ScreenSize(480, 800);
        SIZE_480_854 = new ScreenSize(480, 854);
        SIZE_600_1024 = new ScreenSize(600, 1024);
        SIZE_800_1200 = new ScreenSize(800, 1200);
        SIZE_240_432 = new ScreenSize(240, 432);
        EMPTY = new ScreenSize[0];
    }

    private ScreenSize(int aWidth, int aHeight) {
        width = aWidth;
        height = aHeight;
    }

    public static boolean isNewSize(int aWidth, int aHeight) {
        boolean _flag = true;
        // current is replaced before the comparison, whatever the result.
        current = new ScreenSize(aWidth, aHeight);
        for (ScreenSize size : EMPTY) {
            if (size.equals(current)) {
                _flag = false;
                break;
            }
        }
        return _flag;
    }


    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    // Sizes are equal regardless of orientation.
    @Override
    public final boolean equals(Object o) {
        boolean _flag = true;
        if (o != this) {
            if (!(o instanceof ScreenSize)) {
                return false;
            }
            ScreenSize other = (ScreenSize) o;
            // e.g. 480×800 and 800×480 both give a shorter side of 480 and a longer side of 800,
            // so they match; 480×800 and 480×854 differ in the longer side.
            int min = Math.min(this.width, this.height);
            int min2 = Math.min(other.width, other.height);
            int max = Math.max(this.width, this.height);
            int max2 = Math.max(other.width, other.height);
            if (min != min2 || max != max2) {
                return false;
            }
        }
        return _flag;
    }
}
