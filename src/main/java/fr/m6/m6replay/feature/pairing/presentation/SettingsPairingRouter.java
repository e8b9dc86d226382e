/*
 * Navigation for the pairing settings container. Each screen change builds a new child fragment
 * and replaces whatever sits in the container with id R.id.fragment inside the host fragment's own
 * child fragment manager. close leaves the flow through the activity instead. No transaction is
 * added to the back stack, so Back does not return to the previous child screen.
 */
package fr.m6.m6replay.feature.pairing.presentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.pairing.PairingLinkFragment;
import app.pairing2.PairingUnlinkFragment;
import app.settings.pairing.PairingLoadingFragment;
import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptFragment;
import fr.evradex.app.R;

public final class SettingsPairingRouter implements SettingsPairingPresenter.SettingsPairingActions {

    /**
     * Host whose child fragment manager and activity every method uses.
     */
    public Fragment fragment;

    public SettingsPairingRouter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void close() {
        // getActivity() is null once the fragment is detached, and instanceof is then false, so
        // close does nothing rather than throw. It also does nothing under any activity other than
        // MainActivity.
        FragmentActivity host = this.fragment.getActivity();
        if (host instanceof MainActivity) {
            ((MainActivity) host).popBackStackTo("BACK_STACK_STATE_HOME", false);
        }
    }

    @Override
    public final void showList() {
        // Using the child manager keeps these screens nested in the host, so they are removed
        // together with it.
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PairingUnlinkFragment pairingActivationCodeFragment = new PairingUnlinkFragment();
        // replace removes any fragment already in R.id.fragment. The null tag means the child
        // can't be looked up by tag later.
        fragmentTransaction.replace(R.id.fragment, pairingActivationCodeFragment, null);
        // commit is asynchronous, and it throws IllegalStateException if called after the host's
        // state has been saved.
        fragmentTransaction.commit();
    }

    @Override
    public final void onPairingSuccess() {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PairingPromptFragment pairingPromptFragment = new PairingPromptFragment();
        fragmentTransaction.replace(R.id.fragment, pairingPromptFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public final void onCodeChanged(String code) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PairingLinkFragment pairingActivationCodeFragment = new PairingLinkFragment();
        // The code goes in under the same ARG_LINK_CODE key the container reads, so the link
        // screen receives the code, including null, exactly as passed in.
        Bundle bundle = new Bundle();
        bundle.putString("ARG_LINK_CODE", code);
        pairingActivationCodeFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment, pairingActivationCodeFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public final void showHelp() {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The help command opens PairingLoadingFragment. It is the default screen when the
        // presenter starts with no link code.
        PairingLoadingFragment pairingActivationFragment = new PairingLoadingFragment();
        fragmentTransaction.replace(R.id.fragment, pairingActivationFragment, null);
        fragmentTransaction.commit();
    }
}
