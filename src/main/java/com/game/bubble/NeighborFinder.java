/*
 * Finds every bubble joined to slots 0–8 through occupied neighbor slots, skipping bubbles in
 * ignoreList, which also blocks paths through them. Bubbles absent from the result have no such
 * path. It uses the same 17-slot neighbor layout as CollisionResolver, with found acting as a
 * growing flood queue.
 */
package com.game.bubble;

import com.dratavik.banbong.BubbleBoard;

import java.util.ArrayList;

public final class NeighborFinder{
	private BubbleBoard board;
	private ArrayList found;
	private int[] neighbors;

	public NeighborFinder(BubbleBoard board){
		found = new ArrayList();
		neighbors = new int[]{-1, -1, -1, -1, -1, -1};
		this.board = board;
	}

	public final ArrayList findNeighbors(ArrayList ignoreList){
		found.clear();
		for (int i = 0; i < 9; i++){
			if ((board.getBubble(i) == null) || (ignoreList.contains(board.getBubble(i))))
				continue;
			Bubble bubble = board.getBubble(i);
			found.add(bubble);
		}

		// found.size() is re-read on each pass, so neighbors appended here are expanded in turn.
		for (int j = 0; j < found.size(); j++){
			int index = ((Bubble)found.get(j)).getIndex();
			neighbors[0] = index-9;
			neighbors[1] = index-8;
			neighbors[2] = index-1;
			neighbors[3] = index+1;
			neighbors[4] = index+8;
			neighbors[5] = index+9;
			int i = index%17;
			if (i == 0){
				neighbors[0] = -1;
				neighbors[2] = -1;
				neighbors[4] = -1;
			} else{
				if (i == 8){
					neighbors[1] = -1;
					neighbors[3] = -1;
					neighbors[5] = -1;
				} else{
					if (i == 9){
						neighbors[2] = -1;
					} else{
						if (i == 16)
							neighbors[3] = -1;
					}
				}
			}
			for (i = 0; i < 6; i++){
				if ((neighbors[i] >= 120) || (neighbors[i] < 0) || (board.getBubble(neighbors[i]) == null))
					continue;
				if ((!found.contains(board.getBubble(neighbors[i]))) && (!ignoreList.contains(board.getBubble(neighbors[i]))))
					found.add(board.getBubble(neighbors[i]));
			}
		}

		// The list is reused, so the next call clears it.
		return found;
	}
}
