/*
 * Draws a menu screen with OpenGL ES 1.x and handles its touches: five bobbing buttons, five
 * looping idle animations, two fading glow layers, a music toggle, a background-sound toggle and
 * an exit dialog. The constructor builds sprites from the ImageTable and calls init(), which sets
 * random animation phases, device-dependent positions and three fresh clouds. draw(gl) runs once
 * per frame. It uploads textures on its first call, advances every counter and then paints the
 * layers back to front. onTouch arms a control on ACTION_DOWN and fires it on ACTION_UP only when
 * the release lands inside the same control; firing means a handler message or a flipped GamePrefs
 * value. openExitDialog sets m_bPauseHook, which makes draw add the dialog overlay and makes
 * onTouch act only on the dialog's exit and cancel areas.
 */
package com.dratavik.banbong;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.cybetix.core.config.Dimens;
import com.cybetix.core.config.GamePrefs;
import com.cybetix.core.config.Sounds;
import com.engine.core.gl.Sprite;
import com.engine.core.gl.SpriteCache;
import com.game.bubble.ShotTrajectory;
import com.ui.scale.ScaleMode;

/**
 * The same instance both receives touches as a listener and is drawn each frame, so the pressed
 * flags set in onTouch show up as pressed sprites on the next draw(gl).
 */
public final class BubbleScreen implements View.OnTouchListener {
	/**
	 * ACTION_DOWN sets at most one of these per event, draw reads them to pick the pressed sprite,
	 * and every ACTION_UP clears them all. musicSoundToggle arms the GamePrefs music toggle and
	 * musicToggle arms the background-sound toggle.
	 */
	private boolean slot1Pressed, slot2Pressed, slot3Pressed, slot4Pressed, slot5Pressed,
			musicSoundToggle, musicToggle;
	/**
	 * The five idle counters cycle through 0..m_iPause-1 and select idle frames. frameTimer1-5
	 * cycle through 0..m_iAnim-1 and select bob offsets. glowTicks counts frames for the glow
	 * fade.
	 */
	private int m_iPauseSlot1, m_iPauseSlot2, scaleIndex4, scaleIndex3, m_iPauseSlot5,
		frameTimer1, frameTimer2, frameTimer3, frameTimer4, frameTimer5, glowTicks;
	/**
	 * init() fills these per device. m_fFunc is slot 2's y, m_fMusicUI is both toggles' y,
	 * m_fPauseSlot1UI is the first idle image's y, and m_fPauseSlot5UI and m_fPauseSlot7UI are the
	 * top offsets of the fourth idle image and of slot 4.
	 */
	private float m_fMusicUI, m_fPauseSlot1UI, m_fPauseSlot5UI, m_fPauseSlot7UI, m_fFunc;
    /**
     * Filled with new instances on every init() and drawn just above the background each frame.
     */
    private ShotTrajectory[] bubbleCloud = new ShotTrajectory[3];
    private BubbleActivity activity;
    /**
     * True while the exit dialog is shown. Only openExitDialog sets it and only the dialog's
     * cancel area clears it.
     */
    private boolean m_bPauseHook = false;
    private SpriteCache spriteFactory = new SpriteCache();
    /**
     * Sixteen idle frames, indexed by counter/4. The length must be at least m_iPause/4.
     */
    private Sprite[] m_idleImage = new Sprite[16];
    /**
     * Vertical bob offsets indexed by frameTimer/8, so 128 frames span all 16 entries and each
     * value is held for 8 frames. The offset dips to -5, returns to 0, rises to 3 and ends at 1.
     */
    private float[] m_fAnim = { 0, -1, -2, -3, -4, -5, -4, -3, -2, -1, 0, 1, 2, 3, 2, 1 };
    private boolean texturesLoaded = false;
	private Sprite spriteBackground, spriteTitle, spriteSlot1, spriteSlot1Pressed,
			spriteSlot2, spriteSlot2Pressed, spriteSlot3, spriteSlot3Pressed,
			spriteSlot4, spriteSlot4Pressed, spriteSlot5, spriteSlot5Pressed,
			spriteMusicOn, spriteMusicOff, spriteBgSoundOn, spriteBgSoundOff,
			spriteForeground, spriteGlow1, spriteGlow2, spriteExitDialog, spriteDim;
    private ImageTable spriteManager;
    private Random random;
    /**
     * Wrap bound for frameTimer1-5. It must not exceed 8 times the length of m_fAnim.
     */
    private int m_iAnim = 128;
    /**
     * Wrap bound for the idle counters. It must not exceed 4 times the length of m_idleImage.
     */
    private int m_iPause = 64;
    private Handler handler;
    
