/*
 * Plays game audio through one shared instance. Resources flagged as music are loaded into a
 * SoundPool and played once per call, while each other resource gets its own looping MediaPlayer.
 * The constructor writes each resource's playerIndex, so a resource must go through getInstance
 * before play or stop uses it. Only the stream of Sounds.soundIce is remembered, so it is the only
 * pooled sound that stop can cut short.
 */
package com.dalravik;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.cybetix.core.config.Sounds;

public class SoundManager implements SoundListener{	
	private static SoundManager instance;
	
	protected SoundPool soundPool;
	/** 播放器保存顺序与SoundResource的playerIndex相符 **/
	private MediaPlayer[] players;
	private int streamId;
	
	private SoundManager(Context context, SoundResource[] resources){
		// Up to 5 pooled streams can sound at once.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		
		// Non-music resources are counted first so the players array is sized exactly; for
		// example, 3 music and 2 other resources give an array of 2.
		int index = 0;
		for (SoundResource res : resources)
			if (!res.isMusic())
				index++;
		players = new MediaPlayer[index];
		
		index = 0;
		for (SoundResource res : resources)
			if (res.isMusic()){
				// For a music resource, playerIndex holds the SoundPool sound id rather than an
				// array position.
				res.setPlayerIndex(soundPool.load(context, res.getResId(), 1));
				continue;
			} else{
				MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), res.getResId());
				player.setLooping(true);
				player.setVolume(res.getVolume(), res.getVolume());
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				
				players[index] = player;
				res.setPlayerIndex(index++);
			}
	}
	
	/**
	 * Only the first call's context and resources build the instance; later arguments are ignored.
	 */
	public static SoundManager getInstance(Context context, SoundResource[] resources){
		if (instance == null)
			synchronized (SoundManager.class){
				if (instance == null)
					instance = new SoundManager(context, resources);
			}
		return instance;
	}

	/**
	 * 暂停播放
	 */
	private static void pausePlayer(MediaPlayer player){
		try{
			if (player.isPlaying())
				player.pause();
		} catch (IllegalStateException e){
			e.printStackTrace();
		}
	}

	@Override
	public final void pauseAll(){
		for (int i = players.length-1; i >= 0; i--)
			pausePlayer(players[i]);
	}

	@Override
	public final void play(SoundResource resource){
		if (resource.isMusic()){
			int _streamId = soundPool.play(resource.getPlayerIndex(), resource.getVolume(), resource.getVolume(), 1, 0, 1);
			if (resource.equals(Sounds.soundIce))
				streamId = _streamId;
		} else{
			MediaPlayer player = players[resource.getPlayerIndex()];
			try{
				if (!player.isPlaying())
					player.start();
			} catch (IllegalStateException e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void stop(SoundResource resource){
		// A looping player is paused rather than stopped, so the next play resumes it; music other
		// than soundIce is left alone.
		if (!resource.isMusic())
			pausePlayer(players[resource.getPlayerIndex()]);
		else
			if (resource.equals(Sounds.soundIce))
				soundPool.stop(streamId);
	}
}
