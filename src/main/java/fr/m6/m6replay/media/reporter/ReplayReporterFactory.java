/*
 * Contract for building a replay reporter from a context, media unit, service and resumed flag.
 * The consent requirement decides whether ReplayReporterCreator calls create.
 */
package fr.m6.m6replay.media.reporter;

import android.content.Context;

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.MediaUnit;

import java.util.Collections;
import java.util.List;

public interface ReplayReporterFactory extends ConsentRequirement  {

    /**
     * May return null; ReplayReporterCreator drops null results.
     */
    Reporter create(Context context, MediaUnit mediaUnit, Service service, boolean isResumed);

    /**
     * No consent is needed unless a factory says otherwise.
     */
    @Override
    default List<ConsentDetails.Type> getConsentRequirement() {
        return Collections.emptyList();
    }
}
