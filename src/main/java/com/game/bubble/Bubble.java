/*
 * Models one bubble of a hex-grid shooter, covering its flight as a shot, its attachment to the
 * 120-cell board, and its pop, drop and bounce animations. init, or reset for a bubble placed
 * straight into a cell, loads its sprites. start records the launch time; move then recomputes the
 * shot position each frame, folds it back between the walls, scans the board once per path segment
 * for the cell it will strike, and calls setBubbleTarget when that cell or the top row is reached.
 * setBubbleTarget moves cleared bubbles to the board's flying list with motion Down, bounces
 * nearby bubbles and asks for the next shot. draw animates each state only while motion is Down
 * and the game is unpaused, then renders the bubble.
 */
package com.game.bubble;

import com.engine.core.gl.HexRenderer;
import com.engine.core.gl.Sprite;
import com.engine.core.gl.SpriteCache;
import com.ui.scale.ScaleMode;
import com.cybetix.core.config.Dimens;
import com.cybetix.core.config.Layout;
import com.cybetix.core.config.Sounds;
import com.dratavik.banbong.BubbleBoard;
import com.dratavik.banbong.GameController;
import com.dratavik.banbong.ImageTable;
import com.dratavik.score.ScoreKeeper;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class Bubble implements Cloneable {
	/**
	 * The COLLIDE animation plays its landing sound only for the bubble held here.
	 */
	public static Bubble current;
	/**
	 * Static helpers are shared by every Bubble, and each constructor call replaces them with ones
	 * bound to that constructor's board.
	 */
	private static GridPositioner positioner;
	private static CollisionResolver resolver;
	private static NeighborFinder neighborFinder;
	/**
	 * One generator shared by all bubbles for fall speeds, bounce heights and the With colour
	 * pick.
	 */
	private static Random random = new Random();
	private ImageTable imageTable;
	private SpriteCache spriteCache = new SpriteCache();
	/**
	 * Values of 14 or more load centerSprite in init and draw the paired tile. setBubbleTarget
	 * resets this to 0 for every kind but Stone when nothing is cleared.
	 */
	private int type = 0;

	private Sprite sprite;

	/**
	 * Grid cell from 0 to 119. Each block of 17 indices is a 9-cell row (remainder 0 to 8)
	 * followed by an 8-cell row (remainder 9 to 16), and lower indices lie nearer the top.
	 */
	private int index;

	/**
	 * Centre in field coordinates with y growing upward: a shot's posY rises toward the top row,
	 * and a falling bubble ends once posY drops below 0.
	 */
	private float posX, posY;
	/**
	 * -1 means colourless. init then loads no colour sprite, and draw renders the type tile
	 * instead.
	 */
	private int colour;

	/**
	 * Launch velocity and origin of a DROP or COLLIDE fall, filled in on the fall's first frames.
	 */
	private float velX, velY;
	private float startX, startY;

	/**
	 * Moving lets move() advance the shot, Down lets draw() run state animations, and Adhesion is
	 * set on attaching.
	 */
	private ShotStatus motion;
	private BubbleState state;

	/**
	 * Direction in degrees for the COLLIDE fall; -1 selects a straight upward throw with no
	 * sideways speed.
	 */
	private float angle;
	private float speed;

	private boolean started = false, finished = false;

	/**
	 * When false, the body, bounce and overlays are skipped, but bomb and fire centre effects are
	 * still drawn.
	 */
	private boolean visible = true;

	/**
	 * Per-frame counter shared by the BOMB and BOMB_CENTER animations; it returns to 0 when they
	 * finish.
	 */
	private int bombTick = 0;
	private Sprite[] bombFrames = new Sprite[7];

	private int fireTick = 0;
	private Sprite[] fireFrames = new Sprite[7];

	private Sprite withSprite;
	private int withCount = 0;

	/**
	 * Indexed by colour in the SAME and SAME_DROP animations.
	 */
	private Sprite sameFrames[] = new Sprite[8];
	private int sameCount = 0;

	/**
	 * Scratch buffers filled by neighbors(): adjacent holds the landed cell's six slots, and outer
	 * holds one neighbour's slots.
	 */
	private int[] adjacent = { -1, -1, -1, -1, -1, -1 };

	private int[] outer = { -1, -1, -1, -1, -1, -1 };

	private Sprite centerSprite;
	private Sprite failSprite;
	private Sprite flashSprite;
	private Sprite overlaySprite;
	private Sprite effectSprite;

	// one flag per wall reflection count, so each path segment is scanned once
	private boolean[] checkedBounces = new boolean[10];

	private boolean leftSoundArmed = true;
	private boolean rightSoundArmed = true;

	private BubbleBoard board;
	private GameController controller;

	/**
	 * bounceDist is the current push length along bounceAngle. bounceKind 1 is a near bounce, 2 an
	 * outer-ring bounce, and 3 uses the fixed hit values.
	 */
	private float bounceDist = 0, bounceDy = 0, bounceDx = 0, bounceKind = 0;

	private float bounceMax = 0, bounceStep = 0, scale = 1f, initialScale = 1f;

	private int bounceAngle = 0;

	/**
	 * rising turns false once bounceDist passes bounceMax. bounceStart makes draw pick a new peak
	 * when the next bounce begins.
	 */
	private boolean bouncing = false, rising = true, bounceStart = true;

	// push direction of each neighbour slot, in degrees
	private int[] bounceAngles = { 60, 120, 0, 180, -60, -120 };

	/**
	 * startTime, now and elapsed time the shot in move; fallStartTime and fallNow time the DROP
	 * and COLLIDE falls. All of them are read from controller.getElapsed().
	 */
	private long startTime, now, elapsed, fallStartTime, fallNow;
	private float drawOffsetX = 0;
	/**
	 * firstFrame is shared by the DROP and COLLIDE paths. texturesLoaded makes each bubble upload
	 * its textures on its first draw only.
	 */
	private boolean firstFrame = true, texturesLoaded = false;
	private int dropFrames = 0;

	/**
	 * topY is the height at which a shot snaps into the first row, and launchY is the height it
	 * starts from. Both are chosen per device type in init.
	 */
	private float topY;
	private float launchY;

	private HexRenderer renderer;

	/**
	 * Aim angle in degrees: 0 flies straight up, and a negative angle moves right, since sin(30°)
	 * = 0.5 for aim -30.
	 */
	private float aimAngle = 0;

	/**
	 * Set by activate and cleared in init and after a With flash or landing sound; it gates the
	 * bomb, fire, same and landing sounds.
	 */
	private boolean soundArmed = false;

	/**
	 * The y the shot must reach to attach. It is set, along with targetIndex, by the board scan in
	 * move.
	 */
	private float hitY = Dimens.initialHitY;

	/**
	 * Stays -1 until a scan finds a cell, which blocks attaching by hitY.
	 */
	private int targetIndex = -1;

	/**
	 * Slope of the current path segment, tan(aimAngle + 90), with its sign flipped at each wall
	 * fold.
	 */
	private float slope = 0;

	/**
	 * Rebuilding the static helpers here points every existing bubble at this board's positioner,
	 * resolver and neighbour finder.
	 */
	public Bubble(GameController controller, BubbleBoard board) {
		this.controller = controller;
		this.board = board;
		positioner = new GridPositioner(board);
		resolver = new CollisionResolver(board);
		neighborFinder = new NeighborFinder(board);
	}

	/**
	 * Places the bubble in a grid cell and resolves the result. A group of three or more, or any
	 * Fire bubble, clears that group together with every bubble missing from the neighbour
	 * finder's result; otherwise a With bubble takes a colour and all bubbles go back to ON.
	 * Nearby bubbles then bounce, and the board is asked for the next shot.
	 */
	private void setBubbleTarget(int index) {
		// Clearing started and leaving Moving stops move() from advancing this bubble any further.
		started = false;

		motion = ShotStatus.Adhesion;
		state = BubbleState.ON;
		this.index = index;

		float gridPositions[] = positioner.positionOf(index);
		this.posX = gridPositions[0];
		this.posY = gridPositions[1];
		// The bubble is stored on the board before matching, so the resolver counts it.
		board.setBubble(index, this);

		// Special kinds are stored as the BubbleType ordinal plus 14, so type 0 is a plain bubble.
		// A colourless bubble (colour -1) enters matching only when it is the With kind.
		if (colour >= 0 || type == (BubbleType.With.ordinal() + 14)) {
			if (resolver.collectMatches(this) >= 3
					|| type == (BubbleType.Fire.ordinal() + 14)) {
				ArrayList<Bubble> collected = resolver.getCollected();
				ArrayList<Bubble> shotResult = neighborFinder.findNeighbors(collected);

				// Any occupied cell that is neither in the cleared group nor in the finder's
				// result joins the group and is marked DROP, so it leaves the board with it.
				for (int j = 0; j < 120; j++) {
					if (board.getBubble(j) == null) {
						continue;
					}

					if (!shotResult.contains(board.getBubble(j))
							&& !collected.contains(board.getBubble(j))) {
						collected.add(board.getBubble(j));
						board.getBubble(j).state = BubbleState.DROP;
					}
				}

				// Launchable colours are rebuilt from the remaining bubbles only, leaving out
				// colourless ones (negative colour).
				board.getAvailableColours().clear();
				for (int j = 0; j < shotResult.size(); j++) {
					if (!board.getAvailableColours().contains(
							shotResult.get(j).colour)
							&& shotResult.get(j).colour >= 0) {
						board.getAvailableColours().add(
								Integer.valueOf(shotResult.get(j).colour));
					}
				}

				// The score counts matched bubbles plus the dropped ones.
				ScoreKeeper.addRemoved(collected.size());

				// Each removed bubble gets motion Down, so draw animates it, and moves from its
				// cell to the flying list. The board lookup has to run before setBubble empties
				// the cell.
				for (int j = 0; j < collected.size(); j++) {
					Bubble b = collected.get(j);
					b.motion = ShotStatus.Down;

					board.getFlyingBubbles().add(board.getBubble(b.index));
					board.setBubble(b.index, null);
				}
			} else {
				// A With bubble that cleared nothing copies the colour of the first occupied slot,
				// in the order upper-left, upper-right, left, right, lower-left, lower-right.
				// Failing that it takes a random launchable colour, and finally colour 1.
				if (type == (BubbleType.With.ordinal() + 14)) {
					neighbors(this.index, adjacent);
					for (int m = 0; m < 6; m++) {
						if (adjacent[m] >= 120 || adjacent[m] < 0) {
							continue;
						}
						if (board.getBubble(adjacent[m]) != null) {
							colour = board.getBubble(adjacent[m]).colour;
							break;
						}
					}

					if (colour == -1
							&& board.getAvailableColours().size() > 0) {
						colour = (Integer) board.getAvailableColours().get(
								random.nextInt(board.getAvailableColours().size()));
					}
					if (colour == -1) {
						colour = 1;
					}

					if (colour != -1) {
						sprite = spriteCache.getSprite(imageTable, colour,
								ScaleMode.KeepRatio);
					}
				}
				// Only Stone keeps its special kind; every other kind becomes a plain bubble.
				if (type != (BubbleType.Stone.ordinal() + 14)) {
					type = 0;
				}

				for (int m = 0; m < 120; m++) {
					if (board.getBubble(m) == null) {
						continue;
					}
					board.getBubble(m).state = BubbleState.ON;
				}
			}
		}

		if (state == BubbleState.ON) {
			// Each occupied neighbour gets a near bounce along its slot's angle. Each occupied
			// cell around that neighbour which is not yet bouncing gets a far bounce with the same
			// angle, and this can include this bubble itself, since its cell lies around each
			// neighbour.
			neighbors(this.index, adjacent);
			for (int i = 0; i < 6; i++) {
				if (adjacent[i] >= 120 || adjacent[i] < 0) {
					continue;
				}

				if (board.getBubble(adjacent[i]) != null) {
					board.getBubble(adjacent[i]).startBounce(1, bounceAngles[i]);

					neighbors(adjacent[i], outer);
					for (int k = 0; k < 6; k++) {
						if (outer[k] >= 120 || outer[k] < 0) {
							continue;
						}

						if (board.getBubble(outer[k]) != null) {
							if (board.getBubble(outer[k]).bouncing == false) {
								board.getBubble(outer[k]).startBounce(2,
										bounceAngles[i]);
							}
						}
					}

				}
			}
		}

		// Runs on every attach, whether or not anything was cleared.
		board.requestNextBubble();
	}

	/**
	 * Only flags the bounce; draw sets its peak and step on the next visible frame. A call during
	 * a running bounce changes kind and angle without restarting it, because bounceStart stays
	 * false until that bounce ends.
	 */
	private void startBounce(int kind, int degree) {
		bouncing = true;
		bounceKind = kind;
		bounceAngle = degree;
	}

	// fills the six hex neighbours of a cell; -1 marks a slot outside the grid
	private static void neighbors(int index, int[] neighbors) {
		// The slots are upper-left, upper-right, left, right, lower-left and lower-right. For
		// example, 17 gives -1, 9, -1, 18, -1, 26. Slots above row 0 or past 119 keep their
		// out-of-range values, and callers skip them.
		neighbors[0] = index - 9;
		neighbors[1] = index - 8;
		neighbors[2] = index - 1;
		neighbors[3] = index + 1;
		neighbors[4] = index + 8;
		neighbors[5] = index + 9;

		// A 9-cell row start loses its left-side slots and a 9-cell row end its right-side ones;
		// an 8-cell row loses only its same-row left (remainder 9) or right (remainder 16) slot.
		if (index % 17 == 0) {
			neighbors[0] = -1;
			neighbors[2] = -1;
			neighbors[4] = -1;
		} else if (index % 17 == 8) {
			neighbors[1] = -1;
			neighbors[3] = -1;
			neighbors[5] = -1;
		} else if (index % 17 == 9) {
			neighbors[2] = -1;
		} else if (index % 17 == 16) {
			neighbors[3] = -1;
		}
	}

	/**
	 * Object.clone copies fields shallowly. checkedBounces is then cleared so the board scan runs
	 * for every path segment, and null is returned only if cloning throws.
	 */
	public final Bubble copy() {
		Bubble bubble = null;
		try {
		bubble = (Bubble)super.clone();
		bubble.checkedBounces[0] = false;
		bubble.checkedBounces[1] = false;
		bubble.checkedBounces[2] = false;
		bubble.checkedBounces[3] = false;
		bubble.checkedBounces[4] = false;
		bubble.checkedBounces[5] = false;
		bubble.checkedBounces[6] = false;
		bubble.checkedBounces[7] = false;
		bubble.checkedBounces[8] = false;
		bubble.checkedBounces[9] = false;

		} catch (CloneNotSupportedException e) {
		e.printStackTrace();
		}
		return bubble;
		}
			
	public final void setAngle(float angle) {
		this.angle = angle;
	}

	public final void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
	}

	public final void setState(BubbleState state) {
		this.state = state;
	}

	public final void setMotion(ShotStatus motion) {
		this.motion = motion;
	}

	/**
	 * Must run before draw or move. It stores the image table that draw loads textures from,
	 * creates the renderer and fetches the sprites every state uses.
	 */
	public final void init(ImageTable imageTable, int colour, int type,
			ShotStatus direction, float posX, float posY) {
		this.imageTable = imageTable;
		this.colour = colour;
		this.type = type;
		this.motion = direction;
		this.posX = posX;
		this.posY = posY;

		renderer = new HexRenderer(imageTable);

		if (this.colour != -1) {
			sprite = spriteCache.getSprite(imageTable, this.colour,
					ScaleMode.KeepRatio);
		}
		// A special kind gets its own centre sprite.
		if (this.type >= 14) {
			centerSprite = spriteCache.fetchSprite(imageTable,
					this.type, ScaleMode.KeepRatio);
		}
		failSprite = spriteCache.getSprite(imageTable, 56, ScaleMode.KeepRatio);
		flashSprite = spriteCache.getSprite(imageTable, 59, ScaleMode.KeepRatio);
		overlaySprite = spriteCache
				.getSprite(imageTable, 57, ScaleMode.KeepRatio);

		// Device type 0 or 1 selects the top and launch heights, and a 1280 maximum screen size
		// lowers topY by 40.
		if (controller.getActivity().getDeviceType() == 0) {
			topY = Dimens.topY0;
			launchY = Dimens.launchY0;
		} else if (controller.getActivity().getDeviceType() == 1) {
			topY = Dimens.topY1;
			launchY = Dimens.launchY1;
		}
		if (controller.getActivity().getMaxScreenSize() == 1280) {
			topY -= 40;
		}
		soundArmed = false;

		bombFrames[0] = spriteCache.getSprite(imageTable, 10,
				ScaleMode.KeepRatio);
		bombFrames[1] = spriteCache.getSprite(imageTable, 11,
				ScaleMode.KeepRatio);
		bombFrames[2] = spriteCache.getSprite(imageTable, 12,
				ScaleMode.KeepRatio);
		bombFrames[3] = spriteCache.getSprite(imageTable, 13,
				ScaleMode.KeepRatio);
		bombFrames[4] = spriteCache.getSprite(imageTable, 60,
				ScaleMode.KeepRatio);
		bombFrames[5] = spriteCache.getSprite(imageTable, 86,
				ScaleMode.KeepRatio);
		bombFrames[6] = spriteCache.getSprite(imageTable, 9,
				ScaleMode.KeepRatio);

		fireFrames[0] = spriteCache.getSprite(imageTable, 41,
				ScaleMode.KeepRatio);
		fireFrames[1] = spriteCache.getSprite(imageTable, 42,
				ScaleMode.KeepRatio);
		fireFrames[2] = spriteCache.getSprite(imageTable, 43,
				ScaleMode.KeepRatio);
		fireFrames[3] = spriteCache.getSprite(imageTable, 44,
				ScaleMode.KeepRatio);
		fireFrames[4] = spriteCache.getSprite(imageTable, 45,
				ScaleMode.KeepRatio);
		fireFrames[5] = spriteCache.getSprite(imageTable, 46,
				ScaleMode.KeepRatio);
		fireFrames[6] = spriteCache.getSprite(imageTable, 47,
				ScaleMode.KeepRatio);

		sameFrames[0] = spriteCache.getSprite(imageTable, 92,
				ScaleMode.KeepRatio);
		sameFrames[1] = spriteCache.getSprite(imageTable, 93,
				ScaleMode.KeepRatio);
		sameFrames[2] = spriteCache.getSprite(imageTable, 94,
				ScaleMode.KeepRatio);
		sameFrames[3] = spriteCache.getSprite(imageTable, 95,
				ScaleMode.KeepRatio);
		sameFrames[4] = spriteCache.getSprite(imageTable, 96,
				ScaleMode.KeepRatio);
		sameFrames[5] = spriteCache.getSprite(imageTable, 97,
				ScaleMode.KeepRatio);
		sameFrames[6] = spriteCache.getSprite(imageTable, 98,
				ScaleMode.KeepRatio);
		sameFrames[7] = spriteCache.getSprite(imageTable, 99,
				ScaleMode.KeepRatio);

		withSprite = spriteCache.getSprite(imageTable, 19,
				ScaleMode.KeepRatio);
	}

	/**
	 * Places a plain bubble (type 0) straight into grid cell index with state NORMAL, taking its
	 * coordinates from the positioner before init stores them.
	 */
	public final void reset(ImageTable imageTable, int colour,
			ShotStatus direction, int index) {
		this.state = BubbleState.NORMAL;

		this.index = index;
		float gridPositions[] = positioner.positionOf(index);
		this.posX = gridPositions[0];
		this.posY = gridPositions[1];

		init(imageTable, colour, 0, direction, posX, posY);
	}

	/**
	 * Called once per frame. It uploads textures on the first call, advances the current state's
	 * animation, draws the body at its position plus the bounce offset, then draws overlays and
	 * any bomb or fire centre effect.
	 */
	public final void draw(GL10 gl) {
		if (!texturesLoaded) {
			// Mode 1 also uploads the bomb, fire, same and With frames.
			if (controller.getActivity().getMode() == 1) {
				imageTable.getFrame(16).load(gl);
				imageTable.getFrame(10).load(gl);
				imageTable.getFrame(11).load(gl);
				imageTable.getFrame(12).load(gl);
				imageTable.getFrame(13).load(gl);
				imageTable.getFrame(60).load(gl);
				imageTable.getFrame(86).load(gl);
				imageTable.getFrame(9).load(gl);
				imageTable.getFrame(20).load(gl);
				imageTable.getFrame(41).load(gl);
				imageTable.getFrame(42).load(gl);
				imageTable.getFrame(43).load(gl);
				imageTable.getFrame(44).load(gl);
				imageTable.getFrame(45).load(gl);
				imageTable.getFrame(46).load(gl);
				imageTable.getFrame(47).load(gl);
				imageTable.getFrame(18).load(gl);
				imageTable.getFrame(92).load(gl);
				imageTable.getFrame(93).load(gl);
				imageTable.getFrame(94).load(gl);
				imageTable.getFrame(95).load(gl);
				imageTable.getFrame(96).load(gl);
				imageTable.getFrame(97).load(gl);
				imageTable.getFrame(98).load(gl);
				imageTable.getFrame(99).load(gl);
				imageTable.getFrame(17).load(gl);
				imageTable.getFrame(19).load(gl);
			}

			imageTable.getFrame(1).load(gl);
			imageTable.getFrame(4).load(gl);
			imageTable.getFrame(0).load(gl);
			imageTable.getFrame(2).load(gl);
			imageTable.getFrame(3).load(gl);
			imageTable.getFrame(5).load(gl);
			imageTable.getFrame(7).load(gl);
			imageTable.getFrame(6).load(gl);
			texturesLoaded = true;
		}
		if (controller.isPaused() == false
				&& motion == ShotStatus.Down) {
			// At a bomb's centre the body is hidden and seven blast frames play, two values of
			// bombTick / 2 each: frame 0 covers ticks 1 to 3 and frame k covers ticks 4k to 4k+3.
			// At tick 28 the effect clears and finished is set.
			if (state == BubbleState.BOMB_CENTER) {
				bombTick++;
				if (bombTick == 1) {
					if (soundArmed) {
						controller.playEffect(Sounds.soundBombQuick);
					}
				}
				switch (bombTick / 2) {
				case 0:
				case 1:
					visible = false;
					effectSprite = bombFrames[0];
					break;
				case 2:
				case 3:
					effectSprite = bombFrames[1];
					break;
				case 4:
				case 5:
					effectSprite = bombFrames[2];
					break;
				case 6:
				case 7:
					effectSprite = bombFrames[3];
					break;
				case 8:
				case 9:
					effectSprite = bombFrames[4];
					break;
				case 10:
				case 11:
					effectSprite = bombFrames[5];
					break;
				case 12:
				case 13:
					effectSprite = bombFrames[6];
					break;
				default:
					effectSprite = null;
					finished = true;
					bombTick = 0;
					break;
				}

			} else if (state == BubbleState.BOMB && !finished) {
				bombTick++;

				if (bombTick >= 16) {
					visible = false;
				}
				if (bombTick >= 28) {
					finished = true;
					bombTick = 0;
				}
			} else if (state == BubbleState.DROP
					|| state == BubbleState.STONE) {
				// For the first four frames the fall restarts from the current spot with a fresh
				// upward speed from 0 to under 2, so step stays 0. After that, time runs from the
				// last restart.
				if (!firstFrame && dropFrames > 3) {
					fallNow = controller.getElapsed();
				} else {
					dropFrames++;
					fallStartTime = controller.getElapsed();
					fallNow = fallStartTime;
					firstFrame = false;
					velY = 2.0F * random.nextFloat();
					startX = posX;
					startY = posY;
				}
				long step = (fallNow - fallStartTime) / 10L;

				// Parabola in steps of a tenth of the clock difference. With velY 2 the bubble is
				// 5 above startY at step 5 (10 - 5) and 15 below it at step 15 (30 - 45).
				posY = startY + velY * step - step * (0.2F * step);

				// The fall ends below the field bottom or past either side.
				if (posY < 0 || posX < 0 || posX > Dimens.fieldWidth) {
					finished = true;
					dropFrames = 0;
				}
			} else if (state == BubbleState.LEFT
					|| state == BubbleState.LEFT_START
					|| state == BubbleState.RIGHT) {
				// these states have no animation here
			} else if (state == BubbleState.WITH) {
				// A With bubble shows withSprite for three frames, then falls as COLLIDE with
				// soundArmed cleared, so no landing sound plays.
				this.sprite = withSprite;
				centerSprite = null;
				withCount++;

				if (withCount >= 3) {
					soundArmed = false;
					withCount = 0;
					state = BubbleState.COLLIDE;
				}

			} else if (state == BubbleState.FIRE_CENTER) {
				// A fire centre follows the same 28-tick, seven-frame schedule as the bomb, using
				// the fire frames.
				fireTick++;

				if (fireTick == 1) {
					if (soundArmed) {
						controller.playEffect(Sounds.soundFire);
					}
				}
				switch (fireTick / 2) {
				case 0:
				case 1:
					visible = false;
					effectSprite = fireFrames[0];
					break;
				case 2:
				case 3:
					effectSprite = fireFrames[1];
					break;
				case 4:
				case 5:
					effectSprite = fireFrames[2];
					break;
				case 6:
				case 7:
					effectSprite = fireFrames[3];
					break;
				case 8:
				case 9:
					effectSprite = fireFrames[4];
					break;
				case 10:
				case 11:
					effectSprite = fireFrames[5];
					break;
				case 12:
				case 13:
					effectSprite = fireFrames[6];
					break;
				default:
					effectSprite = null;
					finished = true;
					fireTick = 0;
					break;
				}
			} else if (state == BubbleState.FIRE && !finished) {
				// Fire victims vanish at tick 10 and finish at tick 15.
				fireTick++;

				if (fireTick >= 10) {
					visible = false;
				}
				if (fireTick >= 15) {
					finished = true;
					fireTick = 0;
				}
			} else if (state == BubbleState.SAME) {
				// sameFrames has eight entries, so colour must be 0 to 7 here.
				this.sprite = sameFrames[colour];
				centerSprite = null;
				sameCount++;

				// The same-colour sound plays once, on the first frame of the flash.
				if (sameCount == 1) {
					if (soundArmed) {
						controller.playEffect(Sounds.soundSame);
					}
				}

				// After three flash frames the bubble falls as COLLIDE.
				if (sameCount >= 3) {
					sameCount = 0;
					state = BubbleState.COLLIDE;
				}
			} else if (state == BubbleState.SAME_DROP) {
				// Same flash as SAME but silent, and it ends in DROP.
				this.sprite = sameFrames[colour];
				this.centerSprite = null;
				sameCount++;

				if (sameCount >= 3) {
					sameCount = 0;
					state = BubbleState.DROP;
				}
			} else if (state == BubbleState.COLLIDE) {
				// The first COLLIDE frame fixes the throw; later frames only read the clock.
				if (firstFrame) {					
					if (soundArmed && current == this) {
						soundArmed = false;
						controller.playEffect(Sounds.soundDown);
					}

					scale = 1f;

					fallStartTime = controller.getElapsed();
					fallNow = fallStartTime;
					firstFrame = false;

					if (angle == -1f) {
						// nextInt(1) only returns 0, so this path has no sideways speed and an
						// upward speed of fallSpeedMin plus 0 to fallSpeedRange - 1.
						velY = random.nextInt((int) Dimens.fallSpeedRange) + Dimens.fallSpeedMin;

						velX = random.nextInt(1) * Dimens.fallSpeedX;
					} else {
						// Any other angle throws along that angle at fallSpeedBase plus 0 to 4.
						speed = random.nextInt(5) + Dimens.fallSpeedBase;

						velY = (float) (speed * Math.sin(Math
								.toRadians(angle)));
						velX = (float) (speed * Math.cos(Math
								.toRadians(angle)));
					}

					startX = posX;
					startY = posY;
				} else {
					fallNow = controller.getElapsed();
				}

				long step = (fallNow - fallStartTime) / 10L;

				posX = startX + velX * step;

				posY = startY + velY * step - Dimens.gravity * step * step;

				// Scale grows with the square of step and is capped at 1.35, first reached at step
				// 49 (2401 × 0.00015 ≈ 0.36).
				scale = step * step * 0.00015f + 1f;
				if (scale >= 1.35f) {
					scale = 1.35f;
				}

				// Leaving the field ends the fall and restores the normal scale.
				if (posY < 0 || posX < 0 || posX > Dimens.fieldWidth) {
					finished = true;
					scale = 1f;
				}
			}

		}

		if (visible == true) {
			if (bouncing == true) {
				if (bounceStart == true) {
					bounceStart = false;
					bounceDy = 0;
					bounceDist = 0;
					rising = true;
					if (bounceKind == 1) {
						bounceMax = Dimens.bounceNearBase + random.nextFloat()
								* Dimens.bounceNearRange;
						bounceStep = Dimens.bounceNearStep;
					} else if (bounceKind == 2) {
						bounceMax = Dimens.bounceFarBase + random.nextFloat()
								* Dimens.bounceFarRange;
						bounceStep = Dimens.bounceFarStep;
					} else if (bounceKind == 3) {
						bounceMax = Dimens.bounceHitMax;
						bounceStep = Dimens.bounceHitStep;
					}
				}

				// bounceDist climbs by bounceStep until it passes bounceMax, then falls back. For
				// example, max 5 and step 2 give 2, 4, 6, 4, 2, 0, then -2 is clamped to 0 and
				// ends the bounce.
				if (rising) {
					bounceDist += bounceStep;
				} else {
					bounceDist -= bounceStep;
				}

				if (bounceDist > bounceMax) {
					rising = false;
				}

				if (bounceDist < 0) {
					bounceDist = 0;
					bouncing = false;
					bounceStart = true;
				}

				// x is negated, so angle 180 pushes right and 60 pushes left and up; with y up,
				// each slot angle moves a neighbour away from the landed cell.
				bounceDx = -(float) (Math.cos(Math.toRadians(bounceAngle)) * bounceDist);
				bounceDy = (float) (Math.sin(Math.toRadians(bounceAngle)) * bounceDist);
			}

			// The bounce offset is applied before the position, and the sprite's corner sits one
			// bubbleRadius left of and below the centre.
			gl.glPushMatrix();
			gl.glTranslatef(bounceDx, bounceDy, 0);
			gl.glTranslatef(posX - Dimens.bubbleRadius, posY - Dimens.bubbleRadius, 0);
			if ((state == BubbleState.SAME || state == BubbleState.SAME_DROP)
					&& sprite != null) {
				gl.glPushMatrix();
				gl.glTranslatef(Dimens.sameOffsetX, Dimens.sameOffsetY, 0);
				sprite.draw(gl);
				gl.glPopMatrix();
			} else if (colour == -1 || sprite == null) {
				gl.glPushMatrix();
				gl.glTranslatef(drawOffsetX, 0, 0);
				renderer.drawTile(gl, type);
				gl.glPopMatrix();
			} else {
				// The scale has no push of its own, so it also applies to the overlays drawn below
				// until the outer pop.
				gl.glScalef(scale, scale, 1);
				if (type >= 14) {
					gl.glPushMatrix();
					gl.glTranslatef(drawOffsetX, 0, 0);
					renderer.drawTilePair(gl, colour, type);						
					gl.glPopMatrix();
				} else {
					renderer.drawTile(gl, colour);
				}
			}
			if (state == BubbleState.WITH
					&& type == (BubbleType.With.ordinal() + 14) && sprite != null) {
				sprite.draw(gl);
			} else if (state == BubbleState.COLLIDE
					&& type == (BubbleType.With.ordinal() + 14) && sprite != null) {
				sprite.draw(gl);
			} else if (state == BubbleState.FLASH) {
				if (controller.isPaused() == false) {
					flashSprite.draw(gl);
				}
			}

			if (state == BubbleState.FAIL
					|| (state == BubbleState.OVER_FLASH)) {
				gl.glPushMatrix();
				gl.glTranslatef(-Dimens.failOffsetX, -Dimens.failOffsetY, 0);
				failSprite.draw(gl);
				if (state == BubbleState.OVER_FLASH) {
					if (controller.isPaused() == false) {
						overlaySprite.draw(gl);
					}
				}
				gl.glPopMatrix();
			}
			gl.glPopMatrix();
		}

		// Centre effects are drawn outside the visible block because those states hide the body;
		// they use the bare position, with no bounce or scale.
		if (state == BubbleState.BOMB_CENTER) {
			if (effectSprite != null) {
				gl.glPushMatrix();
				gl.glTranslatef(posX - Dimens.bombOffsetX, posY - Dimens.bombOffsetY, 0);
				effectSprite.draw(gl);
				gl.glPopMatrix();
			}
		} else {
			if (state == BubbleState.FIRE_CENTER) {
				if (effectSprite != null) {
					gl.glPushMatrix();
					gl.glTranslatef(posX - Dimens.fireOffsetX, posY - Dimens.fireOffsetY, 0);
					effectSprite.draw(gl);
					gl.glPopMatrix();
				}
			}
		}

	}

	public final BubbleState getState() {
		return state;
	}

	public final void setAimAngle(float aimAngle) {
		this.aimAngle = aimAngle;
	}

	public final int getColour() {
		return colour;
	}

	@Override
	public final Object clone() {
		return copy();
	}

	public final int getIndex() {
		return index;
	}

	public final int getType() {
		return type;
	}

	public final ShotStatus getMotion() {
		return motion;
	}

	public final boolean isStarted() {
		return started;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * move measures the whole flight from this time, so the shot stays still until start is
	 * called.
	 */
	public final void start() {
		started = true;
		startTime = controller.getElapsed();
	}

	public final void activate() {
        soundArmed = true;
	}

	/**
	 * Each call rebuilds the shot position from the time since start rather than from the previous
	 * frame. It runs only while unpaused, Moving and started.
	 */
	public final void move() {
		if (controller.isPaused() == false && motion == ShotStatus.Moving
				&& started) {
			now = controller.getElapsed();
			elapsed = now - startTime;

			// Aim angle 0 flies straight up from launchX. The x and y speeds are the sine and cosine
			// of -aimAngle.
			posX = (float) Math.sin(Math.toRadians(-aimAngle)) * elapsed
					* Dimens.shotSpeed + Dimens.launchX;
			posY = (float) Math.cos(Math.toRadians(-aimAngle)) * elapsed
					* Dimens.shotSpeed + Layout.offsetY + Dimens.launchYOffset;
			// posY is measured from the device-specific launchY chosen in init.
			posY = (float) Math.cos(Math.toRadians(-aimAngle)) * elapsed
					* Dimens.shotSpeed + launchY;
			
			// The flags alternate, so a wall's sound plays once until the other wall's test fires;
			// the unfolded x is tested here.
			if (posX < Dimens.leftWallX && leftSoundArmed) {
				controller.playEffect(Sounds.soundReflect);
				leftSoundArmed = false;
				rightSoundArmed = true;
			} else if (posX > Dimens.rightWallX && rightSoundArmed) {
				controller.playEffect(Sounds.soundReflect);
				leftSoundArmed = true;
				rightSoundArmed = false;
			}

			// direction is the segment heading from the x axis. Aim 0 gives 90, straight up, and
			// aim -30 gives 60, up and right, with slope tan 60 ≈ 1.73.
			float direction = aimAngle + 90;
			slope = (float) Math.tan((float) Math.toRadians(direction));
			int reflections = 0;

			// mirror the position back inside the walls, once per reflection
			while (posX < Dimens.leftWallX || posX > Dimens.rightWallX) {
				// Each fold mirrors x across the wall, so 5 past rightWallX becomes 5 inside it,
				// and a heading of 60 turns into 120.
				slope *= -1;
				direction = 180 - direction;
				reflections++;

				if (posX < Dimens.leftWallX) {
					posX = 2 * Dimens.leftWallX - posX;
				} else if (posX > Dimens.rightWallX) {
					posX = 2 * Dimens.rightWallX - posX;
				}
			}

			// The board is scanned only on the first frame of each segment, while the reflection
			// count is below 10, which fixes targetIndex and hitY for that segment; later frames
			// just compare posY with hitY.
			if (reflections < 10 && checkedBounces[reflections] == false) {
				checkedBounces[reflections] = true;
				boolean found = false;

				// With a non-negative slope, rows are scanned from double row 7 up to 0. Each
				// double row does its 8-cell row (offsets 9 to 16) before its 9-cell row (0 to 8),
				// stopping at the first cell the path passes within hitDistance.
				if (slope >= 0) {
					for (int j = 7; j >= 0 && found == false; j--) {
						for (int k = 0; k < 17; k++) {
							int i;
							if (k <= 7) {
								i = j * 17 + 9 + k;
							} else {
								i = j * 17 + k - 8;
							}

							// This break leaves only the current row, moving the scan up to the
							// next double row.
							if (i >= 120)
								break;

							if (board.getBubble(i) != null) {
								float gridPositions[] = positioner
										.positionOf(i);
								float cellX = gridPositions[0];
								float cellY = gridPositions[1];

								// distance of the cell centre from the flight line
								float distance = (float) (((cellX + -posX)
										* slope + posY - cellY) / Math
										.sqrt(1 + slope * slope));
								// The attach point is one hitDistance below the struck cell's
								// centre.
								if (Math.abs(distance) < Dimens.hitDistance) {
									hitY = cellY - Dimens.hitDistance;
									targetIndex = i;

									// hitAngle is the heading minus asin(distance / hitDistance)
									// and picks the side of cell i the shot settles on: 30 to 90
									// lower-left, -30 to 30 left, -90 to -30 upper-left, 90 to 150
									// lower-right, 150 to 180 right. For example, heading 60 with
									// distance half of hitDistance gives 60 - 30 = 30, so cell 20
									// yields 28.
									float hitAngle = (direction - (float) Math
											.toDegrees(Math.asin(distance
													/ Dimens.hitDistance)));

									if (hitAngle >= 30
											&& hitAngle < 90) {
										targetIndex = i + 8;
										// At a 9-cell row start, i+8 would be the end of its own
										// row, so the lower-right cell is used.
										if (i % 17 == 0) {
											targetIndex = i + 9;
										}
									} else if (hitAngle >= -30
											&& hitAngle < 30) {
										targetIndex = i - 1;
										// An 8-cell row start has no left neighbour, so lower-left
										// is used, as it also is when the left cell is taken.
										if (i % 17 == 9) {
											targetIndex = i + 8;
										}
										if (board.getBubble(targetIndex) != null) {
											targetIndex = i + 8;
										}
									} else if (hitAngle >= -90
											&& hitAngle < -30) {
										targetIndex = i - 9;
										// Occupancy is only checked for a valid index; a negative
										// i-9 stays as the target, and the attach test rejects it.
										if (targetIndex >= 0
												&& targetIndex < board
														.getBubbleCount()) {
											if (board.getBubble(targetIndex) != null) {
												targetIndex = i - 1;
											}
										}
									} else if (hitAngle >= 90
											&& hitAngle < 150) {
										targetIndex = i + 9;
										// At a 9-cell row end, i+9 would wrap to the next row's
										// start, so lower-left is used, as it also is when
										// lower-right is taken.
										if (i % 17 == 8) {
											targetIndex = i + 8;
										}
										if (board.getBubble(targetIndex) != null) {
											targetIndex = i + 8;
										}
									} else if (hitAngle >= 150
											&& hitAngle < 180) {
										targetIndex = i + 1;
										// An 8-cell row end has no right neighbour, so lower-right
										// is used, as it also is when the right cell is taken.
										if (i % 17 == 16) {
											targetIndex = i + 9;
										}
										if (board.getBubble(targetIndex) != null) {
											targetIndex = i + 9;
										}
									}

									// found stops the outer row loop, and break stops this row.
									found = true;
									break;
								}
							}
						}
					}
				} else {
					// With a negative slope, cells are scanned from 119 down to 0 and the first
					// near enough wins. Here hitAngle adds the offset, and the sectors run 30 to
					// 90 lower-left, 0 to 30 left, 210 to 270 upper-right, 90 to 150 lower-right
					// and 150 to 210 right.
					for (int j = 119; j >= 0; j--) {
						if (board.getBubble(j) != null) {
							float gridPositions[] = positioner
									.positionOf(j);
							float cellX = gridPositions[0];
							float cellY = gridPositions[1];

							float distance = (float) (((cellX + -posX)
									* slope + posY - cellY) / Math
									.sqrt(1 + slope * slope));
							if (Math.abs(distance) < Dimens.hitDistance) {
								hitY = cellY - Dimens.hitDistance;

								targetIndex = j;

								float hitAngle = (direction + (float) Math
										.toDegrees(Math.asin(distance
												/ Dimens.hitDistance)));

								if (hitAngle >= 30 && hitAngle < 90) {
									targetIndex = j + 8;

									if (j % 17 == 0) {
										targetIndex = j + 9;
									}

									if (targetIndex < 120 && targetIndex >= 0) {
										if (board.getBubble(targetIndex) != null) {
											targetIndex = j + 9;
										}
									}
								} else if (hitAngle >= 0
										&& hitAngle < 30) {
									targetIndex = j - 1;
									if (j % 17 == 9) {
										targetIndex = j + 8;
									}
									if (targetIndex < 120 && targetIndex >= 0) {
										if (board.getBubble(targetIndex) != null) {
											targetIndex = j + 8;
										}
									}
								} else if (hitAngle >= 210
										&& hitAngle < 270) {
									targetIndex = j - 8;
									if (targetIndex < 120 && targetIndex >= 0) {
										if (board.getBubble(targetIndex) != null) {
											targetIndex = j + 1;
										}
									}
								} else if (hitAngle >= 90
										&& hitAngle < 150) {
									targetIndex = j + 9;
									if (j % 17 == 8) {
										targetIndex = j + 8;
									}
								} else if (hitAngle >= 150
										&& hitAngle < 210) {
									targetIndex = j + 1;
									if (j % 17 == 16) {
										targetIndex = j + 9;
									}
									if (board.getBubble(targetIndex) != null) {
										targetIndex = j + 9;
									}
								}
								break;
							}
						}
					}
				}
			}

			boolean attached = false;
			// Attaches once the shot reaches hitY, but only after a scan has set a non-negative
			// target.
			if (posY >= hitY && targetIndex >= 0) {
				if (type == (BubbleType.Stone.ordinal() + 14)) {
					controller.playEffect(Sounds.soundStone);
				} else {
					controller.playEffect(Sounds.soundBallOn);
				}

				setBubbleTarget(targetIndex);
				attached = true;
			}

			// reached the top: snap into the nearest free cell of the first row
			if (attached == false
					&& posY > topY - board.getCeilingY() - Dimens.bubbleRadius) {
				// The nine first-row cells are tried from 8 down to 0. An empty cell is taken only
				// if the shot's x is within snapRange of its centre; if none qualifies, the shot
				// keeps flying.
				int[] topRow = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
				for (int i = topRow.length - 1; i >= 0; i--) {
					if (board.getBubble(topRow[i]) == null) {
						int cell = topRow[i];
						float dx = posX - positioner.positionOf(cell)[0];
						// The negated comparisons also reject a NaN dx.
						if (!(-Dimens.snapRange <= dx) || !(dx < Dimens.snapRange)) {
							cell = -1;
						}
						if (cell >= 0) {
							setBubbleTarget(cell);
							return;
						}
					}
				}
			}
		}
	}
}
