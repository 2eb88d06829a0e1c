/*
 * Holds the game's layout, hit-area and motion numbers as public static floats written for a 480
 * by 800 base screen. DisplaySetup.initialize first hands screenWidth and screenHeight to
 * SurfaceScale.init. It then walks Dimens.class.getFields() and overwrites every field with
 * SurfaceScale.instance.scale of its current value. A read before that pass sees the base number
 * and a read after it sees the scaled one, so a value copied out early keeps the base number.
 * After the pass, screenWidth and screenHeight hold scaled values too.
 */
package com.cybetix.core.config;

/**
 * Layout values given for the base resolution; every public field is
 * rescaled in place by {@link DisplaySetup#initialize}.
 */
public class Dimens {

    /** Base screen width. */
    public static float screenWidth = 480f;

    /** Base screen height. */
    public static float screenHeight = 800f;

    /**
     * Every field added here must stay public, static, non-final and float. The reflective pass
     * reads each one with getFloat(null) and writes a Float back, so a final field or an int field
     * makes initialize throw, and a non-public field is skipped and keeps its base value. UNIT
     * shares its base 24 with bubbleRadius and snapRange, but each is a separate field scaled on
     * its own, so editing one moves none of the others.
     */
    public static float UNIT = 24f;

    public static float subtitleX = 19f;

    public static float subtitleTopMargin = 60f;

    public static float titleBubbleStartX = 89f;

    public static float titleBubbleSpacing = 54f;

    public static float titleBubbleTop = 440f;

    public static float titleBounceStep = 13f;

    public static float titleBounceHeight = 50f;

    public static float titleX = 137f;

    public static float titleOffsetY = 200f;

    /**
     * Negative base values, here and in slot2X, dimen15, highlightOffsetX, minScrollY,
     * SCROLL_LIMIT_FACTOR and others, go through the same scale call as the positive ones.
     */
    public static float idle1X = - 65f;

    /**
     * In each YDevice pair the Device1 form is the larger: 530 against 455 here, 580 against 500
     * for slot2Y and 745 against 660 for toggleY.
     */
    public static float idle1YDevice1 = 530f;

    public static float idle1YDevice0 = 455f;

    public static float slot2X = - 10f;

    public static float dimen15 = - 35f;

    public static float slot2YDevice1 = 580f;

    public static float slot2YDevice0 = 500f;

    public static float idle2X = 260f;

    public static float idle2OffsetY = 50f;

    public static float slot1X = 311f;

    public static float slot1OffsetY = 98f;

    public static float idle3X = - 5f;

    public static float idle3OffsetY = 283f;

    public static float slot3X = 31f;

    public static float slot3OffsetY = 321f;

    public static float idle4X = 283f;

    public static float idle4OffsetY = 310f;

    public static float slot4X = 285f;

    public static float slot4OffsetY = 320f;

    public static float idle5X = 184f;

    public static float idle5OffsetY = 424f;

    public static float slot5X = 195f;

    public static float slot5OffsetY = 432f;

    public static float slot4HitY = 410f;

    public static float musicToggleX = 420f;

    /**
     * bgSoundToggleLeft and bgSoundToggleRight bound a 60-unit span at base scale that ends 10
     * units before musicToggleX.
     */
    public static float bgSoundToggleLeft = 350f;

    public static float bgSoundToggleRight = 410f;

    public static float dimen38 = 10f;

    public static float toggleYDevice1 = 745f;

    public static float toggleYDevice0 = 660f;

    public static float dialogX = 52f;

    public static float dialogY = 300f;

    /**
     * The exit span 80 to 165 and the cancel span 212 to 300 share the vertical span from
     * dialogButtonTop 230 to dialogButtonBottom 315. In this pair Top is the smaller value, while
     * in the pauseArea pairs below Bottom is the smaller.
     */
    public static float dialogExitLeft = 80f;

    public static float dialogExitRight = 165f;

