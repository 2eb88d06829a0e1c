/*
 * Special bubble kinds; bubbles store their kind as ordinal plus 14.
 */
package com.game.bubble;

public enum BubbleType{
	Left, Right, Bomb, Stone, Same, With, Fire
}
