/*
 * Loader for a replay clip. It keeps every parameter of the clip session call and the view call,
 * builds fresh ReplayClipRequest objects in createModel and wraps a request in a ReplayClipTask in
 * createLoader.
 */
package app.media.loader;

import callback.ResultCallback;

public final class ReplayClipSource extends MediaLoader<ReplayClipRequest, ReplayClipTask> {
    public final String userToken;
    public final String appId;
    public final String unitId;
    public final Long clipId;
    public final String clipType;
    public final String unitTitle;
    public final Long clipDuration;
    public final String serviceUrl;
    public final String streamUrl;

    public ReplayClipSource(ReplayClipRequest request,
                     String userToken,
                     String appId,
                     String unitId,
                     Long clipId,
                     String clipType,
                     String unitTitle,
                     Long clipDuration,
                     String serviceUrl,
                     String streamUrl,
                     ResultCallback dataSink) {
        super(request, dataSink);
        this.userToken = userToken;
        this.appId = appId;
        this.unitId = unitId;
        this.clipId = clipId;
        this.clipType = clipType;
        this.unitTitle = unitTitle;
        this.clipDuration = clipDuration;
        this.serviceUrl = serviceUrl;
        this.streamUrl = streamUrl;
    }

    @Override
    public final ReplayClipTask createLoader(ReplayClipRequest request, int flags, long readTimeout, long connectTimeout, long cacheTime, long staleTime) {
        // clipId becomes the task's startTime, clipDuration its endTime, userToken its cacheKey,
        // appId its path and streamUrl its requestTag. Both Long values are unboxed here, so a
        // null clipId or clipDuration throws NullPointerException.
        return new ReplayClipTask(clipId, clipDuration, request, userToken, appId, flags, readTimeout, connectTimeout, streamUrl, cacheTime, staleTime);
    }

    @Override
    public final ReplayClipRequest createModel() {
        // The new request repeats the stored parameters but has no cached value, which makes
        // MediaLoader.start queue a fetch for it.
        return new ReplayClipRequest(userToken, appId, unitId, clipId, clipType, unitTitle, clipDuration, serviceUrl);
    }
}