    public static float dialogCancelLeft = 212f;

    public static float dialogCancelRight = 300f;

    public static float dialogButtonTop = 230f;

    public static float dialogButtonBottom = 315f;

    /**
     * levelListTop and LIST_TOP share the base 130 but are separate fields; levelRowSpacing is
     * 210, against ROW_PITCH 90 for the other list.
     */
    public static float levelListX = 38f;

    public static float levelListTop = 130f;

    public static float levelRowSpacing = 210f;

    public static float highlightOffsetX = - 14f;

    public static float highlightOffsetY = 7f;

    public static float lockOffsetX = 150f;

    public static float lockOffsetY = 26f;

    public static float minScrollY = - 1310f;

    /**
     * modeButtonSplitX is half the base width (240 of 480), as are readyBubbleX, bubbleX and
     * launcherX.
     */
    public static float modeButtonSplitX = 240f;

    public static float modeButtonTop = 0f;

    public static float modeButtonBottom = 100f;

    public static float particleRightX = 414f;

    public static float particleLeftX = 30f;

    public static float particleSpreadX = 35f;

    public static float particleMinDistance = 30f;

    public static float particleDistanceRange = 22f;

    public static float dimen65 = 30f;

    public static float dimen66 = 112f;

    public static float dimen67 = 119f;

    public static float dimen68 = 122f;

    public static float ceilingTopMargin = 96f;

    public static float boardTop = 115f;

    public static float ceilingBase = 9f;

    public static float dimen72 = -13f;

    public static float launchY0 = 80f;

    public static float launchY1 = 91f;

    public static float dimen75 = 730f;

    public static float launcherOffsetLarge = 15f;

    public static float dimen77 = 100f;

    /**
     * pauseAreaLeft 370 to pauseAreaRight 465 spans 95 base units and stops 15 short of the 480
     * base width; dimen84 and dimen85 each sit 3 units right of these two.
     */
    public static float pauseAreaLeft = 370f;

    public static float pauseAreaRight = 465f;

    /**
     * Within each Large/Small pair the Large value is the greater: pause bottom 739 against 666,
     * pause top 774 against 702 (35 and 36 units tall), launcher offset 15 against 12.
     */
    public static float pauseAreaBottomLarge = 739f;

    public static float pauseAreaTopLarge = 774f;

    public static float launcherOffsetSmall = 12f;

    public static float dimen83 = 108f;

    public static float dimen84 = 373f;

    public static float dimen85 = 468f;

    public static float pauseAreaBottomSmall = 666f;

    public static float pauseAreaTopSmall = 702f;

    public static float SCROLL_LIMIT_FACTOR = - 3100f;

    public static float LIST_X = 81f;

    public static float LIST_TOP = 130f;

    public static float ROW_PITCH = 90f;

    public static float FOOTER_X = 145f;

    public static float FOOTER_Y = 54f;

    public static float DIGIT_OFFSET_X = 150f;

    public static float DIGIT_OFFSET_Y = 25f;

    public static float DIGIT_ADVANCE_X = 31f;

    public static float readyBubbleX = 240f;

    /**
     * Here too Large exceeds Small: ready 97 against 74, waiting 76 against 67. bubbleY repeats
     * readyBubbleYLarge's 97 as its own field.
     */
    public static float readyBubbleYSmall = 74f;

    public static float readyBubbleYLarge = 97f;

    public static float waitingBubbleX = 410f;

    public static float waitingBubbleYSmall = 67f;

    public static float waitingBubbleYLarge = 76f;

    public static float frameX = 145f;

    public static float frameY = 15f;

    public static float initialCeilingOffset = 10f;

    public static float bubbleX = 240f;

    public static float bubbleY = 97f;

    public static float bubbleOffsetX = - 110f;

    public static float bubbleOffsetY = - 110f;

    public static float launcherX = 240f;

    public static float dimen111 = 80f;

