/*
 * Builds the deferred link request for an email and password sign-in. get takes the first email
 * field and the first password field from the stored form items. If both values are non-empty it
 * signs in through the Gigya manager; otherwise it makes a Maybe that fails with
 * IllegalArgumentException. Either source goes to buildSubmission with isNewAccount, the items and
 * AuthenticationMethod.EMAIL. The constructor only stores values, so no field is read and no
 * request is built until get is called.
 */
package app.linkaccount.rx;

import app.account.GigyaResponse;
import com.obnomex.feature.form.domain.model.FormItemExtKt;
import fr.m6.m6replay.analytics.model.AuthenticationMethod;
import app.function.ThrowingSupplier;
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SiteLinkAccountUseCase;
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase;

import com.obnomex.feature.form.domain.model.item.field.EmailInputField;
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

public final class EmailLinkAccountSupplier implements ThrowingSupplier {
    /**
     * May be null; get then uses an empty list in its place.
     */
    public final List valueItems;
    public final SubmitLinkAccountUseCase useCase;
    /**
     * Passed unchanged as the first argument of signInWithPassword.
     */
    public final String regToken;
    public final boolean isNewAccount;

    @Override
    public final Object get() {
    	Maybe valueSource;
        // A null list becomes empty, so both field lookups find nothing and the error branch is
        // taken.
        List items = valueItems != null ? valueItems : CollectionsKt.emptyList();
        SubmitLinkAccountUseCase submitLinkAccountUseCase = useCase;
        boolean isNewAccount = this.isNewAccount;
        // Only the first email field counts; firstOrNull gives null when there is none, and email
        // then stays null.
        EmailInputField emailInputField = CollectionsKt.firstOrNull(FormItemExtKt.filterEmailInputFields(items));
        String password = null;
        String email = emailInputField != null ? emailInputField.getValue() : null;
        PasswordInputField passwordInputField = CollectionsKt.firstOrNull(FormItemExtKt.filterPasswordInputFields(items));
        if (passwordInputField != null) {
            password = passwordInputField.getValue();
        }
        if (email != null && email.length() != 0 && password != null && password.length() != 0) {
            SiteLinkAccountUseCase siteLinkAccountUseCase = submitLinkAccountUseCase.getSiteLinkAccountUseCase();
            // The link runs on the background pool; a refused link fails with its Gigya error.
            // buildSubmission tags the outcome.
            // The login carries the pending regToken, which links it (linkAccount sends none).
            valueSource = siteLinkAccountUseCase.getGigyaManager().signInWithPassword(regToken, email, password)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .map(response -> ((GigyaResponse) response).getOrThrow())
                    .toMaybe();
        } else {
            // the password itself never goes into the message, only whether it is missing
            String shownPassword = password == null || password.length() == 0 ? password : "***";
            // The failure is not thrown here; it is emitted when the Maybe is subscribed, so
            // buildSubmission receives it like any other source.
            valueSource = Maybe.error(new IllegalArgumentException("email and password cannot be empty (email: " + email + ", password: " + shownPassword));
        }
        // Both branches pass the same isNewAccount, items and EMAIL method, and get returns
        // whatever buildSubmission returns.
        return submitLinkAccountUseCase.buildSubmission(valueSource, isNewAccount, items, AuthenticationMethod.EMAIL);
    }

    public EmailLinkAccountSupplier(List valueItems, SubmitLinkAccountUseCase submitLinkAccountUseCase, String regToken, boolean isNewAccount) {
        this.valueItems = valueItems;
        this.useCase = submitLinkAccountUseCase;
        this.regToken = regToken;
        this.isNewAccount = isNewAccount;
    }
}
