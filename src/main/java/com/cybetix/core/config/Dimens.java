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
     * Every public field here is passed through SurfaceScale.scale exactly once by
     * DisplaySetup.initialize. That includes screenWidth and screenHeight, the negative values,
     * the zeros and the fractional values further down. A new field must be public, static,
     * non-final and of type float. An instance field makes getFloat(null) throw, another type
     * makes getFloat or set reject it, and a final field makes set fail; any of these aborts
     * initialize with a RuntimeException. A value that must keep its base size should not be a
     * public field of this class. Before initialize succeeds, the fields hold the base-resolution
     * numbers written here; after it, they hold the scaled results.
     */
    public static float dimen1 = 24f;

    public static float dimen2 = 19f;

    public static float dimen3 = 60f;

    public static float dimen4 = 89f;

    public static float dimen5 = 54f;

    public static float dimen6 = 440f;

    public static float dimen7 = 13f;

    public static float dimen8 = 50f;

    public static float dimen9 = 137f;

    public static float dimen10 = 200f;

    public static float dimen11 = - 65f;

    public static float dimen12 = 530f;

    public static float dimen13 = 455f;

    public static float dimen14 = - 10f;

    public static float dimen15 = - 35f;

    public static float dimen16 = 580f;

    public static float dimen17 = 500f;

    public static float dimen18 = 260f;

    public static float dimen19 = 50f;

    public static float dimen20 = 311f;

    public static float dimen21 = 98f;

    public static float dimen22 = - 5f;

    public static float dimen23 = 283f;

    public static float dimen24 = 31f;

    public static float dimen25 = 321f;

    public static float dimen26 = 283f;

    public static float dimen27 = 310f;

    public static float dimen28 = 285f;

    public static float dimen29 = 320f;

    public static float dimen30 = 184f;

    public static float dimen31 = 424f;

    public static float dimen32 = 195f;

    public static float dimen33 = 432f;

    public static float dimen34 = 410f;

    public static float dimen35 = 420f;

    public static float dimen36 = 350f;

    public static float dimen37 = 410f;

    public static float dimen38 = 10f;

    public static float dimen39 = 745f;

    public static float dimen40 = 660f;

    public static float dimen41 = 52f;

    public static float dimen42 = 300f;

    public static float dimen43 = 80f;

    public static float dimen44 = 165f;

    public static float dimen45 = 212f;

    public static float dimen46 = 300f;

    public static float dimen47 = 230f;

    public static float dimen48 = 315f;

    public static float dimen49 = 38f;

    public static float dimen50 = 130f;

    public static float dimen51 = 210f;

    public static float dimen52 = - 14f;

    public static float dimen53 = 7f;

    public static float dimen54 = 150f;

    public static float dimen55 = 26f;

    /**
     * Negative base values go through the same scaling as positive ones.
     */
    public static float dimen56 = - 1310f;

    public static float dimen57 = 240f;

    /**
     * A zero base value is still passed through the scaling like every other field.
     */
    public static float dimen58 = 0f;

    public static float dimen59 = 100f;

    public static float dimen60 = 414f;

    public static float dimen61 = 30f;

    public static float dimen62 = 35f;

    public static float dimen63 = 30f;

    public static float dimen64 = 22f;

    public static float dimen65 = 30f;

    public static float dimen66 = 112f;

    public static float dimen67 = 119f;

    public static float dimen68 = 122f;

    public static float dimen69 = 96f;

    public static float dimen70 = 115f;

    public static float dimen71 = 9f;

    public static float dimen72 = -13f;

    public static float dimen73 = 80f;

    public static float dimen74 = 91f;

    public static float dimen75 = 730f;

    public static float dimen76 = 15f;

    public static float dimen77 = 100f;

    public static float dimen78 = 370f;

    public static float dimen79 = 465f;

    public static float dimen80 = 739f;

    public static float dimen81 = 774f;

    public static float dimen82 = 12f;

    public static float dimen83 = 108f;

    public static float dimen84 = 373f;

    public static float dimen85 = 468f;

    public static float dimen86 = 666f;

    public static float dimen87 = 702f;

    public static float dimen88 = - 3100f;

    public static float dimen89 = 81f;

    public static float dimen90 = 130f;

    public static float dimen91 = 90f;

    public static float dimen92 = 145f;

    public static float dimen93 = 54f;

    public static float dimen94 = 150f;

    public static float dimen95 = 25f;

    public static float dimen96 = 31f;

    public static float dimen97 = 240f;

    public static float dimen98 = 74f;

    public static float dimen99 = 97f;

    public static float dimen100 = 410f;

    public static float dimen101 = 67f;

    public static float dimen102 = 76f;

    public static float dimen103 = 145f;

    public static float dimen104 = 15f;

    public static float dimen105 = 10f;

    public static float dimen106 = 240f;

    public static float dimen107 = 97f;

    public static float dimen108 = - 110f;

    /**
     * This field and dimen108 share a base value but are scaled separately, so editing one leaves
     * the other unchanged.
     */
    public static float dimen109 = - 110f;

    public static float dimen110 = 240f;

    public static float dimen111 = 80f;

    public static float dimen112 = - 98f;

    public static float dimen113 = - 98f;

    public static float dimen114 = 200f;

    public static float dimen115 = 300f;

    public static float dimen116 = 150f;

    public static float dimen117 = 123f;

    public static float dimen118 = 121f;

    public static float dimen119 = 30f;

    public static float dimen120 = 15f;

    public static float dimen121 = 30f;

    public static float dimen122 = 137f;

    public static float dimen123 = 106f;

    public static float dimen124 = 55f;

    public static float dimen125 = 18f;

    public static float dimen126 = 16f;

    public static float dimen127 = 320f;

    public static float dimen128 = 155f;

    public static float dimen129 = 220f;

    public static float dimen130 = 56f;

    public static float dimen131 = 420f;

    public static float dimen132 = 192f;

    public static float dimen133 = 420f;

    public static float dimen134 = 328f;

    public static float dimen135 = 420f;

    public static float dimen136 = 15f;

    public static float dimen137 = 50f;

    public static float dimen138 = 405f;

    public static float dimen139 =    1f;

    public static float dimen140 =  200f;

    public static float dimen141 =  100f;

    public static float dimen142 =   35f;


    public static float dimen143 =  100f;

    public static float dimen144 =   50f;

    public static float dimen145 =   10f;

    public static float dimen146 =   80f;

    public static float dimen147 =   20f;

    public static float dimen148 =   83f;

    public static float dimen149 =   158f;

    public static float dimen150 =   182f;

    public static float dimen151 =   258f;

    public static float dimen152 =   185f;

    public static float dimen153 =   258f;

    public static float dimen154 =   209f;

    public static float dimen155 =   287f;

    public static float dimen156 =   286f;

    public static float dimen157 =   368f;

    public static float dimen158 =   182f;

    public static float dimen159 =   258f;

    public static float dimen160 =   710f;

    public static float dimen161 =   630f;

    public static float dimen162 =     8f;

    public static float dimen163 =     4f;

    public static float dimen164 =     2f;

    public static float dimen165 =   720f;

    public static float dimen166 =   880f;

    public static float dimen167 =   837f;

    public static float dimen168 =    24f;

    public static float dimen169 =    42f;

    public static float dimen170 =   242f;

    public static float dimen171 =   175f;

    public static float dimen172 =    24f;

    public static float dimen173 =   650f;

    public static float dimen174 =   865f;

    public static float dimen175 =    40f;

    public static float dimen176 =   440f;

    /**
     * This fractional value, and those down to dimen187, are scaled like the lengths. Code reading
     * them after initialize gets the scaled value, not the number written here.
     */
    public static float dimen177 =  1.38f;

    public static float dimen178 =     5f;

    public static float dimen179 =     3f;

    public static float dimen180 =     1f;

    public static float dimen181 =   1.6f;

    public static float dimen182 =  0.75f;

    public static float dimen183 =  0.25f;

    public static float dimen184 = 0.004f;

    public static float dimen185 =  3.0f;

    public static float dimen186 =  1.5f;

    public static float dimen187 =  0.0f;

    /**
     * 24 * sqrt(3) is about 41.569. It is computed in double and narrowed to float when the class
     * loads, and is scaled afterwards like any other field.
     */
    public static float dimen188 =  (float) (24 * Math.sqrt(3));

    public static float dimen189                 =   100f;

    public static float dimen190                 =   350f;

    public static float dimen191                 =   165f;

    public static float dimen192                 =   125f;

    public static float dimen193                 =    96f;

    public static float dimen194                 =    87f;

    public static float dimen195                 =   411f;

    public static float dimen196                 =   154f;

    public static float dimen197                 =   131f;

    public static float dimen198                 =   443f;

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

    public static float dimen297                 =   176f;

    public static float dimen298                 =   202f;

    public static float dimen299                 =   228f;

    public static float dimen300                 =   254f;

    public static float dimen301                 =   280f;

    public static float dimen302                 =   306f;

    public static float dimen303                 =    18f;

    public static float dimen304                 =     0f;

    public static float dimen305                 =     3f;

    public static float dimen306                 =     6f;

    public static float dimen307                 =  1000f;

    public static float dimen308                 =   480f;

    public static float dimen309                 =    10f;

    /**
     * This small fraction is also rescaled, because it is a public field.
     */
    public static float dimen310                 =  0.23f;

    public static float dimen311                 =    -9f;

    public static float dimen312                 =   -16f;

    public static float dimen313                 =     5f;

    public static float dimen314                 =     5f;

    public static float dimen315                 =    96f;

    public static float dimen316                 =    82f;

    public static float dimen317                 =    70f;

    public static float dimen318                 =    83f;

    public static float dimen319                 =    24f;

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
