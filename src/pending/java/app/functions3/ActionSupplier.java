package app.functions3;

import com.obnomex.feature.account.domain.login.SubmitLoginFormUseCaseImpl;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase;
import com.obnomex.feature.form.domain.model.item.field.EmailInputField;
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField;

import app.asset.AppUiUtils;

import app.callback.DispatchingCallback;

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
 * Deferred action whose captured values in first and second change type with kind. Kind 0 submits
 * the login form, and any other kind rejects all device consents.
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
        switch(this.kind) {
            case 0: {
                List valueItems = (List)this.first;
                SubmitLoginFormUseCaseImpl useCase = (SubmitLoginFormUseCaseImpl)this.second;
                Intrinsics.checkNotNullParameter(valueItems, "$valueItems");
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                EmailInputField emailField = (EmailInputField)CollectionsKt.firstOrNull(AppUiUtils.filterEmailInputFields(valueItems));
                String password = null;
                String email = emailField == null ? null : emailField.getValue();
                PasswordInputField passwordField = (PasswordInputField)CollectionsKt.firstOrNull(AppUiUtils.filterPasswordInputFields(valueItems));
                if(passwordField != null) {
                    password = passwordField.getValue();
                }
                // A null value and an empty string count alike. If either email or password is
                // missing, the login use case is never executed and an error result is returned
                // instead.
                if((email == null || email.length() == 0) || (password == null || password.length() == 0)) {
                    missingCredentials = true;
                }
                else {
                    missingCredentials = false;
                }
                if(missingCredentials) {
                    return Maybe.error(new IllegalArgumentException("email and password cannot be empty (email: " + email + ", password: " + password));
                }
                // The full form item list is passed along with the extracted credentials.
                LoginUseCase.Params params = new LoginUseCase.Params(email, password, valueItems);
                Single login = useCase.loginUseCase.execute(params);
                LoginResultHandler resultHandler = new LoginResultHandler(useCase, 0);
                Objects.requireNonNull(login);
                io.reactivex.rxjava3.core.Single handledLogin = login.doOnSubscribe(resultHandler);
                DispatchingCallback errorCallback = new DispatchingCallback(useCase, 0);
                // The result handler and error callback wrap the login first, and
                // ResultMapper.MAPPER_0 then reduces the LoginResult to its result.
                return handledLogin.doAfterSuccess(errorCallback).map(ResultMapper.MAPPER_0).toMaybe();
            }
            default: {
                RejectAllDeviceConsentUseCase useCase = (RejectAllDeviceConsentUseCase)this.first;
                String deviceId = (String)this.second;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
                FilterDeviceConsentUseCase filterUseCase = useCase.getFilterDeviceConsentUseCase();
                // The all-rejected explicit consent goes through the filter use case before the
                // update is executed for this device.
                return useCase.getUpdateDeviceConsentUseCase().updateConsent(deviceId, filterUseCase.filter(new DeviceConsent(false, ConsentDetails.ConsentForm.EXPLICIT, DeviceConsent.Companion.getDEFAULT_VENDOR_CONSENT())), false);
            }
        }
    }
}
