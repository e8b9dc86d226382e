/*
 * Loading screen for the pairing flow: a ViewSwitcher whose first child shows the loading state,
 * plus an error head, a fixed error message and a retry button. The presenter comes from the root
 * scope and routing goes through the parent router. The Holder is cleared in onDestroyView, so
 * showLoading does nothing once the view is gone.
 */
package fr.m6.m6replay.feature.pairing.presentation.load;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import fr.m6.m6replay.common.inject.ScopeExt;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingChildFragment;
import fr.m6.m6replay.widget.ErrorHeadView;
import fr.evradex.app.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import toothpick.Scope;

public class SettingsPairingLoadFragment extends SettingsPairingChildFragment implements SettingsPairingLoadPresenter.View {
    public static class Holder {
        public ViewSwitcher switcher;
        public ErrorHeadView errorView;
        public TextView errorMessage;
        public View retryButton;
    }

    public Holder mHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.settings_pairing_loading_fragment, container, false);
        mHolder = new Holder();

        mHolder.switcher = view.findViewById(R.id.switcher);
        mHolder.errorView = view.findViewById(R.id.error_view);
        mHolder.errorMessage = view.findViewById(R.id.error_message);
        mHolder.retryButton = view.findViewById(R.id.retry);
        // Retry runs the same load the presenter starts in onCreate; the cast is needed to reach
        // loadContent.
        mHolder.retryButton.setOnClickListener(v -> ((SettingsPairingLoadPresenter) getPresenter()).loadContent());
        // The message is set once here and nothing in this class changes it afterwards.
        mHolder.errorMessage.setText(R.string.settings_pairingBoxLoad_error);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mHolder = null;
    }

    @Override
    public TiPresenter providePresenter() {
        Scope scope = ScopeExt.getScope(this);
        return new SettingsPairingLoadPresenter(scope.getRootScope());
    }

    @Override
    public TiRouter provideRouter() {
        return getParentRouter();
    }

    @Override
    public void showLoading() {
        if (mHolder != null) {
            // Child 0 of the switcher is the loading state, and the error head animation is
            // stopped while it is shown.
            mHolder.switcher.setDisplayedChild(0);
            mHolder.errorView.mErrorHeadDrawable.stop();
        }
    }
}