	/**
	 * Glow alphas; each matching Mod flag is true while that alpha is rising.
	 */
	private float m_fAlpha, m_fAlpha2;
	private boolean m_fAlphaMod, m_fAlpha2Mod;
    
    public BubbleScreen(Context context, ImageTable imageTable,
    		Handler handler) {
    	// Throws ClassCastException unless the context is a BubbleActivity.
    	activity = (BubbleActivity) context;
        spriteManager = imageTable;
        this.handler = handler;
        random = new Random();
        // The constructor has no GL10, so it only builds sprites here; texture upload waits for
        // the first draw(gl).
        spriteBackground = new Sprite(spriteManager, 23, ScaleMode.FitScreen);
        spriteTitle = spriteFactory.getSprite(spriteManager, 24, ScaleMode.KeepRatio);
        spriteSlot1 = spriteFactory.getSprite(spriteManager, 27, ScaleMode.KeepRatio);
        spriteSlot1Pressed = spriteFactory.getSprite(spriteManager, 28, ScaleMode.KeepRatio);
        spriteSlot4 = spriteFactory.getSprite(spriteManager, 71, ScaleMode.KeepRatio);
        spriteSlot4Pressed = spriteFactory.getSprite(spriteManager, 72, ScaleMode.KeepRatio);
        spriteSlot5 = spriteFactory.getSprite(spriteManager, 69, ScaleMode.KeepRatio);
        spriteSlot5Pressed = spriteFactory.getSprite(spriteManager, 70, ScaleMode.KeepRatio);
        spriteMusicOn = spriteFactory.getSprite(spriteManager, 181, ScaleMode.KeepRatio);
        spriteMusicOff = spriteFactory.getSprite(spriteManager, 182, ScaleMode.KeepRatio);
        spriteBgSoundOn = spriteFactory.getSprite(spriteManager, 53, ScaleMode.KeepRatio);
        spriteBgSoundOff = spriteFactory.getSprite(spriteManager, 61, ScaleMode.KeepRatio);
        spriteSlot2 = spriteFactory.getSprite(spriteManager, 25, ScaleMode.KeepRatio);
        spriteSlot2Pressed = spriteFactory.getSprite(spriteManager, 26, ScaleMode.KeepRatio);
        spriteSlot3 = spriteFactory.getSprite(spriteManager, 74, ScaleMode.KeepRatio);
        spriteSlot3Pressed = spriteFactory.getSprite(spriteManager, 75, ScaleMode.KeepRatio);
        spriteMusicOn = spriteFactory.getSprite(spriteManager, 181, ScaleMode.KeepRatio);
        spriteMusicOff = spriteFactory.getSprite(spriteManager, 182, ScaleMode.KeepRatio);
        m_idleImage[0] = spriteFactory.getSprite(spriteManager, 165, ScaleMode.KeepRatio);
        m_idleImage[1] = spriteFactory.getSprite(spriteManager, 166, ScaleMode.KeepRatio);
        m_idleImage[2] = spriteFactory.getSprite(spriteManager, 167, ScaleMode.KeepRatio);
        m_idleImage[3] = spriteFactory.getSprite(spriteManager, 168, ScaleMode.KeepRatio);
        m_idleImage[4] = spriteFactory.getSprite(spriteManager, 169, ScaleMode.KeepRatio);
        m_idleImage[5] = spriteFactory.getSprite(spriteManager, 170, ScaleMode.KeepRatio);
        m_idleImage[6] = spriteFactory.getSprite(spriteManager, 171, ScaleMode.KeepRatio);
        m_idleImage[7] = spriteFactory.getSprite(spriteManager, 172, ScaleMode.KeepRatio);
        m_idleImage[8] = spriteFactory.getSprite(spriteManager, 173, ScaleMode.KeepRatio);
        m_idleImage[9] = spriteFactory.getSprite(spriteManager, 174, ScaleMode.KeepRatio);
        m_idleImage[10] = spriteFactory.getSprite(spriteManager, 175, ScaleMode.KeepRatio);
        m_idleImage[11] = spriteFactory.getSprite(spriteManager, 176, ScaleMode.KeepRatio);
        m_idleImage[12] = spriteFactory.getSprite(spriteManager, 177, ScaleMode.KeepRatio);
        m_idleImage[13] = spriteFactory.getSprite(spriteManager, 178, ScaleMode.KeepRatio);
        m_idleImage[14] = spriteFactory.getSprite(spriteManager, 179, ScaleMode.KeepRatio);
        m_idleImage[15] = spriteFactory.getSprite(spriteManager, 180, ScaleMode.KeepRatio);
        spriteForeground = spriteFactory.getSprite(spriteManager, 14, ScaleMode.FitScreen);
        spriteGlow1 = spriteFactory.getSprite(spriteManager, 15, ScaleMode.FitScreen);
        spriteGlow2 = spriteFactory.getSprite(spriteManager, 50, ScaleMode.FitScreen);
        spriteExitDialog = spriteFactory.getSprite(spriteManager, 130, ScaleMode.FitScreen);
        spriteDim = spriteFactory.getSprite(spriteManager, 132, ScaleMode.FitScreen);
        // Runs last because init() reads activity and builds its clouds from spriteManager.
        init();
    }

