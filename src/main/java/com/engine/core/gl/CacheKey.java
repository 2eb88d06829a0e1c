/*
 * Map key for SpriteCache that compares and hashes by its int key alone.
 */
package com.engine.core.gl;

final class CacheKey
{
  final SpriteCache owner;
  int key;
  
  public CacheKey(SpriteCache paramSpriteCache, int paramInt)
  {
    this.owner = paramSpriteCache;
    this.key = paramInt;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    // owner is ignored, so keys with the same int from different caches are equal.
    return ((paramObject instanceof CacheKey)) && (this.key == ((CacheKey)paramObject).key);
  }
  
  @Override
  public final int hashCode()
  {
    return this.key;
  }
}
