/*
 * Loader for a channel's live program. createModel makes fresh LiveProgramRequest objects from the
 * stored ids, and createLoader wraps a request in a LiveProgramTask.
 */
package app.media.loader;

public final class LiveProgramSource extends MediaLoader<LiveProgramRequest, LiveProgramTask> {
    public final String serviceId;
    public final String userId;
    public final String channelId;
    public final String requestTag;

    public LiveProgramSource(LiveProgramRequest model,
                      String serviceId,
                      String userId,
                      String channelId,
                      String requestTag) {
        // No ResultCallback is passed, so publish never delivers cached values for this loader.
        super(model, null);
        this.serviceId = serviceId;
        this.userId = userId;
        this.channelId = channelId;
        this.requestTag = requestTag;
    }

    @Override
    public final LiveProgramTask createLoader(LiveProgramRequest request, int flags, long readTimeout, long connectTimeout, long cacheTime, long staleTime) {
        // channelId becomes the task's cacheKey, serviceId its baseUrl and userId its path.
        return new LiveProgramTask(channelId, request, serviceId, userId, flags, readTimeout, connectTimeout, requestTag, cacheTime, staleTime);
    }

    @Override
    public final LiveProgramRequest createModel() {
        return new LiveProgramRequest(serviceId, userId, channelId);
    }
}
