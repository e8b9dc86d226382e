package fr.m6.m6replay.media.reporter;

import java.util.List;

public class LiveReporterCreator extends AbstractConsentReporterCreator {

    /**
     * When null, LiveQueueItem creates no live reporters.
     */
    public List<LiveReporterFactory> mLiveReporterFactories;
}
