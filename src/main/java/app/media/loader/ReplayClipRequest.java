/*
 * Holds the parameters of a replay clip session call and fetches the session value through
 * ContentCache.notifySession. LoadRequest.refresh stores the result in cachedValue for the clip
 * view check.
 */
package app.media.loader;

import app.authentication.model.AuthenticationUserInfoBase;
import app.data.ApiClient;
import app.data.ContentCache;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.MediaUnit;

public final class ReplayClipRequest extends LoadRequest {
    public final String userToken;
    public final String appId;
    public final String unitId;
    public final Long clipId;
    public final String clipType;
    public final String unitTitle;
    public final Long clipDuration;
    public final String serviceUrl;

    public ReplayClipRequest(String userToken,
                      String appId,
                      String unitId,
                      Long clipId,
                      String clipType,
                      String unitTitle,
                      Long clipDuration,
                      String serviceUrl) {
        this.userToken = userToken;
        this.appId = appId;
        this.unitId = unitId;
        this.clipId = clipId;
        this.clipType = clipType;
        this.unitTitle = unitTitle;
        this.clipDuration = clipDuration;
        this.serviceUrl = serviceUrl;
    }

    public ReplayClipRequest(AuthenticationUserInfoBase authenticationUserInfoBase, MediaUnit mediaUnit) {
        // Without a clip, clipId becomes 0, clipType an empty string and clipDuration -1. A clip
        // that has no type falls back to the empty string for clipType only. The uid fills
        // userToken and the authentication type identifier fills appId. mediaUnit.media is
        // dereferenced unconditionally, so it must not be null.
        this(authenticationUserInfoBase.getUid(),
            authenticationUserInfoBase.getAuthenticationType().getIdentifier(),
            String.valueOf(mediaUnit.media.mediaKey),
            mediaUnit.clip != null ? mediaUnit.clip.mediaId : 0L,
    (mediaUnit.clip != null && mediaUnit.clip.type != null) ? mediaUnit.clip.type.code : "",
            mediaUnit.media.getTitle(),
            mediaUnit.clip != null ? mediaUnit.clip.duration : -1L,
            Service.codeOf(mediaUnit.media.getMainService()));
    }

    @Override
    public final ApiClient.ApiResponse<String> fetch() {
        ApiClient.ApiResponse<String> response;
        try {
            // Any exception becomes a null response. refresh stays silent on the first failure and
            // reports each later one in a row.
            response = ContentCache.notifySession(userToken, appId, unitId, clipId, clipType, unitTitle, clipDuration, serviceUrl);
        } catch (Exception e) {
            response = null;
        }
        return response;
    }

    @Override
    public final boolean isExpired() {
        // True once a value is cached (an empty one is stored as null), and MediaLoader.refreshIfStale then
        // keeps this model.
        return cachedValue != null;
    }
}
