/*
 * Holds int identifiers for icon resources as public static final fields of a final class with no
 * instance state, read directly by callers. From ic_agenda to ic_whatsapp the values form one
 * unbroken run, each one more than the field before it, and the three levellist fields start a
 * second run. Fourteen fields are declared without a value and get it in the static block at the
 * end. Their values fill the gaps in the run, so those fields are read at run time while the rest
 * are compile-time constants.
 */
package app.resources;

/**
 * Stores resource identifiers for icons.
 */
public final class IconIds {
    /**
     * The first run begins here at 2130969219 and ends at 2130969388 with ic_whatsapp. That gives
     * 2130969388 - 2130969219 + 1 = 170 values for the 170 fields between them, blank finals
     * included.
     */
    public static final int ic_agenda = 2130969219;
    public static final int ic_ages = 2130969220;
    public static final int ic_alert = 2130969221;
    public static final int ic_alertoff = 2130969222;
    public static final int ic_alerton = 2130969223;
    public static final int ic_alertunread = 2130969224;
    public static final int ic_android = 2130969225;
    public static final int ic_apple = 2130969226;
    public static final int ic_arrowdown = 2130969227;
    public static final int ic_arrowleft = 2130969228;
    /**
     * First of the fourteen blank finals; its value, 2130969229, is set at the top of the static
     * block and fills the slot between ic_arrowleft and ic_arrowright. Like the other blank finals
     * it cannot be a switch case label, and its value is not copied into reading classes at
     * compile time.
     */
    public static final int ic_arrowleftwithbase;
    public static final int ic_arrowright = 2130969230;
    public static final int ic_arrowrightwithbase = 2130969231;
    public static final int ic_arrowup = 2130969232;
    public static final int ic_article = 2130969233;
    public static final int ic_audiodescription = 2130969234;
    public static final int ic_backspace = 2130969235;
    public static final int ic_backtolive;
    public static final int ic_bankcard = 2130969237;
    public static final int ic_brightness = 2130969238;
    /**
     * The numbered brightness fields sit right after ic_brightness, so ic_brightnessN equals
     * 2130969238 + N; ic_brightness3 is 2130969238 + 3 = 2130969241.
     */
    public static final int ic_brightness1 = 2130969239;
    public static final int ic_brightness2 = 2130969240;
    public static final int ic_brightness3 = 2130969241;
    public static final int ic_brightness4 = 2130969242;
    public static final int ic_brightnessfilled = 2130969243;
    public static final int ic_buffering = 2130969244;
    public static final int ic_capslock = 2130969245;
    public static final int ic_category = 2130969246;
    public static final int ic_categoryfocused = 2130969247;
    public static final int ic_check = 2130969248;
    public static final int ic_checkfocused = 2130969249;
    public static final int ic_chromecast = 2130969250;
    public static final int ic_chromecastoff = 2130969251;
    public static final int ic_chromecaston;
    public static final int ic_connected = 2130969253;
    public static final int ic_connectedfocused = 2130969254;
    public static final int ic_contact = 2130969255;
    public static final int ic_cross = 2130969256;
    /**
     * Order here follows the text of the names, not their numbers, so ic_csa6 and ic_csa9 come
     * after ic_csa18 and get the larger values 2130969263 and 2130969264. A numeric suffix in this
     * group does not predict its value.
     */
    public static final int ic_csa10 = 2130969257;
    public static final int ic_csa12 = 2130969258;
    public static final int ic_csa14 = 2130969259;
    public static final int ic_csa15 = 2130969260;
    public static final int ic_csa16 = 2130969261;
    public static final int ic_csa18 = 2130969262;
    public static final int ic_csa6 = 2130969263;
    public static final int ic_csa9 = 2130969264;
    public static final int ic_csaal = 2130969265;
    public static final int ic_disconnected = 2130969266;
    public static final int ic_download = 2130969267;
    public static final int ic_downloaded = 2130969268;
    public static final int ic_downloading = 2130969269;
    public static final int ic_downloadissue = 2130969270;
    public static final int ic_downloadpause = 2130969271;
    public static final int ic_downloadtogo;
    public static final int ic_ear = 2130969273;
    public static final int ic_edit = 2130969274;
    public static final int ic_embed = 2130969275;
    public static final int ic_error;
    public static final int ic_erroremoji = 2130969277;
    public static final int ic_eyeoff = 2130969278;
    public static final int ic_eyeon = 2130969279;
    public static final int ic_facebook = 2130969280;
    public static final int ic_facebookrectangle = 2130969281;
    public static final int ic_freemiumlock = 2130969282;
    /**
     * ic_fullscreenoff and ic_fullscreenon are both blank finals in adjacent slots, 2130969283 and
     * 2130969284, and the static block assigns them in that same order.
     */
    public static final int ic_fullscreenoff;
    public static final int ic_fullscreenon;
    public static final int ic_genres = 2130969285;
    public static final int ic_gift = 2130969286;
    public static final int ic_goback = 2130969287;
    public static final int ic_google = 2130969288;
    public static final int ic_googlepodcast = 2130969289;
    public static final int ic_help = 2130969290;
    public static final int ic_history = 2130969291;
    public static final int ic_home = 2130969292;
    public static final int ic_homefocused = 2130969293;
    public static final int ic_idealcolor = 2130969294;
    public static final int ic_idealdefault = 2130969295;
    public static final int ic_info = 2130969296;
    public static final int ic_infofocused = 2130969297;
    public static final int ic_infolight = 2130969298;
    public static final int ic_instagram = 2130969299;
    public static final int ic_itunes = 2130969300;
    public static final int ic_justin = 2130969301;
    public static final int ic_kebabmenu = 2130969302;
    public static final int ic_kids = 2130969303;
    /**
     * The kidsage suffixes 1, 3, 4, 6 and 7 skip numbers, yet their values 2130969304 to
     * 2130969308 are consecutive, so the suffix cannot be used as an offset from any base.
     */
    public static final int ic_kidsage1 = 2130969304;
    public static final int ic_kidsage3 = 2130969305;
    public static final int ic_kidsage4 = 2130969306;
    public static final int ic_kidsage6 = 2130969307;
    public static final int ic_kidsage7 = 2130969308;
    public static final int ic_kidsfamily = 2130969309;
    public static final int ic_kidshome = 2130969310;
    public static final int ic_kidsleave = 2130969311;
    public static final int ic_kidsmovie = 2130969312;
    public static final int ic_kidssearch = 2130969313;
    public static final int ic_kidsseries = 2130969314;
    public static final int ic_like = 2130969315;
    public static final int ic_liked = 2130969316;
    public static final int ic_link = 2130969317;
    public static final int ic_listadd = 2130969318;
    public static final int ic_listadded = 2130969319;
    public static final int ic_listremoved = 2130969320;
    public static final int ic_live = 2130969321;
    public static final int ic_loading = 2130969322;
    public static final int ic_lock = 2130969323;
    public static final int ic_logout = 2130969324;
    public static final int ic_movies = 2130969325;
    public static final int ic_noavatar;
    public static final int ic_offline = 2130969327;
    public static final int ic_parentalguidancediscrimination = 2130969328;
    public static final int ic_parentalguidancedrugs = 2130969329;
    public static final int ic_parentalguidancefoullanguage = 2130969330;
    public static final int ic_parentalguidancescary = 2130969331;
    public static final int ic_parentalguidancesex = 2130969332;
    public static final int ic_parentalguidanceviolence = 2130969333;
    /**
     * ic_pause and ic_play are blank finals, at 2130969334 and 2130969338. Code that switches on
     * an icon id cannot list them as case labels and has to compare them with if statements.
     */
    public static final int ic_pause;
    public static final int ic_paypal = 2130969335;
    public static final int ic_phone = 2130969336;
    public static final int ic_pinterest = 2130969337;
    public static final int ic_play;
    public static final int ic_playlist = 2130969339;
    public static final int ic_playlistfocused = 2130969340;
    public static final int ic_plus = 2130969341;
    public static final int ic_podcast = 2130969342;
    public static final int ic_premium = 2130969343;
    public static final int ic_principalprofile = 2130969344;
    public static final int ic_productplacement = 2130969345;
    public static final int ic_programs = 2130969346;
    public static final int ic_refresh = 2130969347;
    public static final int ic_relatedvideos = 2130969348;
    public static final int ic_relatedvideosfocused = 2130969349;
    public static final int ic_remote;
    public static final int ic_remove = 2130969351;
    public static final int ic_rss = 2130969352;
    public static final int ic_search = 2130969353;
    public static final int ic_searchfocused = 2130969354;
    /**
     * ic_seekback and ic_seekforward are the only other adjacent pair of blank finals, at
     * 2130969355 and 2130969356.
     */
    public static final int ic_seekback;
    public static final int ic_seekforward;
    public static final int ic_series = 2130969357;
    public static final int ic_settings = 2130969358;
    public static final int ic_share = 2130969359;
    public static final int ic_shield = 2130969360;
    public static final int ic_skipnext = 2130969361;
    public static final int ic_skipprevious = 2130969362;
    public static final int ic_sliders = 2130969363;
    public static final int ic_star = 2130969364;
    public static final int ic_startover;
    public static final int ic_television = 2130969366;
    public static final int ic_televisionfocused = 2130969367;
    public static final int ic_tiktok = 2130969368;
    public static final int ic_tracks = 2130969369;
    public static final int ic_tracksfocused = 2130969370;
    public static final int ic_trailer = 2130969371;
    public static final int ic_twitter = 2130969372;
    public static final int ic_univers = 2130969373;
    public static final int ic_unlock = 2130969374;
    public static final int ic_lorrovia = 2130969375;
    public static final int ic_vocal = 2130969376;
    public static final int ic_volume = 2130969377;
    /**
     * ic_volumeN equals 2130969377 + N, since ic_volume is the base just above; ic_volume4 is
     * 2130969377 + 4 = 2130969381.
     */
    public static final int ic_volume1 = 2130969378;
    public static final int ic_volume2 = 2130969379;
    public static final int ic_volume3 = 2130969380;
    public static final int ic_volume4 = 2130969381;
    public static final int ic_volumedown = 2130969382;
    public static final int ic_volumefilled = 2130969383;
    public static final int ic_volumeoff = 2130969384;
    public static final int ic_volumeup = 2130969385;
    public static final int ic_vost = 2130969386;
    public static final int ic_warning = 2130969387;
    public static final int ic_whatsapp = 2130969388;
    /**
     * The level-list fields start a second run at 2130969558, which is 170 above ic_whatsapp's
     * 2130969388. The 169 values in between are not defined in this class.
     */
    public static final int levellist_brightness = 2130969558;
    public static final int levellist_notificationscenter = 2130969559;
    public static final int levellist_volume = 2130969560;

    static {
        // Assigns each of the fourteen blank finals once, in declaration order, when the class is
        // initialized. That happens on the first read of any of these fields, but not on reads of
        // the constant fields, whose values are already compiled into the reader. Dropping or
        // repeating an assignment here is a compile error.
        ic_arrowleftwithbase = 2130969229;
        ic_backtolive = 2130969236;
        ic_chromecaston = 2130969252;
        ic_downloadtogo = 2130969272;
        ic_error = 2130969276;
        ic_fullscreenoff = 2130969283;
        ic_fullscreenon = 2130969284;
        ic_noavatar = 2130969326;
        ic_pause = 2130969334;
        ic_play = 2130969338;
        ic_remote = 2130969350;
        ic_seekback = 2130969355;
        ic_seekforward = 2130969356;
        // ic_startover is the last blank final and fills 2130969365, between ic_star and
        // ic_television.
        ic_startover = 2130969365;
    }
}
