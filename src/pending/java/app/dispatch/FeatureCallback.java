package app.dispatch;

import android.net.Uri;

import app.auth.AuthModule;
import app.callback4.MultiCallback;
import kotlin.jvm.internal.Intrinsics;
import consent4.DeviceConsent;
import app.function.ThrowingConsumer;
import com.google.android.exoplayer2.offline.Download;
import download.state.DownloadState;
import com.urbanairship.json.JsonList;
import com.urbanairship.json.JsonMap;
import app.listeners.ListenerQueue;
import com.urbanairship.Logger;
import app.ui.listeners.OperatorState;
import app.operator.OperatorValidator;
import app.playback.PlaybackRequest;
import app.player5.Player;
import app.remotedata.RemoteDataClient;
import app.remotedata.RemoteDataParser;
import app.remotedata.RemoteDataStore;
import app.sociallogin.SocialLoginResult;
import auth.SocialProviderMapper;
import app.sync.GuardedSection;

import com.obnomex.feature.account.domain.sociallogin.SubmitSocialLoginUseCase;
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.exoplayer2.PlaybackException;
import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonValue;

import fr.m6.m6replay.feature.operator.OperatorDetector;
import fr.m6.m6replay.media.download.ExoPlayerVideoDownloader;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GdprUpdateDeviceConsentUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GetDeviceConsentUseCase;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * owner and payload are captured at construction. In invoke and accept, kind selects how they are
 * cast, while parseResponse and execute ignore kind.
 */
public final class FeatureCallback implements ThrowingConsumer, ListenerQueue.Event, AuthModule.AuthCallback, GuardedSection {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public FeatureCallback(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // AuthModule$AuthCallback
    public Object parseResponse(int i, Map headers, String body) throws JsonException {
        final Uri uri = (Uri) this.owner;
        final RemoteDataClient.Request request = (RemoteDataClient.Request) this.payload;
        List<String> tags = RemoteDataClient.TAGS;
        String lastModified = null;
        Object response = null;
        if (i == 200) {
            JsonList payloads = JsonValue.parseString(body).optMap().opt("payloads").getList();
            if (payloads == null) {
                throw new JsonException("Response does not contain payloads");
            }
            // Null headers are treated as an empty map.
            Map mapEmptyMap = headers == null ? Collections.emptyMap() : headers;
            RemoteDataStore remoteDataStore = (RemoteDataStore) ((MultiCallback) request).target;
            Objects.requireNonNull(remoteDataStore);
            final List responses = (List) mapEmptyMap.get("Last-Modified");
            // Only the first Last-Modified value is used. A missing or empty header list leaves it
            // null for metadataFor.
            if (responses != null && !responses.isEmpty()) {
                lastModified = (String) responses.get(0);
                response = lastModified;
            }
            JsonMap metadata = remoteDataStore.metadataFor(uri, lastModified);
            Set set;
            try {
                HashSet hashSet = new HashSet<>();
                set = hashSet;
                for (JsonValue next : payloads) {
                    hashSet.add(RemoteDataParser.parse(next, metadata));
                }
            } catch (JsonException e) {
                Logger.debug("Unable to parse remote data payloads: %s", payloads);
                set = Collections.emptySet();
            }
            response = new RemoteDataClient.Response(uri, set);
        }
        return response;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            // Kind 1 reports the error to the player with the owner's event time. Every other kind
            // loads the request first, then calls prepare.
            case 1:
                {
                    final Player.EventTime eventTime = (Player.EventTime) this.owner;
                    final PlaybackException playbackException = (PlaybackException) this.payload;

                    ((Player) obj).onError(eventTime, playbackException);
                    return;
                }
            default:
                {
                    final PlaybackRequest playbackRequest = (PlaybackRequest) this.payload;

                    Player player = (Player) obj;
                    player.load(playbackRequest);
                    player.prepare();
                    return;
                }
        }

    }

