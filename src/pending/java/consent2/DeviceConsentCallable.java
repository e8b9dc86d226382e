/*
 * Decides at startup whether device consent is usable by reconciling the locally stored TC string
 * with the one carried by the DeviceConsent. It decodes both strings, then either copies the
 * device string into storage or clears storage, depending on which side decodes as valid. It then
 * checks a valid device result against the configured minimum last-updated instant, minimum
 * version and validity period, and marks storage Outdated when any check fails. The result is
 * Ready with the consent only when consent is set, valid and not outdated, and NotReady otherwise.
 */
package consent2;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.BedrockTcfDeviceConsentStateProvider;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.BedrockIsTcfConsentSetUseCase;
import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.DecodeTcStringUseCase;

import app.functions2.StartupResult;
import app.time.TimeExtensionsKt;
import app.utils.AppUtils;
import consent4.DeviceConsent;
import consent4.TcStringState;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import java.util.concurrent.Callable;

import tcfdecode.DecodeResult;

public final class DeviceConsentCallable implements Callable {
    public final BedrockTcfDeviceConsentStateProvider provider;
    public final DeviceConsent deviceConsent;

    public DeviceConsentCallable(BedrockTcfDeviceConsentStateProvider bedrockTcfDeviceConsentStateProvider, DeviceConsent deviceConsent) {
        this.provider = bedrockTcfDeviceConsentStateProvider;
        this.deviceConsent = deviceConsent;
    }

    @Override
    public final Object call() {
        BedrockTcfDeviceConsentStateProvider provider = this.provider;
        DeviceConsent deviceConsent = this.deviceConsent;
        BedrockIsTcfConsentSetUseCase useCase = provider.isTcfConsentSetUseCase;
        // The stored string is decoded first, from getTcStringUseCase.
        DecodeResult storedResult = useCase.decodeTcStringUseCase.execute(useCase.getTcStringUseCase.execute());
        DecodeTcStringUseCase decodeTcStringUseCase = useCase.decodeTcStringUseCase;
        TcStringState deviceTcString = AppUtils.getTcString(deviceConsent);
        // When getTcString returns null the device side falls back to Empty, so decode never
        // receives null.
        DecodeResult deviceResult = decodeTcStringUseCase.execute(deviceTcString == null ? TcStringState.Empty.INSTANCE : deviceTcString);
        boolean consentSet = deviceConsent.isSet();

        // Reconcile the stored TC string with the one carried by the device consent.
        boolean storedInvalid = storedResult instanceof DecodeResult.Invalid;
        // When both strings are invalid, nothing is saved and the result stays Invalid.
        if (storedInvalid && deviceResult instanceof DecodeResult.Invalid) {
            deviceResult = DecodeResult.Invalid.INSTANCE;
        } else {
            boolean storedValid = storedResult instanceof DecodeResult.Valid;
            // When the stored string is valid but the device one is invalid, storage is reset to
            // Empty.
            if (storedValid && deviceResult instanceof DecodeResult.Invalid) {
                useCase.saveTcStringUseCase.execute(TcStringState.Empty.INSTANCE);
                deviceResult = DecodeResult.Invalid.INSTANCE;
            } else if (storedInvalid && deviceResult instanceof DecodeResult.Valid) {
                TcStringState.Value tcString = AppUtils.getTcString(deviceConsent);
                if (tcString != null) {
                    useCase.saveTcStringUseCase.execute(tcString);
                }
            } else if (storedValid && deviceResult instanceof DecodeResult.Valid) {
                Instant storedLastUpdated = ((DecodeResult.Valid) storedResult).lastUpdated;
                Instant deviceLastUpdated = ((DecodeResult.Valid) deviceResult).lastUpdated;
                // When both are valid, storage is overwritten unless both lastUpdated instants are
                // non-null and equal, so a null on either side counts as different.
                boolean sameLastUpdated = storedLastUpdated != null && deviceLastUpdated != null
                        && Intrinsics.areEqual(storedLastUpdated, deviceLastUpdated);
                if (!sameLastUpdated) {
                    TcStringState.Value tcString = AppUtils.getTcString(deviceConsent);
                    if (tcString != null) {
                        useCase.saveTcStringUseCase.execute(tcString);
                    }
                }
            } else {
                // Any other combination of decode types is treated as Invalid.
                deviceResult = DecodeResult.Invalid.INSTANCE;
            }
        }

        // A valid consent is outdated when it predates the required date, has a lower
        // version than required, or its validity period has elapsed.
        boolean valid = deviceResult instanceof DecodeResult.Valid;
        boolean outdated;
        if (valid) {
            DecodeResult.Valid validResult = (DecodeResult.Valid) deviceResult;
            Instant lastUpdated = validResult.lastUpdated;
            if (lastUpdated == null) {
                // A missing date always ends as outdated: Instant.MIN is below minLastUpdated, and
                // if the two are equal the null check in the next branch sends it to the outdated
                // case.
                lastUpdated = Instant.MIN;
            }
            if (lastUpdated.compareTo(useCase.config.requirements.minLastUpdated) < 0) {
                outdated = true;
            } else if (useCase.config.requirements.minVersion <= validResult.version && validResult.lastUpdated != null) {
                OffsetDateTime expiry = validResult.lastUpdated.atOffset(ZoneOffset.UTC).plus(useCase.config.validity);
                OffsetDateTime now = TimeExtensionsKt.currentInstant(useCase.clock).atOffset(ZoneOffset.UTC);
                outdated = expiry.compareTo(now) < 0;
            } else {
                // A version below minVersion also lands here.
                outdated = true;
            }
        } else {
            // Invalid results are never flagged outdated, so nothing more is saved, but they still
            // yield NotReady through the valid check.
            outdated = false;
        }
        if (outdated) {
            // This overwrites any string saved during reconciliation above.
            useCase.saveTcStringUseCase.execute(TcStringState.Outdated.INSTANCE);
        }
        // Example: set consent, a valid string and an unexpired date give Ready, while unset
        // consent with the same string gives NotReady even though storage may already have been
        // updated.
        return consentSet && valid && !outdated ? new StartupResult.Ready(deviceConsent) : StartupResult.NotReady.INSTANCE;
    }
}
