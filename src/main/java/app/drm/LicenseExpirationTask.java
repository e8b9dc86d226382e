/*
 * Computes when an offline Widevine license stops being usable, as epoch milliseconds. call builds
 * a single-session DRM manager from the use case's callback provider and wraps it in an
 * OfflineLicenseHelper. It reads a cap from requestData and asks the helper for the remaining
 * license and playback seconds of keySetId. It then picks one of those durations, releases the
 * helper and adds the chosen duration to the use case's clock. Long.MAX_VALUE is returned
 * unchanged.
 */
package app.drm;

import kotlin.jvm.internal.Intrinsics;

import android.util.Pair;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import fr.m6.m6replay.media.download.usecases.GetLicenseExpirationDateUseCase;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.C;

public final class LicenseExpirationTask implements Callable {
    public final GetLicenseExpirationDateUseCase useCase;
    public final byte[] requestData;
    public final byte[] keySetId;

    @Override
    public final Object call() throws DrmSession.DrmSessionException {
        long durationSec;
        GetLicenseExpirationDateUseCase useCase = this.useCase;
        byte[] requestData = this.requestData;
        byte[] keySetId = this.keySetId;
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(requestData, "$requestData");
        Intrinsics.checkNotNullParameter(keySetId, "$keySetId");
        HashMap hashMap = new HashMap();
        UUID uuid = C.WIDEVINE_UUID;
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        // Key request parameters are an empty map, and released sessions are kept alive for 300000
        // ms, which is five minutes.
        DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .setKeyRequestParameters(hashMap)
                .setMultiSession(false)
                .setUseDrmSessionsForClearContent()
                .setPlayClearSamplesWithoutKeys(false)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .setSessionKeepaliveMs(300000L)
                .build(useCase.drmCallbackProvider.get());
        DrmSessionEventListener.EventDispatcher eventDispatcher = new DrmSessionEventListener.EventDispatcher();

        OfflineLicenseHelper licenseHelper = new OfflineLicenseHelper(manager, eventDispatcher);
        // The request data carries the maximum duration as an 8-byte long.
        ByteBuffer allocate = ByteBuffer.allocate(8);
        // ByteBuffer is big-endian by default, so the bytes 00 00 00 00 00 00 0E 10 read as 3600.
        // More than eight bytes overflow the buffer. With fewer, getLong runs out of data and
        // throws.
        allocate.put(requestData);
        ((Buffer) allocate).flip();
        Long maxDuration = Long.valueOf(allocate.getLong());
        // first is the license duration remaining and second is the playback duration remaining,
        // both in seconds.
        Pair<Long, Long> remaining = licenseHelper.getLicenseDurationRemainingSec(keySetId);
        Intrinsics.checkNotNullExpressionValue(remaining, "getLicenseDurationRemainingSec(keySetId)");
        Long limit = maxDuration;
        // The playback duration is used when it is below the cap, or when the license duration is
        // Long.MAX_VALUE. Otherwise the license duration is used. With a cap of 3600 and the pair
        // (86400, 1800) the result is 1800; with (86400, 7200) it is 86400.
        if (limit == null || ((Number) remaining.second).longValue() >= limit.longValue()) {
            Long licenseDuration = (Long) remaining.first;
            if (licenseDuration == null || licenseDuration.longValue() != Long.MAX_VALUE) {
                durationSec = ((Number) remaining.first).longValue();
            } else {
                durationSec = ((Number) remaining.second).longValue();
            }
        } else {
            durationSec = ((Number) remaining.second).longValue();
        }
        licenseHelper.release();
        // Long.MAX_VALUE is passed through as is, because adding it to the current time would
        // overflow.
        if (durationSec != Long.MAX_VALUE) {
            return Long.valueOf(useCase.timeProvider.currentTimeMillis() + TimeUnit.SECONDS.toMillis(durationSec));
        }
        return Long.MAX_VALUE;
    }

    public LicenseExpirationTask(GetLicenseExpirationDateUseCase useCase, byte[] requestData, byte[] keySetId) {
        this.useCase = useCase;
        this.requestData = requestData;
        this.keySetId = keySetId;
    }
}
