/*
 * Turns an incoming value into a request object or stream chosen by kind, with owner and argument
 * captured at construction. Kind 1 asks the owner's customizer server for the customizer of a
 * prefixed device id and the incoming version. Kind 2 builds a download request from a pair
 * holding a key set id and a long. Every other kind throws IllegalArgumentException naming the
 * kind.
 */
package app.auth2;

import app.profile3.AccountInfo;

import app.account.GigyaResponse;


import com.obnomex.feature.account.data.sociallogin.DefaultSocialLoginRepository;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.sollevia.gigya.GigyaException;
import com.sollevia.gigya.model.Profile;



import app.config3.DelegatingFunction;

import consent4.DeviceConsent;

import fr.m6.m6replay.component.config.domain.usecase.GetDeviceCustomizerUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetDeviceConsentUseCase;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.profile.form.ProfileDates;


/**
 * SwitchingTransformer — a function that dispatches on a {@code kind} parameter and
 * turns the received value into a new stream or request.
 */
public final class SwitchingTransformer implements io.reactivex.rxjava3.functions.Function {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public SwitchingTransformer(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object apply(Object value) throws GigyaException {
        switch (kind) {
            case 1: {
                GetDeviceCustomizerUseCase useCase = (GetDeviceCustomizerUseCase) owner;
                // The device id is prefixed before the request; for example, "abc" is sent as
                // "deviceid-abc", together with the emitted version.
                String deviceId = (String) argument;
                String version = (String) value;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
                Intrinsics.checkNotNullExpressionValue(version, "version");
                return useCase.customizerServer.getCustomizer("deviceid-" + deviceId, version);
            }
            case 2: {
                DownloadHelper downloadHelper = (DownloadHelper) owner;
                String id = (String) argument;
                kotlin.Pair pair = (kotlin.Pair) value;
                Intrinsics.checkNotNullParameter(downloadHelper, "$downloadHelper");
                Intrinsics.checkNotNullParameter(id, "$id");
                // The long is stored as the request data; the key set id comes from the pair.
                long duration = ((Number) pair.getSecond()).longValue();
                // The long is written as eight big-endian bytes, the ByteBuffer default; for
                // example, 1 becomes seven zero bytes followed by a single 1.
                java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(8);
                buffer.putLong(duration);
                byte[] keySetId = buffer.array();
                Intrinsics.checkNotNullExpressionValue(keySetId, "byteBuffer.array()");
                DownloadRequest downloadRequest = downloadHelper.getDownloadRequest(id, keySetId);
                byte[] keySetId2 = (byte[]) pair.getFirst();
                // The request is first built with the id and those eight bytes; the copy carrying
                // the pair's key set id is returned, not the original request.
                return downloadRequest.copyWithKeySetId(keySetId2);
            }
        }
        // Kind 0 (DefaultSocialLoginRepository) and the default (GetDeviceConsentUseCase) stay out: no file creates them.
        throw new IllegalArgumentException("kind " + kind);
    }
}
