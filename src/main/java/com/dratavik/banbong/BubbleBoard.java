/*
 * Runs one level of a bubble shooter on an OpenGL surface. The board holds a grid of bubble slots,
 * a ready and a waiting shooter bubble, the in-flight shot, flying bubbles, a ceiling that lowers
 * on a timer, and decor, particle, shake and warning effects. loadLevel rebuilds all of this from
 * the activity's level and mode and leaves the state Waiting. The first touch moves the state to
 * Playing, and update later sets Success when the grid is empty or Fail when the lowest bubble
 * crosses the lose line. update advances timing and movement, draw renders and also steps the
 * frame-based animations and panels, and onTouch aims, shoots and works the pause and result
 * buttons, passing most menu actions to the Handler as messages.
 */
package com.dratavik.banbong;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.game.bubble.Bubble;
import com.game.bubble.BubbleState;
import com.game.bubble.GameMode;
import com.game.bubble.GameStatus;
import com.game.bubble.GridPositioner;
import com.game.bubble.BubbleSprite;
import com.game.bubble.ShotStatus;
import com.cybetix.core.config.Dimens;
import com.cybetix.core.config.GamePrefs;
import com.cybetix.core.config.Sounds;
import com.engine.core.gl.DigitEncoder;
import com.engine.core.gl.Sprite;
import com.engine.core.gl.SpriteBatch;
import com.engine.core.gl.SpriteCache;
import com.ui.scale.ScaleMode;
import com.dratavik.platform.PlatformHelper;

/**
 * Every Bubble, the MapLoader and the GridPositioner built here receive this board as a
 * constructor argument. getAvailableColours and getFlyingBubbles return the live lists rather than
 * copies, and setBubble writes straight into the grid array.
 */
public final class BubbleBoard {
	private Sprite ceilingSprite;
	private Sprite glacierTopSprite;
	private Sprite resumeButtonSprite;
	/**
	 * Elapsed game time of the last input that counts against idleness. draw shows the timeout
	 * warning once currentPlayTime is more than 8000 ms past it, and touches, resume, menu buttons
	 * and shots reset it.
	 */
	private long lastInputTime;
	private long currentPlayTime;
	/**
	 * Start of the current ceiling-drop interval. It is set when the first touch moves the state
	 * from Waiting to Playing and again after each drop, and update measures every drop-phase
	 * threshold from it.
	 */
	private long dropStartTime;
	/**
	 * Elapsed time sampled at the top of each Playing update; it becomes the new dropStartTime
	 * whenever a drop happens.
	 */
	private long dropCheckTime;
	private float launcherOffset;
	private Sprite rightButtonSprite;
	private Sprite secondButtonSprite;
	private Sprite warningSprite;
	/**
	 * Moment the board was found empty; draw shows the next-level panel 2500 ms after it even if
	 * flying bubbles remain.
	 */
	private long successTime;
	private Sprite sandEffectSprite;
	private float sandEffectX;
	private float sandEffectY;
	private Sprite decorBaseSprite;
	private Sprite decorSprite;
	private Sprite firstButtonSprite;
	/**
	 * Moment the lowest bubble crossed the lose line; the retry panel and re-enabled input wait
	 * until 2500 ms after it.
	 */
	private long failTime;
	/**
	 * Milliseconds between ceiling drops. loadLevel sets it from the level band, mode, device type
	 * and free screen height, and update derives the shake, particle and sound thresholds from it.
	 */
	private float dropInterval;
	/**
	 * Bounds of the pause hot zone in unscaled units above the bottom edge; onTouch multiplies
	 * them by the activity height ratio.
	 */
	private float pauseAreaBottom;
	private float pauseAreaTop;
	private float readyBubbleY;
	private float waitingBubbleY;
	private Sprite backgroundSprite;
	private Sprite foregroundSprite;
	private Sprite footerSprite;
	/**
	 * Number of meaningful entries at the front of levelDigits after loadLevel compacts them.
	 */
	private int digitCount;
	private Theme theme;
	private SpriteCache spriteLoader;
	/**
	 * Set when a drop falls due while no stopped shot exists; the drop then waits until shotBubble
	 * is present and no longer Moving.
	 */
	private boolean dropDeferred;
	private GameStatus state;
	private BubbleSprite launcher;
	/**
	 * The five sprite choices a newly spawned particle picks from at random.
	 */
	private Sprite[] particleSprites;
	private Sprite[] animationFrames;
	/**
	 * Shared {colour, type} result of nextShootInfo. The same array is returned on every call, so
	 * callers must read both values before calling again, as loadLevel and update do by passing
	 * them straight into init.
	 */
	private int[] shootNextId;
	/**
	 * Eight particle slots in which null means free. particleX, particleRise, particleDistance,
	 * particleBaseY and particleAlpha hold the matching state at the same index.
	 */
	private Sprite[] particles;
	private float[] particleX;
	private float[] particleRise;
	private float[] particleDistance;
	private float[] particleBaseY;
	private float[] particleAlpha;
	/**
	 * Ten-slot digit buffer for the level number drawn next to the level label.
	 */
	private int[] levelDigits;
	private int dropCount;
	/**
	 * Grid slots, replaced on each loadLevel by the map loader; null marks an empty slot. The
	 * loops in draw and update walk slots 0 to 119, and the level counts as cleared once all of
	 * those are null.
	 */
	private Bubble[] bubbles;
	/**
	 * Bubbles animating outside the grid; draw removes each one once its isFinished reports true.
	 */
	private ArrayList flyingBubbles;
	/**
	 * Scratch list of flyingBubbles indices found finished during one draw, emptied at the end of
	 * that draw.
	 */
	private ArrayList finishedIndices;
	private Bubble shotBubble;
	/**
	 * How far the ceiling has come down, in the same units as Dimens.rowHeight. It grows by one
	 * row per drop and shifts the ceiling, level label, level number and newly spawned particles.
	 */
	private float dropOffset;
	/**
	 * Integer colour ids that nextShootInfo draws from; loadLevel clears it before loading the
	 * map.
	 */
	private ArrayList availableColours;
	private Random random;
	private boolean resultShown;
	/**
	 * Count of grid slots handled by the bottom-up fail reveal; values of 120 and above mean the
	 * reveal is over and the diagonal sweep runs.
	 */
	private int failRevealIndex;
	/**
	 * Frame counter that alternates the timeout warning between flashSprite and flashAltSprite.
	 */
	private int flashTicks;
	private Vibrator vibrator;
	private boolean vibrateReady;
	private boolean soundEnabled;
	private boolean aimEnabled;
	private boolean inputEnabled;
	private boolean hintEnabled;
	private boolean gameOverShown;
	private boolean texturesLoaded;
	/**
	 * Full passes of the danger flash sweep; after more than three, FLASH bubbles are set back to
	 * ON.
	 */
	private int flashLoops;
	/**
	 * Danger sweep position: divided by 5 it selects the rowBubbleIndices group, so each group
	 * stays lit for five updates.
	 */
	private int flashCursor;
	/**
	 * Same five-per-group cursor as flashCursor, used by the sweep that draw runs after the fail
	 * reveal.
	 */
	private int rowAnimCursor;
	// bubble indices grouped by diagonal, used for the sweeping flash animations
	private int[][] rowBubbleIndices;
	/**
	 * Pattern for Vibrator.vibrate: entries alternate off and on durations in milliseconds,
	 * starting with a wait, and draw passes repeat index -1 so the pattern plays once.
	 */
	private long[] vibratePattern;
	private boolean shakeActive;
	private boolean particlesActive;
	private boolean dropSoundReady;
	private float shakeOffsetX;
	private float shakeOffsetY;
	private boolean warnSoundPending;
	private boolean effectRunning;
	private int effectCount;
	private boolean unlockPending;
	private boolean failSoundPending;
	private boolean failBannerPending;
	/**
	 * Set by requestNextBubble; update swaps waiting into ready and clears the flag when the swap
	 * goes ahead.
	 */
	private boolean nextBubbleRequested;
	private Handler handler;
	private GameController game;
	private ImageTable resources;
	private BubbleActivity activity;
	private MapLoader levelLoader;
	/**
	 * Bubble sitting in the launcher; each shot flies a copy of it.
	 */
	private Bubble readyBubble;
	/**
	 * Preview bubble that becomes the ready bubble on the next swap.
	 */
	private Bubble waitingBubble;
	private GridPositioner gridPositions;
	private FrameSequence effectPlayer;
	private Sprite firstButtonIdleSprite;
	private Sprite firstButtonPressedSprite;
	private Sprite secondButtonActiveSprite;
	private Sprite secondButtonPressedSprite;
	private Sprite flashSprite;
	private Sprite flashAltSprite;
	private Sprite levelLabelSprite;
	private Sprite nextLevelSprite;
	private Sprite retrySprite;
	private Sprite resumeIdleSprite;
	private Sprite resumePressedSprite;
	private Sprite rightButtonIdleSprite;
	private Sprite rightButtonActiveSprite;
	private Sprite pauseScreenSprite;
	private Sprite resultBannerSprite;
	private SpriteBatch levelNumberSprite;

