/*
 * Applies the SignUpTask result that ProfileUpdateLoaderCallbacks posts to the view. It hides
 * loading, completes the step on error code 0, and shows an error for any other code.
 */
package account4;

import com.sollevia.gigya.GigyaErrors;

import fr.m6.m6replay.fragment.account.CompleteProfileFragment;
import fr.evradex.app.R;

import app.account.GigyaResponse;

public final class CompleteProfileErrorRunnable implements Runnable {
    public final ProfileUpdateLoaderCallbacks owner;
    public final GigyaResponse result;

    public CompleteProfileErrorRunnable(ProfileUpdateLoaderCallbacks owner, GigyaResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        this.owner.fragment.hideLoading();
        if (this.result.getErrorCode() == 0) {
            this.owner.fragment.onComplete();
        } else {
            // requireContext throws if the fragment is detached by the time the posted runnable
            // runs.
            CompleteProfileFragment completeProfileFragment = this.owner.fragment;
            completeProfileFragment.showGenericError(GigyaErrors.getErrorMessage(completeProfileFragment.requireContext(), this.result.getErrorCode(), this.owner.fragment.getString(R.string.account_generic_error)));
        }
    }
}
