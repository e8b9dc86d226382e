/*
 * Creates a ReplayEstatStreamingReporter for each replay media unit from the injected
 * EstatInfoProvider and declares analytics consent as its requirement.
 */
package fr.m6.m6replay.media.reporter.estat;

import android.content.Context;

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails;
import fr.m6.m6replay.media.reporter.ReplayReporterFactory;
import fr.m6.m6replay.media.reporter.Reporter;
import fr.m6.m6replay.media.reporter.estat.binder.EstatInfoProvider;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.MediaUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReplayEstatStreamingReporterFactory implements ReplayReporterFactory {

    public EstatInfoProvider estatInfoProvider;

    public ReplayEstatStreamingReporterFactory(EstatInfoProvider estatInfoProvider) {
        this.estatInfoProvider = estatInfoProvider;
    }

    @Override
    public Reporter create(Context context, MediaUnit mediaUnit, Service service, boolean isLive) {
        return new ReplayEstatStreamingReporter(estatInfoProvider, mediaUnit);
    }

    @Override
    public List<ConsentDetails.Type> getConsentRequirement() {
        // Unlike the live factory, returns a mutable one-element list.
        return new ArrayList<>(Collections.singletonList(ConsentDetails.Type.ANALYTICS));
    }
}
