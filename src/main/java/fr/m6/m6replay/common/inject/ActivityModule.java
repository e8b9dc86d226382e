/*
 * Binds one activity as both Activity and Context for injections in its scope.
 */
package fr.m6.m6replay.common.inject;

import android.app.Activity;
import android.content.Context;

import toothpick.config.Module;

public class ActivityModule extends Module {

    public ActivityModule(Activity activity) {
        bind(Activity.class).toInstance(activity);
        bind(Context.class).toInstance(activity);
    }
}