    @Override
    public Object execute() {
        final Iterable hashSet = (Iterable) this.payload;
        final Object handlesByEncodedSuitability = this.owner;
        ((Uploader) handlesByEncodedSuitability).c.k(hashSet);
        return null;

    }

    @Override
    public void accept(Object o) {
        switch (this.kind) {
            case 0:
                {
                    SubmitSocialLoginUseCase useCase = (SubmitSocialLoginUseCase) this.owner;
                    SocialProvider provider = (SocialProvider) this.payload;
                    SocialLoginResult result = (SocialLoginResult) o;
                    Intrinsics.checkNotNullParameter(useCase, "this$0");
                    Intrinsics.checkNotNullParameter(provider, "$provider");
                    // Success reports the value. The error variants report the code as text, the
                    // exception's simple class name, or the reason text. Unknown result types
                    // report nothing.
                    if (result instanceof SocialLoginResult.Success) {
                        useCase.taggingPlan.onSubmitSucceeded(((SocialLoginResult.Success) result).value, SocialProviderMapper.map(provider));
                    } else if (result instanceof SocialLoginResult.CodeError) {
                        useCase.taggingPlan.onSubmitFailed(String.valueOf(((SocialLoginResult.CodeError) result).code), SocialProviderMapper.map(provider));
                    } else if (result instanceof SocialLoginResult.ExceptionError) {
                        useCase.taggingPlan.onSubmitFailed(((SocialLoginResult.ExceptionError) result).error.getClass().getSimpleName(), SocialProviderMapper.map(provider));
                    } else if (result instanceof SocialLoginResult.MessageError) {
                        useCase.taggingPlan.onSubmitFailed(String.valueOf(((SocialLoginResult.MessageError) result).reason), SocialProviderMapper.map(provider));
                    }
                    return;
                }
            case 1:
                {
                    OperatorDetector operatorDetector = (OperatorDetector) this.owner;
                    OperatorValidator operatorValidator = (OperatorValidator) this.payload;
                    // The throwable is not inspected, so any error marks the operator invalid
                    // under the validator's name.
                    Throwable throwable = (Throwable) o;
                    Long[] delays = OperatorDetector.DELAYS;
                    Intrinsics.checkNotNullParameter(operatorDetector, "this$0");
                    Intrinsics.checkNotNullParameter(operatorValidator, "$operatorValidator");
                    operatorDetector.setState(new OperatorState.Invalid(operatorValidator.getName()));
                    return;
                }
            case 2:
                {
                    ExoPlayerVideoDownloader downloader = (ExoPlayerVideoDownloader) this.owner;
                    Download download = (Download) this.payload;
                    DownloadState status = (DownloadState) o;
                    Intrinsics.checkNotNullParameter(downloader, "this$0");
                    Intrinsics.checkNotNullParameter(download, "$download");
                    // The status is forwarded keyed by the download request id, which must be
                    // non-null.
                    String id = download.request.id;
                    Intrinsics.checkNotNullExpressionValue(id, "download.request.id");
                    Intrinsics.checkNotNullExpressionValue(status, "status");
                    downloader.handleDownloadStatus(id, status);
                    return;
                }
            default:
                {
                    GetDeviceConsentUseCase useCase = (GetDeviceConsentUseCase) this.owner;
                    String deviceId = (String) this.payload;
                    DeviceConsent deviceConsent = (DeviceConsent) o;
                    Intrinsics.checkNotNullParameter(useCase, "this$0");
                    Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
                    GdprUpdateDeviceConsentUseCase updateUseCase = useCase.getUpdateDeviceConsentUseCase();
                    Intrinsics.checkNotNullExpressionValue(deviceConsent, "deviceConsentWithTcString");
                    // The update is subscribed once with no handlers, so its outcome is not
                    // observed here.
                    io.reactivex.rxjava3.core.Completable task = updateUseCase.updateConsent(deviceId, deviceConsent, false);
                    task.onErrorComplete().subscribe();
                    return;
                }
        }
    }
}
