/*
 * Maps a board slot to the screen position of its centre. Columns 0–8 of each 17-slot block are a
 * row of 9 starting one radius in. Columns 9–16 are a row of 8 starting two radii in and r√3 lower
 * in y. Each block sits 2r√3 lower than the one before, measured from the ceiling.
 */
package com.game.bubble;

import com.cybetix.core.config.Dimens;
import com.dratavik.banbong.BubbleBoard;

public final class GridPositioner{
	private BubbleBoard layout;
	private float[] position = {0, 0};

	public GridPositioner(BubbleBoard layout){
		this.layout = layout;
	}

	/**
	 * 返回泡泡的位置
	 */
	public final float[] positionOf(int index){
		int column = index%17;
		int row = index/17;
		if (column <= 8){
			position[0] = Dimens.boardLeft+Dimens.bubbleRadius+column*2*Dimens.bubbleRadius;
			position[1] = (float)(layout.getActivity().getMaxScreenSize()-Dimens.boardTop-layout.getCeilingY()-Dimens.bubbleRadius*2*Math.sqrt(3)*row);
		} else{
			position[0] = Dimens.boardLeft+Dimens.bubbleRadius*2+(column-9)*2*Dimens.bubbleRadius;
			position[1] = (float)(layout.getActivity().getMaxScreenSize()-Dimens.boardTop-layout.getCeilingY()-Dimens.bubbleRadius*Math.sqrt(3)-Dimens.bubbleRadius*2*Math.sqrt(3)*row);
		}
		// The same array is returned and overwritten on every call.
		return position;
	}
}
