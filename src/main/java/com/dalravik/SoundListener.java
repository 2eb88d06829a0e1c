package com.dalravik;

/**
 * SoundManager implements this for playback and NullSoundListener for silence.
 */
public interface SoundListener{
	/**
	 * 暂停全部
	 */
	void pauseAll();
	/**
	 * 开始播放
	 * @param resource 音频资源
	 */
	void play(SoundResource resource);
	/**
	 * 停止播放
	 * @param resource 音频资源
	 */
	void stop(SoundResource resource);
}
