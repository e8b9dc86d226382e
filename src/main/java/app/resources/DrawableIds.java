/*
 * Holds int identifiers for drawable resources as public static final fields of a final class with
 * no instance state, so callers read the fields directly. Values rise by one in declaration order
 * within each run of related names, with jumps between some runs. Every field but ic_delete is a
 * compile-time constant. ic_delete is declared without a value and gets it in the static
 * initializer at the end, so it is read at run time rather than copied into callers.
 */
package app.resources;

/**
 * Stores resource identifiers for drawables.
 */
public final class DrawableIds {
    /**
     * Because this field has a constant initializer, javac copies the number into every class that
     * reads it, so changing a value here has no effect on those classes until they are recompiled
     * too.
     */
    public static final int ic_arrow_down_24dp = 2131231083;
    public static final int ic_audiotrack_dark = 2131231084;
    public static final int ic_audiotrack_light = 2131231085;
    public static final int ic_checked_checkbox = 2131231086;
    public static final int ic_clock_black_24dp = 2131231087;
    /**
     * Declared without an initializer, so it is a blank final that the static block below must
     * assign exactly once, and the compiler rejects a second assignment or none at all. Its value,
     * 2131231088, sits between ic_clock_black_24dp and ic_dialog_close_dark in the sequence.
     * Unlike its neighbours it is not a constant expression, so it cannot serve as a switch case
     * label or an annotation argument.
     */
    public static final int ic_delete;
    public static final int ic_dialog_close_dark = 2131231089;
    public static final int ic_dialog_close_light = 2131231090;
    /**
     * Sixteen collapse frames numbered 00 to 15 occupy one unbroken run, so each value equals
     * ic_group_collapse_00 plus the suffix; for example _05 is 2131231091 + 5 = 2131231096. Java
     * does not enforce this, so any index arithmetic over these frames relies on the run staying
     * contiguous.
     */
    public static final int ic_group_collapse_00 = 2131231091;
    public static final int ic_group_collapse_01 = 2131231092;
    public static final int ic_group_collapse_02 = 2131231093;
    public static final int ic_group_collapse_03 = 2131231094;
    public static final int ic_group_collapse_04 = 2131231095;
    public static final int ic_group_collapse_05 = 2131231096;
    public static final int ic_group_collapse_06 = 2131231097;
    public static final int ic_group_collapse_07 = 2131231098;
    public static final int ic_group_collapse_08 = 2131231099;
    public static final int ic_group_collapse_09 = 2131231100;
    public static final int ic_group_collapse_10 = 2131231101;
    public static final int ic_group_collapse_11 = 2131231102;
    public static final int ic_group_collapse_12 = 2131231103;
    public static final int ic_group_collapse_13 = 2131231104;
    public static final int ic_group_collapse_14 = 2131231105;
    public static final int ic_group_collapse_15 = 2131231106;
    /**
     * The expand frames continue directly after ic_group_collapse_15 (2131231106 + 1 = 2131231107)
     * and follow the same rule, so _12 is 2131231107 + 12 = 2131231119.
     */
    public static final int ic_group_expand_00 = 2131231107;
    public static final int ic_group_expand_01 = 2131231108;
    public static final int ic_group_expand_02 = 2131231109;
    public static final int ic_group_expand_03 = 2131231110;
    public static final int ic_group_expand_04 = 2131231111;
    public static final int ic_group_expand_05 = 2131231112;
    public static final int ic_group_expand_06 = 2131231113;
    public static final int ic_group_expand_07 = 2131231114;
    public static final int ic_group_expand_08 = 2131231115;
    public static final int ic_group_expand_09 = 2131231116;
    public static final int ic_group_expand_10 = 2131231117;
    public static final int ic_group_expand_11 = 2131231118;
    public static final int ic_group_expand_12 = 2131231119;
    public static final int ic_group_expand_13 = 2131231120;
    public static final int ic_group_expand_14 = 2131231121;
    public static final int ic_group_expand_15 = 2131231122;
    public static final int ic_keyboard_black_24dp = 2131231123;
    /**
     * This field starts at 2131231125, one step past the 2131231124 that would follow
     * ic_keyboard_black_24dp (2131231123). Identifiers therefore cannot be assumed contiguous
     * across the whole class, only within runs where each step is one.
     */
    public static final int ic_media_pause_dark = 2131231125;
    public static final int ic_media_pause_light = 2131231126;
    /**
     * Media icons come in dark and light pairs with the dark variant first, so each light value is
     * its dark value plus one, as with 2131231127 and 2131231128 here.
     */
    public static final int ic_media_play_dark = 2131231127;
    public static final int ic_media_play_light = 2131231128;
    public static final int ic_media_stop_dark = 2131231129;
    public static final int ic_media_stop_light = 2131231130;
    public static final int ic_mic_grey600_24dp = 2131231131;
    public static final int ic_more = 2131231132;
    /**
     * Connected frames 00 to 30 alternate dark and light, so the dark value for frame n is
     * 2131231133 + 2n and its light twin is one more. Frame 10 dark is 2131231133 + 20 =
     * 2131231153, and frame 30 light is 2131231133 + 60 + 1 = 2131231194.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231133;
    public static final int ic_mr_button_connected_00_light = 2131231134;
    public static final int ic_mr_button_connected_01_dark = 2131231135;
    public static final int ic_mr_button_connected_01_light = 2131231136;
    public static final int ic_mr_button_connected_02_dark = 2131231137;
    public static final int ic_mr_button_connected_02_light = 2131231138;
    public static final int ic_mr_button_connected_03_dark = 2131231139;
    public static final int ic_mr_button_connected_03_light = 2131231140;
    public static final int ic_mr_button_connected_04_dark = 2131231141;
    public static final int ic_mr_button_connected_04_light = 2131231142;
    public static final int ic_mr_button_connected_05_dark = 2131231143;
    public static final int ic_mr_button_connected_05_light = 2131231144;
    public static final int ic_mr_button_connected_06_dark = 2131231145;
    public static final int ic_mr_button_connected_06_light = 2131231146;
    public static final int ic_mr_button_connected_07_dark = 2131231147;
    public static final int ic_mr_button_connected_07_light = 2131231148;
    public static final int ic_mr_button_connected_08_dark = 2131231149;
    public static final int ic_mr_button_connected_08_light = 2131231150;
    public static final int ic_mr_button_connected_09_dark = 2131231151;
    public static final int ic_mr_button_connected_09_light = 2131231152;
    public static final int ic_mr_button_connected_10_dark = 2131231153;
    public static final int ic_mr_button_connected_10_light = 2131231154;
    public static final int ic_mr_button_connected_11_dark = 2131231155;
    public static final int ic_mr_button_connected_11_light = 2131231156;
    public static final int ic_mr_button_connected_12_dark = 2131231157;
    public static final int ic_mr_button_connected_12_light = 2131231158;
    public static final int ic_mr_button_connected_13_dark = 2131231159;
    public static final int ic_mr_button_connected_13_light = 2131231160;
    public static final int ic_mr_button_connected_14_dark = 2131231161;
    public static final int ic_mr_button_connected_14_light = 2131231162;
    public static final int ic_mr_button_connected_15_dark = 2131231163;
    public static final int ic_mr_button_connected_15_light = 2131231164;
    public static final int ic_mr_button_connected_16_dark = 2131231165;
    public static final int ic_mr_button_connected_16_light = 2131231166;
    public static final int ic_mr_button_connected_17_dark = 2131231167;
    public static final int ic_mr_button_connected_17_light = 2131231168;
    public static final int ic_mr_button_connected_18_dark = 2131231169;
    public static final int ic_mr_button_connected_18_light = 2131231170;
    public static final int ic_mr_button_connected_19_dark = 2131231171;
    public static final int ic_mr_button_connected_19_light = 2131231172;
    public static final int ic_mr_button_connected_20_dark = 2131231173;
    public static final int ic_mr_button_connected_20_light = 2131231174;
    public static final int ic_mr_button_connected_21_dark = 2131231175;
    public static final int ic_mr_button_connected_21_light = 2131231176;
    public static final int ic_mr_button_connected_22_dark = 2131231177;
    public static final int ic_mr_button_connected_22_light = 2131231178;
    public static final int ic_mr_button_connected_23_dark = 2131231179;
    public static final int ic_mr_button_connected_23_light = 2131231180;
    public static final int ic_mr_button_connected_24_dark = 2131231181;
    public static final int ic_mr_button_connected_24_light = 2131231182;
    public static final int ic_mr_button_connected_25_dark = 2131231183;
    public static final int ic_mr_button_connected_25_light = 2131231184;
    public static final int ic_mr_button_connected_26_dark = 2131231185;
    public static final int ic_mr_button_connected_26_light = 2131231186;
    public static final int ic_mr_button_connected_27_dark = 2131231187;
    public static final int ic_mr_button_connected_27_light = 2131231188;
    public static final int ic_mr_button_connected_28_dark = 2131231189;
    public static final int ic_mr_button_connected_28_light = 2131231190;
    public static final int ic_mr_button_connected_29_dark = 2131231191;
    public static final int ic_mr_button_connected_29_light = 2131231192;
    public static final int ic_mr_button_connected_30_dark = 2131231193;
    public static final int ic_mr_button_connected_30_light = 2131231194;
    /**
     * Connecting frames continue right after connected frame 30 light and use the same
     * dark-then-light interleave. The dark value for frame n is 2131231195 + 2n, so frame 30 dark
     * is 2131231195 + 60 = 2131231255.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231195;
    public static final int ic_mr_button_connecting_00_light = 2131231196;
    public static final int ic_mr_button_connecting_01_dark = 2131231197;
    public static final int ic_mr_button_connecting_01_light = 2131231198;
    public static final int ic_mr_button_connecting_02_dark = 2131231199;
    public static final int ic_mr_button_connecting_02_light = 2131231200;
    public static final int ic_mr_button_connecting_03_dark = 2131231201;
    public static final int ic_mr_button_connecting_03_light = 2131231202;
    public static final int ic_mr_button_connecting_04_dark = 2131231203;
    public static final int ic_mr_button_connecting_04_light = 2131231204;
    public static final int ic_mr_button_connecting_05_dark = 2131231205;
    public static final int ic_mr_button_connecting_05_light = 2131231206;
    public static final int ic_mr_button_connecting_06_dark = 2131231207;
    public static final int ic_mr_button_connecting_06_light = 2131231208;
    public static final int ic_mr_button_connecting_07_dark = 2131231209;
    public static final int ic_mr_button_connecting_07_light = 2131231210;
    public static final int ic_mr_button_connecting_08_dark = 2131231211;
    public static final int ic_mr_button_connecting_08_light = 2131231212;
    public static final int ic_mr_button_connecting_09_dark = 2131231213;
    public static final int ic_mr_button_connecting_09_light = 2131231214;
    public static final int ic_mr_button_connecting_10_dark = 2131231215;
    public static final int ic_mr_button_connecting_10_light = 2131231216;
    public static final int ic_mr_button_connecting_11_dark = 2131231217;
    public static final int ic_mr_button_connecting_11_light = 2131231218;
    public static final int ic_mr_button_connecting_12_dark = 2131231219;
    public static final int ic_mr_button_connecting_12_light = 2131231220;
    public static final int ic_mr_button_connecting_13_dark = 2131231221;
    public static final int ic_mr_button_connecting_13_light = 2131231222;
    public static final int ic_mr_button_connecting_14_dark = 2131231223;
    public static final int ic_mr_button_connecting_14_light = 2131231224;
    public static final int ic_mr_button_connecting_15_dark = 2131231225;
    public static final int ic_mr_button_connecting_15_light = 2131231226;
    public static final int ic_mr_button_connecting_16_dark = 2131231227;
    public static final int ic_mr_button_connecting_16_light = 2131231228;
    public static final int ic_mr_button_connecting_17_dark = 2131231229;
    public static final int ic_mr_button_connecting_17_light = 2131231230;
    public static final int ic_mr_button_connecting_18_dark = 2131231231;
    public static final int ic_mr_button_connecting_18_light = 2131231232;
    public static final int ic_mr_button_connecting_19_dark = 2131231233;
    public static final int ic_mr_button_connecting_19_light = 2131231234;
    public static final int ic_mr_button_connecting_20_dark = 2131231235;
    public static final int ic_mr_button_connecting_20_light = 2131231236;
    public static final int ic_mr_button_connecting_21_dark = 2131231237;
    public static final int ic_mr_button_connecting_21_light = 2131231238;
    public static final int ic_mr_button_connecting_22_dark = 2131231239;
    public static final int ic_mr_button_connecting_22_light = 2131231240;
    public static final int ic_mr_button_connecting_23_dark = 2131231241;
    public static final int ic_mr_button_connecting_23_light = 2131231242;
    public static final int ic_mr_button_connecting_24_dark = 2131231243;
    public static final int ic_mr_button_connecting_24_light = 2131231244;
    public static final int ic_mr_button_connecting_25_dark = 2131231245;
    public static final int ic_mr_button_connecting_25_light = 2131231246;
    public static final int ic_mr_button_connecting_26_dark = 2131231247;
    public static final int ic_mr_button_connecting_26_light = 2131231248;
    public static final int ic_mr_button_connecting_27_dark = 2131231249;
    public static final int ic_mr_button_connecting_27_light = 2131231250;
    public static final int ic_mr_button_connecting_28_dark = 2131231251;
    public static final int ic_mr_button_connecting_28_light = 2131231252;
    public static final int ic_mr_button_connecting_29_dark = 2131231253;
    public static final int ic_mr_button_connecting_29_light = 2131231254;
    public static final int ic_mr_button_connecting_30_dark = 2131231255;
    public static final int ic_mr_button_connecting_30_light = 2131231256;
    /**
     * Disabled and disconnected states follow the last connecting frame in dark-then-light order.
     * ic_mr_button_grey closes the run at 2131231261 and has no dark or light variant.
     */
    public static final int ic_mr_button_disabled_dark = 2131231257;
    public static final int ic_mr_button_disabled_light = 2131231258;
    public static final int ic_mr_button_disconnected_dark = 2131231259;
    public static final int ic_mr_button_disconnected_light = 2131231260;
    public static final int ic_mr_button_grey = 2131231261;
    /**
     * The four mtrl icons carry the same run on from 2131231262 to 2131231265. The next field
     * jumps to 2131231485, so the 219 values in between are not defined in this class.
     */
    public static final int ic_mtrl_checked_circle = 2131231262;
    public static final int ic_mtrl_chip_checked_black = 2131231263;
    public static final int ic_mtrl_chip_checked_circle = 2131231264;
    public static final int ic_mtrl_chip_close_circle = 2131231265;
    public static final int ic_thumb = 2131231485;
    public static final int ic_unchecked_checkbox = 2131231486;
    public static final int ic_vol_mute = 2131231487;
    /**
     * The volume fields run from 2131231487 to 2131231494 in alphabetical name order rather than
     * dark-first pairs. As a result the speaker group pair is adjacent (2131231489, 2131231490),
     * but speaker dark (2131231488) and speaker light (2131231491) are three apart, so the
     * dark-plus-one rule does not hold here.
     */
    public static final int ic_vol_type_speaker_dark = 2131231488;
    public static final int ic_vol_type_speaker_group_dark = 2131231489;
    public static final int ic_vol_type_speaker_group_light = 2131231490;
    public static final int ic_vol_type_speaker_light = 2131231491;
    public static final int ic_vol_type_tv_dark = 2131231492;
    public static final int ic_vol_type_tv_light = 2131231493;
    /**
     * ic_vol_unmute holds the largest identifier in the class, 2131231494, and is the last field
     * set by an initializer. ic_delete is the only one left for the static block.
     */
    public static final int ic_vol_unmute = 2131231494;

    static {
        // Runs once, when the class is initialized, which happens on the first read of ic_delete
        // or another active use. Reading only the constant fields does not start it, because their
        // values are already compiled into the reader. Removing this line leaves ic_delete
        // unassigned, which javac reports as an error.
        ic_delete = 2131231088;
    }
}
