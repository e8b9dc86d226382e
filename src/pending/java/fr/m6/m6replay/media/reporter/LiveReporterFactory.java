package fr.m6.m6replay.media.reporter;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.PlayableLiveUnit;

/**
 * Builds one live reporter; LiveQueueItem skips a null result.
 */
public interface LiveReporterFactory extends ConsentRequirement {

    Reporter create(Service service, PlayableLiveUnit liveUnit);
}
