/*
 * Runs a SignUpTask as loader 1 with the uid and profile from the loader bundle, showing the
 * loading view first. The GigyaResponse is posted as CompleteProfileErrorRunnable, which hides
 * loading and handles success or error.
 */
package account4;

import android.os.Bundle;

import com.sollevia.gigya.model.Profile;

import fr.m6.m6replay.fragment.account.CompleteProfileFragment;

import app.account.GigyaResponse;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import account.tasks.SignUpTask;

public final class ProfileUpdateLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public final CompleteProfileFragment fragment;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        GigyaResponse gigyaResponse = (GigyaResponse) data;
        // Loader 1 is destroyed so the next request with this id starts a new task.
        LoaderManager.getInstance(this.fragment).destroyLoader(1);
        this.fragment.requireView().post(new CompleteProfileErrorRunnable(this, gigyaResponse));
    }

    public ProfileUpdateLoaderCallbacks(CompleteProfileFragment completeProfileFragment) {
        this.fragment = completeProfileFragment;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle bundle) {
        this.fragment.showLoading();
        // The bundle must be non-null and carry ARG_PROFILE and ARG_UID.
        Profile profile = (Profile) bundle.getParcelable("ARG_PROFILE");
        String uid = bundle.getString("ARG_UID");
        return new SignUpTask(this.fragment.getActivity(), this.fragment.mGigyaManager, uid, profile);
    }
}
