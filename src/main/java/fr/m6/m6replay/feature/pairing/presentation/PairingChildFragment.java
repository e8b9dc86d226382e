/*
 * Base class for screens nested inside SettingsPairingFragment that reach the parent for routing
 * and loading feedback. Each method checks the parent type first. When the fragment is not hosted
 * by a SettingsPairingFragment, the pairing actions come back null and the loading calls do
 * nothing.
 */
package fr.m6.m6replay.feature.pairing.presentation;

import androidx.fragment.app.Fragment;

import app.observer.BaseView;
import fr.m6.m6replay.fragment.PresenterFragment;
import presenter.holder.BasePresenter;
import router.BaseRouter;

public abstract class PairingChildFragment<P extends BasePresenter<V, R>, V extends BaseView, R extends BaseRouter>
        extends PresenterFragment<P, V, R>
        implements PairingLoadingView {

    /**
     * Reads the parent fragment's mRouter field and casts it to the pairing actions, so child
     * screens navigate through the same router the parent created.
     */
    public final SettingsPairingPresenter.SettingsPairingActions getPairingActions() {
        Fragment parentFragment = getParentFragment();
        // The instanceof test is also false when there is no parent fragment, which gives null
        // instead of an exception, so callers must null-check the result.
        return parentFragment instanceof SettingsPairingFragment
                ? (SettingsPairingPresenter.SettingsPairingActions) ((SettingsPairingFragment) parentFragment).mRouter
                : null;
    }

    @Override
    public void showLoading() {
        Fragment parentFragment = getParentFragment();
        // Loading state is shown on the parent only. A child placed under any other parent shows
        // no indicator.
        if (parentFragment instanceof SettingsPairingFragment) {
            ((SettingsPairingFragment) parentFragment).showLoading();
        }
    }

    @Override
    public final void hideLoading() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SettingsPairingFragment) {
            ((SettingsPairingFragment) parentFragment).hideLoading();
        }
    }
}
