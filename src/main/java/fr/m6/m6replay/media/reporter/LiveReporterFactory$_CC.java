/*
 * Static holder for LiveReporterFactory's default consent requirement, which is an empty list.
 */
package fr.m6.m6replay.media.reporter;

import java.util.Collections;
import java.util.List;

public final /* synthetic */ class LiveReporterFactory$_CC {
    public static List $default$getConsentRequirement(LiveReporterFactory liveReporterFactory) {
        return Collections.emptyList();
    }
}
