/*
 * Builds the replay reporters for one media unit. Each configured factory whose consent
 * requirement passes the inherited canCreate check is asked for a reporter, and null results are
 * dropped.
 */
package fr.m6.m6replay.media.reporter;

import android.content.Context;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.MediaUnit;

import java.util.ArrayList;
import java.util.List;

public class ReplayReporterCreator extends AbstractConsentReporterCreator {

    public List<ReplayReporterFactory> mReplayReporterFactories;

    public List<Reporter> create(Context context, MediaUnit mediaUnit, Service service, boolean isResumed) {
        List<Reporter> reporters = new ArrayList<>();

        // When no factories are set, the result is an empty list, not null.
        if (mReplayReporterFactories == null) {
            return reporters;
        }

        for (ReplayReporterFactory replayReporterFactory : mReplayReporterFactories) {
            if (canCreate(replayReporterFactory)) {
                Reporter reporter = replayReporterFactory.create(context, mediaUnit, service, isResumed);
                if (reporter != null) {
                    reporters.add(reporter);
                }
            }
        }
        return reporters;
    }
}
