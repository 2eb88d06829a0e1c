package com.game.bubble;

/**
 * 射击情况
 * 
 */
public enum ShotStatus{
	/**
	 * 等待
	 */
	Waiting,
	/**
	 * 准备完成
	 */
	Ready,
	/**
	 * 移动中
	 */
	Moving,
	/**
	 * 碰撞
	 */
	Adhesion,
	/**
	 * 已下落
	 */
	Down
}
