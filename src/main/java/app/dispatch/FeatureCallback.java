/*
 * Serves two consumer callbacks with one class by combining the owner and payload captured at
 * construction with the accepted value. One branch forwards a download's status to its downloader;
 * the other writes a device consent back through the consent update use case.
 */
package app.dispatch;

import android.net.Uri;

import app.callback4.MultiCallback;
import kotlin.jvm.internal.Intrinsics;
import consent4.DeviceConsent;
import app.function.ThrowingConsumer;
import com.google.android.exoplayer2.offline.Download;
import download.state.DownloadState;
import com.urbanairship.json.JsonList;
import com.urbanairship.json.JsonMap;
import com.urbanairship.Logger;
import app.ui.listeners.OperatorState;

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
 * owner and payload are captured at construction. In accept, kind selects how they are cast.
 */
public final class FeatureCallback implements ThrowingConsumer {

    /**
     * Only 2 selects the download branch; every other value runs the consent branch, so a
     * mismatched owner or payload fails there with ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public FeatureCallback(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void accept(Object o) {
        switch (this.kind) {
            case 2:
                {
                    ExoPlayerVideoDownloader downloader = (ExoPlayerVideoDownloader) this.owner;
                    Download download = (Download) this.payload;
                    DownloadState status = (DownloadState) o;
                    // These checks throw NullPointerException, naming the value, when a captured
                    // or accepted value is null, before any download handling runs.
                    Intrinsics.checkNotNullParameter(downloader, "this$0");
                    Intrinsics.checkNotNullParameter(download, "$download");
                    // The downloader is told which download changed through the request id of the
                    // captured download, not through anything in the status.
                    String id = download.request.id;
                    Intrinsics.checkNotNullExpressionValue(id, "download.request.id");
                    Intrinsics.checkNotNullExpressionValue(status, "status");
                    downloader.handleDownloadStatus(id, status);
                    return;
                }
            default:
                {
                    // The captured deviceId names the device to update, and the accepted consent
                    // is the value written for it.
                    GetDeviceConsentUseCase useCase = (GetDeviceConsentUseCase) this.owner;
                    String deviceId = (String) this.payload;
                    DeviceConsent deviceConsent = (DeviceConsent) o;
                    Intrinsics.checkNotNullParameter(useCase, "this$0");
                    Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
                    GdprUpdateDeviceConsentUseCase updateUseCase = useCase.getUpdateDeviceConsentUseCase();
                    Intrinsics.checkNotNullExpressionValue(deviceConsent, "deviceConsentWithTcString");
                    io.reactivex.rxjava3.core.Completable task = updateUseCase.updateConsent(deviceId, deviceConsent, false);
                    // onErrorComplete turns a failed update into a normal completion, and
                    // subscribe with no observer starts it. Consent update errors are dropped, and
                    // the returned disposable is not kept.
                    task.onErrorComplete().subscribe();
                    return;
                }
        }
    }
}
