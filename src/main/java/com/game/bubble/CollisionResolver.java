/*
 * Works out which bubbles one shot removes on a board of 120 slots. collectMatches first grows a
 * group from the shot: same colour for a normal shot, or any colour group of at least 3 for a With
 * shot. For a Fire shot it then adds the shot's neighbors. When at least 3 bubbles are gathered,
 * each special bubble applies its effect, and Bomb bubbles it reaches are queued so that effects
 * chain. The count is returned, and the list stays readable through getCollected until the next
 * call.
 */
package com.game.bubble;

import com.dratavik.banbong.BubbleBoard;

import java.util.ArrayList;
import java.util.Iterator;

public final class CollisionResolver{
	private BubbleBoard board;
	/** 保存相互碰撞的泡泡 **/
	private ArrayList collected;
	/** 需要触发特殊效果的泡泡 **/
	private ArrayList bombs;
	/**
	 * Working flood group for one colour tried by a With shot; it is refilled for each colour.
	 */
	private ArrayList cluster;
	/** 泡泡的周围坐标 **/
	private int[] neighbors;
	private int matchColour;
	private boolean exploded;
	/**
	 * Value passed to setAngle for a bubble reached through neighbor slot i; the shot itself gets
	 * -1.
	 */
	private float[] distances;

	public CollisionResolver(BubbleBoard board){
		collected = new ArrayList();
		bombs = new ArrayList();
		cluster = new ArrayList();
		neighbors = new int[]{-1, -1, -1, -1, -1, -1};
		matchColour = -1;
		exploded = false;
		distances = new float[]{95, 85, 100, 80, 115, 65};
		this.board = board;
	}

