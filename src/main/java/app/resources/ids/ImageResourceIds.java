/*
 * Holds fixed int identifiers for image names as public static final fields. Only ic_thumb is a
 * blank final, set to 2131231485 in the static block, so it is not a constant variable.
 */
package app.resources.ids;

public final class ImageResourceIds {

    public static final int ic_clock_black_24dp                = 2131231087;
    public static final int ic_delete                          = 2131231088;
    public static final int ic_keyboard_black_24dp             = 2131231123;
    public static final int ic_mic_grey600_24dp                = 2131231131;
    public static final int ic_more                            = 2131231132;
    public static final int ic_mtrl_chip_checked_black         = 2131231263;
    public static final int ic_mtrl_chip_checked_circle        = 2131231264;
    public static final int ic_mtrl_chip_close_circle          = 2131231265;
    public static final int ic_thumb;
    /**
     * Although declared last among the inline fields, its 2131231262 is one below
     * ic_mtrl_chip_checked_black's 2131231263.
     */
    public static final int ic_mtrl_checked_circle             = 2131231262;

    static {
        ic_thumb = 2131231485;
    }

}
