// Stand-in for ThirtyInch's internal TiFragmentDelegate: the presenter state a TiFragment keeps (its
// lifecycle steps are written out in TiFragment itself).
package net.grandcentrix.thirtyinch.internal;

import androidx.fragment.app.Fragment;

import net.grandcentrix.thirtyinch.TiPresenter;

public class TiFragmentDelegate {
    public final DelegatedTiFragment mTiFragment;
    public final TiViewProvider mViewProvider;
    public final TiPresenterProvider mPresenterProvider;
    public final TiLoggingTagProvider mLogTag;
    public final PresenterViewBinder mViewBinder = new PresenterViewBinder();

    public TiPresenter mPresenter;
    public String mPresenterId;
    public OneTimeRemovable mUiThreadBinderRemovable;
    public boolean mActivityStarted;

    public TiFragmentDelegate(DelegatedTiFragment fragment, TiViewProvider viewProvider,
            TiPresenterProvider presenterProvider, TiLoggingTagProvider logTag) {
        mTiFragment = fragment;
        mViewProvider = viewProvider;
        mPresenterProvider = presenterProvider;
        mLogTag = logTag;
    }

    public TiPresenter getPresenter() {
        return mPresenter;
    }

    /** A view can be bound while the fragment is added and not detached. */
    public boolean isUiPossible() {
        Fragment fragment = (Fragment) mTiFragment;
        return fragment.isAdded() && !fragment.isDetached();
    }
}
