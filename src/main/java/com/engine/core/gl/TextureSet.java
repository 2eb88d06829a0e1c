/*
 * Abstract holder of a scene's Texture array. Subclasses pass the array to setFrames, which also
 * picks scaleLevel from the current screen size. uploadTextures runs when the GL surface is
 * created; it gives every texture a fresh GL name and marks it unloaded. getPathFor builds the
 * asset folder each texture loads from.
 */
package com.engine.core.gl;

import com.ui.scale.DesignScale;
import com.engine.core.layout.ScreenSize;
import com.dratavik.banbong.ImageCategory;

import javax.microedition.khronos.opengles.GL10;

public abstract class TextureSet {
    private static final String[] PATH_PREFIXES;
    private boolean loading = false;
    private int loadIndex = 0;
    private float offset = 0.0F;
    public int scaleLevel = 1;
    protected int[] textureIds = null;
    protected Texture[] frames = null;

    static {
        String[] arrayOfString = new String[3];
        arrayOfString[0] = "imgs_320_480/";
        arrayOfString[1] = "img/";
        arrayOfString[2] = "imgs_800_1200/";
        PATH_PREFIXES = arrayOfString;
    }


    public static String getPathFor(Texture texture) {
        // e.g. prefixIndex 1 gives "img/" followed by the category's folder and "/".
        return PATH_PREFIXES[texture.prefixIndex] + ImageCategory.values()[texture.categoryIndex].folder + "/";
    }

    public final Texture getFrame(int index) {
        return this.frames[index];
    }

    public final void uploadTextures(GL10 gl) {
        this.loading = false;
        this.loadIndex = 0;
        this.textureIds = new int[this.frames.length];
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // One name per frame, in array order, so frames[i] gets textureIds[i].
        gl.glGenTextures(this.frames.length, textureIds, 0);
        for (int i = 0; i < this.frames.length; i++) {
            Texture texture = this.frames[i];
            texture.textureId = this.textureIds[i];
            texture.textureSet = this;
            texture.loaded = false;
        }
    }

    protected final void setFrames(Texture[] textures) {
        // ScreenSize.current must be set first. e.g. 320×480 gives a shorter side of 320 and level
        // 0; 480×800 gives 480 and level 1; any shorter side above 320 gives level 1.
        int frameSize = Math.min(ScreenSize.current.getWidth(), ScreenSize.current.getHeight());
        this.frames = textures;
        if (frameSize > 480) {
            this.scaleLevel = 1;
        } else if (frameSize <= 320) {
            this.scaleLevel = 0;
        } else {
            this.scaleLevel = 1;
        }
        DesignScale.instance.init();
    }

    public final Texture[] getFrames() {
        return this.frames;
    }
}
