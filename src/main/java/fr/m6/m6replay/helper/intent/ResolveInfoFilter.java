package fr.m6.m6replay.helper.intent;

import android.content.pm.ResolveInfo;

/**
 * Type of the filters passed to createIntentChooser when building a chooser.
 */
public interface ResolveInfoFilter {
    /** True to keep the activity in the chooser. */
    boolean filter(ResolveInfo info);
}
