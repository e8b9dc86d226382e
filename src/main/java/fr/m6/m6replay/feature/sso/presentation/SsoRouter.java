/*
 * Carries out SSO navigation for the presenters by swapping screens inside the host fragment's
 * child container R.id.fragment, or by acting on the host activity. Each screen receives its
 * operator data through its arguments bundle. Only showOperator adds its transaction to the back
 * stack; the other replacements do not, so back does not return to the screen they replaced.
 */
package fr.m6.m6replay.feature.sso.presentation;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import sso.confirmation.SsoConfirmationFragment;
import app.deeplink2.UriFactory;
import app.sso.failure.SsoFailureFragment;
import app.sso3.SsoSelectionFragment;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelFragment;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import toothpick.Scope;
import toothpick.Toothpick;

public class SsoRouter implements SsoPresenter.Router {

    @Inject
    public UriFactory mDeepLinkCreator;

    public Fragment fragment;

    public SsoRouter(Scope scope, Fragment fragment) {
        // Injection runs first, filling mDeepLinkCreator from the scope before the fragment
        // reference is stored.
        Toothpick.inject(this, scope);

        this.fragment = fragment;
    }

    @Override
    public final void close() {
        // A detached fragment has no activity, and closing then does nothing; otherwise it is
        // handled as a back press.
        ComponentActivity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.onBackPressed();
        }
    }

    @Override
    public final void showOperatorList(List<Operator> operatorList) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentList = new SsoSelectionFragment();
        Bundle opArgs = new Bundle();
        // The list is copied because putParcelableArrayList takes an ArrayList, whatever list type
        // the caller passed.
        opArgs.putParcelableArrayList("ARG_OPERATOR_LIST", new ArrayList<>(operatorList));
        fragmentList.setArguments(opArgs);
        fragmentTransaction.replace(R.id.fragment, fragmentList, null);
        fragmentTransaction.commit();
    }

    @Override
    public final void showOperatorDetails(Operator operator) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment confirmationFragment = new SsoConfirmationFragment();
        Bundle opArgs = new Bundle();
        opArgs.putParcelable("ARG_OPERATOR", operator);
        confirmationFragment.setArguments(opArgs);
        fragmentTransaction.replace(R.id.fragment, confirmationFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public final void showOperator(Operator operator) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment loginFragment = new SsoLoginBytelFragment();
        Bundle opArgs = new Bundle();
        opArgs.putParcelable("ARG_OPERATOR", operator);
        loginFragment.setArguments(opArgs);
        fragmentTransaction.replace(R.id.fragment, loginFragment, null);
        // Unlike the other screen changes, this one can be undone with back, which returns to the
        // screen it replaced.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public final void onContinue() {
        FragmentActivity hostActivity = fragment.getActivity();
        // Only a MainActivity host can pop to the home back-stack state; under any other activity,
        // continuing does nothing.
        if (hostActivity instanceof MainActivity) {
            ((MainActivity) hostActivity).popBackStackTo("BACK_STACK_STATE_HOME", false);
        }
    }

    @Override
    public final void onRetry() {
        // The flow is closed before the profile deep link is launched with the fragment's context.
        close();

        DeepLinkHandler.launch(fragment.getContext(), mDeepLinkCreator.profileUri());
    }

    @Override
    public final void showLogin(Operator operator) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The screen shown here is the failure screen, given the operator as its argument.
        SsoFailureFragment ssoFailureFragment = new SsoFailureFragment();
        Bundle extraBundle = new Bundle();
        extraBundle.putParcelable("ARG_OPERATOR", operator);
        ssoFailureFragment.setArguments(extraBundle);
        fragmentTransaction.replace(R.id.fragment, ssoFailureFragment, null);
        fragmentTransaction.commit();
    }
}
