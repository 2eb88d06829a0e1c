/*
 * Shares one six-entry index list that draws a four-vertex quad as two triangles, 0-1-3 and 1-2-3,
 * from a native-order direct buffer.
 */
package com.engine.core.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class QuadIndices
{
  protected static final ByteBuffer INDEX_BUFFER;
  protected static final short[] INDICES = { 0, 1, 3, 1, 2, 3 };
  
  static
  {
    INDEX_BUFFER = BufferUtils.allocateBuffer(12);
    ShortBuffer localShortBuffer = BufferUtils.asShorts(INDEX_BUFFER);
    // The 12 bytes hold 6 shorts; the put moves only the short view's position, so INDEX_BUFFER
    // itself stays at position 0 for glDrawElements.
    localShortBuffer.put(INDICES);
    ((Buffer) localShortBuffer).position(0);
  }
}
