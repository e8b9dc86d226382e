/*
 * Builds, only when get() is called, the request that rejects every device consent for one device,
 * with first holding the use case and second the device id. The result of updateConsent is
 * returned as is; nothing here subscribes to it.
 */
package app.functions3;

import com.obnomex.feature.account.domain.login.SubmitLoginFormUseCaseImpl;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase;
import com.obnomex.feature.form.domain.model.item.field.EmailInputField;
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField;

import app.asset.AppUiUtils;


import consent4.DeviceConsent;

import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.RejectAllDeviceConsentUseCase;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Supplier;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred action whose captured values in first and second change type with kind. Every kind
 * rejects all device consents.
 */
public final class ActionSupplier implements Supplier {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionSupplier(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        boolean missingCredentials;
        // The switch has no case labels, so kind has no effect and every call takes the default
        // branch.
        switch(this.kind) {
            default: {
                RejectAllDeviceConsentUseCase useCase = (RejectAllDeviceConsentUseCase)this.first;
                String deviceId = (String)this.second;
                // The casts above and these checks throw before any work if the supplier was built
                // with the wrong types or a null value.
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
                FilterDeviceConsentUseCase filterUseCase = useCase.getFilterDeviceConsentUseCase();
                // The consent is built from false, the explicit form and the default vendor
                // consent, passed through the filter use case, and only then handed to
                // updateConsent for the device id.
                return useCase.getUpdateDeviceConsentUseCase().updateConsent(deviceId, filterUseCase.filter(new DeviceConsent(false, ConsentDetails.ConsentForm.EXPLICIT, DeviceConsent.Companion.getDEFAULT_VENDOR_CONSENT())), false);
            }
        }
    }
}
