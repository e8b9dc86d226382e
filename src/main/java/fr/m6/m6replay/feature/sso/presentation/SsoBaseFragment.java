/*
 * Base class for screens nested inside the SSO container fragment, which forwards their
 * loading-indicator calls to that container. The generic parameters pass straight through to
 * PresenterFragment, so the presenter, view and router types stay tied together.
 */
package fr.m6.m6replay.feature.sso.presentation;

import androidx.fragment.app.Fragment;

import fr.m6.m6replay.fragment.PresenterFragment;

import app.observer.BaseView;

import presenter.holder.BasePresenter;

import router.BaseRouter;

import app.sso2.SsoLoadingView;

public abstract class SsoBaseFragment<P extends BasePresenter<V, R>, V extends BaseView, R extends BaseRouter> extends PresenterFragment<P, V, R> implements SsoLoadingView {
    @Override
    public final void showLoading() {
        // Only a direct parent of type SsoFragment receives the call; under any other parent, or
        // with no parent, showing and hiding loading does nothing.
        Fragment fragment = getParentFragment();
        SsoFragment ssoFragment = fragment instanceof SsoFragment ? (SsoFragment) fragment : null;
        if (ssoFragment != null) {
            ssoFragment.showLoading();
        }
    }

    @Override
    public final void hideLoading() {
        Fragment fragment = getParentFragment();
        SsoFragment ssoFragment = fragment instanceof SsoFragment ? (SsoFragment) fragment : null;
        if (ssoFragment != null) {
            ssoFragment.hideLoading();
        }
    }
}
