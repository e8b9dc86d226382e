/*
 * Runs one of several deferred lookups chosen by kind, each reading its input from the untyped
 * target given at construction. Kinds 0 to 2 delegate to a repository, use case or task. Any other
 * kind treats target as a video id and fetches its next videos over HTTP. The callable keeps no
 * other state, so each call repeats the work.
 */
package app.form4;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import com.obnomex.feature.form.data.FormDslErrorException;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import app.json.parsers.NextMediaReader;

import fr.m6.m6replay.feature.accountinformation.data.AccountInformationFormRepository;
import fr.m6.m6replay.feature.offline.programs.usecase.GetDatabaseCymeLixUseCase;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.CampaignAttributionTask;
import fr.m6.m6replay.model.replay.AssetConfig;
import fr.m6.m6replay.model.replay.NextMedia;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;

import app.data.ApiClient;
import app.data.RemoteConfig;
import app.data.ReplayAssets;

import app.folder2.ApiRequests;

public final class DispatchingCallable implements Callable {

    // Selects which deferred call this instance performs.
    public final int kind;

    public DispatchingCallable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object target;

    @Override
    public final Object call() throws FormDslErrorException {
    switch (kind) {
        case 0:
            // The target's class must match kind: kind 0 expects an
            // AccountInformationFormRepository, 1 a GetDatabaseCymeLixUseCase, 2 a
            // CampaignAttributionTask and any other kind a String, or the cast throws
            // ClassCastException.
            AccountInformationFormRepository accountInformationFormRepository = (AccountInformationFormRepository) target;
            return accountInformationFormRepository.getAccountInformationFormFactory().getForm();
        case 1: {
                GetDatabaseCymeLixUseCase getDatabaseCymeLixUseCase = (GetDatabaseCymeLixUseCase) target;
                return getDatabaseCymeLixUseCase.getDownloadApi().getAllEntries();
            }
        // True only when Google Play services are available (status 0).
        case 2:
            final CampaignAttributionTask campaignAttributionTask = (CampaignAttributionTask) target;
            return Boolean.valueOf(campaignAttributionTask.googleApiAvailabilityManager.checkAvailability(campaignAttributionTask.context) == 0);
        default: {
                String videoId = (String) target;
                Map<String, AssetConfig> assetConfigs = ReplayAssets.configsCache;
                String serviceCode = ApiRequests.serviceCode;
                // Locale.US keeps the formatting independent of the device locale. For video id
                // abc the path ends in /videos/abc/nextvideos, and csa carries the current content
                // rating code.
                String url = String.format(Locale.US,
                        "%1$s/platforms/%2$s/services/%3$s/videos/%4$s/nextvideos?csa=%5$s&with=clips,tags,extra_data&type=vi",
                        ApiRequests.getMiddlewareBaseUrl(), ApiRequests.getPlatformCode(), serviceCode, videoId, M6ContentRatingManager.sInstance.getRating().getCode());
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.get();
                // The GET request is built through the OkHttp instrumentation wrapper, and its
                // response is parsed by a NextMediaReader configured from the remote config.
                return (NextMedia) ApiClient.executeOrNull(OkHttp3Instrumentation.build(builder), new NextMediaReader(RemoteConfig.getConfig()));
            }
        }
    }
}
