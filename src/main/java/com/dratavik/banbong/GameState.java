/*
 * Names the screens; GameController draws and routes input for one per state.
 */
package com.dratavik.banbong;

	public enum GameState {
		GameLoading, GameStart, GameStageChoose, Game, GameStyleChoose;
	}
