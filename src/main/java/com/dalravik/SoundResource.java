/*
 * Describes one sound: its raw resource id, its music flag and its volume. It also holds the slot
 * that SoundManager assigns through setPlayerIndex, which is 0 until then.
 */
package com.dalravik;

public final class SoundResource{
	private int resId;
	private int playerIndex;
	private boolean music;
	private float volume;
	
	public SoundResource(int resId, boolean music, float volume){
		this.resId = resId;
		this.music = music;
		this.volume = volume;
	}

	public final int getResId(){
		return resId;
	}

	public final void setPlayerIndex(int playerIndex){
		this.playerIndex = playerIndex;
	}
	
	public final int getPlayerIndex(){
		return playerIndex;
	}

	public final boolean isMusic(){
		return music;
	}
	
	public final float getVolume(){
		return volume;
	}
}
