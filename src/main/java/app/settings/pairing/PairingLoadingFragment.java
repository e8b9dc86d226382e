/*
 * Pairing step that shows a loading state while boxes load, and an error page with a retry button
 * when loading fails. Its presenter is a BoxListPresenter built on the root of the fragment's
 * scope, and that presenter drives showLoading and showError through the PairingView contract. A
 * ViewSwitcher holds both states: child 0 is loading and child 1 is the error. The error head's
 * drawable animation runs while the error child is shown. View references are created in
 * onCreateView and dropped in onDestroyView.
 */
package app.settings.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obnomex.utils.toothpick.ScopeExt;

import ixvizo.ClickDispatcher;

import fr.m6.m6replay.feature.pairing.presentation.PairingChildFragment;
import fr.m6.m6replay.widget.ErrorHeadView;
import fr.evradex.app.R;

import app.observer.Presenter;

import router.BaseRouter;

import toothpick.Scope;

public class PairingLoadingFragment extends PairingChildFragment implements BoxListPresenter.PairingView {
    public Views views;

    @Override
    public final Presenter createPresenter() {
        Scope scope = ScopeExt.openFragmentScope(this);
        // The presenter gets the root scope rather than the fragment scope opened here.
        return new BoxListPresenter(scope.getRootScope());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.settings_pairing_loading_fragment, container, false);
        views = new Views();
        views.switcher = view.findViewById(R.id.switcher);
        views.errorView = view.findViewById(R.id.error_view);
        views.errorMessage = view.findViewById(R.id.error_message);
        views.retry = view.findViewById(R.id.retry);
        views.retry.setOnClickListener(new ClickDispatcher(this, 1));
        views.errorMessage.setText(R.string.settings_pairingBoxLoad_error);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Clearing views makes later showError or showLoading calls do nothing instead of touching
        // destroyed views.
        views = null;
    }

    @Override
    public final void showError() {
        if (views != null) {
            // Switching to the error child starts the error head's animation, and showLoading
            // stops it when switching back.
            views.switcher.setDisplayedChild(1);
            views.errorView.drawable.start();
        }
    }

    @Override
    public final void showLoading() {
        if (views != null) {
            views.switcher.setDisplayedChild(0);
            views.errorView.drawable.stop();
        }
    }

    @Override
    public final BaseRouter createState() {
        // State comes from the pairing actions supplied by the parent PairingChildFragment.
        return getPairingActions();
    }

    public static final class Views {
        public ViewSwitcher switcher;
        public ErrorHeadView errorView;
        public View retry;
        public TextView errorMessage;
    }
}
