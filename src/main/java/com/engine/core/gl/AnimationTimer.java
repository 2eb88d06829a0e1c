/*
 * Abstract base for a scene that GameView drives each frame through isReady, updateState, getState
 * and draw, while this class keeps a pausable millisecond clock. update() adds wall-clock time to
 * elapsed only while the timer is not paused, and resume() moves lastTime forward so time spent
 * paused is never counted. The paused flag and the clock fields are changed under the object's
 * lock.
 */
package com.engine.core.gl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.dratavik.util.GameUtils;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnimationTimer {
    private boolean destroyed;
    private long elapsed;
    private long lastElapsed;
    private long lastTime;
    private int frameCount;
    private boolean paused;
    private int windowTime;
    protected Handler handler;
    protected Resources resources;
    private TextureSet textureSet;
    private boolean started = false;

    public abstract void draw(GL10 gl);

    public abstract boolean isReady();

    /**
     * GameView reads index 0 as the scene state (0 to 4) and, for some states, indices 1 and 2 as
     * sub-states, after calling updateState.
     */
    public abstract int[] getState();

    public abstract void updateState();

    public AnimationTimer(Context context, TextureSet textures, Handler handler) {
        this.resources = context.getResources();
        this.handler = handler;
        this.textureSet = textures;
    }

    public void update() {
        synchronized (this) {
            // The first call only starts the clock: lastTime is set to now just before the
            // difference is taken, so that frame adds about 0 ms.
            if (!started) {
                lastTime = System.currentTimeMillis();
                elapsed = 0;
                started = true;
            }
            if (!paused) {
                this.lastElapsed = this.elapsed;
                long now = System.currentTimeMillis();
                long frameTimeMillis = now - this.lastTime;
                // windowTime sums frame times over a window of 20 frames; both counters restart
                // when the twentieth frame is counted.
                this.windowTime = (int) (this.windowTime + frameTimeMillis);
                this.frameCount++;
                if (this.frameCount == 20) {
                    this.frameCount = 0;
                    this.windowTime = 0;
                }
                this.elapsed += frameTimeMillis;
                this.lastTime = now;
            }
        }
    }

    public final long getElapsed() {
        // A negative total, e.g. after the system clock moves backwards, is reported as 0.
        return this.elapsed >= 0 ? this.elapsed : 0;
    }

    public final boolean isPaused() {
        boolean result;
        synchronized (this) {
            result = this.paused;
        }
        return result;
    }

    public final void pause() {
        synchronized (this) {
            this.paused = true;
            GameUtils.pause();
        }
    }

    public final void resume() {
        synchronized (this) {
            this.paused = false;
            // Restarting from now keeps the paused span out of the next frame's delta; e.g. after
            // a 5 s pause the next update adds only the time since resume.
            this.lastTime = System.currentTimeMillis();
        }
    }

    public final void release() {
        this.destroyed = true;
    }
}
