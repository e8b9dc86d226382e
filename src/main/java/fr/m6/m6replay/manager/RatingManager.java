/*
 * Holds an AccountRepository and an Indexed handed in at construction, and writes three rating
 * settings into the app's default SharedPreferences, each under a key read from string resources.
 */
package fr.m6.m6replay.manager;

import android.content.Context;
import android.preference.PreferenceManager;

import fr.evradex.app.R;

import app.account.AccountRepository;

import app.folder2.Indexed;

public class RatingManager {
    public final AccountRepository userSession;

    public final Indexed appConfig;

    public boolean ratingPending;

    public RatingManager(AccountRepository userSession, Indexed appConfig) {
        this.userSession = userSession;
        this.appConfig = appConfig;
    }

    /**
     * Each setter opens its own editor and calls apply(), which updates the in-memory preferences
     * at once and writes to disk in the background, so a read right after the call already sees
     * the new value.
     */
    public final void setShouldSolicitUser(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
                .putInt(context.getString(R.string.rating_should_solicit_user_key), value)
            .apply();
    }

    public final void setThanksForRated(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                    .putBoolean(context.getString(R.string.rating_thanks_user_rated_key), value)
                .apply();
    }

    public final void setThanksForEmail(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                    .putBoolean(context.getString(R.string.rating_thanks_user_email_key), value)
                .apply();
    }

}
