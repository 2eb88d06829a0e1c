package com.game.bubble;

/**
 * Fail and Success are the finished states. Playing and Waiting are not.
 */
public enum GameStatus{
	/** 结束失败 **/
	Fail,
	/** 结束成功 **/
	Success,
	/** 游戏中 **/
	Playing,
	/** 游戏等待 **/
	Waiting,
}
