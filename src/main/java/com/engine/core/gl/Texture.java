/*
 * Describes one image asset and its OpenGL texture: file, category folder, pixel size, the
 * divisors that turn pixels into texture coordinates and an optional split into ten equal-width
 * strips. TextureSet.uploadTextures assigns textureId. load then decodes the asset from its
 * folder, uploads it into that name with nearest or linear filtering and sets loaded, which
 * GameView clears when it deletes the texture.
 */
package com.engine.core.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.cybetix.core.config.DisplaySetup;
import com.dratavik.util.GameUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public final class Texture
{
  public float[] frameWidths;
  public final int prefixIndex;
  public final int categoryIndex;
  public final int width;
  public final int height;
  public final float uScale;
  public final float vScale;
  public boolean loaded = false;
  public final String fileName;
  public int textureId;
  public boolean nearest = false;
  public TextureSet textureSet;
  
  /**
   * Placeholder with −1 indices; getPathFor cannot index with them, so this instance must never be
   * loaded.
   */
  public Texture()
  {
    this.fileName = null;
    prefixIndex = -1;
    categoryIndex = -1;
    height = -1;
    width = -1;
    uScale = -1.0F;
    vScale = -1.0F;
  }
  
  public Texture(int categoryIndex, String fileName, int height)
  {
    // Fixed 480-pixel width with divisors 512 and 128 and nearest filtering; e.g. u reaches
    // 480/512 = 0.9375.
    this(categoryIndex, fileName, 480, height, 512.0F, 128.0F);
    this.nearest = true;
  }
  
  public Texture(int categoryIndex, String fileName, int fullWidth, int height)
  {
    this(categoryIndex, fileName, fullWidth, height, 512.0F, 64.0F);
    this.frameWidths = new float[10];
    for (int frame = 0; frame < 10; frame++) {
      // Ten equal strips; a 300-pixel width gives 30 each.
      this.frameWidths[frame] = (1.0F * fullWidth / 10.0F);
    }
  }
  
  public Texture(int categoryIndex, String fileName, int width, int height, float uScale, float vScale)
  {
    // Every texture built through this constructor uses path prefix 1.
    this.prefixIndex = 1;
    this.categoryIndex = categoryIndex;
    this.fileName = fileName;
    this.width = width;
    this.height = height;
    this.uScale = uScale;
    this.vScale = vScale;
  }
  
  public final void load(GL10 gl)
  {
    try
    {
      // A texture that is already loaded is left as it is.
      if (!this.loaded)
      {
        InputStream in = GameUtils.openAsset(DisplaySetup.getAssetManager(), TextureSet.getPathFor(this) + this.fileName);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        // Binds the name assigned by uploadTextures, which must therefore run before load.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
        if (this.nearest)
        {
          gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
          gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        }
        else
        {
          gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
          gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        }
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // Reads and discards the GL error flag.
        gl.glGetError();
        bitmap.recycle();
        this.loaded = true;
      }
      return;
    }
    catch (IOException localIOException)
    {
      // The IOException is rethrown as an unchecked Error.
      throw new Error(localIOException);
    }
  }
}
