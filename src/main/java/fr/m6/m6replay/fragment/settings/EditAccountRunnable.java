/*
 * Applies the response of an account-edit request to the edit-account fragment, reached through
 * listener.owner. It first hides the loader of a LoadingView parent. Error code 0 then refreshes
 * the form fields, reports the updated account to tagging, shows a success snackbar and navigates
 * back. Otherwise each validation error goes to the email error view, the date-of-birth error
 * view, or a long toast.
 */
package fr.m6.m6replay.fragment.settings;

import android.widget.Toast;

import app.account.ApiError2;
import app.account.BirthYearError;
import app.account.FormError;
import app.account.GigyaResponse;
import tagging.TaggingPlanSet;
import app.util2.SnackbarFactory;
import com.google.android.material.snackbar.Snackbar;
import validation.DownloadStatusMapper;
import account.UserInfoKt;
import app.profile3.AccountInfo;
import app.settings.ui.LoadingView;

import fr.evradex.app.R;

public final class EditAccountRunnable implements Runnable {
    public final SettingsEditAccountFragment.EditAccountListener listener;
    public final GigyaResponse<?> response;

    public EditAccountRunnable(SettingsEditAccountFragment.EditAccountListener listener, GigyaResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        if (listener.owner.getParentFragment() instanceof LoadingView) {
            ((LoadingView) listener.owner.getParentFragment()).hideLoading();
        }

        // A non-zero code with an empty validation list falls through both branches, and nothing
        // beyond hiding the loader happens.
        if (response.getErrorCode() == 0) {
            if (listener.owner.views != null) {
                listener.owner.populateFields();
            }

            // The cast requires a successful response to carry an AccountInfo as its data.
            AccountInfo accountInfo = (AccountInfo) response.getData();
            TaggingPlanSet.INSTANCE.reportAccountUpdated(UserInfoKt.toUserInfo(accountInfo));

            if (listener.owner.getView() != null) {
                SnackbarFactory.createThemedSnackbar(listener.owner.getView(), R.string.all_infoEditSuccess_message, Snackbar.LENGTH_LONG).show();
            }

            // getActivity() is not null-checked, so the fragment must still be attached when this
            // runs.
            listener.owner.getActivity().onBackPressed();
        } else if (!response.getValidationErrors().isEmpty()) {
            for (FormError e : response.getValidationErrors()) {
                // ApiError2 always shows the same fixed invalid-email text rather than its own
                // message. BirthYearError shows its own message, and any other error type falls
                // back to a toast.
                if (e instanceof ApiError2) {
                    // The views checks skip writing errors after the view is gone. requireContext
                    // still throws if the fragment is detached.
                    if (listener.owner.views != null) {
                        DownloadStatusMapper.setError(listener.owner.views.emailError, listener.owner.getString(R.string.account_emailInvalid_error));
                    }
                } else if (e instanceof BirthYearError) {
                    if (listener.owner.views != null) {
                        DownloadStatusMapper.setError(listener.owner.views.dobError, e.getMessage(listener.owner.requireContext()));
                    }
                } else {
                    Toast.makeText(listener.owner.requireContext(), e.getMessage(listener.owner.requireContext()), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