    /**
     * Resets per-screen state and rebuilds the three clouds. texturesLoaded is not cleared here, so the
     * first-frame pass in draw() runs once per instance, not once per init().
     */
    public final void init() {
        musicSoundToggle = false;
        slot5Pressed = false;
        slot4Pressed = false;
        slot3Pressed = false;
        slot2Pressed = false;
        slot1Pressed = false;
        // Random start values 0..15 keep the buttons and idle images from animating in lockstep.
        // Each frameTimer starts at the same value as its paired idle counter.
        m_iPauseSlot1 = random.nextInt(16);
        m_iPauseSlot2 = random.nextInt(16);
        scaleIndex4 = random.nextInt(16);
        scaleIndex3 = random.nextInt(16);
        m_iPauseSlot5 = random.nextInt(16);
        frameTimer1 = m_iPauseSlot1;
        frameTimer2 = m_iPauseSlot2;
        frameTimer3 = scaleIndex4;
        frameTimer4 = scaleIndex3;
        frameTimer5 = m_iPauseSlot5;
        m_fAlpha = .1f;
        m_fAlpha2 = .15f;
        m_fAlphaMod = true;
        m_fAlpha2Mod = true;
        glowTicks = 0;
        // Device types other than 0 and 1 leave these five fields unchanged, which is 0f on the
        // first call.
        if(activity.getDeviceType() == 0)
        {
        	// Only the values multiplied by getHeightRatio() scale with the screen; the offsets
        	// taken straight from Dimens do not.
        	m_fFunc = Dimens.slot2YDevice0 * activity.getHeightRatio();
        	m_fMusicUI = Dimens.toggleYDevice0 * activity.getHeightRatio();
	        m_fPauseSlot7UI = Dimens.slot4OffsetY;
	        m_fPauseSlot5UI = Dimens.idle4OffsetY;
	        m_fPauseSlot1UI = Dimens.idle1YDevice0 * activity.getHeightRatio();
        }else if(activity.getDeviceType() == 1)
        {
        	m_fFunc = Dimens.slot2YDevice1 * activity.getHeightRatio();
        	m_fMusicUI = Dimens.toggleYDevice1 * activity.getHeightRatio();
 	        m_fPauseSlot7UI = 50f + Dimens.slot4OffsetY;
 	        m_fPauseSlot5UI = 27f + Dimens.slot4HitY;
 	        m_fPauseSlot1UI = Dimens.idle1YDevice1 * activity.getHeightRatio();
        }
        // This check runs after the device branch and overrides three values with unscaled
        // constants. For example, device type 1 with a max size of 1280 gives m_fFunc =
        // slot2YDevice1 - 100 instead of slot2YDevice1 times the ratio. m_fMusicUI and
        // m_fPauseSlot7UI keep their device-branch values.
        if(activity.getMaxScreenSize() == 1280)
        {
        	m_fFunc = Dimens.slot2YDevice1 - 100f;
        	m_fPauseSlot1UI = Dimens.idle1YDevice1 - 113f;
        	m_fPauseSlot5UI = 25f + Dimens.slot4OffsetY;
        }

        // Each call replaces all three clouds and drops the old ones; reset() prepares each new
        // cloud before its first draw.
        for(int i = 0; i < 3; i++)
        {
        	bubbleCloud[i] = new ShotTrajectory(spriteManager);
        	bubbleCloud[i].reset();
        }
        
    }

