package app.cast5;

import app.coroutines.t0_2;

import ac.e_2;

import api.PlaybackApi;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationRequest;
import app.authentication.model.AuthenticationUserInfoBase;

import app.functions3.ResultMapper;

import app.mapping.ResponseMapper;

import fr.m6.m6replay.feature.authentication.AuthenticationType;
import fr.m6.m6replay.feature.cast.api.CastServer;
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityErrorType;
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationUseCase;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;

import g10.t_2;

import g20.g_2;

import app.function.i_2;

import java.util.List;
import java.util.Objects;

import t10.n_2;
import t10.x_2;

/**
 * Builds the castability check for one program. The result is a single that emits a
 * LiveCastabilityErrorType. Every call builds a fresh chain, and nothing is cached between calls.
 */
public final class LiveCastabilityCheck implements i_2 {
    public final boolean notAllowed;

    public final LiveCastabilityUseCase useCase;

    public final TvProgram tvProgram;

    public LiveCastabilityCheck(boolean notAllowed, LiveCastabilityUseCase useCase, TvProgram tvProgram) {
        this.notAllowed = notAllowed;
        this.useCase = useCase;
        this.tvProgram = tvProgram;
    }

    @Override
    public final Object get() {
        boolean notAllowed = this.notAllowed;
        LiveCastabilityUseCase useCase = this.useCase;
        TvProgram tvProgram = this.tvProgram;
        e_2.e(useCase, "this$0");
        e_2.e(tvProgram, "$tvProgram");
        t_2 single;
        // Checks run in a fixed order and stop at the first failure. The not-allowed flag wins
        // before geolocation is checked or any request is made. A geolocation failure then returns
        // GEOLOC without contacting the cast server.
        if (notAllowed) {
            single = t_2.t(LiveCastabilityErrorType.TYPE_NOT_ALLOWED);
        } else {
            CheckGeolocationUseCase geolocationUseCase = useCase.geolocationUseCase;
            int[] areas = tvProgram.areas;
            e_2.d(areas, "areas");
            List list = g_2.W(areas);
            if (!t0_2.p(geolocationUseCase.execute(new CanAccessAreasUseCase.Param(list, true)))) {
                single = t_2.t(LiveCastabilityErrorType.GEOLOC);
            } else {
                CastServer castServer = useCase.castServer;
                Service service = tvProgram.service;
                e_2.d(service, "tvProgram.service");
                AuthenticationInfo authenticationInfo = useCase.authenticationStrategy.getAuthenticationInfo();
                Objects.requireNonNull(castServer);
                e_2.e(authenticationInfo, "authenticationInfo");
                AuthenticationUserInfoBase userInfo;
                // An authentication type is taken only from user-info authentication. Any other
                // kind of info sends the live request with no authentication request at all.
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
                PlaybackApi api = castServer.getApi();
                AuthenticationRequest request = authenticationType != null ? new AuthenticationRequest(authenticationType, "") : null;
                String platformCode = castServer.config.get("castPlatformCode");
                String customerParameter = castServer.customerParameter;
                String channelCode = Service.getChannelCode(service);
                e_2.d(channelCode, "getChannelCode(service)");
                // Platform code, customer parameter and channel code all come from the cast server
                // config and the program's service.
                t_2 liveRequest = api.requestLive(request, platformCode, customerParameter, channelCode);
                ResponseMapper responseMapper = ResponseMapper.TO_RESULT;
                Objects.requireNonNull(liveRequest);
                n_2 mapped = new n_2<>(liveRequest, responseMapper);
                t_2 none = t_2.t(LiveCastabilityErrorType.NONE);
                // The live response, mapped by TO_RESULT, is paired with a NONE single.
                // ERROR_MAPPER then turns the pair into the final error type.
                t10.d_2 combined = new t10.d_2<>(none, mapped);
                ResultMapper errorMapper = ResultMapper.ERROR_MAPPER;
                single = new x_2<>(combined, errorMapper, null);
            }
        }
        return single;
    }
}
