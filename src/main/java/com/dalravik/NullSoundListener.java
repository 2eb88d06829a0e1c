/*
 * Implements each SoundListener call as a no-op, so nothing is ever played.
 */
package com.dalravik;

public final class NullSoundListener implements SoundListener{

	@Override
	public final void pauseAll(){}

	@Override
	public final void play(SoundResource resource){}

	@Override
	public final void stop(SoundResource resource){}

}