    public final void draw(GL10 gl) {
    	// on the first frame, go once through every image the menu uses
    	if(!texturesLoaded)
    	{
    		spriteManager.getFrame(23).load(gl);
        	spriteManager.getFrame(24).load(gl);
        	spriteManager.getFrame(27).load(gl);
        	spriteManager.getFrame(28).load(gl);
        	spriteManager.getFrame(71).load(gl);
        	spriteManager.getFrame(72).load(gl);
        	spriteManager.getFrame(69).load(gl);
        	spriteManager.getFrame(70).load(gl);
        	spriteManager.getFrame(27).load(gl);
        	spriteManager.getFrame(28).load(gl);
        	spriteManager.getFrame(181).load(gl);
        	spriteManager.getFrame(182).load(gl);
        	spriteManager.getFrame(53).load(gl);
        	spriteManager.getFrame(61).load(gl);
        	spriteManager.getFrame(74).load(gl);
        	spriteManager.getFrame(75).load(gl);
        	spriteManager.getFrame(14).load(gl);
        	spriteManager.getFrame(15).load(gl);
        	spriteManager.getFrame(50).load(gl);
        	spriteManager.getFrame(165).load(gl);
        	spriteManager.getFrame(174).load(gl);
        	spriteManager.getFrame(175).load(gl);
        	spriteManager.getFrame(176).load(gl);
        	spriteManager.getFrame(177).load(gl);
        	spriteManager.getFrame(178).load(gl);
        	spriteManager.getFrame(179).load(gl);
        	spriteManager.getFrame(180).load(gl);
        	spriteManager.getFrame(166).load(gl);        	
        	spriteManager.getFrame(167).load(gl);
        	spriteManager.getFrame(168).load(gl);
        	spriteManager.getFrame(169).load(gl);
        	spriteManager.getFrame(170).load(gl);
        	spriteManager.getFrame(171).load(gl);
        	spriteManager.getFrame(172).load(gl);
        	spriteManager.getFrame(173).load(gl);
        	spriteManager.getFrame(130).load(gl);
        	spriteManager.getFrame(132).load(gl);
        	texturesLoaded = true;
    	}
                
        // Counters step by 1 and then wrap with one subtraction. That is enough because each value
        // starts below its bound, so no index ever reaches the bound. For example, frameTimer at
        // 127 gives 127/8 = 15, the last m_fAnim entry; the next frame it becomes 128 and wraps to
        // 0.
        m_iPauseSlot1++;
        m_iPauseSlot2++;
        scaleIndex4++;
        scaleIndex3++;
        m_iPauseSlot5++;
        frameTimer1++;
        frameTimer2++;
        frameTimer3++;
        frameTimer4++;
        frameTimer5++;
        if(m_iPauseSlot1 >= m_iPause)
        	m_iPauseSlot1 -= m_iPause;
        if(m_iPauseSlot2 >= m_iPause)
        	m_iPauseSlot2 -= m_iPause;
        if(scaleIndex4 >= m_iPause)
        	scaleIndex4 -= m_iPause;
        if(scaleIndex3 >= m_iPause)
        	scaleIndex3 -= m_iPause;
        if(m_iPauseSlot5 >= m_iPause)
        	m_iPauseSlot5 -= m_iPause;
        if(frameTimer1 >=  m_iAnim)
        	frameTimer1 -= m_iAnim;
        if(frameTimer2 >=  m_iAnim)
        	frameTimer2 -= m_iAnim;
        if(frameTimer3 >=  m_iAnim)
        	frameTimer3 -= m_iAnim;
        if(frameTimer4 >=  m_iAnim)
        	frameTimer4 -= m_iAnim;
        if(frameTimer5 >=  m_iAnim)
        	frameTimer5 -= m_iAnim;
        // Every fifth frame each alpha moves 0.03. The direction flips only after a step, so the
        // values overshoot the limits slightly: m_fAlpha rises from 0.1 in 24 steps to about 0.82,
        // then falls 26 steps to about 0.04. m_fAlpha2 starts 0.05 higher, so the two glows stay
        // slightly out of phase.
        glowTicks++;
        if(glowTicks % 5 == 0)
        {
	        if(m_fAlphaMod)
	        	m_fAlpha += 0.03f;
	        else
	        	m_fAlpha -= 0.03f;
	        if(m_fAlpha > 0.8f)
	        	m_fAlphaMod = false;
	        else if(m_fAlpha < 0.05f)
	        	m_fAlphaMod = true;
	        if(m_fAlpha2Mod)
	        	m_fAlpha2 += 0.03f;
	        else
	        	m_fAlpha2 -= 0.03f;
	        if(m_fAlpha2 > 0.8f)
	        	m_fAlpha2Mod = false;
	        else if(m_fAlpha2 < 0.05f)
	        	m_fAlpha2Mod = true;
        }
        // Opaque white so the background and clouds draw unfaded.
        gl.glColor4f(1f, 1f, 1f, 1f);
        spriteBackground.draw(gl);
        for(int i = 0; i < 3; i++)
        {
        	bubbleCloud[i].draw(gl);
        }
        gl.glPushMatrix();
        // SRC_ALPHA blending lets the glColor alpha fade the glow. Push and pop do not save blend
        // or color state, so both are restored by hand afterwards and later sprites draw at full
        // strength with GL_ONE blending.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1f, 1f, 1f, m_fAlpha);
        spriteGlow1.draw(gl);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glPopMatrix();
        
        gl.glPushMatrix();
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1f, 1f, 1f, m_fAlpha2);
        spriteGlow2.draw(gl);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glPopMatrix();
        spriteForeground.draw(gl);
        gl.glPushMatrix();
        // The title's y is measured down from getMaxScreenSize() by the sprite's originY plus
        // titleOffsetY.
        gl.glTranslatef(Dimens.titleX, activity.getMaxScreenSize() - spriteTitle.getOriginY() - Dimens.titleOffsetY, 0f);
        spriteTitle.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();                
        // A counter range of 0..63 divided by 4 gives frames 0..15, each shown for 4 frames, so
        // one idle loop lasts 64 frames.
        int index = m_iPauseSlot1 / 4;
        gl.glTranslatef(Dimens.idle1X, m_fPauseSlot1UI, 0f);
        gl.glScalef(0.9f, 0.9f, 0f);
        m_idleImage[index].draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(Dimens.slot2X, m_fFunc, 0f);
        // This second translate adds the bob offset on top of the base position. frameTimer1
        // drives slot 2 here, and frameTimer2 drives slot 1 below.
        gl.glTranslatef(0f, m_fAnim[frameTimer1 / 8], 0f);
        if(slot2Pressed)
        	spriteSlot2Pressed.draw(gl);
        else
        	spriteSlot2.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        index = m_iPauseSlot2 / 4;
        // originY is multiplied by the same 0.85 as the glScalef below, so the scaled image's
        // offset from the top matches its scaled size.
        gl.glTranslatef(Dimens.idle2X, activity.getMaxScreenSize() - 0.85f * m_idleImage[index].getOriginY() - Dimens.idle2OffsetY, 0f);
        gl.glScalef(0.85f, 0.85f, 0f);
        m_idleImage[index].draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(Dimens.slot1X, activity.getMaxScreenSize() - spriteSlot1Pressed.getOriginY() - Dimens.slot1OffsetY, 0f);
        gl.glTranslatef(0f, m_fAnim[frameTimer2 / 8], 0f);
        if(slot1Pressed)
            spriteSlot1Pressed.draw(gl);
        else
            spriteSlot1.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        index = scaleIndex4 / 4;
        gl.glTranslatef(Dimens.idle3X, activity.getMaxScreenSize() - 0.75f * m_idleImage[index].getOriginY() - Dimens.idle3OffsetY, 0f);
        gl.glScalef(0.75f, 0.75f, 0f);
        m_idleImage[index].draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(Dimens.slot3X, activity.getMaxScreenSize() - spriteSlot3Pressed.getOriginY() - Dimens.slot3OffsetY, 0f);
        gl.glTranslatef(0f, m_fAnim[frameTimer3 / 8], 0f);
        if(slot3Pressed)
            spriteSlot3Pressed.draw(gl);
        else
            spriteSlot3.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        index = scaleIndex3 / 4;
        
