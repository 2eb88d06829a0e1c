/*
 * Caches one Sprite per frame index, so repeated requests return the same object. Both lookup
 * methods do the same work under the cache's lock. On a hit the textureSet and mode arguments are
 * ignored, so the ScaleMode of the first request stays with that index.
 */
package com.engine.core.gl;

import com.ui.scale.ScaleMode;
import com.dratavik.banbong.ImageTable;

import java.util.HashMap;

public final class SpriteCache
{
  private HashMap cache = new HashMap();
  private Sprite current;
  private final CacheKey lookupKey = new CacheKey(this, 0);
  
  public final Sprite getSprite(ImageTable textureSet, int frameIndex, ScaleMode mode)
  {
    synchronized (this)
    {
      // The shared lookupKey avoids an allocation per lookup and is changed only while the lock is
      // held.
      this.lookupKey.key = frameIndex;
      this.current = ((Sprite)this.cache.get(this.lookupKey));
      if (this.current == null)
      {
        this.current = new Sprite(textureSet, frameIndex, mode);
        // A new key is stored, since a key inside the map must not change after insertion and
        // lookupKey changes on every call.
        this.cache.put(new CacheKey(this, frameIndex), this.current);
      }
      return this.current;
    }
  }
  
  public final Sprite fetchSprite(ImageTable textureSet, int frameIndex, ScaleMode mode)
  {
    synchronized (this)
    {
      this.lookupKey.key = frameIndex;
      this.current = ((Sprite)this.cache.get(this.lookupKey));
      if (this.current == null)
      {
        this.current = new Sprite(textureSet, frameIndex, mode);
        this.cache.put(new CacheKey(this, frameIndex), this.current);
      }
      return this.current;
    }
  }
}
