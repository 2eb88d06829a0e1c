package com.engine.core.gl;

import com.ui.scale.ScaleMode;
import com.dratavik.banbong.ImageTable;

import java.util.HashMap;

/**
 * Holds one Sprite per frame index; the table and scale mode matter only when an entry is first
 * created.
 */
public final class SpriteCache
{
  private HashMap cache = new HashMap();
  private Sprite current;
  private final CacheKey lookupKey = new CacheKey(this, 0);
  
  public final Sprite getSprite(ImageTable paramTextureSet, int paramInt, ScaleMode paramScaleMode)
  {
    synchronized (this)
    {
      // The shared lookup key avoids an allocation per call, so every use of it must stay inside
      // the lock.
      this.lookupKey.key = paramInt;
      this.current = ((Sprite)this.cache.get(this.lookupKey));
      if (this.current == null)
      {
        this.current = new Sprite(paramTextureSet, paramInt, paramScaleMode);
        // A new key is stored because lookupKey is changed on the next call and would corrupt this
        // map entry.
        this.cache.put(new CacheKey(this, paramInt), this.current);
      }
      Sprite localSprite = this.current;
      return localSprite;
    }
  }
  
  public final Sprite fetchSprite(ImageTable paramTextureSet, int paramInt, ScaleMode paramScaleMode)
  {
    synchronized (this)
    {
      this.lookupKey.key = paramInt;
      this.current = ((Sprite)this.cache.get(this.lookupKey));
      if (this.current == null)
      {
        this.current = new Sprite(paramTextureSet, paramInt, paramScaleMode);
        this.cache.put(new CacheKey(this, paramInt), this.current);
      }
      Sprite localSprite = this.current;
      return localSprite;
    }
  }
}
