/*
 * Hosts the SSO flow by building an SsoPresenter from the operator code in its arguments and an
 * SsoRouter that swaps child screens inside its layout. Loading requests from child screens reach
 * this fragment and are passed up one more level to a parent that implements LoadingView.
 */
package fr.m6.m6replay.feature.sso.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tagging.TaggingPlanSet;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.fragment.PresenterFragment;
import fr.evradex.app.R;

import app.settings.ui.LoadingView;

import app.observer.Presenter;

import router.BaseRouter;

import toothpick.Scope;

public class SsoFragment extends PresenterFragment implements SsoPresenter.View {

    @Override
    public final Presenter createPresenter() {
        // The presenter is built against the root of the fragment scope, while the router below
        // uses the fragment scope itself.
        Scope scope = ScopeExt.openFragmentScope(this).getRootScope();
        // Arguments must be set; a missing ARG_OPERATOR_CODE gives null, which makes the presenter
        // fall back to the operator menu.
        return new SsoPresenter(scope, getArguments().getString("ARG_OPERATOR_CODE"));
    }

    @Override
    public final BaseRouter createState() {
        Scope fragmentScope = ScopeExt.openFragmentScope(this);
        return new SsoRouter(fragmentScope, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The page-open event is reported each time the view is created, so recreating the view
        // reports it again.
        TaggingPlanSet.INSTANCE.reportSsoPageOpen();
        return inflater.inflate(R.layout.sso_fragment, container, false);
    }

    @Override
    public final void showLoading() {
        // Without a LoadingView parent the request is dropped.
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
}
