/*
 * Callable that runs one of four deferred jobs chosen by kind, each casting source to the type
 * that job needs. Kind 0 loads the complete-account form, 1 fetches contents info from the
 * download API, 2 builds the offer page contents map from config, and any other kind decides the
 * startup result from device consent.
 */
package app.deferred;

import kotlin.jvm.internal.Intrinsics;

import app.functions2.StartupResult;

import kotlin.collections.MapsKt;

import com.obnomex.feature.form.data.FormDslErrorException;

import consent4.DeviceConsent;

import fr.m6.m6replay.feature.completeaccount.data.CompleteAccountFormRepository;
import fr.m6.m6replay.feature.offline.download.GetContentsInfoUseCase;
import fr.m6.m6replay.feature.premium.data.offer.api.OfferPageContentsProvider;
import fr.m6.m6replay.feature.premium.data.offer.model.OfferPageContent;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

public final class DeferredCallable implements Callable {
    public final int kind;
    public final Object source;

    @Override // java.util.concurrent.Callable
    public final Object call() throws FormDslErrorException, IOException {
        switch (this.kind) {
            case 0:
                CompleteAccountFormRepository completeAccountFormRepository = (CompleteAccountFormRepository) this.source;
                Intrinsics.checkNotNullParameter(completeAccountFormRepository, "this$0");
                return completeAccountFormRepository.formRepository.getForm();
            case 1:
                GetContentsInfoUseCase getContentsInfoUseCase = (GetContentsInfoUseCase) this.source;
                Intrinsics.checkNotNullParameter(getContentsInfoUseCase, "this$0");
                return getContentsInfoUseCase.downloadApi.getContentsInfo();
            case 2:
                OfferPageContentsProvider offerPageContentsProvider = (OfferPageContentsProvider) this.source;
                Intrinsics.checkNotNullParameter(offerPageContentsProvider, "this$0");
                Map<String, OfferPageContent> map = null;
                // A missing offerPageContent string and an adapter that returns null both end in
                // an empty map, so this branch never returns null.
                String stringValue = offerPageContentsProvider.config.getStringValue("offerPageContent");
                if (stringValue != null) {
                    map = offerPageContentsProvider.pageContentsAdapter.fromJson(stringValue);
                }
                return map == null ? MapsKt.emptyMap() : map;
            default:
                DeviceConsent deviceConsent = (DeviceConsent) this.source;
                Intrinsics.checkNotNullParameter(deviceConsent, "$deviceConsent");
                // Any consent yields Proceed carrying the same DeviceConsent; no consent yields
                // the shared Done instance.
                return deviceConsent.hasAnyConsent() ? new StartupResult.Proceed(deviceConsent) : StartupResult.Done.INSTANCE;
        }
    }

    /**
     * Source comes first and kind second; a kind outside 0 to 2 takes the consent branch.
     */
    public DeferredCallable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
