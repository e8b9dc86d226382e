/*
 * Base fragment for child tabs that pass loading and routing to their parent. Each method first
 * checks that the direct parent is a SettingsPairingFragment. If it is not, the method does
 * nothing, so a child hosted anywhere else shows no loading and gets a null router.
 */
package fr.m6.m6replay.feature.pairing.presentation;

import androidx.fragment.app.Fragment;

import fr.m6.m6replay.common.presenter.BaseTiPresenter;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.fragment.BaseTiFragment;

import net.grandcentrix.thirtyinch.TiView;

/**
 * Base TV syncing settings fragment class.
 */
public abstract class SettingsPairingChildFragment<P extends BaseTiPresenter<V, R>, V extends TiView, R extends TiRouter> extends BaseTiFragment<P, V, R> implements SettingsPairingChildView {
    /**
     * Returns null unless the direct parent is a SettingsPairingFragment. The cast assumes that
     * parent's mRouter is a SettingsPairingPresenter.SettingsPairingActions.
     */
    public SettingsPairingPresenter.SettingsPairingActions getParentRouter() {
        Fragment parentFragment = getParentFragment();
        // instanceof is false for null, so a fragment with no parent also skips the cast and falls
        // through to the null return.
        if (parentFragment instanceof SettingsPairingFragment) {
            return (SettingsPairingPresenter.SettingsPairingActions) ((SettingsPairingFragment) parentFragment).mRouter;
        }

        return null;
    }

    @Override
    public void hideLoading() {
        Fragment parentFragment = getParentFragment();
        // Both loading methods call the parent's own methods, so calls from sibling tabs all act
        // on the same parent fragment.
        if (parentFragment instanceof SettingsPairingFragment) {
            ((SettingsPairingFragment) parentFragment).hideLoading();
        }
    }

    @Override
    public void showLoading() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SettingsPairingFragment) {
            ((SettingsPairingFragment) parentFragment).showLoading();
        }
    }
}
