/*
 * States set on bubbles; CollisionResolver assigns several as it gathers a shot's group.
 */
package com.game.bubble;

public enum BubbleState{
	COLLIDE,
	DROP,
	BOMB,
	BOMB_CENTER,
	LEFT,
	RIGHT,
	SAME,
	WITH,
	ON,
	STONE,
	FIRE,
	FAIL,
	FLASH,
	OVER_FLASH,
	FIRE_CENTER,
	SAME_DROP,
	DRAW1_CENTER,
	DRAW1,
	LEFT_START,
	RIGHT_START,
	SLEEP,
	NORMAL,
}
