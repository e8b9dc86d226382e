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

import g10.h_2;
import g10.t_2;

import g20.o_2;

import app.function.i_2;

import java.util.List;
import java.util.Objects;

/**
 * Deferred action whose captured values in first and second change type with kind. Kind 0 submits
 * the login form, and any other kind rejects all device consents.
 */
public final class ActionSupplier implements i_2 {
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
                ac.e_2.e(valueItems, "$valueItems");
                ac.e_2.e(useCase, "this$0");
                EmailInputField emailField = (EmailInputField)o_2.J(AppUiUtils.filterEmailInputFields(valueItems));
                String password = null;
                String email = emailField == null ? null : emailField.value;
                PasswordInputField passwordField = (PasswordInputField)o_2.J(AppUiUtils.filterPasswordInputFields(valueItems));
                if(passwordField != null) {
                    password = passwordField.value;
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
                    return h_2.h(new IllegalArgumentException("email and password cannot be empty (email: " + email + ", password: " + password));
                }
                // The full form item list is passed along with the extracted credentials.
                LoginUseCase.Params params = new LoginUseCase.Params(email, password, valueItems);
                t_2 login = useCase.loginUseCase.execute(params);
                LoginResultHandler resultHandler = new LoginResultHandler(useCase, 0);
                Objects.requireNonNull(login);
                t10.i_2 handledLogin = new t10.i_2<>(login, resultHandler);
                DispatchingCallback errorCallback = new DispatchingCallback(useCase, 0);
                // The result handler and error callback wrap the login first, and
                // ResultMapper.MAPPER_0 then reduces the LoginResult to its result.
                return new t10.e_2<>(handledLogin, errorCallback).u(ResultMapper.MAPPER_0).D();
            }
            default: {
                RejectAllDeviceConsentUseCase useCase = (RejectAllDeviceConsentUseCase)this.first;
                String deviceId = (String)this.second;
                ac.e_2.e(useCase, "this$0");
                ac.e_2.e(deviceId, "$deviceId");
                FilterDeviceConsentUseCase filterUseCase = useCase.filterDeviceConsentUseCase;
                // The all-rejected explicit consent goes through the filter use case before the
                // update is executed for this device.
                return useCase.updateDeviceConsentUseCase.execute(deviceId, filterUseCase.filter(new DeviceConsent(false, ConsentDetails.ConsentForm.EXPLICIT, 4)), false);
            }
        }
    }
}