    public static float dimen112 = - 98f;

    public static float dimen113 = - 98f;

    public static float warningOffsetY = 200f;

    public static float dangerLineY = 300f;

    public static float aimMinY = 150f;

    public static float dimen117 = 123f;

    public static float levelLabelX = 121f;

    public static float levelLabelY = 30f;

    public static float levelLabelShiftTwoDigits = 15f;

    public static float levelLabelShiftOneDigit = 30f;

    public static float levelNumberOffsetX = 137f;

    public static float dimen123 = 106f;

    public static float dimen124 = 55f;

    public static float dimen125 = 18f;

    public static float resultPanelX = 16f;

    public static float resultPanelY = 320f;

    public static float resumeButtonX = 155f;

    public static float resumeButtonY = 220f;

    /**
     * The three button x positions 56, 192 and 328 are evenly 136 apart, all on the same base y of
     * 420.
     */
    public static float firstButtonX = 56f;

    public static float firstButtonY = 420f;

    public static float secondButtonX = 192f;

    public static float secondButtonY = 420f;

    public static float rightButtonX = 328f;

    public static float rightButtonY = 420f;

    public static float dimen136 = 15f;

    public static float dimen137 = 50f;

    public static float dimen138 = 405f;

    /**
     * The _1 fields mirror the nine _0 fields further down. Both NUMBER_SCALE values (1 here, 131
     * there) go through scale like any position, because the pass does not tell one kind of field
     * from another.
     */
    public static float NUMBER_SCALE_1 =    1f;

    public static float BUBBLE_OFFSET_Y_1 =  200f;

    public static float BUBBLE_OFFSET_X_1 =  100f;

    public static float NUMBER_X_1 =   35f;


    public static float ROW_SPACING_1 =  100f;

    public static float NUMBER_Y_1 =   50f;

    public static float DIGIT_SPACING_Y_1 =   10f;

    public static float COLUMN_SPACING_1 =   80f;

    public static float DIGIT_SPACING_X_1 =   20f;

    /**
     * The three result boxes span 83 to 158, 185 to 258 and 286 to 368 in x. The first and third
     * share top 182 and bottom 258, while the second sits lower at 209 to 287.
     */
    public static float resultFirstLeft =   83f;

    public static float resultFirstRight =   158f;

    public static float resultFirstTop =   182f;

    public static float resultFirstBottom =   258f;

    public static float resultSecondLeft =   185f;

    public static float resultSecondRight =   258f;

    public static float resultSecondTop =   209f;

    public static float resultSecondBottom =   287f;

    public static float resultThirdLeft =   286f;

    public static float resultThirdRight =   368f;

    public static float resultThirdTop =   182f;

    public static float resultThirdBottom =   258f;

    public static float topY1 =   710f;

    public static float topY0 =   630f;

    public static float dimen162 =     8f;

    public static float dimen163 =     4f;

    public static float dimen164 =     2f;

    public static float dimen165 =   720f;

    public static float dimen166 =   880f;

    public static float dimen167 =   837f;

    public static float bubbleRadius =    24f;

    /**
     * At base scale, hitDistance 42 lies between rowHeight (about 41.57) and twice bubbleRadius
     * (48).
     */
    public static float hitDistance =    42f;

    /**
     * launchX sits at 242, two units right of the 240 midline that bubbleX and launcherX use.
     */
    public static float launchX =   242f;

    public static float launchYOffset =   175f;

    public static float snapRange =    24f;

    /**
     * sandEffectMaxX 650 and sandEffectMaxY 865 exceed the 480 by 800 base screen, as do
     * initialHitY 1000, dimen166 880 and dimen167 837.
     */
    public static float sandEffectMaxX =   650f;

    public static float sandEffectMaxY =   865f;

    /**
     * leftWallX and rightWallX stand 400 apart, symmetric about the 240 midline.
     */
    public static float leftWallX =    40f;

