/*
 * Supplier that builds a Single of an optional program each time get is called. For a non-null,
 * non-zero program id it requests that program from the replay API for the default service, parses
 * it with ProgramParser, maps it to an Optional, and turns any error into an empty Optional.
 * Otherwise it returns a Single of an empty Optional at once, with no request.
 */
package premium4;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.LegacyGetSubscriptionFlowExtraUseCase;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.provider.replay.api.ReplayServer;
import fr.m6.m6replay.provider.replay.usecase.GetProgramFromIdUseCase;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Supplier;

import java.util.Optional;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.dispatch4.SwitchFunction;

import app.json.parsers.ProgramParser;

import replay.ReplayApi;

import app.folder2.ApiRequests;

public final class ExtraSupplier implements Supplier {
    public final Long programId;
    public final LegacyGetSubscriptionFlowExtraUseCase useCase;

    @Override
    public final Object get() {
        Single single;
        Long programId = this.programId;
        LegacyGetSubscriptionFlowExtraUseCase legacyGetSubscriptionFlowExtraUseCase = this.useCase;
        Intrinsics.checkNotNullParameter(legacyGetSubscriptionFlowExtraUseCase, "this$0");
        // Null and 0 both count as no program; for example, a programId of 0 gives
        // Single.just(Optional.empty()) with no network call.
        if (!(programId == null || programId == 0L)) {
            GetProgramFromIdUseCase getProgramFromIdUseCase = legacyGetSubscriptionFlowExtraUseCase.getProgramFromIdUseCase;
            long n = programId;
            Objects.requireNonNull(getProgramFromIdUseCase);
            // The with string, the server, the default service and its code are all obtained and
            // null-checked before the request is built.
            String with = ApiRequests.with(15);
            ReplayServer replayServer = getProgramFromIdUseCase.getServer();
            Service defaultService = Service.defaultService;
            Intrinsics.checkNotNullExpressionValue(defaultService, "getDefaultService()");
            Intrinsics.checkNotNullExpressionValue(with, "with");
            Objects.requireNonNull(replayServer);
            ReplayApi replayApi = replayServer.getApi();
            // The app key comes from the server's app manager configuration.
            String appKey = replayServer.getAppManager().config.appKey;
            String serviceCode = Service.codeOf(defaultService);
            Intrinsics.checkNotNullExpressionValue(serviceCode, "getCode(service)");
            // onErrorReturnItem turns any request or parsing error into Optional.empty(), so this
            // Single does not fail because of them.
            single = replayServer.execute(replayApi.getProgram(appKey, serviceCode, n, with), new ProgramParser()).map(SwitchFunction.PROGRAM_TO_OPTIONAL).onErrorReturnItem(Optional.empty());
        } else {
            single = Single.just(Optional.empty());
        }
        return single;
    }

    public ExtraSupplier(Long l, LegacyGetSubscriptionFlowExtraUseCase legacyGetSubscriptionFlowExtraUseCase) {
        this.programId = l;
        this.useCase = legacyGetSubscriptionFlowExtraUseCase;
    }
}
