// Stand-in for thirtyinch-rx2's RxTiPresenterDisposableHandler: disposes the UI subscriptions when the
// view detaches and the presenter's subscriptions when the presenter is destroyed.
package net.grandcentrix.thirtyinch.rx2;

import io.reactivex.disposables.CompositeDisposable;

import net.grandcentrix.thirtyinch.TiLifecycleObserver;
import net.grandcentrix.thirtyinch.TiPresenter;

public class RxTiPresenterDisposableHandler {
    /** Null once the presenter is destroyed. */
    public CompositeDisposable mPresenterDisposables = new CompositeDisposable();

    /** Set while a view is attached, null otherwise. */
    public CompositeDisposable mUiDisposables;

    public RxTiPresenterDisposableHandler(TiPresenter<?> presenter) {
        presenter.addLifecycleObserver(new TiLifecycleObserver() {
            @Override
            public void onChange(TiPresenter.State state, boolean hasLifecycleMethodBeenCalled) {
                if (state == TiPresenter.State.VIEW_ATTACHED && !hasLifecycleMethodBeenCalled) {
                    mUiDisposables = new CompositeDisposable();
                } else if (state == TiPresenter.State.VIEW_DETACHED && !hasLifecycleMethodBeenCalled) {
                    if (mUiDisposables != null) {
                        mUiDisposables.dispose();
                        mUiDisposables = null;
                    }
                } else if (state == TiPresenter.State.DESTROYED && !hasLifecycleMethodBeenCalled) {
                    if (mPresenterDisposables != null) {
                        mPresenterDisposables.dispose();
                        mPresenterDisposables = null;
                    }
                }
            }
        });
    }
}
