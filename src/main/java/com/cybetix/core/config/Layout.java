/*
 * Center alignments plus a debug flag and a vertical offset that DisplaySetup's Dimens pass does
 * not rescale.
 */
package com.cybetix.core.config;

import com.cybetix.core.ui.Alignment;

public final class Layout {

    public static final Alignment titleAlignment = Alignment.CENTER;

    public static final Alignment bodyAlignment = Alignment.CENTER;

    public static boolean debugEnabled = false;

    public static float offsetY = - 80f;

}
