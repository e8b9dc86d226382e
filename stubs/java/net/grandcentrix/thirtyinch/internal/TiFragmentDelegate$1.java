// Stand-in for ThirtyInch's TiFragmentDelegate$1, the runnable that onStart posts: it binds the view
// to the presenter if the fragment can still show it.
package net.grandcentrix.thirtyinch.internal;

public final class TiFragmentDelegate$1 implements Runnable {
    private final TiFragmentDelegate mDelegate;

    public TiFragmentDelegate$1(TiFragmentDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void run() {
        if (mDelegate.isUiPossible() && mDelegate.mActivityStarted) {
            mDelegate.mViewBinder.bindView(mDelegate.mPresenter, mDelegate.mViewProvider);
        }
    }
}