	/**
	 * 设置毗邻坐标
	 */
	private void setNeighbors(int index){
		// Slots come in blocks of 17: columns 0–8 form a row of 9, and columns 9–16 form a row of
		// 8 set half a step right. So index-9 and index-8 are the two bubbles in the row before,
		// ±1 are the sides, and +8 and +9 are the two in the row after. Slots with no such
		// neighbor at row ends become -1, and callers also drop results outside 0–119. Example:
		// index 20 (column 3) gives 11, 12, 19, 21, 28, 29.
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
			return;
		}
		if (i == 8){
			neighbors[1] = -1;
			neighbors[3] = -1;
			neighbors[5] = -1;
			return;
		}
		if (i == 9){
			neighbors[2] = -1;
			return;
		}
		if (i == 16)
			neighbors[3] = -1;
	}

	/**
	 * 计算相遇的泡泡数量
	 */
	public final int collectMatches(Bubble component){
		/** 碰撞 **/
		component.activate();
		// Both lists are reused across calls, so anything from the last shot is dropped here.
		collected.clear();
		bombs.clear();

		collected.add(component);
		// A With bubble tries each colour 0–7 as matchColour. It grows a cluster from
		// itself and merges it only once the cluster has 3 bubbles.
		if (component.getType() == BubbleType.With.ordinal()+14){
			for (int k = 0; k < 8; k++){
				matchColour = k;
				cluster.clear();
				cluster.add(component);
				component.setState(BubbleState.WITH);
				component.setAngle(-1);
				// cluster is the queue here. The size check sits inside the loop, so the group is
				// merged again as it grows, and the contains test keeps each bubble in collected
				// only once.
				for (int j = 0; j < cluster.size(); j++){
					setNeighbors(((Bubble)cluster.get(j)).getIndex());
					for (int i = 0; i < 6; i++){
						if ((neighbors[i] >= 120) || (neighbors[i] < 0) || (board.getBubble(neighbors[i]) == null))
							continue;
						if ((board.getBubble(neighbors[i]).getColour() == matchColour) || (board.getBubble(neighbors[i]).getType() == BubbleType.With.ordinal()+14)){
							if (cluster.contains(board.getBubble(neighbors[i])))
								continue;
							cluster.add(board.getBubble(neighbors[i]));
							board.getBubble(neighbors[i]).setAngle(distances[i]);
							if (board.getBubble(neighbors[i]).getColour() == matchColour)
								board.getBubble(neighbors[i]).setState(BubbleState.WITH);
							if (board.getBubble(neighbors[i]).getType() == BubbleType.With.ordinal()+14)
								board.getBubble(neighbors[i]).setState(BubbleState.WITH);
						}
					}

					if (cluster.size() >= 3){
						Iterator iterator = cluster.iterator();
						while (iterator.hasNext()){
							Bubble bubble = (Bubble)iterator.next();
							if (collected.contains(bubble))
								continue;
							collected.add(bubble);
						}
					}
				}
			}
		} else{ // 普通碰撞逻辑
			// Normal shot: a breadth-first fill over neighbors whose colour equals the shot's,
			// or whose type is With.
			component.setState(BubbleState.COLLIDE);
			component.setAngle(-1);
			matchColour = component.getColour();
			// collected is the queue: its size is re-read, so bubbles appended while scanning are
			// scanned too. Example: a shot touching a same-colour bubble that touches another ends
			// with 3 entries.
			for (int j = 0; j < collected.size(); j++){
				setNeighbors(((Bubble)collected.get(j)).getIndex());
				for (int i = 0; i < 6; i++){
					if ((neighbors[i] >= 120) || (neighbors[i] < 0) || (board.getBubble(neighbors[i]) == null))
						continue;

					if ((board.getBubble(neighbors[i]).getColour() != matchColour) &&
						(board.getBubble(neighbors[i]).getType() != (BubbleType.With.ordinal()+14)))
						continue;

					if (collected.contains(board.getBubble(neighbors[i])))
						continue;

					collected.add(board.getBubble(neighbors[i]));
					board.getBubble(neighbors[i]).setAngle(distances[i]);
					if (board.getBubble(neighbors[i]).getColour() == matchColour)
						board.getBubble(neighbors[i]).setState(BubbleState.COLLIDE);
					if (board.getBubble(neighbors[i]).getType() == BubbleType.With.ordinal()+14)
						board.getBubble(neighbors[i]).setState(BubbleState.WITH);
				}
			}
		}

		// Fire takes the shot and its six occupied neighbors, whatever their colour, each once.
		if (component.getType() == BubbleType.Fire.ordinal()+14){
			component.setState(BubbleState.FIRE_CENTER);
			setNeighbors(component.getIndex());
			for (int i = 0; i < 6; i++){
				if ((neighbors[i] >= 120) || (neighbors[i] < 0) || (board.getBubble(neighbors[i]) == null))
					continue;
				if (!collected.contains(board.getBubble(neighbors[i])))
					collected.add(board.getBubble(neighbors[i]));
				board.getBubble(neighbors[i]).setState(BubbleState.FIRE_CENTER);
			}
		}

		// bombs starts as a copy of collected and then grows as effects reach more Bomb bubbles;
		// one With bubble anywhere in the group turns every gathered bubble WITH.
		for (int i = 0; i < collected.size(); i++){
			bombs.add((Bubble)collected.get(i));
			if (((Bubble)collected.get(i)).getType() == BubbleType.With.ordinal()+14)
				exploded = true;
		}

		if (exploded){
			// The flag is cleared at once so it never carries into the next shot.
			exploded = false;
			for (int i = 0; i < bombs.size(); i++)
				((Bubble)bombs.get(i)).setState(BubbleState.WITH);
		}

		// Effects run only for groups of at least 3, and never for a Fire shot. Example: a With
		// shot that matched nothing has only itself gathered, so nothing runs and 1 is returned.
		if ((bombs.size() >= 3) && (component.getType() != BubbleType.Fire.ordinal()+14)){
			for (int j = 0; j < bombs.size(); j++){
				if ((Bubble)bombs.get(j) != null){
					// A type whose value minus 14 matches no ordinal handled below, Fire included,
					// gets no effect.
					int k = ((Bubble)bombs.get(j)).getType()-14;
					if (k == BubbleType.Left.ordinal()){
						((Bubble)bombs.get(j)).setState(BubbleState.LEFT_START);
						k = ((Bubble)bombs.get(j)).getIndex();
						// m becomes the first slot of the bubble's own row. Example: index 40 is
						// column 6, so m is 34 and slots 39 down to 34 are swept; index 45 is
						// column 11, so m is 43.
						int m = k%17;
						if (m <= 8)
							m = k/17*17;
						else
							m = k/17*17+9;
						for (int i = k-1; i >= m; i--){
							if ((board.getBubble(i) == null) || (collected.contains(board.getBubble(i))))
								continue;
							collected.add(board.getBubble(i));
							if (board.getBubble(i).getType() == BubbleType.Bomb.ordinal()+14)
								bombs.add(board.getBubble(i));
							board.getBubble(i).setState(BubbleState.LEFT);
						}
					} else{
						if (k == BubbleType.Stone.ordinal())
							((Bubble)bombs.get(j)).setState(BubbleState.STONE);
						else{
							if (k == BubbleType.With.ordinal())
								((Bubble)bombs.get(j)).setState(BubbleState.WITH);
							else{
								if (k == BubbleType.Right.ordinal()){
									((Bubble)bombs.get(j)).setState(BubbleState.RIGHT_START);
									k = ((Bubble)bombs.get(j)).getIndex();
									// m becomes the last slot of the row. Example: index 40 gives
									// m 42, sweeping 41 and 42; index 45 gives m 50.
									int m = k%17;
									if (m <= 8)
										m = k/17*17+8;
									else
										m = k/17*17+16;
									for (int i = k+1; i <= m; i++){
										if ((board.getBubble(i) == null) || (collected.contains(board.getBubble(i))))
											continue;
										collected.add(board.getBubble(i));
										if (board.getBubble(i).getType() == BubbleType.Bomb.ordinal()+14)
											bombs.add(board.getBubble(i));
										board.getBubble(i).setState(BubbleState.RIGHT);
									}
								} else{
									if (k == BubbleType.Same.ordinal()){
										((Bubble)bombs.get(j)).setState(BubbleState.SAME);
										// Same collects every bubble on the board that has the
										// same colour.
										for (int i = 0; i < 120; i++){
											if ((board.getBubble(i) == null) || (collected.contains(board.getBubble(i))))
												continue;
											if (board.getBubble(i).getColour() != ((Bubble)bombs.get(j)).getColour())
												continue;
											collected.add(board.getBubble(i));
											if (board.getBubble(i).getType() == BubbleType.Bomb.ordinal()+14)
												bombs.add(board.getBubble(i));
											board.getBubble(i).setState(BubbleState.SAME_DROP);
										}
									} else{
										// Bomb hits its six neighbors. Neighbors already collected
										// turn BOMB_CENTER unless they are bombs. New Bomb
										// neighbors are collected and queued, so each one
										// explodes in turn.
										if (k == BubbleType.Bomb.ordinal()){
											((Bubble)bombs.get(j)).setState(BubbleState.BOMB_CENTER);
											setNeighbors(((Bubble)bombs.get(j)).getIndex());
											for (int i = 0; i < 6; i++){
												if ((neighbors[i] >= 120) || (neighbors[i] < 0) || (board.getBubble(neighbors[i]) == null))
													continue;
												if (collected.contains(board.getBubble(neighbors[i]))){
													if (board.getBubble(neighbors[i]).getType() != BubbleType.Bomb.ordinal()+14)
														board.getBubble(neighbors[i]).setState(BubbleState.BOMB_CENTER);
												} else{
													if (board.getBubble(neighbors[i]).getType() == BubbleType.Bomb.ordinal()+14){
														if (bombs.contains(board.getBubble(neighbors[i])))
															continue;
														collected.add(board.getBubble(neighbors[i]));
														bombs.add(board.getBubble(neighbors[i]));
													} else{
														collected.add(board.getBubble(neighbors[i]));
														board.getBubble(neighbors[i]).setState(BubbleState.BOMB_CENTER);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return collected.size();
	}

	/**
	 * Returns the live list, which the next collectMatches clears.
	 */
	public final ArrayList getCollected(){
		return collected;
	}
}
