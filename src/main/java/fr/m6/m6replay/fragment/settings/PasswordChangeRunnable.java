/*
 * Applies the result of a password-change request to the change-password fragment, reached through
 * loaderCallbacks.owner. After hiding the loader of a LoadingView parent, error code 0 navigates
 * back and shows a success snackbar. Code 400006 shows a dedicated password-error toast, and any
 * other code shows a generic error toast that carries the code.
 */
package fr.m6.m6replay.fragment.settings;

import app.account.GigyaResponse;
import app.util2.SnackbarFactory;
import com.google.android.material.snackbar.Snackbar;
import com.sollevia.gigya.GigyaErrors;
import app.settings.ui.LoadingView;

import fr.evradex.app.R;

public final class PasswordChangeRunnable implements Runnable {
    public final SettingsChangePasswordFragment.LoaderCallbacks loaderCallbacks;
    public final GigyaResponse response;

    public PasswordChangeRunnable(SettingsChangePasswordFragment.LoaderCallbacks loaderCallbacks, GigyaResponse response) {
        this.loaderCallbacks = loaderCallbacks;
        this.response = response;
    }

    @Override
    public final void run() {
        if (loaderCallbacks.owner.getParentFragment() instanceof LoadingView) {
            ((LoadingView) loaderCallbacks.owner.getParentFragment()).hideLoading();
        }

        if (response.getErrorCode() == 0) {
            // Back navigation runs before the snackbar, which appears only if the fragment's view
            // is still non-null at that point.
            loaderCallbacks.owner.getActivity().onBackPressed();
            if (loaderCallbacks.owner.getView() != null) {
                SnackbarFactory.createThemedSnackbar(loaderCallbacks.owner.getView(), R.string.settings_accountPasswordSuccess_title, Snackbar.LENGTH_LONG).show();
            }
        } else if (response.getErrorCode() == 400006) {
            // Passes -1 in place of the actual code, whereas the generic branch below passes
            // response.getErrorCode().
            GigyaErrors.showErrorToast(loaderCallbacks.owner.requireContext(), -1, loaderCallbacks.owner.getString(R.string.gigya_400006_password_error));
        } else {
            GigyaErrors.showErrorToast(loaderCallbacks.owner.requireContext(), response.getErrorCode(), loaderCallbacks.owner.getString(R.string.account_generic_error));
        }
    }
}
