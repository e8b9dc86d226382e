/*
 * Container fragment for the pairing settings flow. It creates a SettingsPairingPresenter from the
 * root scope and an optional link code argument, and a SettingsPairingRouter that swaps child
 * screens into its layout. Loading requests from children reach this fragment and are passed up to
 * the parent fragment when that parent is a LoadingView.
 */
package fr.m6.m6replay.feature.pairing.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.observer.Presenter;
import app.settings.ui.LoadingView;
import app.settings.ui.StringSupplier;
import com.obnomex.utils.toothpick.ScopeExt;
import fr.m6.m6replay.fragment.PresenterFragment;
import fr.evradex.app.R;
import router.BaseRouter;

public class SettingsPairingFragment extends PresenterFragment
        implements SettingsPairingPresenter.View, StringSupplier {

    @NonNull
    @Override
    public final Presenter createPresenter() {
        // getArguments() must be non-null or this throws. A missing ARG_LINK_CODE gives null,
        // which the presenter treats as having no code and shows help.
        return new SettingsPairingPresenter(ScopeExt.openFragmentScope(this).getRootScope(), getArguments().getString("ARG_LINK_CODE"));
    }

    @NonNull
    @Override
    public final BaseRouter createState() {
        // The router keeps this fragment so that it can replace screens through this fragment's
        // child fragment manager.
        return new SettingsPairingRouter(this);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass call still runs, but the view returned is the pairing layout inflated
        // here, which holds the container the router replaces into.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.settings_pairing_fragment, container, false);
    }

    @Override
    public final void showLoading() {
        // Loading calls do nothing unless the parent fragment implements LoadingView.
        if (getParentFragment() instanceof LoadingView) {
            ((LoadingView) getParentFragment()).showLoading();
        }
    }

    @Override
    public final void hideLoading() {
        if (getParentFragment() instanceof LoadingView) {
            ((LoadingView) getParentFragment()).hideLoading();
        }
    }

    @Override
    public final String getText() {
        // Returns a fixed string that does not depend on state or arguments.
        return "sync-tv";
    }
}