	/**
	 * Builds the per-board objects and sprites and calls loadLevel last, because loadLevel assigns
	 * the button and warning fields from sprites created here and initialises the ready and
	 * waiting bubbles. The context must be a BubbleActivity, or the cast throws
	 * ClassCastException.
	 */
	public BubbleBoard(GameController engine, Context context,
			ImageTable resources, Handler handler) {
		this.theme = Theme.Castle;
		this.spriteLoader = new SpriteCache();
		this.dropDeferred = false;
		this.state = GameStatus.Waiting;
		this.launcher = new BubbleSprite();
		this.particleSprites = new Sprite[5];
		this.animationFrames = new Sprite[7];
		this.shootNextId = new int[] { -1, 0 };
		this.particles = new Sprite[8];
		this.particleX = new float[8];
		this.particleRise = new float[8];
		this.particleDistance = new float[8];
		this.particleBaseY = new float[8];
		this.particleAlpha = new float[] { 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
				1.0F, 1.0F, 1.0F };
		this.levelDigits = new int[10];
		this.dropCount = 0;
		this.bubbles = null;
		this.flyingBubbles = new ArrayList();
		this.finishedIndices = new ArrayList();
		this.shotBubble = null;
		this.dropOffset = Dimens.initialCeilingOffset;
		this.availableColours = new ArrayList();
		this.random = new Random();
		this.resultShown = false;
		this.failRevealIndex = 0;
		this.flashTicks = 0;
		this.vibrator = null;
		this.vibrateReady = true;
		this.soundEnabled = true;
		this.aimEnabled = true;
		this.inputEnabled = true;
		this.hintEnabled = true;
		this.gameOverShown = false;
		this.texturesLoaded = false;
		this.flashLoops = 0;
		this.flashCursor = 0;
		this.rowAnimCursor = 0;
		// Seventeen groups: the first is {0}, then each group starts one index later and steps by
		// 8, until later groups start at 25, 42, 59 and onward. Entries of 120 and above are
		// listed but skipped by the < 120 checks wherever the groups are used.
		this.rowBubbleIndices = new int[][] { new int[1], { 1, 9, 17 },
				{ 2, 10, 18, 26, 34 }, { 3, 11, 19, 27, 35, 43, 51 },
				{ 4, 12, 20, 28, 36, 44, 52, 60, 68 },
				{ 5, 13, 21, 29, 37, 45, 53, 61, 69, 77, 85 },
				{ 6, 14, 22, 30, 38, 46, 54, 62, 70, 78, 86, 94, 102 },
				{ 7, 15, 23, 31, 39, 47, 55, 63, 71, 79, 87, 95, 103, 111, 119 },
				{ 8, 16, 24, 32, 40, 48, 56, 64, 72, 80, 88, 96, 104, 112, 120,
						128, 136 },
				{ 25, 33, 41, 49, 57, 65, 73, 81, 89, 97, 105, 113, 121, 129,
						137, 145 }, { 42, 50, 58, 66, 74, 82, 90, 98, 106, 114,
						122, 130, 138, 146 },
				{ 59, 67, 75, 83, 91, 99, 107, 115, 123, 131, 139, 147 },
				{ 76, 84, 92, 100, 108, 116, 124, 132, 140, 148 },
				{ 93, 101, 109, 117, 125, 133, 141, 149 },
				{ 110, 118, 126, 134, 142 }, { 127, 135, 143 }, { 144 } };
		this.vibratePattern = new long[] { 500L, 200L, 400L, 100L, 200L, 100L,
				200L, 200L, 300L, 100L, 100L, 200L };
		this.shakeActive = false;
		this.particlesActive = false;
		this.dropSoundReady = true;
		this.shakeOffsetX = 0.0F;
		this.shakeOffsetY = 0.0F;
		this.warnSoundPending = true;
		this.effectRunning = false;
		this.effectCount = 0;
		this.unlockPending = true;
		this.failSoundPending = true;
		this.failBannerPending = true;
		this.nextBubbleRequested = false;
		this.handler = handler;
		this.game = engine;
		this.resources = resources;
		this.activity = (BubbleActivity) context;
		this.levelLoader = new MapLoader(this.game, this, this.resources);
		this.readyBubble = new Bubble(this.game, this);
		this.waitingBubble = new Bubble(this.game, this);
		this.gridPositions = new GridPositioner(this);
		// The vibrator may be null; every use in this class checks it before calling.
		this.vibrator = this.activity.getVibrator();
		this.effectPlayer = new FrameSequence(this.game);
		// Button, panel and particle sprites are fetched once per board and kept across levels;
		// only the theme sprites are fetched again by loadLevel.
		this.firstButtonIdleSprite = this.spriteLoader.getSprite(this.resources, 36,
				ScaleMode.KeepRatio);
		this.firstButtonPressedSprite = this.spriteLoader.getSprite(
				this.resources, 37, ScaleMode.KeepRatio);
		this.secondButtonActiveSprite = this.spriteLoader.getSprite(
				this.resources, 31, ScaleMode.KeepRatio);
		this.secondButtonPressedSprite = this.spriteLoader.getSprite(
				this.resources, 32, ScaleMode.KeepRatio);
		this.flashSprite = this.spriteLoader.getSprite(this.resources, 101,
				ScaleMode.KeepRatio);
		this.flashAltSprite = this.spriteLoader.getSprite(this.resources, 102,
				ScaleMode.KeepRatio);
		this.levelLabelSprite = this.spriteLoader.getSprite(this.resources, 64,
				ScaleMode.KeepRatio);
		this.nextLevelSprite = this.spriteLoader.getSprite(this.resources, 65,
				ScaleMode.KeepRatio);
		this.retrySprite = this.spriteLoader.getSprite(this.resources, 66,
				ScaleMode.KeepRatio);
		this.resumeIdleSprite = this.spriteLoader.getSprite(this.resources, 33,
				ScaleMode.KeepRatio);
		this.resumePressedSprite = this.spriteLoader.getSprite(this.resources,
				34, ScaleMode.KeepRatio);
		this.rightButtonIdleSprite = this.spriteLoader.getSprite(
				this.resources, 141, ScaleMode.KeepRatio);
		this.rightButtonActiveSprite = this.spriteLoader.getSprite(
				this.resources, 142, ScaleMode.KeepRatio);
		// The pause screen and result banner use FitScreen scaling, unlike the KeepRatio buttons
		// and particles.
		this.pauseScreenSprite = this.spriteLoader.getSprite(this.resources,
				117, ScaleMode.FitScreen);
		this.resultBannerSprite = this.spriteLoader.getSprite(this.resources,
				38, ScaleMode.FitScreen);
		this.particleSprites[0] = this.spriteLoader.getSprite(this.resources,
				40, ScaleMode.KeepRatio);
		this.particleSprites[1] = this.spriteLoader.getSprite(this.resources,
				48, ScaleMode.KeepRatio);
		this.particleSprites[2] = this.spriteLoader.getSprite(this.resources,
				49, ScaleMode.KeepRatio);
		this.particleSprites[3] = this.spriteLoader.getSprite(this.resources,
				145, ScaleMode.KeepRatio);
		this.particleSprites[4] = this.spriteLoader.getSprite(this.resources,
				146, ScaleMode.KeepRatio);
		// Digit sprite batch on frame 78; loadLevel feeds it the level's digit frame indices.
		this.levelNumberSprite = new SpriteBatch(this.resources, 78);
		this.loadLevel();
	}