        // Unlike the other idle images, this one takes its top offset from m_fPauseSlot5UI as set
        // by init().
        gl.glTranslatef(Dimens.idle4X, activity.getMaxScreenSize() - m_idleImage[index].getOriginY() * 0.5f - m_fPauseSlot5UI, 0f);
        gl.glScalef(0.5f, 0.5f, 0f);
        index = scaleIndex3 / 4;
        m_idleImage[index].draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        // The 1.1 scale is applied after both translates, so neither the position nor the bob
        // offset is scaled.
        gl.glTranslatef(Dimens.slot4X, activity.getMaxScreenSize() - spriteSlot4Pressed.getOriginY() - m_fPauseSlot7UI, 0f);
        gl.glTranslatef(0f, m_fAnim[frameTimer4 / 8], 0f);
        gl.glScalef(1.1f, 1.1f, 0f);
        if(slot4Pressed)
            spriteSlot4Pressed.draw(gl);
        else
            spriteSlot4.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        index = m_iPauseSlot5 / 4;
        gl.glTranslatef(Dimens.idle5X, activity.getMaxScreenSize() - 0.55f * m_idleImage[index].getOriginY() - Dimens.idle5OffsetY, 0f);
        gl.glScalef(0.55f, 0.55f, 0f);
        m_idleImage[index].draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(Dimens.slot5X, activity.getMaxScreenSize() - spriteSlot5Pressed.getOriginY() - Dimens.slot5OffsetY, 0f);
        gl.glTranslatef(0f, m_fAnim[frameTimer5 / 8], 0f);
        if(slot5Pressed)
            spriteSlot5Pressed.draw(gl);
        else
            spriteSlot5.draw(gl);
        gl.glPopMatrix();

