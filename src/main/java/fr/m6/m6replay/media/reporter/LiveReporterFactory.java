/*
 * Contract for building a live reporter from a service and a live unit. The consent requirement
 * decides whether a creator calls create at all.
 */
package fr.m6.m6replay.media.reporter;

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.PlayableLiveUnit;

import java.util.Collections;
import java.util.List;

public interface LiveReporterFactory extends ConsentRequirement {

    /**
     * May return null; creators drop null results.
     */
    Reporter create(Service service, PlayableLiveUnit liveUnit);

    /**
     * No consent is needed unless a factory says otherwise.
     */
    @Override
    default List<ConsentDetails.Type> getConsentRequirement() {
        return Collections.emptyList();
    }
}
