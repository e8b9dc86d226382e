/*
 * Creates one LiveEstatStreamingReporter per live playback, from the injected EstatInfoProvider
 * plus the unit's stream URI and TV programme.
 */
package fr.m6.m6replay.media.reporter.estat;

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails;
import fr.m6.m6replay.media.reporter.LiveReporterFactory;
import fr.m6.m6replay.media.reporter.Reporter;
import fr.m6.m6replay.media.reporter.estat.binder.EstatInfoProvider;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.PlayableLiveUnit;

import java.util.Collections;
import java.util.List;

public class LiveEstatStreamingReporterFactory implements LiveReporterFactory {

    public EstatInfoProvider estatInfoProvider;

    public LiveEstatStreamingReporterFactory(EstatInfoProvider estatInfoProvider) {
        this.estatInfoProvider = estatInfoProvider;
    }

    @Override
    public Reporter create(Service service, PlayableLiveUnit playableLiveUnit) {
        return new LiveEstatStreamingReporter(estatInfoProvider, service, playableLiveUnit.getUri(), playableLiveUnit.getTvProgram());
    }

    @Override
    public List<ConsentDetails.Type> getConsentRequirement() {
        return Collections.singletonList(ConsentDetails.Type.ANALYTICS);
    }
}
