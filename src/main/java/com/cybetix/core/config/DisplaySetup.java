/*
 * Sets up the display on the first successful call: it checks the screen through
 * ScreenSize.isNewSize, keeps the AssetManager and rescales every public Dimens field. Calls are
 * serialized on the class and guarded by a flag.
 */
package com.cybetix.core.config;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Display;
import android.widget.Toast;

import com.engine.core.layout.ScreenSize;
import com.ui.scale.SurfaceScale;

import java.lang.reflect.Field;

/** Display setup. */
public class DisplaySetup {
    
    /** Assets. */
    private static AssetManager assets;
    
    /** Whether setup has completed. */
    private static boolean initialized = false;
    
    /**
     * Returns the asset manager.
     * @return Asset manager instance.
     */
    public static AssetManager getAssetManager() {
        // This is null until initialize succeeds; the unsupported-device path never sets it.
        return assets;
    }
    
    /**
     * Initialize display setup.
     * @param activity Activity instance.
     */
    public static void initialize(Activity activity) {
        synchronized (DisplaySetup.class) {
            Display d = activity.getWindowManager().getDefaultDisplay();
            if (!initialized) {
                // Passes the shorter side and then the longer one, so 1080×1920 and 1920×1080
                // displays are checked alike.
                if (!ScreenSize.isNewSize(Math.min(d.getWidth(), d.getHeight()), Math.max(d.getWidth(), d.getHeight()))) {
                	Toast.makeText(activity.getApplicationContext(), "DONOT SUPPORT YOUR DEVICE!", Toast.LENGTH_LONG).show();
                	// Finishing here leaves initialized false, assets null and Dimens at its base
                	// values.
                	activity.finish();
                	
                } else {
                	assets = activity.getAssets();
                	// Must run before the loop, while Dimens.screenWidth and screenHeight still
                	// hold 480 and 800.
                	SurfaceScale.instance.init(Dimens.screenWidth, Dimens.screenHeight);
                	// rescale every public dimension to the real screen
                	try {
                		for (Field f : Dimens.class.getFields()) {
                			float value = f.getFloat(null);
                			f.set(null, SurfaceScale.instance.scale(value));
                		}
                	} catch (Exception e) {
                		// A failing field leaves the fields before it already rescaled and
                		// initialized false.
                		throw new RuntimeException(e);
                	}
                	initialized = true;
                }
            }
        }
    }

}
