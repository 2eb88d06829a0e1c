/*
 * Turns messages posted to the activity's handler into screen changes. Each recognized msg.what
 * updates BubbleActivity's screen state and, depending on the case, its level, mode, stage theme
 * or stage index. It then notifies PlatformBridge and restarts the GameController. A screen is
 * entered in one fixed order: disable that screen's input slot, mark the controller dirty, resume
 * it, then resume music. That way the next update reloads the screen, and draw re-enables input
 * only afterwards. Codes not listed are ignored.
 */
package com.dratavik.banbong;

import android.os.Handler;
import android.os.Message;

import com.cybetix.core.config.GamePrefs;
import com.dratavik.platform.PlatformBridge;
import com.game.bubble.GameMode;

final class ActivityHandler extends Handler {

	final BubbleActivity activity;

	/**
	 * The no-argument Handler constructor binds to the looper of the creating thread;
	 * BubbleActivity builds this in a field initializer, so messages run on that thread.
	 */
	ActivityHandler(BubbleActivity activity) {

		super();
		this.activity = activity;
	}

	/**
	 * @param msg
	 *            The message from other components
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2131099670:
			PlatformBridge.onEnterGame();
			activity.screenState = GameState.Game;
			// Slot 2 is the game screen; it stays closed to touches until the dirty update reloads
			// the level and GameController.draw reopens it, so taps cannot reach a half-loaded
			// board.
			activity.controller.disableInput(2);
			activity.controller.markDirty();
			activity.controller.resume();
			activity.resumeMusic();
			break;

		case 2131099671:
			PlatformBridge.onEnterGame();
			PlatformBridge.onLeaveMenu();
			PlatformBridge.onLevelStart();
			// Advances one level, capped at 320, and changes the theme only at the start of a new
			// 40-level block. For example, 40 becomes 41, (41 - 1) % 40 is 0 and 40 / 40 % 5 is 1,
			// giving Glacier. At the cap, 321 drops back to 320 and 319 % 40 is 39, so nothing
			// changes.
			activity.level++;
			if (activity.level > 320) {
				activity.level = 320;
			}
			if ((activity.level - 1) % 40 == 0) {
				switch ((activity.level - 1) / 40 % 5) {
				case 0:
					activity.stageTheme = Theme.Forest;
					break;

				case 1:
					activity.stageTheme = Theme.Glacier;
					break;

				case 2:
					activity.stageTheme = Theme.Sand;
					break;

				case 3:
					activity.stageTheme = Theme.Castle;
					break;

				case 4:
					activity.stageTheme = Theme.Gobi;
					break;

				default:
					activity.stageTheme = Theme.Forest;
					break;
				}
				activity.active = true;
			}
			activity.screenState = GameState.Game;
			activity.controller.disableInput(2);
			activity.controller.markDirty();
			activity.controller.resume();
			activity.resumeMusic();
			break;

		case 2131099672:
			PlatformBridge.onEnterGame();
			PlatformBridge.onLeaveMenu();
			PlatformBridge.onLevelStart();
			// msg.obj must be a non-null Integer; anything else throws while casting or unboxing.
			activity.level = ((Integer) msg.obj).intValue();
			// The five themes repeat every 200 levels: 1-40 Forest, 41-80 Glacier, 81-120 Sand,
			// 121-160 Castle, 161-200 Gobi, and 201 is Forest again. The default branch is reached
			// only when the remainder is negative, e.g. level -40.
			switch ((activity.level - 1) / 40 % 5) {
			case 0:
				activity.stageTheme = Theme.Forest;
				break;

			case 1:
				activity.stageTheme = Theme.Glacier;
				break;

			case 2:
				activity.stageTheme = Theme.Sand;
				break;

			case 3:
				activity.stageTheme = Theme.Castle;
				break;

			case 4:
				activity.stageTheme = Theme.Gobi;
				break;

			default:
				activity.stageTheme = Theme.Forest;
				break;
			}
			activity.screenState = GameState.Game;
			activity.active = true;
			activity.controller.disableInput(2);
			activity.controller.markDirty();
			activity.controller.resume();
			activity.resumeMusic();
			break;

		case 2131099673:
			activity.controller.markDirty();
			break;

		case 2131099678:
			PlatformBridge.onEnterGame();
			PlatformBridge.onLeaveMenu();
			PlatformBridge.onLevelStart();
			activity.screenState = GameState.Game;
			activity.mode = GameMode.ADVANCED.ordinal();
			// Resumes advanced mode at its saved last-played level, with the theme derived by the
			// same 40-level rule.
			activity.level = GamePrefs.getLastPlay(activity,
					activity.mode);
			switch ((activity.level - 1) / 40 % 5) {
			case 0:
				activity.stageTheme = Theme.Forest;
				break;

			case 1:
				activity.stageTheme = Theme.Glacier;
				break;

			case 2:
				activity.stageTheme = Theme.Sand;
				break;

			case 3:
				activity.stageTheme = Theme.Castle;
				break;

			case 4:
				activity.stageTheme = Theme.Gobi;
				break;

			default:
				activity.stageTheme = Theme.Forest;
				break;
			}
			activity.active = true;
			activity.controller.disableInput(2);
			activity.controller.markDirty();
			activity.controller.resume();
			activity.resumeMusic();
			break;

		case 2131099675:
			PlatformBridge.onEnterGame();
			PlatformBridge.onLeaveMenu();
			PlatformBridge.onLevelStart();
			activity.screenState = GameState.Game;
			activity.mode = GameMode.CLASSIC.ordinal();
			// Same as the advanced case, but for classic mode.
			activity.level = GamePrefs.getLastPlay(activity,
					activity.mode);
			switch ((activity.level - 1) / 40 % 5) {
			case 0:
				activity.stageTheme = Theme.Forest;
				break;

			case 1:
				activity.stageTheme = Theme.Glacier;
				break;

			case 2:
				activity.stageTheme = Theme.Sand;
				break;

			case 3:
				activity.stageTheme = Theme.Castle;
				break;

			case 4:
				activity.stageTheme = Theme.Gobi;
				break;

			default:
				activity.stageTheme = Theme.Forest;
				break;
			}
			activity.active = true;
			activity.controller.disableInput(2);
			activity.controller.markDirty();
			activity.controller.resume();
			activity.resumeMusic();
			break;

		case 2131099674:
			PlatformBridge.onActionRequested();
			break;

		case 2131099679:
			PlatformBridge.onEnterMenu();
			// The stage-choose screen takes its stage index from arg1, and msg.obj must be a
			// Theme.
			activity.stageIndex = (msg.arg1);
			activity.stageTheme = (Theme) msg.obj;
			activity.screenState = GameState.GameStageChoose;
			activity.active = true;
			activity.controller.disableInput(1);
			activity.controller.markDirty();
			activity.controller.resume();
			activity.resumeMusic();
			break;

		case 2131099677:
			PlatformBridge.onEnterGame();
			PlatformBridge.onLeaveMenu();
			// Restarts the game screen at the current level and theme; unlike the first case it
			// also sends leave-menu, reset and level-start notices.
			PlatformBridge.onScreenReset();
			PlatformBridge.onLevelStart();
			activity.screenState = GameState.Game;
			activity.controller.disableInput(2);
			activity.controller.markDirty();
			activity.controller.resume();
			activity.resumeMusic();
			break;

		case 2131099676:
			PlatformBridge.onEnterMenu();
			PlatformBridge.onShowHome();
			PlatformBridge.onScreenReset();
			activity.screenState = GameState.GameStart;
			activity.active = true;
			// Slot 0 is the start screen, slot 1 stage choose and slot 3 style choose.
			activity.controller.disableInput(0);
			activity.controller.markDirty();
			activity.controller.resume();
			activity.resumeMusic();
			break;

		case 2131099680:
			PlatformBridge.onEnterMenu();
			activity.screenState = GameState.GameStyleChoose;
			activity.active = true;
			activity.controller.disableInput(3);
			activity.controller.markDirty();
			activity.controller.resume();
			activity.resumeMusic();
			break;

		case 2131099683:
			// Reactivates and requests a reload without resuming the controller or music.
			activity.active = true;
			activity.controller.markDirty();
			break;

		case 2131099685:
			PlatformBridge.onOptionRequested();
			break;

		case 2131099687:
			PlatformBridge.onEnterGame();
			PlatformBridge.onLeaveMenu();
			break;
		}
	}
}
