/*
 * Creates the content rating manager once through Toothpick and keeps it in a static field.
 */
package fr.m6.m6replay.manager;

import android.content.Context;

import app.policy.ContentRatingManager;
import fr.m6.m6replay.common.inject.ContentRatingModule;
import fr.m6.m6replay.model.replay.rating.ContentRating;

import java.util.Collection;

import toothpick.Scope;
import toothpick.Toothpick;

public class M6ContentRatingManager {

    public static ContentRatingManager<ContentRating> sInstance;
    public static boolean sInitialized = false;

    public static void init(Context context, Collection<ContentRating> values) {
        // Later calls do nothing, so the rating values from the first call remain in force.
        if (!sInitialized) {
            Scope scope = Toothpick.openScope(context.getApplicationContext());
            scope.installModules(new ContentRatingModule(scope, values));
            // sInstance stays null until init has run, because the manager is fetched only after
            // ContentRatingModule is installed in the application scope.
            sInstance = scope.getInstance(ContentRatingManager.class);
            sInitialized = true;
        }
    }
}
