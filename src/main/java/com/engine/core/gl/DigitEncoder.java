package com.engine.core.gl;

public final class DigitEncoder
{
  // Writes the decimal digits right-aligned into the array and returns the index of the leading digit.
  public static int encodeDigits(int paramInt, int[] paramArrayOfInt)
  {
    // E.g. 305 into an array of length 5 sets entries 2 to 4 to 3, 0, 5 and returns 2; 0 returns
    // length - 1. Earlier entries are left alone, and digits that do not fit are dropped.
    int i = paramArrayOfInt.length;
    paramArrayOfInt[(i - 1)] = (paramInt % 10);
    int j = paramInt - paramInt % 10;
    int k = 10;
    int m = 100;
    int i1 = i - 2;
    while ((i1 >= 0) && (j >= k))
    {
      int i2 = j % m;
      paramArrayOfInt[i1] = (i2 / k);
      j -= i2;
      k = m;
      m *= 10;
      i1--;
    }
    return i1 + 1;
  }
}
