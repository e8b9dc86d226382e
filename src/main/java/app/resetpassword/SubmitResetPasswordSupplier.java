package app.resetpassword;

import kotlin.jvm.internal.Intrinsics;

import com.obnomex.feature.form.domain.model.item.field.EmailInputField;

import fr.m6.m6replay.feature.resetpassword.DefaultSubmitResetPasswordFormUseCase;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Supplier;
import app.auth2.ModelMapper;

import app.linkaccount.rx.LinkAccountMappingFunction;

import dispatch5.CompositeCallback;

import app.callbacks.MultiplexCallback;

import app.callbacks4.SwitchingConsumer;

public final class SubmitResetPasswordSupplier implements Supplier {
    public final EmailInputField emailField;
    public final DefaultSubmitResetPasswordFormUseCase useCase;

    @Override
    public final Object get() {
        EmailInputField emailField = this.emailField;
        DefaultSubmitResetPasswordFormUseCase useCase = this.useCase;
        Intrinsics.checkNotNullParameter(emailField, "$emailField");
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        String value = emailField.getValue();
        // A null or empty email fails at once with IllegalArgumentException and never reaches
        // resetPassword. The message includes the raw value. Both branches then share the same
        // trailing doOnSubscribe, doOnSuccess and doOnError chain, so each outcome passes through the same three use-case
        // callbacks.
        return ((value == null || value.length() == 0) ? Maybe.error(new IllegalArgumentException("email cannot be empty (email: " + value + ")")) : useCase.getGigyaManager().sendPasswordReset(value).toMaybe().map(ModelMapper.isClosedSuccess).onErrorReturn(new LinkAccountMappingFunction(useCase, emailField, 4))).doOnSubscribe(new CompositeCallback(useCase, 5)).doOnSuccess(new SwitchingConsumer(useCase, 11)).doOnError(new MultiplexCallback(useCase, 5));
    }

    public SubmitResetPasswordSupplier(EmailInputField emailField, DefaultSubmitResetPasswordFormUseCase useCase) {
        this.emailField = emailField;
        this.useCase = useCase;
    }
}