        gl.glPushMatrix();
        gl.glTranslatef(Dimens.musicToggleX, m_fMusicUI, 0f);
        // Both toggles read GamePrefs every frame, so their sprites follow the stored settings
        // rather than the armed flags.
        if(GamePrefs.getMusic(activity) == false)
        	spriteMusicOff.draw(gl);
        else
        	spriteMusicOn.draw(gl);
        gl.glPopMatrix();
        gl.glPushMatrix();
        gl.glTranslatef(Dimens.bgSoundToggleLeft, m_fMusicUI, 0f);
        if(GamePrefs.getBackgroundSound(activity) == 0)
        	spriteBgSoundOff.draw(gl);
        else
        	spriteBgSoundOn.draw(gl);
        gl.glPopMatrix();

        // The overlay is drawn last so spriteDim covers the whole menu before the dialog is placed
        // at dialogX/dialogY.
        if(m_bPauseHook)
        {                   	
            spriteDim.draw(gl);
            gl.glPushMatrix();
            gl.glTranslatef(Dimens.dialogX, Dimens.dialogY, 0f);
            spriteExitDialog.draw(gl);
            gl.glPopMatrix();
        }
    }

    /**
     * Switches both draw and onTouch into dialog mode until cancel. The pressed flags are left as
     * they are.
     */
    public final void openExitDialog() {
        m_bPauseHook = true;
    }

    /**
     * Needs bubbleCloud to be filled, which the constructor guarantees by calling init().
     */
    public final void release() {
        for(int i = 0; i < 3; i++)
        {
        	bubbleCloud[i].update();
        }
    }

    @Override
	public final boolean onTouch(View v, MotionEvent event) {
    	// Returned to the view. It stays true in menu mode for every action, including unhandled
    	// ones such as ACTION_MOVE. In dialog mode it becomes false for anything but ACTION_UP,
    	// which leaves those events to the view's own handling.
    	boolean flag = true;
        if(!m_bPauseHook)
        {
        	switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
            {
            	float x = event.getX();
                float y = event.getY();
                // Controls are tested in a fixed order and the first hit arms only its flag. Slot
                // 2's y comes from m_fFunc because its position depends on the device; the other
                // slots pass constants.
                if(activity.isPointInRect(x, y, Dimens.slot1X, Dimens.slot1OffsetY, spriteSlot1Pressed))
                    slot1Pressed = true;                
                else if(activity.isPointInRect(x, y, Dimens.slot2X, activity.getMaxScreenSize() - spriteSlot2Pressed.getOriginY() - m_fFunc, spriteSlot2Pressed))
                    slot2Pressed = true;            
                else if(activity.isPointInRect(x, y, Dimens.slot3X, Dimens.slot3OffsetY, spriteSlot3Pressed))
                    slot3Pressed = true;                
                else if(activity.isPointInRect(x, y, Dimens.slot4X, Dimens.slot4HitY, spriteSlot4Pressed))
                    slot4Pressed = true;                
                else if(activity.isPointInRect(x, y, Dimens.slot5X, Dimens.slot5OffsetY, spriteSlot5Pressed))
                    slot5Pressed = true;                
                else 
            	if(x >= Dimens.musicToggleX && y <= activity.getMaxScreenSize() - m_fMusicUI)
                    musicSoundToggle = true;
                else if(x >= Dimens.bgSoundToggleLeft && x <= Dimens.bgSoundToggleRight && y <= activity.getMaxScreenSize() - m_fMusicUI)
                    musicToggle = true;
                else
                {
                	// A press outside every control disarms them all, which clears any pressed
                	// sprite on the next frame.
                	musicToggle = false;
                	musicSoundToggle = false;
                	slot5Pressed = false;
                    slot4Pressed = false;
                    slot3Pressed = false;
                    slot2Pressed = false;
                    slot1Pressed = false;
                }                	
                break;
            }
                
            case MotionEvent.ACTION_UP:
            {
            	float x = event.getX();
                float y = event.getY();
                // An action fires only if the same control was armed on DOWN and the release is
                // still inside it. Every release clears the flags afterwards.
                if(slot1Pressed && activity.isPointInRect(x, y, Dimens.slot1X, Dimens.slot1OffsetY, spriteSlot1Pressed))
                {
                    // Firing only plays the click and posts a message; whatever receives the
                    // handler message acts on it, and this screen keeps its own state.
                    activity.playEffectIfFocused(Sounds.soundButton);
                    handler.sendMessage(handler.obtainMessage(R.id.MsgStartBubbleLevelMode));
                }
                else if(slot2Pressed && activity.isPointInRect(x, y, Dimens.slot2X, activity.getMaxScreenSize() - spriteSlot2Pressed.getOriginY() - m_fFunc, spriteSlot2Pressed))
                {
                	activity.playEffectIfFocused(Sounds.soundButton);
                    handler.sendMessage(handler.obtainMessage(R.id.MsgStartBubbleTimeMode));
                }
                else if(slot3Pressed && activity.isPointInRect(x, y, Dimens.slot3X, Dimens.slot3OffsetY, spriteSlot3Pressed))
                {
                	activity.playEffectIfFocused(Sounds.soundButton);
                	handler.sendMessage(handler.obtainMessage(R.id.MsgStartBubbleInfiniteMode));
                }
                else if(slot4Pressed && activity.isPointInRect(x, y, Dimens.slot4X, Dimens.slot4HitY, spriteSlot4Pressed))
                {
                	activity.playEffectIfFocused(Sounds.soundButton);
                	handler.sendMessage(handler.obtainMessage(R.id.MsgStartBubbleTutorial));
                }
                else if(slot5Pressed && activity.isPointInRect(x, y, Dimens.slot5X, Dimens.slot5OffsetY, spriteSlot5Pressed))
                {
                	activity.playEffectIfFocused(Sounds.soundButton);
                	handler.sendMessage(handler.obtainMessage(R.id.MsgStartBubbleExit));
                }
                else 
            	if(musicSoundToggle && x >= Dimens.musicToggleX && y <= activity.getMaxScreenSize() - m_fMusicUI)
                {
                    // Turning music off also calls stopAllEffects. The click sound is requested
                    // only after the setting has changed.
                    if(GamePrefs.getMusic(activity))
                    {
                        GamePrefs.setMusic(activity, false);
                        BubbleActivity.stopAllEffects();
                    } else {
                        GamePrefs.setMusic(activity, true);
                    }
                    activity.playEffectIfFocused(Sounds.soundButton);
                } 
            	else if(musicToggle && x >= Dimens.bgSoundToggleLeft && x <= Dimens.bgSoundToggleRight && y <= activity.getMaxScreenSize() - m_fMusicUI)
                {
                	// Any nonzero stored value counts as on. Music is paused before 0 is written,
                	// and 1 is written before music resumes.
                	if(GamePrefs.getBackgroundSound(activity) != 0)
                	{
                		activity.pauseMusic();
                		GamePrefs.setBackgroundSound(activity, 0);
                	}
                	else
                	{
                		GamePrefs.setBackgroundSound(activity, 1);
                		activity.resumeMusic();
                	}
                	activity.playEffectIfFocused(Sounds.soundButton);
                }
	            	// Every release clears all flags, whether or not anything fired, so a later
	            	// release cannot fire a control without a fresh press.
	            	musicToggle = false;
	            	musicSoundToggle = false;
	            	slot5Pressed = false;
	                slot4Pressed = false;
	                slot3Pressed = false;
	                slot2Pressed = false;
	                slot1Pressed = false;
                break;
            }
            }
        }
        else{
	        // In dialog mode only releases are handled; a press anywhere neither arms a menu
	        // control nor is consumed.
	        switch (event.getAction()){
	            case MotionEvent.ACTION_UP:
	            {
	            	float x = event.getX();
	                float y  = event.getY();
	                // Exit and cancel share one vertical band, dialogButtonTop to
	                // dialogButtonBottom below getMaxScreenSize() minus originY and dialogY. They
	                // differ only in their x ranges relative to dialogX. A release outside both
	                // does nothing and keeps the dialog open.
	                if(x >= Dimens.dialogX + Dimens.dialogExitLeft && x <= Dimens.dialogX + Dimens.dialogExitRight && y >= activity.getMaxScreenSize() - spriteExitDialog.getOriginY() - Dimens.dialogY + Dimens.dialogButtonTop && y <= (activity.getMaxScreenSize() - spriteExitDialog.getOriginY()) - Dimens.dialogY + Dimens.dialogButtonBottom)
	                {
	                    activity.playEffectIfFocused(Sounds.soundButton);
	                    // Order on exit: click sound, emptyHook, pause music, then finish the
	                    // activity.
	                    activity.emptyHook();
	                    activity.pauseMusic();
	                    activity.finish();
	                } else if(x >= Dimens.dialogX + Dimens.dialogCancelLeft && x <= Dimens.dialogX + Dimens.dialogCancelRight && y >= activity.getMaxScreenSize() - spriteExitDialog.getOriginY() - Dimens.dialogY + Dimens.dialogButtonTop  && y <= (activity.getMaxScreenSize() - spriteExitDialog.getOriginY()) - Dimens.dialogY + Dimens.dialogButtonBottom)
	                {
	                	activity.playEffectIfFocused(Sounds.soundButton);
	                    // Clearing the flag makes the next draw drop the overlay and returns
	                    // touches to menu handling.
	                    m_bPauseHook = false;
	                }
	                break;
	            }
	            default:
	            	flag = false;
	            break;
	        }
        }
        return flag;
    }  
}
