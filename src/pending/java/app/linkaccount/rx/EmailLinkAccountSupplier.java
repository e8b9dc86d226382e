package app.linkaccount.rx;

import app.asset.AppUiUtils;
import fr.m6.m6replay.analytics.model.AuthenticationMethod;
import app.function.ThrowingSupplier;
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SiteLinkAccountUseCase;
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase;

import com.obnomex.feature.form.domain.model.item.field.EmailInputField;
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField;

import kotlin.collections.CollectionsKt;

import errors.ErrorMappers;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Builds the e-mail link submission anew on each call to get().
 */
public final class EmailLinkAccountSupplier implements ThrowingSupplier {
    public final List valueItems;
    public final SubmitLinkAccountUseCase useCase;
    public final String regToken;
    public final boolean isNewAccount;

    @Override
    public final Object get() {
    	Single valueSource;
        List list = valueItems;
        SubmitLinkAccountUseCase submitLinkAccountUseCase = useCase;
        String string = regToken;
        boolean bl = isNewAccount;
        // Only the first email field and the first password field in the items are read, and any
        // others are ignored.
        EmailInputField emailInputField = (EmailInputField)CollectionsKt.firstOrNull(AppUiUtils.emailFields(list));
        String password = null;
        String email = emailInputField != null ? emailInputField.value : null;
        PasswordInputField passwordInputField = (PasswordInputField)CollectionsKt.firstOrNull(AppUiUtils.passwordFields(list));
        if (passwordInputField != null) {
            password = passwordInputField.value;
        }
        // Both values must be non-null and non-empty before the repository is called.
        if (email != null && email.length() != 0 && password != null && password.length() != 0) {
            SiteLinkAccountUseCase siteLinkAccountUseCase = submitLinkAccountUseCase.siteLinkAccountUseCase;
            // The link runs on the background pool and its errors pass through the default mapper.
            // A success is then tagged by EmailAccountResultConsumer.
            Single linkResult = siteLinkAccountUseCase.accountRepository.linkSiteAccount(string, email, password).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).mapWith(ErrorMappers.DEFAULT).toValueSource();
            valueSource = linkResult.doOnSuccess(new EmailAccountResultConsumer(bl, submitLinkAccountUseCase));
        } else {
            // the password itself never goes into the message, only whether it is missing
            String shownPassword = password == null || password.length() == 0 ? password : "***";
            // For example, email null with password "" gives "... (email: null, password: ". The
            // email appears exactly as entered.
            valueSource = Single.error(new IllegalArgumentException("email and password cannot be empty (email: " + email + ", password: " + shownPassword));
        }
        // The linked source and the failed source both go to buildSubmission with the same flag,
        // the same items and the EMAIL channel.
        return submitLinkAccountUseCase.buildSubmission(valueSource, bl, list, AuthenticationMethod.EMAIL);
    }

    public EmailLinkAccountSupplier(List list, SubmitLinkAccountUseCase submitLinkAccountUseCase, String string, boolean bl) {
        this.valueItems = list;
        this.useCase = submitLinkAccountUseCase;
        this.regToken = string;
        this.isNewAccount = bl;
    }
}
