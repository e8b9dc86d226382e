/*
 * Decides whether a live TV program can be cast and returns the answer as a Single of
 * LiveCastabilityErrorType. get tries three checks in order and stops at the first that fails. The
 * notAllowed flag gives TYPE_NOT_ALLOWED, and a failed area check gives GEOLOC. Otherwise a live
 * request to the cast server decides between NONE and whatever the error mapper returns. The area
 * check runs inside get itself and blocks the calling thread before any Single is returned. The
 * live request only runs once that Single is subscribed.
 */
package app.cast5;


import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import api.PlaybackApi;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationRequest;
import app.authentication.model.AuthenticationUserInfoBase;

import app.functions3.ResultMapper;


import fr.m6.m6replay.feature.authentication.AuthenticationType;
import fr.m6.m6replay.feature.cast.api.CastServer;
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityErrorType;
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationUseCase;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Supplier;
import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;
import java.util.Objects;


public final class LiveCastabilityCheck implements Supplier<SingleSource<LiveCastabilityErrorType>> {
    /**
     * When true, get returns TYPE_NOT_ALLOWED straight away and never uses the geolocation use
     * case or the cast server.
     */
    public final boolean notAllowed;

    public final LiveCastabilityUseCase useCase;

    public final TvProgram tvProgram;

    public LiveCastabilityCheck(boolean notAllowed, LiveCastabilityUseCase useCase, TvProgram tvProgram) {
        this.notAllowed = notAllowed;
        this.useCase = useCase;
        this.tvProgram = tvProgram;
    }

    @Override
    public final SingleSource<LiveCastabilityErrorType> get() {
        boolean notAllowed = this.notAllowed;
        LiveCastabilityUseCase useCase = this.useCase;
        TvProgram tvProgram = this.tvProgram;
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(tvProgram, "$tvProgram");
        Single single;
        if (notAllowed) {
            single = Single.just(LiveCastabilityErrorType.TYPE_NOT_ALLOWED);
        } else {
            CheckGeolocationUseCase geolocationUseCase = useCase.geolocationUseCase;
            // The program's int flags are passed as the list of areas to test, together with the
            // true argument of Param.
            int[] areas = tvProgram.flags;
            Intrinsics.checkNotNullExpressionValue(areas, "areas");
            List list = ArraysKt.toList(areas);
            // The check blocks until the geolocation completes; any error counts as not allowed.
            if (!geolocationUseCase.execute(new CanAccessAreasUseCase.Param(list, true))
                    .toSingleDefault(Boolean.TRUE).onErrorReturnItem(Boolean.FALSE).blockingGet()) {
                // toSingleDefault turns completion into TRUE and onErrorReturnItem turns any error
                // into FALSE, so a failed area check ends up here as GEOLOC instead of throwing
                // out of get.
                single = Single.just(LiveCastabilityErrorType.GEOLOC);
            } else {
                CastServer castServer = useCase.castServer;
                Service service = tvProgram.service;
                Intrinsics.checkNotNullExpressionValue(service, "tvProgram.service");
                AuthenticationInfo authenticationInfo = useCase.authenticationStrategy.getUserInfo();
                Objects.requireNonNull(castServer);
                Intrinsics.checkNotNullParameter(authenticationInfo, "authenticationInfo");
                AuthenticationUserInfoBase userInfo;
                // Only an AuthenticationUserInfoBase supplies a type. For any other
                // AuthenticationInfo the type stays null, so request below is null and requestLive
                // gets no authentication request.
                if (authenticationInfo instanceof AuthenticationUserInfoBase) {
                    userInfo = (AuthenticationUserInfoBase) authenticationInfo;
                } else {
                    userInfo = null;
                }
                AuthenticationType authenticationType;
                if (userInfo != null) {
                    authenticationType = userInfo.type;
                } else {
                    authenticationType = null;
                }
                PlaybackApi api = castServer.getService();
                AuthenticationRequest request = authenticationType != null ? new AuthenticationRequest(authenticationType, "") : null;
                // The platform code is read from the cast server config under the key
                // castPlatformCode.
                String platformCode = castServer.getConfig().getString("castPlatformCode");
                String customerParameter = castServer.getCustomerParameter();
                String channelCode = Service.channelCodeOf(service);
                Intrinsics.checkNotNullExpressionValue(channelCode, "getChannelCode(service)");
                Single<Response<Void>> liveRequest = api.requestLive(request, platformCode, customerParameter, channelCode);
                Objects.requireNonNull(liveRequest);
                // A successful HEAD completes; any other response fails with its HttpException.
                io.reactivex.rxjava3.core.Completable mapped = liveRequest.flatMapCompletable(response ->
                        response != null && response.isSuccessful() ? Completable.complete() : Completable.error(new HttpException(response)));
                Single none = Single.just(LiveCastabilityErrorType.NONE);
                // delaySubscription subscribes to the NONE Single only after mapped completes. If
                // mapped fails, the combined Single fails with that error and NONE is never
                // emitted.
                io.reactivex.rxjava3.core.Single combined = none.delaySubscription(mapped);
                // Any failure of the live request means the live cannot be cast here.
                ResultMapper errorMapper = ResultMapper.MAPPER_4;
                // onErrorReturn replaces any error, including the HttpException built above, with
                // the value MAPPER_4 gives for it.
                single = combined.onErrorReturn(errorMapper);
            }
        }
        return single;
    }
}
