package app.auth2;

import app.profile3.AccountInfo;

import app.account.GigyaResponse;

import accountmapping.AccountMapper;

import com.obnomex.feature.account.data.sociallogin.DefaultSocialLoginRepository;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.sollevia.gigya.GigyaException;
import com.sollevia.gigya.model.Profile;

import consent.ConsentStatus;

import consentmapping.VendorConsentMapper;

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
            case 0: {
                GigyaResponse gigyaResponse = (GigyaResponse) value;
                DefaultSocialLoginRepository self = (DefaultSocialLoginRepository) owner;
                Profile updatedProfile = (Profile) argument;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(updatedProfile, "$updatedProfile");
                // getOrThrow may throw GigyaException, and it runs before any profile is saved.
                AccountInfo account = (AccountInfo) gigyaResponse.getOrThrow();
                String uid = gigyaResponse.getUid();
                Single step;
                // With a uid, the registration source is stamped on the profile and the profile is
                // saved, then mapped back to the account. Without a uid the account passes through
                // unchanged.
                if (uid != null) {
                    ProfileDates.setRegistrationSource(updatedProfile, self.accountPlatform.getCode());
                    step = self.gigyaManager.saveProfile(uid, updatedProfile).map(new AccountMapper(account, 2));
                } else {
                    step = Single.just(account);
                }
                return step;
            }
            case 1: {
                GetDeviceCustomizerUseCase useCase = (GetDeviceCustomizerUseCase) owner;
                String deviceId = (String) argument;
                String version = (String) value;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
                Intrinsics.checkNotNullExpressionValue(version, "version");
                // The customizer key is the device id with a "deviceid-" prefix, so "abc" becomes
                // "deviceid-abc".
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
                // ByteBuffer writes the long big-endian in 8 bytes, so 1 becomes seven zero bytes
                // followed by 0x01.
                java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(8);
                buffer.putLong(duration);
                byte[] keySetId = buffer.array();
                Intrinsics.checkNotNullExpressionValue(keySetId, "byteBuffer.array()");
                DownloadRequest downloadRequest = downloadHelper.getDownloadRequest(id, keySetId);
                byte[] keySetId2 = (byte[]) pair.getFirst();
                // Every field is copied from the helper's request except the key set id, which is
                // taken from the pair.
                return new DownloadRequest(downloadRequest.id, downloadRequest.uri, downloadRequest.mimeType,
                        downloadRequest.streamKeys, keySetId2, downloadRequest.customCacheKey, downloadRequest.data);
            }
            default: {
                GetDeviceConsentUseCase self = (GetDeviceConsentUseCase) owner;
                String deviceId = (String) argument;
                DeviceConsent deviceConsent = (DeviceConsent) value;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
                Intrinsics.checkNotNullExpressionValue(deviceConsent, "deviceConsent");
                ConsentStatus consentStatus =
                        self.decodeTcStringUseCase.execute(deviceConsent.vendorConsent.tcString);
                Maybe rxStep;
                // Any status other than Consented returns the fixed Maybe.empty() step and never
                // fetches the vendor list.
                if (!(consentStatus instanceof ConsentStatus.Consented)) {
                    rxStep = Maybe.empty();
                } else {
                    Instant tcDate = ((ConsentStatus.Consented) consentStatus).date;
                    Instant truncated = null;
                    if (tcDate != null) {
                        // Truncates to the start of the UTC day, so 10:30Z becomes 00:00Z.
                        truncated = LocalDateTime.ofInstant(tcDate, ZoneOffset.UTC)
                                .truncatedTo(ChronoUnit.DAYS)
                                .toInstant(ZoneOffset.UTC);
                        Intrinsics.checkNotNullExpressionValue(
                                truncated, "ofInstant(this, ZoneOffs\u2026toInstant(ZoneOffset.UTC)");
                    }
                    // A date already at UTC midnight, or a null date (null equals null), skips the
                    // vendor list fetch.
                    if (Intrinsics.areEqual(tcDate, truncated)) {
                        rxStep = Maybe.empty();
                    } else {
                        Single single =
                                self.tcfServer.getGlobalVendorList();
                        VendorConsentMapper delegate = new VendorConsentMapper(self, consentStatus, deviceConsent);
                        Objects.requireNonNull(single);
                        rxStep = single.flatMap(delegate).toMaybe();
                        Intrinsics.checkNotNullExpressionValue(
                                rxStep, "tcfServer.getGlobalVendo\u2026 }\n            .toMaybe()");
                    }
                }
                // Both branches feed the same step, which is combined with DelegatingFunction and
                // applied to the device consent.
                Object zipped = rxStep.flatMap(
                        new DelegatingFunction(self, deviceId, 3))
                        .defaultIfEmpty(deviceConsent);
                return zipped;
            }
        }
    }
}
