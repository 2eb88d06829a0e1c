/*
 * Fills scratch arrays with the corner values of an axis-aligned quad: positions through
 * computeQuadVertices and texture coordinates through computeScaledUvs. Each entry of the two
 * corner tables selects which value goes into that output slot. Both methods emit corners in the
 * same order, top-left, bottom-left, bottom-right, top-right, which QuadIndices draws as two
 * triangles.
 */
package com.engine.core.gl;

public final class VertexHelper
{
  private static final int[] VERTEX_CORNERS;
  private static final int[] UV_CORNERS;
  public static int uvFloatCount;
  public static int vertexFloatCount;
  
  static
  {
    // Codes: 1 is left, 2 right, 3 top, and 4 and the default 0 both write 0.0; every third slot
    // stays 0 for the z coordinate.
    int[] arrayOfInt3 = new int[12];
    arrayOfInt3[0] = 1;
    arrayOfInt3[1] = 3;
    arrayOfInt3[3] = 1;
    arrayOfInt3[4] = 4;
    arrayOfInt3[6] = 2;
    arrayOfInt3[7] = 4;
    arrayOfInt3[9] = 2;
    arrayOfInt3[10] = 3;
    VERTEX_CORNERS = arrayOfInt3;
    // Codes: 1 is u0, 2 u1, 3 v0 and 4 v; the order (u0,v0), (u0,v), (u1,v), (u1,v0) pairs v = 0
    // with the top vertices, so the image's top row lands on the quad's top edge.
    int[] arrayOfInt5 = new int[8];
    arrayOfInt5[0] = 1;
    arrayOfInt5[1] = 3;
    arrayOfInt5[2] = 1;
    arrayOfInt5[3] = 4;
    arrayOfInt5[4] = 2;
    arrayOfInt5[5] = 4;
    arrayOfInt5[6] = 2;
    arrayOfInt5[7] = 3;
    UV_CORNERS = arrayOfInt5;
    // uvFloatCount (8) and vertexFloatCount (12) are how many floats callers copy out of scratch.
    uvFloatCount = UV_CORNERS.length;
    vertexFloatCount = VERTEX_CORNERS.length;
  }
  
  /**
   * Writes 12 floats (left,top,0), (left,0,0), (right,0,0), (right,top,0): top-left, bottom-left,
   * bottom-right and top-right corners with y pointing up.
   */
  public static void computeQuadVertices(float left, float right, float top, float[] out)
  {
    for (int i = 0; i < VERTEX_CORNERS.length; i++) {
      switch (VERTEX_CORNERS[i])
      {
      case 0: 
        out[i] = 0.0F;
        break;
      case 1: 
        out[i] = left;
        break;
      case 2: 
        out[i] = right;
        break;
      case 3: 
        out[i] = top;
        break;
      case 4: 
        out[i] = 0.0F;
      }
    }
  }
  
  /**
   * Divides pixel columns and height by the texture's divisors; e.g. x0 30, x1 60, height 40,
   * uScale 512 and vScale 64 give u 0.0586 to 0.1172 and v 0 to 0.625.
   */
  public static void computeScaledUvs(float x0, float x1, float height, float uScale, float vScale, float[] out)
  {
    float u0 = x0 / uScale;
    float u1 = x1 / uScale;
    float v0 = 0.0F / vScale;
    float v = height / vScale;
    for (int i = 0; i < UV_CORNERS.length; i++) {
      switch (UV_CORNERS[i])
      {
      case 1: 
        out[i] = u0;
        break;
      case 2: 
        out[i] = u1;
        break;
      case 3: 
        out[i] = v0;
        break;
      case 4: 
        out[i] = v;
      }
    }
  }
}