    public static float rightWallX =   440f;

    /**
     * Fractional values such as shotSpeed 1.38, the bounce factors, dimen184 0.004 and gravity
     * 0.23 go through the same scale call as the pixel-sized values around them.
     */
    public static float shotSpeed =  1.38f;

    /**
     * In both bounce groups the range is three steps wide: 3 over step 1 for near and 0.75 over
     * step 0.25 for far. bounceHitMax 3.0 is two bounceHitStep steps of 1.5.
     */
    public static float bounceNearBase =     5f;

    public static float bounceNearRange =     3f;

    public static float bounceNearStep =     1f;

    public static float bounceFarBase =   1.6f;

    public static float bounceFarRange =  0.75f;

    public static float bounceFarStep =  0.25f;

    public static float dimen184 = 0.004f;

    public static float bounceHitMax =  3.0f;

    public static float bounceHitStep =  1.5f;

    public static float dimen187 =  0.0f;

    /**
     * This is evaluated once at class load in double and then cast to float: 24 × √3 ≈ 41.569, the
     * row-to-row distance of touching circles of radius 24 packed hexagonally. It uses the literal
     * 24, not bubbleRadius, so editing bubbleRadius leaves it unchanged. The reflective pass
     * scales this base value like the others.
     */
    public static float rowHeight =  (float) (24 * Math.sqrt(3));

    public static float ROW_SPACING_0                 =   100f;

    public static float COLUMN_SPACING_0                 =   350f;

    public static float NUMBER_X_0                 =   165f;

    public static float NUMBER_Y_0                 =   125f;

    public static float DIGIT_SPACING_X_0                 =    96f;

    public static float DIGIT_SPACING_Y_0                 =    87f;

    public static float BUBBLE_OFFSET_Y_0                 =   411f;

    public static float BUBBLE_OFFSET_X_0                 =   154f;

    public static float NUMBER_SCALE_0                 =   131f;

    public static float dimen198                 =   443f;

    /**
     * Several fields have a base of 0 (dimen199, dimen209, dimen248, dimen325, dimen187,
     * fallSpeedX, modeButtonTop), and they too are passed through scale.
     */
    public static float dimen199                 =     0f;

    public static float dimen200                 =   566f;

    public static float dimen201                 =   329f;

    public static float dimen202                 =   633f;

    public static float dimen203                 =    45f;

    public static float dimen204                 =   278f;

    public static float dimen205                 =   315f;

    public static float dimen206                 =   296f;

    public static float dimen207                 =   212f;

    public static float dimen208                 =   170f;

    public static float dimen209                 =     0f;

    public static float dimen210                 =   -10f;

    public static float dimen211                 =    45f;

    public static float dimen212                 =   125f;

    public static float dimen213                 =   338f;

    public static float dimen214                 =   125f;

    public static float dimen215                 =    25f;

    public static float dimen216                 =   130f;

    public static float dimen217                 =   121f;

    public static float dimen218                 =    30f;

    public static float dimen219                 =    15f;

    public static float dimen220                 =    30f;

    public static float dimen221                 =    60f;

    public static float dimen222                 =   520f;

    public static float dimen223                 =    38f;

    public static float dimen224                 =   520f;

    public static float dimen225                 =   550f;

    public static float dimen226                 =   170f;

    public static float dimen227                 =   550f;

    public static float dimen228                 =    56f;

    public static float dimen229                 =   320f;

    public static float dimen230                 =    96f;

    public static float dimen231                 =   192f;

    public static float dimen232                 =   320f;

    public static float dimen233                 =   328f;

    public static float dimen234                 =   320f;

    public static float dimen235                 =   312f;

    public static float dimen236                 =   220f;

    public static float dimen237                 =   120f;

    public static float dimen238                 =   270f;

    public static float dimen239                 =   180f;

    public static float dimen240                 =   160f;