	/**
	 * Picks colour and type for the next shooter bubble and writes them into shootNextId. Classic
	 * mode takes a random listed colour with type 1. Other modes with listed colours take type
	 * from nextInt(21), where 17 forces colour -1 and 14 or 15 become 1, giving type 1 a 3-in-21
	 * chance. In classic mode the list must not be empty, since Random.nextInt(0) throws
	 * IllegalArgumentException.
	 */
	private int[] nextShootInfo() {
		int colourId;
		int typeId;
		if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
			colourId = ((Integer) this.availableColours.get(this.random
					.nextInt(this.availableColours.size()))).intValue();
			typeId = 1;
		} else if (this.availableColours.size() > 0) {
			colourId = ((Integer) this.availableColours.get(this.random
					.nextInt(this.availableColours.size()))).intValue();
			typeId = this.random.nextInt(21);
			if (typeId == 17) {
				colourId = -1;
			}
			if (typeId == 14 || typeId == 15) {
				typeId = 1;
			}
		} else {
			// Empty list outside classic mode: reuse the ready colour, else the waiting colour,
			// else a random 0 to 7; types 17 and 19 become 20 and 14 and 15 become 1. For example
			// nextInt(21) returning 19 yields type 20 with the ready bubble's colour if it has
			// one.
			colourId = this.readyBubble.getColour();
			if (colourId == -1) {
				colourId = this.waitingBubble.getColour();
			}
			if (colourId == -1) {
				colourId = this.random.nextInt(8);
			}
			typeId = this.random.nextInt(21);
			if (typeId == 17 || typeId == 19) {
				typeId = 20;
			}
			if (typeId == 14 || typeId == 15) {
				typeId = 1;
			}
		}
		shootNextId[0] = colourId;
		shootNextId[1] = typeId;
		return shootNextId;
	}

	/**
	 * Out-of-range indices are clamped instead of throwing: -3 reads slot 0 and, on a 120-slot
	 * grid, 500 reads slot 119. The grid must be loaded, which the constructor ensures through
	 * loadLevel.
	 */
	public Bubble getBubble(int index) {
		if (index < 0) {
			index = 0;
		} else if (index >= bubbles.length) {
			index = bubbles.length - 1;
		}
		return bubbles[index];
	}

	public ArrayList getAvailableColours() {
		return this.availableColours;
	}

	/**
	 * Clamps the index the same way as getBubble, so an out-of-range write lands in the first or
	 * last slot.
	 */
	public void setBubble(int index, Bubble bubble) {
		if (index < 0) {
			index = 0;
		} else if (index >= bubbles.length) {
			index = bubbles.length - 1;
		}
		bubbles[index] = bubble;
	}

	/**
	 * Renders one frame and also advances the frame-driven animations: fail reveal and sweep, sand
	 * drift, warning flash and the result and pause panels. Each element pushes and pops its own
	 * matrix so translations do not accumulate between elements.
	 */
	public void draw(GL10 gl) {
		// Uploads the textures. texturesLoaded is never cleared in this class, so the block runs
		// on the first frame only, with whichever theme is current then.
		if (!this.texturesLoaded) {
			this.resources.getFrame(38).load(gl);
			this.resources.getFrame(78).load(gl);
			this.resources.getFrame(36).load(gl);
			this.resources.getFrame(37).load(gl);
			this.resources.getFrame(141).load(gl);
			this.resources.getFrame(142).load(gl);
			this.resources.getFrame(56).load(gl);
			this.resources.getFrame(57).load(gl);
			this.resources.getFrame(40).load(gl);
			this.resources.getFrame(48).load(gl);
			this.resources.getFrame(49).load(gl);
			this.resources.getFrame(145).load(gl);
			this.resources.getFrame(146).load(gl);
			this.resources.getFrame(59).load(gl);
			this.resources.getFrame(64).load(gl);
			this.resources.getFrame(65).load(gl);
			this.resources.getFrame(66).load(gl);
			this.resources.getFrame(33).load(gl);
			this.resources.getFrame(34).load(gl);
			this.resources.getFrame(31).load(gl);
			this.resources.getFrame(32).load(gl);
			this.resources.getFrame(101).load(gl);
			this.resources.getFrame(102).load(gl);
			this.resources.getFrame(117).load(gl);
			// The theme frames here are the ones loadLevel picks for that theme's ceiling,
			// background, foreground and footer, plus the glacier top sprite.
			if (this.theme == Theme.Forest) {
				this.resources.getFrame(29).load(gl);
				this.resources.getFrame(54).load(gl);
				this.resources.getFrame(55).load(gl);
				this.resources.getFrame(118).load(gl);
			} else if (this.theme == Theme.Castle) {
				this.resources.getFrame(120).load(gl);
				this.resources.getFrame(121).load(gl);
				this.resources.getFrame(122).load(gl);
				this.resources.getFrame(123).load(gl);
			} else if (this.theme == Theme.Glacier) {
				this.resources.getFrame(125).load(gl);
				this.resources.getFrame(129).load(gl);
				this.resources.getFrame(126).load(gl);
				this.resources.getFrame(127).load(gl);
				this.resources.getFrame(128).load(gl);
			} else if (this.theme == Theme.Sand) {
				this.resources.getFrame(137).load(gl);
				this.resources.getFrame(138).load(gl);
				this.resources.getFrame(139).load(gl);
				this.resources.getFrame(140).load(gl);
			} else if (this.theme == Theme.Gobi) {
				this.resources.getFrame(110).load(gl);
				this.resources.getFrame(111).load(gl);
				this.resources.getFrame(112).load(gl);
				this.resources.getFrame(113).load(gl);
			}
			this.texturesLoaded = true;
		}
		// on failure, bubbles are turned over one per frame from the bottom up
		if (this.state == GameStatus.Fail && this.failRevealIndex < 120) {
			// Input stays off while the reveal runs. Each frame skips empty slots and turns one
			// occupied slot to FAIL, so the reveal lasts about one frame per remaining bubble.
			this.inputEnabled = false;
			// Worked example: if slots 119 down to 100 are empty and slot 99 holds a bubble, the
			// first frame advances failRevealIndex to 20, turns slot 99, and the increment at the
			// end leaves it at 21.
			while (this.failRevealIndex < 120
					&& this.bubbles[119 - this.failRevealIndex] == null) {
				this.failRevealIndex++;
			}
			if (this.failRevealIndex < 120) {
				this.bubbles[119 - this.failRevealIndex]
						.setState(BubbleState.FAIL);
				// failSoundPending keeps the ice sound to one play per level; loadLevel re-arms
				// it.
				if (this.failSoundPending) {
					this.activity.playEffectIfFocused(Sounds.soundIce);
					this.failSoundPending = false;
				}
			}
			// Runs once per level. The skip loop can leave failRevealIndex at 120, which still
			// passes the >= 119 test, so the fail sound, level end and re-enabled input are
			// reached even when the last slots are empty.
			if (this.failRevealIndex >= 119 && this.failBannerPending) {
				BubbleActivity.stopSound(Sounds.soundIce);
				this.activity.pauseMusic();
				this.activity.playEffectIfFocused(Sounds.soundFail);
				PlatformHelper.onLevelEnd();
				this.failBannerPending = false;
				this.inputEnabled = true;
				this.gameOverShown = true;
			}
			this.failRevealIndex++;
		}
		// After the reveal, OVER_FLASH sweeps across the diagonal groups: rowAnimCursor / 5 picks
		// the group, so each holds for five frames, and the previous group returns to FAIL, with
		// group 0's previous wrapping to the last group. At cursor 85 (group 17) nothing is lit,
		// the cursor resets to 0 and steps to 1.
		if (this.failRevealIndex >= 120 && this.state == GameStatus.Fail) {
			if (this.rowAnimCursor / 5 <= this.rowBubbleIndices.length - 1) {
				for (int i = 0; i < this.rowBubbleIndices[this.rowAnimCursor / 5].length; i++) {
					if (this.rowBubbleIndices[this.rowAnimCursor / 5][i] < 120
							&& getBubble(this.rowBubbleIndices[this.rowAnimCursor / 5][i]) != null) {
						getBubble(this.rowBubbleIndices[this.rowAnimCursor / 5][i])
								.setState(BubbleState.OVER_FLASH);
					}
				}
				int previous = this.rowAnimCursor / 5 - 1;
				if (previous < 0) {
					previous = this.rowBubbleIndices.length - 1;
				}
				for (int j = 0; j < this.rowBubbleIndices[previous].length; j++) {
					if (this.rowBubbleIndices[previous][j] < 120
							&& getBubble(this.rowBubbleIndices[previous][j]) != null) {
						getBubble(this.rowBubbleIndices[previous][j]).setState(
								BubbleState.FAIL);
					}
				}
			}
			if (this.rowAnimCursor / 5 > this.rowBubbleIndices.length - 1) {
				this.rowAnimCursor = 0;
			}
			this.rowAnimCursor++;
		}
		// Later draws land over earlier ones, so the order runs background, launcher, shooter
		// bubbles, foreground, decor, ceiling, labels, footer, shot, grid, flying bubbles,
		// particles, sand effect, panels and warning.
		this.backgroundSprite.draw(gl);
		this.launcher.draw(gl);
		if (this.waitingBubble != null) {
			this.waitingBubble.draw(gl);
		}
		// The ready bubble is hidden while SLEEP, which covers the time from a shot until update
		// swaps in a new ready bubble.
		if (this.readyBubble.getState() != BubbleState.SLEEP) {
			this.readyBubble.draw(gl);
		}
		this.foregroundSprite.draw(gl);
		// The Sand theme shows its animation through sandEffectSprite further down instead of
		// decorSprite.
		if (this.decorSprite != null && this.theme != Theme.Sand) {
			this.decorSprite.draw(gl);
		}
		gl.glPushMatrix();
		// The ceiling sits ceilingTopMargin plus dropOffset below maxScreenSize on the y axis, so
		// each drop moves it by one rowHeight; the shake offsets jitter it while a drop is near.
		gl.glTranslatef(-3.0F, this.activity.getMaxScreenSize()
				- Dimens.ceilingTopMargin - this.dropOffset, 0.0F);
		gl.glTranslatef(this.shakeOffsetX, this.shakeOffsetY, 0.0F);
		this.ceilingSprite.draw(gl);
		gl.glPopMatrix();
		// Only the Glacier theme sets glacierTopSprite; it is offset from the ceiling line by its
		// own origin Y and shakes with the ceiling.
		if (this.glacierTopSprite != null) {
			gl.glPushMatrix();
			gl.glTranslatef(0.0F, this.activity.getMaxScreenSize()
					- Dimens.ceilingTopMargin
					- this.glacierTopSprite.getOriginY() - this.dropOffset,
					0.0F);
			gl.glTranslatef(this.shakeOffsetX, this.shakeOffsetY, 0.0F);
			this.glacierTopSprite.draw(gl);
			gl.glPopMatrix();
		}
		gl.glPushMatrix();
		// The label follows the ceiling. Levels below 10 add levelLabelShiftOneDigit, levels 10 to
		// 99 add levelLabelShiftTwoDigits, and longer numbers get no shift; level 7 uses the
		// one-digit shift and level 150 none.
		gl.glTranslatef(Dimens.levelLabelX, this.activity.getMaxScreenSize()
				- Dimens.ceilingTopMargin - this.dropOffset
				+ Dimens.levelLabelY, 0.0F);
		if (this.activity.getLevel() < 10) {
			gl.glTranslatef(Dimens.levelLabelShiftOneDigit, 0.0F, 0.0F);
		} else if (this.activity.getLevel() < 100) {
			gl.glTranslatef(Dimens.levelLabelShiftTwoDigits, 0.0F, 0.0F);
		}
		gl.glTranslatef(this.shakeOffsetX, this.shakeOffsetY, 0.0F);
		this.levelLabelSprite.draw(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();
		// The number uses the same digit-count shift as the label plus levelNumberOffsetX, so
		// label and number move as a pair.
		gl.glTranslatef(Dimens.levelLabelX + Dimens.levelNumberOffsetX,
				this.activity.getMaxScreenSize() - Dimens.ceilingTopMargin
						- this.dropOffset + Dimens.levelLabelY, 0.0F);
		if (this.activity.getLevel() < 10) {
			gl.glTranslatef(Dimens.levelLabelShiftOneDigit, 0.0F, 0.0F);
		} else if (this.activity.getLevel() < 100) {
			gl.glTranslatef(Dimens.levelLabelShiftTwoDigits, 0.0F, 0.0F);
		}
		gl.glTranslatef(this.shakeOffsetX, this.shakeOffsetY, 0.0F);
		this.levelNumberSprite.draw(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();
		// The footer is placed from maxScreenSize by its origin Y; 1280 screens move it a further
		// -40 on y, alongside the 40 added to dropOffset and the 60 added to the pause zone in
		// loadLevel.
		gl.glTranslatef(0.0F, this.activity.getMaxScreenSize()
				- this.footerSprite.getOriginY(), 0.0F);
		if (this.activity.getMaxScreenSize() == 1280) {
			gl.glTranslatef(0.0F, -40.0F, 0.0F);
		}
		this.footerSprite.draw(gl);
		gl.glPopMatrix();
		// The in-flight shot is drawn only while it is Moving and the state is Playing.
		if (this.shotBubble != null
				&& this.shotBubble.getMotion() == ShotStatus.Moving
				&& this.state == GameStatus.Playing) {
			this.shotBubble.draw(gl);
		}
		// Grid bubbles take half the shake offset, so they tremble less than the ceiling.
		int length = this.bubbles.length;
		for (int i = 0; i < length; i++) {
			if (this.bubbles[i] != null) {
				gl.glPushMatrix();
				gl.glTranslatef(this.shakeOffsetX / 2.0F,
						this.shakeOffsetY / 2.0F, 0.0F);
				this.bubbles[i].draw(gl);
				gl.glPopMatrix();
			}
		}
		// Finished flying bubbles are not drawn; their indices are collected and removed after the
		// loop, because removing inside it would shift later elements and skip one.
		for (int i = 0; i < this.flyingBubbles.size(); i++) {
			Bubble bubble = (Bubble) this.flyingBubbles.get(i);
			if (bubble != null && bubble.isFinished()) {
				this.finishedIndices.add(Integer.valueOf(i));
			} else if (bubble != null) {
				bubble.draw(gl);
			}
		}
		// remove from the back so earlier indices stay valid
		for (int i = this.finishedIndices.size() - 1; i >= 0; i--) {
			this.flyingBubbles.remove(((Integer) this.finishedIndices.get(i))
					.intValue());
		}
		this.finishedIndices.clear();
		// Particles appear only while Playing; update moves and fades them.
		if (this.state == GameStatus.Playing) {
			for (int i = 0; i < this.particles.length; i++) {
				if (this.particles[i] != null) {
					gl.glPushMatrix();
					// With GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, particleAlpha
					// fades the sprite. Afterwards the blend goes back to GL_ONE with
					// GL_ONE_MINUS_SRC_ALPHA and the colour goes back to opaque white. Without
					// that restore, every later sprite would inherit this particle's alpha.
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					gl.glTranslatef(this.particleX[i], this.particleBaseY[i]
							- this.particleRise[i], 0.0F);
					gl.glColor4f(1.0F, 1.0F, 1.0F, this.particleAlpha[i]);
					this.particles[i].draw(gl);
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
					gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
					gl.glPopMatrix();
				}
			}
		}
		// Sand drift runs here, one step per unpaused frame, whenever a sand sprite exists.
		// Leaving the box from -20 to sandEffectMaxX across or -50 to sandEffectMaxY on y stops
		// the effect and swaps in decorBaseSprite, which loadLevel sets to null for Sand, so the
		// sprite stops drawing.
		if (this.theme == Theme.Sand && this.sandEffectSprite != null
				&& !this.game.isPaused()) {
			if (this.sandEffectX < -20.0F
					|| this.sandEffectX > Dimens.sandEffectMaxX
					|| this.sandEffectY < -50.0F
					|| this.sandEffectY > Dimens.sandEffectMaxY) {
				this.effectPlayer.stop();
				this.sandEffectSprite = this.decorBaseSprite;
				this.effectRunning = false;
			}
			// Even runs start at (300, -20), drift left 0.6 per frame, rise 0.2 while x is above
			// 200, then sink 0.15. Example: x reaches 200 after about 167 frames with y near 13.4,
			// then reaches -20 about 367 frames later with y near -41.6 and leaves the box. Odd
			// runs start at (40, -20), drift right, rise until x passes 150, then sink.
			if (this.effectCount % 2 == 0) {
				this.sandEffectX = (float) (this.sandEffectX - 0.6);
				if (this.sandEffectX > 200.0F) {
					this.sandEffectY = 0.2F + this.sandEffectY;
				} else {
					this.sandEffectY -= 0.15F;
				}
			} else if (this.effectCount % 2 == 1) {
				this.sandEffectX = (float) (0.6 + this.sandEffectX);
				if (this.sandEffectX > 150.0F) {
					this.sandEffectY -= 0.15F;
				} else {
					this.sandEffectY = 0.2F + this.sandEffectY;
				}
			}
			gl.glPushMatrix();
			gl.glTranslatef(this.sandEffectX, this.sandEffectY, 0.0F);
			if (this.sandEffectSprite != null) {
				this.sandEffectSprite.draw(gl);
			}
			gl.glPopMatrix();
		}
		// Cancels any vibration on every fail frame. The retry panel and re-enabled input wait
		// until 2500 ms after failTime, while resultShown is set from the first fail frame.
		if (this.state == GameStatus.Fail) {
			if (this.vibrator != null) {
				this.vibrator.cancel();
			}
			this.resultBannerSprite.draw(gl);
			if (this.game.getElapsed() - this.failTime >= 2500L) {
				gl.glPushMatrix();
				gl.glTranslatef(Dimens.resultPanelX, Dimens.resultPanelY, 0.0F);
				this.retrySprite.draw(gl);
				gl.glPopMatrix();
				this.inputEnabled = true;
			}
			this.resultShown = true;
		}
		// The next level is unlocked once per level and only below level 320, with unlockPending
		// re-armed by loadLevel. The panel appears once no flying bubbles remain, or after 2500 ms
		// at most.
		if (this.state == GameStatus.Success) {
			if (this.unlockPending && this.activity.getLevel() < 320) {
				GamePrefs.setUnlocked(this.activity,
						this.activity.getLevel() + 1, this.activity.getMode());
				this.unlockPending = false;
				PlatformHelper.onLevelEnd();
			}
			long elapsed = this.game.getElapsed() - this.successTime;
			if (this.flyingBubbles.size() == 0 || elapsed >= 2500L) {
				this.resultBannerSprite.draw(gl);
				gl.glPushMatrix();
				gl.glTranslatef(Dimens.resultPanelX, Dimens.resultPanelY, 0.0F);
				this.nextLevelSprite.draw(gl);
				gl.glPopMatrix();
				this.resultShown = true;
			}
		}
		// Pause screen plus four buttons, each placed from maxScreenSize minus its Dimens Y and
		// its own origin Y. Which sprite each button shows is chosen by onTouch's press handling.
		if (this.game.isPaused()) {
			gl.glPushMatrix();
			this.pauseScreenSprite.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(Dimens.resumeButtonX,
					this.activity.getMaxScreenSize() - Dimens.resumeButtonY
							- this.resumeButtonSprite.getOriginY(), 0.0F);
			this.resumeButtonSprite.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(Dimens.secondButtonX,
					this.activity.getMaxScreenSize() - Dimens.secondButtonY
							- this.secondButtonSprite.getOriginY(), 0.0F);
			this.secondButtonSprite.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(Dimens.firstButtonX,
					this.activity.getMaxScreenSize() - Dimens.firstButtonY
							- this.firstButtonSprite.getOriginY(), 0.0F);
			this.firstButtonSprite.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(Dimens.rightButtonX,
					this.activity.getMaxScreenSize() - Dimens.rightButtonY
							- this.rightButtonSprite.getOriginY(), 0.0F);
			this.rightButtonSprite.draw(gl);
			gl.glPopMatrix();
		} else {
			// Restores opaque white so no leftover colour tints the next frame.
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		}
		// Refreshed once per frame; onTouch sets it together with lastInputTime when input
		// arrives.
		this.currentPlayTime = this.game.getElapsed();
		// warn the player after 8 seconds without input
		if (this.state == GameStatus.Playing
				&& this.currentPlayTime - this.lastInputTime > 8000L
				&& !this.game.isPaused()) {
			// vibrateReady limits the buzz and warning sound to once per idle stretch; shots and
			// touches on the pause zone re-arm it. The buzz also needs the vibration preference on
			// and a vibrator present.
			if (this.vibrateReady) {
				if (GamePrefs.isVibrationOn(this.activity)
						&& this.vibrator != null) {
					this.vibrator.vibrate(this.vibratePattern, -1);
				}
				this.vibrateReady = false;
				this.activity.playEffectIfFocused(Sounds.soundTimeoutWarning);
			}
			// flashTicks 1 to 10 keep the current sprite, 11 to 20 show flashAltSprite, and 21
			// swaps back to flashSprite and restarts at 0, so each sprite shows for about ten
			// frames.
			this.flashTicks++;
			if (this.flashTicks > 20) {
				this.warningSprite = this.flashSprite;
				this.flashTicks = 0;
			} else if (this.flashTicks > 10) {
				this.warningSprite = this.flashAltSprite;
			}
			gl.glPushMatrix();
			this.activity.translateView(gl, Dimens.warningOffsetY);
			this.warningSprite.draw(gl);
			gl.glPopMatrix();
		}
	}

	/**
	 * Returns false when input is disabled or an aim touch is too low, true otherwise. Buttons
	 * split over two events: DOWN only swaps sprites to show a press, and UP performs the action
	 * where the finger lifts. Touches no button consumes fall through to the start, aim and shoot
	 * handling after the switch.
	 */
	public boolean onTouch(MotionEvent event) {
		boolean handled = true;
		if (this.inputEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				float touchX = event.getX();
				float touchY = event.getY();
				// Touch y runs from the top, so the pause band spans maxScreenSize minus
				// pauseAreaTop times the height ratio to maxScreenSize minus pauseAreaBottom times
				// it. With maxScreenSize 800, ratio 1, top 100 and bottom 40, y from 700 to 760
				// counts. A press here only stops and re-arms vibration; pausing waits for UP.
				if (this.state != GameStatus.Success
						&& this.state != GameStatus.Fail
						&& touchX >= Dimens.pauseAreaLeft
						&& touchX <= Dimens.pauseAreaRight
						&& touchY >= this.activity.getMaxScreenSize()
								- this.pauseAreaTop * this.activity.getHeightRatio()
						&& touchY <= this.activity.getMaxScreenSize()
								- this.pauseAreaBottom
								* this.activity.getHeightRatio()
						&& !this.game.isPaused()) {
					this.resumeButtonSprite = this.resumeIdleSprite;
					if (this.vibrator != null) {
						this.vibrator.cancel();
					}
					this.vibrateReady = true;
					return handled;
				}
				// While paused, a press shows that button pressed and every other button idle;
				// nothing acts until UP.
				if (BubbleActivity.isPointInRect(touchX, touchY,
						Dimens.resumeButtonX, Dimens.resumeButtonY,
						this.resumePressedSprite)
						&& this.game.isPaused()) {
					this.resumeButtonSprite = this.resumePressedSprite;
					this.secondButtonSprite = this.secondButtonActiveSprite;
					this.firstButtonSprite = this.firstButtonIdleSprite;
					this.rightButtonSprite = this.rightButtonIdleSprite;
					return handled;
				}
				if (BubbleActivity.isPointInRect(touchX, touchY,
						Dimens.secondButtonX, Dimens.secondButtonY,
						this.secondButtonPressedSprite)
						&& this.game.isPaused()) {
					this.secondButtonSprite = this.secondButtonPressedSprite;
					this.resumeButtonSprite = this.resumeIdleSprite;
					this.firstButtonSprite = this.firstButtonIdleSprite;
					this.rightButtonSprite = this.rightButtonIdleSprite;
					return handled;
				}
				if (BubbleActivity.isPointInRect(touchX, touchY,
						Dimens.firstButtonX, Dimens.firstButtonY,
						this.firstButtonPressedSprite)
						&& this.game.isPaused()) {
					this.firstButtonSprite = this.firstButtonPressedSprite;
					this.resumeButtonSprite = this.resumeIdleSprite;
					this.secondButtonSprite = this.secondButtonActiveSprite;
					this.rightButtonSprite = this.rightButtonIdleSprite;
					return handled;
				}
				// The right button area is tested whether or not the game is paused; when not
				// paused the touch leaves the switch and is handled as a start, aim or shot.
				if (BubbleActivity.isPointInRect(touchX, touchY,
						Dimens.rightButtonX, Dimens.rightButtonY,
						this.rightButtonActiveSprite)) {
					if (this.game.isPaused()) {
						this.rightButtonSprite = this.rightButtonActiveSprite;
						this.resumeButtonSprite = this.resumeIdleSprite;
						this.secondButtonSprite = this.secondButtonActiveSprite;
						this.firstButtonSprite = this.firstButtonIdleSprite;
						return handled;
					}
					break;
				}
				// A touch anywhere else returns every button to its idle look.
				this.resumeButtonSprite = this.resumeIdleSprite;
				this.secondButtonSprite = this.secondButtonActiveSprite;
				this.firstButtonSprite = this.firstButtonIdleSprite;
				this.rightButtonSprite = this.rightButtonIdleSprite;
				break;
			}
			case MotionEvent.ACTION_UP: {
				float touchX = event.getX();
				float touchY = event.getY();
				// All buttons return to idle first, so the released one stops looking pressed
				// whatever branch follows.
				this.resumeButtonSprite = this.resumeIdleSprite;
				this.secondButtonSprite = this.secondButtonActiveSprite;
				this.firstButtonSprite = this.firstButtonIdleSprite;
				this.rightButtonSprite = this.rightButtonIdleSprite;
				// Lifting on the pause zone pauses: vibration stops, the button sound plays, the
				// activity's overlay is shown, then the game loop is paused.
				if (this.state != GameStatus.Success
						&& this.state != GameStatus.Fail
						&& touchX >= Dimens.pauseAreaLeft
						&& touchX <= Dimens.pauseAreaRight
						&& touchY >= this.activity.getMaxScreenSize()
								- this.pauseAreaTop * this.activity.getHeightRatio()
						&& touchY <= this.activity.getMaxScreenSize()
								- this.pauseAreaBottom
								* this.activity.getHeightRatio()
						&& !this.game.isPaused()) {
					if (this.vibrator != null) {
						this.vibrator.cancel();
					}
					this.vibrateReady = true;
					this.activity.playEffectIfFocused(Sounds.soundButton);
					BubbleActivity.getOverlay().show();
					this.game.pause();
					return handled;
				}
				// Resume restarts the idle timer so the timeout warning does not fire right after
				// unpausing.
				if (BubbleActivity.isPointInRect(touchX, touchY,
						Dimens.resumeButtonX, Dimens.resumeButtonY,
						this.resumePressedSprite)
						&& this.game.isPaused()) {
					this.activity.playEffectIfFocused(Sounds.soundButton);
					this.activity.resumeMusic();
					this.resumeButtonSprite = this.resumeIdleSprite;
					this.lastInputTime = this.currentPlayTime = this.game
							.getElapsed();
					this.game.resume();
					return handled;
				}
				// The remaining pause buttons restart the idle timer, resume music and hand their
				// action to the handler as a message for the receiving code to carry out.
				if (BubbleActivity.isPointInRect(touchX, touchY,
						Dimens.secondButtonX, Dimens.secondButtonY,
						this.secondButtonPressedSprite)
						&& this.game.isPaused()) {
					this.lastInputTime = this.currentPlayTime = this.game
							.getElapsed();
					this.secondButtonSprite = this.secondButtonActiveSprite;
					this.activity.playEffectIfFocused(Sounds.soundButton);
					this.activity.resumeMusic();
					this.handler.sendMessage(this.handler
							.obtainMessage(2131099677));
					return handled;
				}
				if (BubbleActivity.isPointInRect(touchX, touchY,
						Dimens.firstButtonX, Dimens.firstButtonY,
						this.firstButtonPressedSprite)
						&& this.game.isPaused()) {
					this.lastInputTime = this.currentPlayTime = this.game
							.getElapsed();
					this.firstButtonSprite = this.firstButtonIdleSprite;
					this.activity.playEffectIfFocused(Sounds.soundButton);
					this.activity.resumeMusic();
					this.handler.sendMessage(this.handler
							.obtainMessage(2131099676));
					return handled;
				}
				if (BubbleActivity.isPointInRect(touchX, touchY,
						Dimens.rightButtonX, Dimens.rightButtonY,
						this.rightButtonActiveSprite)
						&& this.game.isPaused()) {
					this.lastInputTime = this.currentPlayTime = this.game
							.getElapsed();
					this.rightButtonSprite = this.rightButtonIdleSprite;
					this.activity.playEffectIfFocused(Sounds.soundButton);
					this.activity.resumeMusic();
					this.handler.sendMessage(this.handler
							.obtainMessage(2131099674));
					return handled;
				}
				// Result panel boxes react only after the level has ended; in other states the
				// touch continues to the play handling below.
				if (this.state != GameStatus.Success
						&& this.state != GameStatus.Fail) {
					break;
				}
				// The three result hit boxes are offsets from resultPanelX across and, on y, from
				// maxScreenSize minus nextLevelSprite's origin Y minus resultPanelY.
				if (touchX >= Dimens.resultPanelX + Dimens.resultFirstLeft
						&& touchX <= Dimens.resultPanelX
								+ Dimens.resultFirstRight
						&& touchY >= this.activity.getMaxScreenSize()
								- this.nextLevelSprite.getOriginY()
								- Dimens.resultPanelY + Dimens.resultFirstTop
						&& touchY <= this.activity.getMaxScreenSize()
								- this.nextLevelSprite.getOriginY()
								- Dimens.resultPanelY
								+ Dimens.resultFirstBottom) {
					this.lastInputTime = this.currentPlayTime = this.game
							.getElapsed();
					this.activity.playEffectIfFocused(Sounds.soundButton);
					this.handler.sendMessage(this.handler
							.obtainMessage(2131099676));
					return handled;
				}
				if (touchX >= Dimens.resultPanelX + Dimens.resultSecondLeft
						&& touchX <= Dimens.resultPanelX
								+ Dimens.resultSecondRight
						&& touchY >= this.activity.getMaxScreenSize()
								- this.nextLevelSprite.getOriginY()
								- Dimens.resultPanelY + Dimens.resultSecondTop
						&& touchY <= this.activity.getMaxScreenSize()
								- this.nextLevelSprite.getOriginY()
								- Dimens.resultPanelY
								+ Dimens.resultSecondBottom) {
					this.lastInputTime = this.currentPlayTime = this.game
							.getElapsed();
					this.activity.playEffectIfFocused(Sounds.soundButton);
					// The middle box sends one message after a fail and a different one after a
					// success.
					if (this.state == GameStatus.Fail) {
						this.handler.sendMessage(this.handler
								.obtainMessage(2131099677));
						return handled;
					}
					if (this.state == GameStatus.Success) {
						this.handler.sendMessage(this.handler
								.obtainMessage(2131099671));
					}
					return handled;
				}
				if (touchX >= Dimens.resultPanelX + Dimens.resultThirdLeft
						&& touchX <= Dimens.resultPanelX
								+ Dimens.resultThirdRight
						&& touchY >= this.activity.getMaxScreenSize()
								- this.nextLevelSprite.getOriginY()
								- Dimens.resultPanelY + Dimens.resultThirdTop
						&& touchY <= this.activity.getMaxScreenSize()
								- this.nextLevelSprite.getOriginY()
								- Dimens.resultPanelY
								+ Dimens.resultThirdBottom) {
					this.lastInputTime = this.currentPlayTime = this.game
							.getElapsed();
					this.activity.playEffectIfFocused(Sounds.soundButton);
					this.handler.sendMessage(this.handler
							.obtainMessage(2131099685));
					return handled;
				}
				break;
			}
			default:
				break;
			}
			// Play handling runs only while unpaused. In Waiting, any event restarts the idle
			// timer and a DOWN starts play and the drop clock, so nothing drops before the first
			// touch.
			if (!this.game.isPaused()) {
				if (this.state == GameStatus.Waiting) {
					this.lastInputTime = this.currentPlayTime = this.game
							.getElapsed();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						this.dropStartTime = this.game.getElapsed();
						this.state = GameStatus.Playing;
						break;
					default:
						break;
					}
				} else if (this.shotBubble == null
						|| !this.shotBubble.isStarted()
						&& this.state == GameStatus.Playing) {
					// Aiming and shooting apply while shotBubble is null, or while it has not
					// started and the state is Playing.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE: {
						float touchX = event.getX();
						// Touch y becomes height above the bottom edge; touches at or below
						// aimMinY are ignored and reported as not handled.
						float heightFromBottom = this.activity
								.getMaxScreenSize() - event.getY();
						if (heightFromBottom <= Dimens.aimMinY) {
							handled = false;
							break;
						}
						// The angle is minus the degrees of atan(dx / dy), with dx measured from
						// launcherX and dy from readyBubbleY. A touch 100 right and 100 above
						// gives atan(1) = 45 degrees, so -45; 100 left gives +45; straight above
						// gives 0.
						float angle = (float) -Math.toDegrees(Math
								.atan((touchX - Dimens.launcherX)
										/ (heightFromBottom - this.readyBubbleY)));
						this.launcher.setAngle(angle);
						break;
					}
					// Lifting fires: the aim is recomputed from the release point and a copy of
					// the ready bubble starts Moving at that angle.
					case MotionEvent.ACTION_UP: {
						this.lastInputTime = this.currentPlayTime = this.game
								.getElapsed();
						float touchX = event.getX();
						float heightFromBottom = this.activity
								.getMaxScreenSize() - event.getY();
						if (heightFromBottom <= Dimens.aimMinY) {
							handled = false;
							break;
						}
						float angle = (float) -Math.toDegrees(Math
								.atan((touchX - Dimens.launcherX)
										/ (heightFromBottom - this.readyBubbleY)));
						this.launcher.setAngle(angle);
						if (this.readyBubble != null) {
							// The shot is a copy, so the ready bubble can be set to SLEEP, which
							// hides it in draw, while the copy flies. Bubble.current points at
							// the same copy.
							this.shotBubble = this.readyBubble.copy();
							this.shotBubble.start();
							this.shotBubble.setMotion(ShotStatus.Moving);
							this.shotBubble.setAimAngle(angle);
							Bubble.current = this.shotBubble;
							this.readyBubble.setState(BubbleState.SLEEP);
						}
						// A shot counts as activity, so the idle buzz is stopped and re-armed.
						this.vibrateReady = true;
						if (this.vibrator != null) {
							this.vibrator.cancel();
						}
						break;
					}
					default:
						break;
					}
				}
			}
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Size of the loaded grid, the range that getBubble and setBubble clamp to.
	 */
	public int getBubbleCount() {
		return this.bubbles.length;
	}

	public ArrayList getFlyingBubbles() {
		return this.flyingBubbles;
	}

	public GameStatus getState() {
		return this.state;
	}

	/**
	 * Grows with each ceiling drop, since dropOffset does.
	 */
	public float getCeilingY() {
		return this.dropOffset + Dimens.ceilingBase;
	}

	public BubbleActivity getActivity() {
		return this.activity;
	}

	/**
	 * Returns the same value as getState.
	 */
	public GameStatus getGameState() {
		return this.state;
	}

	/**
	 * Resets the board for the activity's current level and mode: theme sprites, drop timing,
	 * device layout, flags, cursors, grid, shooter bubbles, level digits and particles. The final
	 * interval is multiplied by 0.6175 over the free fraction (0.75 × maxScreenSize −
	 * ceilingTopMargin − dropOffset) / maxScreenSize. With maxScreenSize 800 and margin plus
	 * offset 100 the fraction is 0.625, so 9000 ms becomes about 8892 ms; less free space gives a
	 * longer interval.
	 */
	public void loadLevel() {
		// every 40 levels switch to the next theme
		switch ((this.activity.getLevel() - 1) / 40 % 5) {
		// Themes rotate every 40 levels across five themes: 1 to 40 Forest, 41 to 80 Glacier, 81
		// to 120 Sand, 121 to 160 Castle, 161 to 200 Gobi, then 201 to 240 Forest again. For level
		// 85, 84 / 40 = 2 selects Sand.
		case 0:
			this.theme = Theme.Forest;
			this.dropInterval = 10000.0F;
			break;
		case 1:
			this.theme = Theme.Glacier;
			this.dropInterval = 13000.0F;
			break;
		case 2:
			this.theme = Theme.Sand;
			this.dropInterval = 15000.0F;
			break;
		case 3:
			this.theme = Theme.Castle;
			this.dropInterval = 20000.0F;
			break;
		case 4:
			this.theme = Theme.Gobi;
			this.dropInterval = 18000.0F;
			break;
		case 5:
			this.theme = Theme.Forest;
			this.dropInterval = 18000.0F;
			break;
		default:
			this.theme = Theme.Forest;
			this.dropInterval = 18000.0F;
			break;
		}
		boolean classic = this.activity.getMode() == GameMode.CLASSIC
				.ordinal();
		// This switch sets dropInterval again from the 40-level band itself, not modulo five, with
		// one classic and one non-classic value; band 7 (levels 281 to 320) and any later band
		// share the default values. Level 85 in classic mode gets 21000 ms here.
		switch ((this.activity.getLevel() - 1) / 40) {
		case 0:
			if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
				this.dropInterval = 11000.0F;
				break;
			}
			this.dropInterval = 9000.0F;
			break;
		case 1:
			if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
				this.dropInterval = 18000.0F;
				break;
			}
			this.dropInterval = 16000.0F;
			break;
		case 2:
			if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
				this.dropInterval = 21000.0F;
				break;
			}
			this.dropInterval = 17000.0F;
			break;
		case 3:
			if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
				this.dropInterval = 29000.0F;
				break;
			}
			this.dropInterval = 23000.0F;
			break;
		case 4:
			if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
				this.dropInterval = 31000.0F;
				break;
			}
			this.dropInterval = 28000.0F;
			break;
		case 5:
			if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
				this.dropInterval = 28000.0F;
				break;
			}
			this.dropInterval = 25000.0F;
			break;
		case 6:
			if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
				this.dropInterval = 22000.0F;
				break;
			}
			this.dropInterval = 15500.0F;
			break;
		case 7:
			if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
				this.dropInterval = 21000.0F;
				break;
			}
			this.dropInterval = 17000.0F;
			break;
		default:
			if (this.activity.getMode() == GameMode.CLASSIC.ordinal()) {
				this.dropInterval = 21000.0F;
				break;
			}
			this.dropInterval = 17000.0F;
			break;
		}
		// Each theme picks its own ceiling, background, foreground and footer; only Glacier has a
		// top sprite and only Gobi a decor base.
		if (this.theme == Theme.Forest) {
			this.ceilingSprite = this.spriteLoader.getSprite(this.resources,
					29, ScaleMode.KeepRatio);
			this.glacierTopSprite = null;
			this.backgroundSprite = this.spriteLoader.getSprite(
					this.resources, 54, ScaleMode.FitScreen);
			this.foregroundSprite = this.spriteLoader.getSprite(
					this.resources, 55, ScaleMode.FitScreen);
			this.footerSprite = this.spriteLoader.getSprite(this.resources,
					118, ScaleMode.FitScreen);
			this.decorBaseSprite = null;
		} else if (this.theme == Theme.Castle) {
			this.ceilingSprite = this.spriteLoader.getSprite(this.resources,
					120, ScaleMode.KeepRatio);
			this.glacierTopSprite = null;
			this.backgroundSprite = this.spriteLoader.getSprite(
					this.resources, 121, ScaleMode.FitScreen);
			this.foregroundSprite = this.spriteLoader.getSprite(
					this.resources, 122, ScaleMode.FitScreen);
			this.footerSprite = this.spriteLoader.getSprite(this.resources,
					123, ScaleMode.FitScreen);
			this.decorBaseSprite = null;
		} else if (this.theme == Theme.Glacier) {
			this.ceilingSprite = this.spriteLoader.getSprite(this.resources,
					125, ScaleMode.KeepRatio);
			this.glacierTopSprite = this.spriteLoader.getSprite(
					this.resources, 129, ScaleMode.KeepRatio);
			this.backgroundSprite = this.spriteLoader.getSprite(
					this.resources, 126, ScaleMode.FitScreen);
			this.foregroundSprite = this.spriteLoader.getSprite(
					this.resources, 127, ScaleMode.FitScreen);
			this.footerSprite = this.spriteLoader.getSprite(this.resources,
					128, ScaleMode.FitScreen);
			this.decorBaseSprite = null;
		} else if (this.theme == Theme.Sand) {
			this.ceilingSprite = this.spriteLoader.getSprite(this.resources,
					137, ScaleMode.KeepRatio);
			this.glacierTopSprite = null;
			this.backgroundSprite = this.spriteLoader.getSprite(
					this.resources, 138, ScaleMode.FitScreen);
			this.foregroundSprite = this.spriteLoader.getSprite(
					this.resources, 139, ScaleMode.FitScreen);
			this.footerSprite = this.spriteLoader.getSprite(this.resources,
					140, ScaleMode.FitScreen);
			this.decorBaseSprite = null;
		} else if (this.theme == Theme.Gobi) {
			this.ceilingSprite = this.spriteLoader.getSprite(this.resources,
					110, ScaleMode.KeepRatio);
			this.glacierTopSprite = null;
			this.backgroundSprite = this.spriteLoader.getSprite(
					this.resources, 111, ScaleMode.FitScreen);
			this.foregroundSprite = this.spriteLoader.getSprite(
					this.resources, 112, ScaleMode.FitScreen);
			this.footerSprite = this.spriteLoader.getSprite(this.resources,
					113, ScaleMode.FitScreen);
			this.decorBaseSprite = this.spriteLoader.getSprite(
					this.resources, 100, ScaleMode.KeepRatio);
		}
		this.decorSprite = this.decorBaseSprite;
		// Device type 0 uses the small layout and adds 800 ms to the interval, type 1 the large
		// layout; any other value keeps the layout values already held.
		if (this.activity.getDeviceType() == 0) {
			this.readyBubbleY = Dimens.readyBubbleYSmall;
			this.waitingBubbleY = Dimens.waitingBubbleYSmall;
			this.launcherOffset = Dimens.launcherOffsetSmall
					* this.activity.getHeightRatio();
			this.pauseAreaTop = Dimens.pauseAreaTopSmall;
			this.pauseAreaBottom = Dimens.pauseAreaBottomSmall;
			this.dropInterval = 800.0F + this.dropInterval;
		} else if (this.activity.getDeviceType() == 1) {
			this.readyBubbleY = Dimens.readyBubbleYLarge;
			this.waitingBubbleY = Dimens.waitingBubbleYLarge;
			this.launcherOffset = Dimens.launcherOffsetLarge
					* this.activity.getHeightRatio();
			this.pauseAreaTop = Dimens.pauseAreaTopLarge;
			this.pauseAreaBottom = Dimens.pauseAreaBottomLarge;
		}
		// A 1280 screen overrides both with the large pause zone raised by 60 and the large
		// launcher offset.
		if (this.activity.getMaxScreenSize() == 1280) {
			this.pauseAreaTop = 60.0F + Dimens.pauseAreaTopLarge;
			this.pauseAreaBottom = 60.0F + Dimens.pauseAreaBottomLarge;
			this.launcherOffset = Dimens.launcherOffsetLarge
					* this.activity.getHeightRatio();
		}
		// Per-level flags are re-armed and the game is resumed, so a level started from the pause
		// menu begins unpaused with a fresh idle timer.
		this.inputEnabled = true;
		this.failSoundPending = true;
		this.failBannerPending = true;
		this.game.resume();
		this.lastInputTime = this.game.getElapsed();
		this.currentPlayTime = this.game.getElapsed();
		// The ceiling starts at its initial offset, with 40 more on 1280 screens.
		this.dropOffset = Dimens.initialCeilingOffset;
		if (this.activity.getMaxScreenSize() == 1280) {
			this.dropOffset = 40.0F + this.dropOffset;
		}
		// Colours are cleared before loadMap runs, and the shooter bubbles below draw from the
		// list as it stands after loadMap.
		this.availableColours.clear();
		this.dropStartTime = 0L;
		this.dropCheckTime = 0L;
		this.resultShown = false;
		this.failRevealIndex = 0;
		this.flashTicks = 0;
		this.flashLoops = 0;
		this.flashCursor = 0;
		this.rowAnimCursor = 0;
		// The new map replaces the whole grid array, and the level is then recorded as last played
		// for this mode.
		this.bubbles = this.levelLoader.loadMap(this.activity.getLevel());
		GamePrefs.setLastPlay(this.activity, this.activity.getLevel(),
				this.activity.getMode());
		// Ready and waiting are set up with two nextShootInfo calls; each result is passed into
		// init before the shared array is overwritten.
		int[] readyInfo = this.nextShootInfo();
		this.readyBubble.init(this.resources, readyInfo[0], readyInfo[1],
				ShotStatus.Ready, Dimens.readyBubbleX, this.readyBubbleY);
		this.readyBubble.setState(BubbleState.NORMAL);
		int[] waitingInfo = this.nextShootInfo();
		this.waitingBubble.init(this.resources, waitingInfo[0],
				waitingInfo[1], ShotStatus.Waiting, Dimens.waitingBubbleX,
				this.waitingBubbleY);
		// Leftover flying bubbles and the shot are dropped, and play waits for a first touch.
		this.flyingBubbles.clear();
		this.shotBubble = null;
		this.state = GameStatus.Waiting;
		this.launcher.init(this.activity, this.resources, this.theme);
		// As the arithmetic here implies, encodeDigits returns the index of the first digit in
		// levelDigits, and those digits are moved to the front. If it returns 8 for level 57,
		// digitCount is 2 and slots 8 and 9 are copied to 0 and 1.
		int firstDigit = DigitEncoder.encodeDigits(this.activity.getLevel(),
				this.levelDigits);
		this.digitCount = this.levelDigits.length - firstDigit;
		System.arraycopy(this.levelDigits, firstDigit, this.levelDigits, 0,
				this.digitCount);
		this.levelNumberSprite.setFrameIndices(this.levelDigits, this.digitCount);
		this.warningSprite = this.flashSprite;
		this.firstButtonSprite = this.firstButtonIdleSprite;
		this.secondButtonSprite = this.secondButtonActiveSprite;
		this.rightButtonSprite = this.rightButtonIdleSprite;
		this.resumeButtonSprite = this.resumePressedSprite;
		// All particle slots are freed.
		for (int i = 0; i < this.particles.length; i++) {
			this.particles[i] = null;
		}
		this.shakeActive = false;
		this.particlesActive = false;
		this.effectRunning = false;
		this.effectCount = 0;
		this.sandEffectSprite = null;
		// Between effects decorSprite stays visible only for Gobi; other themes show it only while
		// an effect supplies frames.
		this.decorSprite = null;
		if (this.theme == Theme.Gobi) {
			this.decorSprite = this.decorBaseSprite;
		}
		this.hintEnabled = true;
		this.dropCount = 0;
		this.gameOverShown = false;
		this.unlockPending = true;
		// scale the drop interval by the free space between the ceiling and the
		// screen
		this.dropInterval = 0.6175F / ((0.75F * this.activity.getMaxScreenSize()
				- Dimens.ceilingTopMargin - this.dropOffset) / this.activity
				.getMaxScreenSize()) * this.dropInterval;
	}

	/**
	 * Only sets a flag; the swap itself happens in a later update call.
	 */
	public void requestNextBubble() {
		this.nextBubbleRequested = true;
	}

	/**
	 * Advances one game tick. Shooter bubbles move every call and the swap runs when requested;
	 * the rest runs only in Playing: drop timeline and ceiling drop, decor effect, shake, lose and
	 * danger check, particles, clear check, then shot and grid movement. A fail or a cleared board
	 * returns early, so nothing moves on that tick.
	 */
	public void update() {
		// Ready and waiting bubbles move in every state, including Waiting before the first touch.
		if (this.readyBubble != null) {
			this.readyBubble.move();
		}
		if (this.waitingBubble != null) {
			this.waitingBubble.move();
		}
		// While availableColours is empty, the swap is held back unless the mode is ADVANCED.
		// nextBubbleRequested stays set until the swap goes through.
		if (this.nextBubbleRequested
				&& (this.availableColours.size() != 0 || this.activity
						.getMode() == GameMode.ADVANCED.ordinal() && this.availableColours.size() == 0)) {
			// The new ready bubble is a copy of the waiting one placed at the ready slot, so the
			// SLEEP state left on the old ready bubble by the shot is gone; the waiting bubble
			// object is then reused with a fresh colour and type.
			this.readyBubble = this.waitingBubble.copy();
			this.readyBubble.setMotion(ShotStatus.Waiting);
			this.readyBubble.setPosition(Dimens.readyBubbleX,
					this.readyBubbleY);
			int[] nextInfo = this.nextShootInfo();
			this.waitingBubble.init(this.resources, nextInfo[0], nextInfo[1],
					ShotStatus.Waiting, Dimens.waitingBubbleX,
					this.waitingBubbleY);
			this.nextBubbleRequested = false;
		}
		if (this.state == GameStatus.Playing) {
			this.dropCheckTime = this.game.getElapsed();
			// Timeline relative to dropInterval: at -2000 ms shaking starts, at -1800 particles
			// start and the pressure sound plays once, at -1000 shaking stops, at -800 particles
			// stop, at 0 the ceiling drops. With 10000 ms: shake from 8000 to 9000, particles from
			// 8200 to 9200, drop at 10000.
			long elapsed = this.dropCheckTime - this.dropStartTime;
			if (elapsed >= this.dropInterval - 2000.0F && !this.shakeActive) {
				this.shakeActive = true;
				this.shakeOffsetY = 0.0F;
				this.shakeOffsetX = 0.0F;
			}
			// The sound is re-armed only while elapsed is at or before the -2000 mark, which
			// happens again after a drop restarts the clock.
			if (elapsed <= this.dropInterval - 2000.0F) {
				this.dropSoundReady = true;
			}
			if (elapsed >= this.dropInterval - 1800.0F) {
				if (!this.particlesActive) {
					this.particlesActive = true;
				}
				if (this.dropSoundReady) {
					this.activity.playEffectIfFocused(Sounds.soundPressure);
					this.dropSoundReady = false;
				}
			}
			if (elapsed >= this.dropInterval - 1000.0F) {
				this.shakeActive = false;
				this.shakeOffsetY = 0.0F;
				this.shakeOffsetX = 0.0F;
			}
			if (elapsed >= this.dropInterval - 800.0F) {
				this.particlesActive = false;
			}
			// lower the ceiling by one row, or defer it while a shot is flying
			if (!this.dropDeferred && elapsed >= this.dropInterval) {
				// A due drop goes ahead only when a shot exists and has stopped moving; while it
				// flies, or before the first shot, dropDeferred holds it.
				if (this.shotBubble != null
						&& this.shotBubble.getMotion() != ShotStatus.Moving) {
					this.dropStartTime = this.dropCheckTime;
					this.flashLoops = 0;
					// Each drop lowers the ceiling by one row and re-places every occupied slot
					// from gridPositions after the offset change.
					this.dropOffset += Dimens.rowHeight;
					this.dropCount++;
					for (int i = 0; i < 120; i++) {
						if (this.bubbles[i] != null) {
							float[] position = this.gridPositions
									.positionOf(i);
							this.bubbles[i].setPosition(position[0],
									position[1]);
						}
					}
				} else {
					this.dropDeferred = true;
				}
			}
			// The held drop runs as soon as the shot stops, and the next interval is timed from
			// that moment.
			if (this.dropDeferred && this.shotBubble != null
					&& this.shotBubble.getMotion() != ShotStatus.Moving) {
				this.dropStartTime = this.dropCheckTime;
				this.flashLoops = 0;
				this.dropOffset += Dimens.rowHeight;
				this.dropCount++;
				for (int i = 0; i < 120; i++) {
					if (this.bubbles[i] != null) {
						float[] position = this.gridPositions.positionOf(i);
						this.bubbles[i].setPosition(position[0], position[1]);
					}
				}
				this.dropDeferred = false;
			}
			// Effects start in the first 500 ms of each 5000 ms cycle when none is running. At
			// 15200 ms elapsed, cycleTime is 200 and one starts; effectCount alternates the sand
			// start point between (300, -20) and (40, -20).
			long cycleTime = this.game.getElapsed() % 5000L;
			if (cycleTime % 5000L >= 0L && cycleTime % 5000L <= 500L
					&& !this.effectRunning) {
				this.effectRunning = true;
				this.effectPlayer.stop();
				this.effectCount++;
				if (this.effectCount % 2 == 0) {
					this.sandEffectX = 300.0F;
					this.sandEffectY = -20.0F;
				} else if (this.effectCount % 2 == 1) {
					this.sandEffectX = 40.0F;
					this.sandEffectY = -20.0F;
				}
			}
			// Each theme builds its frame list and starts effectPlayer only when the player is
			// idle. Forest, Castle and Glacier use four frames then decorBaseSprite; Gobi repeats
			// its first frame before decorBaseSprite; Sand uses two frames and passes true as the
			// last argument where the others pass false.
			if (this.effectRunning) {
				if (this.theme == Theme.Forest) {
					if (!this.effectPlayer.isRunning()) {
						Sprite frame1 = this.spriteLoader.getSprite(
								this.resources, 147, ScaleMode.KeepRatio);
						Sprite frame2 = this.spriteLoader.getSprite(
								this.resources, 148, ScaleMode.KeepRatio);
						Sprite frame3 = this.spriteLoader.getSprite(
								this.resources, 149, ScaleMode.KeepRatio);
						Sprite frame4 = this.spriteLoader.getSprite(
								this.resources, 150, ScaleMode.KeepRatio);
						this.animationFrames[0] = frame1;
						this.animationFrames[1] = frame2;
						this.animationFrames[2] = frame3;
						this.animationFrames[3] = frame4;
						this.animationFrames[4] = this.decorBaseSprite;
						this.effectPlayer.start("mode1_down",
								this.animationFrames, 5, false);
					}
				} else if (this.theme == Theme.Castle) {
					if (!this.effectPlayer.isRunning()) {
						Sprite frame1 = this.spriteLoader.getSprite(
								this.resources, 151, ScaleMode.KeepRatio);
						Sprite frame2 = this.spriteLoader.getSprite(
								this.resources, 152, ScaleMode.KeepRatio);
						Sprite frame3 = this.spriteLoader.getSprite(
								this.resources, 153, ScaleMode.KeepRatio);
						Sprite frame4 = this.spriteLoader.getSprite(
								this.resources, 154, ScaleMode.KeepRatio);
						this.animationFrames[0] = frame1;
						this.animationFrames[1] = frame2;
						this.animationFrames[2] = frame3;
						this.animationFrames[3] = frame4;
						this.animationFrames[4] = this.decorBaseSprite;
						this.effectPlayer.start("mode2_down",
								this.animationFrames, 5, false);
					}
				} else if (this.theme == Theme.Glacier) {
					if (!this.effectPlayer.isRunning()) {
						Sprite frame1 = this.spriteLoader.getSprite(
								this.resources, 155, ScaleMode.KeepRatio);
						Sprite frame2 = this.spriteLoader.getSprite(
								this.resources, 156, ScaleMode.KeepRatio);
						Sprite frame3 = this.spriteLoader.getSprite(
								this.resources, 157, ScaleMode.KeepRatio);
						Sprite frame4 = this.spriteLoader.getSprite(
								this.resources, 158, ScaleMode.KeepRatio);
						this.animationFrames[0] = frame1;
						this.animationFrames[1] = frame2;
						this.animationFrames[2] = frame3;
						this.animationFrames[3] = frame4;
						this.animationFrames[4] = this.decorBaseSprite;
						this.effectPlayer.start("mode4_down",
								this.animationFrames, 5, false);
					}
				} else if (this.theme == Theme.Gobi) {
					if (!this.effectPlayer.isRunning()) {
						Sprite frame1 = this.spriteLoader.getSprite(
								this.resources, 159, ScaleMode.KeepRatio);
						Sprite frame2 = this.spriteLoader.getSprite(
								this.resources, 160, ScaleMode.KeepRatio);
						Sprite frame3 = this.spriteLoader.getSprite(
								this.resources, 161, ScaleMode.KeepRatio);
						Sprite frame4 = this.spriteLoader.getSprite(
								this.resources, 162, ScaleMode.KeepRatio);
						this.animationFrames[0] = frame1;
						this.animationFrames[1] = frame2;
						this.animationFrames[2] = frame3;
						this.animationFrames[3] = frame4;
						this.animationFrames[4] = frame1;
						this.animationFrames[5] = this.decorBaseSprite;
						this.effectPlayer.start("mode4_down",
								this.animationFrames, 6, false);
					}
				} else if (this.theme == Theme.Sand
						&& !this.effectPlayer.isRunning()) {
					Sprite frame1 = this.spriteLoader.getSprite(
							this.resources, 163, ScaleMode.KeepRatio);
					Sprite frame2 = this.spriteLoader.getSprite(
							this.resources, 164, ScaleMode.KeepRatio);
					this.animationFrames[0] = frame1;
					this.animationFrames[1] = frame2;
					this.effectPlayer.start("mode_sand_down",
							this.animationFrames, 2, true);
				}
				// The current frame feeds sandEffectSprite for Sand and decorSprite otherwise;
				// when the sequence finishes, effectRunning clears so the next cycle window can
				// start another.
				if (this.effectPlayer.isRunning()) {
					if (this.theme == Theme.Sand) {
						this.sandEffectSprite = this.effectPlayer
								.getCurrentFrame();
					} else {
						this.decorSprite = this.effectPlayer.getCurrentFrame();
					}
					if (this.effectPlayer.isFinished()) {
						this.sandEffectSprite = this.decorBaseSprite;
						this.effectRunning = false;
					}
				}
			} else {
				// With no effect running, both sprites fall back to decorBaseSprite.
				this.decorSprite = this.decorBaseSprite;
				this.sandEffectSprite = this.decorBaseSprite;
			}
			// Shake offsets are uniform in (-2, 2] on each axis, redrawn every unpaused update
			// while shaking.
			if (this.shakeActive && !this.game.isPaused()) {
				this.shakeOffsetX = 2.0F - 4.0F * this.random.nextFloat();
				this.shakeOffsetY = 2.0F - 4.0F * this.random.nextFloat();
			}
			// check the lowest bubble against the lose line and the danger line
			int offset = 0;
			// Scans from slot 119 down to the highest-index occupied slot and tests only its y. At
			// or below a quarter of maxScreenSize the level fails, the handler is told, failTime
			// is recorded and update returns. Above dangerLineY every bubble is set ON and the
			// loop count reset. Between the two lines the FLASH sweep advances one step. An empty
			// grid leaves the loop with nothing done.
			while (offset < 120) {
				if (getBubble(119 - offset) == null) {
					offset++;
					continue;
				}
				float lowestY = this.gridPositions.positionOf(119 - offset)[1];
				if (lowestY <= 0.25F * this.activity.getMaxScreenSize()) {
					this.state = GameStatus.Fail;
					this.handler.sendMessage(this.handler
							.obtainMessage(2131099687));
					this.failTime = this.game.getElapsed();
					this.failRevealIndex = 0;
					return;
				}
				if (!(lowestY <= Dimens.dangerLineY)) {
					for (int i = 0; i < 120; i++) {
						if (this.bubbles[i] != null) {
							this.bubbles[i].setState(BubbleState.ON);
						}
					}
					this.flashLoops = 0;
					break;
				}
				// Same five-updates-per-group sweep as the fail animation, using FLASH and ON;
				// past the last group the cursor restarts and one loop is counted.
				if (this.flashCursor / 5 <= this.rowBubbleIndices.length - 1) {
					for (int i = 0; i < this.rowBubbleIndices[this.flashCursor / 5].length; i++) {
						if (this.rowBubbleIndices[this.flashCursor / 5][i] < 120
								&& getBubble(this.rowBubbleIndices[this.flashCursor / 5][i]) != null) {
							getBubble(
									this.rowBubbleIndices[this.flashCursor / 5][i])
									.setState(BubbleState.FLASH);
						}
					}
					int previous = this.flashCursor / 5 - 1;
					if (previous < 0) {
						previous = this.rowBubbleIndices.length - 1;
					}
					for (int j = 0; j < this.rowBubbleIndices[previous].length; j++) {
						if (this.rowBubbleIndices[previous][j] < 120
								&& getBubble(this.rowBubbleIndices[previous][j]) != null) {
							getBubble(this.rowBubbleIndices[previous][j])
									.setState(BubbleState.ON);
						}
					}
				}
				if (this.flashCursor / 5 > this.rowBubbleIndices.length - 1) {
					this.flashCursor = 0;
					this.flashLoops++;
				}
				// After more than three full loops FLASH bubbles are set back to ON while the
				// sweep keeps advancing; flashLoops returns to 0 on the next drop or when the
				// bubbles leave the danger band.
				if (this.flashLoops > 3) {
					for (int i = 0; i < 120; i++) {
						if (this.bubbles[i] != null
								&& this.bubbles[i].getState() == BubbleState.FLASH) {
							this.bubbles[i].setState(BubbleState.ON);
						}
					}
				}
				this.flashCursor++;
				break;
			}
			if (!this.game.isPaused()) {
				// While particlesActive, each unpaused update has a 1-in-5 chance to fill the
				// first free slot with a random sprite on the left or right band, a random rise
				// distance and a start at the ceiling line.
				if (this.particlesActive && this.state == GameStatus.Playing
						&& this.random.nextInt(5) == 0) {
					for (int i = 0; i < this.particles.length; i++) {
						if (this.particles[i] == null) {
							this.particles[i] = this.particleSprites[this.random
									.nextInt(5)];
							if (this.random.nextBoolean()) {
								this.particleX[i] = Dimens.particleLeftX
										+ Dimens.particleSpreadX
										* this.random.nextFloat();
							} else {
								this.particleX[i] = Dimens.particleRightX
										+ Dimens.particleSpreadX
										* this.random.nextFloat();
							}
							this.particleDistance[i] = Dimens.particleMinDistance
									+ Dimens.particleDistanceRange
									* this.random.nextFloat();
							this.particleBaseY[i] = this.activity
									.getMaxScreenSize()
									- Dimens.ceilingTopMargin
									- this.dropOffset;
							this.particleRise[i] = 0.0F;
							this.particleAlpha[i] = 1.0F;
							break;
						}
					}
				}
				// Each update a particle rises 6 and loses 6 / distance alpha, so it fades to 0 as
				// it reaches its distance and the slot is freed. With distance 120 it lives 20
				// updates and loses 0.05 alpha each.
				for (int i = 0; i < this.particles.length; i++) {
					if (this.particles[i] != null) {
						this.particleRise[i] = 6.0F + this.particleRise[i];
						this.particleAlpha[i] -= 6.0F / this.particleDistance[i];
						if (this.particleAlpha[i] <= 0.0F) {
							this.particleAlpha[i] = 0.0F;
						}
						if (this.particleRise[i] >= this.particleDistance[i]) {
							this.particles[i] = null;
						}
					}
				}
			}
			// The level is cleared when all 120 grid slots are empty. This is checked before the
			// shot update, and on success the next level, at most 320, is saved and update returns.
			int index = 0;
			// The handler receives the same message id as on fail; music then pauses and the
			// success sound plays.
			boolean cleared;
			while (true) {
				if (index >= 120) {
					cleared = true;
					break;
				}
				if (this.bubbles[index] != null) {
					cleared = false;
					break;
				}
				index++;
			}
			if (cleared) {
				this.successTime = this.game.getElapsed();
				this.state = GameStatus.Success;
				GamePrefs.setLastPlay(this.activity,
						Math.min(this.activity.getLevel() + 1, 320), this.activity.getMode());
				this.handler.sendMessage(this.handler
						.obtainMessage(2131099687));
				this.activity.pauseMusic();
				this.activity.playEffectIfFocused(Sounds.soundSuccess);
				return;
			}
			// Only a board still holding bubbles reaches this point: the shot moves first, then
			// each grid bubble.
			if (this.shotBubble != null) {
				this.shotBubble.move();
			}
			int length = this.bubbles.length;
			for (int i = 0; i < length; i++) {
				if (this.bubbles[i] != null) {
					this.bubbles[i].move();
				}
			}
		}
	}
}
