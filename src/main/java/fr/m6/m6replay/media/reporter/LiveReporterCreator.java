package fr.m6.m6replay.media.reporter;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.PlayableLiveUnit;

import java.util.ArrayList;
import java.util.List;

public class LiveReporterCreator extends AbstractConsentReporterCreator {

    /**
     * When null, LiveQueueItem creates no live reporters.
     */
    public List<LiveReporterFactory> mLiveReporterFactories;

    /**
     * One reporter per factory whose consent requirement is met; factories that return null are
     * skipped. A null factory list gives no reporters.
     */
    public List<Reporter> create(Service service, PlayableLiveUnit liveUnit) {
        List<Reporter> reporters = new ArrayList<>();
        if (mLiveReporterFactories != null) {
            for (LiveReporterFactory factory : mLiveReporterFactories) {
                if (canCreate(factory)) {
                    Reporter reporter = factory.create(service, liveUnit);
                    if (reporter != null) {
                        reporters.add(reporter);
                    }
                }
            }
        }
        return reporters;
    }
}