    public static float dimen241                 =   745f;

    public static float dimen242                 =   820f;

    public static float dimen243                 =   155f;

    public static float dimen244                 =   329f;

    public static float dimen245                 =   450f;

    public static float dimen246                 =   170f;

    public static float dimen247                 =   320f;

    public static float dimen248                 =     0f;

    public static float dimen249                 =   153f;

    public static float dimen250                 =   230f;

    public static float dimen251                 =   380f;

    public static float dimen252                 =    45f;

    public static float dimen253                 =   198f;

    public static float dimen254                 =   540f;

    public static float dimen255                 =   670f;

    public static float dimen256                 =   315f;

    public static float dimen257                 =   480f;

    public static float dimen258                 =   520f;

    public static float dimen259                 =   660f;

    public static float dimen260                 =   212f;

    public static float dimen261                 =   357f;

    public static float dimen262                 =   660f;

    public static float dimen263                 =   770f;

    public static float dimen264                 =    45f;

    public static float dimen265                 =   162f;

    public static float dimen266                 =   750f;

    public static float dimen267                 =   800f;

    public static float dimen268                 =   338f;

    public static float dimen269                 =   451f;

    public static float dimen270                 =   750f;

    public static float dimen271                 =   800f;

    public static float dimen272                 =   630f;

    public static float dimen273                 =    40f;

    public static float dimen274                 =   100f;

    public static float dimen275                 =   740f;

    public static float dimen276                 =   820f;

    public static float dimen277                 =   140f;

    public static float dimen278                 =   340f;

    public static float dimen279                 =   300f;

    public static float dimen280                 =   460f;

    public static float dimen281                 =   111f;

    public static float dimen282                 =   222f;

    public static float dimen283                 =   505f;

    public static float dimen284                 =   590f;

    public static float dimen285                 =   258f;

    public static float dimen286                 =   369f;

    public static float dimen287                 =   500f;

    public static float dimen288                 =   680f;

    public static float dimen289                 =   148f;

    public static float dimen290                 =   145f;

    public static float dimen291                 =    15f;

    public static float dimen292                 =   112f;

    public static float dimen293                 =   113f;

    public static float dimen294                 =   242f;

    public static float dimen295                 =   173f;

    public static float dimen296                 =   800f;

    /**
     * dimen297 through dimen302 rise in even 26-unit steps, from 176 to 306.
     */
    public static float dimen297                 =   176f;

    public static float dimen298                 =   202f;

    public static float dimen299                 =   228f;

    public static float dimen300                 =   254f;

    public static float dimen301                 =   280f;

    public static float dimen302                 =   306f;

    public static float dimen303                 =    18f;

    public static float fallSpeedX                 =     0f;

    public static float fallSpeedRange                 =     3f;

    public static float fallSpeedMin                 =     6f;

    public static float initialHitY                 =  1000f;

    /**
     * fieldWidth repeats the 480 base width as its own field and is scaled separately from
     * screenWidth.
     */
    public static float fieldWidth                 =   480f;

    public static float fallSpeedBase                 =    10f;

    public static float gravity                 =  0.23f;

    public static float sameOffsetX                 =    -9f;

    public static float sameOffsetY                 =   -16f;

    public static float failOffsetX                 =     5f;

    public static float failOffsetY                 =     5f;

    public static float bombOffsetX                 =    96f;

    public static float bombOffsetY                 =    82f;

    public static float fireOffsetX                 =    70f;

    public static float fireOffsetY                 =    83f;

    public static float boardLeft                 =    24f;

    public static float dimen320                 =    35f;

    public static float dimen321                 =   172f;

    public static float dimen322                 =    17f;

    public static float dimen323                 =   189f;

    public static float dimen324                 =   154f;

    public static float dimen325                 =     0f;

    public static float dimen326                 =   207f;

    public static float dimen327                 =   172f;

    public static float dimen328                 =   137f;
}
