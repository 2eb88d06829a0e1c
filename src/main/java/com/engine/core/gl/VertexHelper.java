package com.engine.core.gl;

public final class VertexHelper
{
  private static final int[] TABLE_D;
  private static final int[] TABLE_C;
  public static int countC;
  public static int countD;
  
  static
  {
    // Each entry tells which value goes into that slot of the output array; the two methods below
    // map the codes differently.
    int[] arrayOfInt3 = new int[12];
    arrayOfInt3[0] = 1;
    arrayOfInt3[1] = 3;
    arrayOfInt3[3] = 1;
    arrayOfInt3[4] = 4;
    arrayOfInt3[6] = 2;
    arrayOfInt3[7] = 4;
    arrayOfInt3[9] = 2;
    arrayOfInt3[10] = 3;
    TABLE_D = arrayOfInt3;
    int[] arrayOfInt5 = new int[8];
    arrayOfInt5[0] = 1;
    arrayOfInt5[1] = 3;
    arrayOfInt5[2] = 1;
    arrayOfInt5[3] = 4;
    arrayOfInt5[4] = 2;
    arrayOfInt5[5] = 4;
    arrayOfInt5[6] = 2;
    arrayOfInt5[7] = 3;
    TABLE_C = arrayOfInt5;
    // countC (8) and countD (12) are how many floats callers copy out of the scratch array.
    countC = TABLE_C.length;
    countD = TABLE_D.length;
  }
  
  /**
   * Writes 12 floats: (a,c,0), (a,0,0), (b,0,0), (b,c,0), the quad's top-left, bottom-left,
   * bottom-right and top-right corners with y pointing up.
   */
  public static void computeQuadVertices(float paramFloat1, float paramFloat2, float paramFloat3, float[] paramArrayOfFloat)
  {
    for (int i = 0; i < TABLE_D.length; i++) {
      switch (TABLE_D[i])
      {
      case 0: 
        paramArrayOfFloat[i] = 0.0F;
        break;
      case 1: 
        paramArrayOfFloat[i] = paramFloat1;
        break;
      case 2: 
        paramArrayOfFloat[i] = paramFloat2;
        break;
      case 3: 
        paramArrayOfFloat[i] = paramFloat3;
        break;
      case 4: 
        paramArrayOfFloat[i] = 0.0F;
      }
    }
  }
  
  /**
   * Writes 8 floats matching those corners: (u0,0), (u0,v), (u1,v), (u1,0), with u = x/uScale and
   * v = height/vScale, so the bitmap's top row lands on the quad's top. E.g. x from 0 to 480 over
   * 512 and height 64 over 128 give u 0 to 0.9375 and v 0.5.
   */
  public static void computeScaledUvs(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, float[] paramArrayOfFloat)
  {
    float f1 = paramFloat1 / paramFloat4;
    float f2 = paramFloat2 / paramFloat4;
    float f3 = 0.0F / paramFloat5;
    float f4 = paramFloat3 / paramFloat5;
    for (int i = 0; i < TABLE_C.length; i++) {
      switch (TABLE_C[i])
      {
      case 1: 
        paramArrayOfFloat[i] = f1;
        break;
      case 2: 
        paramArrayOfFloat[i] = f2;
        break;
      case 3: 
        paramArrayOfFloat[i] = f3;
        break;
      case 4: 
        paramArrayOfFloat[i] = f4;
      }
    }
  }
}
