/*
 * Applies an email login result to LoginFragment. On success it reports the formatted AccountInfo
 * to tagging with the EMAIL method and completes the step. On failure it reports the error code as
 * a string, then routes each error: password errors to the password layout, form errors to
 * showFormError, and all others to the error view.
 */
package account4;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.analytics.model.AuthenticationMethod;

import com.google.android.material.textfield.TextInputLayout;

import app.coroutines.AccountFormatter;
import fr.m6.m6replay.fragment.account.LoginFragment;
import gigya.ApiError;
import app.account.FormError;
import app.account.GigyaResponse;
import app.account.PasswordError;
import app.profile3.AccountInfo;

import java.util.Collection;

public final class LoginResultRunnable implements Runnable {
    public final LoginLoaderCallbacks callbacks;
    public final GigyaResponse result;

    public LoginResultRunnable(LoginLoaderCallbacks loginLoaderCallbacks, GigyaResponse gigyaResponse) {
        this.callbacks = loginLoaderCallbacks;
        this.result = gigyaResponse;
    }

    @Override
    public final void run() {
        AuthenticationMethod channelType = AuthenticationMethod.EMAIL;
        // Error code 0 means success, and getData is then cast to AccountInfo.
        if (this.result.getErrorCode() == 0) {
            TaggingPlanSet.INSTANCE.onAdDetail(AccountFormatter.format((AccountInfo) this.result.getData()), channelType);
            this.callbacks.fragment.onComplete();
        } else {
            TaggingPlanSet.INSTANCE.onAdData(String.valueOf(this.result.getErrorCode()), channelType);
            // With an empty error list, a failure changes nothing on screen; only the tagging call
            // runs.
            if (!this.result.getErrors().isEmpty()) {
                // Errors are handled in order, and several of the same kind overwrite one another,
                // so the last one stays visible.
                for (ApiError error : (Collection<ApiError>) this.result.getErrors()) {
                    if (error instanceof PasswordError) {
                        LoginFragment fragment = this.callbacks.fragment;
                        String message = error.getMessage(fragment.requireContext());
                        LoginFragment.FormViews formViews = fragment.formViews;
                        // formViews is null once the form view is gone. The password and general
                        // branches then skip their updates, while showFormError is still called.
                        if (formViews != null) {
                            formViews.passwordLayout.setError(message);
                            TextInputLayout passwordLayout = fragment.formViews.passwordLayout;
                            // A null message disables the error, which clears the field's error
                            // state.
                            passwordLayout.setErrorEnabled(message != null);
                        }
                        continue;
                    }
                    if (error instanceof FormError) {
                        LoginFragment fragment = this.callbacks.fragment;
                        fragment.showFormError(error.getMessage(fragment.requireContext()));
                        continue;
                    }
                    LoginFragment fragment = this.callbacks.fragment;
                    String message = error.getMessage(fragment.requireContext());
                    LoginFragment.FormViews formViews = fragment.formViews;
                    if (formViews != null) {
                        formViews.errorView.setText(message,
                                ((Object) message) instanceof Spannable ? TextView.BufferType.SPANNABLE
                                : TextView.BufferType.NORMAL);
                        View errorView = fragment.formViews.errorView;
                        // 8 and 0 are View.GONE and View.VISIBLE, so a null message hides the
                        // error view.
                        errorView.setVisibility(message == null ? 8 : 0);
                    }
                }
            }
        }
    }
}
