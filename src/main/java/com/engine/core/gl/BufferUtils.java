/*
 * Helpers that give OpenGL vertex, texture-coordinate and index data direct buffers in the
 * device's native byte order.
 */
package com.engine.core.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class BufferUtils
{
  public static ByteBuffer allocateBuffer(int size)
  {
    ByteBuffer localByteBuffer = ByteBuffer.allocateDirect(size);
    localByteBuffer.order(ByteOrder.nativeOrder());
    return localByteBuffer;
  }
  
  public static FloatBuffer asFloats(ByteBuffer buffer)
  {
    // The order is set on the passed buffer itself before the view is taken, so the float view
    // reads native-order values.
    buffer.order(ByteOrder.nativeOrder());
    return buffer.asFloatBuffer();
  }
  
  public static ShortBuffer asShorts(ByteBuffer buffer)
  {
    buffer.order(ByteOrder.nativeOrder());
    return buffer.asShortBuffer();
  }
}
