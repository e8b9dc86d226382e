/*
 * Builds the ordered table of settings entries from string resources and two config flags, then
 * keeps the codes of the top-level menu entries in insertion order. createMenuTitles filters the
 * same map the same way, so as long as mEntries is unchanged, title i and mMenuCodes entry i
 * describe the same menu entry.
 */
package fr.m6.m6replay.fragment.settings;

import android.content.Context;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Settings entries helper.
 */
public class SettingsEntriesHelper {

    /**
     * List of menu entries codes.
     */
    public List<String> mMenuCodes;

    /**
     * Keyed by entry code; LinkedHashMap keeps insertion order, so the menu order is the order of
     * the puts in the constructor, and a repeated code would replace the value but keep its first
     * position.
     */
    public LinkedHashMap<String, SettingsEntry> mEntries;
    public Context mContext;

    public SettingsEntriesHelper(Context context) {
        mContext = context;

        LinkedHashMap<String, SettingsEntry> entries = new LinkedHashMap<>();

        SettingsEntry menuEntry = SettingsEntry.createMenuEntry(context.getString(R.string.settings_account_text),
                "mes-informations");
        entries.put(menuEntry.mCode, menuEntry);

        // Child entries are not menu entries: they point at the menu entry just created as their
        // root and are left out of both mMenuCodes and the menu titles.
        SettingsEntry entry = new SettingsEntry(context.getString(R.string.settings_accountEdit_title),
                "editer", false, menuEntry);
        entries.put(entry.mCode, entry);

        entry = new SettingsEntry(context.getString(R.string.settings_accountPasswordChange_title),
                "editer-mot-de-passe", false, menuEntry);
        entries.put(entry.mCode, entry);

        menuEntry = SettingsEntry.createMenuEntry(context.getString(R.string.settings_selection_text),
                "ma-selection");
        entries.put(menuEntry.mCode, menuEntry);

        // The entry exists only when the flag equals 1; with both flags at 1 the menu codes are
        // mes-informations, ma-selection, mes-abonnements, mes-preferences, sync-tv, and with both
        // at 0 only three remain.
        if (MediaTrackExtKt.sConfig.getInt("freemiumOn") == 1) {
            menuEntry = SettingsEntry.createMenuEntry(context.getString(R.string.settings_subscriptions_text),
                    "mes-abonnements");
            entries.put(menuEntry.mCode, menuEntry);
        }

        menuEntry = SettingsEntry.createMenuEntry(context.getString(R.string.settings_mySettings_text),
                "mes-preferences");
        entries.put(menuEntry.mCode, menuEntry);

        if (MediaTrackExtKt.sConfig.getInt("pairingOn") == 1) {
            menuEntry = SettingsEntry.createMenuEntry(context.getString(R.string.settings_pairing_text),
                    "sync-tv");
            entries.put(menuEntry.mCode, menuEntry);
        }

        mEntries = entries;

        List<SettingsEntry> entryList = new ArrayList<>(mEntries.values());

        List<String> menuCodes = new ArrayList<>();
        for (SettingsEntry itemEntry : entryList) {
            if (itemEntry.mMenuEntry) {
                menuCodes.add(itemEntry.mCode);
            }
        }

        mMenuCodes = menuCodes;
    }

    /**
     * Creates titles of the settings menu.
     *
     * @return the menu titles
     */
    public List<String> createMenuTitles() {
        // Same filter as the constructor uses for mMenuCodes, which keeps the two lists aligned.
        List<String> menuTitles = new ArrayList<>();

        for (SettingsEntry entry : mEntries.values()) {
            if (entry.mMenuEntry) {
                menuTitles.add(entry.mTitle);
            }
        }

        return menuTitles;
    }
}
