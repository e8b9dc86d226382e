/*
 * Builds the live session call from the program that TvProgramCache returns for a channel. fetch
 * looks the program up, remembers it in currentProgram and sends its length. isExpired later asks
 * TvProgramCache.isLive about that remembered program.
 */
package app.media.loader;

import app.authentication.model.AuthenticationUserInfoBase;
import app.data.ApiClient;
import app.data.ContentCache;
import app.data.TvProgramCache;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;

public final class LiveProgramRequest extends LoadRequest {
    public final String userId;
    public final String channelId;
    public final String serviceId;
    /**
     * Written by fetch and read by isExpired; it stays null until the first fetch runs.
     */
    public volatile TvProgram currentProgram;

    public LiveProgramRequest(String serviceId, String userId, String channelId) {
        this.serviceId = serviceId;
        this.userId = userId;
        this.channelId = channelId;
    }

    public LiveProgramRequest(AuthenticationUserInfoBase authenticationUserInfoBase, String channelId) {
        // The uid fills serviceId and the authentication type identifier fills userId, following
        // the order of the three-argument constructor.
        this(authenticationUserInfoBase.getUid(), authenticationUserInfoBase.getAuthenticationType().getIdentifier(), channelId);
    }

    @Override
    public final ApiClient.ApiResponse<String> fetch() {
        TvProgram program = TvProgramCache.getProgramByCode(channelId);
        currentProgram = program;
        ApiClient.ApiResponse<String> response;
        try {
            Service service = Service.findByChannelCode(channelId);
            String serviceUrl = Service.codeOf(service);
            if (program != null) {
                // The third argument is the program's end time minus its start time, e.g. start
                // 1000 and end 4600 send "3600". With no program nothing is sent and the response
                // is null.
                response = ContentCache.notifyLiveSession(serviceId, userId, String.valueOf(program.endTime - program.startTime), channelId, serviceUrl);
            } else {
                response = null;
            }
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    @Override
    public final boolean isExpired() {
        return TvProgramCache.isLive(currentProgram);
    }
}
