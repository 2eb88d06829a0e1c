/*
 * GLSurfaceView that renders itself: setScene installs an AnimationTimer scene and its TextureSet,
 * and the GL thread then calls onSurfaceCreated, onSurfaceChanged and onDrawFrame. Surface
 * creation generates a texture name for every frame of the set. Each frame then picks the texture
 * categories the scene's state needs, loads those, deletes the rest and lets the scene draw.
 * setScene must run before the surface is created, since onSurfaceCreated and onDrawFrame use both
 * fields.
 */
package com.engine.core.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameView
  extends GLSurfaceView
  implements GLSurfaceView.Renderer
{
  private static long lastFrameTime = 0L;
  private static boolean initialized = true;
  private AnimationTimer scene;
  private boolean surfaceReady;
  private float viewWidth;
  private float viewHeight;
  private TextureSet textures;
  /**
   * Category indices the current scene state needs; rebuilt on every frame where the scene is
   * ready.
   */
  private ArrayList visibleFrames = new ArrayList();
  
  public GameView(Context context)
  {
    super(context);
  }
  
  public final void setScene(AnimationTimer timer, TextureSet texSet)
  {
    this.scene = timer;
    this.textures = texSet;
    // setRenderer starts the GL thread, so scene and textures are assigned before it.
    setRenderer(this);
    setRenderMode(RENDERMODE_CONTINUOUSLY);
  }
  
  @Override
  public final void onDrawFrame(GL10 gl)
  {
    gl.glClearDepthf(1.0F);
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glLoadIdentity();
    gl.glMatrixMode(GL10.GL_MODELVIEW);
    gl.glLoadIdentity();
    // Pixel coordinates with y up: (0,0) is the bottom-left corner and (viewWidth, viewHeight) the
    // top-right.
    gl.glOrthof(0.0F, this.viewWidth, 0.0F, this.viewHeight, -1.0F, 1.0F);
    if (this.scene.isReady())
    {
      this.scene.updateState();
      this.visibleFrames.clear();
      // Maps getState()[0] to the categories to keep; e.g. state 2 with getState()[1] = 3 keeps
      // 10, 14, 8 and 0. Any other state leaves the list empty, so every loaded texture is freed.
      if (this.scene.getState()[0] == 0)
      {
        this.visibleFrames.add(2);
        this.visibleFrames.add(9);
        this.visibleFrames.add(8);
        this.visibleFrames.add(0);
      }
      else if (this.scene.getState()[0] == 1)
      {
        this.visibleFrames.add(9);
        this.visibleFrames.add(16);
        this.visibleFrames.add(8);
        this.visibleFrames.add(0);
      }
      else if (this.scene.getState()[0] == 2)
      {
        this.visibleFrames.add(10);
        this.visibleFrames.add(11 + this.scene.getState()[1]);
        this.visibleFrames.add(8);
        this.visibleFrames.add(0);
      }
      else if (this.scene.getState()[0] == 3)
      {
        this.visibleFrames.add(0);
        this.visibleFrames.add(8);
        // Only sub-states 0 to 4 add a category; category 1 is added as well when getState()[2] is
        // 1.
        if (this.scene.getState()[1] == 0) {
          this.visibleFrames.add(3);
        } else if (this.scene.getState()[1] == 1) {
          this.visibleFrames.add(6);
        } else if (this.scene.getState()[1] == 2) {
          this.visibleFrames.add(4);
        } else if (this.scene.getState()[1] == 3) {
          this.visibleFrames.add(5);
        } else if (this.scene.getState()[1] == 4) {
          this.visibleFrames.add(7);
        }
        if (this.scene.getState()[2] == 1) {
          this.visibleFrames.add(1);
        }
      }
      else if (this.scene.getState()[0] == 4)
      {
        this.visibleFrames.add(17);
        this.visibleFrames.add(8);
        this.visibleFrames.add(0);
      }
      // Load the textures needed for the current state and free the others.
      for (int i = 0; i < this.textures.getFrames().length; i++)
      {
        Texture localTexture;
        // contains compares this Integer against the autoboxed entries added above.
        if (this.visibleFrames.contains(Integer.valueOf(this.textures.getFrame(i).categoryIndex)))
        {
          localTexture = this.textures.getFrame(i);
          if (!localTexture.loaded) {
            localTexture.load(gl);
          }
        }
        else
        {
          localTexture = this.textures.getFrame(i);
          if (localTexture.loaded)
          {
            // Only the GL storage is freed; textureId is kept so a later load binds the same name
            // again.
            gl.glDeleteTextures(1, new int[] { localTexture.textureId }, 0);
            localTexture.loaded = false;
          }
        }
      }
    }
    // Runs even when the scene is not ready, with whatever textures are loaded at that point.
    this.scene.draw(gl);
  }
  
  @Override
  public final void onSurfaceChanged(GL10 gl, int width, int height)
  {
    this.viewWidth = width;
    this.viewHeight = height;
    gl.glViewport(0, 0, width, height);
  }
  
  @Override
  public final void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    gl.glClearDepthf(1.0F);
    gl.glDisable(GL10.GL_DEPTH_TEST);
    gl.glEnable(GL10.GL_BLEND);
    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    gl.glDepthFunc(GL10.GL_LEQUAL);
    gl.glShadeModel(GL10.GL_SMOOTH);
    gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
    gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
    gl.glEnable(GL10.GL_TEXTURE_2D);
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    this.surfaceReady = true;
    getResources();
    // Every frame's texture is marked unloaded here, so the first ready onDrawFrame loads the ones
    // in use.
    this.textures.uploadTextures(gl);
  }
}
