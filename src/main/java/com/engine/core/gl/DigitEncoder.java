package com.engine.core.gl;

public final class DigitEncoder
{
  // Writes the decimal digits right-aligned into the array and returns the index of the leading digit.
  public static int encodeDigits(int value, int[] digits)
  {
    // E.g. 305 into an array of length 5 sets entries 2 to 4 to 3, 0, 5 and returns 2; 0 returns
    // length - 1. Earlier entries are left alone, and digits that do not fit are dropped.
    int length = digits.length;
    digits[(length - 1)] = (value % 10);
    int remaining = value - value % 10;
    int place = 10;
    int nextPlace = 100;
    int index = length - 2;
    while ((index >= 0) && (remaining >= place))
    {
      int part = remaining % nextPlace;
      digits[index] = (part / place);
      remaining -= part;
      place = nextPlace;
      nextPlace *= 10;
      index--;
    }
    return index + 1;
  }
}
