package fr.m6.m6replay.media.reporter;

import android.content.Context;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.MediaUnit;

/**
 * Builds one replay reporter; ReplayReporterCreator skips a null result.
 */
public interface ReplayReporterFactory extends ConsentRequirement  {

    Reporter create(Context context, MediaUnit mediaUnit, Service service, boolean isResumed);
}
