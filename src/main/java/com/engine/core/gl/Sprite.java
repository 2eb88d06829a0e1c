/*
 * Single textured quad for one frame of a TextureSet, sized by DesignScale for a ScaleMode. The
 * constructor allocates direct buffers and calls updateVertices, which fills texture coordinates
 * and vertices through VertexHelper via the scratch array. draw then binds the frame and draws the
 * quad with the index buffer from QuadIndices.
 */
package com.engine.core.gl;

import com.ui.scale.DesignScale;
import com.ui.scale.ScaleMode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class Sprite
  extends QuadIndices
{
  /**
   * Shared by every Sprite; values are copied into the sprite's own buffers before updateVertices
   * returns.
   */
  private static final float[] scratch = new float[128];
  private Texture frame;
  private float originX;
  private float originY;
  protected ByteBuffer texCoordBuffer = null;
  protected ByteBuffer vertexBuffer = null;
  protected FloatBuffer texCoordFloats = null;
  protected FloatBuffer vertexFloats = null;
  private ScaleMode scaleMode;
  
  public Sprite(TextureSet textureSet, int frameIndex, ScaleMode mode)
  {
    this.frame = textureSet.getFrame(frameIndex);
    this.scaleMode = mode;
    // 32 bytes hold the 8 UV floats and 48 bytes the 12 vertex floats that VertexHelper writes.
    this.texCoordBuffer = BufferUtils.allocateBuffer(32);
    this.vertexBuffer = BufferUtils.allocateBuffer(48);
    this.vertexFloats = BufferUtils.asFloats(this.vertexBuffer);
    this.texCoordFloats = BufferUtils.asFloats(this.texCoordBuffer);
    updateVertices();
  }
  
  public final float getOriginY()
  {
    return originY;
  }
  
  public final void draw(GL10 gl)
  {
    gl.glBindTexture(GL10.GL_TEXTURE_2D, this.frame.textureId);
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
    // Six indices draw the quad as two triangles.
    gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, INDEX_BUFFER);
  }
  
  public final float getOriginX()
  {
    return originX;
  }
  
  public final void updateVertices()
  {
    DesignScale scaler = DesignScale.instance;
    // u runs from 0 to width/uScale and v from 0 to height/vScale; e.g. a 480-wide frame with
    // uScale 512 gives u up to 0.9375.
    VertexHelper.computeScaledUvs(0.0F, this.frame.width, this.frame.height, this.frame.uScale, this.frame.vScale, scratch);
    ((Buffer) this.texCoordFloats).position(0);
    this.texCoordFloats.put(scratch, 0, VertexHelper.uvFloatCount);
    ((Buffer) this.texCoordFloats).position(0);
    // originX and originY hold the scaled width and height, which become the quad's right and top
    // edges, with the bottom-left corner at (0,0).
    originX = scaler.scaleX(this.frame.width, this.scaleMode);
    originY = scaler.scaleY(this.frame.height, this.scaleMode);
    VertexHelper.computeQuadVertices(0.0F, originX, originY, scratch);
    ((Buffer) this.vertexFloats).position(0);
    this.vertexFloats.put(scratch, 0, VertexHelper.vertexFloatCount);
    ((Buffer) this.vertexFloats).position(0);
  }
}
