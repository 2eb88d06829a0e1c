/*
 * Declares each game sound once as a SoundResource built from an Android raw resource id, a flag
 * and a float. These are then grouped into three arrays: all eighteen sounds, the three music
 * tracks and the fifteen effects.
 */
package com.cybetix.core.config;

import com.dalravik.SoundResource;
import com.dratavik.banbong.R;

public final class Sounds {
    /**
     * The three music entries pass false as the flag and every effect passes true. The float runs
     * from 0.15 for soundBombQuick up to 3 for soundStone and soundBallOn.
     */
    public static final SoundResource musicBackground2        = new SoundResource(R.raw.background2 , false, 0.3f);
    public static final SoundResource musicBackground1        = new SoundResource(R.raw.background1 , false, 0.2f);
    public static final SoundResource musicBackground3        = new SoundResource(R.raw.background3 , false, 0.2f);
    public static final SoundResource soundButton             = new SoundResource(R.raw.button      , true, 0.8f);
    public static final SoundResource soundStone              = new SoundResource(R.raw.stone       , true, 3f);
    public static final SoundResource soundSuccess            = new SoundResource(R.raw.success     , true, 1.5f);
    public static final SoundResource soundTimeoutWarning     = new SoundResource(R.raw.timeout_warning, true, 1f);
    public static final SoundResource soundPressure           = new SoundResource(R.raw.pressure    , true, 1f);
    public static final SoundResource soundFire               = new SoundResource(R.raw.fire        , true, 1.5f);
    public static final SoundResource soundFail               = new SoundResource(R.raw.fail1       , true, 1f);
    public static final SoundResource soundSame               = new SoundResource(R.raw.same        , true, 1f);
    public static final SoundResource soundBombQuick          = new SoundResource(R.raw.bomb_quick  , true, 0.15f);
    public static final SoundResource soundBallOn             = new SoundResource(R.raw.ball_on     , true, 3f);
    public static final SoundResource soundWith               = new SoundResource(R.raw.with        , true, 1f);
    public static final SoundResource soundSelectStage        = new SoundResource(R.raw.select_stage, true, 1f);
    public static final SoundResource soundReflect            = new SoundResource(R.raw.reflect     , true, 1f);
    public static final SoundResource soundIce                = new SoundResource(R.raw.ice         , true, 1f);
    public static final SoundResource soundDown               = new SoundResource(R.raw.down        , true, 0.35f);
    
    /**
     * Must stay below the constants it lists, since Java rejects a forward reference by simple
     * name in a static initializer. The order is musicTracks and then effectSounds, each in its
     * own order, so an effect's index here is its effectSounds index plus 3: soundButton is 3 here
     * and 0 there.
     */
    public static final SoundResource[] allSounds = {
        musicBackground2,
        musicBackground1,
        musicBackground3,
        soundButton,
        soundStone,
        soundSuccess,
        soundTimeoutWarning,
        soundPressure,
        soundFire,
        soundFail,
        soundSame,
        soundBombQuick,
        soundBallOn,
        soundWith,
        soundSelectStage,
        soundReflect,
        soundIce,
        soundDown
    };
    
    /**
     * A new sound must be added to allSounds and to exactly one of this array or effectSounds, so
     * that the two groups together still match allSounds.
     */
    public static final SoundResource[] musicTracks = {
        musicBackground2,
        musicBackground1,
        musicBackground3
    };
    
    public static final SoundResource[] effectSounds = {
        soundButton,
        soundStone,
        soundSuccess,
        soundTimeoutWarning,
        soundPressure,
        soundFire,
        soundFail,
        soundSame,
        soundBombQuick,
        soundBallOn,
        soundWith,
        soundSelectStage,
        soundReflect,
        soundIce,
        soundDown
    };
}
