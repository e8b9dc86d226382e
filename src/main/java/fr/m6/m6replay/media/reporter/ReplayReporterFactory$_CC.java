/*
 * Static holder for ReplayReporterFactory's default consent requirement, which is an empty list.
 */
package fr.m6.m6replay.media.reporter;

import java.util.Collections;
import java.util.List;

public final /* synthetic */ class ReplayReporterFactory$_CC {
    public static List $default$getConsentRequirement(ReplayReporterFactory replayReporterFactory) {
        return Collections.emptyList();
    }
}
