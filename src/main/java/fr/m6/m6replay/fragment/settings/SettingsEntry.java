package fr.m6.m6replay.fragment.settings;

/**
 * Settings entry.
 */
public class SettingsEntry {

    /**
     * True if it's a menu entry.
     */
    public boolean mMenuEntry;

    /**
     * Menu entry title.
     */
    public String mTitle;

    /**
     * Menu code.
     */
    public String mCode;

    /**
     * The root entry if any.
     */
    public SettingsEntry mRootEntry;

    /**
     * Creates a new entry by setting its properties.
     * @param title the entry title
     * @param code the entry code
     * @param menuEntry {@code true} if it's a menu entry
     * @param rootEntry the root entry
     */
    public SettingsEntry(String title, String code, boolean menuEntry, SettingsEntry rootEntry) {
        mTitle = title;
        mCode = code;
        mMenuEntry = menuEntry;
        mRootEntry = rootEntry;
    }

    /**
     * Creates a menu entry.
     * @param title the entry title
     * @param code the entry code
     * @return the menu entry
     */
    public static SettingsEntry createMenuEntry(String title, String code) {
        // Menu entries are always top level, so their root is null; only sub-entries made with the
        // constructor carry a root.
        return new SettingsEntry(title, code, true, null);
    }
}
