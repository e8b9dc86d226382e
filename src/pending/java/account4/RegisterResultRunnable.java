/*
 * Applies a registration result to RegisterFragment. On success it reports the formatted
 * AccountInfo, starts the consent update use case and completes the step. On failure it reports
 * the code and handles each error: an InvalidRequestError retries the same credentials as a login
 * on loader 1, and password, form and other errors each go to their own view.
 */
package account4;

import android.os.Bundle;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.analytics.model.AuthenticationMethod;

import com.obnomex.feature.consent.account.domain.usecase.UpdateIxviZoUseCase;
import com.obnomex.utils.toothpick.ScopeExt;
import com.google.android.material.textfield.TextInputLayout;

import ixvizo.IxviZo;
import app.coroutines.AccountFormatter;
import fr.m6.m6replay.fragment.account.RegisterFragment;
import gigya.ApiError;
import app.account.FormError;
import app.account.GigyaResponse;
import app.account.InvalidRequestError;
import app.account.PasswordError;
import androidx.loader.app.LoaderManager;
import app.profile3.AccountInfo;
import scheduling.SchedulerProvider;

import java.util.Collection;

public final class RegisterResultRunnable implements Runnable {
    public final RegisterLoaderCallbacks owner;
    public final GigyaResponse result;

    public RegisterResultRunnable(RegisterLoaderCallbacks registerLoaderCallbacks, GigyaResponse gigyaResponse) {
        this.owner = registerLoaderCallbacks;
        this.result = gigyaResponse;
    }

    @Override
    public final void run() {
        AuthenticationMethod channelType = AuthenticationMethod.EMAIL;
        if (this.result.getErrorCode() == 0) {
            TaggingPlanSet.INSTANCE.onAdStatus(AccountFormatter.format((AccountInfo) this.result.getData()), channelType);
            // UpdateIxviZoUseCase is resolved from the scope opened for this fragment and executed
            // with a new IxviZo before onComplete is called.
            RegisterFragment fragment = this.owner.fragment;
            // The consent update is started without waiting for its result.
            ScopeExt.openFragmentScope(fragment).getInstance(UpdateIxviZoUseCase.class).execute(new IxviZo()).t(SchedulerProvider.scheduler()).w();
            this.owner.fragment.onComplete();
        } else {
            TaggingPlanSet.INSTANCE.onAdMessage(String.valueOf(this.result.getErrorCode()), channelType);
            // An empty error list leaves the screen unchanged; only the tagging call runs.
            if (!this.result.getErrors().isEmpty()) {
                for (ApiError error : (Collection<ApiError>) this.result.getErrors()) {
                    if (error instanceof InvalidRequestError) {
                        RegisterLoaderCallbacks owner = this.owner;
                        RegisterFragment fragment = owner.fragment;
                        String email = owner.email;
                        String password = owner.password;
                        String message = error.getMessage(fragment.requireContext());
                        // These keys match the ones
                        // RegisterExistingEmailLoaderCallbacks.onCreateLoader reads, and the
                        // values are those RegisterLoaderCallbacks.onCreateLoader saved.
                        Bundle bundle = new Bundle();
                        bundle.putString("EMAIL_ARG", email);
                        bundle.putString("PASSWORD_ARG", password);
                        // The error's own message goes to the new callbacks and ends up in the
                        // text RegisterExistingEmailRunnable shows if the login also fails.
                        // initLoader reuses a loader that already holds id 1 instead of starting
                        // another; RegisterExistingEmailLoaderCallbacks destroys it on finish.
                        TaggingPlanSet.INSTANCE.reportExistingEmailLogin();
                        // Retries as an email login with the same credentials.
                        LoaderManager.getInstance(fragment).initLoader(1, bundle, new RegisterExistingEmailLoaderCallbacks(fragment, message));
                        continue;
                    }
                    if (error instanceof PasswordError) {
                        RegisterFragment fragment = this.owner.fragment;
                        String message = error.getMessage(fragment.requireContext());
                        RegisterFragment.FormViews formViews = fragment.formViews;
                        // formViews is null once the form view is gone, and the password error is
                        // then dropped; a null message disables the field error.
                        if (formViews != null) {
                            formViews.passwordLayout.setError(message);
                            TextInputLayout passwordLayout = fragment.formViews.passwordLayout;
                            passwordLayout.setErrorEnabled(message != null);
                        }
                        continue;
                    }
                    if (error instanceof FormError) {
                        RegisterFragment fragment = this.owner.fragment;
                        fragment.showFormError(error.getMessage(fragment.requireContext()));
                        continue;
                    }
                    // Unlike the login screen, which writes other errors into its error view, this
                    // screen passes them to showGeneralError.
                    RegisterFragment fragment = this.owner.fragment;
                    fragment.showGeneralError(error.getMessage(fragment.requireContext()));
                }
            }
        }
    }
}
