/*
 * Base fragment for screens hosted inside SsoFragment that meets the SsoChildView loading calls by
 * forwarding them to the parent fragment. When the direct parent is missing or is not an
 * SsoFragment, both calls do nothing.
 */
package fr.m6.m6replay.feature.sso.presentation;

import androidx.fragment.app.Fragment;

import fr.m6.m6replay.common.presenter.BaseTiPresenter;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.fragment.BaseTiFragment;

import net.grandcentrix.thirtyinch.TiView;

/**
 * <p>
 * A TiFragment which forwards its loading state to its parent SsoFragment,
 * as it is located inside that Fragment
 * </p>
 */
public abstract class SsoChildFragment<P extends BaseTiPresenter<V, R>, V extends TiView, R extends TiRouter> extends BaseTiFragment<P, V, R> implements SsoChildView
{
    @Override
    public void hideLoading()
    {
        Fragment parentFragment = getParentFragment();
        // The instanceof test gives null for a missing or differently typed parent, so the cast
        // cannot throw.
        SsoFragment parent = parentFragment instanceof SsoFragment ? (SsoFragment) parentFragment : null;
        if (parent != null)
        {
            parent.hideLoading();
        }
    }

    @Override
    public void showLoading()
    {
        Fragment parentFragment = getParentFragment();
        SsoFragment parent = parentFragment instanceof SsoFragment ? (SsoFragment) parentFragment : null;
        if (parent != null)
        {
            parent.showLoading();
        }
    }
}
