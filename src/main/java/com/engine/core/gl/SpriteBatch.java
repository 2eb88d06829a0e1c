/*
 * Draws a row of up to ten quads, each one strip of a single texture, side by side in one
 * glDrawElements call. The constructor precomputes the left column of each strip and an index list
 * per quad. setFrameIndices then writes texture coordinates and vertices for the chosen strips,
 * and draw uses the quad count it stored. The frame's frameWidths must be set, as the
 * four-argument Texture constructor does.
 */
package com.engine.core.gl;

import com.ui.scale.SurfaceScale;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class SpriteBatch
  extends QuadIndices
{
  private Texture frame;
  private int maxQuads;
  private int quadCount;
  private int[] frameIndices;
  private float[] offsets;
  private float unit;
  protected ByteBuffer texCoordBuffer = null;
  protected ByteBuffer vertexBuffer = null;
  protected ByteBuffer indexBuffer = null;
  protected FloatBuffer texCoordFloats = null;
  protected FloatBuffer vertexFloats = null;
  protected ShortBuffer indexShorts = null;
  
  private float[] uvScratch = new float[8];
  private float[] vertexScratch = new float[12];
  
  public SpriteBatch(TextureSet textureSet, int frameIndex)
  {
    this.frame = textureSet.getFrame(frameIndex);
    // Every buffer below is sized for this many quads.
    this.maxQuads = 10;
    this.offsets = new float[this.frame.frameWidths.length];
    this.offsets[0] = 0.0F;
    // offsets[i] is the sum of the widths before strip i; with ten 30-pixel strips it is 0, 30, …,
    // 270.
    for (int i = 1; i < this.frame.frameWidths.length; i++) {
      this.offsets[i] = (this.offsets[(i - 1)] + this.frame.frameWidths[(i - 1)]);
    }
    // The scaled frame height becomes the top edge of every quad.
    this.unit = SurfaceScale.instance.scale(this.frame.height);
    this.texCoordBuffer = BufferUtils.allocateBuffer(32 * this.maxQuads);
    this.vertexBuffer = BufferUtils.allocateBuffer(48 * this.maxQuads);
    this.indexBuffer = BufferUtils.allocateBuffer(12 * this.maxQuads);
    this.vertexFloats = BufferUtils.asFloats(this.vertexBuffer);
    this.texCoordFloats = BufferUtils.asFloats(this.texCoordBuffer);
    this.indexShorts = BufferUtils.asShorts(this.indexBuffer);
    // Each quad reuses the shared index pattern, offset by four vertices.
    for (short j = 0; j < this.maxQuads; j++)
    {
      short[] arrayOfShort = new short[INDICES.length];
      for (int k = 0; k < INDICES.length; k++) {
        // Quad j uses vertices 4j to 4j+3; e.g. j = 2 gives 8, 9, 11, 9, 10, 11.
        arrayOfShort[k] = ((short)(INDICES[k] + 4 * j));
      }
      this.indexShorts.put(arrayOfShort);
    }
    ((Buffer) this.indexShorts).position(0);
  }
  
  public final void draw(GL10 gl)
  {
    gl.glBindTexture(GL10.GL_TEXTURE_2D, this.frame.textureId);
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
    // Draws 6 indices for each quad set by the last setFrameIndices; a count of zero draws
    // nothing.
    gl.glDrawElements(GL10.GL_TRIANGLES, 6 * this.quadCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
  }
  
  public final void setFrameIndices(int[] frameIndices, int quadCount)
  {
    this.frameIndices = frameIndices;
    // quadCount must not exceed maxQuads (10), or a put past the buffer's end throws
    // BufferOverflowException.
    this.quadCount = quadCount;
    ((Buffer) this.texCoordFloats).position(0);
    ((Buffer) this.vertexFloats).position(0);
    float x = 0.0F;
    for (int i = 0; i < quadCount; i++)
    {
      int j = frameIndices[i];
      float frameWidth = this.frame.frameWidths[j];
      // The UVs cover columns offsets[j] to offsets[j] plus this frame's width; the 8 values pass
      // through uvScratch.
      VertexHelper.computeScaledUvs(this.offsets[j], this.offsets[j] + frameWidth, this.frame.height, this.frame.uScale, this.frame.vScale, this.uvScratch);
      this.texCoordFloats.put(this.uvScratch);
      float scaledWidth = SurfaceScale.instance.scale(frameWidth);
      VertexHelper.computeQuadVertices(x, x + scaledWidth, this.unit, this.vertexScratch);
      this.vertexFloats.put(this.vertexScratch);
      // Each quad starts where the previous one ended; e.g. strips 3 then 1 of 30 pixels map u
      // 90/512 to 120/512 onto x 0 to s, then u 30/512 to 60/512 onto x s to 2s, where s is 30
      // scaled.
      x += scaledWidth;
    }
    ((Buffer) this.texCoordFloats).position(0);
    ((Buffer) this.vertexFloats).position(0);
  }
}
